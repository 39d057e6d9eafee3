/*
 * Stand-in for the maker's time-stamp client (not available here): its error codes.
 */
package cfca.sadk.timestamp.exception;

public enum TSAErrorCode {
    timestampTSASignedDataInvalid
}
