package cfca.sadk.ofd.base.bean.pageAnnot;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Clips is the only child element; Boundary, CTM, ID and ResourceID are attributes. A missing
 * required attribute is not rejected; it leaves its field null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "clips" })
@XmlRootElement(name = "ImageObject")
public class ImageObject {

	@XmlElement(name = "Clips", required = true)
	protected Clips clips;
	// Kept verbatim with no whitespace collapsing. It is independent of Appearance's Boundary.
	@XmlAttribute(name = "Boundary", required = true)
	@XmlSchemaType(name = "anySimpleType")
	protected String boundary;
	// Kept verbatim as a string; any numeric parsing is left to callers.
	@XmlAttribute(name = "CTM", required = true)
	@XmlSchemaType(name = "anySimpleType")
	protected String ctm;
	// This object's own ID, separate from ResourceID and from the enclosing Annot's ID.
	@XmlAttribute(name = "ID", required = true)
	protected BigInteger id;
	// An integer reference held as BigInteger; a missing attribute leaves it null.
	@XmlAttribute(name = "ResourceID", required = true)
	protected BigInteger resourceID;

	/**
	 * Gets the value of the clips property.
	 * 
	 * @return possible object is {@link Clips }
	 * 
	 */
	public Clips getClips() {
		return clips;
	}

	/**
	 * Sets the value of the clips property.
	 * 
	 * @param value allowed object is {@link Clips }
	 * 
	 */
	public void setClips(Clips value) {
		this.clips = value;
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
	 * Gets the value of the ctm property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCTM() {
		return ctm;
	}

	/**
	 * Sets the value of the ctm property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setCTM(String value) {
		this.ctm = value;
	}

	/**
	 * Gets the value of the id property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getID() {
		return id;
	}

	/**
	 * Sets the value of the id property.
	 * 
	 * @param value allowed object is {@link BigInteger }
	 * 
	 */
	public void setID(BigInteger value) {
		this.id = value;
	}

	/**
	 * Gets the value of the resourceID property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getResourceID() {
		return resourceID;
	}

	/**
	 * Sets the value of the resourceID property.
	 * 
	 * @param value allowed object is {@link BigInteger }
	 * 
	 */
	public void setResourceID(BigInteger value) {
		this.resourceID = value;
	}

}
