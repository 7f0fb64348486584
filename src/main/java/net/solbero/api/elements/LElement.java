/*
 * Declares the l element, a line of PDF text, with a fixed name and description, adding no fields
 * or overrides.
 */
package net.solbero.api.elements;

public class LElement extends Element {
	public LElement() {
		super(
				"l",
				"Contains the contents of a line of pdf text. Since the PDF format does not formally define line boundaries, line detection is based on an inferrence algorithm that detects horizontal and verical shifts indicative of line breaks.");
	}
}
