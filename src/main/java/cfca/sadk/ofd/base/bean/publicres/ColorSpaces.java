package cfca.sadk.ofd.base.bean.publicres;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "colorSpace" })
@XmlRootElement(name = "ColorSpaces")
public class ColorSpaces {

	// A single ColorSpace child, not a list. A missing element leaves it null, since required is
	// not enforced on unmarshal.
	@XmlElement(name = "ColorSpace", required = true)
	protected ColorSpace colorSpace;

	/**
	 * Gets the value of the colorSpace property.
	 * 
	 * @return possible object is {@link ColorSpace }
	 * 
	 */
	public ColorSpace getColorSpace() {
		return colorSpace;
	}

	/**
	 * Sets the value of the colorSpace property.
	 * 
	 * @param value allowed object is {@link ColorSpace }
	 * 
	 */
	public void setColorSpace(ColorSpace value) {
		this.colorSpace = value;
	}

}
