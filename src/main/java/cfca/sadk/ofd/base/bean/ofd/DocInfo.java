package cfca.sadk.ofd.base.bean.ofd;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * anonymous complex type的 Java 类。
 * 
 * <p>
 * 以下模式片段指定包含在此类中的预期内容。
 * 
 * <pre>
 * 
 * &lt;complexType>
 * 
 *   &lt;complexContent>
 * 
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 * 
 *       &lt;sequence>
 * 
 *         &lt;element ref="{http://www.ofdspec.org}Creator"/>
 * 
 *         &lt;element ref="{http://www.ofdspec.org}CreationDate"/>
 * 
 *         &lt;element ref="{http://www.ofdspec.org}ModDate"/>
 * 
 *         &lt;element ref="{http://www.ofdspec.org}DocID"/>
 * 
 *         &lt;element ref="{http://www.ofdspec.org}Title"/>
 * 
 *         &lt;element ref="{http://www.ofdspec.org}Author"/>
 * 
 *       &lt;/sequence>
 * 
 *     &lt;/restriction>
 * 
 *   &lt;/complexContent>
 * 
 * &lt;/complexType>
 * 
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "creator", "creationDate", "modDate", "docID", "title", "author" })
@XmlRootElement(name = "DocInfo")
public class DocInfo {

	// Elements are written in propOrder order. Creator and DocID have no adapter, so their
	// whitespace is kept as read.
	@XmlElement(name = "Creator", required = true)
	protected String creator;
	// CreationDate and ModDate are collapsed only on read, e.g. " a   b " becomes "a b". NMTOKEN
	// is only the declared schema type, and the setters store any string unchanged.
	@XmlElement(name = "CreationDate", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NMTOKEN")
	protected String creationDate;
	@XmlElement(name = "ModDate", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NMTOKEN")
	protected String modDate;
	@XmlElement(name = "DocID", required = true)
	protected String docID;
	// Title and Author are declared NCName, but without a schema set nothing rejects values with
	// spaces or colons. Collapsing happens on read only.
	@XmlElement(name = "Title", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NCName")
	protected String title;
	@XmlElement(name = "Author", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NCName")
	protected String author;

	/**
	 * 获取 creator 属性的值。
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCreator() {
		return creator;
	}

	/**
	 * 设置 creator 属性的值。
	 * 
	 */
	public void setCreator(String value) {
		this.creator = value;
	}

	/**
	 * 获取 creationDate 属性的值。
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCreationDate() {
		return creationDate;
	}

	/**
	 * 设置 creationDate 属性的值。
	 * 
	 */
	public void setCreationDate(String value) {
		this.creationDate = value;
	}

	/**
	 * 获取 modDate 属性的值。
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getModDate() {
		return modDate;
	}

	/**
	 * 设置 modDate 属性的值。
	 * 
	 */
	public void setModDate(String value) {
		this.modDate = value;
	}

	/**
	 * 获取 docID 属性的值。
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDocID() {
		return docID;
	}

	/**
	 * 设置 docID 属性的值。
	 * 
	 */
	public void setDocID(String value) {
		this.docID = value;
	}

	/**
	 * 获取 title 属性的值。
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * 设置 title 属性的值。
	 * 
	 */
	public void setTitle(String value) {
		this.title = value;
	}

	/**
	 * 获取 author 属性的值。
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getAuthor() {
		return author;
	}

	/**
	 * 设置 author 属性的值。
	 * 
	 */
	public void setAuthor(String value) {
		this.author = value;
	}

}
