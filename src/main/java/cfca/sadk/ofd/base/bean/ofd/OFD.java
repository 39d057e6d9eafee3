package cfca.sadk.ofd.base.bean.ofd;

import java.math.BigDecimal;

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
 * anonymous complex type的 Java 类。
 * 
 * <p>
 * 以下模式片段指定包含在此类中的预期内容。
 * 
 * <pre>
 * 
 * &lt;complexType>
 * 
 *   &lt;complexContent>
 * 
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 * 
 *       &lt;sequence>
 * 
 *         &lt;element ref="{http://www.ofdspec.org}DocBody"/>
 * 
 *       &lt;/sequence>
 * 
 *       &lt;attribute name="Version" use="required" type="{http://www.w3.org/2001/XMLSchema}decimal" />
 * 
 *       &lt;attribute name="DocType" use="required" type="{http://www.w3.org/2001/XMLSchema}NCName" />
 * 
 *     &lt;/restriction>
 * 
 *   &lt;/complexContent>
 * 
 * &lt;/complexType>
 * 
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "docBody" })
@XmlRootElement(name = "OFD")
public class OFD {

	// DocBody is the single child element. DocType and Version are attributes of the OFD root
	// element.
	@XmlElement(name = "DocBody", required = true)
	protected DocBody docBody;
	// Collapsed on read, e.g. " a  b " becomes "a b". The setter stores any string unchanged.
	@XmlAttribute(name = "DocType", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NCName")
	protected String docType;
	// Written as xs:decimal text, and the scale survives a round trip. For example, "1.0" reads
	// back as BigDecimal 1.0, which is not equals() to BigDecimal 1, so compare with compareTo.
	@XmlAttribute(name = "Version", required = true)
	protected BigDecimal version;

	/**
	 * 获取 docBody 属性的值。
	 * 
	 * @return possible object is {@link DocBody }
	 * 
	 */
	public DocBody getDocBody() {
		return docBody;
	}

	/**
	 * 设置 docBody 属性的值。
	 * 
	 */
	public void setDocBody(DocBody value) {
		this.docBody = value;
	}

	/**
	 * 获取 docType 属性的值。
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDocType() {
		return docType;
	}

	/**
	 * 设置 docType 属性的值。
	 * 
	 */
	public void setDocType(String value) {
		this.docType = value;
	}

	/**
	 * 获取 version 属性的值。
	 * 
	 * @return possible object is {@link BigDecimal }
	 * 
	 */
	public BigDecimal getVersion() {
		return version;
	}

	/**
	 * 设置 version 属性的值。
	 * 
	 */
	public void setVersion(BigDecimal value) {
		this.version = value;
	}

}
