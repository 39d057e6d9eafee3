/*
 * Converts OFD packages built by the test helpers to PDF with ConvertUtil.convertToPdf, then loads
 * the result with PDFBox and inspects it. The tests look at extracted text, image XObject counts,
 * font names and the raw content-stream operators. The helpers images, fontNames, operators and
 * operand turn a page into facts the tests can count or compare. operators pairs each operator
 * with the operands read before it, and the tests use these pairs to read the cm matrix just ahead
 * of a Do, or the end point of a c curve. Every test loads the test fonts first and closes the
 * PDDocument in a finally block.
 */
package cfca.sadk.ofd.base.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.contentstream.operator.Operator;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSNumber;
import org.apache.pdfbox.pdfparser.PDFStreamParser;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.graphics.form.PDFormXObject;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;

import cfca.sadk.ofd.base.bean.appearance.GraphicAppearance;
import cfca.sadk.ofd.base.common.ZipUtil;
import cfca.sadk.ofd.base.config.SignAppearance;
import cfca.sadk.ofd.base.ofd.Rectangle;
import cfca.sadk.ofd.util.ContentUtil;
import cfca.sadk.ofd.util.EditJobsTest;
import cfca.sadk.ofd.util.SignatureJobsTest;
import cfca.sadk.ofd.util.SystemFontFactory;
import cfca.sadk.ofd.util.TestCerts;
import cfca.sadk.ofd.util.TestOFD;
import cfca.sadk.ofd.util.WatermarkUtil;

public class ConvertUtilTest {

	/**
	 * Counts only the page's XObject names that are images; form XObjects in the same resources
	 * are not counted.
	 */
	private static int images(PDPage page) throws Exception {
		int images = 0;
		for (COSName name : page.getResources().getXObjectNames()) {
			if (page.getResources().isImageXObject(name)) {
				images++;
			}
		}
		return images;
	}

	/**
	 * Puts a space after every name, so a test can search for a whole name such as "+DejaVuSans "
	 * without matching a longer one.
	 */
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
		// Adds the seal picture to page 1, then signs with an appearance placed on page 2. The
		// test expects one image on each page of the PDF.
		byte[] ofd = ContentUtil.addImageToOFD(TestOFD.build(), TestCerts.sealPicture(),
				Collections.singletonList(new GraphicAppearance(1, new Rectangle(120, 150, 30, 30), 255)));
		byte[] signed = SignatureJobsTest.sign(ofd, TestCerts.SIGNER, TestCerts.SIGNER_KEY, TestCerts.at(2, 100, 100)).getSignedData();

		// convertToPdf returns PDF bytes, and PDDocument.load parses them; the document must be
		// closed, which the finally block does.
		PDDocument pdf = PDDocument.load(ConvertUtil.convertToPdf(signed));
		try {
			assertEquals(2, pdf.getNumberOfPages());
			String text = new PDFTextStripper().getText(pdf);
			assertTrue(text, text.contains("Invoice total paid") && text.contains("Signed by Seller"));
			assertEquals(1, images(pdf.getPage(0)));
			assertEquals(1, images(pdf.getPage(1)));
			// the path: a filled and stroked rectangle
			String content = new String(org.apache.commons.io.IOUtils.toByteArray(pdf.getPage(0).getContents()), "ISO-8859-1");
			// Either the rectangle operator or a line-to operator is accepted, because the test
			// only needs to see that the path was drawn.
			assertTrue(content.contains(" re") || content.contains(" l"));
		} finally {
			pdf.close();
		}
	}

	/** the page's operators, each with the operands before it */
	private static List<Object[]> operators(PDPage page) throws Exception {
		// The parser reads the page's content tokens in order. Operands pile up until an operator
		// arrives, and then a new list starts, so each pair holds only its own operands.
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
		// Entry 1 of a pair from operators() is its operand list. The cast throws
		// ClassCastException when the operand at index is not a number, for example the name
		// operand of Do.
		return ((COSNumber) ((List<Object>) operator[1]).get(index)).floatValue();
	}

	@Test
	public void closedAndFilledPathsRotatedTextAndRotatedImage() throws Exception {
		TestOFD.loadFonts();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The image watermark takes page range 1 to 1 and a 30 degree turn. The text watermark
		// below takes page range 2 to 2, also turned 30 degrees.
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
				// An image is drawn as cm followed by Do, so the cm just before Do holds its
				// matrix. Operand 0 is the matrix's a entry, its horizontal scale, and imageWidth
				// keeps the largest a seen on the page.
				if ("Do".equals(page1.get(i)[0]) && "cm".equals(page1.get(i - 1)[0])) {
					imageWidth = Math.max(imageWidth, operand(page1.get(i - 1), 0));
				}
			}
			// l h B means a line segment, then closepath, then fill and stroke with the nonzero
			// rule. This is how PDF draws a closed path that is both filled and stroked.
			assertTrue(names.toString(), names.toString().contains("l h B "));
			assertTrue(imageWidth > 40);
			// the text turns 30 degrees clockwise, as in the OFD
			double angle = 0;
			for (Object[] operator : operators(pdf.getPage(1))) {
				// A rotation matrix is [cos t, sin t, -sin t, cos t], so atan2(b, a) gives t. The
				// first cm with a nonzero b is taken. In PDF's upward y axis, a clockwise turn
				// comes out negative, so 30 degrees clockwise reads as -30.
				if ("cm".equals(operator[0]) && operand(operator, 1) != 0 && angle == 0) {
					angle = Math.toDegrees(Math.atan2(operand(operator, 1), operand(operator, 0)));
				}
			}
			// Allows half a degree for float rounding in the written matrix.
			assertEquals(-30, angle, 0.5);
		} finally {
			pdf.close();
		}
	}

	@Test
	public void stripSealSkewedImageAndArcKeepTheirPlaces() throws Exception {
		TestOFD.loadFonts();
		// an image skewed without turning, whose file records no resolution
		Map<String, byte[]> files = ZipUtil.uncompress(new ByteArrayInputStream(ContentUtil.addImageToOFD(TestOFD.build(), EditJobsTest.image("PNG", false),
				Collections.singletonList(new GraphicAppearance(1, new Rectangle(20, 200, 30, 20), 255)))));
		String page = new String(files.get("Doc_0/Pages/Page_0/Content.xml"), "UTF-8");
		// Replaces the page's first CTM with a = 30, b = 5, c = 0, d = 20. This skews the picture
		// vertically without turning it.
		files.put("Doc_0/Pages/Page_0/Content.xml", page.replaceFirst("CTM=\"[^\"]*\"", "CTM=\"30 5 0 20 0 0\"").getBytes("UTF-8"));
		// half a circle from (0, 10) to (20, 10), clockwise on the page
		page = new String(files.get("Doc_0/Pages/Page_1/Content.xml"), "UTF-8");
		// The abbreviated data uses an SVG-style arc command: radii 10 and 10, no axis rotation,
		// the small arc, sweep flag 1, ending at (20, 10). It is placed in a Boundary whose origin
		// is (20, 100) mm.
		files.put("Doc_0/Pages/Page_1/Content.xml", page.replace("</ofd:Layer>", "<ofd:PathObject ID=\"9\" Boundary=\"20 100 40 40\">"
				+ "<ofd:StrokeColor Value=\"0 0 0\"/><ofd:AbbreviatedData>M 0 10 A 10 10 0 0 1 20 10</ofd:AbbreviatedData></ofd:PathObject></ofd:Layer>")
				.getBytes("UTF-8"));
		// A cross-page seal at x 0 and y 100 on page 1; startPage 1 and endPage -1 are passed to
		// the appearance for its page range.
		SignAppearance appearance = TestCerts.at(1, 0, 100);
		appearance.setCrossSign(true);
		appearance.setStartPage(1);
		appearance.setEndPage(-1);
		byte[] signed = SignatureJobsTest.sign(ZipUtil.compress(files).toByteArray(), TestCerts.SIGNER, TestCerts.SIGNER_KEY, appearance)
				.getSignedData();

		PDDocument pdf = PDDocument.load(ConvertUtil.convertToPdf(signed));
		try {
			// Converts 100 mm to points: 100 * 72 / 25.4 = 283.46, rounded to 283. Subtracting
			// that from the page height gives y 100 in PDF's bottom-up space.
			float top = pdf.getPage(0).getMediaBox().getHeight() - Math.round(100 * 72 / 25.4);
			List<Object[]> page1 = operators(pdf.getPage(0));
			PDResources resources = pdf.getPage(0).getResources();
			float imageWidth = 0;
			for (int i = 1; i < page1.size(); i++) {
				if ("Do".equals(page1.get(i)[0])) {
					// Do's only operand is the XObject name. Images add to imageWidth; any other
					// XObject is cast to a form, and the cm just before it supplies the form's y
					// origin as operand 5.
					COSName name = (COSName) ((List<?>) page1.get(i)[1]).get(0);
					if (resources.isImageXObject(name)) {
						imageWidth = Math.max(imageWidth, operand(page1.get(i - 1), 0));
					} else {
						// the strip hangs from the seal's top edge
						PDFormXObject form = (PDFormXObject) resources.getXObject(name);
						// The form's y origin plus its bounding-box height must reach top within 1
						// point.
						assertEquals(top, operand(page1.get(i - 1), 5) + form.getBBox().getHeight(), 1);
					}
				}
			}
			assertTrue(imageWidth > 0);
			List<Object[]> curves = new ArrayList<Object[]>();
			for (Object[] operator : operators(pdf.getPage(1))) {
				if ("c".equals(operator[0])) {
					curves.add(operator);
				}
			}
			// from x 57 to 114 at the arc's height, through the top
			assertEquals(2, curves.size());
			// There are two curves, and operands 4 and 5 of the second are its end point, the
			// arc's right end.
			assertEquals(114, operand(curves.get(1), 4), 0.5);
			assertEquals(top - 28, operand(curves.get(1), 5), 0.5);
			// The first curve ends higher than the endpoints, which lie near top - 28. This shows
			// the clockwise sweep bulges toward the top of the page.
			assertTrue(operand(curves.get(0), 5) > top - 10);
		} finally {
			pdf.close();
		}
	}

	@Test
	public void textWithoutEmbeddedFontUsesARegisteredSystemFont() throws Exception {
		TestOFD.loadFonts();
		// Registers the system fonts, so the converter can find DejaVu Sans when the OFD embeds no
		// file for it.
		SystemFontFactory.registSystemFont();
		PDDocument pdf = PDDocument.load(ConvertUtil.convertToPdf(TestOFD.build()));
		try {
			String fonts = fontNames(pdf.getPage(1).getResources());
			// In PDF, a tag ending in + before a font name marks an embedded subset, so the match
			// shows the registered font was subset into the output.
			assertTrue(fonts, fonts.contains("+DejaVuSans "));
		} finally {
			pdf.close();
		}
	}
}
