package cfca.sadk.ofd.base.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.pdfbox.contentstream.operator.Operator;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSNumber;
import org.apache.pdfbox.pdfparser.PDFStreamParser;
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
import cfca.sadk.ofd.util.WatermarkUtil;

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
	}

	/** the page's operators, each with the operands before it */
	private static List<Object[]> operators(PDPage page) throws Exception {
		PDFStreamParser parser = new PDFStreamParser(page);
		parser.parse();
		List<Object[]> operators = new ArrayList<Object[]>();
		List<Object> operands = new ArrayList<Object>();
		for (Object token : parser.getTokens()) {
			if (token instanceof Operator) {
				operators.add(new Object[] { ((Operator) token).getName(), operands });
				operands = new ArrayList<Object>();
			} else {
				operands.add(token);
			}
		}
		return operators;
	}

	@SuppressWarnings("unchecked")
	private static float operand(Object[] operator, int index) {
		return ((COSNumber) ((List<Object>) operator[1]).get(index)).floatValue();
	}

	@Test
	public void closedAndFilledPathsRotatedTextAndRotatedImage() throws Exception {
		TestOFD.loadFonts();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		WatermarkUtil.addImageWatermark(new ByteArrayInputStream(TestOFD.build()), out, TestCerts.sealPicture(),
				WatermarkUtil.PageRangeOption.build(1, 1, 0),
				WatermarkUtil.WatermarkOption.buildImageOption(60, 150, WatermarkUtil.RotationOption.DEGREES_30, 255, 40, 40));
		ByteArrayOutputStream watermarked = new ByteArrayOutputStream();
		WatermarkUtil.addTextWatermark(new ByteArrayInputStream(out.toByteArray()), watermarked,
				WatermarkUtil.PageRangeOption.build(2, 2, 0), new WatermarkUtil.WatermarkOption(50, 100, -1, -1,
						WatermarkUtil.RotationOption.DEGREES_30, 255, "DejaVu Sans", "COPY", 8, Color.GRAY));

		PDDocument pdf = PDDocument.load(ConvertUtil.convertToPdf(watermarked.toByteArray()));
		try {
			// the closed rectangle, filled and stroked: closepath, then fill and stroke
			StringBuilder names = new StringBuilder();
			float imageWidth = 0;
			List<Object[]> page1 = operators(pdf.getPage(0));
			for (int i = 0; i < page1.size(); i++) {
				names.append(page1.get(i)[0]).append(' ');
				if ("Do".equals(page1.get(i)[0]) && "cm".equals(page1.get(i - 1)[0])) {
					imageWidth = Math.max(imageWidth, operand(page1.get(i - 1), 0));
				}
			}
			assertTrue(names.toString(), names.toString().contains("l h B "));
			assertTrue(imageWidth > 40);
			// the text turns 30 degrees clockwise, as in the OFD
			double angle = 0;
			for (Object[] operator : operators(pdf.getPage(1))) {
				if ("cm".equals(operator[0]) && operand(operator, 1) != 0 && angle == 0) {
					angle = Math.toDegrees(Math.atan2(operand(operator, 1), operand(operator, 0)));
				}
			}
			assertEquals(-30, angle, 0.5);
		} finally {
			pdf.close();
		}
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
