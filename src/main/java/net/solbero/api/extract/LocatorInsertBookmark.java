package net.solbero.api.extract;

/**
 * Represents a request to insert a bookmark at a specified locator.
 */
public class LocatorInsertBookmark extends LocatorAction {

	final private String name; 
	
	/**
	 * The bookmark name is stored as given, with no check on it.
	 */
	public LocatorInsertBookmark(long locator, String name) {
		super(locator);
		this.name = name;
	}	
	
	public String getName() { return name; }
	
	@Override
	public String toString() {
		return String.format("LocatorInsertBookmark locator:0x%x name:%s", locator, name);
	}
		
}
