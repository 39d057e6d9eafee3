package cfca.sadk.ofd.base.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.apache.fontbox.ttf.TTFParser;
import org.apache.fontbox.ttf.TrueTypeFont;
import org.junit.BeforeClass;
import org.junit.Test;

import cfca.sadk.ofd.base.exception.SealException;
import cfca.sadk.ofd.util.TestOFD;

public class FontUtilTest {

	@BeforeClass
	public static void loadFonts() throws Exception {
		TestOFD.loadFonts();
	}

	@Test
	public void subsetHoldsTheTextsGlyphsInTheReturnedOrder() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		String text = "Hello, Åé ÀHi";
		List<String> glyphs = FontUtil.getInstance().getSubSetFont("DejaVu Sans", text, out);
		assertEquals(text.length(), glyphs.size());

		TrueTypeFont subset = new TTFParser().parse(new ByteArrayInputStream(out.toByteArray()));
		// the subset's own cmap gives the glyph ids written into the page
		for (int i = 0; i < text.length(); i++) {
			assertEquals(String.valueOf(subset.getUnicodeCmapLookup().getGlyphId(text.charAt(i))), glyphs.get(i));
		}
		// glyph 0, the characters, and the components of À and é
		assertTrue(subset.getNumberOfGlyphs() > 11 && subset.getNumberOfGlyphs() < 20);
		// only the tables that the subset rewrites or that hold no glyph ids
		assertEquals(new TreeSet<String>(Arrays.asList("OS/2", "cmap", "cvt ", "fpgm", "gasp", "glyf", "head", "hhea",
				"hmtx", "loca", "maxp", "name", "post", "prep")), new TreeSet<String>(subset.getTableMap().keySet()));
	}

	@Test(expected = SealException.class)
	public void unknownFontNameFails() throws Exception {
		FontUtil.getInstance().getSubSetFont("No Such Font", "x", new ByteArrayOutputStream());
	}
}
