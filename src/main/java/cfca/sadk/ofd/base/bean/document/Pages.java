package cfca.sadk.ofd.base.bean.document;

import java.util.ArrayList;
import java.util.List;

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
 *       <element name="Page" type="{http://www.ofdspec.org}Page" maxOccurs="unbounded"/>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "page" })
@XmlRootElement(name = "Pages")
public class Pages {

	// There is no setter. The list stays null until getPage or unmarshalling fills it.
	@XmlElement(name = "Page", required = true)
	protected List<Page> page;

	/**
	 * Gets the value of the page property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the page property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getPage().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link Page }
	 * 
	 * 
	 */
	public List<Page> getPage() {
		// Lazy creation means getPage never returns null. The returned list is live, so changes to
		// it change this object.
		if (page == null) {
			page = new ArrayList<Page>();
		}
		return this.page;
	}

}
