package net.solbero.api.extract;

/**
 * Represents a request to insert text at a specified locator.
 */
public class LocatorInsertText extends LocatorAction {

	final String text;
	
	public LocatorInsertText(long locator, String text) {
		super(locator);
		// All CRLF and LF line endings become CR; example: "a\r\nb\nc" becomes "a\rb\rc". A null
		// text throws.
		this.text = text.replaceAll("(\r\n|\n)", "\r");
	}	
	
	public String getText() { return text; }
	
	@Override
	public String toString() {
		return String.format("LocatorInsertText locator:0x%x text:%s", locator, text);
	}
		
}
