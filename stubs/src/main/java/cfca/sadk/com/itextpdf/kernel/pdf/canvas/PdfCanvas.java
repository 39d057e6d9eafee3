/*
 * Stand-in for the PDF library's API (iText may not be used here): writes a content stream of a page or
 * of a form on PDFBox. Characters that the font has no glyph for are left out of the text.
 */
package cfca.sadk.com.itextpdf.kernel.pdf.canvas;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.graphics.form.PDFormXObject;
import org.apache.pdfbox.util.Matrix;

import cfca.sadk.com.itextpdf.kernel.color.Color;
import cfca.sadk.com.itextpdf.kernel.font.PdfFont;
import cfca.sadk.com.itextpdf.kernel.geom.AffineTransform;
import cfca.sadk.com.itextpdf.kernel.pdf.PdfDocument;
import cfca.sadk.com.itextpdf.kernel.pdf.PdfName;
import cfca.sadk.com.itextpdf.kernel.pdf.PdfPage;
import cfca.sadk.com.itextpdf.kernel.pdf.extgstate.PdfExtGState;
import cfca.sadk.com.itextpdf.kernel.pdf.xobject.PdfFormXObject;
import cfca.sadk.com.itextpdf.kernel.pdf.xobject.PdfImageXObject;

/**
 * Wraps one PDFBox content stream, appended to a page or written into a form, and turns each
 * drawing call into the matching PDFBox operator, reporting itself to the document when opened and
 * released.
 */
public class PdfCanvas {

    private interface Operation {
        void run() throws IOException;
    }

    private final PdfDocument document;
    private final PDPageContentStream stream;
    private PdfFont font;

    public PdfCanvas(PdfPage page) {
        this.document = page.getDocument();
        try {
            stream = new PDPageContentStream(document.getPDDocument(), page.getPDPage(), PDPageContentStream.AppendMode.APPEND, true, false);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        document.opened(this);
    }

    public PdfCanvas(PdfFormXObject form, PdfDocument document) {
        this.document = document;
        PDFormXObject pdForm = form.getPDForm(document.getPDDocument());
        try {
            stream = new PDPageContentStream(document.getPDDocument(), pdForm, pdForm.getContentStream().createOutputStream(COSName.FLATE_DECODE));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        document.opened(this);
    }

    private PdfCanvas run(Operation operation) {
        try {
            operation.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    public PdfCanvas saveState() {
        return run(() -> stream.saveGraphicsState());
    }

    public PdfCanvas restoreState() {
        return run(() -> stream.restoreGraphicsState());
    }

    public void release() {
        document.released(this);
        run(() -> stream.close());
    }

    public PdfCanvas setStrokeColor(Color color) {
        float[] rgb = color.getColorValue();
        return run(() -> stream.setStrokingColor(rgb[0], rgb[1], rgb[2]));
    }

    public PdfCanvas setFillColor(Color color) {
        float[] rgb = color.getColorValue();
        return run(() -> stream.setNonStrokingColor(rgb[0], rgb[1], rgb[2]));
    }

    public PdfCanvas setExtGState(PdfExtGState state) {
        return run(() -> stream.setGraphicsStateParameters(state.getPDState()));
    }

    /** draws the image in the unit square mapped by [a b c d e f]; the name is handed back */
    public PdfName addImage(PdfImageXObject image, float a, float b, float c, float d, float e, float f, PdfName name) {
        run(() -> stream.drawImage(document.getImage(image), new Matrix(a, b, c, d, e, f)));
        return name;
    }

    public PdfCanvas addXObject(PdfFormXObject form, float a, float b, float c, float d, float e, float f) {
        return run(() -> {
            stream.saveGraphicsState();
            stream.transform(new Matrix(a, b, c, d, e, f));
            stream.drawForm(form.getPDForm(document.getPDDocument()));
            stream.restoreGraphicsState();
        });
    }

    /** a limit of 0 or less is left out */
    public PdfCanvas setMiterLimit(float limit) {
        return limit <= 0 ? this : run(() -> stream.setMiterLimit(limit));
    }

    public PdfCanvas setLineWidth(float width) {
        return run(() -> stream.setLineWidth(width));
    }

    public PdfCanvas setLineJoinStyle(int style) {
        return run(() -> stream.setLineJoinStyle(style));
    }

    public PdfCanvas moveTo(double x, double y) {
        return run(() -> stream.moveTo((float) x, (float) y));
    }

    public PdfCanvas lineTo(double x, double y) {
        return run(() -> stream.lineTo((float) x, (float) y));
    }

    public PdfCanvas curveTo(double x1, double y1, double x2, double y2, double x3, double y3) {
        return run(() -> stream.curveTo((float) x1, (float) y1, (float) x2, (float) y2, (float) x3, (float) y3));
    }

    /** the first control point is the current point */
    public PdfCanvas curveTo(double x2, double y2, double x3, double y3) {
        return run(() -> stream.curveTo2((float) x2, (float) y2, (float) x3, (float) y3));
    }

    public PdfCanvas stroke() {
        return run(() -> stream.stroke());
    }

    public PdfCanvas fill() {
        return run(() -> stream.fill());
    }

    public PdfCanvas closePath() {
        return run(() -> stream.closePath());
    }

    public PdfCanvas fillStroke() {
        return run(() -> stream.fillAndStroke());
    }

    public PdfCanvas beginText() {
        return run(() -> stream.beginText());
    }

    public PdfCanvas endText() {
        return run(() -> stream.endText());
    }

    public PdfCanvas concatMatrix(AffineTransform transform) {
        return run(() -> stream.transform(transform.getMatrix()));
    }

    public PdfCanvas moveText(double x, double y) {
        return run(() -> stream.newLineAtOffset((float) x, (float) y));
    }

    public PdfCanvas setFontAndSize(PdfFont font, float size) {
        if (font == null) {
            throw new IllegalArgumentException("font is null");
        }
        // The font kept here for glyph checks is not put back by restoreState, unlike iText, where
        // the font belongs to the graphics state and restoreState brings the earlier one back.
        this.font = font;
        return run(() -> stream.setFont(document.getFont(font), size));
    }

    public PdfCanvas showText(String text) {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
            // With no font set yet this throws NullPointerException, whereas iText checks first
            // and throws its PdfException asking for a font and size.
            if (font.containsGlyph(text.codePointAt(i))) {
                shown.appendCodePoint(text.codePointAt(i));
            }
        }
        return run(() -> stream.showText(shown.toString()));
    }
}
