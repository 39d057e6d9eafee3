/*
 * Stand-in for the maker's time-stamp client (not available here): asks a time-stamp authority.
 */
package cfca.sadk.timestamp.client.api;

import java.io.IOException;

import cfca.sadk.timestamp.client.bean.HashAlgorithm;
import cfca.sadk.timestamp.exception.TSAException;

public interface TimestampClient {

    /** stamps the hash of the data */
    Timestamp requestTimestamp(HashAlgorithm hashAlgorithm, byte[] data) throws TSAException, IOException;
}
