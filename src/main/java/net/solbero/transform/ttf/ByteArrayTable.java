package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Two version fields followed by a counted byte array
 */
public final class ByteArrayTable
  implements Cloneable, DataWriter, TtfStep
{
  /**
   * Null only when built with the no-argument constructor; nothing in this class reads it.
   */
  final TtfTransform transform;

  public int majorVersion;
  public int minorVersion;

  public long entryCount;
  public int [] entries;

  /** Parse context */
  public ParseContext context;

  public RandomAccessReader stream;
  public long streamPosition;

  public ByteArrayTable(TtfTransform transform)
  {
    this.transform = transform;
  }

  /** Construct the element without transform. */
  public ByteArrayTable()
  {
    transform = null;
  }

  @Override
  public final void read(ParseContext context) throws IOException
  {
    try
    {
      // Each read binds to the stream of the current frame, and writeData later writes back into
      // that same stream at the same position.
      stream = context.frames[context.depth].stream;

      streamPosition = stream.getPosition();

      /* Version */
      majorVersion = stream.getUnsignedShort();
      minorVersion = stream.getUnsignedShort();

      /* Entry count */
      entryCount = stream.getUnsignedInt();

      // The count is an unsigned 32-bit value, so without this cap a file could demand a
      // multi-gigabyte allocation; the cap also keeps the int cast below from overflowing.
      if (entryCount > 100000)
        throw new TransformException("Attempted to allocate an array of " +
          entryCount +
          " items. The limit is 100000 items");

      /* Values */
      entries = new int[(int)entryCount];

      // Each entry is one unsigned byte widened to int, so values stay in 0..255.
      for (int i = 0; i < entries.length; i ++)
      {
        entries[i] = stream.getUnsignedByte();
      }
    }
    catch (IOException e)
    {
      throw new TransformException(context.toString(), e);
    }
  }

  @Override
  public final void writeData() throws IOException
  {
    // Rewrites in place at the recorded start, so the byte layout must match what read consumed.
    stream.setPosition(streamPosition);

    /* Version */
    ((WritableStream)stream).putUnsignedShort(majorVersion);
    ((WritableStream)stream).putUnsignedShort(minorVersion);

    ((WritableStream)stream).putUnsignedInt(entryCount);
    for (int i = 0; i < entries.length; i ++)
    {
      ((WritableStream)stream).putUnsignedByte((short)entries[i]);
    }
  }

  /** Clone one instance of element */
  @Override
  public final Object clone()
  {
    try
    {
      ByteArrayTable element = (ByteArrayTable)super.clone();

      /* Default values */
      element.context = null;

      // The array is copied so a clone can be edited without changing the original's entries.
      element.entries =
        (entries == null) ? null : entries.clone();

      return element;
    }
    catch (CloneNotSupportedException e)
    {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void assignVariable(ParseContext context) throws IOException
  {
    /* The parent ends after its offset plus this table's 8-byte header
       and its entries */
    context.frames[context.depth - 1].sigCountValue =
      ((DsigSignatureEntry)context.frames[context.depth - 1].step).getSigCount(context, context.depth - 1) +
      (entryCount + 8);

    // Marks the parent's extent as fixed once computed, for example offset 100 with 20 entries
    // gives an end of 128.
    context.frames[context.depth - 1].hasCount = true;
  }


  /** Enter into the element and allow the visitor to observe */
  @Override
  public final void enter(ParseContext context) throws IOException
  {
    this.context = context;

    context.visitor.visit(context.frames[context.depth].stepIndex, this);
  }

  /** Leave from the element and allow the visitor to observe */
  @Override
  public final void leave(ParseContext context) throws IOException
  {
    this.context = context;

    context.visitor.leaveByteArrayTable(context.frames[context.depth].stepIndex);
  }

  /** Perform one step action of parsing, returning 0 when the element
      is finished */
  @Override
  public final int step(ParseContext context) throws IOException
  {
    // Has no child elements, so parsing finishes in one step.
    return 0;
  }
}
