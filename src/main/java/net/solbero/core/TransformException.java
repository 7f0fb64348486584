/*
 * An IOException for transform failures; the cause-taking constructors call super without a cause
 * and then attach it with initCause.
 */
package net.solbero.core;

import java.io.IOException;

public class TransformException extends IOException {
	public TransformException() {}
	
	
	public TransformException(String message) {super(message);}
	
	
	public TransformException(Throwable cause) {
		super();
		initCause(cause);
	}
	
	
	public TransformException(String message, Throwable cause) {
		super(message);
		initCause(cause);
	}
}
