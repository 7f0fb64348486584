package net.solbero.api.elements;

import java.io.IOException;

/**
 * The ElementHandlerException is designed to be thrown by an {@link ElementHandler}. It may carry a nested cause.
 */
public class ElementHandlerException extends IOException {

	/**
	 * Holds the nested cause given to the constructors; it is kept in this field and not passed to
	 * the IOException superclass.
	 */
	Throwable cause;

	public ElementHandlerException() {
		super();
	}

    public ElementHandlerException(String message) {
    	super(message);
    }

    public ElementHandlerException(String message, Throwable cause) {
    	super(message);
        this.cause = cause;
    }

    /**
     * Leaves the message unset and records only the nested cause.
     */
    public ElementHandlerException(Throwable cause) {
        this.cause = cause;
    }
}
