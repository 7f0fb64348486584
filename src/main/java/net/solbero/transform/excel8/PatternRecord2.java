/*
 * Reads and rewrites a fixed 52-byte record: two unsigned 16-bit words, then three blocks of
 * sixteen unsigned bytes each. read saves the stream and the starting offset, so writeData can
 * seek back and write the same layout over those bytes. clone copies the three arrays, so editing
 * a copy's bytes leaves the original unchanged. hasDoubleOneHeader is a static probe that tests
 * the first two words without moving the stream. enter and exit report the record to the cursor's
 * handler.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class PatternRecord2
  implements Cloneable, DataWriter, RecordHandler
{
  final Excel8Transform transform;
  public int firstValue;
  public int secondValue;
  public int[] firstPattern;
  public int[] secondPattern;
  public int[] thirdPattern;
  public RecordCursor stack;
  public RandomAccessReader stream;
  public long streamPosition;

  public PatternRecord2(Excel8Transform transform)
  {
    this.transform = transform;
  }

  public PatternRecord2()
  {
    this.transform = null;
  }

  @Override
  public final void read(RecordCursor cursor)
    throws IOException
  {
    try
    {
      this.stream = cursor.frames[cursor.depth].stream;
      this.streamPosition = this.stream.getPosition();

      this.firstValue = this.stream.getUnsignedShort();

      this.secondValue = this.stream.getUnsignedShort();

      // Each read allocates fresh sixteen-entry arrays, so arrays handed out after an earlier read
      // are not overwritten.
      this.firstPattern = new int[16];

      for (int i = 0; i < this.firstPattern.length; i++) {
        this.firstPattern[i] = this.stream.getUnsignedByte();
      }

      this.secondPattern = new int[16];

      for (int i = 0; i < this.secondPattern.length; i++) {
        this.secondPattern[i] = this.stream.getUnsignedByte();
      }

      this.thirdPattern = new int[16];

      for (int i = 0; i < this.thirdPattern.length; i++) {
        this.thirdPattern[i] = this.stream.getUnsignedByte();
      }
    }
    catch (IOException e)
    {
      throw new TransformException(cursor.toString(), e);
    }
  }

  @Override
  public final void writeData() throws IOException
  {
    this.stream.setPosition(this.streamPosition);
    ((WritableStream)this.stream).putUnsignedShort(this.firstValue);
    ((WritableStream)this.stream).putUnsignedShort(this.secondValue);
    // The loops use each array's own length, so writeData relies on all three arrays having been
    // set, normally by read. Each int is cast to short before putUnsignedByte.
    for (int i = 0; i < this.firstPattern.length; i++) {
      ((WritableStream)this.stream).putUnsignedByte((short)this.firstPattern[i]);
    }
    for (int i = 0; i < this.secondPattern.length; i++) {
      ((WritableStream)this.stream).putUnsignedByte((short)this.secondPattern[i]);
    }
    for (int i = 0; i < this.thirdPattern.length; i++)
      ((WritableStream)this.stream).putUnsignedByte((short)this.thirdPattern[i]);
  }

  @Override
  public final Object clone()
  {
    try {
      PatternRecord2 copy = (PatternRecord2)super.clone();
      copy.stack = null;
      // A deep copy is needed because Object.clone would leave the original and the copy sharing
      // the same arrays. Arrays that were never read stay null in the copy.
      copy.firstPattern = (this.firstPattern == null ? null : this.firstPattern.clone());

      copy.secondPattern = (this.secondPattern == null ? null : this.secondPattern.clone());

      copy.thirdPattern = (this.thirdPattern == null ? null : this.thirdPattern.clone());

      return copy;
    }
    catch (CloneNotSupportedException e)
    {
      throw new Error("Can't happen???");
    }
  }
  @Override
  public void finish(RecordCursor cursor) throws IOException {
  }

  @Override
  public final void enter(RecordCursor cursor)
    throws IOException
  {
    this.stack = cursor;
    cursor.handler.handle(cursor.frames[cursor.depth].count, this);
  }
  @Override
  public final void exit(RecordCursor cursor) throws IOException { this.stack = cursor;
    cursor.handler.endPatternRecord2(cursor.frames[cursor.depth].count);
  }
  @Override
  public final int handle(RecordCursor cursor) throws IOException {
    // Returning 0 means no sub-records follow.
    return 0;
  }

  // checks that the first two words are both 1, leaving the stream position unchanged
  public static boolean hasDoubleOneHeader(ParentedTransform parent, RandomAccessReader stream) throws IOException
  {
    long position = stream.getPosition();
    boolean matches = true;
    int i = 0;
    int second = 0;
    int first = 0;
    try
    {
      // Both reads seek to an absolute offset from the start, so the read at +2 does not depend on
      // how far the first read advanced.
      stream.setPosition(position + 0L);

      first = stream.getUnsignedShort();
      matches &= first == 1;

      stream.setPosition(position + 2L);

      second = stream.getUnsignedShort();
      matches &= second == 1;
    }
    catch (IOException e)
    {
      // A stream too short to hold both words counts as a mismatch, not an error.
      matches = false;
    } finally {
      // The finally block restores the starting position on both the match and the failure path,
      // so callers can probe before parsing.
      stream.setPosition(position);
    }
    return matches;
  }
}
