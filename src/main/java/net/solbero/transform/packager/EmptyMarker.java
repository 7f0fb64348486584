/*
 * Declares a final class with no fields or methods.
 */
package net.solbero.transform.packager;

public final class EmptyMarker
{
}
