/*
 * Checks X.509 certificates for a signing library. verifyCertSign checks a certificate's signature
 * against trust certificates that SysEnv must have loaded first. verifyByCRL asks CrlManager
 * whether the certificate's serial is revoked at a given date, and skips the lookup for issuers
 * whose normalized DN contains OCA32. The key-usage helpers decode the keyUsage bit string into a
 * boolean array indexed by bit number. The DN helpers normalize spacing so issuer strings can be
 * compared as keys.
 */
package cfca.sadk.ofd.base.common;

import cfca.org.slf4j.Logger;
import cfca.org.slf4j.LoggerFactory;
import cfca.sadk.algorithm.common.PKIException;
import cfca.sadk.ofd.base.exception.SealException;
import cfca.sadk.ofd.util.SysEnv;
import cfca.sadk.org.bouncycastle.asn1.ASN1Primitive;
import cfca.sadk.org.bouncycastle.asn1.DERBitString;
import cfca.sadk.org.bouncycastle.asn1.x509.Extension;
import cfca.sadk.x509.certificate.X509Cert;
import cfca.sadk.x509.certificate.X509CertVerifier;

import java.util.Date;

public class CertVerifyUtil {

	private static final Logger logger = LoggerFactory.getLogger(CertVerifyUtil.class);

	public final static String OCA32 = "oca32";

	/**
	 * 验证证书的签名是否正确
	 */
	public static boolean verifyCertSign(X509Cert x509Cert) throws PKIException, SealException {
		if (null == x509Cert) {
			throw new IllegalArgumentException("x509Cert is null!");
		}

		if (!SysEnv.isTrustCertLoaded()) {
			throw new SealException(
					"TrustCerts File is not loaded,invoke SysEnv.loadTrustCerts() first!");
		}
		return X509CertVerifier.validateCertSign(x509Cert);
	}

	/**
	 * 使用本地CRL验证证书是否被吊销
	 * 
	 * @return true : 吊销; false : 未吊销;
	 */
	public static boolean verifyByCRL(X509Cert userCert, Date signDate) throws SealException {
		if (null == userCert) {
			throw new IllegalArgumentException("userCert is null!");
		}
		long start = System.currentTimeMillis();
		logger.info("verifyByCRL start...");
		boolean isSignAfterRevoke = false;
		try {
			String issuer = formatIssuerKey(userCert.getIssuer());
			// Normalized issuers containing "oca32" bypass the CRL lookup and are reported as not
			// revoked. For the others, the serial is passed as lowercase hex without leading
			// zeros.
			if (issuer.indexOf(OCA32) == -1) {
				// user's serialNumber
				String sn = userCert.getSerialNumber().toString(16);
				// 对证书序列号及时间吊销判断
				if (CrlManager.isRevoked(sn, signDate)) {
					isSignAfterRevoke = true;
				}
			}
			return isSignAfterRevoke;
		} catch (Exception e) {
			logger.error("verifyByCRL failed:", e);
			// Any failure, including a CrlManager error, becomes SealException. The finally block
			// still logs the elapsed milliseconds.
			throw new SealException("verifyByCRL failed:", e);
		} finally {
			long end = System.currentTimeMillis();
			logger.info("verifyByCRL end...cost=" + (end - start) + " ms");
		}
	}

	/**
	 * 使用本地CRL验证证书是否被吊销
	 * 
	 * @return true : 吊销; false : 未吊销;
	 */
	public static boolean verifyByCRL(X509Cert userCert) throws SealException {
		return verifyByCRL(userCert, new Date());
	}

	/**
	 * 获取证书密钥用法
	 *
	 * @param userCert
	 * @return
	 * @throws Exception
	 */
	public static boolean[] getCertKeyUsage(X509Cert userCert) throws Exception {
		// When the certificate has no keyUsage extension, the result is null rather than an empty
		// array.
		byte[] extData = userCert.getExtensionByteData(Extension.keyUsage);
		boolean[] keyUsage = null;
		if (extData != null) {
			DERBitString bits = DERBitString
					.getInstance(ASN1Primitive.fromByteArray(extData));
			// 先将DERBitString转换为字节数组
			extData = bits.getBytes();
			// 根据填充位数修正有效位的长度
			int length = extData.length * 8 - bits.getPadBits();
			// 最少长度为9
			keyUsage = new boolean[length < 9 ? 9 : length];
			// Bit i is read from byte i/8 using mask 0x80>>>(i%8), so bit 0 is the high bit of the
			// first byte. For example, byte 0x86 with 1 pad bit gives length 7, with indices 0, 5
			// and 6 set. The array is padded to 9 entries.
			for (int i = 0; i != length; i++) {
				// 判断，各位上值，若为1，则对应的index上boolean值为true
				keyUsage[i] = (extData[i / 8] & (0x80 >>> (i % 8))) != 0;
			}
		}
		return keyUsage;
	}

	/**
	 * bit0:数字签名
	 *
	 * @param userCert
	 * @return
	 * @throws Exception
	 */
	public static boolean verifyKeyUsageForDS(X509Cert userCert)
			throws Exception {
		boolean isForDS = false;
		// A null array, meaning no keyUsage extension, counts as not for digital signature.
		boolean[] keyUsage = getCertKeyUsage(userCert);
		// 提取第0位数据是否为1，判断是否签名用证书
		if (keyUsage != null && keyUsage[0]) {
			isForDS = true;
		}
		return isForDS;
	}

	public static String formatIssuerKey(String issuer) {
		// Example: "CN = a , O = b" becomes "CN=a,O=b" after formatSubject. Remaining inner spaces
		// then become underscores, and the result is lowercased to "cn=a,o=b".
		return formatSubject(issuer).replaceAll(" ", "_").toLowerCase();
	}

	public static String formatSubject(String dn) {
		dn = clearSpace(dn, ",");
		dn = clearSpace(dn, "=");
		return dn;
	}

	public static String clearSpace(String target, String operator) {
		// The operator is used as a regex; "," and "=" match literally. Each piece is trimmed and
		// rejoined, and the leading operator is dropped by substring(1).
		String[] items = target.split(operator);
		StringBuffer result = new StringBuffer();
		for (String item : items) {
			result.append(operator + item.trim());
		}
		return result.toString().substring(1);
	}
}
