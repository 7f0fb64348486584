package net.solbero.transform.docfileproperties;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.charmap.CharMaps;

/**
 * Holds the parser state of one frame of the record stack.
 */
public final class ParserState implements Cloneable {
	/**
	 * One frame of the record stack; clone is shallow, so its streams and handler are shared with
	 * the original.
	 */
	public long position;
	public int state;
	public int tag;
	/**
	 * repeatCount and savedCount let a repeated record keep its loop position while nested frames
	 * run.
	 */
	public int savedState;
	public RecordHandler handler;
	public boolean pending;
	// number of items read by an array record
	public int index;
	public int length;
	public RandomAccessReader auxStream;
	public long auxPosition;
	public boolean auxFlag;
	public int repeatCount;
	public int savedCount;
	public CharMaps charMap;
	public CharMaps auxCharMap;
	// count handed down by the parent record
	public int childCount;
	public RandomAccessReader stream;
	public RandomAccessReader secondStream;
	public RandomAccessReader thirdStream;

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {}
		throw new Error("Clone failed!");
	}
}
