/*
 * JAXB maps a MultiMedia element to this bean, with ID and Type attributes and a MediaFile child
 * element. FIELD access binds the fields directly.
 */
package cfca.sadk.ofd.base.bean.documentres;

import java.math.BigInteger;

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
 * 多媒体资源：ID、类型（如 Image）及资源文件位置
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "mediaFile" })
@XmlRootElement(name = "MultiMedia")
public class MultiMedia {

	// The MediaFile text is whitespace-collapsed when read.
	@XmlElement(name = "MediaFile", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String mediaFile;
	@XmlAttribute(name = "ID", required = true)
	protected BigInteger id;
	// Type is typed NCName in the schema and collapsed on reading, but it is stored as a plain
	// string with no check against a set of values.
	@XmlAttribute(name = "Type", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NCName")
	protected String type;

	public String getMediaFile() {
		return mediaFile;
	}

	public void setMediaFile(String value) {
		this.mediaFile = value;
	}

	public BigInteger getID() {
		return id;
	}

	public void setID(BigInteger value) {
		this.id = value;
	}

	public String getType() {
		return type;
	}

	public void setType(String value) {
		this.type = value;
	}

}
