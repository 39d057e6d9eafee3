package cfca.sadk.ofd.base.bean.page.annotation;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java Classcont 用于注解对象的外观信息
 *
 *
 * <p>
 * DesemrobeDescription:
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.ofdspec.org}PathObject"/>
 *       &lt;/sequence>
 *       &lt;attribute name="ID" use="required" type="{http://www.w3.org/2001/XMLSchema}integer" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	    "pathObject"
	})
@XmlRootElement(name = "Appearance")
public class Appearance {
	
	// This is the PathObject of this package, not the page content one, though both bind to the
	// element name PathObject.
	@XmlElement(name = "PathObject", required = true)
    protected PathObject pathObject;
    // A null ID leaves the attribute out on write, even though required is set.
    @XmlAttribute(name = "ID", required = true)
    protected BigInteger id;

	/**
	 * 获取路径对象
	 * 
	 * @return
	 */
	public PathObject getPathObject() {
		return pathObject;
	}

	/**
	 * 设置路径对象
	 * 
	 * @param value
	 */
	public void setPathObject(PathObject value) {
		this.pathObject = value;
	}

	/**
	 * 获取id
	 * 
	 * @return
	 */
	public BigInteger getID() {
		return id;
	}

	/**
	 * 设置id
	 * 
	 * @param value
	 */
	public void setID(BigInteger value) {
		this.id = value;
	}
}
