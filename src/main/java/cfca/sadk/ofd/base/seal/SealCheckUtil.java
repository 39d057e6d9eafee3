/*
 * Validates an SESeal against the certificate that signed a document at a given date. checkSeal
 * checks the seal's validity period and locates the seal maker's certificate and algorithm by
 * fallback. It then verifies the seal's own signature and finally requires the document signer to
 * be listed in the seal. Failures surface as SealException. checkSealVersion separately matches
 * the seal header version against a requested or configured specification.
 */
package cfca.sadk.ofd.base.seal;

import cfca.org.slf4j.Logger;
import cfca.org.slf4j.LoggerFactory;
import cfca.sadk.algorithm.common.Mechanism;
import cfca.sadk.lib.crypto.bcsoft.BCSoftLib;
import cfca.sadk.ofd.base.asn1.CertDigestObj;
import cfca.sadk.ofd.base.asn1.CertInfoList;
import cfca.sadk.ofd.base.asn1.GM0031SourceData;
import cfca.sadk.ofd.base.asn1.SES_CertList;
import cfca.sadk.ofd.base.asn1.SES_ESPropertyInfo;
import cfca.sadk.ofd.base.asn1.SES_SealInfo;
import cfca.sadk.ofd.base.asn1.SES_SignInfo;
import cfca.sadk.ofd.base.asn1.SESeal;
import cfca.sadk.ofd.base.common.FileHashUtil;
import cfca.sadk.ofd.base.common.MechanismUtil;
import cfca.sadk.ofd.base.common.ParamCheckUtil;
import cfca.sadk.ofd.base.exception.SealException;
import cfca.sadk.ofd.base.ofd.OFDConstants.REFERENCE_SPEC;
import cfca.sadk.ofd.base.ofd.OFDConstants;
import cfca.sadk.ofd.util.SysEnv;
import cfca.sadk.org.bouncycastle.asn1.ASN1Integer;
import cfca.sadk.org.bouncycastle.asn1.ASN1ObjectIdentifier;
import cfca.sadk.org.bouncycastle.asn1.ASN1OctetString;
import cfca.sadk.org.bouncycastle.asn1.DERPrintableString;
import cfca.sadk.org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import cfca.sadk.org.bouncycastle.asn1.x509.Certificate;
import cfca.sadk.util.Signature;
import cfca.sadk.x509.certificate.X509Cert;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Date;

public class SealCheckUtil {

    private static Logger businessLog = LoggerFactory.getLogger(SealCheckUtil.class);

    /**
     * 印章の各検査有効性項目、印章作成者と印鑑作成者の整合性
     */
    public static void checkSeal(SESeal eSseal, X509Cert signCert, Date signDate, int verifyLevel) throws SealException {
        long start = System.currentTimeMillis();
        businessLog.info("checkSeal start...");
        try {
            // These IllegalArgumentExceptions are thrown inside the try block, so callers receive
            // them wrapped in SealException.
            if (null == eSseal) {
                throw new IllegalArgumentException("eSseal is null");
            }
            if (null == signCert) {
                throw new IllegalArgumentException("signCert is null");
            }
            // 印鑑関連情報
            SES_SealInfo eSeal = eSseal.getEsealInfo();
            // 印章の署名情報
            SES_SignInfo sealSignInfo = eSseal.getSignInfo();
            // 印鑑属性
            SES_ESPropertyInfo property = eSeal.getProperty();

            Date sealStartTime = property.getValidStart();
            Date sealEndTime = property.getValidEnd();
            // The seal's own validity window must contain the document's sign date; the "ESeal "
            // label is passed along with the dates.
            ParamCheckUtil.checkDateValidity(sealStartTime, sealEndTime, signDate, "ESeal ");

            // 署名者証明
            ASN1OctetString signerCert = eSeal.getCert();
            // The seal maker's certificate is searched in three places, in order: the seal info,
            // the seal itself, and the seal's sign info.
            if (null == signerCert) {
                signerCert = eSseal.getCert();
                if (null == signerCert) {
                    if (sealSignInfo != null) {
                        signerCert = sealSignInfo.getCert();
                    }
                }
            }

            // 署名アルゴリズム
            ASN1ObjectIdentifier signOID = eSeal.getSignatureAlgorithm();
            // The algorithm OID uses the same three-step fallback order as the certificate.
            if (null == signOID) {
                signOID = eSseal.getSignatureAlgorithm();
                if (null == signOID) {
                    if (sealSignInfo != null) {
                        signOID = sealSignInfo.getSignatureAlgorithm();
                    }
                }
            }

            byte[] certData = signerCert.getOctets();
            X509Cert sealCert = new X509Cert(certData);
            // The seal maker's certificate must be valid at the document's sign date, not at the
            // current time.
            ParamCheckUtil.checkCertValidity(signDate, sealCert,verifyLevel);
            // 印鑑の署名を検証
            byte[] sealSignature = null;
            // Seals carrying a sign info take the signature from it; otherwise the seal's own
            // signature field is used.
            if (sealSignInfo != null) {
                sealSignature = sealSignInfo.getSignData().getBytes();
            } else {
                sealSignature = eSseal.getSignature().getBytes();
            }

            Signature sigUtil = new Signature();
            String sigAlg = Mechanism.getSignatureAlgName(new AlgorithmIdentifier(signOID));
            byte[] sourceData = eSeal.getEncoded();
            // The first attempt verifies over the encoded seal info alone. If that fails, a GM0031
            // source structure of seal info, algorithm OID and certificate is built and verified
            // again. Only when both attempts fail is the seal rejected.
            boolean isValid = sigUtil.p1VerifyMessage(sigAlg, sourceData, sealSignature, sealCert.getPublicKey(), BCSoftLib.INSTANCE());
            if (!isValid) {
                GM0031SourceData gmSourceData = new GM0031SourceData(eSeal, signOID, signerCert);
                sourceData = gmSourceData.getEncoded();
                isValid = sigUtil.p1VerifyMessage(sigAlg, sourceData, sealSignature, sealCert.getPublicKey(), BCSoftLib.INSTANCE());
                if (!isValid) {
                    throw new IllegalArgumentException("SESeal signature is not valid!");
                }
            }

            // 署名証明チェック
            ASN1Integer certListType = property.getCertListType();
            boolean isSigner = false;
            // Type 2 compares the signCert digest with each list entry, using that entry's own
            // hash algorithm. A null type or any other type looks for signCert's own encoding in
            // the certificate list.
            if (certListType != null && certListType.getValue().compareTo(new BigInteger(CertListType.certDigestList)) == 0) {
                SES_CertList digestList = property.getCertList();
                // Each entry names its own digest algorithm, so one list may mix algorithms. The
                // loop stops at the first entry whose digest of signCert's encoding matches.
                CertDigestObj[] certs = digestList.getCertDigestList().toCertDigestArray();
                for (int i = 0; i < certs.length; i++) {
                    CertDigestObj digestObj = CertDigestObj.getInstance(certs[i]);
                    DERPrintableString hashOID = digestObj.getObjType();
                    Mechanism digestAlg = MechanismUtil.getMechanism(hashOID);
                    byte[] certHash = FileHashUtil.calculateHash(signCert.getEncoded(), digestAlg, null);
                    if (Arrays.equals(certHash, digestObj.getCertDigestValue().getOctets())) {
                        isSigner = true;
                        break;
                    }
                }

            } else {
                CertInfoList certSeq = property.getCertList().getCertInfoList();
                Certificate[] certs = certSeq.toCertificateArray();
                for (int j = 0; j < certs.length; j++) {
                    byte[] certBytes = certs[j].getEncoded();
                    // Each listed certificate is re-parsed, and its encoding must equal signCert's
                    // byte for byte.
                    X509Cert cert = new X509Cert(certBytes);
                    if (Arrays.equals(signCert.getEncoded(), cert.getEncoded())) {
                        isSigner = true;
                        break;
                    }
                }
            }
            // An empty list or a list without a match rejects the seal, and the message includes
            // the signer's subject DN.
            if (!isSigner)
                throw new IllegalArgumentException("signCert is not in the list of signerCertList,signCert DN=" + signCert.getSubject());
        } catch (SealException e) {
            businessLog.error("checkSeal failed:", e);
            throw e;
        } catch (Exception e) {
            businessLog.error("checkSeal failed:", e);
            throw new SealException("checkSeal failed:", e);
        } finally {
            long end = System.currentTimeMillis();
            businessLog.info("checkSeal end...cost=" + (end - start) + " ms");
        }
    }

    /**
     * 证书列表类型 1: certList , 2: certDigestList
     */
    public class CertListType {
        /**
         * The values are strings so they can be turned into BigInteger and compared with the ASN.1
         * list type. checkSeal tests only for "2", so "1" and any other value take the
         * full-certificate path.
         */
        public final static String certList = "1";
        public final static String certDigestList = "2";
    }


    /**
     * 印章のバージョンと検査規格の一致を確認する
     */
    public static void checkSealVersion(SESeal eSseal, int specification) throws SealException {
        // The header version is reduced to an int and compared with the three known version
        // constants.
        BigInteger version = eSseal.getEsealInfo().getHeader().getVersion().getValue();
        int sealVersion = version.intValue();
        if (sealVersion == OFDConstants.GBVersion.intValue()) { //国标版
            // An explicit GB or TAX specification is accepted. With -1 (unset) the environment
            // decides, and the tax case additionally needs the GB flag. Example: specification -1
            // with SysEnv.isGBType() true passes.
            boolean isGBType = specification == REFERENCE_SPEC.GB_SPEC
                    || specification == -1 && SysEnv.isGBType();
            boolean isTaxType = specification == REFERENCE_SPEC.TAX_SPEC
                    || specification == -1 && SysEnv.isGBType() && SysEnv.isForTax();
            if (!isGBType && !isTaxType) {
                throw new SealException("seal's hearder version is not right Type! Seal's version=" + sealVersion);
            }
        } else if (sealVersion == OFDConstants.GMVersion.intValue()) {//国密版
            // A GM version seal needs the GM0031 specification, or an unset specification together
            // with the GM0031 environment flag.
            boolean isGMType = specification == REFERENCE_SPEC.GM0031_SPEC
                    || (specification == -1 && SysEnv.isGM0031());
            if (!isGMType) {
                throw new SealException("seal's hearder version is not GMType! Seal's version=" + sealVersion);
            }
        } else if (sealVersion == OFDConstants.ANKEVersion.intValue()) {//安可版
            // A header version matching none of the three constants falls through without an
            // exception.
            boolean isANKE = specification == REFERENCE_SPEC.ANKE_SPEC
                    || (specification == -1 && SysEnv.isAnKeType());
            if (!isANKE) {
                throw new SealException("seal's hearder version is not ANKEType! Seal's version=" + version);
            }
        }
    }

}
