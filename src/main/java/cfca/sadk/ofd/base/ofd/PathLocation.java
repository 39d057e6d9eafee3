/*
 * Holds one PathObject's attributes exactly as OFDParser read them, as raw strings for the
 * converter. No values are parsed or defaulted, so an absent attribute or colour stays null.
 */
package cfca.sadk.ofd.base.ofd;

/**
 * 路径对象
 */
public class PathLocation {

    /**
     * 路径对象编号
     */
    private String id;

    /**
     * 路径对象的边界
     */
    private String boundary;

    /**
     * 斜接限制
     */
    private String miterLimit;

    /**
     * 是否描边绘制路径轮廓
     */
    private String stroke;

    /**
     * 是否以当前填充色填充路径所包围的区域
     */
    private String fill;

    /**
     * 路径填充规则
     */
    private String rule;

    /**
     * 内容填充色
     */
    private String fillrgb;

    /**
     * 画笔颜色
     */
    private String strokergb;

    /**
     * 路径的紧凑描述数据
     */
    private String abbreviatedValue;

    /**
     * 线条宽度
     */
    private String lineWidth;

    /**
     * 变换矩阵
     */
    private String ctm;


    /**
     * 填充区域的透明度
     */
    private String fillAlpha;


    /**
     * The argument order differs from the field order: ctm and lineWidth come third and fourth,
     * and fillAlpha comes before strokergb. All arguments are strings, so a swapped argument still
     * compiles.
     */
    public PathLocation(String id, String boundary, String ctm, String lineWidth, String miterLimit, String stroke, String fill,
                        String rule, String fillrgb, String fillAlpha,String strokergb, String abbreviatedValue) {
        this.id = id;
        this.boundary = boundary;
        this.ctm = ctm;
        this.lineWidth = lineWidth;
        this.miterLimit = miterLimit;
        this.stroke = stroke;
        this.fill = fill;
        this.rule = rule;
        this.fillrgb = fillrgb;
        this.fillAlpha = fillAlpha;
        this.strokergb = strokergb;
        this.abbreviatedValue = abbreviatedValue;
    }

    public String getId() {
        return id;
    }

    public String getBoundary() {
        return boundary;
    }

    public String getMiterLimit() {
        return miterLimit;
    }

    public String getStroke() {
        return stroke;
    }

    public String getFill() {
        return fill;
    }

    public String getRule() {
        return rule;
    }

    public String getFillrgb() {
        return fillrgb;
    }

    public String getStrokergb() {
        return strokergb;
    }

    public String getAbbreviatedValue() {
        return abbreviatedValue;
    }

    public String getLineWidth() {
        return lineWidth;
    }

    public String getCtm() {
        return ctm;
    }

    public String getFillAlpha() {
        return fillAlpha;
    }
}
