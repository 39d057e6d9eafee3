package cfca.sadk.ofd.base.bean.pageAnnot;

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
 * AbbreviatedData is the only child element. Boundary, Fill, Rule and Stroke are attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "abbreviatedData" })
@XmlRootElement(name = "Path")
public class Path {

	// An element rather than an attribute, in the package namespace. Its text has no adapter, so
	// it is kept verbatim.
	@XmlElement(name = "AbbreviatedData", required = true)
	protected String abbreviatedData;
	// Kept verbatim with no whitespace collapsing.
	@XmlAttribute(name = "Boundary", required = true)
	@XmlSchemaType(name = "anySimpleType")
	protected String boundary;
	// Primitive boolean: a missing Fill reads as false, and Fill is always written on marshal.
	@XmlAttribute(name = "Fill", required = true)
	protected boolean fill;
	// Whitespace is collapsed on read; the NCName schema type is not checked without a schema.
	@XmlAttribute(name = "Rule", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NCName")
	protected String rule;
	// Primitive boolean: a missing Stroke reads as false, and Stroke is always written on marshal.
	@XmlAttribute(name = "Stroke", required = true)
	protected boolean stroke;

	/**
	 * Gets the value of the abbreviatedData property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getAbbreviatedData() {
		return abbreviatedData;
	}

	/**
	 * Sets the value of the abbreviatedData property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setAbbreviatedData(String value) {
		this.abbreviatedData = value;
	}

	/**
	 * Gets the value of the boundary property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getBoundary() {
		return boundary;
	}

	/**
	 * Sets the value of the boundary property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setBoundary(String value) {
		this.boundary = value;
	}

	/**
	 * Gets the value of the fill property.
	 * 
	 */
	public boolean isFill() {
		return fill;
	}

	/**
	 * Sets the value of the fill property.
	 * 
	 */
	public void setFill(boolean value) {
		this.fill = value;
	}

	/**
	 * Gets the value of the rule property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getRule() {
		return rule;
	}

	/**
	 * Sets the value of the rule property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setRule(String value) {
		this.rule = value;
	}

	/**
	 * Gets the value of the stroke property.
	 * 
	 */
	public boolean isStroke() {
		return stroke;
	}

	/**
	 * Sets the value of the stroke property.
	 * 
	 */
	public void setStroke(boolean value) {
		this.stroke = value;
	}

}
