/*
 * Reads a fixed six-byte record of three unsigned shorts from the current cursor frame and can
 * write them back in place. The second short is the body length, handed to the next frame so that
 * handle can later skip the parent stream past the record. enter and exit report the record to the
 * cursor's handler.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ThreeShortRecord6
  implements
    Cloneable,
    DataWriter,
    RecordHandler
{

  public int firstValue;

  public int secondValue;

  public int thirdValue;

  public RandomAccessReader stream;

  public long startPosition;

  public ThreeShortRecord6(
  final Excel8Transform argTransform
  )
  {
    this.transform = argTransform;
  }

  public ThreeShortRecord6()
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
      // handle reads this length from the current frame once the deeper frame is the active one.
      cur.frames[cur.depth+1].length = secondValue;

      this.thirdValue = this.stream.getUnsignedShort();

    } catch (java.io.IOException iox) {
      throw new TransformException(cur.toString(), iox);
    }
  }

  @Override
  public final void writeData() throws java.io.IOException
  {
    // Overwrites the same six bytes, so the record size does not change.
    this.stream.setPosition(this.startPosition);
    ((WritableStream)this.stream).putUnsignedShort((firstValue));
    ((WritableStream)this.stream).putUnsignedShort((secondValue));
    ((WritableStream)this.stream).putUnsignedShort((thirdValue));
  }

  @Override
  public final Object clone()
  {
    try {
      // Shallow copy with context cleared, so the clone is not tied to the cursor the original
      // last used.
      ThreeShortRecord6 result = (ThreeShortRecord6)super.clone();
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
    cur.handler.endThreeShortRecord6(cur.frames[cur.depth].count);
  }

  @Override
  public final int handle(final RecordCursor cur) throws java.io.IOException
  {
      // The parent frame position plus the body length plus 4 header bytes: position 40 and length
      // 2 give 46, the byte after the record.
      cur.frames[cur.depth-1].stream.setPosition(cur.frames[cur.depth-1].position + (cur.frames[cur.depth].length + 4));
      return 0;
  }

}
