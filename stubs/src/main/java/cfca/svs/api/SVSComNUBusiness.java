/*
 * Stand-in for the maker's signing-server client (not available here): sends a hash to be signed to
 * the signing server over HTTP and returns its XML answer (ErrorCode, ErrorDesc, SignatureBase64).
 * Request: POST http://host:port/sign with
 * <Request><ServiceId/><Mechanism/><HashBase64/></Request>. The hosts are tried in turn.
 */
package cfca.svs.api;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.pdfbox.io.IOUtils;

public class SVSComNUBusiness {

    public String sm2P1HashDirectSign(String serviceId, byte[] base64Hash) {
        return send(serviceId, "SM3withSM2", base64Hash);
    }

    public String rsaP1HashDirectSign(String serviceId, byte[] base64Hash, String mechanismType) {
        return send(serviceId, mechanismType, base64Hash);
    }

    /** @return the server's answer, "" when no host answers */
    private static String send(String serviceId, String mechanism, byte[] base64Hash) {
        String request = "<Request><ServiceId>" + escape(serviceId) + "</ServiceId><Mechanism>" + escape(mechanism)
                + "</Mechanism><HashBase64>" + new String(base64Hash, StandardCharsets.US_ASCII) + "</HashBase64></Request>";
        String[] hosts = ClientEnvironment.hosts;
        for (int i = 0; hosts != null && i < hosts.length; i++) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL("http", hosts[i].trim(), ClientEnvironment.port, "/sign").openConnection();
                connection.setConnectTimeout(ClientEnvironment.connectTimeout);
                connection.setReadTimeout(ClientEnvironment.connectTimeout);
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(request.getBytes(StandardCharsets.UTF_8));
                out.close();
                InputStream in = connection.getInputStream();
                byte[] body = IOUtils.toByteArray(in);
                in.close();
                return new String(body, StandardCharsets.UTF_8);
            } catch (IOException e) {
                // next host
            }
        }
        return "";
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
