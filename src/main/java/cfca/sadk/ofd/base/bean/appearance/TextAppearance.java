/*
 * Carries the settings for drawing a text annotation: page, boundary, alpha, rotation, the text
 * and its glyphs, font identity and size, color, bold and italic flags, and start offsets. The two
 * constructors that take arguments pass alpha through ParamCheckUtil.checkAlpha, as setAlpha does,
 * and throw SealException when it is rejected. The no-argument constructor runs no check at all.
 * clone returns a field-by-field copy that shares its boundary and color objects with the
 * original.
 */
package cfca.sadk.ofd.base.bean.appearance;

import cfca.sadk.ofd.base.common.ParamCheckUtil;
import cfca.sadk.ofd.base.exception.SealException;
import cfca.sadk.ofd.base.ofd.Rectangle;

import java.awt.Color;

public class TextAppearance implements Cloneable{

    /**
     * In which page will the annotation appear
     */
    private int pageNum;

    /**
     * Boundary of the appearance
     */
    private Rectangle boundary;

    /**
     * The level of transparency
     */
    private int alpha;

    private String content;

    private String fontID;

    private String fontName;

    private int fontFileWordCount;

    private String glyphs;

    /**
     * Stays 0 until setFontSize is called, because no constructor sets it.
     */
    private float fontSize = 0;

    /**
     * Defaults to red when no color is set.
     */
    private Color fontColor = Color.RED;

    private boolean isBold = false;

    private boolean isItalic = false;

    /**
     * Kept as text, not a number, and it has no setter. It therefore holds this initial value in
     * every instance and every clone.
     */
    private String startX = "0.48";

    /**
     * Has the same default as startX, but setStartY can change it.
     */
    private String startY = "0.48";
    /**
     * The annotation's rotation angle
     */
    private double rotation = 0;

    /**
     * alpha is checked before it is stored, while pageNum and boundary are kept exactly as given.
     * rotation keeps its default of 0.
     */
    public TextAppearance(int pageNum, Rectangle boundary, int alpha) throws SealException {
        this.pageNum = pageNum;
        this.boundary = boundary;
        ParamCheckUtil.checkAlpha(alpha);
        this.alpha = alpha;
    }

    /**
     * Same checks as the three-argument form, and it also replaces the default rotation.
     */
    public TextAppearance(int pageNum, Rectangle boundary, int alpha, double rotation) throws SealException {
        this.pageNum = pageNum;
        this.boundary = boundary;
        ParamCheckUtil.checkAlpha(alpha);
        this.alpha = alpha;
        this.rotation = rotation;
    }

    /**
     * Performs no validation, so alpha and pageNum stay 0, fontFileWordCount stays 0, and
     * boundary, content and the font strings stay null until their setters run.
     */
    public TextAppearance() {
    }

    public double getRotation() {
        return rotation;
    }

    public void setRotation(double rotation) {
        this.rotation = rotation;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public Rectangle getBoundary() {
        return boundary;
    }

    public void setBoundary(Rectangle boundary) {
        this.boundary = boundary;
    }

    public int getAlpha() {
        return alpha;
    }

    /**
     * Applies the same alpha check as the constructors; when it throws, the previous alpha
     * remains.
     */
    public void setAlpha(int alpha) throws SealException {
        ParamCheckUtil.checkAlpha(alpha);
        this.alpha = alpha;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFontID() {
        return fontID;
    }

    public void setFontID(String fontID) {
        this.fontID = fontID;
    }

    public int getFontFileWordCount() {
        return fontFileWordCount;
    }

    public void setFontFileWordCount(int fontFileWordCount) {
        this.fontFileWordCount = fontFileWordCount;
    }

    public String getGlyphs() {
        return glyphs;
    }

    public void setGlyphs(String glyphs) {
        this.glyphs = glyphs;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public Color getFontColor() {
        return fontColor;
    }

    public void setFontColor(Color fontColor) {
        this.fontColor = fontColor;
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public boolean isBold() {
        return isBold;
    }

    public void setBold(boolean bold) {
        isBold = bold;
    }

    public boolean isItalic() {
        return isItalic;
    }

    public void setItalic(boolean italic) {
        isItalic = italic;
    }

    public String getStartX() {
        return startX;
    }

    public String getStartY() {
        return startY;
    }

    public void setStartY(String startY) {
        this.startY = startY;
    }

    /**
     * super.clone() copies every field and does not throw because the class implements Cloneable.
     * The two setter calls then store the original's own Rectangle and Color references, so the
     * copy shares those objects rather than getting new ones.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        TextAppearance textAppearance = (TextAppearance)super.clone();
        textAppearance.setBoundary(this.getBoundary());
        textAppearance.setFontColor(getFontColor());
        return textAppearance;
    }
}
