/*
 * Declares the attribute-free documentcollection element for documents grouped only by a shared
 * container; Element supplies both tags.
 */
package net.solbero.api.elements;

// XML :: Document Collection Element
public class DocumentCollectionElement extends Element {

	public DocumentCollectionElement() {
		super("documentcollection", "A set of loosely coupled documents that are related only in that they exist in the same container such as a ZIP file, TAR file, etc.");
	}
}
