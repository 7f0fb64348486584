package net.solbero.api.oi;

import java.io.IOException;

/**
 * Objects implementing the OutsideInContentHandler interface can be used
 * in conjunction with Outside's Content Access functionality to extract
 * elements from an Outside In-readable document.  When the ContentHandler
 * is used to convert a document with Outside In, its method
 * handleContent(OutsideInContent c) will be called repeatedly depending on the
 * SearchMLFlags and other options it is given.
 *
 */
public interface OutsideInContentHandler {
	/**
	 * 
	 * @param c the current piece of content
	 * @return a continuation flag; OutsideInRequest does not consult it.
	 * @throws IOException to abort processing of the request.
	 */
	public boolean handleContent(OutsideInContent c) throws IOException;
}
