/*
 * Declares the locationinfo element with a fixed name and description and nothing else.
 */
package net.solbero.api.elements;

public class LocationInfoElement extends Element {
	public LocationInfoElement() {
		super(
				"locationinfo",
				"This element identifies geographic location information that is stored in the file, usually stored as GPS coordinates.");
	}
}
