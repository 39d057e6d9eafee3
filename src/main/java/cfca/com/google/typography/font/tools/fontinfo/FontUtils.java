package cfca.com.google.typography.font.tools.fontinfo;

import cfca.com.google.typography.font.sfntly.Font;
import cfca.com.google.typography.font.sfntly.FontFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads fonts from a font file's bytes.
 */
public class FontUtils {

  /**
   * @return the fonts in the stream, one for a TTF or OTF file, several for a collection
   */
  public static Font[] getFonts(InputStream in) throws IOException {
    FontFactory fontFactory = FontFactory.getInstance();
    fontFactory.fingerprintFont(true);
    Font[] fonts;
    try {
      fonts = fontFactory.loadFonts(in);
    } finally {
      in.close();
    }
    if (fonts == null || fonts.length == 0) {
      throw new IOException("no font found");
    }
    return fonts;
  }
}
