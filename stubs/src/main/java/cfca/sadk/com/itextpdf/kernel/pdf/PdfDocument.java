/*
 * Stand-in for the PDF library's API (iText may not be used here): a PDF document on PDFBox. Fonts and
 * images are embedded the first time a canvas of this document uses them; close() closes the canvases
 * still open and writes the document to its writer's stream.
 */
package cfca.sadk.com.itextpdf.kernel.pdf;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

import cfca.sadk.com.itextpdf.kernel.font.PdfFont;
import cfca.sadk.com.itextpdf.kernel.geom.PageSize;
import cfca.sadk.com.itextpdf.kernel.pdf.canvas.PdfCanvas;
import cfca.sadk.com.itextpdf.kernel.pdf.xobject.PdfImageXObject;

public class PdfDocument {

    private final PdfWriter writer;
    private final PDDocument document = new PDDocument();
    private final List<PdfCanvas> openCanvases = new ArrayList<PdfCanvas>();
    private final Map<PdfFont, PDType0Font> fonts = new IdentityHashMap<PdfFont, PDType0Font>();
    private final Map<PdfImageXObject, PDImageXObject> images = new IdentityHashMap<PdfImageXObject, PDImageXObject>();

    /**
     * iText's PdfDocument writes the PDF header to its writer as soon as it is built; this stub
     * writes nothing to the writer's stream until close.
     */
    public PdfDocument(PdfWriter writer) {
        this.writer = writer;
    }

    public PDDocument getPDDocument() {
        return document;
    }

    public int getNumberOfPages() {
        return document.getNumberOfPages();
    }

    public PdfPage addNewPage(PageSize size) {
        PDPage page = new PDPage(new PDRectangle(size.getWidth(), size.getHeight()));
        document.addPage(page);
        return new PdfPage(this, page);
    }

    /** @param pageNum from 1 */
    public PdfPage getPage(int pageNum) {
        return new PdfPage(this, document.getPage(pageNum - 1));
    }

    public void opened(PdfCanvas canvas) {
        openCanvases.add(canvas);
    }

    public void released(PdfCanvas canvas) {
        openCanvases.remove(canvas);
    }

    public PDType0Font getFont(PdfFont font) {
        PDType0Font loaded = fonts.get(font);
        if (loaded == null) {
            try {
                loaded = PDType0Font.load(document, new ByteArrayInputStream(font.getFontProgram()), true);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            fonts.put(font, loaded);
        }
        return loaded;
    }

    public PDImageXObject getImage(PdfImageXObject image) {
        PDImageXObject loaded = images.get(image);
        if (loaded == null) {
            try {
                loaded = PDImageXObject.createFromByteArray(document, image.getImageData().getData(), null);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            images.put(image, loaded);
        }
        return loaded;
    }

    public void close() throws IOException {
        try {
            for (PdfCanvas canvas : new ArrayList<PdfCanvas>(openCanvases)) {
                canvas.release();
            }
            document.save(writer.outputStream);
        } finally {
            document.close();
        }
    }
}
