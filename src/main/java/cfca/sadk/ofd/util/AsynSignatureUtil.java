/*
 * Splits OFD signing into two calls for when the private key is held elsewhere.
 * createBlankSignature turns on asynchronous mode, clears the private key in the given
 * SignInfoConfig and lets SignatureUtil.signLocation place the seal and produce the data to be
 * signed. Once the external signer returns, combineExternalSignature unzips the OFD and finds the
 * SignedValue.dat of the given signature ID. It checks the supplied signature against that entry's
 * ToSign part with the signer certificate's public key, then stores it with an optional timestamp
 * and re-zips the package. Loading the class runs VersionInfo.environments once.
 */
package cfca.sadk.ofd.util;

import cfca.org.slf4j.Logger;
import cfca.org.slf4j.LoggerFactory;
import cfca.sadk.algorithm.common.Mechanism;
import cfca.sadk.lib.crypto.bcsoft.BCSoftLib;
import cfca.sadk.ofd.base.asn1.SES_Signature;
import cfca.sadk.ofd.base.asn1.SESeal;
import cfca.sadk.ofd.base.common.CFCATSAClient;
import cfca.sadk.ofd.base.common.StringUtil;
import cfca.sadk.ofd.base.common.ZipUtil;
import cfca.sadk.ofd.base.config.SignAppearance;
import cfca.sadk.ofd.base.config.SignInfoConfig;
import cfca.sadk.ofd.base.config.VersionInfo;
import cfca.sadk.ofd.base.exception.SealException;
import cfca.sadk.ofd.base.seal.SealResultInfo;
import cfca.sadk.ofd.base.seal.SealXMLUtil;
import cfca.sadk.org.bouncycastle.asn1.DERBitString;
import cfca.sadk.util.Base64;
import cfca.sadk.util.Signature;
import cfca.sadk.x509.certificate.X509Cert;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.PublicKey;
import java.util.Map;

/**
 * 
 * (客户端生成签章相关工具类)
 * 
 */
public class AsynSignatureUtil {

    private static Logger businessLog = LoggerFactory.getLogger(AsynSignatureUtil.class);

    static {
        VersionInfo.environments();
    }

    /**
     * 
     * (创建待签字节流, 分布式调用, 分布式第一步)
     * 
     * @param ofdDatas
     * @param eSseal {@link SESeal} 印章基本信息配置
     * @param appearance {@link SignAppearance}印章位置展示配置
     * @param signInfo   {@link SignInfoConfig}
     * @return {@link SealResultInfo} signData 生成的待签字节流数据
     * @throws SealException
     */
    public static SealResultInfo createBlankSignature(byte[] ofdDatas, SESeal eSseal,
            SignAppearance appearance, SignInfoConfig signInfo) throws SealException {

        long start = System.currentTimeMillis();
        businessLog.info("createBlankSignature start...");
        // Checked before the try, so a null signInfo is thrown as IllegalArgumentException without
        // being logged or wrapped.
        if (null == signInfo) {
            throw new IllegalArgumentException("signInfo is null!");
        }
        try {

            // signInfo is changed in place, so the caller's object stays in asynchronous mode with
            // no private key after this call.
            signInfo.setAsyn(true);
            signInfo.setPrivateKey(null);

            return SignatureUtil.signLocation(ofdDatas, eSseal, appearance, signInfo);
        } catch (SealException e) {
            businessLog.error("createBlankSignature failed:", e);
            throw e;
        } catch (Exception e) {
            businessLog.error("createBlankSignature failed:", e);
            throw new SealException("createBlankSignature failed:", e);
        } finally {
            long end = System.currentTimeMillis();
            businessLog.info("createBlankSignature end...cost= " + (end - start) + " ms");
        }
    }

    /**
     * 
     * (创建待签字节流, 分布式调用, 分布式步骤1)
     * 
     * @param inputStream
     * @param eSseal {@link SESeal} 印章基本信息配置
     * @param appearance {@link SignAppearance}印章位置展示配置
     * @param signInfo
     * @return
     * @throws SealException
     */
    public static SealResultInfo createBlankSignature(InputStream inputStream, SESeal eSseal, SignAppearance appearance,
            SignInfoConfig signInfo) throws SealException {

        long start = System.currentTimeMillis();
        businessLog.info("createBlankSignature start...");
        if (null == signInfo) {
            throw new IllegalArgumentException("signInfo is null!");
        }
        try {

            // Same setup as the byte-array overload; only the source of the OFD differs.
            signInfo.setAsyn(true);
            signInfo.setPrivateKey(null);

            return SignatureUtil.signLocation(inputStream, eSseal, appearance, signInfo);
        } catch (SealException e) {
            businessLog.error("createBlankSignature failed:", e);
            throw e;
        } catch (Exception e) {
            businessLog.error("createBlankSignature failed:", e);
            throw new SealException("createBlankSignature failed:", e);
        } finally {
            long end = System.currentTimeMillis();
            businessLog.info("createBlankSignature end...cost= " + (end - start) + " ms");
        }
    }

    /**
     * 
     * (添加签名至OFD, 分布式步骤2)
     * 
     * @param ofdDatas ofd字节流
     * @param signatureID 签章ID
     * @param signature 待签章字节流签名结果
     * @param signInfo  签章信息配置
     * @return
     * @throws SealException
     */
    public static SealResultInfo combineExternalSignature(byte[] ofdDatas, String signatureID, byte[] signature,
            SignInfoConfig signInfo)
            throws SealException {

        if (null == ofdDatas) {
            throw new IllegalArgumentException("ofdDatas is null!");
        }

        // Only the byte-array null check lives here; all other validation and work happen in the
        // stream overload.
        return combineExternalSignature(new ByteArrayInputStream(ofdDatas), signatureID, signature, signInfo);
    }

    /**
     * 
     * (分布式步骤2)
     * 
     * @param inputStream
     * @param signatureID 签章ID
     * @param signature 待签章字节流签名结果
     * @param signInfo  签章信息配置
     * @return
     * @throws SealException
     */
    public static SealResultInfo combineExternalSignature(InputStream inputStream, String signatureID, byte[] signature,
            SignInfoConfig signInfo)
            throws SealException {

        long start = System.currentTimeMillis();
        businessLog.info("combineExternalSignature start...");

        SealResultInfo sealResult = new SealResultInfo();

        if (StringUtil.isEmpty(signatureID)) {
            throw new IllegalArgumentException("signatureID is null!");
        }
        if (null == signature) {
            throw new IllegalArgumentException("signature is null!");
        }

        if (null == signInfo) {
            throw new IllegalArgumentException("signInfo is null!");
        }
        try {
            // Accepts the signature either raw or Base64-encoded; input that passes the Base64
            // check is decoded before verification.
            if (Base64.isBase64Compatability(signature)) {
                signature = Base64.decode(signature);
            }

            Map<String, byte[]> filesMap = ZipUtil.uncompress(inputStream);

            String baseDir = SealXMLUtil.getBaseDir(filesMap);

            // With signatureID 3 the entry is baseDir + Signs/Sign_3/SignedValue.dat; an ID
            // without such an entry is rejected.
            String signName = new StringBuilder().append(baseDir).append("Signs/Sign_").append(signatureID).append("/")
                    .append("SignedValue.dat").toString();

            byte[] signedValue = filesMap.get(signName);

            if (null == signedValue) {
                throw new IllegalArgumentException("signatureID= " + signatureID + " not exists!");
            }

            SES_Signature sesSign = SES_Signature.getInstance(signedValue);

            // The DER encoding of ToSign is the data the external signer must have signed, so a
            // signature over anything else fails the check below.
            byte[] sourceData = sesSign.getToSign().getEncoded();

            Signature util = new Signature();

            // Algorithm and certificate are validated only after the package has been unzipped and
            // the entry found.
            Mechanism signAlg = signInfo.getSignAlg();
            if (null == signAlg) {
                throw new IllegalArgumentException("signAlg is null!");
            }

            X509Cert signCert = signInfo.getSignCert();
            if (null == signCert) {
                throw new IllegalArgumentException("signCert is null!");
            }

            PublicKey pubKey = signCert.getPublicKey();

            boolean verifyResult = util.p1VerifyMessage(signAlg.getMechanismType(), sourceData, signature, pubKey,
                    BCSoftLib.INSTANCE());

            // On a mismatch nothing is written; the message names the certificate subject and
            // algorithm.
            if (!verifyResult) {
                throw new IllegalArgumentException(
                        "verify failed,signature is not matched the sourceData or publicKey! DN =" + signCert.getSubject()
                                + "signAlg =" + signAlg);
            }

            // The verified bytes are stored as a BIT STRING in place of the signature field.
            sesSign.setSignature(new DERBitString(signature));

            //add timeStamp
            CFCATSAClient tsaClient = signInfo.getTsaClient();
            // The timestamp is requested over the signature bytes; a TSA failure is only logged,
            // so the seal is still completed without a timestamp.
            if (tsaClient != null) {
                try {
                    byte[] timeStampToken = tsaClient.getGM20520Token(signature);
                    DERBitString timestamp = new DERBitString(timeStampToken);
                    sesSign.setTimestamp(timestamp);
                } catch (Exception e) {
                    businessLog.error("getTimeStamp failed", e);
                }
            }

            // Only the SignedValue.dat entry is replaced; every other entry goes back into the
            // archive as it was read.
            filesMap.put(signName, sesSign.getEncoded());

            ByteArrayOutputStream output = ZipUtil.compress(filesMap);
            sealResult.setSignedData(output.toByteArray());
            sealResult.setSignStatus(true);

            return sealResult;
        } catch (IllegalArgumentException e) {
            sealResult.setFailReason(e.getMessage());
            throw e;
        } catch (SealException e) {
            sealResult.setFailReason(e.getMessage());
            businessLog.error("combineExternalSignature failed:", e);
            throw e;
        } catch (Exception e) {
            sealResult.setFailReason(e.getMessage());
            businessLog.error("combineExternalSignature failed:", e);
            throw new SealException("combineExternalSignature failed:", e);
        } finally {
            // Runs on success and failure alike, so the cost is logged for every call that gets
            // past the initial argument checks.
            long end = System.currentTimeMillis();
            businessLog.info("combineExternalSignature end...cost= " + (end - start) + " ms");
        }
    }

}
