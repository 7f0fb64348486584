/*
 * Reads a record of two unsigned shorts, the second being the body length, followed by two
 * byte-counted lists of unsigned bytes, and writeData writes them back in place. Each count is a
 * single unsigned byte, so each list holds 0 to 255 entries, and a count of zero yields an empty
 * array. enter and exit report the record to the cursor's handler, and handle moves the parent
 * stream past the record using the stored length.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ByteArrayRecord6
  implements
    Cloneable,
    DataWriter,
    RecordHandler
{

  public int firstValue;

  public int secondValue;

  public short firstCount;

  public int[] firstArray;

  public short secondCount;

  public int[] secondArray;

  public RandomAccessReader stream;

  public long startPosition;

  public ByteArrayRecord6(
  final Excel8Transform argTransform
  )
  {
    this.transform = argTransform;
  }

  public ByteArrayRecord6()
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
      // The body length goes to the next frame, which handle reads as its own length.
      cur.frames[cur.depth+1].length = secondValue;

      this.firstCount = this.stream.getUnsignedByte();
      if (this.firstCount > 100000) throw new TransformException(
        "Attempted to allocate an array of " + this.firstCount + " items. The limit is " +
          100000 + " items"
        );
      // Each element is read as one unsigned byte and widened to int, so entries range from 0 to
      // 255; for a count of 3, the next three bytes fill the array and the second count follows
      // them.
      this.firstArray = new int[this.firstCount];
      for (int curI=0; curI<this.firstArray.length; ++curI) {
        this.firstArray[curI] = this.stream.getUnsignedByte();
      }

      this.secondCount = this.stream.getUnsignedByte();
      if (this.secondCount > 100000) throw new TransformException(
        "Attempted to allocate an array of " + this.secondCount + " items. The limit is " +
          100000 + " items"
        );
      this.secondArray = new int[this.secondCount];
      for (int curI=0; curI<this.secondArray.length; ++curI) {
        this.secondArray[curI] = this.stream.getUnsignedByte();
      }

    } catch (java.io.IOException iox) {
      throw new TransformException(cur.toString(), iox);
    }
  }

  @Override
  public final void writeData() throws java.io.IOException
  {
    // The stored counts are written, not the array lengths, so each count must change together
    // with its array, or the written record will not read back the same.
    this.stream.setPosition(this.startPosition);
    ((WritableStream)this.stream).putUnsignedShort((firstValue));
    ((WritableStream)this.stream).putUnsignedShort((secondValue));
    ((WritableStream)this.stream).putUnsignedByte((firstCount));
     for (int curI=0; curI<this.firstArray.length; ++curI) {
       ((WritableStream)this.stream).putUnsignedByte((short)this.firstArray[curI]);
     }
    ((WritableStream)this.stream).putUnsignedByte((secondCount));
     for (int curI=0; curI<this.secondArray.length; ++curI) {
       ((WritableStream)this.stream).putUnsignedByte((short)this.secondArray[curI]);
     }
  }

  @Override
  public final Object clone()
  {
    try {
      ByteArrayRecord6 result = (ByteArrayRecord6)super.clone();
      result.context = null;
      // Arrays are copied so edits on the clone leave the original's data intact; the stream
      // reference is still shared.
      result.firstArray = this.firstArray == null ? null : (this.firstArray.clone());
      result.secondArray = this.secondArray == null ? null : (this.secondArray.clone());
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
    cur.handler.endByteArrayRecord6(cur.frames[cur.depth].count);
  }

  @Override
  public final int handle(final RecordCursor cur) throws java.io.IOException
  {
      // Moves the parent stream to its frame position plus the body length plus 4 header bytes,
      // leaving it on the byte after the record.
      cur.frames[cur.depth-1].stream.setPosition(cur.frames[cur.depth-1].position + (cur.frames[cur.depth].length + 4));
      return 0;
  }

}
