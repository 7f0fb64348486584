package net.solbero.api.extract;

/**
 * Base class of the locator actions. Each action carries the locator
 * of the position in the document it applies to.
 */
public abstract class LocatorAction {

	/**
	 * Opaque position value; the subclasses print it in hex.
	 */
	final protected long locator;
	
	public LocatorAction(long locator) {
		this.locator = locator;
	}	
	
	/**
	 * The misspelled name is the public accessor and is kept as it stands.
	 */
	public long getLoactor() { return locator; }
	
		
}
