/*
 * Defines the element for a chart's content, with no extra fields.
 */
package net.solbero.api.elements;

public class ChartElement extends  Element {
        public ChartElement() {
            super("chart", "Contains the content of a chart.");
        }

}
