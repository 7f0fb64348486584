/*
 * Holds the mutable state of one nesting level: where its record reads from and starts, the
 * record's state-machine step, and a large set of public slots that records read and write
 * directly, with no accessors or checks. There is no constructor, so a new frame starts with every
 * number 0, every flag false and every reference null. In particular, state is 0, and codedValue
 * is 0 rather than -1 until something sets it. The only behaviour is clone, a field-by-field copy.
 */
package net.solbero.transform.word8;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.charmap.CharMaps;

/**
 * One level of a ParseContext. The first fields are kept by ParseContext itself; the
 * rest are the variables records bind for themselves or for their child frame while
 * they read (a record's read writes them into frames[depth+1], which its process sees
 * as frames[depth]).
 */
public final class ParseFrame implements Cloneable {
    /** The stream the record reads from; a child frame inherits its parent's. */
    public RandomAccessReader stream;
    /** Where the record starts in the stream. */
    public long position;
    /** The record this frame holds. */
    public Word8Record record;
    /** Index of the element in Word8Transform.elementNames; reported to the owner. */
    public int elementIndex;
    /** Inherited from the parent; 0 in a subtree run by invoke. */
    public int ownerId;
    /** The value the parent passed with beginCodedFrame (a length), -1 otherwise. */
    public int codedValue;
    /** Character map for string records. */
    public CharMaps charMap;
    /** Set once the children have been consumed. */
    public boolean exhausted;
    /** Step of the record's process state machine; 0 ends the frame. */
    public int state;
    /** A count or bound the parent passes to the child frame. */
    public long limit;
    /**
     * From here down the fields are plain slots for the records' own use. Nothing in this class
     * reads, resets or validates them, so a frame keeps whatever an earlier record left in them
     * until a record overwrites it.
     */
    public boolean pending;
    public int count;
    public int counter;
    public int index;
    public int length;
    public int saved;
    public int savedCount;
    public int savedCounter;
    /**
     * savedStream and the other RandomAccessReader slots (innerStream, outerStream,
     * previousStream, storedStream, tableStream, wordDocument, wordStream, dataStream) hold
     * references, not positions. After clone both frames point at the same reader, so a seek
     * through one moves it for the other, while the long position fields beside them, such as
     * innerPosition, are copied by value.
     */
    public RandomAccessReader savedStream;
    public int savedIndex;
    public int iteration;
    public boolean done;
    public long savedPosition;
    public boolean advanced;
    public boolean finished;
    public int value;
    public boolean flag;
    public int itemCount;
    public int phase;
    public boolean ready;
    public int value38;
    public int savedIteration;
    public RandomAccessReader innerStream;
    public long innerPosition;
    public int pendingCount;
    public boolean dirty;
    public int level;
    public long offset198;
    public long savedPos;
    public int extraCount;
    public boolean initialized;
    public int pushedIndex;
    public boolean consumed;
    public int tag;
    public boolean sizeReady;
    /**
     * An array slot: null on a new frame. After clone the copy and the original hold the same
     * array, so writing an element through one frame changes it for the other; assigning a new
     * array keeps them apart.
     */
    public int[] offsetTable;
    public RandomAccessReader tableStream;
    public long offset44;
    public long offset46;
    public long offset48;
    public long offset50;
    public long offset52;
    public long offset60;
    public long offset62;
    public long offset64;
    public long offset66;
    public long offset72;
    public long offset74;
    public long offset76;
    public long offset78;
    public long offset84;
    public long offset86;
    public long offset88;
    public long offset94;
    public long offset100;
    public int value101;
    public long offset102;
    public long offset110;
    public long offset112;
    public long offset120;
    public long offset122;
    public long offset124;
    public long offset126;
    public long offset128;
    public long offset132;
    public long offset134;
    public long offset136;
    public long offset140;
    public long offset148;
    public long offset150;
    public long offset152;
    public long offset154;
    public long offset156;
    public long offset158;
    public long offset162;
    public long offset166;
    public long offset168;
    public long offset170;
    public long offset172;
    public long offset174;
    public long offset176;
    public long offset196;
    public int value197;
    public long offset200;
    public long offset202;
    public long offset204;
    public long offset212;
    public long offset219;
    public long offset226;
    public boolean repeated;
    public int size;
    public int savedStart;
    public boolean aborted;
    public RandomAccessReader wordDocument;
    public boolean entriesReady;
    public int baseStyleSize;
    public int rowIndex;
    public int columnCount;
    public int recordSize;
    public int recordLength;
    public int pendingByte;
    public int byteCount;
    public int indexA;
    public int indexB;
    public RandomAccessReader storedStream;
    public int value41;
    public long offset42;
    public int value43;
    public int value45;
    public int value47;
    public int value49;
    public int value51;
    public int value59;
    public int value61;
    public int value63;
    public int value65;
    public int value69;
    public long offset70;
    public int value71;
    public int value73;
    public int value75;
    public int value77;
    public int value81;
    public long offset82;
    public int value83;
    public int value85;
    public int value87;
    public int value93;
    public int value95;
    public long offset96;
    public int value97;
    public long offset98;
    public int value99;
    public int value103;
    public long offset104;
    public int value105;
    public long offset106;
    public int value109;
    public int value111;
    public int value113;
    public long offset114;
    public int value119;
    public int value121;
    public int value123;
    public int value125;
    public int value127;
    public int value129;
    public long offset130;
    public int value131;
    public int value133;
    public int value135;
    public int value139;
    public int value141;
    public long offset142;
    public int value143;
    public long offset144;
    public int value145;
    public long offset146;
    public int value147;
    public int value149;
    public int value151;
    public int value153;
    public int value155;
    public int value157;
    public int value159;
    public long offset160;
    public int value161;
    public int value165;
    public int value167;
    public int value169;
    public int value171;
    public int value173;
    public int value175;
    public int value179;
    public long offset180;
    public int value181;
    public long offset182;
    public int value183;
    public long offset184;
    public int value185;
    public long offset186;
    public int value193;
    public int value194;
    public int value195;
    public int value199;
    public int value201;
    public int value203;
    public int value211;
    public int value218;
    public int value220;
    public long offset221;
    public int value222;
    public long offset223;
    public int value224;
    public int value238;
    public int value240;
    public int short241;
    public RandomAccessReader outerStream;
    public long outerPosition;
    public long offset;
    public boolean sideDirectionTransition;
    public int byteLength;
    /**
     * Follows the same sharing rule as offsetTable.
     */
    public long[] table;
    public RandomAccessReader previousStream;
    public long previousPosition;
    public int target;
    public boolean enabled;
    public int skip;
    public int skipLength;
    public long pendingOffset;
    public boolean flagged;
    public long frameLength;
    /**
     * Also an array, null until assigned and shared by clones.
     */
    public long[] sectors;
    public int link;
    public boolean suspended;
    public int savedMarkerIndex;
    public boolean wordStreamReady;
    /**
     * Paired with wordStreamReady, which starts false while wordStream starts null; nothing in
     * this class keeps the flag and the reader in step.
     */
    public RandomAccessReader wordStream;
    public boolean dataStreamReady;
    public RandomAccessReader dataStream;
    /**
     * Shared between a frame and its clones like the other arrays.
     */
    public long[] entries;
    public int headerWord;
    public boolean resumed;
    public long pendingLong;
    public long startPosition;
    public long savedStreamPosition;
    public int mode;
    public int sum;
    public boolean needsRecheck;
    public boolean resolved;
    public boolean countInitialized;
    public int result;
    public boolean repeatFlag;

    /**
     * Object.clone copies each field as it is, so ints, longs and booleans become independent
     * while charMap and the arrays are shared along with the readers. Two frames split this way
     * diverge when either changes state, limit or a counter, but not when one writes an element of
     * offsetTable. Because the class implements Cloneable, the catch branch cannot be reached.
     */
    @Override
    public Object clone() {
        try {
            // A shallow copy: streams and records are shared with the original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new Error("Clone failed!");
        }
    }
}
