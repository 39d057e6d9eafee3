/*
 * JAXB maps a PageAnnot element, with FIELD access, to one required Annot child.
 */
package cfca.sadk.ofd.base.bean.page.annotation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 页面注释列表
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "annot" })
@XmlRootElement(name = "PageAnnot")
public class PageAnnot {

	// Only one Annot is held, so a second Annot element has no field of its own.
	@XmlElement(name = "Annot", required = true)
	protected Annot annot;

	public Annot getAnnot() {
		return annot;
	}

	public void setAnnot(Annot value) {
		this.annot = value;
	}

}
