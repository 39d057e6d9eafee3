/*
 * Stand-in for the maker's crypto toolkit (not available here): a certificate revocation list.
 */
package cfca.sadk.x509.certificate;

import java.io.IOException;

import cfca.sadk.org.bouncycastle.asn1.ASN1Primitive;
import cfca.sadk.org.bouncycastle.asn1.x509.CertificateList;

public class X509CRL {

    private final CertificateList certificateList;

    public X509CRL(byte[] data) throws IOException {
        certificateList = CertificateList.getInstance(ASN1Primitive.fromByteArray(X509Cert.toDer(data)));
    }

    public CertificateList getCertificateList() {
        return certificateList;
    }
}
