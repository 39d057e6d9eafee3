package cfca.com.google.typography.font.tools.subsetter;

import cfca.com.google.typography.font.sfntly.Font;

import java.io.IOException;
import java.util.Set;

/**
 * An interface describing how to subsets the data within a particular Table
 */
public interface TableSubsetter {

  /**
   * Returns all the table tags handled by this TableSubsetter
   */
  Set<Integer> tagsHandled();

  /**
   * Returns true if this TableSubsetter writes data to the Table associated
   * with the given tag.
   */
  boolean tagHandled(int tag);

  /**
   * Performs the subsetting action.  This may mean that the Subsetter builds
   * up a list of glyphIDs found in this Table to pass on to other table
   * subsetters.
   *
   * @param subsetter The Subsetter
   * @param font The font being subset
   * @param newTable The Builder for the new (subset) font.
   * @return True if the Table handled by this TableSubsetter should be included in the subset
   * @throws IOException
   */
  boolean subset(Subsetter subsetter, Font font, Font.Builder newTable) throws IOException;
}
