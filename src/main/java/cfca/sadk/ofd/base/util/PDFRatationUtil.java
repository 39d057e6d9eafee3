/*
 * Draws one run of text on a PDF canvas at (mx, my), optionally rotated, with the given font and
 * size. The drawing sits inside saveState/restoreState and beginText/endText, so the canvas's
 * graphics state is unchanged afterwards. Failures are logged and rethrown.
 */
package cfca.sadk.ofd.base.util;

import cfca.org.slf4j.Logger;
import cfca.org.slf4j.LoggerFactory;
import cfca.sadk.com.itextpdf.io.source.ByteArrayOutputStream;
import cfca.sadk.com.itextpdf.kernel.font.PdfFont;
import cfca.sadk.com.itextpdf.kernel.geom.AffineTransform;
import cfca.sadk.com.itextpdf.kernel.pdf.canvas.PdfCanvas;

/**
 * @class_name：PDFRatationUtil
 */
public class PDFRatationUtil {

    private static Logger businessLog = LoggerFactory.getLogger(PDFRatationUtil.class);

    public static byte[] textArrayRotation(PdfCanvas canvas, String text,
                                           PdfFont font, final float fontSize,
                                           float rotation, float mx, float my, float scx, float scy) throws Exception {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        try {

            // The rotation is given in degrees and converted to radians, for example 90 becomes
            // π/2 (about 1.5708).
            float angle = (float) ((rotation / 180) * Math.PI);
            canvas.saveState();
            canvas.beginText();
            // For a rotated run, the origin is first translated to (mx, my) and then rotated, so
            // the text turns about its own anchor point; unrotated text just moves the text
            // position.
            if (angle != 0) {
                canvas.concatMatrix(AffineTransform.getTranslateInstance(mx, my));
                canvas.concatMatrix(AffineTransform.getRotateInstance(angle));
            } else {
                canvas.moveText(mx, my);
            }

            canvas.setFontAndSize(font, fontSize).showText(text);

            if (angle != 0) {
                // The opposite rotation is applied after showing the text, undoing the earlier
                // rotation within the text object.
                canvas.concatMatrix(AffineTransform.getRotateInstance(-angle));
            }
            canvas.endText();
            canvas.restoreState();
            return byteStream.toByteArray();
        } catch (Exception e) {
            businessLog.error("textArrayRotation failed", e);
            throw e;
        } finally {
            byteStream.close();
            byteStream = null;
        }
    }
}
