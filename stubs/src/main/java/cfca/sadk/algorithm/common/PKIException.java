/*
 * Stand-in for the maker's crypto toolkit (not available here): the toolkit's checked exception.
 */
package cfca.sadk.algorithm.common;

public class PKIException extends Exception {

    private static final long serialVersionUID = 1L;

    public PKIException(String message) {
        super(message);
    }

    public PKIException(String message, Throwable cause) {
        super(message, cause);
    }
}
