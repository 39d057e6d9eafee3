/*
 * Adds files to an OFD package as attachments and reads attachments back, working on the package
 * unzipped in memory as a map from entry path to bytes. Both paths locate the document base
 * directory through SealXMLUtil.getBaseDir and use the index file Attachs/Attachments.xml under
 * it. Adding creates or updates that index, stores each file under Attachs/, and can re-zip the
 * map into new OFD bytes. Reading parses each Attachment element of the index and pairs it with
 * the bytes found at its FileLoc. Failures inside the work are logged and surface as
 * SealException.
 */
package cfca.sadk.ofd.util;

import cfca.org.slf4j.Logger;
import cfca.org.slf4j.LoggerFactory;
import cfca.sadk.ofd.base.bean.attachments.AttachmentWithData;
import cfca.sadk.ofd.base.common.Dom4jUtil;
import cfca.sadk.ofd.base.common.ZipUtil;
import cfca.sadk.ofd.base.config.VersionInfo;
import cfca.sadk.ofd.base.exception.SealException;
import cfca.sadk.ofd.base.seal.AttachmentResultInfo;
import cfca.sadk.ofd.base.seal.SealXMLUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;

/**
 * OFD文档附件相关API
 */
public class AttachmentUtil {
	static {
		// Runs once when the class loads, before any public method can execute.
		VersionInfo.environments();
	}

	private static Logger businessLog = LoggerFactory.getLogger(AttachmentUtil.class);

	/**
	 * Rejects a null package or an empty attachment map before unzipping, so bad arguments cost no
	 * decompression.
	 */
	public static AttachmentResultInfo addAttachment(byte[] ofdDatas, Map<String, byte[]> attachmentFiles) throws Exception {
		if (null == ofdDatas) {
			throw new IllegalArgumentException("ofdDatas is null");
		}
		if (null == attachmentFiles || attachmentFiles.size() == 0) {
			throw new IllegalArgumentException("attachmentFiles is null");
		}

		// The whole package is held in memory; doAddAttachment then edits this map in place.
		Map<String, byte[]> filesMap = ZipUtil.uncompress(new ByteArrayInputStream(ofdDatas));
		return doAddAttachment(filesMap, attachmentFiles, true);
	}

	public static AttachmentResultInfo addAttachment(InputStream ofdInputStream, Map<String, byte[]> attachmentFiles) throws Exception {
		if (null == ofdInputStream) {
			throw new IllegalArgumentException("ofdInputStream is null");
		}
		if (null == attachmentFiles || attachmentFiles.size() == 0) {
			throw new IllegalArgumentException("attachmentFiles is null");
		}

		Map<String, byte[]> filesMap = ZipUtil.uncompress(ofdInputStream);
		return doAddAttachment(filesMap, attachmentFiles, true);
	}

	public static AttachmentResultInfo getAttachmentsInfo(byte[] ofdDatas) throws Exception {
		if (null == ofdDatas) {
			throw new IllegalArgumentException("ofdDatas is null");
		}
		Map<String, byte[]> filesMap = ZipUtil.uncompress(new ByteArrayInputStream(ofdDatas));
		return doGetAttachmentsInfo(filesMap);
	}

	public static AttachmentResultInfo getAttachmentsInfo(InputStream ofdInputStream) throws Exception {
		if (null == ofdInputStream) {
			throw new IllegalArgumentException("ofdInputStream is null");
		}
		Map<String, byte[]> filesMap = ZipUtil.uncompress(ofdInputStream);
		return doGetAttachmentsInfo(filesMap);
	}

	private static AttachmentResultInfo doGetAttachmentsInfo(Map<String, byte[]> filesMap) throws Exception {
		long start = System.currentTimeMillis();
		businessLog.info("doGetAttachmentsInfo start...");
		AttachmentResultInfo result = new AttachmentResultInfo();
		List<AttachmentWithData> list = new ArrayList<AttachmentWithData>();
		try {
			// Every lookup is relative to the base directory; with a base of Doc_0/ the index is
			// read from Doc_0/Attachs/Attachments.xml.
			String baseDir = SealXMLUtil.getBaseDir(filesMap);
			String attachmentDir = baseDir + "Attachs/";

			byte[] attachmentXmlFile = filesMap.get(attachmentDir + "Attachments.xml");
			// Thrown inside the try, so a package without an index reaches the caller as a
			// SealException, not an IllegalArgumentException.
			if (null == attachmentXmlFile) {
				throw new IllegalArgumentException("no attachment exists!");
			}
			Document document = Dom4jUtil.parseFile(new ByteArrayInputStream(attachmentXmlFile));
			Element body = document.getRootElement();
			List elemList = body.elements("Attachment");
			for (int i = 0; i < elemList.size(); i++) {
				AttachmentWithData attachment = new AttachmentWithData();
				Element attachmentElem = (Element) elemList.get(i);
				// A missing or non-numeric ID attribute makes new BigInteger throw, failing the
				// whole call rather than skipping the entry.
				attachment.setID(new BigInteger(attachmentElem.attributeValue("ID")));
				attachment.setName(attachmentElem.attributeValue("Name"));
				attachment.setFormat(attachmentElem.attributeValue("Format"));
				attachment.setCreationDate(attachmentElem.attributeValue("CreationDate"));
				double size = Double.parseDouble(attachmentElem.attributeValue("Size"));
				// The stored Size is multiplied by 1024, so an attribute of "2.5" yields 2560.
				attachment.setSize(new BigDecimal(size * 1024));
				String fileName = attachmentElem.element("FileLoc").getStringValue();
				attachment.setFileLoc(fileName);
				// FileLoc is resolved against the Attachs/ directory; if no entry exists at that
				// path, the attachment data is null.
				byte[] fileData = filesMap.get(attachmentDir + fileName);
				attachment.setAttachmentData(fileData);
				list.add(attachment);
			}
			result.setSucess(true);
			result.setAttachmentList(list);
			return result;
		} catch (Exception e) {
			businessLog.error("doGetAttachmentsInfo failed:", e);
			result.setSucess(false);
			result.setFailReason(e.getMessage());
			throw new SealException("doGetAttachmentsInfo failed:", e);
		} finally {
			long end = System.currentTimeMillis();
			businessLog.info("doGetAttachmentsInfo end...cost= " + (end - start) + " ms");
		}
	}

	/**
	 * @param filesMap
	 * @param attachmentFiles 附件列表，附件的key为文件名，value为文件内容
	 * @param returnData 是否返回添加附件后的OFD数据
	 * @return AttachmentResultInfo
	 * @throws Exception
	 */
	public static AttachmentResultInfo doAddAttachment(Map<String, byte[]> filesMap, Map<String, byte[]> attachmentFiles,
			boolean returnData) throws Exception {
		long start = System.currentTimeMillis();
		businessLog.info("doAddAttachment start...");
		AttachmentResultInfo addAttachmentResult = new AttachmentResultInfo();
		// These checks sit outside the try, so callers of this public method get a plain
		// IllegalArgumentException for a null or empty map.
		if (null == filesMap || filesMap.isEmpty()) {
			throw new IllegalArgumentException("filesMap is null");
		}
		if (null == attachmentFiles || attachmentFiles.size() == 0) {
			throw new IllegalArgumentException("attachmentFiles is null");
		}

		try {
			String baseDir = SealXMLUtil.getBaseDir(filesMap);
			String attachmentDir = baseDir + "Attachs/";

			byte[] attachmentXmlFile = filesMap.get(attachmentDir + "Attachments.xml");
			// With no index yet, one is generated and Document.xml is made to reference it; an
			// existing index only needs its entries updated.
			if (null == attachmentXmlFile) {
				// 生成Attachments.xml
				SealXMLUtil.generateAttachments(filesMap, attachmentFiles, baseDir);
				// 在Document.xml中添加附件信息
				SealXMLUtil.addAttahsInDocument(filesMap, baseDir);
			} else {
				// 更新Attachments.xml文件中的附件信息

				SealXMLUtil.updateAttachments(filesMap, attachmentFiles, baseDir);
			}

			// Files are stored only after the index step succeeds; a key matching an existing
			// entry name overwrites that entry's bytes.
			Iterator<String> it = attachmentFiles.keySet().iterator();
			while (it.hasNext()) {
				String fileName = it.next();
				byte[] attachmentFile = attachmentFiles.get(fileName);
				// 在OFD中添加附件
				filesMap.put(attachmentDir + fileName, attachmentFile);
			}
			// When returnData is false, the only result is the modified filesMap, which the caller
			// must compress itself.
			if (returnData) {
				// 组装添加附件后的OFD数据
				ByteArrayOutputStream newOFDStream = ZipUtil.compress(filesMap);
				addAttachmentResult.setAddedData(newOFDStream.toByteArray());
			}

			addAttachmentResult.setSucess(true);
			return addAttachmentResult;

		} catch (SealException e) {
			businessLog.error("doAddAttachment failed:", e);
			addAttachmentResult.setSucess(false);
			addAttachmentResult.setFailReason(e.getMessage());
			throw e;
		} catch (Exception e) {
			businessLog.error("doAddAttachment failed:", e);
			addAttachmentResult.setSucess(false);
			addAttachmentResult.setFailReason(e.getMessage());
			throw new SealException("doAddAttachment failed:", e);
		} finally {
			// Logs the elapsed time on both success and failure.
			long end = System.currentTimeMillis();
			businessLog.info("doAddAttachment end...cost= " + (end - start) + " ms");
		}
	}
}
