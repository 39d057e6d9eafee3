/*
 * Holds one located run of text on an OFD page: page number, page file path, boundary rectangle,
 * transform, start point, per-character spacing, font, glyphs, colours and weight. Both
 * constructors store the values, build the Rectangle from the boundary string and pass the spacing
 * string through setDeltaX, which expands "g count value" shorthand into one space-separated value
 * per character and fills deltaXArray to match. The page path is stored with "Doc_0/" removed by
 * the constructors but not by setPageFilePath.
 */
package cfca.sadk.ofd.base.ofd;

import cfca.sadk.ofd.base.common.FloatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 盖章位置对象
 *
 */
public class TextLocation {

    /**
     * 所在页码
     */
    private int pageNo;

    private String pageFilePath;

    /**
     * 盖章区域
     */
    private String boundary;

    /**
     * 偏移量
     */
    private String ctm;

    /**
     * 文字内容
     */
    private String text;

    /**
     * 文本块x坐标
     */
    private float x;

    /**
     * 文本块Y坐标
     */
    private float y;

    private String deltaX;

    private String deltaY;

    private String[] deltaXArray;

    private Rectangle rect;

    /**
     * Builds a location with no deltaY, stroke colour or fill colour; these stay null and
     * fontWeight stays 0.0.
     */
    public TextLocation(int pageNo, String boundary, String ctm, String text, float x, float y, String deltaX, float fontSize, String fontId, byte[] fontData, String glyphs, String pageFilePath) {
        this.pageNo = pageNo;
        this.boundary = boundary;
        this.ctm = ctm;
        this.text = text;
        // x起始坐标
        this.x = x;
        // y起始坐标
        this.y = y;
        // 文字宽度
        this.deltaX = deltaX;
        // 文字大小
        this.fontSize = fontSize;
        this.rect = new Rectangle(boundary);
        // Runs after the plain assignment above and replaces deltaX with the expanded form
        // whenever the shorthand is present.
        setDeltaX(deltaX);
        this.fontId = fontId;
        this.fontData = fontData;
        this.glyphs = glyphs;
        // Removes every "Doc_0/" occurrence, so the path becomes relative to the document folder.
        this.pageFilePath = pageFilePath.replace("Doc_0/", "");
    }

    /**
     * Same as the other constructor but also keeps deltaY, the two colour strings and a parsed
     * font weight.
     */
    public TextLocation(int pageNo, String boundary, String ctm, String text, float x, float y, String deltaX, String deltaY, float fontSize, String fontId, byte[] fontData, String glyphs, String pageFilePath, String strokeColor, String fillColor, String fontWeight) {
        this.pageNo = pageNo;
        this.boundary = boundary;
        this.ctm = ctm;
        this.text = text;
        // x起始坐标
        this.x = x;
        // y起始坐标
        this.y = y;
        // 文字宽度
        this.deltaX = deltaX;
        this.deltaY = deltaY;
        // 文字大小
        this.fontSize = fontSize;
        this.strokeColor = strokeColor;
        this.fillColor = fillColor;
        if (fontWeight != null) {
            // Parsed only when given; a null weight leaves the float at its default 0.0.
            this.fontWeight = FloatUtil.valueOf(fontWeight);
        }
        this.rect = new Rectangle(boundary);
        setDeltaX(deltaX);
        this.fontId = fontId;
        this.fontData = fontData;
        this.glyphs = glyphs;
        this.pageFilePath = pageFilePath.replace("Doc_0/", "");

    }

    private float fontSize;

    private float fontWeight;


    private String fontId;

    private byte[] fontData;



    private String glyphs;

    private String strokeColor;

    private String fillColor;

    public String getBoundary() {
        return boundary;
    }

    /**
     * Rebuilds rect so it always matches the boundary string set here.
     */
    public void setBoundary(String boundary) {
        this.boundary = boundary;
        this.rect = new Rectangle(boundary);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public String getDeltaX() {
        return deltaX;
    }

    public String getDeltaY() {
        return deltaY;
    }

    /**
     * Commas are removed and the string is split on single spaces; for example "1 g 3 2.5 4"
     * becomes the array and string "1 2.5 2.5 2.5 4".
     */
    public void setDeltaX(String deltaX) {
        this.deltaXArray = deltaX.replaceAll(",", "").split(" ");
        this.deltaX = deltaX;
        try {
            // 展开 "g 个数 值" 形式的压缩写法
            if (deltaX.contains("g")) {
                List<String> realDeltaX = new ArrayList<String>();
                if (null != deltaXArray) {
                    // Cleared so the expanded values can be appended one by one, space-separated
                    // with no trailing space.
                    this.deltaX = "";
                    for (int i = 0; i < deltaXArray.length; i++) {
                        String singleValue = deltaXArray[i];
                        if (singleValue.equals("g")) {
                            // A g with no count or value after it, or a non-numeric count, throws
                            // into the catch below, which keeps the string and array as given.
                            int wordCount = Integer.parseInt(deltaXArray[i + 1]);
                            String deltaValue = deltaXArray[i + 2];
                            for (int j = 0; j < wordCount; j++) {
                                realDeltaX.add(deltaValue);
                            }
                            // Together with the loop's own increment this skips past the count and
                            // the value just consumed.
                            i = i + 2;
                        } else {
                            realDeltaX.add(singleValue);
                        }
                    }
                    // Only reached after the whole array expanded without error, so a failure
                    // never leaves a half-built array.
                    this.deltaXArray = new String[realDeltaX.size()];
                    for (int k = 0; k < deltaXArray.length; k++) {
                        this.deltaXArray[k] = realDeltaX.get(k);
                        if (k == deltaXArray.length - 1) {
                            this.deltaX += deltaXArray[k];
                        } else {
                            this.deltaX += deltaXArray[k] + " ";
                        }

                    }
                }
            }
        } catch (Exception e) {
            this.deltaX = deltaX;
        }
    }


    public String[] getDeltaXArray() {
        return deltaXArray;
    }

    /**
     * Replaces only the array; the deltaX string is not updated to match.
     */
    public void setDeltaXArray(String[] deltaXArray) {
        this.deltaXArray = deltaXArray;
    }

    public Rectangle getRect() {
        return rect;
    }

    /**
     * Replaces only the rectangle; the boundary string keeps its old value.
     */
    public void setRect(Rectangle rect) {
        this.rect = rect;
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public String getCtm() {
        return ctm;
    }

    public void setCtm(String ctm) {
        this.ctm = ctm;
    }

    public byte[] getFontData() {
        return fontData;
    }

    public void setFontData(byte[] fontData) {
        this.fontData = fontData;
    }

    public String getFontId() {
        return fontId;
    }

    public void setFontId(String fontId) {
        this.fontId = fontId;
    }

    public String getGlyphs() {
        return glyphs;
    }

    public void setGlyphs(String glyphs) {
        this.glyphs = glyphs;
    }

    public String getPageFilePath() {
        return pageFilePath;
    }

    /**
     * Stored as given, without the "Doc_0/" removal the constructors apply.
     */
    public void setPageFilePath(String pageFilePath) {
        this.pageFilePath = pageFilePath;
    }

    public String getStrokeColor() {
        return strokeColor;
    }

    public String getFillColor() {
        return fillColor;
    }

    public float getFontWeight() {
        return fontWeight;
    }

    public void setFontWeight(float fontWeight) {
        this.fontWeight = fontWeight;
    }
}
