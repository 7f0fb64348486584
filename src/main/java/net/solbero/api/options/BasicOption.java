package net.solbero.api.options;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Base implementation of an option that holds its identifiers and
 * descriptions and persists its values as XML.
 */
public abstract class BasicOption implements Option {

	/** A short description of this option. */
	protected final String shortDescription;

	/** Store a more lengthy description of this option. */
	protected final String longDescription;

	/**
	 * Each option must have a language dependent name.
	 */
	protected final String name;

	/**
	 * This is the string identifier of this option.  Options
	 * that have the same string identifier do the same thing.
	 */
	protected final String id;

	/**
	 * This is the integer identifier of the option.  Options that
	 * have the same integer identifier do the same thing.
	 */
	protected final int uid;

	/**
	 * Whether or not this is a type of option that should
	 * be used by the request
	 */
	protected final boolean isRequest;

	/**
	 * Whether or not this is a type of option that should
	 * be used by the response
	 */
	protected final boolean isResponse;

	/**
	 * Whether or not this option should always be ignored when persisting/retrieving
	 */
	protected final boolean dontpersist;
	
	/**
	 * The name may be null, since only id and both descriptions are checked; toString then returns
	 * null.
	 */
	protected BasicOption(final String id, final int uid,
			final String name, final String shortDescription, final String longDescription,
			final boolean isRequest, final boolean isResponse, final boolean dontpersist) {
		
		if (id == null) {
			throw new IllegalArgumentException("id parameter may not be null");
		}
		
		if (shortDescription == null) {
			throw new IllegalArgumentException("shortDescription parameter may not be null");
		}
		
		if (longDescription == null) {
			throw new IllegalArgumentException("longDescription parameter may not be null");
		}
		
		// An option must belong to at least one side; with both flags false it would never be
		// offered to a request or a response.
		if (isRequest == false && isResponse == false) {
			throw new IllegalArgumentException("Either isRequest or isResponse or both must be true");
		}
		
		// Set the input variables to be those selected in the constructor.
		this.shortDescription = shortDescription;
		this.longDescription = longDescription;
		// The id is written as the 'id' attribute of every persisted element, so it is the key
		// that ties stored XML back to this option.
		this.id = id;
		this.uid = uid;

		this.name = name;
		this.isRequest = isRequest;
		this.isResponse = isResponse;
		this.dontpersist = dontpersist;
	}

	/**
	 * This gets the displayable name of this option.
	 *
	 * @return this option's name
	 */
	public String getName() {

		return this.name;
	}

	/**
	 * This gets the short description property.
	 *
	 * @return this option's short description
	 */
	public String getShortDescription() {

		return this.shortDescription;
	}

	/**
	 * This gets the long description property.
	 *
	 * @return this option's long description
	 */
	public String getLongDescription() {

		return this.longDescription;
	}

	/**
	 * Returns the string identifier of this option.
	 *
	 * @return a unique identifier for this option
	 */
	public String getId() {

		return this.id;
	}

	/**
	 * Returns the integer identifier of this option.
	 *
	 * @return a unique integer identifier
	 */
	public int getUid() {

		return this.uid;
	}

	/**
	 * Whether this option should be available to the request
	 *
	 * @return boolean, true if the option should be available to the request
	 */
	public boolean isRequest() {

		return this.isRequest;
	}

	/**
	 * Whether this option should be available to the response
	 *
	 * @return boolean, true if the option should be available to the response
	 */
	public boolean isResponse() {

		return this.isResponse;
	}

	/**
	 * Returns the name of this option.
	 */
	public String toString() {

		return this.name;
	}

	/**
	 * This actually writes the given object into an XML representation
	 * of an option value.
	 *
	 * @param object the object to serialize
	 * @param ch the content handler to output to
	 */
	protected abstract void writeXML(Object object, ContentHandler ch) throws SAXException;

	/**
	 * This fetches a SAX content handler that provides handlers that specialize
	 * in de-serializing the value for this option.
	 *
	 * @param ch the content handler that fires the events that is piped to the generated content handler
	 * @param xmlr the reader that the content handler will set after completing its work
	 * @param optionSet the option set which needs to be modified
	 * @return the ContentHandler
	 */
	protected abstract ContentHandler getXMLHandler(final ContentHandler ch, final XMLReader xmlr, final OptionSet optionSet);

}
