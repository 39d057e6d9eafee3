/*
 * Stand-in for the PDF library's API (iText may not be used here): a PDF name.
 */
package cfca.sadk.com.itextpdf.kernel.pdf;

import org.apache.pdfbox.cos.COSName;

public class PdfName {

    public static final PdfName BM = new PdfName(COSName.BM);
    public static final PdfName Multiply = new PdfName(COSName.MULTIPLY);
    public static final PdfName Type = new PdfName(COSName.TYPE);
    public static final PdfName ExtGState = new PdfName(COSName.EXT_G_STATE);

    private final COSName name;

    public PdfName(COSName name) {
        this.name = name;
    }

    public COSName getCOSName() {
        return name;
    }
}
