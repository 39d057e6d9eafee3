package cfca.sadk.ofd.util;

import cfca.org.slf4j.Logger;
import cfca.org.slf4j.LoggerFactory;
import cfca.sadk.algorithm.common.Mechanism;
import cfca.sadk.ofd.base.asn1.SES_Signature;
import cfca.sadk.ofd.base.asn1.SESeal;
import cfca.sadk.ofd.base.asn1.TBS_Sign;
import cfca.sadk.ofd.base.common.Dom4jUtil;
import cfca.sadk.ofd.base.common.FileHashUtil;
import cfca.sadk.ofd.base.common.MechanismUtil;
import cfca.sadk.ofd.base.common.ZipUtil;
import cfca.sadk.ofd.base.config.VersionInfo;
import cfca.sadk.ofd.base.exception.SealException;
import cfca.sadk.ofd.base.seal.OFDSignatureUtil;
import cfca.sadk.ofd.base.seal.SealCheckUtil;
import cfca.sadk.ofd.base.seal.SealVerifyResult;
import cfca.sadk.ofd.base.seal.SealXMLUtil;
import cfca.sadk.ofd.base.seal.VerifyInfo;
import cfca.sadk.org.bouncycastle.asn1.ASN1ObjectIdentifier;
import cfca.sadk.org.bouncycastle.asn1.ASN1OctetString;
import cfca.sadk.org.bouncycastle.asn1.DERIA5String;
import cfca.sadk.org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import cfca.sadk.util.Base64;
import cfca.sadk.x509.certificate.X509Cert;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dom4j.Document;
import org.dom4j.Element;

public class VerifyUtil {
    private static Logger businessLog = LoggerFactory
            .getLogger(VerifyUtil.class);

    static {
        // 打印版本和环境
        VersionInfo.environments();
    }

    /**
     * 核验OFD文件中的所有签章
     *
     * @param ofdInputStream
     *      ofdInputStream
     * @param verifyLevel
     *      核验级别，见VerifyLevel
     * @return
     *      SealVerifyResult
     */
    public static SealVerifyResult verify(InputStream ofdInputStream, int verifyLevel) throws SealException {
        long start = System.currentTimeMillis();
        businessLog.info("verify start...");
        SealVerifyResult sealVerifyResult = new SealVerifyResult();
        // This is the result's own map, so the entries added for each passing signature appear in
        // the returned object.
        HashMap<String, VerifyInfo> resultMap = sealVerifyResult
                .getVerifyInfos();
        String failReason = "";
        Map<String, byte[]> filesMap = null;
        // The null check runs outside the try block, so the IllegalArgumentException reaches the
        // caller unconverted.
        if (null == ofdInputStream) {
            throw new IllegalArgumentException("ofdInputStream is null!");
        }
        // Caches the Base64 hash per digest and file for this call only, so files shared by
        // several signatures are hashed once. The finally block clears it.
        HashMap<String, String> cacheHashMap = new HashMap<String, String>();
        try {
            // The whole package is decompressed into memory before any check begins.
            filesMap = ZipUtil.uncompress(ofdInputStream);
            String baseDir = SealXMLUtil.getBaseDir(filesMap);
            // If Signatures.xml is not under the base directory, any entry ending in
            // Signatures.xml anywhere in the archive still counts as signatures being present.
            String signaturesName = baseDir + "Signatures.xml";
            // 判断是否存在签章
            if (null == filesMap.get(signaturesName)) {
                // 标志位
                boolean noSig = true;
                // 遍历所有名字
                Set<String> files = filesMap.keySet();
                Iterator<String> iterator = files.iterator();
                while (iterator.hasNext()) {
                    String fileName = iterator.next();
                    if (fileName.endsWith("Signatures.xml")) {
                        noSig = false;
                        break;
                    }
                }
                // checkResult throws when exception mode is on. Otherwise the result comes back
                // false with NoSignatureFound.
                if (noSig) {
                    failReason = "no signature found!";
                    sealVerifyResult.setFailReason(failReason);
                    sealVerifyResult.setFailType(VerifyFailType.NoSignatureFound);
                    checkResult(sealVerifyResult);
                    return sealVerifyResult;
                }
            }
            // Stays true only if no entry matches the Sign_ pattern, which leads to the
            // OFDProcessError return at the end.
            boolean isFailed = true;
            Iterator<String> iterator = filesMap.keySet().iterator();
            while (iterator.hasNext()) {
                String fileName = iterator.next();
                // Example: with a base directory of "Doc_0/", the entry
                // "Doc_0/Signs/Sign_0/Signature.xml" matches.
                if (fileName.startsWith(baseDir + "Signs/Sign_")
                        && fileName.endsWith("Signature.xml")) {
                    isFailed = false;
                    byte[] signatureFileData = filesMap.get(fileName);
                    Document signatureFile = Dom4jUtil.parseFile(new ByteArrayInputStream(signatureFileData));
                    Element body = signatureFile.getRootElement();
                    Element signedInfo = body.element("SignedInfo");
                    HashMap<String, String> signatureListFileMap = new HashMap<String, String>();
                    VerifyInfo verifyInfo = new VerifyInfo();
                    // Example: "SignedValue.dat" inside "Doc_0/Signs/Sign_0/Signature.xml"
                    // resolves to "Doc_0/Signs/Sign_0/SignedValue.dat", and "/Doc_0/x.dat" loses
                    // its leading slash. A path that contains a slash but does not start with one
                    // is used as is.
                    String signedValueFileName = body.element("SignedValue").getText();
                    if (!signedValueFileName.contains("/")) {// 相对路径，与Signature.xml位于同一目录
                        signedValueFileName = fileName.replace("Signature.xml", signedValueFileName);
                    } else if (signedValueFileName.startsWith("/")) {
                    	signedValueFileName = signedValueFileName.substring(1);
                    }
                    byte[] signedValue = filesMap.get(signedValueFileName);
                    SES_Signature sesSign = SES_Signature.getInstance(signedValue);
                    TBS_Sign toSign = sesSign.getToSign();
                    ASN1OctetString signCertOctet = sesSign.getCert();
                    // The signer certificate comes from the cert field of SES_Signature and is
                    // later passed to the seal check and stored in the VerifyInfo.
                    X509Cert signCert = new X509Cert(signCertOctet.getOctets());
                    SESeal eSseal = toSign.getEseal();
                    // 签名算法OID
                    ASN1ObjectIdentifier signAlg = sesSign
                            .getSignatureAlgorithm();
                    // 签名算法
                    String signAlgString = Mechanism.getSignatureAlgName(new AlgorithmIdentifier(signAlg));
                    DERIA5String propertyInfo = toSign.getPropertyInfo();
                    String property = propertyInfo.getString();
                    // 解析propertyInfo内容
                    int endIndex = property.lastIndexOf("}");
                    String filePath = null;
                    if (endIndex != -1) {
                        property = property.substring(0, endIndex + 1);
                        Gson gson = new Gson();
                        HashMap<String, String> map = gson.fromJson(property, HashMap.class);
                        filePath = map.get("Entry");
                    } else {
                        // propertyInfo直接为文件路径
                        filePath = property.toString();
                    }

                    // 去掉根目录 "/"
                    if (filePath.startsWith("/")) {
                        filePath = filePath.substring(1);
                    }
                    // The entry named by PropertyInfo is the content whose signature
                    // OFDSignatureUtil verifies against the signed value.
                    byte[] fileData = filesMap.get(filePath);
                    // 核验签名
                    SealVerifyResult verifyResult = OFDSignatureUtil.verify(fileData, signedValue, verifyLevel);
                    // A failed signature check returns OFDSignatureUtil's own result instead of
                    // sealVerifyResult, so entries gathered for earlier signatures are not part of
                    // what is returned.
                    if (!verifyResult.getVerifyResult()) {
                        return verifyResult;
                    }
                    // 校验印章
                    SealCheckUtil.checkSeal(eSseal, signCert, verifyResult.getSignTime(), verifyLevel);
                    Element references = signedInfo.element("References");
                    // The CheckMethod value selects the digest Mechanism and also prefixes the
                    // cache key.
                    String digestOID = references.attributeValue("CheckMethod");
                    //DIGEST ALG
                    Mechanism refDigestAlg = MechanismUtil.getMechanism(digestOID);
                    List referenceList = references.elements("Reference");
                    for (int i = 0; i < referenceList.size(); i++) {
                        Element oneRef = (Element) referenceList.get(i);
                        String filePathName = oneRef.attributeValue("FileRef");
                        String originHashValue = oneRef.element("CheckValue").getStringValue();
                        // 去掉开头的斜杠
                        String singleFileName = null;
                        // The leading slash is removed so FileRef matches the zip entry names.
                        if (filePathName.startsWith("/")) {
                            singleFileName = filePathName.substring(1);
                        } else {
                            singleFileName = filePathName;
                        }
                        // A file's hash is computed once per digest algorithm; every signature
                        // still compares its own recorded value with it.
                        String cacheKey = digestOID + ":" + singleFileName;
                        String hashValue = cacheHashMap.get(cacheKey);
                        if (null == hashValue) {
                            byte[] singleFileData = filesMap.get(singleFileName);
                            // A referenced file that is missing from the package raises
                            // SealException, which the handler below classifies as
                            // OFDProcessError.
                            if (null == singleFileData) {
                                businessLog.error("fileData is null,filename is:" + singleFileName);
                                throw new SealException("fileData is null,filename is:" + singleFileName);
                            }
                            // An empty file skips calculateHash and gets an empty string, so it
                            // matches only an empty CheckValue.
                            if(singleFileData.length == 0)
                            {
                                hashValue = "";
                            }
                            else
                            {
                                byte[] currentHash = FileHashUtil.calculateHash(singleFileData, refDigestAlg, null);
                                // The hash is Base64-encoded as UTF-8 text so it can be compared
                                // as a string with the CheckValue text.
                                hashValue = new String(Base64.encode(currentHash),"UTF-8");
                            }
                            cacheHashMap.put(cacheKey, hashValue);
                        }
                        // The comparison is an exact string match, and the first mismatched file
                        // stops verification with VerifyOriginHashFail.
                        if (!originHashValue.equals(hashValue)) {
                            failReason = "file=" + singleFileName + " is changed!";
                            sealVerifyResult.setFailReason(failReason);
                            sealVerifyResult.setFailType(VerifyFailType.VerifyOriginHashFail);
                            checkResult(sealVerifyResult);
                            return sealVerifyResult;
                        }
                        signatureListFileMap.put(singleFileName, null);
                    }
                    verifyInfo.setSignatureListData(signatureFileData);
                    verifyInfo.setSeal(eSseal);
                    verifyInfo.setSignTime(verifyResult.getSignTime());
                    verifyInfo.setX509Cert(signCert);
                    verifyInfo.setSignatureName(fileName);
                    verifyInfo.setSignAlg(signAlgString);
                    // Keyed by the path of the signature file, so each Sign_ directory contributes
                    // one entry.
                    resultMap.put(fileName, verifyInfo);
                }
            }
            // Reached only after every matching signature has passed all of its checks.
            if (!isFailed) {
                sealVerifyResult.setVerifyResult(true);
                return sealVerifyResult;
            }
            // Reached when a Signatures.xml exists somewhere but no entry matches the Signs/Sign_
            // pattern.
            sealVerifyResult.setFailReason("process failed,please check the file!");
            sealVerifyResult.setFailType(VerifyFailType.OFDProcessError);
            return sealVerifyResult;
        } catch (SealException e) {
            businessLog.error("verify failed:", e);
            sealVerifyResult.setFailReason(e.getMessage());
            if (e.getMessage().contains("keyUsage not contain digitalSignature")) {
                sealVerifyResult.setFailType(VerifyFailType.VerifyKeyUsageFail);
            } else if (e.getMessage().contains("x509Cert is not trusted")) {
                sealVerifyResult.setFailType(VerifyFailType.VerifyCertChainFail);
            } else if (e.getMessage().contains("x509Cert is revoked")) {
                sealVerifyResult.setFailType(VerifyFailType.VerifyCRLFail);
            } else {
                sealVerifyResult.setFailType(VerifyFailType.OFDProcessError);
            }
            // The result is filled in first, and then the original exception is rethrown unchanged
            // when exception mode is on.
            if (SysEnv.isVerifyFailedThrowException()) {
                throw e;
            }
            return sealVerifyResult;
        } catch (Exception e) {
            businessLog.error("verify failed:", e);
            sealVerifyResult.setFailReason(e.getMessage());
            sealVerifyResult.setFailType(VerifyFailType.OFDProcessError);
            if (SysEnv.isVerifyFailedThrowException()) {
                throw new SealException("verify failed:", e);
            }
            return sealVerifyResult;
        } finally {
            // Runs on every exit path, including the early returns and the rethrows, so the hash
            // cache never outlives the call.
            cacheHashMap.clear();
            cacheHashMap = null;
            filesMap = null;
            long end = System.currentTimeMillis();
            businessLog.info("verify end...cost= " + (end - start) + " ms");
        }
    }

    /**
     * A null array is rejected before it is wrapped in a stream, with the same unchecked exception
     * as the stream overload.
     */
    public static SealVerifyResult verify(byte[] ofdDatas, int verifyLevel) throws SealException {
        if (null == ofdDatas) {
            throw new IllegalArgumentException("ofdDatas is null!");
        }
        return verify(new ByteArrayInputStream(ofdDatas), verifyLevel);
    }

    /**
     * Both callers pass a result that was never set true, so this throws whenever exception mode
     * is on and returns otherwise.
     */
    private static void checkResult(SealVerifyResult verifyResult) throws SealException {
        if (!verifyResult.getVerifyResult() && SysEnv.isVerifyFailedThrowException()) {
            throw new SealException(verifyResult.getFailReason());
        }
    }

    /**
     * These codes are stored as the result's failType, with -1 covering general processing errors.
     */
    public interface VerifyFailType {

        int NoSignatureFound = 1;
        int VerifySignatureFail = 2;
        int VerifyCertChainFail = 3;
        int VerifyCRLFail = 4;
        int VerifyKeyUsageFail = 5;
        int VerifyHashFail = 6;
        int VerifyOriginHashFail = 7;
        int FileNotProtected = 8;
        int SignTimeAfterTSATime = 9;
        int OFDProcessError = -1;

    }

    /**
     * The values are distinct powers of two, so a combination such as verifySignature|verifyCRL =
     * 5 keeps each level distinguishable.
     */
    public interface VerifyLevel {

        int verifySignature = 1;
        int verifyCertChain = 2;
        int verifyCRL = 4;
        int verifyKeyUsage = 8;

    }
}
