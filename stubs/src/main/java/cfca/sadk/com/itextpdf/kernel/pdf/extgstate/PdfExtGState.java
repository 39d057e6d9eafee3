/*
 * Stand-in for the PDF library's API (iText may not be used here): a graphics state parameter dictionary.
 */
package cfca.sadk.com.itextpdf.kernel.pdf.extgstate;

import org.apache.pdfbox.pdmodel.graphics.state.PDExtendedGraphicsState;

import cfca.sadk.com.itextpdf.kernel.pdf.PdfName;

public class PdfExtGState {

    private final PDExtendedGraphicsState state = new PDExtendedGraphicsState();

    public PdfExtGState put(PdfName key, PdfName value) {
        state.getCOSObject().setItem(key.getCOSName(), value.getCOSName());
        return this;
    }

    public PdfExtGState setFillOpacity(float opacity) {
        state.setNonStrokingAlphaConstant(opacity);
        return this;
    }

    public PDExtendedGraphicsState getPDState() {
        return state;
    }
}
