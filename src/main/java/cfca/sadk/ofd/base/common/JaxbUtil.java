/*
 * Marshals a bean to a stream as UTF-8 XML, caching one JAXBContext per class and making a new
 * Marshaller each call. The prefix mapper is a JAXB reference-implementation property; a rejecting
 * implementation raises JAXBException, which surfaces as IOException like other marshalling
 * failures.
 */
package cfca.sadk.ofd.base.common;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import com.sun.xml.bind.marshaller.NamespacePrefixMapper;

/**
 * JAXB 对象转XML。OFD 命名空间绑定前缀 ofd，以便之后用 dom4j 添加 ofd: 元素。
 */
public class JaxbUtil {

	private static final Map<Class<?>, JAXBContext> CONTEXTS = new ConcurrentHashMap<Class<?>, JAXBContext>();

	private static final NamespacePrefixMapper OFD_PREFIX = new NamespacePrefixMapper() {
		@Override
		public String getPreferredPrefix(String namespaceUri, String suggestion, boolean requirePrefix) {
			// Namespaces starting with the OFD URI prefix get "ofd"; all others keep JAXB's
			// suggested prefix.
			return namespaceUri.startsWith("http://www.ofdspec.org") ? "ofd" : suggestion;
		}
	};

	/**
	 * 将对象以UTF-8编码写为XML
	 */
	public static void toXML(Object bean, OutputStream out) throws IOException {
		try {
			// get then put is not atomic, so two first calls for one class may each build a
			// context, and the later put is kept.
			JAXBContext context = CONTEXTS.get(bean.getClass());
			if (null == context) {
				context = JAXBContext.newInstance(bean.getClass());
				CONTEXTS.put(bean.getClass(), context);
			}
			Marshaller marshaller = context.createMarshaller();
			marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
			marshaller.setProperty("com.sun.xml.bind.namespacePrefixMapper", OFD_PREFIX);
			marshaller.marshal(bean, out);
		} catch (JAXBException e) {
			throw new IOException("marshal " + bean.getClass().getName() + " failed", e);
		}
	}
}
