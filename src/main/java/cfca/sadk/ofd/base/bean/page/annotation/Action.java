package cfca.sadk.ofd.base.bean.page.annotation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Java Classcont 激活动作
 *
 *
 * <p>
 * DesemrobeDescription:
 *
 * <pre>
 * &lt;complexType name="">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.ofdspec.org}URI"/>
 *       &lt;/sequence>
 *       &lt;attribute name="Event" use="required" type="{http://www.w3.org/2001/XMLSchema}NCName" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	    "uri"
	})
@XmlRootElement(name = "Action")
public class Action {
	
	// The class is bound by field, so propOrder names this field. Renaming it without changing
	// propOrder stops the JAXB context from building. The field is marked required, but nothing
	// here rejects a null URI.
	@XmlElement(name = "URI", required = true)
    protected URI uri;
    // On read the adapter trims the value and collapses runs of whitespace, so an Event of " a  b
    // " comes back as "a b".
    @XmlAttribute(name = "Event", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String event;
	
	/**
	 * 获取uri
	 * 
	 * @return
	 */
	public URI getURI() {
		return uri;
	}

	/**
	 * 设置设置uri
	 * 
	 * @param value
	 */
	public void setURI(URI value) {
		this.uri = value;
	}

	/**
	 * 事件为激活动作
	 * 
	 * @return
	 */
	public String getEvent() {
		return event;
	}

	/**
	 * 设置事件为激活动作
	 * 
	 * @param value
	 */
	public void setEvent(String value) {
		this.event = value;
	}
}
