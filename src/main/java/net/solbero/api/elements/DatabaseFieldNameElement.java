package net.solbero.api.elements;

// XML :: Database Field Name Element
public class DatabaseFieldNameElement extends Element {

	/**
	 * Carries no attributes; the inherited toSaxStart writes an empty attribute list.
	 */
	public DatabaseFieldNameElement() {
		super("databasefieldname", "Contains database field name.");
	}
}
