/*
 * Mutable holder pairing a reader and a record handler with a position and a level.
 */
package net.solbero.transform.ppt8;

import net.solbero.core.RandomAccessReader;

public final class Ppt8Cursor {
	
	public RandomAccessReader stream;
	public RecordHandler node;
	public long position;
	public int level;
}
