/*
 * Declares an empty marker interface with no methods or constants.
 */
package net.solbero.transform.pdf;

public interface PdfOperatorMarker {
}
