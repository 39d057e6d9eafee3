package cfca.sadk.ofd.base.bean.page.annotation;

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
 * Java Classcont 注解外观中的图形对象
 *
 *
 * <p>
 * DesemrobeDescription:
 *
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.ofdspec.org}Actions"/>
 *         &lt;element ref="{http://www.ofdspec.org}AbbreviatedData"/>
 *       &lt;/sequence>
 *       &lt;attribute name="ID" use="required" type="{http://www.w3.org/2001/XMLSchema}integer" />
 *       &lt;attribute name="MiterLimit" use="required" type="{http://www.ofdspec.org}MM"/>
 *       &lt;attribute name="Boundary" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="Stroke" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	    "actions",
	    "abbreviatedData"
	})
@XmlRootElement(name = "PathObject")
public class PathObject {

	// propOrder writes Actions before AbbreviatedData. Swapping the entries in propOrder changes
	// the output order.
	@XmlElement(name = "Actions", required = true)
    protected Actions actions;
    // The path data is stored as plain text; nothing here parses or checks it.
    @XmlElement(name = "AbbreviatedData", required = true)
    protected String abbreviatedData;
    @XmlAttribute(name = "ID", required = true)
    protected BigInteger id;
    // BigDecimal keeps the digits as given, so 4.5 stays 4.5 rather than becoming a binary double.
    @XmlAttribute(name = "MiterLimit", required = true)
    protected BigDecimal miterLimit;
    // The value is raw text, as in Annot; its format is not checked here.
    @XmlAttribute(name = "Boundary", required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String boundary;
    // This is a primitive, unlike the Boolean in the content PathObject. An absent Stroke reads as
    // false, and the attribute is always written.
    @XmlAttribute(name = "Stroke", required = true)
    protected boolean stroke;

	/**
	 * 获取Actions
	 * 
	 * @return
	 */
	public Actions getActions() {
		return actions;
	}

	/**
	 * 设置Actions
	 * 
	 * @param value
	 */
	public void setActions(Actions value) {
		this.actions = value;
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
	 * 获取PathObject id属性
	 * 
	 * @return
	 */
	public BigInteger getID() {
		return id;
	}

	/**
	 * 设置PathObject id属性
	 * 
	 * @param value
	 */
	public void setID(BigInteger value) {
		this.id = value;
	}

	/**
	 * 获取MiterLimit
	 * 
	 * @return
	 */
	public BigDecimal getMiterLimit() {
		return miterLimit;
	}

	/**
	 * 设置MiterLimit
	 * 
	 * @param value
	 */
	public void setMiterLimit(BigDecimal value) {
		this.miterLimit = value;
	}

	// Returns the Boundary text exactly as it was read or set.
	public String getBoundary() {
		return boundary;
	}

	public void setBoundary(String value) {
		this.boundary = value;
	}

	/**
	 * 是否描边，描边操作时使用的属性
	 * 
	 * @return
	 */
	public boolean isStroke() {
		return stroke;
	}

	/**
	 * 是否描边，描边操作时使用的属性
	 * 
	 * @param value
	 */
	public void setStroke(boolean value) {
		this.stroke = value;
	}
}
