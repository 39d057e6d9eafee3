/*
 * Unpacks an OFD package into a path-to-bytes map and packs such a map back, wrapping IOExceptions
 * from either direction in SealException.
 */
package cfca.sadk.ofd.base.common;

import cfca.sadk.ofd.base.exception.SealException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.IOUtils;

/**
 * OFD文件包的解压与压缩。解压结果按压缩包中的顺序保存，键为不带前导"/"的文件路径，不含目录项。
 */
public class ZipUtil {

	/**
	 * 解压OFD文件包；调用方负责关闭输入流
	 */
	public static Map<String, byte[]> uncompress(InputStream in) throws SealException {
		if (null == in) {
			throw new SealException("ofd inputStream is null!");
		}
		Map<String, byte[]> filesMap = new LinkedHashMap<String, byte[]>();
		try {
			ZipInputStream zipIn = new ZipInputStream(in);
			ZipEntry entry;
			while ((entry = zipIn.getNextEntry()) != null) {
				if (!entry.isDirectory()) {
					String name = entry.getName();
					// "/Doc_0/Document.xml" becomes "Doc_0/Document.xml"; a repeated name
					// overwrites the earlier bytes but keeps its first position.
					while (name.startsWith("/")) {
						name = name.substring(1);
					}
					// IOUtils reads only to the end of the current entry, since ZipInputStream
					// signals end of data per entry.
					filesMap.put(name, IOUtils.toByteArray(zipIn));
				}
			}
		} catch (IOException e) {
			throw new SealException("uncompress ofd failed", e);
		}
		// Data that is not a zip yields no entries, so it lands here too.
		if (filesMap.isEmpty()) {
			throw new SealException("ofd file is empty or not a zip package!");
		}
		return filesMap;
	}

	/**
	 * 按Map的顺序将文件压缩为OFD文件包
	 */
	public static ByteArrayOutputStream compress(Map<String, byte[]> files) throws SealException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ZipOutputStream zipOut = new ZipOutputStream(out);
			for (Map.Entry<String, byte[]> entry : files.entrySet()) {
				zipOut.putNextEntry(new ZipEntry(entry.getKey()));
				zipOut.write(entry.getValue());
				zipOut.closeEntry();
			}
			// Closing writes the central directory; only after this does out hold a complete
			// archive, and out stays usable by the caller.
			zipOut.close();
		} catch (IOException e) {
			throw new SealException("compress ofd failed", e);
		}
		return out;
	}
}
