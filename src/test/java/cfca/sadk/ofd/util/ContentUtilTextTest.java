/*
 * Adds text with ContentUtil.addTextToOFD and reads the package back with dom4j. It checks that
 * each new text object carries its string and that its glyph IDs map back to that string through
 * the embedded subset font, using OFDContentParser.parseFontInfo. It also checks that MaxUnitID
 * grew. The second test plants a decoy font file whose ID begins with the real one's and expects
 * the lookup to match the whole ID.
 */
package cfca.sadk.ofd.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.dom4j.Element;
import org.junit.Test;

import cfca.sadk.ofd.base.bean.appearance.TextAppearance;
import cfca.sadk.ofd.base.common.Dom4jUtil;
import cfca.sadk.ofd.base.common.ZipUtil;
import cfca.sadk.ofd.base.font.FontUtil;
import cfca.sadk.ofd.base.ofd.OFDContentParser;
import cfca.sadk.ofd.base.ofd.Rectangle;

public class ContentUtilTextTest {

	@Test
	public void twoTextsLandOnTheirPagesWithSubsetFonts() throws Exception {
		TestOFD.loadFonts();
		// each with its own font, then both with one font
		for (boolean sameText : new boolean[] { false, true }) {
			List<TextAppearance> texts = new ArrayList<TextAppearance>();
			texts.add(text(1, "Approved"));
			texts.add(text(2, "Paid 2026"));
			// The last argument is null, and the second test calls the two-argument overload
			// instead.
			Map<String, byte[]> files = ZipUtil.uncompress(new ByteArrayInputStream(ContentUtil.addTextToOFD(TestOFD.build(), texts, sameText, null)));

			OFDContentParser parser = new OFDContentParser();
			String[] contents = { "Approved", "Paid 2026" };
			for (int page = 0; page < 2; page++) {
				Element root = Dom4jUtil.parseFile(new ByteArrayInputStream(files.get("Doc_0/Pages/Page_" + page + "/Content.xml"))).getRootElement();
				Element added = null;
				// Keeps the last TextObject in document order, which is the one just added after
				// the page's own text.
				for (Object node : root.selectNodes("//ofd:TextObject")) {
					added = (Element) node;
				}
				assertEquals(contents[page], added.element("TextCode").getText());
				// Glyphs holds the glyph IDs written into the page, and they are resolved through
				// the font file named by the Font attribute.
				String glyphs = added.element("CGTransform").element("Glyphs").getText();
				// the embedded subset maps its glyphs back to the text
				assertEquals(contents[page], parser.parseFontInfo(files, added.attributeValue("Font"), glyphs));
			}
			Element document = Dom4jUtil.parseFile(new ByteArrayInputStream(files.get("Doc_0/Document.xml"))).getRootElement();
			assertNotNull(document.element("CommonData").element("MaxUnitID"));
			// The value is parsed as an int, so a non-numeric MaxUnitID fails the test with
			// NumberFormatException.
			assertEquals(true, Integer.parseInt(document.element("CommonData").element("MaxUnitID").getText()) > 10);
		}
	}

	@Test
	public void embeddedFontFoundByItsWholeId() throws Exception {
		TestOFD.loadFonts();
		Map<String, byte[]> added = ZipUtil.uncompress(new ByteArrayInputStream(ContentUtil.addTextToOFD(TestOFD.build(),
				java.util.Arrays.asList(text(1, "Approved"), text(2, "Paid 2026")))));
		String font = null;
		for (String name : added.keySet()) {
			// Picks the alphabetically smallest .ttf path, so the choice does not depend on the
			// order in which the map is iterated.
			font = name.endsWith(".ttf") && (font == null || name.compareTo(font) < 0) ? name : font;
		}
		// The ID lies between the last underscore and ".ttf", so a path ending in _12.ttf gives
		// 12.
		String id = font.substring(font.lastIndexOf('_') + 1, font.length() - 4);
		// another font whose ID starts with this one's, listed first
		Map<String, byte[]> files = new java.util.LinkedHashMap<String, byte[]>();
		for (String name : added.keySet()) {
			if (name.endsWith(".ttf") && !name.equals(font)) {
				// Each other .ttf is copied under this font's path with 0 added to the ID, so
				// _12.ttf becomes _120.ttf. Because the LinkedHashMap receives these before
				// putAll, a lookup that matched on a prefix would find the decoy first.
				files.put(font.replace("_" + id + ".", "_" + id + "0."), added.get(name));
			}
		}
		files.putAll(added);
		Element root = Dom4jUtil.parseFile(new ByteArrayInputStream(files.get("Doc_0/Pages/Page_0/Content.xml"))).getRootElement();
		// The quoted ID in the XPath picks the text object drawn with the real font.
		Element text = (Element) root.selectNodes("//ofd:TextObject[@Font='" + id + "']").get(0);
		assertEquals("Approved", new OFDContentParser().parseFontInfo(files, id, text.element("CGTransform").element("Glyphs").getText()));
	}

	static TextAppearance text(int page, String content) throws Exception {
		// Every appearance shares the position, font, size 6 and red color, so only the page and
		// the content differ between them.
		TextAppearance text = new TextAppearance(page, new Rectangle(30, 100, 0, 0), 255);
		text.setContent(content);
		text.setFontName("DejaVu Sans");
		text.setFontSize(6);
		text.setFontColor(Color.RED);
		return text;
	}
}
