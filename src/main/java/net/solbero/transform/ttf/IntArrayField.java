package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Integer array when limit is given in upper record
 */
public final class IntArrayField
  implements Cloneable, DataWriter, TtfStep
{
  final TtfTransform transform;

  public int [] values;

  /** Parse context */
  public ParseContext context;

  public RandomAccessReader stream;
  public long streamPosition;

  public IntArrayField(TtfTransform transform)
  {
    this.transform = transform;
  }

  /** Construct the element without transform. */
  public IntArrayField()
  {
    transform = null;
  }

  @Override
  public final void read(ParseContext context) throws IOException
  {
    try
    {
      // The parent frame at depth - 1 must hold a GlyphHeader step, which supplies the element
      // count.
      stream = context.frames[context.depth].stream;

      streamPosition = stream.getPosition();

      /* Values */
      if (((GlyphHeader)((context.frames[context.depth - 1]).step)).getStringsLength(context, context.depth - 1) > 100000)
        throw new TransformException("Attempted to allocate an array of " +
          ((GlyphHeader)((context.frames[context.depth - 1]).step)).getStringsLength(context, context.depth - 1) +
          " items. The limit is 100000 items");

      values = new int[(int)((GlyphHeader)((context.frames[context.depth - 1]).step)).getStringsLength(context, context.depth - 1)];

      for (int i = 0; i < values.length; i ++)
      {
        // Each value is one unsigned byte, so values stay in 0..255.
        values[i] = stream.getUnsignedByte();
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
    stream.setPosition(streamPosition);

    /* Stream primitive values */
    for (int i = 0; i < values.length; i ++)
    {
      ((WritableStream)stream).putUnsignedByte((short)values[i]);
    }
  }

  /** Clone one instance of element */
  @Override
  public final Object clone()
  {
    try
    {
      IntArrayField element = (IntArrayField)super.clone();

      /* Default values */
      element.context = null;

      // The array is copied so a clone does not share values with the original.
      element.values =
        (values == null) ? null : values.clone();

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

    context.visitor.leaveIntArrayField(context.frames[context.depth].stepIndex);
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
