package cfca.sadk.ofd.base.bean.tpls;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access binds the protected fields directly, so marshalling and unmarshalling do not use
 * the getters and setters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "bleedBox", "physicalBox", "applicationBox", "contentBox" })
@XmlRootElement(name = "Area")
public class Area {

	// The boxes are kept as raw strings and are not parsed here. Required is not enforced on read,
	// so a missing box unmarshals as null.
	@XmlElement(name = "BleedBox", required = true)
	protected String bleedBox;
	@XmlElement(name = "PhysicalBox", required = true)
	protected String physicalBox;
	@XmlElement(name = "ApplicationBox", required = true)
	protected String applicationBox;
	@XmlElement(name = "ContentBox", required = true)
	protected String contentBox;

	/**
	 * 获取bleedBox属性的值。
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getBleedBox() {
		return bleedBox;
	}

	/**
	 * 设置bleedBox属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setBleedBox(String value) {
		this.bleedBox = value;
	}

	/**
	 * 获取physicalBox属性的值。
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPhysicalBox() {
		return physicalBox;
	}

	/**
	 * 设置physicalBox属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setPhysicalBox(String value) {
		this.physicalBox = value;
	}

	/**
	 * 获取applicationBox属性的值。
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getApplicationBox() {
		return applicationBox;
	}

	/**
	 * 设置applicationBox属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setApplicationBox(String value) {
		this.applicationBox = value;
	}

	/**
	 * 获取contentBox属性的值。
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getContentBox() {
		return contentBox;
	}

	/**
	 * 设置contentBox属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setContentBox(String value) {
		this.contentBox = value;
	}

}
