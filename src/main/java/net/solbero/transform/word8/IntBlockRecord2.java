package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class IntBlockRecord2 implements Cloneable, DataWriter, Word8Record
{
  public int id;
  public int width;
  public short flag;
  public int offsetA;
  public int offsetB;
  public int offsetC;

  public IntBlockRecord2(final Word8Transform transform)
  {
    this.transform = transform;
  }

  @Override
  public final void read(final ParseContext ctx) throws IOException
  {
    try {
      stream = ctx.frames[ctx.depth].stream;
      // Layout is int, int, short, int, int, int: 22 bytes from this position, all written back in
      // place by writeData.
      position = stream.getPosition();
      id = stream.getInt();
      width = stream.getInt();
      flag = stream.getShort();
      offsetA = stream.getInt();
      offsetB = stream.getInt();
      offsetC = stream.getInt();
    } catch (final IOException ioe) {
      throw new TransformException(ctx.toString(), ioe);
    }
  }

  @Override
  public final void writeData() throws IOException
  {
    // Write order and widths must match read exactly; the short at byte 8 is the one checkFlag
    // looks at.
    stream.setPosition(position);
    ((WritableStream) stream).putInt(id);
    ((WritableStream) stream).putInt(width);
    ((WritableStream) stream).putShort(flag);
    ((WritableStream) stream).putInt(offsetA);
    ((WritableStream) stream).putInt(offsetB);
    ((WritableStream) stream).putInt(offsetC);
  }

  @Override
  public final Object clone()
  {
    try {
      final IntBlockRecord2 r = (IntBlockRecord2) super.clone();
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
    ctx.currentOwner.visitIntBlockRecord2(ctx.frames[ctx.depth].elementIndex, this);
  }

  @Override
  public final void unregister(final ParseContext ctx) throws IOException
  {
    context = ctx;
    ctx.currentOwner.endIntBlockRecord2(ctx.frames[ctx.depth].elementIndex);
  }

  public IntBlockRecord2()
  {
    this.transform = null;
  }

  @Override
  public final int process(final ParseContext ctx) throws IOException
  {
    return 0;
  }

  // Peeks at the short 8 bytes ahead; the stream position is restored afterwards
  public static boolean checkFlag(final ParentedTransform parent, final RandomAccessReader stream) throws IOException
  {
    final long startPos = stream.getPosition();
    boolean flag = true;
    int count = 0;
    int remaining = 0;
    try {
      // Skips the two leading ints (4 + 4 bytes) to reach the short field.
      stream.setPosition(startPos + 8);
      // Only a non-zero short gives true; a zero value gives false.
      flag &= stream.getShort() != 0;
      return flag;
    }

    catch (final IOException ioe) {
      // A short or unreadable stream is treated as a false check rather than an error.
      return false;
    }

    finally {
      // Runs on every path, so callers see the stream where it was before the check.
      stream.setPosition(startPos);
    }
  }

  final Word8Transform transform;
  public ParseContext context;
  public RandomAccessReader stream;
  public long position;
}
