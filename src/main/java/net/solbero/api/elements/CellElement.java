/*
 * Defines the element for a table cell's content, with no extra fields.
 */
package net.solbero.api.elements;

public class CellElement extends  Element {
        public CellElement() {
            super("cell", "Contains the content of a cell.");
        }

}
