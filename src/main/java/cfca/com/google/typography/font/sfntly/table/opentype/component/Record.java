package cfca.com.google.typography.font.sfntly.table.opentype.component;

import cfca.com.google.typography.font.sfntly.data.WritableFontData;

/**
 * Common Interface to all OpenType records.  ( LangSys, FeatureRec, etc)
 */
interface Record {

  /**
   * Writes this record to the given position in a FontData object.
   *
   * @param data The FontData to which this Record will be written
   * @param index The offset in this FontData to the start of this record.
   * @return The number of bytes written
   */
  int writeTo(WritableFontData data, int index);
}
