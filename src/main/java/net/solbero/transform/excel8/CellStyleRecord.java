/*
 * Decodes five unsigned shorts and two unsigned bytes from the current frame, 12 bytes in all, and
 * can rewrite them in place at the offset where they were read. read also copies column into the
 * length of the next deeper frame, and handle later uses a frame's length to move the parent
 * stream past this record. enter passes the record to the cursor's handler and exit signals its
 * end. writeData relies on read having set stream and offset.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class CellStyleRecord
implements
  Cloneable,
  DataWriter,
  RecordHandler
{
  final Excel8Transform transform;

  public int row;
  public int column;
  public int xfIndex;
  public int fontIndex;
  public int formatIndex;
  public short flagsA;
  public short flagsB;

  public CellStyleRecord(final Excel8Transform newParent)
  {
    transform = newParent;
  }

  public CellStyleRecord() { transform = null; }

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

      row = stream.getUnsignedShort();
      column = stream.getUnsignedShort();
      // column doubles as the length that handle later adds when skipping, so the frame one level
      // deeper must already exist in frames.
      context.frames[context.depth + 1].length =
        column;
      xfIndex = stream.getUnsignedShort();
      fontIndex = stream.getUnsignedShort();
      formatIndex = stream.getUnsignedShort();
      flagsA = stream.getUnsignedByte();
      flagsB = stream.getUnsignedByte();
    } catch ( IOException e ) {
      throw new TransformException(context.toString(), e);
    }
  }

  @Override
  public final void writeData()
  throws IOException
  {
    // Fields are written back in exactly the order and widths read used, so the bytes land on the
    // same positions.
    stream.setPosition(offset);
    ((WritableStream)stream).putUnsignedShort(row);
    ((WritableStream)stream).putUnsignedShort(column);
    ((WritableStream)stream).putUnsignedShort(xfIndex);
    ((WritableStream)stream).putUnsignedShort(fontIndex);
    ((WritableStream)stream).putUnsignedShort(formatIndex);
    ((WritableStream)stream).putUnsignedByte(flagsA);
    ((WritableStream)stream).putUnsignedByte(flagsB);
  }

  @Override
  public final Object clone()
  {
    try {
      final CellStyleRecord result =
        (CellStyleRecord) super.clone();
      result.context = null;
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
    context.handler.endCellStyleRecord(context.frames[context.depth].count);
  }

  @Override
  public final int handle(final RecordCursor context)
  throws IOException
  {
    // Moves the parent stream to its frame start plus this frame's length plus 4; for a length of
    // 10 and a parent starting at position 100, the parent resumes at 114.
    context.frames[context.depth - 1].stream.setPosition(context.frames[context.depth - 1].position + (context.frames[context.depth].length + 4));
    return 0;
  }

}
