/*
 * Stand-in for the maker's crypto toolkit (not available here): the process-wide trust certificates,
 * and the check of a certificate's signature against its issuer among them.
 */
package cfca.sadk.x509.certificate;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cfca.sadk.algorithm.common.PKIException;
import cfca.sadk.lib.crypto.bcsoft.BCSoftLib;
import cfca.sadk.org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;

public final class X509CertVerifier {

    /** trust certificates by subject */
    private static final Map<String, X509Cert> TRUST_CERTS = new ConcurrentHashMap<String, X509Cert>();

    private X509CertVerifier() {
    }

    public static void updateTrustCertsMap(X509Cert cert) throws PKIException {
        if (cert == null) {
            throw new PKIException("trust cert is null");
        }
        TRUST_CERTS.put(cert.getSubject(), cert);
    }

    /** @return true when the certificate is signed by a trust certificate named as its issuer */
    public static boolean validateCertSign(X509Cert cert) throws PKIException {
        X509Cert issuer = TRUST_CERTS.get(cert.getIssuer());
        if (issuer == null) {
            return false;
        }
        try {
            return cert.getHolder().isSignatureValid(new JcaContentVerifierProviderBuilder().setProvider(BCSoftLib.PROVIDER).build(issuer.getHolder()));
        } catch (Exception e) {
            throw new PKIException("validateCertSign failed: " + e.getMessage(), e);
        }
    }
}
