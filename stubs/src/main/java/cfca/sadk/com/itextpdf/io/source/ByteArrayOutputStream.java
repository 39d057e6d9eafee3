/*
 * Stand-in for the PDF library's API (iText may not be used here): a byte buffer.
 */
package cfca.sadk.com.itextpdf.io.source;

public class ByteArrayOutputStream extends java.io.ByteArrayOutputStream {
}
