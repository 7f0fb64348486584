/*
 * Reads a fixed 20-byte record of six unsigned shorts and two unsigned ints from the current
 * cursor frame, and writeData can rewrite them in place. The second short is the body length: read
 * hands it to the next frame, and handle later uses the current frame's length to move the parent
 * stream past the whole record. isBof peeks at the next short without consuming it, so callers can
 * test for this record type before choosing it.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class BofRecord
  implements
    Cloneable,
    DataWriter,
    RecordHandler
{

  public int firstValue;

  public int secondValue;

  public int thirdValue;

  public int fourthValue;

  public int fifthValue;

  public int sixthValue;

  public long firstLong;

  public long secondLong;

  public RandomAccessReader stream;

  public long startPosition;

  public BofRecord(
  final Excel8Transform argTransform
  )
  {
    this.transform = argTransform;
  }

  public BofRecord()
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
      this.firstValue = this.stream.getUnsignedShort();

      this.secondValue = this.stream.getUnsignedShort();
      // Passes the body length to the frame one level deeper; handle reads it from there as the
      // current frame's length.
      cur.frames[cur.depth+1].length = secondValue;

      this.thirdValue = this.stream.getUnsignedShort();

      this.fourthValue = this.stream.getUnsignedShort();

      this.fifthValue = this.stream.getUnsignedShort();

      this.sixthValue = this.stream.getUnsignedShort();

      this.firstLong = this.stream.getUnsignedInt();

      this.secondLong = this.stream.getUnsignedInt();

    } catch (java.io.IOException iox) {
      throw new TransformException(cur.toString(), iox);
    }
  }

  @Override
  public final void writeData() throws java.io.IOException
  {
    // Rewrites every field in read order from startPosition; the stream must also implement
    // WritableStream, or the casts fail with ClassCastException.
    this.stream.setPosition(this.startPosition);
    ((WritableStream)this.stream).putUnsignedShort((firstValue));
    ((WritableStream)this.stream).putUnsignedShort((secondValue));
    ((WritableStream)this.stream).putUnsignedShort((thirdValue));
    ((WritableStream)this.stream).putUnsignedShort((fourthValue));
    ((WritableStream)this.stream).putUnsignedShort((fifthValue));
    ((WritableStream)this.stream).putUnsignedShort((sixthValue));
    ((WritableStream)this.stream).putUnsignedInt((firstLong));
    ((WritableStream)this.stream).putUnsignedInt((secondLong));
  }

  @Override
  public final Object clone()
  {
    try {
      // Shallow copy with context cleared; stream and startPosition stay shared, so writeData on
      // the copy writes to the same place.
      BofRecord result = (BofRecord)super.clone();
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
    cur.handler.endBofRecord(cur.frames[cur.depth].count);
  }

  @Override
  public final int handle(final RecordCursor cur) throws java.io.IOException
  {
      // Skips to the end of the record: the parent frame position plus the body length plus 4
      // header bytes (the two leading shorts); with position 100 and length 16, the parent stream
      // lands at 120.
      cur.frames[cur.depth-1].stream.setPosition(cur.frames[cur.depth-1].position + (cur.frames[cur.depth].length + 4));
      return 0;
  }

  public static boolean isBof(ParentedTransform argParent, RandomAccessReader argReader)
    throws IOException
  {
    long startPos = argReader.getPosition();
    boolean memResult = true;
    int offset = 0, oldCounter = 0;
    try {
      // Peeks at the first unsigned short and matches it against 2057; a read failure counts as no
      // match, and the finally block restores the original position on both paths.
      argReader.setPosition(startPos + offset);
      memResult &= argReader.getUnsignedShort() == 2057;
      return memResult;
    } catch (java.io.IOException iox) {
      return false;
    } finally {
      argReader.setPosition(startPos);
    }
  }
}
