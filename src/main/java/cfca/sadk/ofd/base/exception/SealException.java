/*
 * Checked exception that carries an error code alongside the usual message and cause, read back
 * with getCode.
 */
package cfca.sadk.ofd.base.exception;

public class SealException extends Exception {
	

	private static final long serialVersionUID = 8724252889850188629L;
	private String code;
	
	/**
	 * The code also serves as the message, so getMessage returns the same string.
	 */
	public SealException(String code) {
		super(code);
		this.code = code;
	}
	public SealException(String code,String message) {
		super(message);
		this.code = code;
	}

	public SealException(String code, Throwable cause) {
		super(cause);
		this.code = code;
	}

	public SealException(String errorCode, String message, Throwable cause) {
		super(message, cause);
		this.code = errorCode;
	}

	public String getCode() {
		return code;
	}



}
