/*
 * Stand-in for the PDF library's API (iText may not be used here): an RGB colour.
 */
package cfca.sadk.com.itextpdf.kernel.color;

public class Color {

    public static final Color BLACK = new Color(0, 0, 0);

    private final float[] rgb;

    /** @param r 0..1, as g and b; values outside are clamped */
    protected Color(float r, float g, float b) {
        this.rgb = new float[] { clamp(r), clamp(g), clamp(b) };
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }

    public float[] getColorValue() {
        return rgb.clone();
    }
}
