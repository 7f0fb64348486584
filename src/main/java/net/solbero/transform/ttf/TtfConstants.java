/*
 * Declares an empty final class with no fields, methods or declared constructors.
 */
package net.solbero.transform.ttf;

public final class TtfConstants {
}
