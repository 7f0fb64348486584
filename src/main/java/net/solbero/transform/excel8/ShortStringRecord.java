/*
 * Reads a record of four unsigned shorts, the second being the body length, then a string-length
 * short and a string read through EncodedString; writeData writes them back from the captured
 * start position. The string is built over the same stream, at its current position, with the
 * stored length and code page 1252. enter and exit report to the cursor's handler, and handle
 * moves the parent stream past the record using the body length.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortStringRecord
  implements
    Cloneable,
    DataWriter,
    RecordHandler
{

  public int firstValue;

  public int secondValue;

  public int thirdValue;

  public int fourthValue;

  public int stringLength;

  public EncodedString text;

  public RandomAccessReader stream;

  public long startPosition;

  public ShortStringRecord(
  final Excel8Transform argTransform
  )
  {
    this.transform = argTransform;
  }

  public ShortStringRecord()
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
      // The body length goes to the next frame, where handle reads it as that frame's length.
      cur.frames[cur.depth+1].length = secondValue;

      this.thirdValue = this.stream.getUnsignedShort();

      this.fourthValue = this.stream.getUnsignedShort();

      this.stringLength = this.stream.getUnsignedShort();
      this.text =
        new EncodedString(
          this.stream, this.stream.getPosition(),
          this.stringLength,
          1, net.solbero.core.charmap.CharMaps.CODEPAGE_1252

        );

    } catch (java.io.IOException iox) {
      throw new TransformException(cur.toString(), iox);
    }
  }

  @Override
  public final void writeData() throws java.io.IOException
  {
    // Rewrites in read order; stringLength is written as stored rather than recomputed from text,
    // so the two must be kept in step when the text changes.
    this.stream.setPosition(this.startPosition);
    ((WritableStream)this.stream).putUnsignedShort((firstValue));
    ((WritableStream)this.stream).putUnsignedShort((secondValue));
    ((WritableStream)this.stream).putUnsignedShort((thirdValue));
    ((WritableStream)this.stream).putUnsignedShort((fourthValue));

    ((WritableStream)this.stream).putUnsignedShort(stringLength);
    this.text.write(((WritableStream)this.stream));
  }

  @Override
  public final Object clone()
  {
    try {
      // Shallow copy with context cleared; text and stream are the same objects as in the
      // original, so changes made through one text are seen by both.
      ShortStringRecord result = (ShortStringRecord)super.clone();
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
    cur.handler.endShortStringRecord(cur.frames[cur.depth].count);
  }

  @Override
  public final int handle(final RecordCursor cur) throws java.io.IOException
  {
      // The parent frame position plus the body length plus 4 header bytes: for position 200 and
      // length 30, the parent stream moves to 234.
      cur.frames[cur.depth-1].stream.setPosition(cur.frames[cur.depth-1].position + (cur.frames[cur.depth].length + 4));
      return 0;
  }

}
