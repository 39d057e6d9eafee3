package cfca.sadk.ofd.base.bean.documentres;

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
 *         &lt;element ref="{http://www.ofdspec.org}MultiMedias"/>
 *       &lt;/sequence>
 *       &lt;attribute name="BaseLoc" use="required" type="{http://www.w3.org/2001/XMLSchema}NCName" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "multiMedias" })
@XmlRootElement(name = "Res")
public class Res {

	// MultiMedias is the only child in propOrder. BaseLoc is an attribute, so it is not listed
	// there.
	@XmlElement(name = "MultiMedias", required = true)
	protected MultiMedias multiMedias;
	// BaseLoc is collapsed only on read, e.g. " x  y " becomes "x y". NCName is just the declared
	// schema type, and nothing here checks that the value fits it.
	@XmlAttribute(name = "BaseLoc", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NCName")
	protected String baseLoc;

	/**
	 * 获取 multiMedias 属性的值。
	 * 
	 * @return possible object is {@link MultiMedias }
	 * 
	 */
	public MultiMedias getMultiMedias() {
		return multiMedias;
	}

	/**
	 * 设置 multiMedias 属性的值。
	 * 
	 */
	public void setMultiMedias(MultiMedias value) {
		this.multiMedias = value;
	}

	/**
	 * 获取 baseLoc 属性的值。
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getBaseLoc() {
		return baseLoc;
	}

	/**
	 * 设置 baseLoc 属性的值。
	 * 
	 */
	public void setBaseLoc(String value) {
		this.baseLoc = value;
	}

}
