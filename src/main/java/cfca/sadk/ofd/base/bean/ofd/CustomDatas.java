package cfca.sadk.ofd.base.bean.ofd;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * anonymous complex type的 Java 类。
 * 
 * <p>
 * 以下模式片段指定包含在此类中的预期内容。
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.ofdspec.org}CustomData" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "customData" })
@XmlRootElement(name = "CustomDatas")
public class CustomDatas {

	// Each list entry becomes one sibling CustomData element directly under CustomDatas.
	@XmlElement(name = "CustomData", required = true)
	protected List<CustomData> customData;

	/**
	 * Gets the value of the customData property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the customData property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getCustomData().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link CustomData }
	 * 
	 * 
	 */
	public List<CustomData> getCustomData() {
		// Created lazily, so a new object or one read without CustomData children returns an
		// empty, modifiable list instead of null. With no setter, adding to this list is the only
		// way to fill it.
		if (customData == null) {
			customData = new ArrayList<CustomData>();
		}
		return this.customData;
	}

}
