package cfca.sadk.ofd.base.bean.pageAnnot;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Holds one Clip; the field is not a list. CTM and TransFlag are attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "clip" })
@XmlRootElement(name = "Clips")
public class Clips {

	@XmlElement(name = "Clip", required = true)
	protected Clip clip;
	// No adapter is applied, so spacing inside the CTM text is kept as read.
	@XmlAttribute(name = "CTM", required = true)
	@XmlSchemaType(name = "anySimpleType")
	protected String ctm;
	// Primitive boolean: a missing TransFlag reads as false. Because the value can never be null,
	// the attribute is always written on marshal.
	@XmlAttribute(name = "TransFlag", required = true)
	protected boolean transFlag;

	/**
	 * Gets the value of the clip property.
	 * 
	 * @return possible object is {@link Clip }
	 * 
	 */
	public Clip getClip() {
		return clip;
	}

	/**
	 * Sets the value of the clip property.
	 * 
	 * @param value allowed object is {@link Clip }
	 * 
	 */
	public void setClip(Clip value) {
		this.clip = value;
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
	 * Gets the value of the transFlag property.
	 * 
	 */
	public boolean isTransFlag() {
		return transFlag;
	}

	/**
	 * Sets the value of the transFlag property.
	 * 
	 */
	public void setTransFlag(boolean value) {
		this.transFlag = value;
	}

}
