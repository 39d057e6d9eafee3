/*
 * JAXB maps a CustomData element to this bean, with the required Name attribute and the element
 * text.
 */
package cfca.sadk.ofd.base.bean.ofd;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * 用户自定义数据：&lt;CustomData Name="..."&gt;value&lt;/CustomData&gt;
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "value" })
@XmlRootElement(name = "CustomData")
public class CustomData {

	@XmlValue
	protected String value;
	@XmlAttribute(name = "Name", required = true)
	protected String name;

	// The no-argument constructor lets JAXB create the object when reading XML.
	public CustomData() {
	}

	// Arguments are taken name first, then value.
	public CustomData(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

}
