/*
 * Bundles a reader, a position in it, the cursor state for that position and an element number.
 */
package net.solbero.core.xml;

import net.solbero.core.RandomAccessReader;

public final class StreamState
{
	public RandomAccessReader stream;
	public long offset;
	public CursorState type;
	public int element;
}
