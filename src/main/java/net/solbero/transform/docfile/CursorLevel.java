package net.solbero.transform.docfile;

import net.solbero.core.MultiRangeStream;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.charmap.CharMaps;

/**
 * The cursor level represents all information about one level of a cursor.
 */

public final class CursorLevel implements Cloneable {

    /**
     * The id of the element behind this stack level.
     * This can be used to test element types for context handling.
     */
    public int elementId;

    /**
     * The start position of the element in the stream.
     */
    public long startPosition;

    /**
     * The stream to be processed.
     *
     * Some elements switch to another stream for their children. Thats why the
     * stream is part of the cursor levels.
     */
    public RandomAccessReader stream;


    /**
     * Index of the element among its siblings; -1 at the root, and reused as a block index by
     * RootEntry.
     */
    public int counter;


    /**
     * The size of the element, or -1 if it is not given.
     */
    public int size;

    /**
     * New elements start with codepage 1252.
     */
    public CharMaps codepage;

    /**
     * Position in the handler's count() state machine; descend starts child levels at 1, and 0
     * means no more children.
     */
    public int state;

    /**
     * The docfile handler for the level.
     */
    public DocfileHandler handler;

    /**
     * Set when the stream has moved past the content of this level,
     * so the level has to be re-read before descending again.
     */
    public boolean dirty;

    public int lastIndex;
    public int maxIndex;
    public int savedCounter;
    /**
     * Stream and position kept while a child reads from another stream, restored afterwards.
     */
    public RandomAccessReader savedStream;
    public long savedPosition;
    public boolean endReached;

    public MultiRangeStream blockStream;
    public boolean blockStreamSet;

    public MultiRangeStream auxStream;
    public boolean auxStreamSet;

    public MultiRangeStream tableStream;
    public boolean tableStreamSet;

    public int fatIndex;
    public boolean fatIndexSet;

    public int miniIndex;
    public boolean miniIndexSet;


    public int dirIndex;
    public boolean dirIndexSet;

    public long dataOffset;

    public boolean startBlockSet;
    public int startBlock;
    public boolean sbdStreamSet;
    public MultiRangeStream sbdStream;

    public boolean extraFlag;
    public int extraSize;
    public boolean extraSizeSet;
    public int fatSector;
    public boolean fatSectorSet;

    public int fatValue;
    public boolean fatValueSet;

    public int chainLength;
    public boolean chainLengthSet;

    public int tableIndex;
    public boolean tableIndexSet;

    public int entryCount;
    public boolean entryCountSet;

    public long entryOffset;
    public boolean entryFlag;
    public MultiRangeStream entryStream;
    public boolean entryStreamSet;

    public int entryIndex;
    public int blockIndex;
    public boolean entryIndexSet;

    public int blockCount;
    public boolean blockIndexSet;

    public int blockSize;

    public boolean blockCountSet;

    /**
     * -1 means no further chain; other negative values skip some children in RootEntry.
     */
    public int nextStartBlock;


    public int lastState;

    
    /**
     * Clone a cursor level. The handler and streams are shared with the clone.
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone() {
        try {
            return (CursorLevel) super.clone();
        }
        catch (CloneNotSupportedException cne) {
            // can't happen
            throw new Error ("Clone failed!");
        }
    }



}
