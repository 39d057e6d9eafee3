package cfca.sadk.ofd.base.bean.documentres;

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
 *         &lt;element ref="{http://www.ofdspec.org}MultiMedia" maxOccurs="unbounded"/>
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

	// Mapped as the MultiMedia children in the ofdspec.org namespace, in document order. The
	// required flag is only checked when a schema is set on the marshaller or unmarshaller, so
	// an empty list is simply left out of the output.
	@XmlElement(name = "MultiMedia", required = true)
	protected List<MultiMedia> multiMedia;

	/**
	 * 获取 multiMedia 属性的值。
	 * 
	 * @return the live list of {@link MultiMedia } objects
	 * 
	 */
	public List<MultiMedia> getMultiMedia() {
		if (multiMedia == null) {
			multiMedia = new ArrayList<MultiMedia>();
		}
		return multiMedia;
	}

	/**
	 * 设置 multiMedia 属性的值。
	 * 
	 */
	public void setMultiMedia(List<MultiMedia> value) {
		this.multiMedia = value;
	}

}
