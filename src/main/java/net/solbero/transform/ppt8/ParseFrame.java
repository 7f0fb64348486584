/*
 * Carries the parse state for one nesting depth of a RecordCursor's records array: the stream
 * being read, the current record's length and start offset, a state number that the process
 * methods switch on, and the marks and counters used while walking child records. Record handlers
 * read one frame and fill in fields of the next deeper one.
 */
package net.solbero.transform.ppt8;

import net.solbero.core.charmap.CharMaps;

public final class ParseFrame
    implements Cloneable
{
    public int state;
    public int depth;
    public int mode;
    public RecordHandler handler;
    public int length;
    public long startOffset;
    public net.solbero.core.RandomAccessReader stream;
    public long totalLength;
    public CharMaps charMaps;
    public int count;
    public int savedCount;
    public long markPosition;
    public boolean dirty;
    public int index;
    public int width;
    public int height;
    public int extraLength;
    public int columns;
    public net.solbero.core.RandomAccessReader auxStream;
    public long auxOffset;
    public int rows;
    public net.solbero.core.RandomAccessReader primaryStream;
    public int flags;
    public boolean pending;
    public net.solbero.core.RandomAccessReader secondaryStream;
    public long extraOffset;
    public long extraLengthValue;
    public boolean finished;
    public boolean skipping;
    public boolean hasExtra;
    public boolean hasAux;
    public boolean active;
    public boolean embedded;
    public boolean last;

    @Override
    public Object clone()
    {
        try
        {
            // Object.clone makes a shallow copy, so the copy shares the same stream, handler and
            // charMaps objects as the original.
            return super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new Error("Clone failed!");
        }
    }
}
