package net.solbero.api.elements;

/**
 * This element contains the user friendly name for a section of archive stream data
 *
 */
public class ArchiveTableNameElement extends Element {
	
	/**
	 * A plain container for the table's name text.
	 */
	public ArchiveTableNameElement() {
		super("archivetablename","Contains the name of an archive table.");
	}
	
}
