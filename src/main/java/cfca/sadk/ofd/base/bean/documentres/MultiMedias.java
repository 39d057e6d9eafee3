package cfca.sadk.ofd.base.bean.documentres;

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
 *         &lt;element ref="{http://www.ofdspec.org}MultiMedia"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "multiMedia" })
@XmlRootElement(name = "MultiMedias")
public class MultiMedias {

	// Mapped as the single MultiMedia child in the ofdspec.org namespace. The required flag is
	// only checked when a schema is set on the marshaller or unmarshaller, so a null field is
	// simply left out of the output.
	@XmlElement(name = "MultiMedia", required = true)
	protected MultiMedia multiMedia;

	/**
	 * 获取 multiMedia 属性的值。
	 * 
	 * @return possible object is {@link MultiMedia }
	 * 
	 */
	public MultiMedia getMultiMedia() {
		return multiMedia;
	}

	/**
	 * 设置 multiMedia 属性的值。
	 * 
	 */
	public void setMultiMedia(MultiMedia value) {
		this.multiMedia = value;
	}

}
