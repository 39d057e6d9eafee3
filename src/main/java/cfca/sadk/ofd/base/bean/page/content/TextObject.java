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

/**
 * <p>
 * Java Classcont 文本对象
 *
 *
 * <p>
 * DesemrobeDescription:
 *
 * <pre>
 * &lt;complexType> &lt;complexContent> &lt;restriction
 * base="{http://www.w3.org/2001/XMLSchema}anyType"> &lt;sequence> &lt;element ref="{http://www.ofdspec.org}FillColor"/> &lt;element ref="{http://www.ofdspec.org}TextCode"/> &lt;/sequence> &lt;attribute name="ID" use="required" type="{http://www.w3.org/2001/XMLSchema}integer" /> &lt;attribute name="Font" use="required" type="{http://www.w3.org/2001/XMLSchema}integer" /> &lt;attribute name="Size" use="required" type="{http://www.ofdspec.org}MM" /> &lt;attribute name="Weight" type="{http://www.w3.org/2001/XMLSchema}integer" /> &lt;attribute name="MiterLimit" use="required" type="{http://www.ofdspec.org}MM" /> &lt;attribute name="Boundary" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" /> &lt;/restriction> &lt;/complexContent> &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "fillColor",
        "textCode"
})
@XmlRootElement(name = "TextObject")
public class TextObject {

    // propOrder writes FillColor first, then TextCode. Each object holds only one TextCode.
    @XmlElement(name = "FillColor", required = true)
    protected FillColor fillColor;
    @XmlElement(name = "TextCode", required = true)
    protected TextCode textCode;
    // A null ID leaves the attribute out on write.
    @XmlAttribute(name = "ID", required = true)
    protected BigInteger id;
    // Font is an integer ID held as BigInteger, not a font name.
    @XmlAttribute(name = "Font", required = true)
    protected BigInteger font;
    // Size and MiterLimit are BigDecimal so they keep the given digits.
    @XmlAttribute(name = "Size", required = true)
    protected BigDecimal size;
    // Weight is the only optional attribute; it is null when absent and left out on write.
    @XmlAttribute(name = "Weight")
    protected BigInteger weight;
    @XmlAttribute(name = "MiterLimit", required = true)
    protected BigDecimal miterLimit;
    // The value is raw text, as in PathObject, and is not parsed here.
    @XmlAttribute(name = "Boundary", required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String boundary;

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
     * 获取实际绘制字形索引
     *
     * @return
     */
    public TextCode getTextCode() {
        return textCode;
    }

    /**
     * 设置实际绘制字形索引
     *
     * @param value
     */
    public void setTextCode(TextCode value) {
        this.textCode = value;
    }

    /**
     * 获取图形显示的范围
     *
     * @return
     */
    public String getBoundary() {
        return boundary;
    }

    /**
     * 设置图形显示的范围
     *
     * @param value
     */
    public void setBoundary(String value) {
        this.boundary = value;
    }

    /**
     * 获取字体资源ID
     *
     * @return
     */
    public BigInteger getFont() {
        return font;
    }

    /**
     * 设置字体资源ID
     *
     * @param value
     */
    public void setFont(BigInteger value) {
        this.font = value;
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
     * 获取设尖角接合时，限制长度/宽度的比值
     *
     * @return
     */
    public BigDecimal getMiterLimit() {
        return miterLimit;
    }

    /**
     * 设置设尖角接合时，限制长度/宽度的比值。
     *
     * @param value
     */
    public void setMiterLimit(BigDecimal value) {
        this.miterLimit = value;
    }

    /**
     * 获取字体字号
     *
     * @return
     */
    public BigDecimal getSize() {
        return size;
    }

    /**
     * 设置字体字号
     *
     * @param value
     */
    public void setSize(BigDecimal value) {
        this.size = value;
    }

    /**
     * 获取字体粗细
     *
     * @return
     */
    public BigInteger getWeight() {
        return weight;
    }

    /**
     * 设置字体粗细
     *
     * @param value
     */
    public void setWeight(BigInteger value) {
        this.weight = value;
    }
}
