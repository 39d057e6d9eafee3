/*
 * Stand-in for the PDF library's API (iText may not be used here): a page of a document.
 */
package cfca.sadk.com.itextpdf.kernel.pdf;

import org.apache.pdfbox.pdmodel.PDPage;

import cfca.sadk.com.itextpdf.kernel.geom.Rectangle;

public class PdfPage {

    private final PdfDocument document;
    private final PDPage page;

    PdfPage(PdfDocument document, PDPage page) {
        this.document = document;
        this.page = page;
    }

    public PdfDocument getDocument() {
        return document;
    }

    public PDPage getPDPage() {
        return page;
    }

    public Rectangle getPageSize() {
        return new Rectangle(page.getMediaBox().getLowerLeftX(), page.getMediaBox().getLowerLeftY(), page.getMediaBox().getWidth(),
                page.getMediaBox().getHeight());
    }
}
