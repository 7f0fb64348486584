package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamRange;
import net.solbero.core.TransformException;

/**
 * Block of data that is skipped, sized by an ancestor record
 */
public final class SkippedBlock
  implements Cloneable, DataWriter, TtfStep
{
  final TtfTransform transform;

  public StreamRange block;

  /** Parse context */
  public ParseContext context;

  public RandomAccessReader stream;
  public long streamPosition;

  public SkippedBlock(TtfTransform transform)
  {
    this.transform = transform;
  }

  /** Construct the element without transform. */
  public SkippedBlock()
  {
    transform = null;
  }

  @Override
  public final void read(ParseContext context) throws IOException
  {
    try
    {
      // The frame three levels up must hold an ImageFormatSelector step, which gives the block
      // size.
      stream = context.frames[context.depth].stream;

      streamPosition = stream.getPosition();

      /* Data block */
      block = new StreamRange(stream, stream.getPosition(),
        (int)((ImageFormatSelector)((context.frames[context.depth - 3]).step)).readImageSize(context, context.depth - 3));
      // The size is read twice and cast to int, so both calls must agree and the size must fit in
      // an int.
      stream.skip((int)((ImageFormatSelector)((context.frames[context.depth - 3]).step)).readImageSize(context, context.depth - 3));
    }
    catch (IOException e)
    {
      throw new TransformException(context.toString(), e);
    }
  }

  @Override
  public final void writeData() throws IOException
  {
    // Only repositions; the skipped bytes are left in place untouched.
    stream.setPosition(streamPosition);
  }

  /** Clone one instance of element */
  @Override
  public final Object clone()
  {
    try
    {
      SkippedBlock element = (SkippedBlock)super.clone();

      /* Default values */
      element.context = null;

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

    context.visitor.leaveSkippedBlock(context.frames[context.depth].stepIndex);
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
