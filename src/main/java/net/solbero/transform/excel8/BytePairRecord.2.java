/*
 * Holds a two-byte record read from the current cursor frame: read captures the stream and start
 * position, and writeData seeks back there to rewrite both bytes. enter and exit notify the
 * handler through this type's own enter and exit callbacks. handle does no seeking and returns 0,
 * because the record has no length field.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class BytePairRecord
  implements
    Cloneable,
    DataWriter,
    RecordHandler
{

  public short firstByte;

  public short secondByte;

  public RandomAccessReader stream;

  public long startPosition;

  public BytePairRecord(
  final Excel8Transform argTransform
  )
  {
    this.transform = argTransform;
  }

  public BytePairRecord()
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

      // writeData rewinds to this captured position, so read must run before writeData.
      this.startPosition = this.stream.getPosition();
      this.firstByte = this.stream.getUnsignedByte();

      this.secondByte = this.stream.getUnsignedByte();

    } catch (java.io.IOException iox) {
      throw new TransformException(cur.toString(), iox);
    }
  }

  @Override
  public final void writeData() throws java.io.IOException
  {
    // Overwrites exactly the two bytes that were read, so the record size is unchanged.
    this.stream.setPosition(this.startPosition);
    ((WritableStream)this.stream).putUnsignedByte((firstByte));
    ((WritableStream)this.stream).putUnsignedByte((secondByte));
  }

  @Override
  public final Object clone()
  {
    try {
      // Shallow copy; context is cleared so the copy is not tied to the cursor that last entered
      // the original.
      BytePairRecord result = (BytePairRecord)super.clone();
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
    cur.handler.enterBytePairRecord(cur.frames[cur.depth].count, this);
  }

  @Override
  public final void exit(RecordCursor cur)
    throws IOException
  {
    context = cur;
    cur.handler.exitBytePairRecord(cur.frames[cur.depth].count);
  }

  @Override
  public final int handle(final RecordCursor cur) throws java.io.IOException
  {
          return 0;
  }

}
