/*
 * Stand-in for the maker's crypto toolkit (not available here): PKCS#1 signatures (SM3withSM2 with the
 * default user id, SHA1withRSA, SHA256withRSA) over a message or over a hash already computed, and the
 * check of an attached PKCS#7 (CMS) signed message.
 */
package cfca.sadk.util;

import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SignatureException;

import cfca.sadk.algorithm.common.Mechanism;
import cfca.sadk.algorithm.common.PKIException;
import cfca.sadk.lib.crypto.Session;
import cfca.sadk.lib.crypto.bcsoft.BCSoftLib;
import cfca.sadk.org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import cfca.sadk.org.bouncycastle.asn1.x509.DigestInfo;
import cfca.sadk.org.bouncycastle.cert.X509CertificateHolder;
import cfca.sadk.org.bouncycastle.cms.CMSSignedData;
import cfca.sadk.org.bouncycastle.cms.SignerInformation;
import cfca.sadk.org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import cfca.sadk.org.bouncycastle.crypto.CipherParameters;
import cfca.sadk.org.bouncycastle.crypto.params.ParametersWithRandom;
import cfca.sadk.org.bouncycastle.crypto.signers.SM2Signer;
import cfca.sadk.org.bouncycastle.crypto.signers.StandardDSAEncoding;
import cfca.sadk.org.bouncycastle.jcajce.provider.asymmetric.util.ECUtil;
import cfca.sadk.org.bouncycastle.operator.DefaultDigestAlgorithmIdentifierFinder;
import cfca.sadk.org.bouncycastle.operator.DefaultSignatureAlgorithmIdentifierFinder;
import cfca.sadk.x509.certificate.X509Cert;

/**
 * Computes PKCS#1 signatures through the relocated BouncyCastle provider. Over a ready hash, SM2
 * signs with that hash as its e value, and RSA wraps the hash in a DER DigestInfo for NONEwithRSA.
 * Verifying an attached CMS message checks every signer and keeps the last signer's certificate in
 * a field for getSignerCert.
 */
public class Signature {

    private X509Cert signerCert;

    public Signature() {
    }

    public Signature(boolean unused) {
    }

    public byte[] p1SignMessage(String alg, byte[] message, PrivateKey key, Session session) throws PKIException {
        try {
            java.security.Signature signer = java.security.Signature.getInstance(alg, BCSoftLib.PROVIDER);
            signer.initSign(key);
            signer.update(message);
            return signer.sign();
        } catch (Exception e) {
            throw new PKIException("p1SignMessage failed: " + e.getMessage(), e);
        }
    }

    public boolean p1VerifyMessage(String alg, byte[] message, byte[] signature, PublicKey key, Session session) throws PKIException {
        try {
            java.security.Signature verifier = java.security.Signature.getInstance(alg, BCSoftLib.PROVIDER);
            verifier.initVerify(key);
            verifier.update(message);
            return verifier.verify(signature);
        } catch (SignatureException e) {
            return false;
        } catch (Exception e) {
            throw new PKIException("p1VerifyMessage failed: " + e.getMessage(), e);
        }
    }

    /** Signs a hash as it is: for SM2 the e value (SM3 over Z and the message), for RSA the digest. */
    public byte[] p1SignByHash(String alg, byte[] hash, PrivateKey key, Session session) throws PKIException {
        try {
            if (isSM2(alg)) {
                SM2Signer signer = hashSigner(hash);
                signer.init(true, new ParametersWithRandom(ECUtil.generatePrivateKeyParameter(key)));
                return signer.generateSignature();
            }
            java.security.Signature signer = java.security.Signature.getInstance("NONEwithRSA", BCSoftLib.PROVIDER);
            signer.initSign(key);
            signer.update(digestInfo(alg, hash));
            return signer.sign();
        } catch (Exception e) {
            throw new PKIException("p1SignByHash failed: " + e.getMessage(), e);
        }
    }

    public boolean p1VerifyByHash(String alg, byte[] hash, byte[] signature, PublicKey key, Session session) throws PKIException {
        try {
            if (isSM2(alg)) {
                SM2Signer signer = hashSigner(hash);
                CipherParameters pub = ECUtil.generatePublicKeyParameter(key);
                signer.init(false, pub);
                return signer.verifySignature(signature);
            }
            java.security.Signature verifier = java.security.Signature.getInstance("NONEwithRSA", BCSoftLib.PROVIDER);
            verifier.initVerify(key);
            verifier.update(digestInfo(alg, hash));
            return verifier.verify(signature);
        } catch (SignatureException e) {
            return false;
        } catch (Exception e) {
            throw new PKIException("p1VerifyByHash failed: " + e.getMessage(), e);
        }
    }

    private static boolean isSM2(String alg) {
        return new Mechanism("SM3withSM2").equals(alg);
    }

    /** an SM2 signer that takes the given hash as its e value */
    private static SM2Signer hashSigner(final byte[] hash) {
        return new SM2Signer(StandardDSAEncoding.INSTANCE) {
            @Override
            protected BigInteger calculateE(BigInteger n, byte[] message) {
                return new BigInteger(1, hash);
            }
        };
    }

    private static byte[] digestInfo(String alg, byte[] hash) throws java.io.IOException {
        AlgorithmIdentifier sigAlg = new DefaultSignatureAlgorithmIdentifierFinder().find(alg);
        return new DigestInfo(new DefaultDigestAlgorithmIdentifierFinder().find(sigAlg), hash).getEncoded("DER");
    }

    /** Verifies an attached CMS SignedData and keeps its signer's certificate. */
    public boolean p7VerifyMessageAttach(byte[] p7, Session session) throws PKIException {
        try {
            CMSSignedData signedData = new CMSSignedData(p7);
            if (signedData.getSignedContent() == null || signedData.getSignerInfos().size() == 0) {
                return false;
            }
            for (SignerInformation signer : signedData.getSignerInfos().getSigners()) {
                java.util.Collection<?> certs = signedData.getCertificates().getMatches(signer.getSID());
                if (certs.isEmpty()) {
                    return false;
                }
                X509CertificateHolder holder = (X509CertificateHolder) certs.iterator().next();
                if (!signer.verify(new JcaSimpleSignerInfoVerifierBuilder().setProvider(BCSoftLib.PROVIDER).build(holder))) {
                    return false;
                }
                signerCert = new X509Cert(holder.getEncoded());
            }
            return true;
        } catch (Exception e) {
            throw new PKIException("p7VerifyMessageAttach failed: " + e.getMessage(), e);
        }
    }

    public X509Cert getSignerCert() {
        return signerCert;
    }
}
