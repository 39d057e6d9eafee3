/*
 * Holds one certificate digest entry: a printable-string type and the digest octets, kept as a
 * two-element DER sequence in that order. getInstance and the sequence constructor parse it, and
 * the field constructor builds one for encoding.
 */
package cfca.sadk.ofd.base.asn1;

import cfca.sadk.org.bouncycastle.asn1.ASN1EncodableVector;
import cfca.sadk.org.bouncycastle.asn1.ASN1Object;
import cfca.sadk.org.bouncycastle.asn1.ASN1OctetString;
import cfca.sadk.org.bouncycastle.asn1.ASN1Primitive;
import cfca.sadk.org.bouncycastle.asn1.ASN1Sequence;
import cfca.sadk.org.bouncycastle.asn1.DERPrintableString;
import cfca.sadk.org.bouncycastle.asn1.DERSequence;
import cfca.sadk.org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;

import java.util.Enumeration;

/**
 * 电子印章证书摘要详细数据结构
 */
public class CertDigestObj extends ASN1Object implements PKCSObjectIdentifiers {

    private DERPrintableString objType;

    private ASN1OctetString certDigestValue;

    public static CertDigestObj getInstance(Object o) {
        if (o instanceof CertDigestObj) {
            return (CertDigestObj) o;
        }

        if (o != null) {
            return new CertDigestObj(ASN1Sequence.getInstance(o));
        }

        return null;
    }

    public CertDigestObj(DERPrintableString objType, ASN1OctetString certDigestValue) {
        this.objType = objType;
        this.certDigestValue = certDigestValue;
    }

    /**
     * Reads the first two elements in order and ignores any extra ones; a shorter sequence makes
     * nextElement throw NoSuchElementException.
     */
    public CertDigestObj(ASN1Sequence seq) {
        Enumeration e = seq.getObjects();
        objType = DERPrintableString.getInstance(e.nextElement());
        certDigestValue = ASN1OctetString.getInstance(e.nextElement());
    }

    public DERPrintableString getObjType() {
        return objType;
    }

    public ASN1OctetString getCertDigestValue() {

        return certDigestValue;
    }

    /**
     * The field order must match the parsing constructor, type first and then digest, so that an
     * encode-decode round trip gives back the same fields.
     */
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(objType);
        v.add(certDigestValue);
        return new DERSequence(v);
    }

}
