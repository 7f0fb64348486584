/*
 * Mutable holder tying a stream and position to a record handler and header length.
 */
package net.solbero.transform.escher;

import net.solbero.core.RandomAccessReader;

public final class EscherRecordState {

	public EscherRecordState() {}

	public RandomAccessReader stream;
	public long position;
	public EscherRecordHandler transform;

	public int headerLength;

}
