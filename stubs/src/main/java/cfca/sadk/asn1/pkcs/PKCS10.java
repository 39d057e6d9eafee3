/*
 * Stand-in for the maker's crypto toolkit (not available here): a PKCS#10 certificate request.
 */
package cfca.sadk.asn1.pkcs;

import java.security.PublicKey;
import java.security.interfaces.ECPublicKey;

import cfca.sadk.algorithm.common.PKIException;
import cfca.sadk.algorithm.sm2.SM2PublicKey;
import cfca.sadk.lib.crypto.bcsoft.BCSoftLib;
import cfca.sadk.org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import cfca.sadk.org.bouncycastle.operator.DefaultAlgorithmNameFinder;
import cfca.sadk.org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequest;
import cfca.sadk.org.bouncycastle.util.encoders.Base64;

public class PKCS10 {

    private JcaPKCS10CertificationRequest request;

    public void load(byte[] data) throws PKIException {
        try {
            byte[] der = data;
            if (data.length > 0 && data[0] != 0x30) {
                der = Base64.decode(new String(data, "US-ASCII").replaceAll("-----[^-]*-----", "").replaceAll("\\s", ""));
            }
            request = new JcaPKCS10CertificationRequest(der).setProvider(BCSoftLib.PROVIDER);
        } catch (Exception e) {
            throw new PKIException("bad PKCS#10 request: " + e.getMessage(), e);
        }
    }

    public String getSignatureAlgorithm() {
        if (GMObjectIdentifiers.sm2sign_with_sm3.equals(request.getSignatureAlgorithm().getAlgorithm())) {
            return "sm3WithSM2Encryption";
        }
        return new DefaultAlgorithmNameFinder().getAlgorithmName(request.getSignatureAlgorithm());
    }

    public PublicKey getPublicKey() throws PKIException {
        try {
            PublicKey key = request.getPublicKey();
            boolean sm2 = GMObjectIdentifiers.sm2p256v1.equals(request.getSubjectPublicKeyInfo().getAlgorithm().getParameters());
            return sm2 ? new SM2PublicKey((ECPublicKey) key) : key;
        } catch (Exception e) {
            throw new PKIException("bad public key: " + e.getMessage(), e);
        }
    }
}
