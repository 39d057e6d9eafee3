/*
 * Wraps an ASN.1 sequence of certificate digest entries. Each element is decoded into a
 * CertDigestObj only when the array is requested, and encoding returns the same sequence the
 * object was built from.
 */
package cfca.sadk.ofd.base.asn1;

import cfca.sadk.org.bouncycastle.asn1.ASN1Object;
import cfca.sadk.org.bouncycastle.asn1.ASN1Primitive;
import cfca.sadk.org.bouncycastle.asn1.ASN1Sequence;

/**
 * @ClassName: CertDigestList
 * @Description: 电子印章证书摘要列表
 *
 */
public class CertDigestList extends ASN1Object {

    private ASN1Sequence content;

    private CertDigestList(ASN1Sequence seq) {
        content = seq;
    }

    /**
     * Input that is already wrapped is returned as is, and null gives null; anything else goes
     * through ASN1Sequence.getInstance.
     */
    public static CertDigestList getInstance(Object o) {
        if (o instanceof CertDigestList) {
            return (CertDigestList) o;
        }

        if (o != null) {
            return new CertDigestList(ASN1Sequence.getInstance(o));
        }

        return null;
    }

    /**
     * The array has one slot per sequence element, each filled through CertDigestObj.getInstance,
     * so an empty sequence gives an empty array.
     */
    public CertDigestObj[] toCertDigestArray() {
        CertDigestObj[] result = new CertDigestObj[content.size()];
        for (int i = 0; i != result.length; i++) {
            result[i] = CertDigestObj.getInstance(content.getObjectAt(i));
        }
        return result;
    }

    public ASN1Primitive toASN1Primitive() {
        return content;
    }

}
