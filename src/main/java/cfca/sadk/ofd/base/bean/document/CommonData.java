package cfca.sadk.ofd.base.bean.document;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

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
 *       <element name="MaxUnitID" type="{http://www.w3.org/2001/XMLSchema}unsignedLong"/>
 *       <element name="PageArea" type="{http://www.ofdspec.org}PageArea"/>
 *       <element name="PublicRes" type="{http://www.ofdspec.org}ST_RefID"/>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "maxUnitID", "pageArea", "publicRes" })
@XmlRootElement(name = "CommonData")
public class CommonData {

	// Fields are written in propOrder order: MaxUnitID, PageArea, PublicRes. A renamed field must
	// be renamed in propOrder too.
	@XmlElement(name = "MaxUnitID", required = true)
	protected BigInteger maxUnitID;
	@XmlElement(name = "PageArea", required = true)
	protected PageArea pageArea;
	// CollapsedStringAdapter trims and collapses whitespace on unmarshal, so the NCName reference
	// is read without surrounding spaces.
	@XmlElement(name = "PublicRes", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NCName")
	protected String publicRes;

	/**
	 * Gets the value of the maxUnitID property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getMaxUnitID() {
		return maxUnitID;
	}

	/**
	 * Sets the value of the maxUnitID property.
	 * 
	 * @param value allowed object is {@link BigInteger }
	 * 
	 */
	public void setMaxUnitID(BigInteger value) {
		// The value is stored unchecked. Negative values and null are accepted despite the
		// unsignedLong and required schema rules.
		this.maxUnitID = value;
	}

	/**
	 * Gets the value of the pageArea property.
	 * 
	 * @return possible object is {@link PageArea }
	 * 
	 */
	public PageArea getPageArea() {
		return pageArea;
	}

	/**
	 * Sets the value of the pageArea property.
	 * 
	 * @param value allowed object is {@link PageArea }
	 * 
	 */
	public void setPageArea(PageArea value) {
		this.pageArea = value;
	}

	/**
	 * Gets the value of the publicRes property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPublicRes() {
		return publicRes;
	}

	/**
	 * Sets the value of the publicRes property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setPublicRes(String value) {
		// Any string is accepted here. The NCName rule is not checked.
		this.publicRes = value;
	}

}
