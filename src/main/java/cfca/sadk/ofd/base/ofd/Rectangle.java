/*
 * A mutable rectangle with position, size, page number and page file path; one constructor parses
 * a Boundary string and toBoundery writes one back.
 */
package cfca.sadk.ofd.base.ofd;

/**
 * 页面上的矩形区域（单位：毫米），如 Boundary "x y w h"。关键字签章时 pageNum 为页面ID。
 */
public class Rectangle {

    private float x;

    private float y;

    private float width;

    private float height;

    /**
     * Neither constructor sets pageNum or pageFilePath, so they stay 0 and null until their
     * setters run.
     */
    private int pageNum;

    private String pageFilePath;

    /**
     * @param boundary "x y w h"，以空白分隔
     */
    public Rectangle(String boundary) {
        // "10 20 30 40" gives x 10, y 20, width 30, height 40; values past the fourth are ignored,
        // fewer than four throw ArrayIndexOutOfBoundsException and non-numbers
        // NumberFormatException.
        String[] values = boundary.trim().split("\\s+");
        this.x = Float.parseFloat(values[0]);
        this.y = Float.parseFloat(values[1]);
        this.width = Float.parseFloat(values[2]);
        this.height = Float.parseFloat(values[3]);
    }

    public Rectangle(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public String getPageFilePath() {
        return pageFilePath;
    }

    public void setPageFilePath(String pageFilePath) {
        this.pageFilePath = pageFilePath;
    }

    /**
     * @return Boundary 属性值 "x y w h"
     */
    public String toBoundery() {
        // Floats print in Java form, so Rectangle(10, 20, 30, 40) yields 10.0, 20.0, 30.0 and 40.0
        // joined by OFDConstants.splitChar.
        return x + OFDConstants.splitChar + y + OFDConstants.splitChar + width + OFDConstants.splitChar + height;
    }
}
