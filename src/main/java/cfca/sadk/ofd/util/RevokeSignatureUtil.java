/*
 * Removes digital signatures from an OFD package. Each public entry point unpacks the zip, from
 * bytes or a stream, into a map of paths to contents and hands it to a private worker, which edits
 * the map in place and re-zips it into a RevokeResultInfo. The signature list is looked for first
 * as Signatures.xml directly under the base directory, then under Signs/. The chosen prefix is
 * passed to SealXMLUtil, so the list edit and the per-signature file deletions target the same
 * layout. Failures are logged and rethrown as SealException, so callers get a result object only
 * on success.
 */
package cfca.sadk.ofd.util;

import cfca.org.slf4j.Logger;
import cfca.org.slf4j.LoggerFactory;
import cfca.sadk.ofd.base.common.ZipUtil;
import cfca.sadk.ofd.base.config.VersionInfo;
import cfca.sadk.ofd.base.exception.SealException;
import cfca.sadk.ofd.base.seal.RevokeResultInfo;
import cfca.sadk.ofd.base.seal.SealXMLUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Map;

/**
 * 签名作废工具类
 */
public class RevokeSignatureUtil {
	/**
	 * Shared by both workers; each call logs a start line, an end line with elapsed milliseconds,
	 * and any failure.
	 */
	private static Logger businessLog = LoggerFactory.getLogger(RevokeSignatureUtil.class);

	static {
		// Runs once at class load, so it has completed before any revoke method executes.
		VersionInfo.environments();
	}

	/**
	 * 撤销最后一次签名
	 * 
	 * @param ofdDatas OFD文件bytes
	 * @return 撤销结果对象
	 * @throws Exception
	 */
	public static RevokeResultInfo revokeLastSign(byte[] ofdDatas) throws Exception {
		if (null == ofdDatas) {
			throw new IllegalArgumentException("ofdDatas is null");
		}
		// The map built here is what the worker mutates and re-zips; the input array itself is not
		// written by this class.
		Map<String, byte[]> filesMap = ZipUtil.uncompress(new ByteArrayInputStream(ofdDatas));

		return doRevokeLastSign(filesMap);
	}

	/**
	 * 撤销最后一次签名
	 * 
	 * @param ofdInputStream OFD文件输入流
	 * @return 撤销结果对象
	 * @throws Exception
	 */
	public static RevokeResultInfo revokeLastSign(InputStream ofdInputStream) throws Exception {
		if (null == ofdInputStream) {
			throw new IllegalArgumentException("ofdInputStream is null");
		}
		// Unlike SignatureUtil, this method does not close the stream, so the caller keeps
		// ownership of it.
		Map<String, byte[]> filesMap = ZipUtil.uncompress(ofdInputStream);

		return doRevokeLastSign(filesMap);
	}

	/**
	 * 撤销所有签名
	 * 
	 * @param ofdDatas OFD文件bytes
	 * @return 作废结果对象
	 * @throws Exception
	 */
	public static RevokeResultInfo revokeAllSigns(byte[] ofdDatas) throws Exception {

		if (null == ofdDatas) {
			throw new IllegalArgumentException("ofdDatas is null");
		}
		Map<String, byte[]> filesMap = ZipUtil.uncompress(new ByteArrayInputStream(ofdDatas));

		return doRevokeAllSigns(filesMap);
	}

	/**
	 * 撤销所有签名
	 * 
	 * @param ofdInputStream OFD文件输入流
	 * @return 作废结果对象
	 * @throws Exception
	 */
	public static RevokeResultInfo revokeAllSigns(InputStream ofdInputStream) throws Exception {

		if (null == ofdInputStream) {
			throw new IllegalArgumentException("ofdInputStream is null");
		}
		Map<String, byte[]> filesMap = ZipUtil.uncompress(ofdInputStream);

		return doRevokeAllSigns(filesMap);
	}

	/**
	 * 撤销最后一次签名
	 * 
	 * @param filesMap OFD文件内容集合对象
	 * @return 作废结果对象
	 * @throws Exception
	 */
	private static RevokeResultInfo doRevokeLastSign(Map<String, byte[]> filesMap) throws Exception {
		long start = System.currentTimeMillis();
		businessLog.info("revokeLastSign start...");

		RevokeResultInfo revokeResult = new RevokeResultInfo();
		// Declared outside the try so the catch blocks can record which signature was removed
		// before a failure; it stays null if the node deletion never returned.
		String signID = null;
		try {

			String baseDir = SealXMLUtil.getBaseDir(filesMap);
			byte[] signaturesData = filesMap.get(baseDir + "Signatures.xml");
			String tmpSignatures = "";
			String signDir = "Signs/Sign_";
			// Signatures.xml位于Signs/目录下的格式兼容
			if (null == signaturesData) {
				tmpSignatures = "Signs/";
				signaturesData = filesMap.get(baseDir + tmpSignatures + "Signatures.xml");

				if (null == signaturesData) {
					// Neither location holds a signature list, so there is nothing to revoke; the
					// generic catch below wraps this in a SealException.
					throw new IllegalArgumentException("no signature exists!");
				}

				// When the list lives in Signs/, that prefix moves into tmpSignatures and signDir
				// drops to Sign_, so for signID 3 both layouts resolve to baseDir + Signs/Sign_3/.
				signDir = signDir.replace("Signs/", "");
			}

			// 删除最后一个签名节点，返回其signID
			signID = SealXMLUtil.deleteLastSignatureNode(filesMap, baseDir, tmpSignatures);

			// 删除Signs/Sign_id/目录下（Signature.xml SignedValue.dat Seal.esl）文件
			filesMap.remove(baseDir + tmpSignatures + signDir + signID + "/" + "Seal.esl");
			// Map.remove on an absent key does nothing, so a signature directory missing any of
			// the three files still revokes without error.
			filesMap.remove(baseDir + tmpSignatures + signDir + signID + "/" + "Signature.xml");
			filesMap.remove(baseDir + tmpSignatures + signDir + signID + "/" + "SignedValue.dat");

			// 把map重新压缩成OFD文件
			ByteArrayOutputStream newOFDStream = ZipUtil.compress(filesMap);

			// The returned bytes are the whole re-zipped package with the last signature's node
			// and files removed.
			revokeResult.setRevokedData(newOFDStream.toByteArray());
			revokeResult.setRevokeStatus(true);
			revokeResult.setSignID(signID);

			return revokeResult;
		} catch (SealException e) {
			businessLog.error("revokeLastSign failed:", e);
			revokeResult.setRevokeStatus(false);
			revokeResult.setFailReason(e.getMessage());
			revokeResult.setSignID(signID);

			// A SealException passes through unchanged so its message is not wrapped twice; any
			// other exception is wrapped below.
			throw e;
		} catch (Exception e) {
			businessLog.error("revokeLastSign failed:", e);
			revokeResult.setRevokeStatus(false);
			revokeResult.setFailReason(e.getMessage());
			revokeResult.setSignID(signID);

			throw new SealException("revokeLastSign failed:", e);
		} finally {
			long end = System.currentTimeMillis();
			businessLog.info("revokeLastSign end...cost= " + (end - start) + " ms");
		}

	}

	/**
	 * 撤销所有签名
	 * 
	 * @param filesMap OFD文件内容集合对象
	 * @return 作废结果对象
	 * @throws Exception
	 */
	private static RevokeResultInfo doRevokeAllSigns(Map<String, byte[]> filesMap) throws Exception {
		long start = System.currentTimeMillis();
		businessLog.info("revokeAllSigns start...");

		RevokeResultInfo revokeResult = new RevokeResultInfo();
		try {

			String baseDir = SealXMLUtil.getBaseDir(filesMap);
			byte[] signaturesData = filesMap.get(baseDir + "Signatures.xml");
			String tmpSignatures = "";
			String signDir = "Signs/Sign_";
			// Signatures.xml位于Signs/目录下的格式兼容
			if (null == signaturesData) {
				tmpSignatures = "Signs/";
				signaturesData = filesMap.get(baseDir + tmpSignatures + "Signatures.xml");

				if (null == signaturesData) {
					throw new IllegalArgumentException("no signature exists!");
				}
			}

			// 获取所有signID
			String[] allSignatureIds = SealXMLUtil.getAllSignatureIds(filesMap, baseDir, tmpSignatures);

			// Each ID maps to baseDir + Signs/Sign_<id>/, the same directory the last-sign worker
			// computes for either list layout.
			for (String signID : allSignatureIds) {
				// 删除Signs/Sign_id/目录下（Signature.xml SignedValue.dat Seal.esl）文件
				filesMap.remove(baseDir + signDir + signID + "/" + "Seal.esl");
				filesMap.remove(baseDir + signDir + signID + "/" + "Signature.xml");
				filesMap.remove(baseDir + signDir + signID + "/" + "SignedValue.dat");
			}

			// 删除签名列表文件
			SealXMLUtil.deteleSignatureFiles(filesMap, baseDir, tmpSignatures);

			// 把map重新压缩成OFD文件
			ByteArrayOutputStream newOFDStream = ZipUtil.compress(filesMap);

			// No signID is set here, unlike the last-sign worker, because every listed signature
			// has been removed.
			revokeResult.setRevokedData(newOFDStream.toByteArray());
			revokeResult.setRevokeStatus(true);

			return revokeResult;
		} catch (SealException e) {
			businessLog.error("revokeLastSign failed:", e);
			revokeResult.setRevokeStatus(false);
			revokeResult.setFailReason(e.getMessage());

			throw e;
		} catch (Exception e) {
			businessLog.error("revokeLastSign failed:", e);
			revokeResult.setRevokeStatus(false);
			revokeResult.setFailReason(e.getMessage());

			throw new SealException("revokeLastSign failed:", e);
		} finally {
			long end = System.currentTimeMillis();
			businessLog.info("revokeLastSign end...cost= " + (end - start) + " ms");
		}
	}
}
