package net.solbero.api.elements;

/**
 * An element that contains a set of column definitions.  This is an ordered set of archivecolinfo elements.
 *
 */
public class ArchiveColumnDefinitionsElement extends Element {

	/**
	 * Holds only archivecolinfo children, kept in column order.
	 */
	public ArchiveColumnDefinitionsElement() {
		super("archivecolumndefinitions","Container for a set of archive column definitions.");
	}
	
}
