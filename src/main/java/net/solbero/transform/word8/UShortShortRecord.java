package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class UShortShortRecord implements Cloneable, DataWriter, Word8Record
{
  public int count;
  public short flags;

  public UShortShortRecord(final Word8Transform transform)
  {
    this.transform = transform;
  }

  @Override
  public final void read(final ParseContext ctx) throws IOException
  {
    try {
      stream = ctx.frames[ctx.depth].stream;
      // The start position is kept so writeData can seek back and overwrite the same four bytes in
      // place.
      position = stream.getPosition();
      count = stream.getUnsignedShort();
      // The second field is read signed, unlike the first; writeData must keep this pairing of
      // getShort and putShort.
      flags = stream.getShort();
    } catch (final IOException ioe) {
      // Any read failure is rethrown with the context text so the failing record can be located.
      throw new TransformException(ctx.toString(), ioe);
    }
  }

  @Override
  public final void writeData() throws IOException
  {
    // Fields are written back in read order and at the same widths, so the record keeps its size;
    // the cast needs the reader to be writable.
    stream.setPosition(position);
    ((WritableStream) stream).putUnsignedShort(count);
    ((WritableStream) stream).putShort(flags);
  }

  @Override
  public final Object clone()
  {
    try {
      final UShortShortRecord r = (UShortShortRecord) super.clone();
      // A clone drops the parse context but shares the stream and position, so writing a clone
      // overwrites the original's bytes.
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
    // The context is kept for later use; currentOwner must be non-null here, unlike the array
    // records.
    context = ctx;
    ctx.currentOwner.visitUShortShortRecord(ctx.frames[ctx.depth].elementIndex, this);
  }

  @Override
  public final void unregister(final ParseContext ctx) throws IOException
  {
    context = ctx;
    ctx.currentOwner.endUShortShortRecord(ctx.frames[ctx.depth].elementIndex);
  }

  public UShortShortRecord()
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
