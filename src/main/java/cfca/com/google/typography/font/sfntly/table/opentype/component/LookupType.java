package cfca.com.google.typography.font.sfntly.table.opentype.component;

/**
 * A lookup type.
 */
public interface LookupType {

  /**
   * Returns the GSUB or GPOS lookup type as defined in the OpenType spec.
   */
  int typeNum();
}
