/*
 * Groups a stream, a position, a record and an index; no behavior.
 */
package net.solbero.transform.word8;

import net.solbero.core.RandomAccessReader;

public final class StreamRef {
    public RandomAccessReader stream;
    public long position;
    public Word8Record transform;
    public int index;
}
