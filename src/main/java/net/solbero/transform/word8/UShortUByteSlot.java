package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class UShortUByteSlot implements Cloneable, DataWriter, Word8Record
{
  public int count;
  public short value;

  public UShortUByteSlot(final Word8Transform transform)
  {
    this.transform = transform;
  }

  @Override
  public final void read(final ParseContext ctx) throws IOException
  {
    try {
      stream = ctx.frames[ctx.depth].stream;
      // The start position is kept so writeData can rewrite the three bytes in place.
      position = stream.getPosition();
      count = stream.getUnsignedShort();
      // The unsigned byte is held in a short so values up to 255 stay positive.
      value = stream.getUnsignedByte();
    } catch (final IOException ioe) {
      throw new TransformException(ctx.toString(), ioe);
    }
  }

  @Override
  public final void writeData() throws IOException
  {
    // Write order and widths must match read, so the record keeps its size.
    stream.setPosition(position);
    ((WritableStream) stream).putUnsignedShort(count);
    ((WritableStream) stream).putUnsignedByte(value);
  }

  @Override
  public final Object clone()
  {
    try {
      final UShortUByteSlot r = (UShortUByteSlot) super.clone();
      // A clone drops the parse context but shares the stream and position with the original.
      r.context = null;
      return r;
    } catch (final CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void reset(final ParseContext ctx) throws IOException
  {
  }

  @Override
  public final void register(final ParseContext ctx) throws IOException
  {
    // The context is kept for later use; currentOwner must be non-null here.
    context = ctx;
    ctx.currentOwner.visitUShortUByteSlot(ctx.frames[ctx.depth].elementIndex, this);
  }

  @Override
  public final void unregister(final ParseContext ctx) throws IOException
  {
    context = ctx;
    ctx.currentOwner.endUShortUByteSlot(ctx.frames[ctx.depth].elementIndex);
  }

  public UShortUByteSlot()
  {
    this.transform = null;
  }

  @Override
  public final int process(final ParseContext ctx) throws IOException
  {
    return 0;
  }

  final Word8Transform transform;
  public ParseContext context;
  public RandomAccessReader stream;
  public long position;
}
