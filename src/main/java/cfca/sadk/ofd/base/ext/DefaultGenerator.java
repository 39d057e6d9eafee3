/*
 * Records every hashed file under its own path and never adds backups, so each non-"Sig" entry is
 * referenced unchanged.
 */
package cfca.sadk.ofd.base.ext;

import java.util.HashMap;

public class DefaultGenerator extends AbstractGenSignatureXML {

  private final static String generatorName = "CFCADefaultGenerator";

  @Override
  public void setHashFile(String filePath, String hashValue,
      HashMap<String, String> fileHashMap, HashMap<String, String> backupFile, String newSignDir) {
    fileHashMap.put(filePath, hashValue);
  }

  @Override
  public boolean isExcludeFile(String fileName) {
    return false;
  }

  @Override
  public String getGeneratorName() {
    return generatorName;
  }

}
