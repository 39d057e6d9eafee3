/*
 * Writes a ConfigBean to a temporary file with XmlUtil.bean2xml and reads it back with
 * convertXmlToBean, checking each field. It then checks the two failure results: null when the
 * file holds another bean's class, and false when the target folder does not exist.
 */
package cfca.sadk.ofd.base.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.Serializable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XmlUtilTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The fields mix wrapper, primitive and String types, and scale has no initial value. The
	 * round trip therefore covers each kind of field and a missing value too.
	 */
	public static class ConfigBean implements Serializable {
		private static final long serialVersionUID = 1L;
		private Integer count = 3;
		private Boolean enabled = true;
		private long size = 7;
		private Float scale;
		private String name = "seal";
	}

	public static class OtherBean {
	}

	@Test
	public void beanWrittenAndReadBack() throws Exception {
		File file = folder.newFile("config.xml");
		assertTrue(XmlUtil.bean2xml(file.getPath(), new ConfigBean()));
		// The fields are private to the nested class, yet the test can read them directly because
		// it is the enclosing class.
		ConfigBean read = (ConfigBean) XmlUtil.convertXmlToBean(file, ConfigBean.class);
		assertEquals(Integer.valueOf(3), read.count);
		assertEquals(Boolean.TRUE, read.enabled);
		assertEquals(7, read.size);
		// scale was never set, so it must come back null rather than as a default number.
		assertNull(read.scale);
		assertEquals("seal", read.name);
		// a file of another bean
		assertNull(XmlUtil.convertXmlToBean(file, OtherBean.class));
		// a file that cannot be written
		assertFalse(XmlUtil.bean2xml(new File(folder.getRoot(), "missing/config.xml").getPath(), new ConfigBean()));
	}
}
