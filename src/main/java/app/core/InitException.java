package app.core;

/**
 * Exception that is thrown if
 * any error happened in initialization of component
 */
public class InitException extends RuntimeException {
	
	Throwable cause;
	
	public InitException(String where, Throwable cause) {
		// With no cause, the message is only the where text.
		super(cause == null ? where : "Exception while initializing " + where + ": " + cause);
		
		this.cause = cause;
	}
	
	@Override
	public Throwable getCause() {
		return cause;
	}
}
