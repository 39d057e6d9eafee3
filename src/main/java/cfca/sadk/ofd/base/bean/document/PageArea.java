package cfca.sadk.ofd.base.bean.document;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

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
 *       <element name="PhysicalBox" type="{http://www.ofdspec.org}ST_Box"/>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "physicalBox" })
@XmlRootElement(name = "PageArea")
public class PageArea {

	// The schema types PhysicalBox as ST_Box, but it is kept as a raw String with no whitespace
	// adapter. Callers must parse it themselves.
	@XmlElement(name = "PhysicalBox", required = true)
	protected String physicalBox;

	/**
	 * Gets the value of the physicalBox property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPhysicalBox() {
		return physicalBox;
	}

	/**
	 * Sets the value of the physicalBox property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setPhysicalBox(String value) {
		this.physicalBox = value;
	}

}
