/*
 * Edits the document metadata in an OFD package's OFD.xml. The byte-array overload unzips the
 * package, passes the path-to-bytes map to the map overload and zips the edited map again. The map
 * overload parses OFD.xml and sets the text of existing DocBody/DocInfo children named in
 * docInfoMap. It then adds one CustomData element per list entry under CustomDatas, creating that
 * container if needed, and writes the document back into the map.
 */
package cfca.sadk.ofd.util;

import cfca.org.slf4j.Logger;
import cfca.org.slf4j.LoggerFactory;
import cfca.sadk.ofd.base.bean.ofd.CustomData;
import cfca.sadk.ofd.base.common.Dom4jUtil;
import cfca.sadk.ofd.base.common.ZipUtil;
import cfca.sadk.ofd.base.seal.OFDXMLUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;

/**
 * 此工具用于OFD文档的元数据及自定义数据的修改<br>
 * 
 * 
 */
public class OFDEditUtil {
	/**
	 * 日志对象
	 */
	private static Logger businessLog = LoggerFactory.getLogger(OFDEditUtil.class);

	/**
	 * 此方法用于OFD的元件信息的修改操作<br>
	 * 输入参数：ofdData是需要修改的ofd字节数组;<br>
	 * docInfoMap是需要修改文档元数据的信息；如修改文档标题和作者ID<br>
	 * customDataList是用于需要修改文档自定义元素的操作；如添加文档SourceIP，SourceHash,SourceNo等操作<br>
	 * 输出参数：无<br>
	 * 返回值：如果成功，返回修改后的ofd文件的字节数组;<br>
	 * 否则，抛出异常信息<br>
	 * 
	 * 
	 * @param ofdData
	 *            需要修改的ofd字节数组
	 * @param docInfoMap
	 *            文档的docInfo信息
	 * @param customDataList
	 *            文档的自定义信息
	 * @return <pre>
	 * ofdData字节的数组
	 * </pre>
	 * 
	 * @throws Exception
	 *             异常信息
	 */
	public static byte[] modifyOFDxml(byte[] ofdData, HashMap<String, String> docInfoMap,
			List<CustomData> customDataList) throws Exception {

		// A null or empty package is rejected before any unzipping.
		if (null == ofdData || ofdData.length == 0) {
			throw new IllegalArgumentException("ofdData is null!");
		}

		Map<String, byte[]> filesMap = ZipUtil.uncompress(new ByteArrayInputStream(ofdData));

		// The map is edited in place, so compressing it afterwards picks up the new OFD.xml.
		modifyOFDxml(filesMap, docInfoMap, customDataList);
		ByteArrayOutputStream newOFDStream = ZipUtil.compress(filesMap);

		return newOFDStream.toByteArray();
	}

	/**
	 * 
	 * <p>
	 * 功能：此方法用于OFD的元件信息的修改操作 <br>
	 * <br>
	 * 输入参数：filesMap是ofd解压缩之后的对应数据;<br>
	 * docInfoMap是需要修改文档元数据的信息；如修改文档标题和作者ID<br>
	 * customDataList是用于需要修改文档自定义元素的操作；如添加文档SourceIP，SourceHash,SourceNo等操作<br>
	 * <br>
	 * 输出参数：filesMap中的OFD.xml被更新<br>
	 * <br>
	 * 返回值：无;<br>
	 * 失败时抛出异常信息<br>
	 * 
	 * 
	 * @param filesMap
	 *            ofd文件的数据集合
	 * @param docInfoMap
	 *            文档docInfo集合
	 * @param customDataList
	 *            文档自定义元数据
	 * @throws Exception
	 *             异常信息
	 */
	public static void modifyOFDxml(Map<String, byte[]> filesMap, HashMap<String, String> docInfoMap,
			List<CustomData> customDataList) throws Exception {

		long start = System.currentTimeMillis();
		businessLog.info("modifyOFDxml start...");

		// These checks run before the try block, so their failures are neither logged as failures
		// nor timed.
		if (null == filesMap || filesMap.isEmpty()) {
			throw new IllegalArgumentException("filesMap is null!");
		}

		// At least one of the two inputs must have content; both null or empty is rejected.
		if ((null == docInfoMap || docInfoMap.isEmpty())
				&& (null == customDataList || customDataList.isEmpty())) {
			throw new IllegalArgumentException("docInfoMap and customDataList is invalid!");
		}

		try {

			byte[] documentData = filesMap.get("OFD.xml");
			if (documentData == null) {
				throw new IllegalArgumentException("OFD.xml is not found!");
			}

			Document document = Dom4jUtil.parseFile(new ByteArrayInputStream(documentData));
			Element root = document.getRootElement();

			Element ofdRoot = root.element("DocBody");

			if (ofdRoot == null) {
				throw new IllegalArgumentException("DocBody is not found!");
			}

			Element docInfo = ofdRoot.element("DocInfo");

			if (docInfoMap != null && !docInfoMap.isEmpty()) {

				Iterator<Map.Entry<String, String>> iterator = docInfoMap.entrySet().iterator();
				while (iterator.hasNext()) {

					Map.Entry<String, String> entry = iterator.next();

					// Only elements that already exist are updated; a key with no matching DocInfo
					// child is skipped without error.
					Element oneElement = docInfo.element(entry.getKey());

					if (oneElement != null) {
						oneElement.setText(entry.getValue());
					}
				}
			}

			// An existing CustomDatas element is found by name and reused, so new entries are
			// appended to those already there.
			Element customDatas = docInfo.element("CustomDatas");
			if (null == customDatas) {
				// When absent, the container is created with the ofd prefix under DocInfo.
				customDatas = docInfo.addElement("ofd:CustomDatas");
			}
			// Entries are appended and never replace existing ones, so two entries both named
			// "SourceIP" give two CustomData elements.
			if (customDataList != null) {

				for (int i = 0; i < customDataList.size(); i++) {

					CustomData customData = customDataList.get(i);

					Element dataElement = customDatas.addElement("ofd:CustomData");

					// addAttribute returns the same element, so the value becomes that CustomData
					// element's text.
					dataElement.addAttribute("Name", customData.getName()).setText(customData.getValue());

				}

			}

			// The serialised document replaces the OFD.xml entry in filesMap.
			OFDXMLUtil.updateFile(filesMap, document, "OFD.xml");

		} catch (Exception e) {
			businessLog.error("modifyOFDxml failed", e);
			// The exception is logged and rethrown unchanged, not wrapped.
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			businessLog.info("modifyOFDxml end...cost= " + (end - start) + " ms");
		}
	}
}
