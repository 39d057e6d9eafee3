package cfca.sadk.ofd.base.bean.page.content;

import java.math.BigDecimal;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Java Classcont 图形内容
 *
 *
 * <p>
 * DesemrobeDescription:
 *
 * <pre>
 * &lt;complexType> &lt;complexContent> &lt;restriction
 * base="{http://www.w3.org/2001/XMLSchema}anyType"> &lt;sequence> &lt;element ref="{http://www.ofdspec.org}FillColor" minOccurs="0"/> &lt;element ref="{http://www.ofdspec.org}StrokeColor" minOccurs="0"/> &lt;element ref="{http://www.ofdspec.org}AbbreviatedData"/> &lt;/sequence> &lt;attribute name="ID" use="required" type="{http://www.w3.org/2001/XMLSchema}integer" /> &lt;attribute name="LineWidth" type="{http://www.ofdspec.org}MM" /> &lt;attribute name="Join" type="{http://www.w3.org/2001/XMLSchema}NCName" /> &lt;attribute name="MiterLimit" type="{http://www.ofdspec.org}MM" /> &lt;attribute name="Boundary" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" /> &lt;attribute name="Fill" type="{http://www.w3.org/2001/XMLSchema}boolean" /> &lt;attribute name="Stroke" type="{http://www.w3.org/2001/XMLSchema}boolean" /> &lt;attribute name="Rule" type="{http://www.w3.org/2001/XMLSchema}NCName" /> &lt;/restriction> &lt;/complexContent> &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "fillColor",
        "strokeColor",
        "abbreviatedData"
})
@XmlRootElement(name = "PathObject")
public class PathObject {

    // FillColor and StrokeColor are optional and stay null when absent. propOrder writes them
    // before AbbreviatedData.
    @XmlElement(name = "FillColor")
    protected FillColor fillColor;
    @XmlElement(name = "StrokeColor")
    protected StrokeColor strokeColor;
    // The path data is raw text. It is required, but nothing here checks for null.
    @XmlElement(name = "AbbreviatedData", required = true)
    protected String abbreviatedData;
    @XmlAttribute(name = "ID", required = true)
    protected BigInteger id;
    // This is optional; null means the attribute was absent, and it is left out on write.
    @XmlAttribute(name = "LineWidth")
    protected BigDecimal lineWidth;
    // Join is trimmed and whitespace-collapsed on read. The getter's comment lists bevel, round
    // and miter, but no value is checked.
    @XmlAttribute(name = "Join")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String join;
    // This is optional here, unlike MiterLimit in the annotation PathObject and in TextObject, so
    // it may be null.
    @XmlAttribute(name = "MiterLimit")
    protected BigDecimal miterLimit;
    // Apart from ID, this is the only required attribute; it is kept as raw text.
    @XmlAttribute(name = "Boundary", required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String boundary;
    // Boolean rather than boolean, so an absent Fill or Stroke stays null and is not written.
    @XmlAttribute(name = "Fill")
    protected Boolean fill;
    @XmlAttribute(name = "Stroke")
    protected Boolean stroke;
    // Rule gets the same whitespace handling as Join, and its value is not checked.
    @XmlAttribute(name = "Rule")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String rule;

    /**
     * 获取FillColor
     *
     * @return
     */
    public FillColor getFillColor() {
        return fillColor;
    }

    /**
     * 设置FillColor
     *
     * @param value
     */
    public void setFillColor(FillColor value) {
        this.fillColor = value;
    }

    /**
     * 获取StrokeColor
     *
     * @return
     */
    public StrokeColor getStrokeColor() {
        return strokeColor;
    }

    /**
     * 设置StrokeColor
     *
     * @param value
     */
    public void setStrokeColor(StrokeColor value) {
        this.strokeColor = value;
    }

    /**
     * 获取路径对象的位图
     *
     * @return
     */
    public String getAbbreviatedData() {
        return abbreviatedData;
    }

    /**
     * 设置路径对象的位图
     *
     * @param value
     */
    public void setAbbreviatedData(String value) {
        this.abbreviatedData = value;
    }

    /**
     * 获取ID
     *
     * @return
     */
    public BigInteger getID() {
        return id;
    }

    /**
     * 设置ID
     *
     * @param value
     */
    public void setID(BigInteger value) {
        this.id = value;
    }

    /**
     * 获取线段的宽
     *
     * @return
     */
    public BigDecimal getLineWidth() {
        return lineWidth;
    }

    /**
     * 设置线段的宽
     *
     * @param value
     */
    public void setLineWidth(BigDecimal value) {
        this.lineWidth = value;
    }

    /**
     * 获取设置线段的接合方式 bevel 平直形 round 圆角形 miter 尖角形
     *
     * @return
     */
    public String getJoin() {
        return join;
    }

    /**
     * 设置线段的接合方式
     *
     * @param value
     */
    public void setJoin(String value) {
        this.join = value;
    }

    /**
     * 获取设置尖角接合时，限制长度/宽度的比值
     *
     * @return
     */
    public BigDecimal getMiterLimit() {
        return miterLimit;
    }

    /**
     * 设置尖角接合时，限制长度/宽度的比值
     *
     * @param value
     */
    public void setMiterLimit(BigDecimal value) {
        this.miterLimit = value;
    }

    /**
     * 获取路径对象的显示范围
     *
     * @return
     */
    public String getBoundary() {
        return boundary;
    }

    /**
     * 设置路径对象的显示范围
     *
     * @param value
     */
    public void setBoundary(String value) {
        this.boundary = value;
    }

    /**
     * 获取填充使用的属性
     *
     * @return
     */
    public Boolean isFill() {
        // Returns null when Fill was absent, so unboxing it in a condition throws
        // NullPointerException.
        return fill;
    }

    /**
     * 设置填充使用的属性。true表示使用，false表示不使用
     *
     * @param value
     */
    public void setFill(Boolean value) {
        this.fill = value;
    }

    /**
     * 获取描边使用的属性
     *
     * @return
     */
    public Boolean isStroke() {
        return stroke;
    }

    /**
     * 设置描边使用的属性。true表示使用，false表示不使用
     *
     * @param value
     */
    public void setStroke(Boolean value) {
        this.stroke = value;
    }

    /**
     * 获取使用的绕数规则
     *
     * @return
     */
    public String getRule() {
        return rule;
    }

    /**
     * 设置使用的绕数规则。
     *
     * @param value
     */
    public void setRule(String value) {
        this.rule = value;
    }
}
