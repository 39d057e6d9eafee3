/*
 * Stand-in for the PDF library's API (iText may not be used here): makes fonts from TrueType bytes, and
 * keeps a registry of the machine's TrueType fonts by their family, full and PostScript names
 * (lower-cased, in every language the font names them).
 */
package cfca.sadk.com.itextpdf.kernel.font;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.fontbox.ttf.NameRecord;
import org.apache.fontbox.ttf.OS2WindowsMetricsTable;
import org.apache.fontbox.ttf.TTFParser;
import org.apache.fontbox.ttf.TrueTypeFont;
import org.apache.fontbox.util.autodetect.FontFileFinder;

public final class PdfFontFactory {

    private static final Map<String, File> REGISTERED = new ConcurrentHashMap<String, File>();

    private PdfFontFactory() {
    }

    /**
     * @param encoding only Identity-H is written
     * @param embedded the font is always embedded, as a subset
     */
    public static PdfFont createFont(byte[] fontProgram, String encoding, boolean embedded, boolean cached) throws IOException {
        if (fontProgram == null) {
            throw new IOException("font program is null");
        }
        TrueTypeFont font = new TTFParser(true).parse(new ByteArrayInputStream(fontProgram));
        try {
            OS2WindowsMetricsTable os2 = font.getOS2Windows();
            if (os2 != null && ((os2.getFsType() & 0x0F) == 2 || (os2.getFsType() & 0x300) != 0)) {
                throw new IOException("the font does not permit embedding a subset");
            }
            return new PdfFont(fontProgram, font.getUnicodeCmapLookup());
        } finally {
            font.close();
        }
    }

    public static PdfFont createRegisteredFont(String fontName, String encoding, boolean embedded, boolean cached) throws IOException {
        File file = fontName == null ? null : REGISTERED.get(fontName.toLowerCase(Locale.ROOT));
        if (file == null) {
            throw new IOException("font " + fontName + " is not registered");
        }
        return createFont(Files.readAllBytes(file.toPath()), encoding, embedded, cached);
    }

    /** @return the number of font files registered */
    public static synchronized int registerSystemDirectories() {
        int count = 0;
        for (URI uri : new FontFileFinder().find()) {
            File file = new File(uri);
            if (!file.getName().toLowerCase(Locale.ROOT).endsWith(".ttf")) {
                continue;
            }
            try {
                TrueTypeFont font = new TTFParser(false, true).parse(file);
                try {
                    for (NameRecord record : font.getNaming().getNameRecords()) {
                        int id = record.getNameId();
                        if ((id == NameRecord.NAME_FONT_FAMILY_NAME || id == NameRecord.NAME_FULL_FONT_NAME
                                || id == NameRecord.NAME_POSTSCRIPT_NAME) && record.getString() != null) {
                            String key = record.getString().toLowerCase(Locale.ROOT);
                            if (!REGISTERED.containsKey(key)) {
                                REGISTERED.put(key, file);
                            }
                        }
                    }
                    count++;
                } finally {
                    font.close();
                }
            } catch (IOException e) {
                // a font that can't be read is not registered
            }
        }
        return count;
    }

    public static Set<String> getRegisteredFonts() {
        return Collections.unmodifiableSet(new TreeSet<String>(REGISTERED.keySet()));
    }
}
