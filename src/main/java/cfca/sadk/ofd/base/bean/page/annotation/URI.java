/*
 * A URI action element maps to this bean, and its single required attribute is also named URI.
 */
package cfca.sadk.ofd.base.bean.page.annotation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * 动作：跳转到 URI 指定的地址
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "URI")
public class URI {

	/**
	 * The schema type is anyURI, but the value is stored as an unchecked string.
	 */
	@XmlAttribute(name = "URI", required = true)
	@XmlSchemaType(name = "anyURI")
	protected String uri;

	public String getURI() {
		return uri;
	}

	public void setURI(String value) {
		this.uri = value;
	}

}
