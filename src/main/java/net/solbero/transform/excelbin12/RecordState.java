/*
 * Per-frame parse state, reached as ParseStack.frames[depth]. The handlers here read type and
 * stream from it, and PackedFlagsRecord uses depth as its child step counter and clears done.
 */
package net.solbero.transform.excelbin12;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.charmap.CharMaps;

public final class RecordState implements Cloneable {
	public int type;
	public long offset;
	public RandomAccessReader stream;
	public int indexA;
	public int indexB;
	public CharMaps charMap;
	public int depth;
	public RecordHandler handler;
	public boolean done;
	public int stateA;
	public int stateB;
	public long position;
	public boolean dirty;

	@Override
	public Object clone() {
		try {
			// The copy is shallow: stream, charMap and handler are shared with the copy.
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new Error("Clone failed!");
		}
	}
}
