/*
 * JAXB maps the Signature root to a SignedInfo child followed by a SignedValue child, in the order
 * propOrder fixes. FIELD access binds the fields directly.
 */
package cfca.sadk.ofd.base.bean.signature;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * 签名描述文件 Signature.xml：签名信息及签名值文件位置
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "signedInfo", "signedValue" })
@XmlRootElement(name = "Signature")
public class Signature {

    @XmlElement(name = "SignedInfo", required = true)
    protected SignedInfo signedInfo;
    // SignedValue holds the location of the signature value, not the value, and the text is
    // whitespace-collapsed when read.
    @XmlElement(name = "SignedValue", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String signedValue;

    public SignedInfo getSignedInfo() {
        return signedInfo;
    }

    public void setSignedInfo(SignedInfo value) {
        this.signedInfo = value;
    }

    public String getSignedValue() {
        return signedValue;
    }

    public void setSignedValue(String value) {
        this.signedValue = value;
    }

}
