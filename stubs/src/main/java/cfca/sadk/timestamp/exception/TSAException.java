/*
 * Stand-in for the maker's time-stamp client (not available here): its checked exception.
 */
package cfca.sadk.timestamp.exception;

public class TSAException extends Exception {

    private static final long serialVersionUID = 1L;

    private final TSAErrorCode errorCode;

    public TSAException(TSAErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public TSAException(TSAErrorCode errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public TSAErrorCode getErrorCode() {
        return errorCode;
    }
}
