/*
 * One frame of the cursor's stack, reached as cursor.frames[cursor.depth]. It carries the handler,
 * the stream being read, the offset reported to listeners, the index that value records use as a
 * length, and the state driven by the header classes' advance.
 */
package net.solbero.transform.officecrypto;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.charmap.CharMaps;

public final class ParseState 
        
implements Cloneable
    {
        public RecordHandler handler;
        public int offset;
        public boolean hasValue;
        public int index;
        public int count;
        /**
         * 0 means the frame starts no more children; the header classes act on 1 to 4.
         */
        public int state;
        public long length;
        public CharMaps charMap;
        public RandomAccessReader stream;
        
        public RandomAccessReader dataStream;
        public long dataPosition;

        public RandomAccessReader headerStream;
        public ParseState() { }
        /**
         * Shallow copy: the copy shares the stream, handler and char map references with the
         * original.
         */
        public Object clone()
        {
            try
            {
                ParseState copy = (ParseState)super.clone();
                return(copy);
            } catch (CloneNotSupportedException e)
            {
                throw new Error("Clone failed!");
            }
        }
    }
