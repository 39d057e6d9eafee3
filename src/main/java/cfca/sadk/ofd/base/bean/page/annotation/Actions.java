package cfca.sadk.ofd.base.bean.page.annotation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java Classcont 激活动作列表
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
 *         &lt;element ref="{http://www.ofdspec.org}Action"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	    "action"
	})
@XmlRootElement(name = "Actions")
public class Actions {
	
	// This holds a single Action, not a list, so only one Action is kept per Actions element. The
	// field name is tied to propOrder above.
	@XmlElement(name = "Action", required = true)
    protected Action action;

	/**
	 * 获取激活动作
	 * 
	 * @return
	 */
	public Action getAction() {
		return action;
	}

	/**
	 * 设置激活动作
	 * 
	 * @param value
	 */
	public void setAction(Action value) {
		this.action = value;
	}
}
