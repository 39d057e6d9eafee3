package cfca.sadk.ofd.base.bean.page.content;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java Classcont 描边颜色信息
 *
 *
 * <p>
 * DesemrobeDescription:
 *
 * <pre>
 * &lt;complexType> &lt;complexContent> &lt;restriction
 * base="{http://www.w3.org/2001/XMLSchema}anyType"> &lt;attribute name="ColorSpace" use="required" type="{http://www.w3.org/2001/XMLSchema}integer" /> &lt;attribute name="Value" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" /> &lt;/restriction> &lt;/complexContent> &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "StrokeColor")
public class StrokeColor {

    /**
     * ColorSpace is an integer held as BigInteger. A null value leaves the attribute out on write.
     */
    @XmlAttribute(name = "ColorSpace", required = true)
    protected BigInteger colorSpace;
    /**
     * The colour value is kept as raw text. How many components it holds is not checked here.
     */
    @XmlAttribute(name = "Value", required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String value;

    /**
     * 获取色彩空间
     *
     * @return
     */
    public BigInteger getColorSpace() {
        return colorSpace;
    }

    /**
     * 设置色彩空间
     *
     * @param value
     */
    public void setColorSpace(BigInteger value) {
        this.colorSpace = value;
    }

    /**
     * 获取颜色值
     *
     * @return
     */
    public String getValue() {
        return value;
    }

    /**
     * 设置颜色值
     *
     * @param value
     */
    public void setValue(String value) {
        this.value = value;
    }
}
