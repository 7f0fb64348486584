/*
 * Decodes a record made of one leading byte and a packed bit layout (a 7-bit field, a flag, a
 * 15-bit field and a second flag) from the current cursor frame, and writeData packs the same
 * fields back at the position they were read from. read must run before writeData, because read
 * captures the stream and start position that writeData seeks back to. enter and exit report the
 * record to the cursor's handler. handle does no seeking, since this layout has no length field.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class BitFieldRecord3
  implements
    Cloneable,
    DataWriter,
    RecordHandler
{

  public short firstByte;

  public int lowBits;

  public boolean firstFlag;

  public int upperBits;

  public boolean secondFlag;

  public RandomAccessReader stream;

  /**
   * Offset of firstByte in the stream, captured by read; writeData rewinds here so the rewritten
   * bytes overlay the originals.
   */
  public long startPosition;

  public BitFieldRecord3(
  final Excel8Transform argTransform
  )
  {
    this.transform = argTransform;
  }

  public BitFieldRecord3()
  {
    this.transform = null;
  }

  @Override
  public final void read(
  final RecordCursor cur
  ) throws IOException
  {
    try {
      this.stream = cur.frames[cur.depth].stream;

      this.startPosition = this.stream.getPosition();
      this.firstByte = this.stream.getUnsignedByte();

      // unpacks 7 bits, a flag, 15 bits and a flag from the following bytes
      int collector = 0;
      int offset = 0;
      while (offset < 7) {
        collector |= stream.getUnsignedByte() << offset;
        offset += 8;
      }
      // After one byte is collected, offset is 8; taking 7 bits leaves offset 1, so the flag below
      // is bit 7 of that same byte and the refill branch is skipped.
      this.lowBits = collector & 0x7f;
      collector >>= 7;
      offset -= 7;

      if (offset == 0) {
        collector = stream.getUnsignedByte();
        offset += 8;
      }
      this.firstFlag = (collector & 1) != 0;
      collector >>= 1;
      offset--;

      // With offset now 0, two more bytes are gathered (offset 16); the 15-bit field takes bits
      // 0-14 and the second flag is bit 15, so four bytes are read in total, firstByte included.
      while (offset < 15) {
        collector |= stream.getUnsignedByte() << offset;
        offset += 8;
      }
      this.upperBits = collector & 0x7fff;
      collector >>= 15;
      offset -= 15;

      if (offset == 0) {
        collector = stream.getUnsignedByte();
        offset += 8;
      }
      this.secondFlag = (collector & 1) != 0;
      collector >>= 1;
      offset--;

    } catch (java.io.IOException iox) {
      throw new TransformException(cur.toString(), iox);
    }
  }

  @Override
  public final void writeData() throws java.io.IOException
  {
    int collector = 0;
    int offset = 0;
    this.stream.setPosition(this.startPosition);
    ((WritableStream)this.stream).putUnsignedByte((firstByte));
    // Fields are ORed in without masking, so lowBits must stay below 128 and upperBits below
    // 32768, or they would overwrite the flag bits next to them.
    collector |= this.lowBits << offset;
    offset += 7;
    // Each loop flushes whole low bytes once 8 or more bits are pending; with widths 7, 1, 15 and
    // 1, this emits one byte after firstFlag and two after secondFlag, matching what read
    // consumes.
    while (offset >= 8) {
      ((WritableStream)this.stream).putUnsignedByte((short)(collector & 0xff));
      collector >>>= 8;
      offset -= 8;
    }
    collector |= ((firstFlag) ? 1 : 0) << offset++;
    while (offset >= 8) {
      ((WritableStream)this.stream).putUnsignedByte((short)(collector & 0xff));
      collector >>>= 8;
      offset -= 8;
    }
    collector |= this.upperBits << offset;
    offset += 15;
    while (offset >= 8) {
      ((WritableStream)this.stream).putUnsignedByte((short)(collector & 0xff));
      collector >>>= 8;
      offset -= 8;
    }
    collector |= ((secondFlag) ? 1 : 0) << offset++;
    while (offset >= 8) {
      ((WritableStream)this.stream).putUnsignedByte((short)(collector & 0xff));
      collector >>>= 8;
      offset -= 8;
    }
  }

  @Override
  public final Object clone()
  {
    try {
      // Shallow copy; context is cleared so the copy is not bound to the cursor that last entered
      // the original, while stream and startPosition stay shared.
      BitFieldRecord3 result = (BitFieldRecord3)super.clone();
      result.context = null;
      return result;
    } catch (CloneNotSupportedException cnsx) {
      throw new Error("Can't happen???");
    }
  }

  public RecordCursor context;

  final Excel8Transform transform;

  @Override
  public void finish(
  final RecordCursor cur
  )  throws IOException
  {

  }

  @Override
  public final void enter(RecordCursor cur)
    throws IOException
  {
    context = cur;
    cur.handler.handle(cur.frames[cur.depth].count, this);
  }

  @Override
  public final void exit(RecordCursor cur)
    throws IOException
  {
    context = cur;
    cur.handler.endBitFieldRecord3(cur.frames[cur.depth].count);
  }

  @Override
  public final int handle(final RecordCursor cur) throws java.io.IOException
  {
          return 0;
  }

}
