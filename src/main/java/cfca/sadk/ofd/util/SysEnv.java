/*
 * Holds process-wide static settings that the seal signing and verification code reads: whether
 * CRLs and trusted roots are loaded, size limits, the seal maker's key and certificate, and
 * signature-format switches. loadCRL hands CRL data to CrlManager, and loadTrustCerts registers
 * each certificate with X509CertVerifier. Each load sets a flag that callers can query afterwards.
 * The format setters for GB type, tax, GM0031 and AnKe clear the competing format flags and some
 * of them rewrite isCertListForSeal, so the final state depends on the order of calls. Every value
 * is a plain static field shared by all callers in the JVM.
 */
package cfca.sadk.ofd.util;

import cfca.org.slf4j.Logger;
import cfca.org.slf4j.LoggerFactory;
import cfca.sadk.algorithm.common.PKIException;
import cfca.sadk.ofd.base.common.CrlManager;
import cfca.sadk.ofd.base.exception.SealException;
import cfca.sadk.x509.certificate.X509CRL;
import cfca.sadk.x509.certificate.X509Cert;
import cfca.sadk.x509.certificate.X509CertVerifier;

import java.io.File;
import java.io.IOException;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.List;

/**
 * sysenv 系统参数配置
 */
public class SysEnv {

	private static final Logger sysLog =
			LoggerFactory.getLogger(SysEnv.class);

	/**
	 * Becomes true only after at least one certificate has been passed to X509CertVerifier, and
	 * nothing here resets it to false.
	 */
	private static boolean trustCertLoaded = false;

	/**
	 * Set only after CrlManager.init returns normally, and never reset here.
	 */
	private static boolean crlLoaded = false;

	/**
	 * CRL record limit, 100000 by default, exposed through getMaxCRLRecode with no range check on
	 * the setter.
	 */
	private static int maxCRLRecode = 100000;

	private static int maxFont = 10;

	private static PrivateKey sealMakerPrivKey;

	private static X509Cert sealMakerSignCert;

	/**
	 * The default is true, but setGBType and setGM0031 overwrite it, so its effective value
	 * depends on which of those ran last.
	 */
	private static boolean isCertListForSeal = true;

	/**
	 * The default combination is GB type on, with GM0031, AnKe and tax all off.
	 */
	private static boolean isGBType = true;

	private static boolean isGM0031 = false;

	private static boolean isAnKeType = false;

	private static boolean verifyFailedThrowException = true;

	private static boolean parseFontInfo = true;

	private static int maxFontFileLength = 20 * 1024 * 1024; // 最大字体库文件大小, 默认20M

	private static boolean isForTax = false;

	/**
	 * Holds one of the SignTimeFormatOption constants, either 0 or 1, and defaults to
	 * ASN1GeneralizedTime (0).
	 */
	private static int signDateFormat = SignTimeFormatOption.ASN1GeneralizedTime;

	private static boolean isContainTSAStatus = false; // 是否在TSA时间戳令牌中加入状态信息，默认不加

	private static boolean isCertOctet = true; // 是否将用户签名证书写入签名值OctetString的CertChain中

	/**
	 * Example: a value of 1500 makes the sign time the current time plus 1.5 seconds, while -1
	 * leaves it unchanged.
	 */
	private static int signTimeOffset = -1; // 签章时间是否修改为当前系统时间 =-1 否，>=0修改为当前时间增加 signTimeOffset 毫秒

	private static boolean signTimeUseTST = true; // 签章时间是否使用TSA返回的TST sign_time

	public static void loadCRL(String crlFilePath) throws PKIException, SealException, IOException {
		// If init throws, crlLoaded keeps its earlier value and nothing is logged.
		CrlManager.init(crlFilePath);
		crlLoaded = true;
		sysLog.info("CRL File is loaded,filePath is " + crlFilePath);
	}

	/**
	 * Same as the path overload, but the log line prints the list's toString instead of a path.
	 */
	public static void loadCRL(List<X509CRL> crlFiles) throws PKIException, SealException, IOException {
		CrlManager.init(crlFiles);
		crlLoaded = true;
		sysLog.info("CRL File is loaded,filePath is " + crlFiles);
	}

	/**
	 * 从目录中加载系统可信根证书(.cer/.pem)
	 * @param trustCertPath： 证书目录
	 * @throws PKIException
	 */
	public static void loadTrustCerts(String trustCertPath) throws PKIException {
		// A null or empty path is rejected with an unchecked IllegalArgumentException, not
		// PKIException.
		if (null == trustCertPath || trustCertPath.isEmpty()) {
			throw new IllegalArgumentException("trustCertPath is null!");
		}
		File trustCertDir = new File(trustCertPath);
		List<X509Cert> trustCertList = new ArrayList<X509Cert>();
		// A path that is not a directory raises no error: nothing is registered, trustCertLoaded
		// is unchanged, and the loaded message is still logged.
		if (trustCertDir.isDirectory()) {
			File[] files = trustCertDir.listFiles();
			for (int i = 0; i < files.length; ++i) {
				String singleName = files[i].getName().toLowerCase();
				// The name is lowercased first, so ".CER" and ".Pem" files match as well.
				if (singleName.endsWith(".cer") || singleName.endsWith(".pem")) {
					sysLog.info("singleName=" + singleName);
					String filePath = files[i].getAbsolutePath();
					// A file that fails to parse is logged and skipped, so the remaining
					// certificates in the directory still load.
					try {
						trustCertList.add(new X509Cert(filePath));
					} catch (Exception e) {
						sysLog.info("singleName=" + singleName, e);
					}
				}
			}
		}
		// Registration starts only after the whole directory has been scanned and parsed.
		for (int j = 0; j < trustCertList.size(); ++j) {
			X509CertVerifier.updateTrustCertsMap(trustCertList.get(j));
			trustCertLoaded = true;
		}
		sysLog.info("trustCert File is loaded,filePath is " + trustCertPath);
	}

	public static void loadTrustCerts(List<X509Cert> trustCertList) throws PKIException {
		// A null or empty list is ignored silently, with no log entry and no flag change.
		if (trustCertList != null && trustCertList.size() > 0) {
			for (int j = 0; j < trustCertList.size(); ++j) {
				X509CertVerifier.updateTrustCertsMap(trustCertList.get(j));
				trustCertLoaded = true;
			}
			sysLog.info("trustCert File is loaded");
		}
	}

    /**
     * 获取trustCertLoaded状态
     *
     * @return
     *      返回trustCertLoaded
     */
	public static boolean isTrustCertLoaded() {
		return trustCertLoaded;
	}

    /**
     * 获取crlLoaded状态
     *
     * @return
     *      返回crlLoaded
     */
	public static boolean isCrlLoaded() {
		return crlLoaded;
	}

	public static void setMaxCRLRecode(int maxCRLRecode) {
		SysEnv.maxCRLRecode = maxCRLRecode;
	}

	public static int getMaxCRLRecode() {
		return maxCRLRecode;
	}

	public static int getMaxFont() {
		return maxFont;
	}

	public static void setMaxFont(int maxFont) {
		SysEnv.maxFont = maxFont;
	}

	public static PrivateKey getSealMakerPrivKey() {
		return sealMakerPrivKey;
	}

	public static void setSealMakerPrivKey(PrivateKey sealMakerPrivKey) {
		SysEnv.sealMakerPrivKey = sealMakerPrivKey;
	}

	public static X509Cert getSealMakerSignCert() {
		return sealMakerSignCert;
	}

	public static void setSealMakerSignCert(X509Cert sealMakerSignCert) {
		SysEnv.sealMakerSignCert = sealMakerSignCert;
	}

	public static boolean isCertListForSeal() {
		return isCertListForSeal;
	}

	public static void setCertListForSeal(boolean isCertListForSeal) {
		SysEnv.isCertListForSeal = isCertListForSeal;
	}

    public static boolean isVerifyFailedThrowException() {
		return verifyFailedThrowException;
	}

	public static void setVerifyFailedThrowException(boolean verifyFailedThrowException) {
		SysEnv.verifyFailedThrowException = verifyFailedThrowException;
	}

	public static boolean isParseFontInfo() {
		return parseFontInfo;
	}

	public static void setParseFontInfo(boolean parseFontInfo) {
		SysEnv.parseFontInfo = parseFontInfo;
	}

	public static int getMaxFontFileLength() {
		return maxFontFileLength;
	}

	public static void setMaxFontFileLength(int maxFontFileLength) {
		SysEnv.maxFontFileLength = maxFontFileLength;
	}

	public static boolean isGBType() {
		return isGBType;
	}

	/**
	 * Example: setGBType(true) clears GM0031 and AnKe and sets isCertListForSeal to false, while
	 * setGBType(false) only sets isCertListForSeal to true and leaves the other flags as they
	 * were.
	 */
	public static void setGBType(boolean isGBType) {
    	SysEnv.isGBType = isGBType;
    	if (isGBType) {
    		isGM0031 = false;
    		isAnKeType = false;
			isCertListForSeal = false;
		} else {
    		isCertListForSeal = true;
		}
	}

	public static boolean isForTax() {
		return isForTax;
	}

	/**
	 * Enabling tax writes isGBType directly instead of calling setGBType, so isCertListForSeal is
	 * not changed. Disabling tax changes no other flag.
	 */
	public static void setForTax(boolean isForTax) {
    	SysEnv.isForTax = isForTax;
    	if (isForTax) {
    		isGBType = true;
    		isGM0031 = false;
    		isAnKeType = false;
		}
	}

	public static int getSignDateFormat() {
		return signDateFormat;
	}

	/**
	 * Accepts any int without checking it against SignTimeFormatOption.
	 */
	public static void setSignDateFormat(int signDateFormat) {
		SysEnv.signDateFormat = signDateFormat;
	}

	public static boolean isAnKeType() {
		return isAnKeType;
	}

	/**
	 * Enabling AnKe clears tax, GB and GM0031 but leaves isCertListForSeal alone.
	 */
	public static void setAnKeType(boolean isAnKeType) {
		SysEnv.isAnKeType = isAnKeType;
		if (isAnKeType) {
    		isForTax = false;
    		isGBType = false;
    		isGM0031 = false;
		}
	}

	public static boolean isContainTSAStatus() {
		return isContainTSAStatus;
	}

	public static void setContainTSAStatus(boolean isContainTSAStatus) {
		SysEnv.isContainTSAStatus = isContainTSAStatus;
	}

	public static boolean isGM0031() {
		return isGM0031;
	}

	/**
	 * Enabling GM0031 clears the other three formats and forces isCertListForSeal to true.
	 * Example: setGBType(true) followed by setGM0031(true) ends with isGBType false and
	 * isCertListForSeal true.
	 */
	public static void setGM0031(boolean isGM0031) {
    	SysEnv.isGM0031 = isGM0031;
		if (isGM0031) {
			isForTax = false;
			isGBType = false;
			isAnKeType = false;
			isCertListForSeal = true;
		}
	}

	public static boolean isCertOctet() {
		return isCertOctet;
	}

	/**
	 * 是否将用户签名证书写入签名值OctetString的CertChain中
	 * @param isCertOctet
	 */
	public static void setCertOctet(boolean isCertOctet) {
		SysEnv.isCertOctet = isCertOctet;
	}

    /**
     * 是否修改时间
     * @return
     *      -1不修改 >=0修改时间
     */
    public static int getSignTimeOffset() {
		return signTimeOffset;
	}

    /**
     * 设置是否修改签章时间
     * @param signTimeOffset
     *      -1不修改 >=0修改为当前时间增加signTimeOffset 毫秒
     */
	public static void setSignTimeOffset(int signTimeOffset) {
		SysEnv.signTimeOffset = signTimeOffset;
	}

    /**
     * 是否使用tst的时间
     * @return
     *      true=tst的时间
     */
	public static boolean isSignTimeUseTST() {
		return signTimeUseTST;
	}

    /**
     * 设置是否使用tst的时间
     * @param signTimeUseTST
     *      true=使用tst时间
     */
	public static void setSignTimeUseTST(boolean signTimeUseTST) {
		SysEnv.signTimeUseTST = signTimeUseTST;
	}

	/**
	 * 签章电子签名时间格式
	 */
	public static class SignTimeFormatOption {

		public static final int ASN1GeneralizedTime = 0; // 新格式：统一使用 ASN1GeneralizedTime(签名时间取值为UTC时间)
		public static final int SignTimeDateFormat = 1; // 老格式：使用(yyyy-MM-dd'T'HH:mm:ssZ)(签名值原样写入)

	}

}
