/*
 * Signs a precomputed hash in software with the private key from the sign configuration, then
 * checks that signature against the signing certificate's public key. A mismatch is reported in
 * the returned SignResultInfo rather than thrown, so callers must check the result flag.
 */
package cfca.sadk.ofd.base.util;

import cfca.sadk.algorithm.common.Mechanism;
import cfca.sadk.algorithm.common.PKIException;
import cfca.sadk.lib.crypto.Session;
import cfca.sadk.lib.crypto.bcsoft.BCSoftLib;
import cfca.sadk.ofd.base.config.SignInfoConfig;
import cfca.sadk.util.Signature;
import cfca.sadk.x509.certificate.X509Cert;

import java.security.PrivateKey;

public class DefaultSigner extends AbstractSigner {

    @Override
    public SignResultInfo p1Sign(SignInfoConfig signInfo, byte[] hashValue) throws PKIException {
        SignResultInfo signResult = new SignResultInfo();
        // 签名的工具类
        Signature signature = new Signature(false);
        PrivateKey priKey = signInfo.getPrivateKey();
        if (null == priKey) {
            // A missing key is thrown as an exception, unlike a key and certificate mismatch,
            // which only marks the result as failed.
            throw new IllegalArgumentException("privateKey is null!");
        }

        X509Cert signCert = signInfo.getSignCert();
        Mechanism signAlg = signInfo.getSignAlg();
        // The same software session is used for both signing and verifying, with the same
        // mechanism type, so the check tests only whether the key and certificate belong together.
        Session session = BCSoftLib.INSTANCE();
        // 数字签名
        byte[] signedValue = signature.p1SignByHash(signAlg.getMechanismType(), hashValue, priKey, session);
        // 验签 - 普通验签
        boolean verifyResult = signature.p1VerifyByHash(signAlg.getMechanismType(), hashValue, signedValue, signCert.getPublicKey(), session);
        if (!verifyResult) {
            signResult.setSignResult(false);
            signResult.setFailReason("SignCert is not match PrivateKey!");
        } else {
            signResult.setSignData(signedValue);
            signResult.setSignResult(true);
        }
        return signResult;
    }
}
