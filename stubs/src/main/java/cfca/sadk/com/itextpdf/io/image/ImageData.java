/*
 * Stand-in for the PDF library's API (iText may not be used here): the bytes of an image and its resolution.
 */
package cfca.sadk.com.itextpdf.io.image;

public class ImageData {

    private final byte[] data;
    private final int dpiX;

    ImageData(byte[] data, int dpiX) {
        this.data = data;
        this.dpiX = dpiX;
    }

    public byte[] getData() {
        return data;
    }

    /** @return the horizontal resolution, 0 when the image records none */
    public int getDpiX() {
        return dpiX;
    }
}
