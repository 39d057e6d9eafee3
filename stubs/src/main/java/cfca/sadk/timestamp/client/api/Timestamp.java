/*
 * Stand-in for the maker's time-stamp client (not available here): an RFC 3161 response.
 */
package cfca.sadk.timestamp.client.api;

public class Timestamp {

    private final byte[] response;

    public Timestamp(byte[] response) {
        this.response = response;
    }

    /** @return the DER TimeStampResp: status, then the token */
    public byte[] getTimestampResponseBytes() {
        return response.clone();
    }
}
