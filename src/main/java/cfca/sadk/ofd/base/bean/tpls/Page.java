package cfca.sadk.ofd.base.bean.tpls;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access plus propOrder makes Area precede Content in output. Reordering the list reorders
 * the written XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "area", "content" })
@XmlRootElement(name = "Page")
public class Page {

	@XmlElement(name = "Area", required = true)
	protected Area area;
	@XmlElement(name = "Content", required = true)
	protected Content content;

	/**
	 * 获取area属性的值。
	 * 
	 * @return possible object is {@link Area }
	 * 
	 */
	public Area getArea() {
		// This returns the held object itself, so changes made through it alter this page.
		return area;
	}

	/**
	 * 设置area属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link Area }
	 * 
	 */
	public void setArea(Area value) {
		this.area = value;
	}

	/**
	 * 获取content属性的值。
	 * 
	 * @return possible object is {@link Content }
	 * 
	 */
	public Content getContent() {
		return content;
	}

	/**
	 * 设置content属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link Content }
	 * 
	 */
	public void setContent(Content value) {
		this.content = value;
	}

}
