package cfca.com.google.typography.font.sfntly.table.opentype;

import cfca.com.google.typography.font.sfntly.data.ReadableFontData;
import cfca.com.google.typography.font.sfntly.table.opentype.component.OneToManySubst;

/**
 * MultipleSubst an OpenType Lookup MultipleSubstFormat1 table.  Used in GSUB Lookup Type 2.
 *
 * @see "OpenType Spec MultipleSubstFormat1 Table"
 */
public class MultipleSubst extends OneToManySubst {
  /**
   * Shares all layout handling with AlternateSubst through OneToManySubst; only the GSUB lookup
   * type differs.
   */
  MultipleSubst(ReadableFontData base, int offset, boolean shallow) {
    super(base, offset, shallow);
  }
}
