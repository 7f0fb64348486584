/*
 * Holds the per-frame state of one step in the parse: which step runs, its reader and base offset,
 * its place in the step() state machine, and scratch values kept between calls. ParseContext keeps
 * these objects in frames, indexed by depth. A step reads and writes its own frame and, for
 * relative seeks or shared readers, the frames above it. Fields are public and mutated in place by
 * the steps, and clone makes a shallow copy.
 */
package net.solbero.transform.ttf;

public final class StepState
  implements java.lang.Cloneable
{
  /**
   * Passed to the visitor in enter and leave; steps push children with a fixed index such as 73 or
   * 114.
   */
  public int stepIndex;
  /**
   * Origin for seeks. Region readers are positioned at baseOffset + 0, sub-table offsets are added
   * to the parent frame's baseOffset, and record steps set the parent's stream to baseOffset + 16.
   */
  public long baseOffset;
  /**
   * The reader the step reads from. Steps swap it for a region reader and restore it from
   * savedStream and savedPosition.
   */
  public net.solbero.core.RandomAccessReader stream;
  /**
   * Repetition counter. RepeatedUShortTable saves it in savedCounter, counts up from 0 and
   * restores it afterwards.
   */
  public int counter;
  public int limit;
  public net.solbero.core.charmap.CharMaps charMap;
  /**
   * The step() methods treat 0 as finished and start at 1 or 2 (ScriptListTable also at 3). They
   * use higher values as resume points after a pushed child and reset any other value to 0.
   */
  public int state;
  public TtfStep step;
  /**
   * Every state-machine step() clears this on entry.
   */
  public boolean resetFlag;
  public int savedCounter; /* temp save of counter. */
  public int tempInt;
  public net.solbero.core.RandomAccessReader savedStream; /* temp save of stream. */
  public net.solbero.core.RandomAccessReader altStream;
  public long savedPosition; /* temp position in olde stream. */
  public long altPosition;
  public boolean altFlag;
  public net.solbero.core.RandomAccessReader firstExtraStream;
  public boolean firstFlag;
  public net.solbero.core.RandomAccessReader secondExtraStream;
  public boolean secondFlag;
  public int[] ints;
  public boolean thirdFlag;
  public long[] longs;
  public boolean fourthFlag;
  public int firstInt;
  public boolean fifthFlag;
  public int secondInt;
  public boolean sixthFlag;
  public int thirdInt;
  public boolean seventhFlag;
  public long firstLong;
  public boolean eighthFlag;
  public long secondLong;
  public boolean ninthFlag;
  public int fourthInt;
  public boolean tenthFlag;
  public net.solbero.core.RandomAccessReader thirdExtraStream;
  public boolean eleventhFlag;
  public long thirdLong;
  public boolean twelfthFlag;
  public long fourthLong;
  public boolean thirteenthFlag;
  public boolean fourteenthFlag;
  public boolean fifteenthFlag;
  public boolean sixteenthFlag;
  public int fifthInt;
  public boolean seventeenthFlag;
  public int sixthInt;
  public boolean eighteenthFlag;
  public int[] ints2;
  public boolean nineteenthFlag;
  public long fifthLong;
  public boolean twentiethFlag;
  public int seventhInt;
  public boolean twentyFirstFlag;
  public int eighthInt;
  public boolean twentySecondFlag;
  public long sixthLong;
  public boolean twentyThirdFlag;
  public long seventhLong;
  public boolean twentyFourthFlag;
  public long eighthLong;
  public boolean twentyFifthFlag;
  public int ninthInt;
  public boolean twentySixthFlag;
  public long ninthLong;
  public boolean twentySeventhFlag;
  public long tenthLong;
  public boolean twentyEighthFlag;
  public long eleventhLong;
  public boolean twentyNinthFlag;
  public long twelfthLong;
  public boolean thirtiethFlag;
  public long thirteenthLong;
  public boolean thirtyFirstFlag;
  public long fourteenthLong;
  public boolean thirtySecondFlag;
  public long fifteenthLong;
  public boolean thirtyThirdFlag;
  public int tenthInt;
  public boolean thirtyFourthFlag;
  public long sixteenthLong;
  /**
   * Set by ScriptListTable.assignVariable and cleared by its read; readVariable throws while it is
   * false.
   */
  public boolean hasValue;
  /**
   * Value of the frame variable, meaningful only while hasValue is true.
   */
  public int value;
  public boolean thirtyFifthFlag;
  public int eleventhInt;
  public boolean thirtySixthFlag;
  public int twelfthInt;
  /**
   * ScriptListTable stores its script-list offset here, and firstOffset and secondOffset take the
   * feature and lookup offsets.
   */
  public int recordCount;
  public int firstOffset;
  public int secondOffset;
  public int thirteenthInt;
  public int fourteenthInt;
  public long seventeenthLong;
  public boolean thirtySeventhFlag;
  public boolean thirtyEighthFlag;
  public long[] longs2;
  public double doubleValue;

  /*
   * Variables that single steps keep in their own frame (set in read() or assignVariable() and
   * read back through the step's getters by deeper steps), and loop flags of the steps' state
   * machines.
   */
  public boolean advanced;
  public boolean arrayReady;
  public boolean assigned;
  public boolean changed;
  public boolean consumed;
  public boolean done;
  public boolean ebdtSet;
  public boolean elementCountInit;
  public boolean end;
  public boolean finished;
  public boolean flag;
  public boolean flag0;
  public boolean flag1;
  public boolean formatAssigned;
  public boolean glyfIndexSet;
  public boolean glyfLengthSet;
  public boolean glyfPosSet;
  public boolean glyfStreamSet;
  public boolean glyphCountInit;
  public boolean hasCount;
  public boolean hasLength;
  public boolean hasNameTableOffset;
  public boolean hasOffset1;
  public boolean hasOffset2;
  public boolean headSet;
  public boolean hheaSet;
  public boolean initialized;
  public boolean lengthSet;
  public boolean locaLongSet;
  public boolean locaShortSet;
  public boolean locaStreamSet;
  public boolean longOffsetsSet;
  public boolean matched;
  public boolean maxpSet;
  public boolean minorCountSet;
  public boolean numGlyphsSet;
  public boolean offsetInit;
  public boolean pending;
  public boolean pendingFlag0;
  public boolean pendingFlag1;
  public boolean readDone;
  public boolean repeatCountSet;
  public boolean resumed;
  public boolean secondSet;
  public boolean secondShortSet;
  public boolean sizeAssigned;
  public boolean startCoverageInit;
  public boolean stepFlag;
  public boolean stringsLengthSet;
  public boolean vIndexSubtableOffsetSet;
  public boolean valid;
  public boolean validCountSet;
  public boolean valueASet;
  public boolean valueBSet;
  public boolean valueSet;
  public boolean varFlagsReady;
  public boolean versionSet;
  public boolean xCoordReady;
  public boolean yCoordReady;
  public long arrayCount;
  public long assignedLength;
  public int baseCount;
  public int elementCount;
  public int fifthOffset;
  public int fourthOffset;
  public int glyphCount;
  public int headIndexToLocFormat;
  public int hheaNumOfLongHorMetrics;
  public int imageFormat;
  public int imageSize;
  public int index;
  public int maxIndex;
  public int maxpNumGlyphs;
  public int minorCountValue;
  public int nextIndex;
  public int numGlyphs;
  public int outerCount;
  public long repeatCount;
  public int repeatLimit;
  public int savedIndex;
  public int savedOuterCount;
  public int secondShort;
  public int thirdOffset;
  public int validCount;
  public long valueA;
  public long valueB;
  public int variableValue;
  public long version;
  public int xCoordBytes;
  public int yCoordBytes;
  public long assignedValue;
  public long result;
  public long checksum;
  public int glyfIndex;
  public long glyfLength;
  public long glyfPosition;
  public long kernFormatTableLength;
  public int nameTableOffset;
  public long offset1;
  public long offset2;
  public long offsetToIndexSubtable;
  public long sigCountValue;
  public long sigLengthValue;
  public long startCoverage;
  public long stringsLength;
  public long vIndexSubtableOffset;
  public boolean longOffsets;
  public int[] locaShortOffsets;
  public int[] varFlagArray;
  public long[] locaLongOffsets;
  public long[] offsets;
  public net.solbero.core.RandomAccessReader ebdtStream;
  public net.solbero.core.RandomAccessReader glyfStream;
  public net.solbero.core.RandomAccessReader locaStream;
  @Override
  public Object clone()
  {
    try
      {
        // Object.clone copies fields shallowly, so arrays such as ints and longs and every reader
        // field stay shared with the original.
        return super.clone();
      }
    catch(CloneNotSupportedException e)
      {
        throw new Error("Clone failed!");
      }
  }
}
