package cfca.sadk.ofd.base.bean.pageAnnot;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * This element's only child is the ImageObject; Boundary is an attribute.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "imageObject" })
@XmlRootElement(name = "Appearance")
public class Appearance {

	@XmlElement(name = "ImageObject", required = true)
	protected ImageObject imageObject;
	// No adapter is applied, so the Boundary text reaches callers exactly as written, spacing
	// included. It is separate from the ImageObject's own Boundary.
	@XmlAttribute(name = "Boundary", required = true)
	@XmlSchemaType(name = "anySimpleType")
	protected String boundary;

	/**
	 * Gets the value of the imageObject property.
	 * 
	 * @return possible object is {@link ImageObject }
	 * 
	 */
	public ImageObject getImageObject() {
		return imageObject;
	}

	/**
	 * Sets the value of the imageObject property.
	 * 
	 * @param value allowed object is {@link ImageObject }
	 * 
	 */
	public void setImageObject(ImageObject value) {
		this.imageObject = value;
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

}
