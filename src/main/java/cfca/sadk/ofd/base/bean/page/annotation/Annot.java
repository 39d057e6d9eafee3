package cfca.sadk.ofd.base.bean.page.annotation;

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
 * Java Classcont 注解信息
 *
 *
 * <p>
 * DesemrobeDescription:
 * 
 * <pre>
 * &lt;complexType name="">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.ofdspec.org}Appearance"/>
 *       &lt;/sequence>
 *       &lt;attribute name="ID" use="required" type="{http://www.w3.org/2001/XMLSchema}integer" />
 *       &lt;attribute name="Type" use="required" type="{http://www.w3.org/2001/XMLSchema}NCName" />
 *       &lt;attribute name="Boundary" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="ReadOnly" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	    "appearance"
	})
@XmlRootElement(name = "Annot")
public class Annot {

	// This is the only child element. The required flag shapes the schema; it does not stop this
	// field from being null.
	@XmlElement(name = "Appearance", required = true)
    protected Appearance appearance;
    // BigInteger means no ID is too large for the field. A null ID leaves the attribute out when
    // written.
    @XmlAttribute(name = "ID", required = true)
    protected BigInteger id;
    // On read the Type value is trimmed and inner whitespace runs are collapsed to single spaces.
    @XmlAttribute(name = "Type", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String type;
    // The value is kept as raw text; splitting it into numbers is left to whoever reads it.
    @XmlAttribute(name = "Boundary", required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String boundary;
    // This field is primitive, so a missing ReadOnly attribute reads as false. The attribute is
    // always written, even if it was never set.
    @XmlAttribute(name = "ReadOnly", required = true)
    protected boolean readOnly;

	/**
	 * 获取Appearance
	 * 
	 * @return
	 */
	public Appearance getAppearance() {
		return appearance;
	}

	/**
	 * 设置Appearance
	 * 
	 * @param value
	 */
	public void setAppearance(Appearance value) {
		this.appearance = value;
	}

	/**
	 * 获取Annot id属性
	 * 
	 * @return
	 */
	public BigInteger getID() {
		return id;
	}

	/**
	 * 设置Annot id属性
	 * 
	 * @param value
	 */
	public void setID(BigInteger value) {
		this.id = value;
	}

	/**
	 * 获取Annot type属性
	 * 
	 * @return
	 */
	public String getType() {
		return type;
	}

	/**
	 * 设置Annot type属性
	 * 
	 * @param value
	 */
	public void setType(String value) {
		this.type = value;
	}

	/**
	 * 获取注解显示范围
	 * 
	 * @return
	 */
	public String getBoundary() {
		return boundary;
	}

	/**
	 * 设置注解显示范围
	 * 
	 * @param value
	 */
	public void setBoundary(String value) {
		this.boundary = value;
	}

	/**
	 * 判断是否只读
	 * 
	 * @return
	 */
	public boolean isReadOnly() {
		return readOnly;
	}

	/**
	 * 设置是否只读
	 * 
	 * @param value
	 */
	public void setReadOnly(boolean value) {
		this.readOnly = value;
	}
}
