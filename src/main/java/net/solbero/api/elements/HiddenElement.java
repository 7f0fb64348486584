package net.solbero.api.elements;

/**
 * Element that marks hidden text.
 */
public class HiddenElement extends Element {
	/**
	 * Initialize with name and description
	 */
	public HiddenElement() {
		// The name "hidden" is the element's tag, and the text is its description.
		super("hidden", "Hidden text.");
	}
}
