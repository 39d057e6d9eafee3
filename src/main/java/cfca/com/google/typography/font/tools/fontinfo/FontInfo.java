package cfca.com.google.typography.font.tools.fontinfo;

import cfca.com.google.typography.font.sfntly.Font;
import cfca.com.google.typography.font.tools.sfnttool.GlyphCoverage;

import java.io.IOException;
import java.util.List;

import org.apache.fontbox.ttf.CmapLookup;

/**
 * Information about a font's characters.
 */
public class FontInfo {

  /**
   * @param glyphs glyph ids separated by whitespace, as in an OFD Glyphs element
   * @return the characters of those glyphs through the font's Unicode cmap; glyphs that map to no
   *     character are skipped, and a missing font or glyph list gives ""
   */
  public static String listChars(Font font, String glyphs) throws IOException {
    if (font == null || glyphs == null || glyphs.trim().isEmpty()) {
      return "";
    }
    CmapLookup cmap = GlyphCoverage.toTrueTypeFont(font).getUnicodeCmapLookup();
    StringBuilder chars = new StringBuilder();
    for (String glyph : glyphs.trim().split("\\s+")) {
      try {
        List<Integer> codes = cmap.getCharCodes(Integer.parseInt(glyph));
        if (codes != null && !codes.isEmpty()) {
          int lowest = codes.get(0);
          for (int code : codes) {
            lowest = Math.min(lowest, code);
          }
          chars.appendCodePoint(lowest);
        }
      } catch (NumberFormatException e) {
        // not a glyph id: skipped
      }
    }
    return chars.toString();
  }
}
