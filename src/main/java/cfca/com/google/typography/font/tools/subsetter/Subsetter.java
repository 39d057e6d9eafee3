package cfca.com.google.typography.font.tools.subsetter;

import cfca.com.google.typography.font.sfntly.Font;
import cfca.com.google.typography.font.sfntly.FontFactory;
import cfca.com.google.typography.font.sfntly.table.Table;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * Builds a new font from a font: each of its table subsetters writes the tables it handles, then every
 * other table that is not to be removed is copied as it is.
 */
public class Subsetter {

  protected final Font font;
  protected final FontFactory factory;
  protected Set<TableSubsetter> tableSubsetters = new HashSet<TableSubsetter>();
  private Set<Integer> removeTables = new HashSet<Integer>();

  protected Subsetter(Font font, FontFactory factory) {
    this.font = font;
    this.factory = factory;
  }

  public void setRemoveTables(Set<Integer> removeTables) {
    this.removeTables = new HashSet<Integer>(removeTables);
  }

  public Font.Builder subset() throws IOException {
    Font.Builder fontBuilder = factory.newFontBuilder();
    Set<Integer> handled = new HashSet<Integer>();
    for (TableSubsetter tableSubsetter : tableSubsetters) {
      if (tableSubsetter.subset(this, font, fontBuilder)) {
        handled.addAll(tableSubsetter.tagsHandled());
      }
    }
    for (int tag : font.tableMap().keySet()) {
      if (!handled.contains(tag) && !removeTables.contains(tag)) {
        Table table = font.getTable(tag);
        fontBuilder.newTableBuilder(tag, table.readFontData());
      }
    }
    return fontBuilder;
  }
}
