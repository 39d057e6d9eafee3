/*
 * Stand-in for the PDF library's API (iText may not be used here): an affine transform.
 */
package cfca.sadk.com.itextpdf.kernel.geom;

import org.apache.pdfbox.util.Matrix;

public class AffineTransform {

    private final Matrix matrix;

    private AffineTransform(Matrix matrix) {
        this.matrix = matrix;
    }

    public static AffineTransform getTranslateInstance(double tx, double ty) {
        return new AffineTransform(Matrix.getTranslateInstance((float) tx, (float) ty));
    }

    /** @param theta radians */
    public static AffineTransform getRotateInstance(double theta) {
        return new AffineTransform(Matrix.getRotateInstance(theta, 0, 0));
    }

    public Matrix getMatrix() {
        return matrix;
    }
}
