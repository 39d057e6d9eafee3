package cfca.com.google.typography.font.tools.sfnttool;

import cfca.com.google.typography.font.sfntly.Font;
import cfca.com.google.typography.font.sfntly.FontFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.apache.fontbox.ttf.CmapLookup;
import org.apache.fontbox.ttf.TTFParser;
import org.apache.fontbox.ttf.TTFSubsetter;
import org.apache.fontbox.ttf.TrueTypeFont;

/**
 * The glyphs that a text uses in a font: "originGlyphs", the glyph id of each character in text order
 * (0 where the font has none), and "sortedGlyphs", the glyphs of the subset in ascending order of
 * their ids, glyph 0 and the components of composite glyphs included; the index in that list is the
 * glyph's id in the subset.
 */
public class GlyphCoverage {

  /**
   * The tables that the subset rewrites, and the hinting tables that hold no glyph ids; tables such
   * as GSUB, GPOS, GDEF, kern or MATH point at the old glyph ids and are left out.
   */
  private static final List<String> KEPT_TABLES = Arrays.asList("head", "hhea", "maxp", "name", "OS/2", "post",
      "cmap", "glyf", "loca", "hmtx", "cvt ", "fpgm", "prep", "gasp");

  private static final Map<Font, TrueTypeFont> TRUE_TYPE_FONTS = new WeakHashMap<Font, TrueTypeFont>();

  public static HashMap<String, List<Integer>> getGlyphCoverage(Font font, String text) {
    try {
      return coverage(newSubsetter(font, text), toTrueTypeFont(font), text);
    } catch (IOException e) {
      throw new IllegalArgumentException("font can not be read: " + e.getMessage(), e);
    }
  }

  static TTFSubsetter newSubsetter(Font font, String text) throws IOException {
    TTFSubsetter subsetter = new TTFSubsetter(toTrueTypeFont(font), KEPT_TABLES);
    for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
      subsetter.add(text.codePointAt(i));
    }
    return subsetter;
  }

  static HashMap<String, List<Integer>> coverage(TTFSubsetter subsetter, TrueTypeFont trueType, String text)
      throws IOException {
    CmapLookup cmap = trueType.getUnicodeCmapLookup();
    List<Integer> originGlyphs = new ArrayList<Integer>();
    for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
      originGlyphs.add(cmap.getGlyphId(text.codePointAt(i)));
    }
    // getGIDMap maps each new glyph id, counted from 0, to its old id
    List<Integer> sortedGlyphs = new ArrayList<Integer>(subsetter.getGIDMap().values());
    HashMap<String, List<Integer>> glyphs = new HashMap<String, List<Integer>>();
    glyphs.put("originGlyphs", originGlyphs);
    glyphs.put("sortedGlyphs", sortedGlyphs);
    return glyphs;
  }

  /**
   * The font read by fontbox, kept while the font is in use.
   */
  public static synchronized TrueTypeFont toTrueTypeFont(Font font) throws IOException {
    TrueTypeFont trueType = TRUE_TYPE_FONTS.get(font);
    if (trueType == null) {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      FontFactory.getInstance().serializeFont(font, bytes);
      trueType = new TTFParser().parse(new ByteArrayInputStream(bytes.toByteArray()));
      TRUE_TYPE_FONTS.put(font, trueType);
    }
    return trueType;
  }
}
