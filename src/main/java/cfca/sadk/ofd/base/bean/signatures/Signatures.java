/*
 * A JAXB binding for the root of the signature list, holding the highest signature ID handed out
 * and one Signature child; propOrder writes MaxSignId before Signature.
 */
package cfca.sadk.ofd.base.bean.signatures;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 签名列表文件 Signatures.xml
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "maxSignId", "signature" })
@XmlRootElement(name = "Signatures")
public class Signatures {

    // Held as BigInteger, the same type as the ID on Signature.
    @XmlElement(name = "MaxSignId")
    protected BigInteger maxSignId;
    // A new Signatures.xml holds one Signature; later ones are added with dom4j.
    @XmlElement(name = "Signature")
    protected Signature signature;

    public BigInteger getMaxSignId() {
        return maxSignId;
    }

    public void setMaxSignId(BigInteger value) {
        this.maxSignId = value;
    }

    public Signature getSignature() {
        return signature;
    }

    public void setSignature(Signature value) {
        this.signature = value;
    }

}
