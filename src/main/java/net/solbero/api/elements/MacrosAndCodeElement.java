/*
 * Declares the macrosandcode element by name and description only.
 */
package net.solbero.api.elements;

public class MacrosAndCodeElement extends Element {
	public MacrosAndCodeElement() {
		super("macrosandcode",
				"Contains information about macros and code in the document.");
	}
}
