package cfca.sadk.ofd.base.bean.page.content;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>
 * Java Classcont 实际绘制字形索引
 *
 *
 * <p>
 * DesemrobeDescription:
 *
 * <pre>
 * &lt;complexType> &lt;simpleContent> &lt;extension
 * base="&lt;http://www.w3.org/2001/XMLSchema>string"> &lt;attribute name="X" use="required" type="{http://www.ofdspec.org}MM" /> &lt;attribute name="Y" use="required" type="{http://www.ofdspec.org}MM" /> &lt;attribute name="DeltaX" type="{http://www.ofdspec.org}listofMM" /> &lt;/extension> &lt;/simpleContent> &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "content"
})
@XmlRootElement(name = "TextCode")
public class TextCode {

    // The element's text goes here, with X, Y and DeltaX as attributes beside it. JAXB allows
    // XmlValue only when no other field maps to an element.
    @XmlValue
    protected String content;
    // X and Y are required and held as BigDecimal to keep the digits given. Nothing stops them
    // from being null.
    @XmlAttribute(name = "X", required = true)
    protected BigDecimal x;
    @XmlAttribute(name = "Y", required = true)
    protected BigDecimal y;
    // The schema types DeltaX as a list of values, but it is kept as one raw string, and splitting
    // is left to the caller.
    @XmlAttribute(name = "DeltaX")
    @XmlSchemaType(name = "anySimpleType")
    protected String deltaX;

    /**
     * 获取绘制的文本内容
     *
     * @return
     */
    public String getContent() {
        return content;
    }

    /**
     * 设置绘制的文本内容
     *
     * @param value
     */
    public void setContent(String value) {
        this.content = value;
    }

    /**
     * 获取X坐标值
     *
     * @return
     */
    public BigDecimal getX() {
        return x;
    }

    /**
     * 设置X坐标值
     *
     * @param value
     */
    public void setX(BigDecimal value) {
        this.x = value;
    }

    /**
     * 获取Y坐标值
     *
     * @return
     */
    public BigDecimal getY() {
        return y;
    }

    /**
     * 设置Y坐标值
     *
     * @param value
     */
    public void setY(BigDecimal value) {
        this.y = value;
    }

    /**
     * 获取字形之间的间距.
     *
     * @return
     */
    public String getDeltaX() {
        return deltaX;
    }

    /**
     * 設置字形之间的间距.
     *
     * @param value
     */
    public void setDeltaX(String value) {
        this.deltaX = value;
    }
}
