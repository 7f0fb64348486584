/*
 * Holds the state that one entry of the cursor's frames array keeps: stream, offsets, kind,
 * counters and the fields that EmfRecordSequence.step advances. clone copies shallowly, so a copy
 * shares the stream and handler.
 */
package net.solbero.transform.emf;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.charmap.CharMaps;

public final class EmfSlot implements Cloneable {
    public int kind;

    public long offset;

    public long start;

    public RandomAccessReader stream;

    public int size;

    public int count;

    public CharMaps charMap;

    public int state;

    public EmfElement handler;

    public boolean done;

    public int repeat;

    public int depth;

    public EmfSlot() {
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            throw new Error("Clone failed!");
        }
    }
}
