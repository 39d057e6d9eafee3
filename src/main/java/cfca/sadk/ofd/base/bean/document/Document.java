package cfca.sadk.ofd.base.bean.document;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following is an anonymous schema fragment specifying the expected content contained within this class.
 * 
 * <pre>
 * {@code
 * <complexType>
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <element name="CommonData" type="{http://www.ofdspec.org}CommonData"/>
 *       <element name="Pages" type="{http://www.ofdspec.org}Pages"/>
 *       <element name="Annotations" type="{http://www.ofdspec.org}ST_RefID"/>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "commonData", "pages", "annotations" })
@XmlRootElement(name = "Document")
public class Document {

	// Field names must match the propOrder entries. Children are written in the order CommonData,
	// Pages, Annotations.
	@XmlElement(name = "CommonData", required = true)
	protected CommonData commonData;
	@XmlElement(name = "Pages", required = true)
	protected Pages pages;
	// Annotations holds an NCName reference, and whitespace is collapsed when it is read.
	@XmlElement(name = "Annotations", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NCName")
	protected String annotations;

	/**
	 * Gets the value of the commonData property.
	 * 
	 * @return possible object is {@link CommonData }
	 * 
	 */
	public CommonData getCommonData() {
		return commonData;
	}

	/**
	 * Sets the value of the commonData property.
	 * 
	 * @param value allowed object is {@link CommonData }
	 * 
	 */
	public void setCommonData(CommonData value) {
		// The setters store values unchecked, null included, although all three elements are
		// marked required.
		this.commonData = value;
	}

	/**
	 * Gets the value of the pages property.
	 * 
	 * @return possible object is {@link Pages }
	 * 
	 */
	public Pages getPages() {
		return pages;
	}

	/**
	 * Sets the value of the pages property.
	 * 
	 * @param value allowed object is {@link Pages }
	 * 
	 */
	public void setPages(Pages value) {
		this.pages = value;
	}

	/**
	 * Gets the value of the annotations property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getAnnotations() {
		return annotations;
	}

	/**
	 * Sets the value of the annotations property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setAnnotations(String value) {
		// Any string is accepted here. The NCName rule is not checked.
		this.annotations = value;
	}

}
