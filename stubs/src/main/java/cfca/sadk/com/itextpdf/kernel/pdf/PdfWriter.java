/*
 * Stand-in for the PDF library's API (iText may not be used here): the target of a PDF document; the
 * document is written to it when it is closed.
 */
package cfca.sadk.com.itextpdf.kernel.pdf;

import java.io.OutputStream;

public class PdfWriter {

    final OutputStream outputStream;

    public PdfWriter(OutputStream outputStream) {
        this.outputStream = outputStream;
    }
}
