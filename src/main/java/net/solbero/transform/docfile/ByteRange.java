/*
 * Declares a final class with no fields and no methods.
 */
package net.solbero.transform.docfile;

public final class ByteRange {
}
