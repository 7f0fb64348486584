/*
 * Defines the element for a document's main body text, with no extra fields.
 */
package net.solbero.api.elements;

public class BodyElement extends  Element {
        public BodyElement() {
            super("body", "Containing element for the content in the body of the document. That is all text not in a sub-container like a footer, footnote or comment.");
        }

}
