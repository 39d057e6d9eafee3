package cfca.sadk.ofd.base.bean.publicres;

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
@XmlType(name = "", propOrder = { "fonts" })
@XmlRootElement(name = "Res")
public class Res {

	// Fonts is the only child element. A missing element leaves it null, since required is not
	// enforced on unmarshal.
	@XmlElement(name = "Fonts", required = true)
	protected Fonts fonts;
	// Whitespace is collapsed on read; the NCName type is not checked without a schema. Writing
	// passes the value through unchanged.
	@XmlAttribute(name = "BaseLoc", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NCName")
	protected String baseLoc;

	/**
	 * Gets the value of the fonts property.
	 * 
	 * @return possible object is {@link Fonts }
	 * 
	 */
	public Fonts getFonts() {
		return fonts;
	}

	/**
	 * Sets the value of the fonts property.
	 * 
	 * @param value allowed object is {@link Fonts }
	 * 
	 */
	public void setFonts(Fonts value) {
		this.fonts = value;
	}

	/**
	 * Gets the value of the baseLoc property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getBaseLoc() {
		return baseLoc;
	}

	/**
	 * Sets the value of the baseLoc property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setBaseLoc(String value) {
		this.baseLoc = value;
	}

}
