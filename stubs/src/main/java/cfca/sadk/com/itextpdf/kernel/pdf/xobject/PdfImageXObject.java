/*
 * Stand-in for the PDF library's API (iText may not be used here): an image to be drawn; it is embedded
 * in a document the first time a canvas draws it.
 */
package cfca.sadk.com.itextpdf.kernel.pdf.xobject;

import cfca.sadk.com.itextpdf.io.image.ImageData;

public class PdfImageXObject {

    private final ImageData imageData;

    public PdfImageXObject(ImageData imageData) {
        this.imageData = imageData;
    }

    public ImageData getImageData() {
        return imageData;
    }
}
