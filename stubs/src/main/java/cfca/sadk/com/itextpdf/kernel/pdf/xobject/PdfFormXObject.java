/*
 * Stand-in for the PDF library's API (iText may not be used here): a form XObject with its bounding box;
 * it is made in a document when a canvas is opened on it.
 */
package cfca.sadk.com.itextpdf.kernel.pdf.xobject;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.form.PDFormXObject;

import cfca.sadk.com.itextpdf.kernel.geom.Rectangle;

public class PdfFormXObject {

    private final Rectangle bbox;
    private PDFormXObject form;

    public PdfFormXObject(Rectangle bbox) {
        this.bbox = bbox;
    }

    public PDFormXObject getPDForm(PDDocument document) {
        if (form == null) {
            form = new PDFormXObject(document);
            form.setBBox(new PDRectangle(bbox.getX(), bbox.getY(), bbox.getWidth(), bbox.getHeight()));
            form.setResources(new PDResources());
        }
        return form;
    }
}
