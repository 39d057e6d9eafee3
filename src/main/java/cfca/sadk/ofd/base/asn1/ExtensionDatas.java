/*
 * Keeps an ASN.1 sequence of extension data opaque: it is stored as given and encoded back
 * unchanged, and its elements are never inspected.
 */
package cfca.sadk.ofd.base.asn1;

import cfca.sadk.org.bouncycastle.asn1.ASN1Object;
import cfca.sadk.org.bouncycastle.asn1.ASN1Primitive;
import cfca.sadk.org.bouncycastle.asn1.ASN1Sequence;
import cfca.sadk.org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;

public class ExtensionDatas extends ASN1Object implements PKCSObjectIdentifiers {

    private ASN1Sequence extDatas;

    /**
     * Input of the same type is returned as is, null yields null, and anything else must be
     * convertible by ASN1Sequence.getInstance.
     */
    public static ExtensionDatas getInstance(Object o) {
        if (o instanceof ExtensionDatas) {
            return (ExtensionDatas) o;
        }

        if (o != null) {
            return new ExtensionDatas(ASN1Sequence.getInstance(o));
        }

        return null;
    }

    public ExtensionDatas(ASN1Sequence seq) {
        extDatas = seq;
    }

    public ASN1Primitive toASN1Primitive() {
        return extDatas;
    }

}
