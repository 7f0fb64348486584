package net.solbero.api;

/**
	Exception used to indicate that a result was requested from a response
	whose document was not processed.
*/
public class DocumentNotProcessedException extends IllegalStateException
{
	/**
		Default constructor
	*/
	public DocumentNotProcessedException()
	{}
	
	/**
		Constructs a new exception with a message.
		@param message The message to associate with the exception
	*/
	public DocumentNotProcessedException(String message)
	{
		// Being an IllegalStateException, this is unchecked and callers need not declare it.
		super(message);
	}
}
