/*
 * Requests timestamps from a timestamp service and reads them back. An instance wraps a timestamp
 * client built from a required config and the hash algorithm to use for every request.
 * getTimeStampToken checks the response status and returns only the token, while getGM20520Token
 * returns either the whole response or its second element, depending on a SysEnv flag. The static
 * parseTime(byte[]) takes either form, verifies the token's PKCS#7 signature and the signer
 * certificate, and returns the generation time through parseToken and parseTime(TimeStampToken).
 * Each request overwrites the shared contentInfoBytes field with its result.
 */
package cfca.sadk.ofd.base.common;

import cfca.sadk.algorithm.common.PKIException;
import cfca.sadk.lib.crypto.bcsoft.BCSoftLib;
import cfca.sadk.ofd.base.exception.SealException;
import cfca.sadk.ofd.util.SysEnv;
import cfca.sadk.org.bouncycastle.asn1.ASN1Sequence;
import cfca.sadk.org.bouncycastle.asn1.DERBitString;
import cfca.sadk.org.bouncycastle.asn1.DLSequence;
import cfca.sadk.org.bouncycastle.asn1.cmp.PKIStatusInfo;
import cfca.sadk.org.bouncycastle.asn1.cms.ContentInfo;
import cfca.sadk.org.bouncycastle.asn1.tsp.TimeStampResp;
import cfca.sadk.org.bouncycastle.cms.CMSException;
import cfca.sadk.org.bouncycastle.cms.CMSSignedData;
import cfca.sadk.org.bouncycastle.tsp.TSPException;
import cfca.sadk.org.bouncycastle.tsp.TSPValidationException;
import cfca.sadk.org.bouncycastle.tsp.TimeStampToken;
import cfca.sadk.org.bouncycastle.tsp.TimeStampTokenInfo;
import cfca.sadk.timestamp.client.TimestampFactory;
import cfca.sadk.timestamp.client.api.Timestamp;
import cfca.sadk.timestamp.client.api.TimestampClient;
import cfca.sadk.timestamp.client.api.TimestampConfig;
import cfca.sadk.timestamp.client.bean.HashAlgorithm;
import cfca.sadk.timestamp.exception.TSAErrorCode;
import cfca.sadk.timestamp.exception.TSAException;
import cfca.sadk.util.Signature;
import cfca.sadk.x509.certificate.X509Cert;

import java.io.IOException;
import java.math.BigInteger;
import java.util.Date;
import java.util.Enumeration;

public class CFCATSAClient {

    private HashAlgorithm hashAlg;

    private TimestampClient client = null;

    private byte[] contentInfoBytes = null;

    /**
     * Only config is checked for null; hashAlg is stored as given and passed unchanged to every
     * request.
     */
    public CFCATSAClient(HashAlgorithm hashAlg, TimestampConfig config) throws TSAException {
        if (null == config) {
            throw new TSAException(TSAErrorCode.timestampTSASignedDataInvalid,
                    "TimestampConfig can not be null");
        }
        this.hashAlg = hashAlg;
        client = TimestampFactory.newTimestampClient(config);
    }

    public byte[] getTimeStampToken(byte[] imprint) throws TSAException,
            IOException {
        if (null == client) {
            throw new TSAException(TSAErrorCode.timestampTSASignedDataInvalid,
                    "TimestampClient can not be null");
        }

        Timestamp timestamp = client.requestTimestamp(hashAlg, imprint);
        TimeStampResp timestampResp = null;
        try {
            // Any decoding failure is rethrown as TSAException with the cause attached, so callers
            // see one error type for a malformed response.
            timestampResp = TimeStampResp.getInstance(timestamp.getTimestampResponseBytes());
        } catch (Exception e) {
            throw new TSAException(TSAErrorCode.timestampTSASignedDataInvalid,
                    "timestamp TSASignedData decode failure", e);
        }

        PKIStatusInfo statusInfo = timestampResp.getStatus();
        BigInteger statusCode = statusInfo.getStatus();
        // Only status 0 (granted) is accepted; any other value, 1 (grantedWithMods) included, ends
        // in TSAException.
        if (statusCode.intValue() != 0) {
            DERBitString failInfo = statusInfo.getFailInfo();
            // When failInfo is present, its raw bytes are decoded as UTF-8 to form the message.
            // Otherwise the message carries the number, for example "timestamp statusCode is 2".
            if (null != failInfo) {
                throw new TSAException(TSAErrorCode.timestampTSASignedDataInvalid,
                        new String(failInfo.getBytes(), "UTF-8"));
            } else {
                throw new TSAException(TSAErrorCode.timestampTSASignedDataInvalid,
                        "timestamp statusCode is " + statusCode.intValue());
            }
        }

        if (null != timestampResp.getTimeStampToken()) {
            // Returns the DER encoding of the token's ContentInfo alone, without the status part
            // of the response.
            contentInfoBytes = timestampResp.getTimeStampToken().getEncoded();
        } else {
            throw new TSAException(TSAErrorCode.timestampTSASignedDataInvalid,
                    "TimeStampToken is null");
        }
        return contentInfoBytes;
    }

    /**
     * 请求时间戳，根据 SysEnv 配置决定是否保留 TSAStatus.
     * 
     * @param imprint
     * @return
     * @throws TSAException
     * @throws TSAException
     * @throws IOException
     */
    public byte[] getGM20520Token(byte[] imprint) throws TSAException, IOException {
        if (null == client) {
            throw new TSAException(TSAErrorCode.timestampTSASignedDataInvalid,
                    "TimestampClient can not be null");
        }

        Timestamp timestamp = client.requestTimestamp(hashAlg, imprint);

        // With the flag set, the complete response is returned as received. Without it, the first
        // element (the status) is skipped unread and the second element, the token, is re-encoded
        // and returned. The response must hold at least two elements or nextElement throws.
        if (SysEnv.isContainTSAStatus()) {
            contentInfoBytes = timestamp.getTimestampResponseBytes();
        } else {
            ASN1Sequence tsaRes = ASN1Sequence.getInstance(timestamp.getTimestampResponseBytes());
            Enumeration e = tsaRes.getObjects();
            // TSAStatus
            e.nextElement();
            contentInfoBytes = ASN1Sequence.getInstance(e.nextElement()).getEncoded();
        }
        return contentInfoBytes;
    }

    public static final Date parseTime(byte[] timeStampToken) throws SealException, IOException {
        X509Cert signCert = null;
        Date signTime = null;
        try {
            // TimeStampToken
            ASN1Sequence tsaRes = ASN1Sequence.getInstance(timeStampToken);
            Enumeration e = tsaRes.getObjects();

            // The input must have at least two elements; otherwise nextElement throws, and that
            // error is not caught by the PKIException handler below.
            Object firstElement = e.nextElement();
            Object secondElement = e.nextElement();
            byte[] realTokenData = null;

            // Model 1 (TSAStatusInfo = PKIStatusInfo)
            if (firstElement instanceof DLSequence && secondElement instanceof DLSequence) {
                // 第一个子元素是PKIStatusInfo,需要剔除第一个子元素,得到TimeStampToken
                realTokenData = ASN1Sequence.getInstance(secondElement).getEncoded();
            }
            // Model 2 (TSAStatusInfo = null)
            else {
                // A bare token is a ContentInfo whose first element is an object identifier, not a
                // sequence. It therefore falls here and is used whole.
                realTokenData = tsaRes.getEncoded();
            }
            // 验证时间戳是否合法
            Signature util = new Signature();
            // The attached PKCS#7 signature is verified before anything is read from the token. A
            // false result stops with SealException.
            boolean verifyTimestampResult = util.p7VerifyMessageAttach(realTokenData,
                    BCSoftLib.INSTANCE());
            if (!verifyTimestampResult) {
                throw new SealException("verify timeStampToken failed!");
            }
            // getSignerCert reads state left by the p7VerifyMessageAttach call above, so it must
            // stay after that call.
            signCert = util.getSignerCert();

            TimeStampToken token = parseToken(realTokenData);
            if (null == token) {
                throw new SealException("invalid timeStampToken");
            }
            signTime = parseTime(token);

            // 验证签名证书是否过期
            if (signTime != null) {
                // The signer certificate's validity is checked at the token's own generation time,
                // not the current time. The check is skipped when no time was found.
                ParamCheckUtil.checkCertValidity(signTime, signCert, 1);
            }
        } catch (PKIException e) {
            // PKIException from verification or the validity check is rethrown as SealException
            // with its message.
            throw new SealException(e.getMessage());
        }
        return signTime;
    }

    public static final TimeStampToken parseToken(byte[] tokenEncodable) throws SealException {
        // ContentInfo.getInstance runs outside the try blocks, so a failure to parse here
        // propagates as thrown rather than as SealException.
        ContentInfo tokenContentInfo = ContentInfo.getInstance(tokenEncodable);
        CMSSignedData signedData;
        try {
            signedData = new CMSSignedData(tokenContentInfo);
        } catch (CMSException e) {
            throw new SealException("invalid tokenContentInfo", e);
        }

        try {
            return new TimeStampToken(signedData);
        } catch (TSPValidationException e) {
            throw new SealException("invalid timeStampToken", e);
        } catch (TSPException e) {
            throw new SealException("invalid timeStampToken", e);
        }
        // 传入异常格式的时间戳
        catch (Exception e) {
            throw new SealException("invalid timeStampToken", e);
        }
    }

    public static final Date parseTime(TimeStampToken timeStampToken) throws SealException {
        // A null token, or a token without TimeStampTokenInfo, yields null instead of an
        // exception. Callers such as parseTime(byte[]) must handle a null time.
        if (timeStampToken == null)
            return null;
        TimeStampTokenInfo tokenInfo = timeStampToken.getTimeStampInfo();
        return tokenInfo == null ? null : tokenInfo.getGenTime();
    }
}
