package net.solbero.api.elements;

// XML :: Database Row Element
public class DatabaseRowElement extends Element {

	/**
	 * A pure container with no attributes; its content is carried by child elements.
	 */
	public DatabaseRowElement() {
		super("databaserow", "Contains a series of fields.");
	}
}
