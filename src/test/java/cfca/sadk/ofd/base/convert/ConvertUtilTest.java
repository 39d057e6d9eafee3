package cfca.sadk.ofd.base.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.Collections;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;

import cfca.sadk.ofd.base.bean.appearance.GraphicAppearance;
import cfca.sadk.ofd.base.ofd.Rectangle;
import cfca.sadk.ofd.util.ContentUtil;
import cfca.sadk.ofd.util.SignatureJobsTest;
import cfca.sadk.ofd.util.SystemFontFactory;
import cfca.sadk.ofd.util.TestCerts;
import cfca.sadk.ofd.util.TestOFD;

public class ConvertUtilTest {

	private static int images(PDPage page) throws Exception {
		int images = 0;
		for (COSName name : page.getResources().getXObjectNames()) {
			if (page.getResources().isImageXObject(name)) {
				images++;
			}
		}
		return images;
	}

	private static String fontNames(PDResources resources) throws Exception {
		StringBuilder names = new StringBuilder();
		for (COSName name : resources.getFontNames()) {
			names.append(resources.getFont(name).getName()).append(' ');
		}
		return names.toString();
	}

	@Test
	public void convertTextPathImageAndSignature() throws Exception {
		TestOFD.loadFonts();
		byte[] ofd = ContentUtil.addImageToOFD(TestOFD.build(), TestCerts.sealPicture(),
				Collections.singletonList(new GraphicAppearance(1, new Rectangle(120, 150, 30, 30), 255)));
		byte[] signed = SignatureJobsTest.sign(ofd, TestCerts.SIGNER, TestCerts.SIGNER_KEY, TestCerts.at(2, 100, 100)).getSignedData();

		PDDocument pdf = PDDocument.load(ConvertUtil.convertToPdf(signed));
		try {
			assertEquals(2, pdf.getNumberOfPages());
			String text = new PDFTextStripper().getText(pdf);
			assertTrue(text, text.contains("Invoice total paid") && text.contains("Signed by Seller"));
			assertEquals(1, images(pdf.getPage(0)));
			assertEquals(1, images(pdf.getPage(1)));
			// the path: a filled and stroked rectangle
			String content = new String(org.apache.commons.io.IOUtils.toByteArray(pdf.getPage(0).getContents()), "ISO-8859-1");
			assertTrue(content.contains(" re") || content.contains(" l"));
		} finally {
			pdf.close();
		}

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ConvertUtil.convertToPdf(signed, out);
		PDDocument again = PDDocument.load(out.toByteArray());
		assertEquals(2, again.getNumberOfPages());
		again.close();
	}

	@Test
	public void textWithoutEmbeddedFontUsesARegisteredSystemFont() throws Exception {
		TestOFD.loadFonts();
		SystemFontFactory.registSystemFont();
		PDDocument pdf = PDDocument.load(ConvertUtil.convertToPdf(TestOFD.build()));
		try {
			String fonts = fontNames(pdf.getPage(1).getResources());
			assertTrue(fonts, fonts.contains("+DejaVuSans "));
		} finally {
			pdf.close();
		}
	}
}
