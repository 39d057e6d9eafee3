/*
 * Recovers the characters behind OFD text glyph codes and measures text width, using fonts
 * embedded in a package that is given as a map from path to bytes. Both public parse methods and
 * getFontWidth go through one private lookup. It scans the map for a font file matching the font
 * ID and caches the parsed font per ID, keeping IDs that failed aside so they are not parsed
 * again. The caches belong to one instance. destroy empties and drops them, so it must be the last
 * call; any later lookup fails with NullPointerException.
 */
package cfca.sadk.ofd.base.ofd;

import cfca.com.google.typography.font.sfntly.Font;
import cfca.com.google.typography.font.sfntly.Tag;
import cfca.com.google.typography.font.sfntly.table.core.FontHeaderTable;
import cfca.com.google.typography.font.sfntly.table.core.HorizontalMetricsTable;
import cfca.com.google.typography.font.tools.fontinfo.FontInfo;
import cfca.com.google.typography.font.tools.fontinfo.FontUtils;
import cfca.com.google.typography.font.tools.sfnttool.GlyphCoverage;
import cfca.org.slf4j.Logger;
import cfca.org.slf4j.LoggerFactory;

import java.awt.FontFormatException;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OFDContentParser {

    private static Logger businessLog = LoggerFactory.getLogger(OFDContentParser.class);
    private HashMap<String, Font> oneFileFontCacheMap = new HashMap<String, Font>();
    /**
     * Only the keys matter here; each value repeats its ID.
     */
    private HashMap<String, String> errorFontCacheMap = new HashMap<String, String>();//记录字库有问题的字库标识，不再做二次文本解析

    public String parseFontInfo(Map<String, byte[]> filesMap, List<TextLocation> pageTextLocations) throws IOException, FontFormatException {
        // The text of each location is appended in list order, with no separator between
        // locations.
        StringBuilder pageWords = new StringBuilder();
        for (int i = 0; i < pageTextLocations.size(); i++) {
            TextLocation textLocation = pageTextLocations.get(i);
            String fontID = textLocation.getFontId();
            String glyphs = textLocation.getGlyphs();
            Font font = parseFontInfo(filesMap, fontID);

            String realText = FontInfo.listChars(font, glyphs);
            pageWords.append(realText);
        }
        return pageWords.toString();
    }

    public String parseFontInfo(Map<String, byte[]> filesMap, String fontID, String glyphs) throws IOException, FontFormatException {
        Font font = parseFontInfo(filesMap, fontID);

        return FontInfo.listChars(font, glyphs);
    }

    private Font parseFontInfo(Map<String, byte[]> filesMap, String fontID) throws IOException, FontFormatException {
        // An ID in either cache skips the scan. An ID found only in the error cache gets null from
        // this get.
        if (!oneFileFontCacheMap.containsKey(fontID) && !errorFontCacheMap.containsKey(fontID)) {//缓存中没有当前标识的字库
            for (Iterator<Map.Entry<String, byte[]>> iterator = filesMap.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<String, byte[]> entry = iterator.next();
                String filePath = entry.getKey();
                // The first entry that passes this test and loads is the one cached. The "." after
                // the ID keeps font_1 from matching font_10.ttf.
                if (filePath.endsWith("ttf") && filePath.contains(OFDConstants.ttfFilePrefix + fontID + ".")) {
                    byte[] fontData = filesMap.get(filePath);
                    InputStream in = new ByteArrayInputStream(fontData);
                    Font[] fontInfo = null;
                    try {
                        fontInfo = FontUtils.getFonts(in);
                    } catch (Throwable e) {
                        errorFontCacheMap.put(fontID, fontID);
                    }
                    if (fontInfo != null) {
                        // Only the first font in the file is kept.
                        oneFileFontCacheMap.put(fontID, fontInfo[0]);
                        return fontInfo[0];
                    }
                }
            }
        } else {//缓存中已有当前标识的字库，或已记录为有问题的字库
            return oneFileFontCacheMap.get(fontID);
        }
        // Reached when no path matched or every match failed. A no-match result is not recorded,
        // so the next call for that ID scans again.
        return null;
    }

    public float getFontWidth(Map<String, byte[]> filesMap, String fontID, String text, float fontSize) {
        float textWidth = 0f;
        try {
            // A null font from the lookup makes the width calculation throw, so the ID is marked
            // as failed and the result is 0. Later calls for that ID skip the scan and also return
            // 0.
            Font fontInfo = parseFontInfo(filesMap, fontID);
            textWidth = getFontWidthBySfntly(fontInfo, text, fontSize);
        } catch (Exception e) {//可能出现解析字体时产生异常
            errorFontCacheMap.put(fontID, fontID);//记录字库有问题的fontID值，不再做二次文本解析
            textWidth = 0f;
        }
        return textWidth;
    }

    private float getFontWidthBySfntly(Font font, String text, float fontSize) {
        HashMap<String, List<Integer>> glyphs = GlyphCoverage.getGlyphCoverage(font, text);//获取全部字符key-value映射
        List<Integer> glyphList = glyphs.get("originGlyphs");

        HorizontalMetricsTable hmtx = (HorizontalMetricsTable) font.getTable(Tag.hmtx);
        FontHeaderTable fontHeadTable = (FontHeaderTable) font.getTable(Tag.head);
        int unitsPerEm = fontHeadTable.unitsPerEm();
        float sumWidth = 0;
        for (int i = 0; i < glyphList.size(); i++) {
            Integer glyphId = glyphList.get(i);
            sumWidth += hmtx.advanceWidth(glyphId);
        }
        // Advance widths are in font units, and dividing by unitsPerEm scales them to the font
        // size; the glyphs are summed in text order. Example: advances of 500 and 1000 with
        // unitsPerEm 1000 at size 12 give 1500 × 12 / 1000 = 18.
        return (sumWidth * fontSize / unitsPerEm);
    }

    public void destroy() {
        if (oneFileFontCacheMap != null) {
            oneFileFontCacheMap.clear();
            oneFileFontCacheMap = null;
        }
        if (errorFontCacheMap != null) {
            errorFontCacheMap.clear();
            errorFontCacheMap = null;
        }
    }
}
