package net.solbero.api.elements;

/**
 * Container element that tags the content of a form field.
 */
public class FormFieldElement extends Element {
	/**
	 * Initialize with name and description
	 */
	public FormFieldElement() {
		// The first argument is the element name used as the SAX local name, and the second is a
		// free-text description.
		super("formfield", "An container element that tags the content of a form " +
				"field. Form fields may contain various string and text elements " +
				"as well as children formfield's that defines the hierarchy " +
				"of the form.");
	}
}
