/*
 * Declares the attribute-free databasecolumndefinitions container, which relies on Element for its
 * start and end tags.
 */
package net.solbero.api.elements;

// XML :: Database Column Definitions Element
public class DatabaseColumnDefinitionsElement extends Element {

	public DatabaseColumnDefinitionsElement() {
		super("databasecolumndefinitions", "Container for a set of database column definitions.");
	}
}
