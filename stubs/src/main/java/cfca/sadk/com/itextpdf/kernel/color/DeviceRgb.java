/*
 * Stand-in for the PDF library's API (iText may not be used here): an RGB colour from 0..255 values.
 */
package cfca.sadk.com.itextpdf.kernel.color;

public class DeviceRgb extends Color {

    public DeviceRgb(int r, int g, int b) {
        super(r / 255f, g / 255f, b / 255f);
    }
}
