/*
 * Holds a font's identifier, name, family and file name as passed to the constructor, plus a
 * second identifier that starts as null and is filled in only through its setter.
 */
package cfca.sadk.ofd.base.bean.manaul;

public class FontInfo {
	private String fontid;
	private String fontName;
	private String fontFamily;
	/**
	 * The null initializer is always overwritten by the constructor, so this holds whatever file
	 * name the caller passed, null included.
	 */
	private String fontFileName = null;
	private String newFontid;

	public FontInfo(String fontid, String fontName, String fontFamily, String fontFileName) {
		this.fontid = fontid;
		this.fontName = fontName;
		this.fontFamily = fontFamily;
		this.fontFileName = fontFileName;
	}

	public String getFontid() {
		return fontid;
	}

	public void setFontid(String fontid) {
		this.fontid = fontid;
	}

	public String getFontName() {
		return fontName;
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	public String getFontFamily() {
		return fontFamily;
	}

	public void setFontFamily(String fontFamily) {
		this.fontFamily = fontFamily;
	}

	public String getFontFileName() {
		return fontFileName;
	}

	public void setFontFileName(String fontFileName) {
		this.fontFileName = fontFileName;
	}

	public String getNewFontid() {
		return newFontid;
	}

	public void setNewFontid(String newFontid) {
		this.newFontid = newFontid;
	}
}
