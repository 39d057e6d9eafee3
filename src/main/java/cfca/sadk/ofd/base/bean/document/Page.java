package cfca.sadk.ofd.base.bean.document;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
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
 *       <attribute name="BaseLoc" use="required">
 *         <simpleType>
 *           <restriction base="{http://www.w3.org/2001/XMLSchema}anySimpleType">
 *             <pattern value="[/][\p{L}\p{N}\p{P}\p{Z}]+/Page_[\d]+/Content\.xml"/>
 *             <maxLength value="64"/>
 *           </restriction>
 *         </simpleType>
 *       </attribute>
 *       <attribute name="ID" use="required" type="{http://www.w3.org/2001/XMLSchema}unsignedLong" />
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "Page")
public class Page {

	/**
	 * The schema limits BaseLoc to 64 characters matching a path like "/Pages/Page_0/Content.xml".
	 * setBaseLoc checks neither the length nor the pattern.
	 */
	@XmlAttribute(name = "BaseLoc", required = true)
	@XmlSchemaType(name = "anySimpleType")
	protected String baseLoc;
	/**
	 * ID is xs:unsignedLong, held as BigInteger. The accessors are named getID and setID.
	 */
	@XmlAttribute(name = "ID", required = true)
	protected BigInteger id;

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
		// The value is stored as given, null included.
		this.baseLoc = value;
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

}
