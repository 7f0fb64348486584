package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Conditional field of either short or long size
 */
public final class ConditionalFieldsTable
  implements Cloneable, DataWriter, TtfStep
{
  final TtfTransform transform;

  /**
   * Both IDs are unsigned 16-bit values read in this order.
   */
  public int platformId;
  public int encodingId;

  public long longValue;
  public boolean hasLongValue;

  public int shortValue;
  public boolean hasShortValue;

  /** Parse context */
  public ParseContext context;

  public RandomAccessReader stream;
  public long streamPosition;

  public ConditionalFieldsTable(TtfTransform transform)
  {
    this.transform = transform;
  }

  /** Construct the element without transform. */
  public ConditionalFieldsTable()
  {
    transform = null;
  }

  @Override
  public final void read(ParseContext context) throws IOException
  {
    try
    {
      // Reads from the current frame's stream; the parent frame at depth - 1 must hold a
      // GlyphHeader step or the casts below fail.
      stream = context.frames[context.depth].stream;

      streamPosition = stream.getPosition();

      /* Platform ID */
      platformId = stream.getUnsignedShort();

      /* Encoding ID */
      encodingId = stream.getUnsignedShort();

      /* Long value, present when the parent uses long offsets */
      if (((GlyphHeader)((context.frames[context.depth - 1]).step)).getLongOffsets(context, context.depth - 1))
      {
        // Exactly one of the long and short values is read, chosen by the same parent flag, so the
        // two "has" flags are always opposite after read.
        longValue = stream.getUnsignedInt();
        hasLongValue = true;
      } else hasLongValue = false;

      /* Short value, present otherwise */
      if (!((GlyphHeader)((context.frames[context.depth - 1]).step)).getLongOffsets(context, context.depth - 1))
      {
        shortValue = stream.getUnsignedShort();
        hasShortValue = true;
      } else hasShortValue = false;
    }
    catch (IOException e)
    {
      throw new TransformException(context.toString(), e);
    }
  }

  @Override
  public final void writeData() throws IOException
  {
    // writeData emits only the variant that was read, keeping the record at 8 or 6 bytes as
    // parsed.
    stream.setPosition(streamPosition);

    /* Platform ID */
    ((WritableStream)stream).putUnsignedShort(platformId);

    /* Encoding ID */
    ((WritableStream)stream).putUnsignedShort(encodingId);

    if (hasLongValue)
    {
      ((WritableStream)stream).putUnsignedInt(longValue);
    }

    if (hasShortValue)
    {
      ((WritableStream)stream).putUnsignedShort(shortValue);
    }
  }

  /** Clone one instance of element */
  @Override
  public final Object clone()
  {
    try
    {
      ConditionalFieldsTable element = (ConditionalFieldsTable)super.clone();

      /* Default values */
      element.context = null;

      // All fields are primitives, so the shallow copy is complete apart from clearing the
      // context.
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

    context.visitor.leaveConditionalFieldsTable(context.frames[context.depth].stepIndex);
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
