package cfca.com.google.typography.font.tools.subsetter;

import cfca.com.google.typography.font.sfntly.Font;
import cfca.com.google.typography.font.sfntly.FontFactory;

import java.util.HashSet;
import java.util.Set;

/**
 * A Subsetter that removes the TrueType glyph hinting bytecodes.
 */
public class HintStripper extends Subsetter {

  public HintStripper(Font font, FontFactory factory) {
    super(font, factory);
    // Replaces the inherited tableSubsetters wholesale, so the glyph table stripper is the only
    // one used.
    Set<TableSubsetter> temp = new HashSet<TableSubsetter>();
    temp.add(new GlyphTableStripper());
    tableSubsetters = temp;
  }
}
