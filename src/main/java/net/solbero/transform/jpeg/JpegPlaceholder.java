/*
 * Declares an empty final class with no members and no behaviour.
 */
package net.solbero.transform.jpeg;

public final class JpegPlaceholder
{

}
