/*
 * Round-trips a MultiMedias XML with two entries. A JAXB context built for MultiMedias alone
 * unmarshals it, and the test checks that both entries are read. JaxbUtil then writes it back, and
 * the test checks that both media file names survive.
 */
package cfca.sadk.ofd.base.bean.publicres;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;

import javax.xml.bind.JAXBContext;

import org.junit.Test;

import cfca.sadk.ofd.base.common.JaxbUtil;

public class MultiMediasTest {

	@Test
	public void everyMultiMediaIsReadAndWritten() throws Exception {
		String xml = "<ofd:MultiMedias xmlns:ofd=\"http://www.ofdspec.org\">"
				+ "<ofd:MultiMedia ID=\"1\" Type=\"Image\"><ofd:MediaFile>a.png</ofd:MediaFile></ofd:MultiMedia>"
				+ "<ofd:MultiMedia ID=\"2\" Type=\"Image\"><ofd:MediaFile>b.png</ofd:MediaFile></ofd:MultiMedia></ofd:MultiMedias>";
		// Only MultiMedias is given to the context, so the MultiMedia type inside it has to be
		// reachable from that class.
		MultiMedias read = (MultiMedias) JAXBContext.newInstance(MultiMedias.class).createUnmarshaller().unmarshal(new StringReader(xml));
		assertEquals(2, read.getMultiMedia().size());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		JaxbUtil.toXML(read, out);
		String written = out.toString("UTF-8");
		// The written XML is the assertion message, so a failure prints the whole output.
		assertTrue(written, written.contains("a.png") && written.contains("b.png"));
	}
}
