/*
 * Reads a record made of a length, an options word, five header bytes, a count and a trailing byte
 * payload whose size is whatever remains of length plus 2 after those fields. The values stay in
 * fields for inspection, and writeData writes them back over the same bytes, starting at the saved
 * offset. The length read here is also placed in the next deeper frame so handle can move the
 * parent stream past the whole record.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class FormulaArrayRecord
implements
  Cloneable,
  DataWriter,
  RecordHandler
{
  final Excel8Transform transform;

  public int length;
  public int options;
  public int[] header;
  public int count;
  public int[] payload;

  public FormulaArrayRecord(final Excel8Transform newParent)
  {
    transform = newParent;
  }

  public FormulaArrayRecord() { transform = null; }

  public RecordCursor context;

  public RandomAccessReader stream;
  public long offset;

  @Override
  public final void read(final RecordCursor context)
  throws IOException
  {
    try {
      stream = context.frames[context.depth].stream;
      offset = stream.getPosition();

      length = stream.getUnsignedShort();
      context.frames[context.depth + 1].length =
        length;
      options = stream.getUnsignedShort();
      // The header is a fixed five bytes, and writeData writes back exactly that many.
      header = new int[5];
      for (int i = 0; i < header.length; i++) {
        header[i] = stream.getUnsignedByte();
      }
      count = stream.getUnsignedShort();
      // The remaining size is length plus 2 minus the bytes already consumed in this frame.
      // Example: length 20, a frame starting where the record starts and 11 bytes taken by the
      // fixed fields give a payload of 11 bytes. Sizes over 100000 are refused before anything is
      // allocated.
      if (length + 2 - (context.frames[context.depth].stream.getPosition() - context.frames[context.depth].position) > 100000) {
        throw new TransformException("Attempted to allocate an array of " + (length + 2 - (context.frames[context.depth].stream.getPosition() - context.frames[context.depth].position)) + " items. The limit is " + 100000 + " items");
      }
      payload = new int[(int)
        (length + 2 - (context.frames[context.depth].stream.getPosition() - context.frames[context.depth].position))];
      for (int i = 0; i < payload.length; i++) {
        payload[i] = stream.getUnsignedByte();
      }
    } catch ( IOException e ) {
      throw new TransformException(context.toString(), e);
    }
  }

  @Override
  public final void writeData()
  throws IOException
  {
    stream.setPosition(offset);
    ((WritableStream)stream).putUnsignedShort(length);
    ((WritableStream)stream).putUnsignedShort(options);
    for (int i = 0; i < header.length; i++) {
      ((WritableStream)stream).putUnsignedByte((short) header[i]);
    }
    ((WritableStream)stream).putUnsignedShort(count);
    for (int i = 0; i < payload.length; i++) {
      ((WritableStream)stream).putUnsignedByte((short) payload[i]);
    }
  }

  @Override
  public final Object clone()
  {
    try {
      final FormulaArrayRecord result =
        (FormulaArrayRecord) super.clone();
      result.context = null;
      // Arrays are copied so edits to a clone's header or payload do not change the original.
      result.header = header == null ? null : header.clone();
      result.payload = payload == null ? null : payload.clone();
      return result;
    } catch ( CloneNotSupportedException e ) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void finish(final RecordCursor context)
  throws IOException
  {
  }

  @Override
  public final void enter(final RecordCursor context)
  throws IOException
  {
    this.context = context;
    context.handler.handle(context.frames[context.depth].count, this);
  }

  @Override
  public final void exit(final RecordCursor context)
  throws IOException
  {
    this.context = context;
    context.handler.endFormulaArrayRecord(context.frames[context.depth].count);
  }

  @Override
  public final int handle(final RecordCursor context)
  throws IOException
  {
    // The skip uses the same length plus 2 that sized the payload in read, so the parent resumes
    // right after the payload.
    context.frames[context.depth - 1].stream.setPosition(context.frames[context.depth - 1].position + (context.frames[context.depth].length + 2));
    return 0;
  }

}
