/*
 * Stand-in for the PDF library's API (iText may not be used here): a rectangle in points.
 */
package cfca.sadk.com.itextpdf.kernel.geom;

public class Rectangle {

    private float x;
    private float y;
    private float width;
    private float height;

    public Rectangle(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float getX() {
        return x;
    }

    public Rectangle setX(float x) {
        this.x = x;
        return this;
    }

    public float getY() {
        return y;
    }

    public Rectangle setY(float y) {
        this.y = y;
        return this;
    }

    public float getWidth() {
        return width;
    }

    public Rectangle setWidth(float width) {
        this.width = width;
        return this;
    }

    /**
     * Height has only a getter here, unlike iText's Rectangle, which also has setHeight.
     */
    public float getHeight() {
        return height;
    }
}
