/*
 * Wraps an ASN.1 sequence of certificates and turns it into X.509 Certificate objects. Each
 * element may be a certificate structure or an octet string that carries one in encoded form. The
 * sequence is kept as given and returned unchanged on encoding.
 */
package cfca.sadk.ofd.base.asn1;

import cfca.sadk.algorithm.common.PKIException;
import cfca.sadk.org.bouncycastle.asn1.ASN1Object;
import cfca.sadk.org.bouncycastle.asn1.ASN1OctetString;
import cfca.sadk.org.bouncycastle.asn1.ASN1Primitive;
import cfca.sadk.org.bouncycastle.asn1.ASN1Sequence;
import cfca.sadk.org.bouncycastle.asn1.x509.Certificate;

import java.io.IOException;

/**
 * @ClassName: CertInfoList
 * @Description: 证书列表
 */
public class CertInfoList extends ASN1Object {

    private ASN1Sequence content;

    private CertInfoList(ASN1Sequence seq) {
        content = seq;
    }

    public static CertInfoList getInstance(Object o) {
        if (o instanceof CertInfoList) {
            return (CertInfoList) o;
        }

        if (o != null) {
            return new CertInfoList(ASN1Sequence.getInstance(o));
        }

        return null;
    }

    /**
     * The array has one slot per element. An octet-string element is unwrapped and its bytes are
     * parsed as a certificate; any other element is handed to Certificate.getInstance directly.
     */
    public Certificate[] toCertificateArray() throws PKIException, IOException {
        Certificate[] result = new Certificate[content.size()];

        for (int i = 0; i != result.length; i++) {

            if (content.getObjectAt(i) instanceof ASN1OctetString) {
                byte[] certData = ASN1OctetString.getInstance(content.getObjectAt(i)).getOctets();
                result[i] = Certificate.getInstance(certData);
            }
            else {
                result[i] = Certificate.getInstance(content.getObjectAt(i));
            }
        }
        return result;
    }

    public ASN1Primitive toASN1Primitive() {
        return content;
    }

}
