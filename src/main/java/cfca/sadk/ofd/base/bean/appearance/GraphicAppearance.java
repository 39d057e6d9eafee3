/*
 * Holds the placement and look of a graphic annotation: target page, boundary rectangle, alpha,
 * rotation and an optional clip. Both constructors pass the page number and alpha through
 * ParamCheckUtil and throw SealException when a check rejects them. setAlpha repeats the same
 * alpha check.
 */
package cfca.sadk.ofd.base.bean.appearance;

import cfca.sadk.ofd.base.common.ParamCheckUtil;
import cfca.sadk.ofd.base.exception.SealException;
import cfca.sadk.ofd.base.ofd.Rectangle;

public class GraphicAppearance {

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

    /**
     * The annotation's rotation angle
     */
    private double rotation;

    /**
     * Mask
     */
    private String clip;

    /**
     * Fields are assigned before the checks run, but if a check throws, the caller never receives
     * the half-built instance.
     */
    public GraphicAppearance(int pageNum, Rectangle boundary, int alpha, double rotation) throws SealException {
        this.pageNum = pageNum;
        ParamCheckUtil.checkPageNum(pageNum);
        this.boundary = boundary;
        ParamCheckUtil.checkAlpha(alpha);
        this.alpha = alpha;
        this.rotation = rotation;
    }

    /**
     * Same as the four-argument form, except rotation keeps its Java default of 0.0.
     */
    public GraphicAppearance(int pageNum, Rectangle boundary, int alpha) throws SealException {
        this.pageNum = pageNum;
        ParamCheckUtil.checkPageNum(pageNum);
        this.boundary = boundary;
        ParamCheckUtil.checkAlpha(alpha);
        this.alpha = alpha;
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
     * Runs the same alpha check as the constructors; when it throws, the previous alpha is left
     * unchanged.
     */
    public void setAlpha(int alpha) throws SealException {
        ParamCheckUtil.checkAlpha(alpha);
        this.alpha = alpha;
    }

    public double getRotation() {
        return rotation;
    }

    public void setRotation(double rotation) {
        this.rotation = rotation;
    }

    public String getClip() {
        return clip;
    }

    /**
     * No constructor sets clip, so it stays null unless this setter is called.
     */
    public void setClip(String clip) {
        this.clip = clip;
    }
}
