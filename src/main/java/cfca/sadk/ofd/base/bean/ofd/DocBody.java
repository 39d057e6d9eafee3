package cfca.sadk.ofd.base.bean.ofd;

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
 *         &lt;element ref="{http://www.ofdspec.org}DocInfo"/>
 *         &lt;element ref="{http://www.ofdspec.org}DocRoot"/>
 *         &lt;element ref="{http://www.ofdspec.org}Signatures"/>
 *         &lt;element ref="{http://www.ofdspec.org}CustomDatas"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "docInfo", "docRoot", "signatures", "customDatas" })
@XmlRootElement(name = "DocBody")
public class DocBody {

	// Children are written in propOrder order: DocInfo, DocRoot, Signatures, CustomDatas. Renaming
	// a field requires the same change in propOrder, or the JAXB context fails to build.
	@XmlElement(name = "DocInfo", required = true)
	protected DocInfo docInfo;
	// DocRoot and Signatures are plain String text with no whitespace adapter, so their text is
	// kept exactly as read.
	@XmlElement(name = "DocRoot", required = true)
	protected String docRoot;
	@XmlElement(name = "Signatures", required = true)
	protected String signatures;
	// A null value is omitted on marshal; nothing here enforces required.
	@XmlElement(name = "CustomDatas", required = true)
	protected CustomDatas customDatas;

	/**
	 * 获取 docInfo 属性的值。
	 * 
	 * @return possible object is {@link DocInfo }
	 * 
	 */
	public DocInfo getDocInfo() {
		return docInfo;
	}

	/**
	 * 设置 docInfo 属性的值。
	 * 
	 */
	public void setDocInfo(DocInfo value) {
		this.docInfo = value;
	}

	/**
	 * 获取 docRoot 属性的值。
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDocRoot() {
		return docRoot;
	}

	/**
	 * 设置 docRoot 属性的值。
	 * 
	 */
	public void setDocRoot(String value) {
		this.docRoot = value;
	}

	/**
	 * 获取 signatures 属性的值。
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSignatures() {
		return signatures;
	}

	/**
	 * 设置 signatures 属性的值。
	 * 
	 */
	public void setSignatures(String value) {
		this.signatures = value;
	}

	/**
	 * 获取 customDatas 属性的值。
	 * 
	 * @return possible object is {@link CustomDatas }
	 * 
	 */
	public CustomDatas getCustomDatas() {
		return customDatas;
	}

	/**
	 * 设置 customDatas 属性的值。
	 * 
	 */
	public void setCustomDatas(CustomDatas value) {
		this.customDatas = value;
	}

}
