/*
 * Stand-in for the PDF library's API (iText may not be used here): a TrueType font program, checked when
 * it is made; each document embeds it as a subset the first time a canvas uses it.
 */
package cfca.sadk.com.itextpdf.kernel.font;

import org.apache.fontbox.ttf.CmapLookup;

public class PdfFont {

    private final byte[] fontProgram;
    private final CmapLookup cmap;

    PdfFont(byte[] fontProgram, CmapLookup cmap) {
        this.fontProgram = fontProgram;
        this.cmap = cmap;
    }

    public byte[] getFontProgram() {
        return fontProgram;
    }

    /** @return whether the font has a glyph for the character */
    public boolean containsGlyph(int codePoint) {
        return cmap.getGlyphId(codePoint) != 0;
    }
}
