package cfca.com.google.typography.font.sfntly.table.opentype.component;

import java.util.ArrayList;

/**
 * A sequence of glyphs.  This is basically an ArrayList of Integers.
 */
class GlyphList extends ArrayList<Integer> {
  /**
   * A fixed value keeps serialized lists readable after this class is recompiled.
   */
  private static final long serialVersionUID = 4699092062720505377L;

}
