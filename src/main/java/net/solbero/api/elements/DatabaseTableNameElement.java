package net.solbero.api.elements;

// XML :: Database Table Name Element
public class DatabaseTableNameElement extends Element {

	/**
	 * Attribute-free; the base class emits both its start and end tags.
	 */
	public DatabaseTableNameElement() {
		super("databasetablename", "Contains the name of a database table.");
	}
}
