package cfca.sadk.ofd.base.bean.pageAnnot;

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
 * Fields are bound directly (FIELD access), so JAXB ignores the getters and setters here. Renaming
 * a field is harmless, but changing an annotation changes the XML read and written.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "appearance" })
@XmlRootElement(name = "Annot")
public class Annot {

	@XmlElement(name = "Appearance", required = true)
	protected Appearance appearance;
	// Attributes stay unqualified because package-info sets only elementFormDefault. The schema
	// type is anyURI, but the value is held as a plain String with no check on unmarshal.
	@XmlAttribute(name = "Creator", required = true)
	@XmlSchemaType(name = "anyURI")
	protected String creator;
	// required = true is not enforced when unmarshalling without a schema, so a missing ID leaves
	// this null. BigInteger follows xs:integer, so any size fits.
	@XmlAttribute(name = "ID", required = true)
	protected BigInteger id;
	// CollapsedStringAdapter trims the value and folds whitespace runs on read, so "  a   b "
	// becomes "a b". On write the value is passed through unchanged. Type below works the same
	// way.
	@XmlAttribute(name = "SubType", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NCName")
	protected String subType;
	@XmlAttribute(name = "Type", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NCName")
	protected String type;

	/**
	 * Gets the value of the appearance property.
	 * 
	 * @return possible object is {@link Appearance }
	 * 
	 */
	public Appearance getAppearance() {
		return appearance;
	}

	/**
	 * Sets the value of the appearance property.
	 * 
	 * @param value allowed object is {@link Appearance }
	 * 
	 */
	public void setAppearance(Appearance value) {
		this.appearance = value;
	}

	/**
	 * Gets the value of the creator property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCreator() {
		return creator;
	}

	/**
	 * Sets the value of the creator property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setCreator(String value) {
		this.creator = value;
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
	 * Gets the value of the subType property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSubType() {
		return subType;
	}

	/**
	 * Sets the value of the subType property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setSubType(String value) {
		this.subType = value;
	}

	/**
	 * Gets the value of the type property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getType() {
		return type;
	}

	/**
	 * Sets the value of the type property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setType(String value) {
		this.type = value;
	}

}
