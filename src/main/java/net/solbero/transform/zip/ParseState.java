package net.solbero.transform.zip;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.charmap.CharMaps;

/**
 * The {@link ParseState} records hold the details of one level of the parse,
 * especially the stream it reads from.
 * 
 */
public final class ParseState implements Cloneable {
    // Value passed to the handler for this node
    public int state;
    public long dataStart;
    // Stream to supply the data
    public RandomAccessReader stream;
    public int bitCount;
    // The number of array items to read for this node
    public int byteCount;
    // Character maps
    public CharMaps charMaps;
    // Current step of the state machine
    public int step;
    /**
     * Handler for this level of the parse.
     */
    public ZipItemHandler block;
    /**
     * step clears this flag each time the state machine runs.
     */
    public boolean finished;
    public int width;
    public int height;
    public int depth;
    public boolean flagged;
    public int pending;
    public boolean ready;
    public long offset;
    // Set when the length has been supplied
    public boolean hasData;
    // Length supplied by the fixed header block
    public long length;
    public boolean closed;
    public long total;
    public boolean dirty;
    public int indexA;
    public int indexB;
    public int indexC;
    public int indexD;
    public long timestamp;
    public boolean verified;

    /**
     * Makes a shallow copy of the state
     * 
     * @return A copy of the current state
     */
    @Override
    public Object clone() {
        // The copy is shallow: the stream, charMaps and block stay shared with the original, so
        // changes to them show in both copies.
        try {
            // Simple shallow clone
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Can't happen...
            throw new Error("Clone failed!");
        }
    }
}
