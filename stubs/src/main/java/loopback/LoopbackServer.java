/*
 * Stand-in for the two outside servers (not available here): one loopback HTTP program that plays an
 * RFC 3161 time-stamp authority (POST /tsa) and a hash-signing server for one serviceId (POST /sign,
 * answered in XML: ErrorCode, ErrorDesc, SignatureBase64). Both sign with the key and certificate it
 * is started with; the TSA certificate needs the critical extended key usage timeStamping.
 *
 * Run on its own: java loopback.LoopbackServer <port> <pkcs12 file> <password> <serviceId>
 */
package loopback;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.concurrent.atomic.AtomicLong;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import cfca.sadk.lib.crypto.bcsoft.BCSoftLib;
import cfca.sadk.org.bouncycastle.asn1.ASN1ObjectIdentifier;
import cfca.sadk.org.bouncycastle.cert.jcajce.JcaCertStore;
import cfca.sadk.org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoGeneratorBuilder;
import cfca.sadk.org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import cfca.sadk.org.bouncycastle.tsp.TSPAlgorithms;
import cfca.sadk.org.bouncycastle.tsp.TimeStampRequest;
import cfca.sadk.org.bouncycastle.tsp.TimeStampResponseGenerator;
import cfca.sadk.org.bouncycastle.tsp.TimeStampTokenGenerator;
import cfca.sadk.org.bouncycastle.util.io.Streams;
import cfca.sadk.util.Base64;
import cfca.sadk.util.Signature;
import cfca.svs.api.util.XmlUtil;

/**
 * Serves two endpoints on the loopback address, and both use one key and certificate: /tsa parses
 * an RFC 3161 request and returns a response signed with SM3withSM2 for EC or SM2 keys and
 * SHA256withRSA otherwise, with serials taken from a counter that starts at the start-up time;
 * /sign answers in XML, with error 1001 for a foreign ServiceId, 1002 when an SM2 key is not asked
 * for SM3withSM2 or another key is, and 1003 when decoding or signing the hash fails. The main
 * method loads the first alias of a PKCS#12 file, trying the JDK store and then BouncyCastle.
 */
public class LoopbackServer {

    private static final ASN1ObjectIdentifier POLICY = new ASN1ObjectIdentifier("1.2.3.4.1");

    private final HttpServer server;
    private final PrivateKey key;
    private final X509Certificate cert;
    private final String serviceId;
    private final AtomicLong serial = new AtomicLong(System.currentTimeMillis());

    public LoopbackServer(int port, PrivateKey key, X509Certificate cert, String serviceId) throws IOException {
        this.key = key;
        this.cert = cert;
        this.serviceId = serviceId;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/tsa", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange, "application/timestamp-reply", stamp(Streams.readAll(exchange.getRequestBody())));
            }
        });
        server.createContext("/sign", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange, "text/xml; charset=UTF-8", sign(new String(Streams.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** @return the port it listens on, a free one when started with 0 */
    public int getPort() {
        return server.getAddress().getPort();
    }

    private boolean isSM2() {
        return "EC".equals(key.getAlgorithm()) || "SM2".equals(key.getAlgorithm());
    }

    byte[] stamp(byte[] requestBytes) throws IOException {
        try {
            TimeStampRequest request = new TimeStampRequest(requestBytes);
            TimeStampTokenGenerator tokenGenerator = new TimeStampTokenGenerator(
                    new JcaSimpleSignerInfoGeneratorBuilder().setProvider(BCSoftLib.PROVIDER).build(isSM2() ? "SM3withSM2" : "SHA256withRSA", key, cert),
                    new JcaDigestCalculatorProviderBuilder().setProvider(BCSoftLib.PROVIDER).build().get(
                            new cfca.sadk.org.bouncycastle.asn1.x509.AlgorithmIdentifier(cfca.sadk.org.bouncycastle.asn1.oiw.OIWObjectIdentifiers.idSHA1)),
                    POLICY);
            tokenGenerator.addCertificates(new JcaCertStore(Collections.singletonList(cert)));
            TimeStampResponseGenerator responseGenerator = new TimeStampResponseGenerator(tokenGenerator, TSPAlgorithms.ALLOWED);
            return responseGenerator.generate(request, BigInteger.valueOf(serial.incrementAndGet()), new Date()).getEncoded();
        } catch (Exception e) {
            throw new IOException("time-stamp failed: " + e.getMessage(), e);
        }
    }

    String sign(String request) {
        String mechanism = XmlUtil.getNodeText(request, "Mechanism");
        if (!serviceId.equals(XmlUtil.getNodeText(request, "ServiceId"))) {
            return answer("1001", "unknown serviceId: " + XmlUtil.getNodeText(request, "ServiceId"), "");
        }
        if (isSM2() != "SM3withSM2".equalsIgnoreCase(mechanism)) {
            return answer("1002", "the service's key does not sign " + mechanism, "");
        }
        try {
            byte[] hash = Base64.decode(XmlUtil.getNodeText(request, "HashBase64"));
            byte[] signature = new Signature().p1SignByHash(mechanism, hash, key, BCSoftLib.INSTANCE());
            return answer("0", "", new String(Base64.encode(signature), StandardCharsets.US_ASCII));
        } catch (Exception e) {
            return answer("1003", "sign failed: " + e.getMessage(), "");
        }
    }

    private static String answer(String code, String description, String signature) {
        return "<Response><ErrorCode>" + code + "</ErrorCode><ErrorDesc>" + description.replace("&", "&amp;").replace("<", "&lt;")
                + "</ErrorDesc><SignatureBase64>" + signature + "</SignatureBase64></Response>";
    }

    private static void answer(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 4) {
            System.err.println("usage: LoopbackServer <port> <pkcs12 file> <password> <serviceId>");
            System.exit(2);
        }
        // the JDK reads the PKCS#12 files that keytool writes, BouncyCastle those with SM2 keys
        KeyStore store = KeyStore.getInstance("PKCS12");
        for (int i = 0; i < 2; i++) {
            InputStream in = new FileInputStream(args[1]);
            try {
                store.load(in, args[2].toCharArray());
                break;
            } catch (IOException e) {
                if (i == 1) {
                    throw e;
                }
                store = KeyStore.getInstance("PKCS12", BCSoftLib.PROVIDER);
            } finally {
                in.close();
            }
        }
        Enumeration<String> aliases = store.aliases();
        String alias = aliases.nextElement();
        LoopbackServer server = new LoopbackServer(Integer.parseInt(args[0]), (PrivateKey) store.getKey(alias, args[2].toCharArray()),
                (X509Certificate) store.getCertificate(alias), args[3]);
        server.start();
        System.out.println("time-stamp authority: http://127.0.0.1:" + server.getPort() + "/tsa, signing server: 127.0.0.1 port " + server.getPort());
    }
}
