/*
 * JAXB maps a ColorSpace element to this bean, with FIELD access, holding its required ID and Type
 * attributes and no child elements.
 */
package cfca.sadk.ofd.base.bean.publicres;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * 颜色空间：ID 及类型（GB、RGB、CMYK）
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "ColorSpace")
public class ColorSpace {

	/**
	 * The ID is a BigInteger, so values of any size parse.
	 */
	@XmlAttribute(name = "ID", required = true)
	protected BigInteger id;
	/**
	 * Type is collapsed on reading and is not checked against GB, RGB or CMYK.
	 */
	@XmlAttribute(name = "Type", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NCName")
	protected String type;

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
