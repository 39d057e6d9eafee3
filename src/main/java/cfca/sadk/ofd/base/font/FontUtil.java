/*
 * Keeps one process-wide registry of TrueType and OpenType fonts read from a directory, keyed by
 * each font's full name. It serves the registry in three ways: subsetting a font to the characters
 * of a string while reporting the new glyph positions, building an iText PdfFont from the
 * alphabetically first name, and listing the names. loadFonts must run first; the other calls only
 * read the shared concurrent map.
 */
package cfca.sadk.ofd.base.font;

import cfca.com.google.typography.font.sfntly.Font;
import cfca.com.google.typography.font.sfntly.FontFactory;
import cfca.com.google.typography.font.sfntly.Tag;
import cfca.com.google.typography.font.sfntly.table.core.NameTable;
import cfca.com.google.typography.font.tools.sfnttool.SfntTool;
import cfca.sadk.com.itextpdf.kernel.font.PdfFont;
import cfca.sadk.com.itextpdf.kernel.font.PdfFontFactory;
import cfca.org.slf4j.Logger;
import cfca.org.slf4j.LoggerFactory;
import cfca.sadk.ofd.base.common.StringUtil;
import cfca.sadk.ofd.base.exception.SealException;
import cfca.sadk.ofd.util.SysEnv;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.io.FileUtils;

public class FontUtil {

	private static Logger businessLog = LoggerFactory.getLogger(FontUtil.class);

	/**
	 * Maps a name to its parsed font. Each font is stored under two keys, its name and the
	 * lowercase form, which coincide when the name is already lowercase. A later font with the
	 * same name replaces the earlier one.
	 */
	private Map<String, Font> fontsMap = new ConcurrentHashMap<String, Font>();

	/**
	 * 单例
	 */
	private static FontUtil instance = new FontUtil();

	/**
	 * 构造方法私有
	 */
	private FontUtil() {
	}

	/**
	 * 
	 * @return 单例实例
	 * @throws SealException 自定义异常
	 */
	public static FontUtil getInstance() throws SealException {
		return instance;
	}

	/**
	 * 加载字库
	 *
	 * @param fontPath 字库路径(所有字库)
	 * @throws SealException 自定义异常
	 * @throws IOException    IO异常
	 */
	public void loadFonts(String fontPath) throws SealException, IOException {
		// The cap counts keys, which is twice the font count: with a maximum of 10, loading goes
		// on while the map holds 20 keys or fewer, and once past that every call fails at once.
		// hasCorrectFont tracks only this call, so a directory whose files all fail or are skipped
		// by the cap ends in an exception even if earlier calls loaded fonts.
		boolean hasCorrectFont = false;
		if (fontsMap.size() <= SysEnv.getMaxFont() * 2) {// 每个字体以原名称和小写名称各存一次
			FontFactory fontFactory = FontFactory.getInstance();
			if (null != fontPath) {
				File dir = new File(fontPath);
				if (null != dir && dir.isDirectory()) {
					File[] fontFiles = dir.listFiles();
					for (int i = 0; i < fontFiles.length; i++) {
						String fontFileName = fontFiles[i].getName().toLowerCase();
						if (fontFileName.endsWith(".ttf") || fontFileName.endsWith(".otf")) {
							try {
								// Checked again for each file because each font adds up to two
								// keys; files past the cap are skipped without a log entry.
								if (fontsMap.size() <= SysEnv.getMaxFont() * 2) {
									byte[] fontBytes = FileUtils.readFileToByteArray(fontFiles[i]);
									// Only the first font is kept, so a collection file
									// contributes one face. An empty result fails at index 0 and
									// is logged like any other bad file.
									Font[] fontArray = fontFactory.loadFonts(fontBytes);
									Font font = fontArray[0];

									String fontName = getFontName(font);
									if (StringUtil.isEmpty(fontName))
										fontName = fontFileName;
									fontsMap.put(fontName, font);
									fontsMap.put(fontName.toLowerCase(), font);
									fontBytes = null;
									hasCorrectFont = true;
								}
							} catch (Exception e) {
								businessLog.error(fontFileName + " has error!", e);
							}
						}
					}
					businessLog.info("loat fonts: " + fontsMap.keySet());
					if (!hasCorrectFont) {
						throw new SealException("no font loaded,file type need ttf or otf format!");
					}
				} else {
					throw new SealException("fontPath is wrong!");
				}
			} else {
				throw new SealException("fontPath is null!");
			}
		} else {
			throw new SealException("More than " + SysEnv.getMaxFont()
					+ " font type is loaded! Invoke SysEnv.setMaxFont() to support more font type.");
		}
	}

	/**
	 *
	 * @param fontName 字体名称
	 * @param subsetString    字符串
	 * @param output 子集字体输出流
	 * @return 字形顺序
	 * @throws SealException 字体未找到
	 * @throws IOException    IO异常
	 */
	public List<String> getSubSetFont(String fontName, String subsetString, OutputStream output)
			throws SealException, IOException {
		SfntTool tool = new SfntTool();
		tool.setSubsetString(subsetString);
		// This is an exact key lookup. The name must match the stored name or its all-lowercase
		// form; any other casing misses and raises SealException.
		Font font = fontsMap.get(fontName);
		if (font != null) {
			HashMap<String, List<Integer>> glyphs = tool.subsetFontFile(font, output);
			return getGlyphOrder(glyphs);
		} else {
			throw new SealException("fontName = " + fontName + " is not found!");
		}
	}

	/**
	 * 转换PDF时的默认字体：已加载字体中名称排在最前的一个
	 *
	 * @return PDF字体
	 * @throws SealException 未加载字体，或字体无法用于PDF
	 */
	public PdfFont createPdfFont() throws SealException {
		if (fontsMap.isEmpty()) {
			throw new SealException("no font loaded, invoke FontUtil.loadFonts() first!");
		}
		try {
			ByteArrayOutputStream fontData = new ByteArrayOutputStream();
			// TreeSet orders the keys by String natural order, so uppercase names sort before
			// lowercase ones and the same set of keys always yields the same pick. The font is
			// serialized to bytes because the PDF factory takes a byte array.
			FontFactory.getInstance().serializeFont(fontsMap.get(new TreeSet<String>(fontsMap.keySet()).first()), fontData);
			return PdfFontFactory.createFont(fontData.toByteArray(), "Identity-H", false, false);
		} catch (IOException e) {
			throw new SealException("create default pdf font failed", e);
		}
	}

	public Set<String> getFontNames() {
		return fontsMap.keySet();
	}

	private String getFontName(Font font) {
		// Takes the first family-name record that has a full-name record with the same platform,
		// encoding and language, and returns that full name; the family name itself is never
		// returned. A null result sends loadFonts to the file-name fallback.
		NameTable name = (NameTable) font.getTable(Tag.name);

		for (NameTable.NameEntry entry : name) {
			if (entry.nameId() == NameTable.NameId.FontFamilyName.value()) {
				for (NameTable.NameEntry entry2 : name) {
					if (entry2.nameId() == NameTable.NameId.FullFontName.value() && entry.platformId() == entry2.platformId()
							&& entry.encodingId() == entry2.encodingId() && entry.languageId() == entry2.languageId()) {
						return entry2.name();
					}
				}
			}
		}
		return null;
	}

	/**
	 * 对输入的glyphs按着正确字符显示的规则(按原始字体库里正确字顺序)，进行排序
	 *
	 * @param glyphs 全部字符key-value映射
	 * @return List<String>
	 */
	private List<String> getGlyphOrder(HashMap<String, List<Integer>> glyphs) {
		// Maps each original glyph ID to its index in the subset's sorted list, keeping the
		// original order and any repeats. Example: originGlyphs [5, 3, 5] and sortedGlyphs [0, 3,
		// 5] give ["2", "1", "2"]. An ID missing from sortedGlyphs adds nothing, and the cost
		// grows with the product of both list sizes.
		List<Integer> originGlyphs = glyphs.get("originGlyphs");
		List<Integer> sortedGlyphs = glyphs.get("sortedGlyphs");
		List<String> sortedGlyph = new ArrayList<String>();
		for (int i = 0; i < originGlyphs.size(); i++) {
			Integer glyph = originGlyphs.get(i);
			for (int j = 0; j < sortedGlyphs.size(); j++) {
				Integer newGlyph = sortedGlyphs.get(j);
				if (glyph.compareTo(newGlyph) == 0) {
					sortedGlyph.add(String.valueOf(j));
					break;
				}
			}
		}
		return sortedGlyph;
	}
}
