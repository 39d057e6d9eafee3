/*
 * Holds a process-wide pool of parsed CRLs and answers revocation queries against it. Either init
 * overload adds CRLs, from the .crl files directly inside a directory or from a ready list.
 * Neither clears earlier entries, so repeated calls accumulate. isRevoked returns true as soon as
 * any pooled CRL reports the serial as revoked at the given date, and false when the pool is
 * empty.
 */
package cfca.sadk.ofd.base.common;

import cfca.org.slf4j.Logger;
import cfca.org.slf4j.LoggerFactory;
import cfca.sadk.algorithm.common.PKIException;
import cfca.sadk.ofd.base.bean.crl.X509CRLMap;
import cfca.sadk.ofd.base.exception.SealException;
import cfca.sadk.x509.certificate.X509CRL;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.io.FileUtils;

public class CrlManager {

	private static final Logger logger = LoggerFactory.getLogger(CrlManager.class);

	// 存储所有的crl
	private static Set<X509CRLMap> crlCachePool = new HashSet<>();

	public static void init(String crlRootDir) throws SealException, IOException, PKIException {
		logger.info("Crl manager init dir({}) start", crlRootDir);

		if (StringUtil.isEmpty(crlRootDir)) {
			throw new IllegalArgumentException("crlRootDir can not be empty");
		}
		File crlRootDirFile = new File(crlRootDir);
		if (!crlRootDirFile.exists()) {
			throw new SealException("the crlRootDir: " + crlRootDir + " is not exist");
		}

		// Only the directory's direct children are scanned, not subfolders. If listFiles returns
		// null, for instance when the path is a plain file, nothing is loaded and no error is
		// raised.
		File[] crlDirFileGroup = crlRootDirFile.listFiles();
		if (null != crlDirFileGroup && crlDirFileGroup.length > 0) {
			for (File crlFile : crlDirFileGroup) {
				String crlCacheKey = crlFile.getName();
				// The ".crl" suffix match is case-sensitive. A read or parse failure on one file
				// propagates and leaves the files added before it in the pool.
				if (crlFile.exists() && crlFile.isFile() && crlCacheKey.endsWith(".crl")) {
					byte[] crlFileData = FileUtils.readFileToByteArray(crlFile);
					X509CRL x509CRL = new X509CRL(crlFileData);
					crlCachePool.add(new X509CRLMap(x509CRL));
					logger.info("Crl manager add crl(key:{})", crlCacheKey);
				}
			}
		}

		logger.info("Crl manager init dir({}) successfully\n", crlRootDir);
	}

	/**
	 * 通过加载多个CRL 的初始化方法
	 * 
	 * @param crlFiles CRL文件列表
	 * @throws SealException
	 * @throws IOException
	 * @throws PKIException
	 */
	public static void init(List<X509CRL> crlFiles) throws SealException, IOException, PKIException {
		logger.info("Crl manager init start");

		// A null or empty list adds nothing and raises no error.
		if (crlFiles != null && crlFiles.size() > 0) {
			for (X509CRL x509CRL : crlFiles) {
				crlCachePool.add(new X509CRLMap(x509CRL));
			}
		}
	}

	/**
	 * 
	 * @param sn 证书序列号的16进制字符串
	 * @param signDate 签名时间
	 * @return
	 */
	public static boolean isRevoked(String sn, Date signDate) {
		// The sn must use the same hex form as verifyByCRL passes, lowercase with no leading
		// zeros. The loop stops at the first CRL that reports it revoked.
		Iterator<X509CRLMap> iterator = crlCachePool.iterator();
		boolean isRevoked = false;
		while (iterator.hasNext()) {
			X509CRLMap crlMap = iterator.next();
			isRevoked = crlMap.isRevoked(sn, signDate);
			if (isRevoked) {
				break;
			}
		}
		return isRevoked;
	}
}
