package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Marker that only records the current stream position
 */
public final class PositionMarker
  implements Cloneable, DataWriter, TtfStep
{
  final TtfTransform transform;


  /** Parse context */
  public ParseContext context;

  public RandomAccessReader stream;
  public long streamPosition;

  public PositionMarker(TtfTransform transform)
  {
    this.transform = transform;
  }

  /** Construct the element without transform. */
  public PositionMarker()
  {
    transform = null;
  }

  @Override
  public final void read(ParseContext context) throws IOException
  {
    try
    {
      stream = context.frames[context.depth].stream;

      // Records only the position; nothing is consumed, so the following element starts at the
      // same offset.
      streamPosition = stream.getPosition();
    }
    catch (IOException e)
    {
      throw new TransformException(context.toString(), e);
    }
  }

  @Override
  public final void writeData() throws IOException
  {
    // Nothing to write, so writing just restores the recorded position for later elements.
    stream.setPosition(streamPosition);

  }

  /** Clone one instance of element */
  @Override
  public final Object clone()
  {
    try
    {
      PositionMarker element = (PositionMarker)super.clone();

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

    context.visitor.leavePositionMarker(context.frames[context.depth].stepIndex);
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
