/*
 * Validates signing inputs, throwing SealException with a readable message at the first broken
 * rule: page numbers, alpha, a certificate's validity window plus optional chain, revocation and
 * key-usage checks, and a generic date window.
 */
package cfca.sadk.ofd.base.common;

import cfca.sadk.ofd.base.exception.SealException;
import cfca.sadk.ofd.base.ofd.OFDConstants;
import cfca.sadk.ofd.util.VerifyUtil.VerifyLevel;
import cfca.sadk.x509.certificate.X509Cert;

import java.util.Date;

/**
 * 参数校验
 */
public class ParamCheckUtil {

	public static void checkPageNum(int pageNum) throws SealException {
		if (pageNum < 1) {
			throw new SealException("pageNum = " + pageNum + " is wrong, it must be at least 1!");
		}
	}

	public static void checkPageNum(int pageNum, int totalPages) throws SealException {
		// Both bounds are inclusive; a totalPages below 1 rejects every page.
		if (pageNum < 1 || pageNum > totalPages) {
			throw new SealException("pageNum = " + pageNum + " is wrong, it must be in [1, " + totalPages + "]!");
		}
	}

	/**
	 * 透明度取值 0~255
	 */
	public static void checkAlpha(int alpha) throws SealException {
		if (alpha < 0 || alpha > 255) {
			throw new SealException("alpha = " + alpha + " is wrong, it must be in [0, 255]!");
		}
	}

	/**
	 * 证书在当前时间是否有效
	 */
	public static void checkCertValidity(X509Cert cert, int verifyLevel) throws SealException {
		checkCertValidity(new Date(), cert, verifyLevel);
	}

	/**
	 * 证书在指定时间是否有效；verifyLevel为VerifyLevel的组合时，再按其验证证书链(2)、CRL(4)和密钥用法(8)；
	 * OFDConstants.verifyAll(-1)只验证有效期
	 */
	public static void checkCertValidity(Date date, X509Cert cert, int verifyLevel) throws SealException {
		if (null == cert) {
			throw new SealException("x509Cert is null!");
		}
		DateFormatUtil format = new DateFormatUtil();
		// before and after are strict, so a date exactly at notBefore or notAfter still passes.
		if (date.before(cert.getNotBefore()) || date.after(cert.getNotAfter())) {
			throw new SealException("x509Cert is out of validity at " + format.getDateString(date) + ", notBefore: "
					+ format.getDateString(cert.getNotBefore()) + ", notAfter: " + format.getDateString(cert.getNotAfter()));
		}
		// The validity window is checked first; verifyAll returns right after it and skips the bit
		// tests.
		if (verifyLevel == OFDConstants.verifyAll) {
			return;
		}
		try {
			// Each flag is tested as a bit, so a level holding the chain and CRL bits runs those
			// two checks and skips key usage.
			if ((verifyLevel & VerifyLevel.verifyCertChain) == VerifyLevel.verifyCertChain && !CertVerifyUtil.verifyCertSign(cert)) {
				throw new SealException("x509Cert is not trusted! " + cert.getSubject());
			}
			// A true result from verifyByCRL is treated as revoked.
			if ((verifyLevel & VerifyLevel.verifyCRL) == VerifyLevel.verifyCRL && CertVerifyUtil.verifyByCRL(cert, date)) {
				throw new SealException("x509Cert is revoked! " + cert.getSubject());
			}
			if ((verifyLevel & VerifyLevel.verifyKeyUsage) == VerifyLevel.verifyKeyUsage && !CertVerifyUtil.verifyKeyUsageForDS(cert)) {
				throw new SealException("x509Cert's keyUsage not contain digitalSignature! " + cert.getSubject());
			}
		} catch (SealException e) {
			// SealExceptions thrown above pass through unchanged; any other exception from the
			// checks is wrapped with its cause.
			throw e;
		} catch (Exception e) {
			throw new SealException("check x509Cert failed", e);
		}
	}

	/**
	 * 时间是否在有效期内
	 */
	public static void checkDateValidity(Date start, Date end, Date date, String prefix) throws SealException {
		DateFormatUtil format = new DateFormatUtil();
		if (date.before(start) || date.after(end)) {
			// prefix is placed directly before "is out of validity", so any separating space must
			// be inside prefix.
			throw new SealException(prefix + "is out of validity at " + format.getDateString(date) + ", start: " + format.getDateString(start)
					+ ", end: " + format.getDateString(end));
		}
	}
}
