/*
 * Declares the attribute-free databasetable element, written by Element's default start and end
 * tags.
 */
package net.solbero.api.elements;

// XML :: Database Table Element
public class DatabaseTableElement extends Element {

	public DatabaseTableElement() {
		super("databasetable", "Contains column definitions and a series of rows.");
	}
}
