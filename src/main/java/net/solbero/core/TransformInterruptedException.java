/*
 * A TransformException for interruption, thrown by ProcessingTransform.checkInterrupt; each
 * constructor hands off to the matching superclass one.
 */
package net.solbero.core;

public class TransformInterruptedException extends TransformException {
	public TransformInterruptedException() {}
	public TransformInterruptedException(String message) {super(message);}
	public TransformInterruptedException(Throwable cause) {super(cause);}
	public TransformInterruptedException(String message, Throwable cause) {super(message, cause);}
}
