package cfca.com.google.typography.font.sfntly.table.opentype;

import cfca.com.google.typography.font.sfntly.data.ReadableFontData;
import cfca.com.google.typography.font.sfntly.table.opentype.component.OneToManySubst;

/**
 * AlternateSubst an OpenType Lookup AlternateSubst table.  Used in GSUB Lookup Type 3.
 *
 * @see "OpenType Spec AlternateSubst Subtable"
 */
public class AlternateSubst extends OneToManySubst {
  /**
   * Parsing and layout come from OneToManySubst; this class only names the GSUB type 3 subtable.
   */
  AlternateSubst(ReadableFontData base, int offset, boolean shallow) {
    super(base, offset, shallow);
  }
}
