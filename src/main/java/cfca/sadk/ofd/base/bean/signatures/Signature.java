/*
 * A JAXB binding for one entry of the signature list: a numeric ID, an optional type and the
 * location of that signature's own description file, each held as an XML attribute. Field access
 * means JAXB reads and writes the fields directly, so the getter and setter names play no part in
 * the XML.
 */
package cfca.sadk.ofd.base.bean.signatures;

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
 * Signatures.xml 中的一个签名：ID、类型及签名描述文件位置
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "Signature")
public class Signature {

    @XmlAttribute(name = "ID", required = true)
    protected BigInteger id;
    /**
     * On unmarshalling, CollapsedStringAdapter trims the Type value and folds inner whitespace
     * runs to a single space.
     */
    @XmlAttribute(name = "Type")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String type;
    @XmlAttribute(name = "BaseLoc", required = true)
    protected String baseLoc;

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

    public String getBaseLoc() {
        return baseLoc;
    }

    public void setBaseLoc(String value) {
        this.baseLoc = value;
    }

}
