/*
 * Plain holder that pairs a handler with a stream, a position and a length.
 */
package net.solbero.transform.officecrypto;

import net.solbero.core.RandomAccessReader;

public final class RecordEntry
{
    public RecordHandler handler;

    public int length;

    public RandomAccessReader stream;

    public long position;

}
