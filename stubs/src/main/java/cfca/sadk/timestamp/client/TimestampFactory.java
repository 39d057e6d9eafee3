/*
 * Stand-in for the maker's time-stamp client (not available here): sends RFC 3161 requests over HTTP
 * to the address in the config.
 */
package cfca.sadk.timestamp.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.SecureRandom;

import org.apache.pdfbox.io.IOUtils;

import cfca.sadk.lib.crypto.bcsoft.BCSoftLib;
import cfca.sadk.org.bouncycastle.asn1.ASN1Encoding;
import cfca.sadk.org.bouncycastle.asn1.tsp.TimeStampResp;
import cfca.sadk.org.bouncycastle.tsp.TimeStampRequest;
import cfca.sadk.org.bouncycastle.tsp.TimeStampRequestGenerator;
import cfca.sadk.org.bouncycastle.tsp.TimeStampResponse;
import cfca.sadk.timestamp.client.api.Timestamp;
import cfca.sadk.timestamp.client.api.TimestampClient;
import cfca.sadk.timestamp.client.api.TimestampConfig;
import cfca.sadk.timestamp.client.bean.HashAlgorithm;
import cfca.sadk.timestamp.exception.TSAErrorCode;
import cfca.sadk.timestamp.exception.TSAException;

/**
 * Builds a client that hashes the data with the chosen algorithm and makes an RFC 3161 request
 * asking for the certificate, with a random 64-bit nonce. It posts the request over HTTP with the
 * configured timeouts and fails on any status but 200. It checks the answer against the request
 * and returns the DER response only when it holds a token.
 */
public final class TimestampFactory {

    private TimestampFactory() {
    }

    public static TimestampClient newTimestampClient(final TimestampConfig config) throws TSAException {
        if (config.getUrl() == null) {
            throw new TSAException(TSAErrorCode.timestampTSASignedDataInvalid, "TSA url is null");
        }
        return new TimestampClient() {
            public Timestamp requestTimestamp(HashAlgorithm hashAlgorithm, byte[] data) throws TSAException, IOException {
                TimeStampRequest request;
                try {
                    byte[] hash = MessageDigest.getInstance(hashAlgorithm.getOid().getId(), BCSoftLib.PROVIDER).digest(data);
                    TimeStampRequestGenerator generator = new TimeStampRequestGenerator();
                    generator.setCertReq(true);
                    request = generator.generate(hashAlgorithm.getOid(), hash, new BigInteger(64, new SecureRandom()));
                } catch (Exception e) {
                    throw new TSAException(TSAErrorCode.timestampTSASignedDataInvalid, "bad request: " + e.getMessage(), e);
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(config.getUrl()).openConnection();
                connection.setConnectTimeout(config.getTimeoutMillis());
                connection.setReadTimeout(config.getTimeoutMillis());
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/timestamp-query");
                OutputStream out = connection.getOutputStream();
                out.write(request.getEncoded());
                out.close();
                if (connection.getResponseCode() != 200) {
                    throw new TSAException(TSAErrorCode.timestampTSASignedDataInvalid, "TSA answered HTTP " + connection.getResponseCode());
                }
                InputStream in = connection.getInputStream();
                byte[] body = IOUtils.toByteArray(in);
                in.close();
                try {
                    TimeStampResponse response = new TimeStampResponse(body);
                    response.validate(request);
                    if (response.getTimeStampToken() == null) {
                        throw new TSAException(TSAErrorCode.timestampTSASignedDataInvalid, "TSA refused: " + response.getStatusString());
                    }
                    return new Timestamp(TimeStampResp.getInstance(body).getEncoded(ASN1Encoding.DER));
                } catch (TSAException e) {
                    throw e;
                } catch (Exception e) {
                    throw new TSAException(TSAErrorCode.timestampTSASignedDataInvalid, "bad TSA response: " + e.getMessage(), e);
                }
            }
        };
    }
}
