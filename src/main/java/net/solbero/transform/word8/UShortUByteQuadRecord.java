package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class UShortUByteQuadRecord implements Cloneable, DataWriter, Word8Record
{
  public int count;
  public short kind;
  public short mode;
  public int extra;

  public UShortUByteQuadRecord(final Word8Transform transform)
  {
    this.transform = transform;
  }

  @Override
  public final void read(final ParseContext ctx) throws IOException
  {
    try {
      stream = ctx.frames[ctx.depth].stream;
      // The start position is kept so writeData can rewrite all six bytes in place: two, one, one,
      // then two.
      position = stream.getPosition();
      count = stream.getUnsignedShort();
      kind = stream.getUnsignedByte();
      mode = stream.getUnsignedByte();
      // The byte fields are unsigned, so they land in shorts to hold values up to 255.
      extra = stream.getUnsignedShort();
    } catch (final IOException ioe) {
      throw new TransformException(ctx.toString(), ioe);
    }
  }

  @Override
  public final void writeData() throws IOException
  {
    // Write order and widths must match read exactly, otherwise the following data shifts.
    stream.setPosition(position);
    ((WritableStream) stream).putUnsignedShort(count);
    ((WritableStream) stream).putUnsignedByte(kind);
    ((WritableStream) stream).putUnsignedByte(mode);
    ((WritableStream) stream).putUnsignedShort(extra);
  }

  @Override
  public final Object clone()
  {
    try {
      final UShortUByteQuadRecord r = (UShortUByteQuadRecord) super.clone();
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
    ctx.currentOwner.visitUShortUByteQuadRecord(ctx.frames[ctx.depth].elementIndex, this);
  }

  @Override
  public final void unregister(final ParseContext ctx) throws IOException
  {
    context = ctx;
    ctx.currentOwner.endUShortUByteQuadRecord(ctx.frames[ctx.depth].elementIndex);
  }

  public UShortUByteQuadRecord()
  {
    this.transform = null;
  }

  @Override
  public final int process(final ParseContext ctx) throws IOException
  {
    int result = -1;
    final ParseFrame p = ctx.frames[ctx.depth];
    // The frame flag is cleared on every call, before the state is examined.
    p.flag = false;
    // Loop until the frame state yields a result; states 1-3 descend into a child record
    while(result < 0) {
      // State 0 ends the loop with 0; unknown states fall back to 0, so the loop always ends
      // within two passes.
      switch(p.state) {
      case 0:
        result = 0;
        break;
      case 1:
      case 2:
      case 3:
        // The state is reset before descending, so returning to this frame finishes with 0 rather
        // than descending again.
        p.state = 0;
        result = ctx.beginFrame(182, ctx.transform.packedTimestamp);
        break;
      default:
        ctx.frames[ctx.depth].state = 0;
      }
    }
    return result;
  }

  final Word8Transform transform;
  public ParseContext context;
  public RandomAccessReader stream;
  public long position;
}
