/*
 * Stand-in for the maker's crypto toolkit (not available here): standard Base64 without line breaks.
 */
package cfca.sadk.util;

public final class Base64 {

    private Base64() {
    }

    public static byte[] encode(byte[] data) {
        return cfca.sadk.org.bouncycastle.util.encoders.Base64.encode(data);
    }

    public static byte[] decode(String data) {
        return cfca.sadk.org.bouncycastle.util.encoders.Base64.decode(data);
    }

    public static byte[] decode(byte[] data) {
        return cfca.sadk.org.bouncycastle.util.encoders.Base64.decode(data);
    }

    /** @return true when the bytes are Base64 text: the alphabet, padding at the end, whitespace */
    public static boolean isBase64Compatability(byte[] data) {
        if (data == null) {
            return false;
        }
        String text = new String(data, java.nio.charset.StandardCharsets.ISO_8859_1).replaceAll("[\\r\\n\\t ]", "");
        return text.length() > 0 && text.length() % 4 == 0 && text.matches("[A-Za-z0-9+/]*={0,2}");
    }
}
