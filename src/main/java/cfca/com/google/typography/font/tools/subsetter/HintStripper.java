/*
 * Builds a Subsetter whose only table subsetter is a GlyphTableStripper, replacing whatever set
 * the superclass constructor left in tableSubsetters.
 */
package cfca.com.google.typography.font.tools.subsetter;

import cfca.com.google.typography.font.sfntly.Font;
import cfca.com.google.typography.font.sfntly.FontFactory;

import java.util.HashSet;

/**
 * A Subsetter that removes the TrueType glyph hinting bytecodes.
 */
public class HintStripper extends Subsetter {

  public HintStripper(Font font, FontFactory factory) {
    super(font, factory);
    tableSubsetters = new HashSet<TableSubsetter>();
    tableSubsetters.add(new GlyphTableStripper());
  }
}
