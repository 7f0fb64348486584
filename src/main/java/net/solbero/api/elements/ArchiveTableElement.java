package net.solbero.api.elements;

/**
 * A container element containing all of the valuable archive table data.  This holds the column
 * definitions and a series of archive table rows.
 *
 */
public class ArchiveTableElement extends Element {

	/**
	 * Holds the column definitions followed by the rows.
	 */
	public ArchiveTableElement() {
		super("archivetable","Contains column definitions and a series of archive stream metadata.");
	}
	
}
