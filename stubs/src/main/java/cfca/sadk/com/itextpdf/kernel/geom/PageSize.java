/*
 * Stand-in for the PDF library's API (iText may not be used here): the size of a page in points.
 */
package cfca.sadk.com.itextpdf.kernel.geom;

public class PageSize extends Rectangle {

    public PageSize(float width, float height) {
        super(0, 0, width, height);
    }
}
