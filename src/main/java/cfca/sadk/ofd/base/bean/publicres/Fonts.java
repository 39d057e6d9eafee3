package cfca.sadk.ofd.base.bean.publicres;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "font" })
@XmlRootElement(name = "Fonts")
public class Fonts {

	// With no setter, JAXB fills this field directly, in document order. Duplicate Font entries
	// are kept as is.
	@XmlElement(name = "Font", required = true)
	protected List<Font> font;

	/**
	 * Gets the value of the font property.
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * Therefore any modification you make to the returned list will be present
	 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
	 * for the font property.
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getFont().add(newItem);
	 * </pre>
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link Font }
	 * 
	 * 
	 * @return the live list of {@link Font } objects
	 */
	public List<Font> getFont() {
		// The list is created lazily, so the field stays null until the first call or until
		// unmarshalling adds a Font. Always read it through getFont().
		if (font == null) {
			font = new ArrayList<>();
		}
		return this.font;
	}

}
