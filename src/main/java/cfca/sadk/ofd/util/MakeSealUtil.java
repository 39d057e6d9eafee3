/*
 * Builds and signs an electronic seal from a SealInfo and returns its ASN.1 encoding. makeSeal
 * first checks every required field, falling back to the SysEnv seal-maker certificate and private
 * key when the SealInfo has none. It trims the seal's end date to the peer certificates and
 * encodes the peer certificates in one of three forms: a digest list, a single certificate, or the
 * full list. The specification value, or the SysEnv flags when it is -1, chooses that form
 * together with the header version, the cert-list type and the extension data. The seal info is
 * encoded, wrapped in GM0031SourceData unless the format is GB or TAX, signed through the given
 * Session and verified at once against the signer certificate. The signature goes either into an
 * SES_SignInfo or into top-level SESeal fields, depending on the format.
 */
package cfca.sadk.ofd.util;

import cfca.org.slf4j.Logger;
import cfca.org.slf4j.LoggerFactory;
import cfca.sadk.algorithm.common.Mechanism;
import cfca.sadk.algorithm.common.PKCSObjectIdentifiers;
import cfca.sadk.lib.crypto.Session;
import cfca.sadk.ofd.base.asn1.CertDigestList;
import cfca.sadk.ofd.base.asn1.CertDigestObj;
import cfca.sadk.ofd.base.asn1.CertInfoList;
import cfca.sadk.ofd.base.asn1.ExtensionDatas;
import cfca.sadk.ofd.base.asn1.GM0031SourceData;
import cfca.sadk.ofd.base.asn1.SES_CertList;
import cfca.sadk.ofd.base.asn1.SES_ESPictureInfo;
import cfca.sadk.ofd.base.asn1.SES_ESPropertyInfo;
import cfca.sadk.ofd.base.asn1.SES_Header;
import cfca.sadk.ofd.base.asn1.SES_SealInfo;
import cfca.sadk.ofd.base.asn1.SES_SignInfo;
import cfca.sadk.ofd.base.asn1.SESeal;
import cfca.sadk.ofd.base.common.CertVerifyUtil;
import cfca.sadk.ofd.base.common.FileHashUtil;
import cfca.sadk.ofd.base.common.ImageUtil;
import cfca.sadk.ofd.base.common.ParamCheckUtil;
import cfca.sadk.ofd.base.common.StringUtil;
import cfca.sadk.ofd.base.config.VersionInfo;
import cfca.sadk.ofd.base.exception.SealException;
import cfca.sadk.ofd.base.ofd.OFDConstants.REFERENCE_SPEC;
import cfca.sadk.ofd.base.ofd.OFDConstants;
import cfca.sadk.ofd.base.seal.SealInfo;
import cfca.sadk.org.bouncycastle.asn1.ASN1EncodableVector;
import cfca.sadk.org.bouncycastle.asn1.ASN1Integer;
import cfca.sadk.org.bouncycastle.asn1.ASN1ObjectIdentifier;
import cfca.sadk.org.bouncycastle.asn1.ASN1OctetString;
import cfca.sadk.org.bouncycastle.asn1.ASN1Sequence;
import cfca.sadk.org.bouncycastle.asn1.DERBitString;
import cfca.sadk.org.bouncycastle.asn1.DERIA5String;
import cfca.sadk.org.bouncycastle.asn1.DERNull;
import cfca.sadk.org.bouncycastle.asn1.DEROctetString;
import cfca.sadk.org.bouncycastle.asn1.DERPrintableString;
import cfca.sadk.org.bouncycastle.asn1.DERSequence;
import cfca.sadk.org.bouncycastle.asn1.DERUTF8String;
import cfca.sadk.org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import cfca.sadk.system.Mechanisms;
import cfca.sadk.util.Signature;
import cfca.sadk.x509.certificate.X509Cert;

import java.security.PrivateKey;
import java.util.Arrays;
import java.util.Date;

/**
 * 此工具是用于生成电子印章的工具类<br>
 * <br>
 * 本工具主要用于生成电子印章制章工具<br>
 * 备注：<br>
 * 
 * 1、生成的印章内容包含印章数据的签名值<br>
 * 
 */
public class MakeSealUtil {
    /**
     * 日志对象
     */
    private static Logger businessLog = LoggerFactory.getLogger(MakeSealUtil.class);

    static {// 初始化加载一次
        // Runs once when the class is loaded, before any makeSeal call.
        VersionInfo.environments();
    }

    /**
     * 此方法根据SealInfo的印章属性，生成印章<br>
     * 输入参数：sealInfo是生成印章的数据<br>
     * 输出参数：无<br>
     * 返回值：如果成功，返回印章的字节数组;<br>
     * 否则，抛出异常信息<br>
     * 
     * 
     * @param sealInfo 印章的数据集合
     * @param session  用于签名的session
     * @return <pre>
     * 印章数据信息
     * </pre>
     * 
     * @throws SealException 印章的异常
     */
    public static byte[] makeSeal(SealInfo sealInfo, Session session) throws SealException {

        // Start time for the cost log written in the finally block.
        long start = System.currentTimeMillis();
        businessLog.info("makeSeal start...");

        try {
            if (null == sealInfo) {
                throw new IllegalArgumentException("sealInfo is null!");
            }

            X509Cert signCert = sealInfo.getSealSignerCert();

            // Without a signer certificate in sealInfo, the SysEnv seal-maker certificate is used;
            // either one must pass the validity check before any other field is looked at.
            if (null == signCert) {
                signCert = SysEnv.getSealMakerSignCert();
            }
            ParamCheckUtil.checkCertValidity(signCert, -1);

            // 印章的标识
            String esID = sealInfo.getEsID();
            if (StringUtil.isEmpty(esID)) {
                throw new IllegalArgumentException("esID is null!");
            }

            // 印章类型 必须大于0
            int sealType = sealInfo.getSealType();
            // Only positive seal types pass; zero or negative values are rejected.
            if (sealType <= 0) {
                throw new IllegalArgumentException("sealType = " + sealType + " is wrong!");
            }

            // 印章名称
            String sealName = sealInfo.getSealName();
            if (StringUtil.isEmpty(sealName)) {
                throw new IllegalArgumentException("sealName is null!");
            }

            // validStart 印章有效期起始时间
            Date validStart = sealInfo.getValidStart();
            if (null == validStart) {
                throw new IllegalArgumentException("validStart is null!");
            }

            // validEnd 印章有效期终止时间
            Date validEnd = sealInfo.getValidEnd();
            if (null == validEnd) {
                throw new IllegalArgumentException("validEnd is null!");
            }

            // Equal start and end dates are accepted; only an end before the start is rejected.
            if (validEnd.before(validStart)) {
                throw new IllegalArgumentException("validEnd is before validStart!");
            }

            // 对端证书列表，必须有对端证书
            X509Cert[] certList = sealInfo.getCertList();

            // The array must be non-null and non-empty; null entries inside it are skipped by the
            // checks below.
            if (null == certList || certList.length == 0) {
                throw new IllegalArgumentException("certList is null!");
            }

            for (int i = 0; i < certList.length; i++) {

                X509Cert sealCert = certList[i];

                if (sealCert != null) {

                    // A peer certificate is rejected when its subject string ends with the signer
                    // certificate's subject, which also covers identical subjects.
                    if (sealCert.getSubject().endsWith(signCert.getSubject())) {
                        throw new IllegalArgumentException("SignCert can not be equals to SealSignerCert!");
                    }

                    // Index 0 is the digitalSignature bit of the X.509 keyUsage extension; a null
                    // result, meaning no usage was returned, is rejected as well.
                    boolean[] keyUsage = CertVerifyUtil.getCertKeyUsage(sealCert);
                    if (null == keyUsage || !keyUsage[0]) { // 必须包含 digitalSignature
                        throw new IllegalArgumentException(
                                "signCert's keyUsage not contain digitalSignature! " + Arrays.toString(keyUsage));
                    }

                    ParamCheckUtil.checkCertValidity(sealCert, -1);
                    // 印章有效期不超过证书有效期
                    if (sealCert.getNotAfter().before(validEnd)) {
                        validEnd = sealCert.getNotAfter();
                    }
                }
            }

            // 印章文件所采用的签名算法
            Mechanism signAlg = sealInfo.getSignAlg();

            if (null == signAlg) {
                throw new IllegalArgumentException("signAlg is null!");
            }

            // 印章的图片和类型
            String pictureType = sealInfo.getPictureType();
            if (StringUtil.isEmpty(pictureType)) {
                throw new IllegalArgumentException("pictureType is null!");
            }

            // 图片数据
            byte[] pictureData = sealInfo.getPictureData();

            if (null == pictureData) {
                throw new IllegalArgumentException("pictureData is null!");
            }

            // Element 0 of the returned array is taken as the width and element 1 as the height;
            // both must be positive.
            int[] pictureInfo = ImageUtil.getImageSize(pictureData, 0);

            // 图片宽度
            int pictureWidth = pictureInfo[0];
            if (pictureWidth <= 0) {
                throw new IllegalArgumentException("pictureWidth = " + pictureWidth + " is wrong!");
            }

            // 图片高度
            int pictureHeight = pictureInfo[1];
            if (pictureHeight <= 0) {
                throw new IllegalArgumentException("pictureHeight = " + pictureHeight + " is wrong!");
            }

            SES_Header header = new SES_Header();

            // 设置印章头信息
            DERIA5String derEsID = new DERIA5String(esID);
            ASN1Integer type = new ASN1Integer(sealType);
            DERUTF8String name = new DERUTF8String(sealName);
            // The cert-list type starts as 1; the branches below may change it to 2 or to null.
            ASN1Integer asn1CertListType = new ASN1Integer(1);
            // The signer certificate's encoding is reused later in GM0031SourceData and in the
            // signature info.
            ASN1OctetString cert = new DEROctetString(signCert.getEncoded());

            // 签名算法
            ASN1ObjectIdentifier signatureAlgorithm = Mechanism.getObjectIdentifier(signAlg.getMechanismType());

            // 设置印章内容
            // 构建Hash列表
            ASN1EncodableVector digestList = new ASN1EncodableVector();
            SES_CertList asn1CertList = null;
            int spec = sealInfo.getSpecification();

            // 首选 支持hash
            if (!sealInfo.isCertList() && (sealInfo.isInvokeSetCertList() || !SysEnv.isCertListForSeal())) {

                // HASH
                asn1CertListType = new ASN1Integer(2);
                for (int i = 0; i < certList.length; i++) {
                    if (certList[i] != null) {
                        // 此处按照 由对端证书计算整个证书的方式 编写

                        byte[] certBytes = certList[i].getEncoded();
                        DERPrintableString objType = null;
                        // 如果当前是 SM3withSM2, 则使用SM3
                        if (signAlg.equals(Mechanisms.M_SM3_SM2)) {
                            objType = new DERPrintableString(new AlgorithmIdentifier(PKCSObjectIdentifiers.sm3, DERNull.INSTANCE).getAlgorithm().getId());
                        } else {
                            objType = new DERPrintableString(Mechanisms.getDigestAlgIdentifier(signAlg).getAlgorithm().getId());
                        }

                        // The hash covers the whole DER encoding of the peer certificate and uses
                        // signAlg to choose the digest.
                        byte[] certHash = FileHashUtil.calculateHash(certBytes, signAlg, null);
                        ASN1OctetString certDigestValue = new DEROctetString(certHash);

                        CertDigestObj digestObj = new CertDigestObj(objType, certDigestValue);
                        digestList.add(digestObj.toASN1Primitive());
                    }
                }
                asn1CertList = new SES_CertList(CertDigestList.getInstance(new DERSequence(digestList)));

            }
            // 仅使用一个证书    anke 以及 签章无法支持使用多个证书的类型
            else if (spec == REFERENCE_SPEC.ANKE_SPEC || spec == REFERENCE_SPEC.TAX_SPEC
                    || (spec == -1 && SysEnv.isForTax())
                    || (spec == -1 && SysEnv.isAnKeType())) {

                ASN1EncodableVector v = new ASN1EncodableVector();
                v.add(new DEROctetString(certList[0].getEncoded()));

                asn1CertList = new SES_CertList(CertInfoList.getInstance(new DERSequence(v)));
                // 是否使用anke数据类型
                if (spec == REFERENCE_SPEC.ANKE_SPEC || (spec == -1 && SysEnv.isAnKeType())) {

                    asn1CertListType = null;
                    header.setVersion(new ASN1Integer(OFDConstants.ANKEVersion));
                } else if (spec == REFERENCE_SPEC.GM0031_SPEC || (spec == -1 && SysEnv.isGM0031())) {
                    asn1CertListType = null;
                    header.setVersion(new ASN1Integer(OFDConstants.GMVersion));
                }
            } else {
                // Every peer certificate goes into the list, as an octet string when
                // SysEnv.isCertOctet() is true, or else as its decoded ASN.1 sequence.
                for (int i = 0; i < certList.length; i++) {

                    if (SysEnv.isCertOctet()) {

                        digestList.add(new DEROctetString(certList[i].getEncoded()));
                    }
                    else {
                        digestList.add(ASN1Sequence.getInstance(certList[i].getEncoded()));
                    }
                }

                asn1CertList = new SES_CertList(CertInfoList.getInstance(new DERSequence(digestList)));


                // 国标版本
                if (spec == REFERENCE_SPEC.GB_SPEC || (spec == -1 && SysEnv.isGBType())) {
                    header.setVersion(new ASN1Integer(OFDConstants.GBVersion));
                }
                // 普通ofd 仅使用数字证书完成签名的
                else {
                    asn1CertListType = null;
                    header.setVersion(new ASN1Integer(OFDConstants.GMVersion));
                }
            }

            // 创建时间
            Date createDate = new Date();
            // The creation time is the current time, and the validity ends at the trimmed validEnd
            // computed above.
            SES_ESPropertyInfo property = new SES_ESPropertyInfo(type, name, asn1CertListType, asn1CertList, createDate,
                    validStart, validEnd);

            DERIA5String picType = new DERIA5String(pictureType);
            ASN1OctetString picData = new DEROctetString(pictureData);
            ASN1Integer picWidth = new ASN1Integer(pictureWidth);
            ASN1Integer picHeight = new ASN1Integer(pictureHeight);

            SES_ESPictureInfo picture = new SES_ESPictureInfo(picType, picData, picWidth, picHeight);

            ExtensionDatas extDatas = null;
            // 对anke印章 而言必须出现 ExtDatas

            if (spec == REFERENCE_SPEC.ANKE_SPEC ||
                    (spec == -1 && SysEnv.isAnKeType())) {
                // Only ANKE gets an extension-data field, holding an empty sequence; every other
                // format passes null.
                extDatas = new ExtensionDatas(new DERSequence());
            }

            // 私钥
            PrivateKey sealSignerPrivateKey = sealInfo.getSealSignerPrivateKey();

            if (null == sealSignerPrivateKey) {

                // As with the certificate, a missing key falls back to the SysEnv seal-maker key,
                // which may come from a different source than signCert.
                sealSignerPrivateKey = SysEnv.getSealMakerPrivKey();
            }

            // 校验私钥
            if (null == sealSignerPrivateKey) {
                throw new IllegalArgumentException("sealSignerPrivateKey is null!");
            }

            Signature sigUtil = new Signature(false);
            String signAlgName = signAlg.getMechanismType();

            SES_SealInfo esealInfo = new SES_SealInfo(header, derEsID,
                    property, picture, extDatas, null, null);
            // 得到印章源文
            byte[] sourceData = esealInfo.getEncoded();

            // 是否为国标格式
            boolean isGB = spec == REFERENCE_SPEC.GB_SPEC || spec == REFERENCE_SPEC.TAX_SPEC ||
                    (spec == -1 && (SysEnv.isGBType() || SysEnv.isForTax()));

            // 非国标格式 需要封装一层再签
            if (!isGB) {
                // Non-GB formats sign a wrapper that also holds the algorithm OID and the signer
                // certificate, so these are covered by the signature too.
                GM0031SourceData gmSourceData = new GM0031SourceData(esealInfo, signatureAlgorithm, cert);

                // 得到印章源文
                sourceData = gmSourceData.getEncoded();
            }

            // 得到签名值
            byte[] signedData = sigUtil.p1SignMessage(signAlgName, sourceData, sealSignerPrivateKey, session);

            DERBitString signData = new DERBitString(signedData);
            // The fresh signature is verified with signCert's public key, so a private key that
            // does not match the certificate, e.g. a SysEnv key paired with a sealInfo
            // certificate, fails here.
            boolean isValid = sigUtil.p1VerifyMessage(signAlgName, sourceData, signedData, signCert.getPublicKey(),
                    session);

            if (!isValid) {
                throw new Exception("publicKey and privateKey is Unmatched!");
            }

            SES_SignInfo signInfo = new SES_SignInfo(cert, signatureAlgorithm, signData);

            SESeal seal = new SESeal(esealInfo, signInfo);

            // For GB the signature info is dropped and its certificate, signature and algorithm
            // are set as separate fields of the seal.
            if (isGB) {
                seal.setSignInfo(null);
                seal.setCert(cert);
                seal.setSignature(signData);
                seal.setSignatureAlgorithm(signatureAlgorithm);
            }

            // 返回印章
            return seal.getEncoded();

        } catch (SealException e) {
            businessLog.error("makeSeal failed", e);
            // A SealException is rethrown as is; other exceptions, including the
            // IllegalArgumentException checks above, are wrapped below.
            throw e;
        } catch (Exception e) {
            businessLog.error("makeSeal failed", e);
            throw new SealException("makeSeal failed", e);
        } finally {
            long end = System.currentTimeMillis();
            businessLog.info("makeSeal end...cost=" + (end - start) + " ms");
        }

    }
}
