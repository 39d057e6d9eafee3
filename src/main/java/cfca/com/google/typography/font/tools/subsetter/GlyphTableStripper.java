/*
 * Glyf and loca are rebuilt together for a Subsetter: each glyph in the source loca order gets one
 * builder holding its bytes without hinting instructions. The new loca list is then generated from
 * those builders. Keeping the order keeps every glyph id unchanged.
 */
package cfca.com.google.typography.font.tools.subsetter;

import cfca.com.google.typography.font.sfntly.Font;
import cfca.com.google.typography.font.sfntly.Tag;
import cfca.com.google.typography.font.sfntly.data.ReadableFontData;
import cfca.com.google.typography.font.sfntly.data.WritableFontData;
import cfca.com.google.typography.font.sfntly.table.truetype.CompositeGlyph;
import cfca.com.google.typography.font.sfntly.table.truetype.Glyph;
import cfca.com.google.typography.font.sfntly.table.truetype.GlyphTable;
import cfca.com.google.typography.font.sfntly.table.truetype.LocaTable;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Writes the glyf and loca tables without the TrueType hinting instructions of each glyph.
 */
public class GlyphTableStripper implements TableSubsetter {

  /**
   * Subsetter adds these tags to its handled set only when subset returns true.
   */
  private static final Set<Integer> TAGS = new HashSet<Integer>(Arrays.asList(Tag.glyf, Tag.loca));

  @Override
  public Set<Integer> tagsHandled() {
    return TAGS;
  }

  @Override
  public boolean tagHandled(int tag) {
    return TAGS.contains(tag);
  }

  @Override
  public boolean subset(Subsetter subsetter, Font font, Font.Builder fontBuilder) throws IOException {
    GlyphTable glyphTable = font.getTable(Tag.glyf);
    LocaTable locaTable = font.getTable(Tag.loca);
    // Returning false leaves both tags unhandled, so Subsetter copies the original tables unless
    // they are set to be removed.
    if (glyphTable == null || locaTable == null) {
      return false;
    }
    GlyphTable.Builder glyphTableBuilder = (GlyphTable.Builder) fontBuilder.newTableBuilder(Tag.glyf);
    LocaTable.Builder locaTableBuilder = (LocaTable.Builder) fontBuilder.newTableBuilder(Tag.loca);
    List<Glyph.Builder<? extends Glyph>> glyphBuilders = glyphTableBuilder.glyphBuilders();
    // Builders are added in loca order, one per glyph, so each glyph keeps its id. A zero-length
    // entry, a glyph with no outline, becomes empty data.
    for (int i = 0; i < locaTable.numGlyphs(); i++) {
      int length = locaTable.glyphLength(i);
      ReadableFontData data = length == 0 ? WritableFontData.createWritableFontData(0)
          : stripGlyph(glyphTable.glyph(locaTable.glyphOffset(i), length));
      glyphBuilders.add(glyphTableBuilder.glyphBuilder(data));
    }
    // The loca list must be regenerated because stripping shortens glyphs and moves every later
    // offset.
    locaTableBuilder.setLocaList(glyphTableBuilder.generateLocaList());
    return true;
  }

  /**
   * A simple glyph keeps its header, contour ends and points, with an instruction length of 0; a
   * composite glyph keeps its components without the WE_HAVE_INSTRUCTIONS flag. The result is padded
   * to an even length.
   */
  private static ReadableFontData stripGlyph(Glyph glyph) {
    ReadableFontData data = glyph.readFontData();
    int instructionSize = glyph.instructionSize();
    byte[] bytes = new byte[data.length()];
    data.readBytes(0, bytes, 0, bytes.length);
    int length;
    if (glyph instanceof CompositeGlyph) {
      // Component records start after the 10-byte glyph header.
      int offset = 10;
      int flags;
      do {
        flags = data.readUShort(offset);
        // The flags word is big-endian, so the instructions flag shifted right by 8 clears it in
        // the high byte at bytes[offset].
        bytes[offset] &= ~(CompositeGlyph.FLAG_WE_HAVE_INSTRUCTIONS >> 8);
        // Each record holds 4 bytes of flags and glyph index plus arguments of 4 bytes as words or
        // 2 as bytes; the transform then adds 8, 4 or 2 bytes.
        offset += 4 + ((flags & CompositeGlyph.FLAG_ARG_1_AND_2_ARE_WORDS) != 0 ? 4 : 2);
        if ((flags & CompositeGlyph.FLAG_WE_HAVE_A_TWO_BY_TWO) != 0) {
          offset += 8;
        } else if ((flags & CompositeGlyph.FLAG_WE_HAVE_AN_X_AND_Y_SCALE) != 0) {
          offset += 4;
        } else if ((flags & CompositeGlyph.FLAG_WE_HAVE_A_SCALE) != 0) {
          offset += 2;
        }
      } while ((flags & CompositeGlyph.FLAG_MORE_COMPONENTS) != 0);
      // Cutting at the end of the last component drops the instruction length and instructions
      // that follow it.
      length = offset;
    } else {
      // the instruction length follows the header (10 bytes) and the contour end points
      int lengthOffset = 10 + 2 * glyph.numberOfContours();
      // The tail is the point flags and coordinates after the instructions. With 2 contours the
      // length sits at bytes 14 to 15 and n instruction bytes occupy 16 to 16+n-1.
      byte[] rest = Arrays.copyOfRange(bytes, lengthOffset + 2 + instructionSize, bytes.length);
      bytes[lengthOffset] = 0;
      bytes[lengthOffset + 1] = 0;
      System.arraycopy(rest, 0, bytes, lengthOffset + 2, rest.length);
      length = lengthOffset + 2 + rest.length;
    }
    // An odd length is padded with one zero byte, so 37 becomes 38.
    byte[] stripped = Arrays.copyOf(bytes, length + (length % 2));
    return WritableFontData.createWritableFontData(stripped);
  }
}
