package net.solbero.transform.wmf;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.charmap.CharMaps;

/**
 * The per-depth parse state. Frames are reused as depth changes, so every field must be reset by
 * whoever enters the frame.
 */
public final class ParseFrame implements Cloneable {
        //the node index into WmfTransform.recordNames
        public int nodeId;
        //the stream position when this node was entered
        public long startPos;
        //the stream for this frame
        public RandomAccessReader stream;
        /**
         * Copied from the parent frame when a child frame starts.
         */
        public int lastIndex;
        //byte count of sized data in this frame, -1 if unset
        public int savedIndex;
        //the character encoding rules (as defined by the nearest containing code page)
        public CharMaps charMap;
        //the state
        public int state;
        /** The node that parses this frame */
        public WmfField handler;
        /** This node has finished parsing its children */
        public boolean done;
        /**
         * Not set anywhere in this code.
         */
        public int pending;
        //record size in words, set by the parent record
        public long endPos;

        @Override
        public Object clone() {
            try {
                return super.clone();
            } catch (CloneNotSupportedException e) {
                throw new Error("Clone failed!");
            }
        }
    }
