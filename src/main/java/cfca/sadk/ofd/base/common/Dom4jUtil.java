/*
 * Parses XML from a stream into a dom4j Document. External general and parameter entities and
 * external DTD loading are switched off before reading. A failure to set any feature becomes
 * DocumentException.
 */
package cfca.sadk.ofd.base.common;

import java.io.InputStream;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class Dom4jUtil {

	/**
	 * Document解析
	 * 
	 * @param inputStream
	 * @return
	 * @throws DocumentException
	 */
	public static Document parseFile(InputStream inputStream)
			throws DocumentException {
		// 创建解析器
		SAXReader saxReader = new SAXReader();
		// 禁止加载外部实体和外部DTD
		try {
			// These features must be set before read(). If the underlying parser rejects one,
			// parsing does not proceed.
			saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException e) {
			throw new DocumentException("configure SAXReader failed", e);
		}
		// 加载解析xml
		return saxReader.read(inputStream);
	}

}
