/*
 * Stand-in for the PDF library's API (iText may not be used here): draws an elliptical arc as Bezier
 * curves.
 */
package cfca.sadk.com.itextpdf.svg.utils;

import cfca.sadk.com.itextpdf.kernel.pdf.canvas.PdfCanvas;

public final class DrawUtils {

    private DrawUtils() {
    }

    /**
     * Adds to the current path the arc of the ellipse inscribed in (x1, y1)-(x2, y2), from startAng
     * through extent degrees, counter-clockwise; it starts no new subpath.
     */
    public static void arc(double x1, double y1, double x2, double y2, double startAng, double extent, PdfCanvas canvas) {
        double cx = (x1 + x2) / 2, cy = (y1 + y2) / 2, rx = Math.abs(x2 - x1) / 2, ry = Math.abs(y2 - y1) / 2;
        int segments = Math.max(1, (int) Math.ceil(Math.abs(extent) / 90));
        double step = Math.toRadians(extent) / segments;
        double k = 4.0 / 3 * Math.tan(step / 4);
        double angle = Math.toRadians(startAng);
        for (int i = 0; i < segments; i++, angle += step) {
            double cos1 = Math.cos(angle), sin1 = Math.sin(angle), cos2 = Math.cos(angle + step), sin2 = Math.sin(angle + step);
            canvas.curveTo(cx + rx * (cos1 - k * sin1), cy + ry * (sin1 + k * cos1), cx + rx * (cos2 + k * sin2), cy + ry * (sin2 - k * cos2),
                    cx + rx * cos2, cy + ry * sin2);
        }
    }
}
