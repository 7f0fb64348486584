/*
 * Names the fastsavedata element and gives its description; it adds no fields.
 */
package net.solbero.api.elements;

public class FastSaveDataElement extends Element {

	public FastSaveDataElement() {
		super("fastsavedata", "Contains information about obsolete content left in the document.");
	}
}
