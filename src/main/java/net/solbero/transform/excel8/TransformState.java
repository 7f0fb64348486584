/*
 * Holds the mutable state of one nesting level; the cursor keeps these in its frames array,
 * indexed by depth. Record classes read their stream and count from it, pass lengths down to the
 * next level, and seek the previous level's stream using its position. LoopTransform keeps its
 * resumable state here.
 */
package net.solbero.transform.excel8;

import net.solbero.core.MultiRangeStream;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.charmap.CharMaps;

/**
 * Parsing state of one nesting level of a record stream.
 */
public final class TransformState implements Cloneable {

    public RandomAccessReader stream;

    public RandomAccessReader outStream;

    public RandomAccessReader altStream;

    public RandomAccessReader tempStream;

    public MultiRangeStream dataBlock;

    public MultiRangeStream altBlock;

    public RecordHandler handler;

    public CharMaps charMap;

    public long position;

    public long altPosition;

    public long startPosition;

    public long endPosition;

    public long lastPosition;

    public long startPosition2;

    public long endPosition2;

    public long mark;

    public int count;

    public int depth;

    /**
     * This is the step number of a resumable handler. LoopTransform treats 0 as finished and
     * resets unknown values to 0.
     */
    public int state;

    /**
     * LoopTransform counts repeated records here, parking the outer value in savedBase while the
     * count restarts at zero.
     */
    public int pending;

    public int savedBase;

    public int index;

    public int offset;

    /**
     * A parent record's read sets this from a length word. handle adds 4 to it when repositioning
     * the parent stream.
     */
    public int length;

    public int marker;

    public int cursor;

    public int extra;

    public int rowIndex;

    public int colIndex;

    public int width;

    public int format;

    public int rows;

    public int columns;

    public int style;

    public int limit;

    public short flagsA;

    public short flagsB;

    public short flagsC;

    public short flagsD;

    public short flagsE;

    public boolean flagB;
    public boolean flagL;
    public boolean flagM;
    public boolean flagN;
    public boolean flagO;
    public boolean flagP;
    public boolean flagQ;
    public boolean hidden;
    public boolean locked;
    public boolean visible;
    public boolean writable;
    public boolean hasData;
    public boolean tempFlag;
    public boolean flagH;
    public boolean ready;
    public boolean active;
    public boolean done;

    /**
     * Clone buffer contents.
     */
    @Override
    public Object clone() {
        try
        {
            // This is a shallow copy: the copy shares every stream, block, handler and char map
            // with the original.
            return super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            throw new Error("Clone failed!");
        }
    }
}
