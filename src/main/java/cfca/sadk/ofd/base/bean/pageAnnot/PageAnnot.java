package cfca.sadk.ofd.base.bean.pageAnnot;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "annot" })
@XmlRootElement(name = "PageAnnot")
public class PageAnnot {

	// The root holds a single Annot; the field is not a list.
	@XmlElement(name = "Annot", required = true)
	protected Annot annot;

	/**
	 * Gets the value of the annot property.
	 * 
	 * @return possible object is {@link Annot }
	 * 
	 */
	public Annot getAnnot() {
		return annot;
	}

	/**
	 * Sets the value of the annot property.
	 * 
	 * @param value allowed object is {@link Annot }
	 * 
	 */
	public void setAnnot(Annot value) {
		this.annot = value;
	}

}
