package cfca.sadk.ofd.base.bean.publicres;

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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "fontFile" })
@XmlRootElement(name = "Font")
public class Font {

	// FontFile is a child element whose whitespace is collapsed on read, like the global FontFile
	// declared in ObjectFactory.
	@XmlElement(name = "FontFile", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NCName")
	protected String fontFile;
	// A boxed Boolean that is optional: null means the attribute was absent, and a null value is
	// not written. Callers must handle null rather than assume false.
	@XmlAttribute(name = "Bold")
	protected Boolean bold;
	// Whitespace is collapsed on read, so "  a  b " becomes "a b". The NCName type is not checked
	// on unmarshal.
	@XmlAttribute(name = "FontName", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NCName")
	protected String fontName;
	// BigInteger follows xs:integer; a missing ID leaves this null despite required = true.
	@XmlAttribute(name = "ID", required = true)
	protected BigInteger id;
	// Absent means null, not false, as with Bold.
	@XmlAttribute(name = "Italic")
	protected Boolean italic;

	/**
	 * Gets the value of the fontFile property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getFontFile() {
		return fontFile;
	}

	/**
	 * Sets the value of the fontFile property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setFontFile(String value) {
		this.fontFile = value;
	}

	/**
	 * Gets the value of the bold property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public Boolean isBold() {
		return bold;
	}

	/**
	 * Sets the value of the bold property.
	 * 
	 * @param value allowed object is {@link Boolean }
	 * 
	 */
	public void setBold(Boolean value) {
		this.bold = value;
	}

	/**
	 * Gets the value of the fontName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getFontName() {
		return fontName;
	}

	/**
	 * Sets the value of the fontName property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setFontName(String value) {
		this.fontName = value;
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
	 * Gets the value of the italic property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public Boolean isItalic() {
		return italic;
	}

	/**
	 * Sets the value of the italic property.
	 * 
	 * @param value allowed object is {@link Boolean }
	 * 
	 */
	public void setItalic(Boolean value) {
		this.italic = value;
	}

}
