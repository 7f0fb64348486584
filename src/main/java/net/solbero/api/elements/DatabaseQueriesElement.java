/*
 * Declares the attribute-free databasequeries element; its tags come from Element.
 */
package net.solbero.api.elements;

// XML :: Database Queries Element
public class DatabaseQueriesElement extends Element {

	public DatabaseQueriesElement() {
		super("databasequeries", "Contains database query information.");
	}
}
