/*
 * Reads a PKCS#10 request and accepts it only when it is signed with sm3WithSM2Encryption. It
 * returns the request's SM2 public key as Base64 of a fixed 132-byte layout.
 */
package cfca.sadk.ofd.base.tax;

import cfca.org.slf4j.Logger;
import cfca.org.slf4j.LoggerFactory;
import cfca.sadk.algorithm.sm2.SM2PublicKey;
import cfca.sadk.asn1.pkcs.PKCS10;
import cfca.sadk.util.Base64;

public class PublicKeyUtil {
    private static Logger businessLog = LoggerFactory.getLogger(PublicKeyUtil.class);

    public static byte[] genSM2PubKey(byte[] p10Data) throws Exception {
        long start = System.currentTimeMillis();
        businessLog.info("genSM2PubKey start...");
        try {
            PKCS10 req = new PKCS10();
            req.load(p10Data);
            // Any other algorithm name raises an exception, which the catch logs and rethrows.
            if (!req.getSignatureAlgorithm().equals("sm3WithSM2Encryption")) {
                throw new Exception("signAlg must be SM2!");
            }
            SM2PublicKey pubKey = (SM2PublicKey) req.getPublicKey();
            byte[] pubx = pubKey.getPubX();
            byte[] puby = pubKey.getPubY();
            // 固定132字节结构：X坐标位于偏移36，Y坐标位于偏移100
            byte[] finalPubKey = new byte[132];
            // Exactly 32 bytes are copied from each coordinate; a shorter array makes arraycopy
            // throw IndexOutOfBoundsException.
            System.arraycopy(pubx, 0, finalPubKey, 36, 32);
            System.arraycopy(puby, 0, finalPubKey, 100, 32);
            // All bytes not set here or by the copies stay zero.
            finalPubKey[1] = 1;
            return Base64.encode(finalPubKey);
        } catch (Exception e) {
            businessLog.error("genSM2PubKey failed", e);
            throw e;
        } finally {
            // Runs on success and on failure, so the elapsed time is logged either way.
            long end = System.currentTimeMillis();
            businessLog.info("genSM2PubKey end...cost=" + (end - start) + " ms");
        }

    }
}
