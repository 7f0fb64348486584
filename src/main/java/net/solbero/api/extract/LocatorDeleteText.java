package net.solbero.api.extract;

/**
 * Represents a request to delete text at a specified locator.
 */
public class LocatorDeleteText extends LocatorAction {

	/**
	 * Number of units to delete from the locator onward.
	 */
	final int count;
	
	public LocatorDeleteText(long locator, int count) {
		super(locator);
		this.count = count;
	}	
	
	public int getCount() { return count; }
	
	@Override
	public String toString() {
		// Example: locator 255 and count 3 give "LocatorDeleteText locator:0xff count:3".
		return String.format("LocatorDeleteText locator:0x%x count:%d", locator, count);
	}
		
}
