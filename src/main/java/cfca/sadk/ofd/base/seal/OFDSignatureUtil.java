/*
 * Builds and verifies SES_Signature structures for OFD electronic seals. sign assembles a TBS_Sign
 * from the caller's source hash, property string, seal, sign time and signing certificate. It
 * picks a GB layout (generalized time) or a GM/ANKE layout (UTC bytes or a timestamp token in a
 * bit string) from the configured specification, then hashes the encoding. Outside async mode it
 * also signs that digest and may add a timestamp over the signature. verify decodes such a
 * structure and runs its checks in a fixed order, returning at the first failure. checkSignTime is
 * shared by both methods to compare a timestamp token's time with the sign time.
 */
package cfca.sadk.ofd.base.seal;

import cfca.org.slf4j.Logger;
import cfca.org.slf4j.LoggerFactory;
import cfca.sadk.algorithm.common.Mechanism;
import cfca.sadk.algorithm.sm2.SM2PublicKey;
import cfca.sadk.lib.crypto.bcsoft.BCSoftLib;
import cfca.sadk.ofd.base.asn1.SES_Signature;
import cfca.sadk.ofd.base.asn1.SESeal;
import cfca.sadk.ofd.base.asn1.TBS_Sign;
import cfca.sadk.ofd.base.common.CFCATSAClient;
import cfca.sadk.ofd.base.common.CertVerifyUtil;
import cfca.sadk.ofd.base.common.DateFormatUtil;
import cfca.sadk.ofd.base.common.DateUtil;
import cfca.sadk.ofd.base.common.FileHashUtil;
import cfca.sadk.ofd.base.common.MechanismUtil;
import cfca.sadk.ofd.base.common.ParamCheckUtil;
import cfca.sadk.ofd.base.common.StringUtil;
import cfca.sadk.ofd.base.config.SignInfoConfig;
import cfca.sadk.ofd.base.exception.SealException;
import cfca.sadk.ofd.base.ofd.OFDConstants.REFERENCE_SPEC;
import cfca.sadk.ofd.base.ofd.OFDConstants;
import cfca.sadk.ofd.base.util.AbstractSigner;
import cfca.sadk.ofd.base.util.SignResultInfo;
import cfca.sadk.ofd.util.SysEnv;
import cfca.sadk.ofd.util.VerifyUtil.VerifyFailType;
import cfca.sadk.ofd.util.VerifyUtil.VerifyLevel;
import cfca.sadk.org.bouncycastle.asn1.ASN1GeneralizedTime;
import cfca.sadk.org.bouncycastle.asn1.ASN1Integer;
import cfca.sadk.org.bouncycastle.asn1.ASN1ObjectIdentifier;
import cfca.sadk.org.bouncycastle.asn1.ASN1OctetString;
import cfca.sadk.org.bouncycastle.asn1.ASN1UTCTime;
import cfca.sadk.org.bouncycastle.asn1.DERBitString;
import cfca.sadk.org.bouncycastle.asn1.DERIA5String;
import cfca.sadk.org.bouncycastle.asn1.DEROctetString;
import cfca.sadk.org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import cfca.sadk.org.bouncycastle.util.encoders.Base64;
import cfca.sadk.util.Signature;
import cfca.sadk.x509.certificate.X509Cert;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class OFDSignatureUtil {

    private static Logger businessLog = LoggerFactory.getLogger(OFDSignatureUtil.class);

    /**
     * 将印章与电子文件进行打包（仅存取与印章包相关的信息，不含签名后文件)
     *
     * @param sourceHash 来源数据摘要
     * @param sourceProperty 源文件的属性信息
     * @param eseal 印章包信息
     * @param signTime 本地时间
     * @param signInfoConfig 印章及签章配置信息
     * @return 签章结构编码和待签数据摘要
     * @throws SealException 打包过程中出现的异常信息
     */
    public static List<byte[]> sign(byte[] sourceHash, String sourceProperty, SESeal eseal, Date signTime, SignInfoConfig signInfoConfig) throws SealException {

        // The result list holds two entries: index 0 is the DER-encoded SES_Signature and index 1
        // is the digest of the encoded TBS_Sign. In async mode the signature field holds an empty
        // value, so index 1 is the digest still to be signed.
        long start = System.currentTimeMillis();
        businessLog.info("package ofd signature start...");

        List<byte[]> resultList = new ArrayList<>();
        byte[] hashValue = null;

        // These argument checks sit outside the try block, so their IllegalArgumentExceptions are
        // neither logged by the catch blocks below nor wrapped in SealException.
        if (null == sourceHash) {
            throw new IllegalArgumentException("sourceHash is null");
        }
        if (StringUtil.isEmpty(sourceProperty)) {
            throw new IllegalArgumentException("sourceProperty is null");
        }
        if (null == eseal) {
            throw new IllegalArgumentException("eseal is null");
        }

        X509Cert signCert = signInfoConfig.getSignCert();
        if (null == signCert) {
            throw new IllegalArgumentException("signCert is null");
        }
        Mechanism signAlg = signInfoConfig.getSignAlg();
        if (null == signAlg) {
            throw new IllegalArgumentException("signAlg is null");
        }

        try {

            // Starts as the GB version; the non-GB branch below replaces it with the GM or ANKE
            // version before TBS_Sign is built.
            ASN1Integer version = new ASN1Integer(OFDConstants.GBVersion);
            //根据印章包中的定义封装信息
            DERBitString dataHash = new DERBitString(sourceHash);
            DERIA5String propertyInfo = new DERIA5String(sourceProperty);
            ASN1OctetString cert = new DEROctetString(signCert.getEncoding());
            // The signature OID is derived from the configured mechanism type, so the TBS_Sign and
            // the outer SES_Signature name the same algorithm that will produce the signature.
            ASN1ObjectIdentifier signatureAlgorithm = new ASN1ObjectIdentifier(Mechanism.getAlgorithmIdentifier(signAlg.getMechanismType()).getAlgorithm().getId());

            TBS_Sign toSign = null;

            // When the environment asks for timestamp-based sign time and a TSA client exists, the
            // local signTime is replaced by the time inside a token over sourceHash. The token
            // itself is not stored. If the TSA call fails, only an error is logged and the local
            // time is kept.
            if (SysEnv.isSignTimeUseTST()) {
                CFCATSAClient tsaClient = signInfoConfig.getTsaClient();
                if (tsaClient != null) {
                    try {
                        byte[] timeStampToken = tsaClient.getGM20520Token(sourceHash);
                        signTime = CFCATSAClient.parseTime(timeStampToken);
                        businessLog.info("use timestamp time for sign time.");
                    } catch (Exception e) {
                        businessLog.error("getTimeStamp failed", e);
                    }
                }
            }

            int spec = signInfoConfig.getSpecification();
            // spec -1 means no explicit specification, and the system environment then decides.
            // Example: spec = -1 with SysEnv.isForTax() true gives the GB layout, while an
            // explicit GM0031 spec never does.
            boolean isGBType = spec == REFERENCE_SPEC.GB_SPEC || spec == REFERENCE_SPEC.TAX_SPEC || (spec == -1 && (SysEnv.isGBType() || SysEnv.isForTax()));

            if (isGBType) {
                // The GB layout stores the sign time as an ASN.1 GeneralizedTime; verify reads
                // this form when the time info type is 2.
                ASN1GeneralizedTime timeInfo = new ASN1GeneralizedTime(signTime);
                toSign = new TBS_Sign(version, eseal, timeInfo, dataHash, propertyInfo, cert, signatureAlgorithm);

            } else {
                version = new ASN1Integer(OFDConstants.GMVersion);
                // Either the explicit ANKE spec or the ANKE environment flag alone is enough to
                // switch to the ANKE version.
                if (spec == REFERENCE_SPEC.ANKE_SPEC || SysEnv.isAnKeType()) {
                    version = new ASN1Integer(OFDConstants.ANKEVersion);
                }
                // The default time info is the raw UTC-time bytes in a bit string. A successful
                // TSA call replaces it with the whole token, which verify recognises by its length
                // of more than 50 bytes.
                byte[] signTimeBytes = DateUtil.getUTCTime(signTime);
                DERBitString octetTimeInfo = new DERBitString(signTimeBytes);
                byte[] timeStampToken = null;
                CFCATSAClient tsaClient = signInfoConfig.getTsaClient();
                if (tsaClient != null) {
                    try {
                        timeStampToken = tsaClient.getGM20520Token(sourceHash);
                        octetTimeInfo = new DERBitString(timeStampToken);
                    } catch (Exception e) {
                        businessLog.error("getTimeStamp failed", e);
                    }
                }
                toSign = new TBS_Sign(version, eseal, octetTimeInfo, dataHash, propertyInfo, cert, signatureAlgorithm);
            }
            // This DER encoding is what gets hashed and signed. verify re-encodes the decoded
            // TBS_Sign and checks the signature against it, so both sides must produce identical
            // bytes.
            byte[] toSignMessage = toSign.getEncoded();

            // 客户端sm2签名需要把证书的公钥传入
            SM2PublicKey sm2PubKey = null;
            // For SM2 certificates the public key is passed to the hash step so the digest can
            // include the signer's key, as SM2 signing requires. Other key types hash the message
            // alone.
            if (signCert.isSM2Cert()) {
                sm2PubKey = (SM2PublicKey) signCert.getPublicKey();
            }
            hashValue = FileHashUtil.calculateHash(toSignMessage, signAlg, sm2PubKey);// 采用证书匹配的摘要算法计算摘要

            // An empty byte array stands in for the signature in async mode and ends up as an
            // empty bit string in the SES_Signature.
            byte[] signedValue = "".getBytes("UTF-8"); // 用于直连模式，若是服务端或客户端签名则为空
            DERBitString timestamp = null;
            byte[] timeStampToken = null;
            // In direct mode the configured signer signs hashValue, and a failed result aborts
            // with the signer's reason. A GB layout, or a GB environment, then requests a
            // timestamp over the signature value. A TSA failure is only logged and leaves
            // timestamp null.
            if (!signInfoConfig.isAsyn()) {//非异步直连模式签名进行签外时间戳
                AbstractSigner signer = signInfoConfig.getSigner();
                SignResultInfo signResult = signer.p1Sign(signInfoConfig, hashValue);
                if (!signResult.isSignResult()) {
                    throw new SealException("p1Sign failed", signResult.getFailReason());
                }
                signedValue = signResult.getSignData();
                if (isGBType || SysEnv.isGBType()) {
                    CFCATSAClient tsaClient = signInfoConfig.getTsaClient();
                    if (tsaClient != null) {
                        try {
                            timeStampToken = tsaClient.getGM20520Token(signedValue);
                            timestamp = new DERBitString(timeStampToken);
                        } catch (Exception e) {
                            businessLog.error("getTimeStamp failed", e);
                        }
                    }
                }
            }
            // Only the token over the signature value reaches this check; the earlier tokens over
            // sourceHash live in inner-scope variables. With no token the check passes. Example:
            // local time 10:00:05 and TSA time 10:00:00 are rejected.
            boolean signTimeAfterTSATime = checkSignTime(timeStampToken, signTime);
            if (signTimeAfterTSATime) {
                throw new SealException("TSA time is after local time!");
            }
            //信息拼装
            DERBitString sig = new DERBitString(signedValue);
            // timestamp stays null in async mode, in non-GB layouts, without a TSA client, or
            // after a TSA failure; the structure is built either way.
            SES_Signature sesSign = new SES_Signature(toSign, cert, signatureAlgorithm, sig, timestamp);
            sesSign.setGBType(isGBType);
            //返回组包结果
            resultList.add(sesSign.getEncoded());
            resultList.add(hashValue);
            return resultList;
        } catch (SealException e) {
            businessLog.error("package ofd signature failed:", e);
            throw e;
        } catch (Exception e) {
            businessLog.error("package ofd signature failed:", e);
            throw new SealException("package ofd signature failed:", e);
        } finally {
            long end = System.currentTimeMillis();
            businessLog.info("package ofd signature end...cost= " + (end - start) + " ms");
        }
    }


    /**
     * verifyLevel is a bit mask: the chain, CRL and key usage checks run only when their bit is
     * set. Each failure fills in fail reason and fail type and returns the result, unless
     * checkResult throws instead. The certificate validity and seal checks are always called with
     * verifyLevel passed on, and being void they can report problems only by throwing.
     */
    public static SealVerifyResult verify(byte[] sourceBytes, byte[] signedData, int verifyLevel) throws Exception {
        long start = System.currentTimeMillis();
        businessLog.info("verify ofd signature start...");

        try {

            SealVerifyResult sealVerifyResult = new SealVerifyResult();
            String failReason = null;
            SES_Signature sesSign = SES_Signature.getInstance(signedData);
            TBS_Sign toSign = sesSign.getToSign();
            ASN1OctetString signCertOctet = sesSign.getCert();
            // The certificate checked here is the one embedded in the signature, not one supplied
            // by the caller.
            X509Cert signCert = new X509Cert(signCertOctet.getOctets());
            ASN1ObjectIdentifier signAlg = sesSign.getSignatureAlgorithm();
            SESeal eSseal = toSign.getEseal();
            byte[] timeInfo = toSign.getTimeInfoData();
            Date signTime = null;
            int timeInfoType = toSign.getTimeInfoType();
            try {
                // Time info longer than 50 bytes is read as a timestamp token, matching what sign
                // writes when a TSA answered. Otherwise type 2 is decoded as a DER GeneralizedTime
                // and any other type as a UTC time string. If any of these parses fails,
                // DateFormatUtil parses the bytes as text.
                if (timeInfo.length > 50) {
                    signTime = CFCATSAClient.parseTime(timeInfo);
                } else {
                    if (timeInfoType == 2) {
                        signTime = ASN1GeneralizedTime.getInstance(timeInfo).getDate();
                    } else {
                        signTime = new ASN1UTCTime(new String(timeInfo, "UTF-8")).getDate();
                    }
                }
            } catch (Exception e) {
                DateFormatUtil format = new DateFormatUtil();
                signTime = format.getSignTimeString(new String(timeInfo, "UTF-8"));
            }

            // An outer timestamp must not be earlier than the sign time. This is checked before
            // any certificate check, and the sign time is not yet stored in the result at this
            // point.
            if (sesSign.getTimestamp() != null) {
                timeInfo = sesSign.getTimestamp().getBytes();
                boolean signTimeAfterTSATime = checkSignTime(timeInfo, signTime);
                if (signTimeAfterTSATime) {
                    failReason = "TSA time is after sign time!";
                    sealVerifyResult.setFailReason(failReason);
                    sealVerifyResult.setFailType(VerifyFailType.SignTimeAfterTSATime);
                    checkResult(sealVerifyResult);
                    return sealVerifyResult;
                }
            }
            sealVerifyResult.setSignTime(signTime);
            DateFormatUtil timeFormat = new DateFormatUtil();
            businessLog.info("signTime is:" + timeFormat.getDateString(signTime));
            // 验证签章
            // 1、验证证书链
            if ((verifyLevel & VerifyLevel.verifyCertChain) == VerifyLevel.verifyCertChain) {
                // 验证CA证书链
                boolean isTrustCert = CertVerifyUtil.verifyCertSign(signCert);
                // An untrusted chain ends verification at once, so none of the later checks,
                // including the hash check, run.
                if (!isTrustCert) {
                    failReason = "signCert is not trusted!";
                    sealVerifyResult.setFailReason(failReason);
                    sealVerifyResult.setFailType(VerifyFailType.VerifyCertChainFail);
                    checkResult(sealVerifyResult);
                    return sealVerifyResult;
                }
            }
            // 2、证书吊销验证
            if ((verifyLevel & VerifyLevel.verifyCRL) == VerifyLevel.verifyCRL) {
                // Revocation is evaluated with the sign time taken from the signature, not the
                // current time.
                boolean isRevoke = CertVerifyUtil.verifyByCRL(signCert, signTime);
                if (isRevoke) {
                    DateFormatUtil format = new DateFormatUtil();
                    failReason = "signCert is revoked at " + format.getDateString(signTime);
                    sealVerifyResult.setFailReason(failReason);

                    sealVerifyResult.setFailType(VerifyFailType.VerifyCRLFail);
                    checkResult(sealVerifyResult);
                    return sealVerifyResult;
                }
            }

            // 3、检查keyUsage
            if ((verifyLevel & VerifyLevel.verifyKeyUsage) == VerifyLevel.verifyKeyUsage) {
                boolean keyUsage[] = CertVerifyUtil.getCertKeyUsage(signCert);
                // Index 0 of the X.509 key usage bits is digitalSignature. A null array fails as
                // well, and the message then prints "null".
                if (null == keyUsage || !keyUsage[0]) {
                    failReason = "signCert's keyUsage not contain digitalSignature! " + Arrays.toString(keyUsage);
                    sealVerifyResult.setFailReason(failReason);
                    sealVerifyResult.setFailType(VerifyFailType.VerifyKeyUsageFail);
                    checkResult(sealVerifyResult);
                    return sealVerifyResult;
                }
            }
            // 4、检查有效性
            ParamCheckUtil.checkCertValidity(signTime, signCert, verifyLevel);

            // 检查印章
            SealCheckUtil.checkSeal(eSseal, signCert, signTime, verifyLevel);

            // 验证签名
            byte[] signature = sesSign.getSignature().getBytes();
            // The signature is checked over the re-encoded TBS_Sign with the algorithm named by
            // the embedded OID, using the software crypto library.
            byte[] sourceData = toSign.getEncoded();
            Signature util = new Signature();
            String signAlgString = Mechanism.getSignatureAlgName(new AlgorithmIdentifier(signAlg));
            boolean verifyResult = util.p1VerifyMessage(signAlgString, sourceData, signature, signCert.getPublicKey(), BCSoftLib.INSTANCE());// 用标准算法验证签名
            if (!verifyResult) {
                failReason = "signature verify failed!";
                sealVerifyResult.setFailReason(failReason);
                sealVerifyResult.setFailType(VerifyFailType.VerifySignatureFail);
                checkResult(sealVerifyResult);
                return sealVerifyResult;
            }

            // 验证摘要值
            Mechanism digestAlg = MechanismUtil.getSignMechanism(signAlg);
            // 按证书算法计算hash
            byte[] sourceHash = FileHashUtil.calculateHash(sourceBytes, digestAlg, null);
            byte[] originHash = toSign.getDataHash().getBytes();
            if (!Arrays.equals(sourceHash, originHash)) {
                // 按SM2公钥计算hash
                boolean checkHashStatus = false;
                if (signCert.isSM2Cert()) {
                    sourceHash = FileHashUtil.calculateHash(sourceBytes, digestAlg, (SM2PublicKey) signCert.getPublicKey());
                    if (Arrays.equals(sourceHash, originHash)) {
                        checkHashStatus = true;
                    }
                }
                if (!checkHashStatus) {
                    // When the SM2 retry ran, the logged input hash is the SM2 one, since
                    // sourceHash was overwritten.
                    businessLog.error("orignHash=" + Base64.toBase64String(originHash));
                    businessLog.error("input sourceHash=" + Base64.toBase64String(sourceHash));
                    failReason = "origin hash is not equals!";
                    sealVerifyResult.setFailReason(failReason);
                    sealVerifyResult.setFailType(VerifyFailType.VerifyHashFail);
                    checkResult(sealVerifyResult);
                    return sealVerifyResult;
                }
            }

            // The result is marked successful only here, after every enabled check has passed.
            sealVerifyResult.setVerifyResult(true);
            return sealVerifyResult;
        } catch (SealException e) {
            businessLog.error("verify ofd signature failed:", e);
            throw e;
        } catch (Exception e) {
            businessLog.error("verify ofd signature failed:", e);
            throw new SealException("verify ofd signature failed:", e);
        } finally {
            long end = System.currentTimeMillis();
            businessLog.info("verify ofd signature end...cost= " + (end - start) + " ms");
        }
    }

    /**
     * 验证失败时按配置抛出异常
     */
    private static void checkResult(SealVerifyResult verifyResult) throws SealException {
        // When the environment flag is off, a failed result is simply returned to the caller of
        // verify. A result already marked successful never throws here.
        if (!verifyResult.getVerifyResult() && SysEnv.isVerifyFailedThrowException()) {
            throw new SealException(verifyResult.getFailReason());
        }
    }

    /**
     * 检查签章时间是否在时间戳的时间之后
     */
    private static boolean checkSignTime(byte[] timeStampToken, Date signTime) throws IOException, SealException {
        // The method returns true, meaning failure, only when a token is present and the sign time
        // is strictly after the TSA time; equal times pass. A null token always returns false.
        boolean checkResult = false;
        if (timeStampToken != null) {
            // 对响应信息进行解析
            Date tsaSignTime = CFCATSAClient.parseTime(timeStampToken);
            if (signTime.after(tsaSignTime)) {
                businessLog.error("signTime is " + signTime + ", TSATime is " + tsaSignTime);
                checkResult = true;
            }
        }
        return checkResult;
    }
}
