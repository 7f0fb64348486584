package net.solbero.api.elements;

/**
 * An element that contains a series of metadata values for an archive format stream.
 *
 */
public class ArchiveRowElement extends Element {

	/**
	 * Each value is expected to match, by position, the column definitions.
	 */
	public ArchiveRowElement() {
		super("archiverow","Contains a series of metadata fields.");
	}
	
}
