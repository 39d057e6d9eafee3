package cfca.com.google.typography.font.tools.sfnttool;

import cfca.com.google.typography.font.sfntly.Font;
import cfca.com.google.typography.font.sfntly.Tag;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;

import org.apache.fontbox.ttf.TTFSubsetter;

/**
 * Writes the TrueType subset of a font that holds the glyphs of a string.
 */
public class SfntTool {

  private String subsetString;

  public void setSubsetString(String subsetString) {
    this.subsetString = subsetString;
  }

  /**
   * Writes the subset: its glyphs renumbered in ascending order of their old ids, glyph 0 first, with
   * a Unicode cmap to the new ids.
   *
   * @return the glyphs, as {@link GlyphCoverage#getGlyphCoverage} gives them
   */
  public HashMap<String, List<Integer>> subsetFontFile(Font font, OutputStream output) throws IOException {
    if (subsetString == null) {
      throw new IOException("subset string is null");
    }
    if (!font.hasTable(Tag.glyf)) {
      throw new IOException("only fonts with TrueType outlines (glyf) can be subset");
    }
    TTFSubsetter subsetter = GlyphCoverage.newSubsetter(font, subsetString);
    HashMap<String, List<Integer>> glyphs =
        GlyphCoverage.coverage(subsetter, GlyphCoverage.toTrueTypeFont(font), subsetString);
    subsetter.writeToStream(output);
    return glyphs;
  }
}
