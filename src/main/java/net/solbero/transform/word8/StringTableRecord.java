package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;
import net.solbero.core.charmap.CharMaps;

public final class StringTableRecord implements Cloneable, DataWriter, Word8Record {

  /**
   *  The transform to which this class belongs.
   */
  final Word8Transform transform;

  /**
   *  The field <code>firstByte</code> ("First byte" ).
   */
  public short firstByte;
  /**
   *  The field <code>firstOffset</code> ("First offset" ).
   */
  public int firstOffset;
  /**
   *  The field <code>firstOffsetTarget</code>.
   */
  public long firstOffsetTarget;
  /**
   *  The field <code>firstCount</code> ("First count" ).
   */
  public int firstCount;
  /**
   *  The field <code>secondOffset</code> ("Second offset" ).
   */
  public long secondOffset;
  /**
   *  The field <code>secondOffsetTarget</code>.
   */
  public long secondOffsetTarget;
  /**
   *  The field <code>secondCount</code> ("Second count" ).
   */
  public int secondCount;
  /**
   *  The field <code>thirdOffset</code> ("Third offset" ).
   */
  public long thirdOffset;
  /**
   *  The field <code>sixBitField</code> ("Six bit field" ).
   */
  public int sixBitField;
  /**
   *  The field <code>flagA</code> ("Flag A" ).
   */
  public boolean flagA;
  /**
   *  The field <code>flagB</code> ("Flag B" ).
   */
  public boolean flagB;
  /**
   *  The field <code>charTable</code> ("Character table" ).
   */
  public EncodedString charTable;
  /**
   *  The field <code>hasFirst</code>.
   */
  public boolean hasFirst;
  /**
   *  The field <code>hasSecond</code>.
   */
  public boolean hasSecond;
  /**
   *  The field <code>hasTable</code>.
   */
  public boolean hasTable;
  /**
   *  The parse context.
   */
  public ParseContext context;
  /**
   *  (Internal use.)
   */
  public RandomAccessReader stream;
  /**
   *  (Internal use.)
   */
  public long startPosition;
  /**
   *  (Internal use.)
   */
  public long fieldsOffset;
  /**
   *  (Internal use.)
   */
  public long tableStart;

  // Constructor (given my transform)

  public StringTableRecord(Word8Transform t) {
    this.transform = t;
  }

  public StringTableRecord() {
    this.transform = null;
  }

  // Reads the fields from the current frame's stream.

  @Override
  public final void read(ParseContext context) throws IOException {
    int lacc  = 0, lni = 0;
    long xTarget;
    try {
      stream = context.frames[context.depth].stream;
      startPosition = stream.getPosition();
      firstByte = stream.getUnsignedByte();
      // firstByte is passed to the next deeper frame as its value; process uses it as this
      // record's length.
      context.frames[context.depth + 1].value = firstByte;
      // The flag bits sit 4 bytes past the frame start, not past this record's current position.
      fieldsOffset = context.frames[context.depth].position + 4;
      stream.setPosition(fieldsOffset);
      if (lni == 0) {
        lacc = stream.getUnsignedByte();
        lni = 8;
      }
      // One byte holds flagA in bit 0, flagB in bit 1 and sixBitField in bits 2 to 7, so exactly
      // one byte is read.
      flagA = (lacc & 0x1) != 0;
      lacc >>= 1;
      lni--;
      if (lni == 0) {
        lacc = stream.getUnsignedByte();
        lni = 8;
      }
      flagB = (lacc & 0x1) != 0;
      lacc >>= 1;
      lni--;
      while (lni < 6) {
        lacc |= ((int)stream.getUnsignedByte()) << lni;
        lni += 8;
      }
      sixBitField = (lacc & 0x3f);
      lacc >>= 6;
      lni -= 6;
      // The three offsets start 24 bytes past the frame start.
      tableStart = context.frames[context.depth].position + 24;
      stream.setPosition(tableStart);
      // firstOffset is signed, so only positive values are followed; secondOffset and thirdOffset
      // are unsigned.
      firstOffset = stream.getInt();
      secondOffset = stream.getUnsignedInt();
      thirdOffset = stream.getUnsignedInt();
      // An offset that is zero or negative sets hasFirst false and leaves firstCount as it was.
      if (firstOffset > 0) {
        firstOffsetTarget = (long)firstOffset;
        stream.setPosition(firstOffsetTarget);
        firstCount = stream.getUnsignedShort();
        hasFirst = true;
      } else {
        hasFirst = false;
      }
      if (secondOffset != 0) {
        secondOffsetTarget = secondOffset;
        stream.setPosition(secondOffsetTarget);
        secondCount = stream.getUnsignedShort();
        hasSecond = true;
      } else {
        hasSecond = false;
      }
      if (secondOffset != 0) {
        xTarget = stream.getPosition();
        // The table starts right after secondCount. That count is in bytes, halved here into
        // UTF-16 units; an odd count drops its last byte.
        charTable = new EncodedString(stream, xTarget, secondCount / 2, 2, CharMaps.UNICODE_UTF16);
        hasTable = true;
      } else {
        hasTable = false;
      }
    }
    catch (IOException e) {
      // Any read failure is rethrown with the context text so the failing frame can be located.
      throw new TransformException(context.toString(), e);
    }
  }

  /**
   *  Write the field values back to the data stream.
   *  This is a counterpart to <code>read</code>.
   *
   *  @exception  IOException  If a write to the data stream fails.
   */
  @Override
  public final void writeData() throws IOException {
    int lacc = 0, lni = 0;
    stream.setPosition(startPosition);
    ((WritableStream) stream).putUnsignedByte(firstByte);
    // Goes back to the same frame-relative spots that read used, so fieldsOffset and tableStart
    // must come from a prior read.
    stream.setPosition(fieldsOffset);
    lacc |= ((flagA ? 1 : 0)) << lni; lni += 1;
    while (lni >= 8) {
      ((WritableStream) stream).putUnsignedByte((short)(lacc & 0xff));
      lacc >>>= 8; lni -= 8;
    }
    lacc |= ((flagB ? 1 : 0)) << lni; lni += 1;
    while (lni >= 8) {
      ((WritableStream) stream).putUnsignedByte((short)(lacc & 0xff));
      lacc >>>= 8; lni -= 8;
    }
    lacc |= (sixBitField) << lni; lni += 6;
    while (lni >= 8) {
      ((WritableStream) stream).putUnsignedByte((short)(lacc & 0xff));
      lacc >>>= 8; lni -= 8;
    }
    stream.setPosition(tableStart);
    ((WritableStream) stream).putInt(firstOffset);
    ((WritableStream) stream).putUnsignedInt(secondOffset);
    ((WritableStream) stream).putUnsignedInt(thirdOffset);
    // The counts are written only where read found a target, so stale counts stay unwritten.
    if (hasFirst) {
      stream.setPosition(firstOffsetTarget);
      ((WritableStream) stream).putUnsignedShort(firstCount);
    }
    if (hasSecond) {
      stream.setPosition(secondOffsetTarget);
      ((WritableStream) stream).putUnsignedShort(secondCount);
    }
    if (hasTable) {
      // The table is written through its own stored position, not the current stream position.
      charTable.write((WritableStream) stream);
    }
  }

  /**
   * Duplicate this record.
   * The clone's parse context is cleared.
   */
  @Override
  public final Object clone() {
    try {
      // A shallow copy: charTable and stream are shared with the original.
      StringTableRecord c = (StringTableRecord)super.clone();
      c.context = null;
      return c;
    }
    catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void reset(ParseContext context) throws IOException {
  }

  @Override
  public final void register(ParseContext context) throws IOException {
    this.context = context;
    // Register this record under the frame's key
    context.currentOwner.visitStringTableRecord(context.frames[context.depth].elementIndex, this);
  }

  @Override
  public final void unregister(ParseContext context) throws IOException {
    this.context = context;
    // Remove the entry for the frame's key
    context.currentOwner.endStringTableRecord(context.frames[context.depth].elementIndex);
  }

  // Moves the parent frame's stream past this record, using the length read as firstByte.

  @Override
  public final int process(ParseContext context) throws IOException {
    // Skips the parent stream to its frame start plus this record's first byte. For example, start
    // 100 and value 40 gives position 140, whatever fields were read.
    context.frames[(context.depth) - 1].stream.setPosition(context.frames[(context.depth) - 1].position + context.frames[context.depth].value);

    return 0;
  }

  /**
   *  Checks whether the record at the stream's current position
   *  starts with a non-zero byte.
   */
  public static boolean checkFlagSet(ParentedTransform parent, RandomAccessReader stream) throws IOException {
    long startPosition = stream.getPosition();
    boolean result = true;

    int lacc = 0, lni = 0;

    try {
      // Peeks at offset 0; the position is always restored, and a read failure counts as no match.
      stream.setPosition(startPosition + 0);
      result = result && stream.getUnsignedByte() != 0;
    }
    catch (IOException e) {
      return false;
    }
    finally {
      stream.setPosition(startPosition);
    }
    return result;
  }
}
