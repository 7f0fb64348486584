package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Two short fields, the second giving the repeat count of the child rows
 */
public final class ShortPairTable
  implements Cloneable, DataWriter, TtfStep
{
  final TtfTransform transform;

  public int firstField;
  public int countField;

  /** Parse context */
  public ParseContext context;

  public RandomAccessReader stream;
  public long streamPosition;

  public ShortPairTable(TtfTransform transform)
  {
    this.transform = transform;
  }

  /** Construct the element without transform. */
  public ShortPairTable()
  {
    transform = null;
  }

  @Override
  public final void read(ParseContext context) throws IOException
  {
    try
    {
      stream = context.frames[context.depth].stream;

      streamPosition = stream.getPosition();

      /* First short field */
      firstField = stream.getUnsignedShort();

      /* Repeat count */
      countField = stream.getUnsignedShort();

      /* Calculated limit value for repeating elements */
      context.frames[context.depth + 1].repeatLimit = countField;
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

    /* First short field */
    ((WritableStream)stream).putUnsignedShort(firstField);

    /* Repeat count */
    ((WritableStream)stream).putUnsignedShort(countField);
  }

  /** Clone one instance of element */
  @Override
  public final Object clone()
  {
    try
    {
      ShortPairTable element = (ShortPairTable)super.clone();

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

    context.visitor.leaveShortPairTable(context.frames[context.depth].stepIndex);
  }

  /** Perform one step action of parsing, returning 0 when the element
      is finished or the result of the pushed frame */
  @Override
  public final int step(ParseContext context) throws IOException
  {
    StepState s;

    int yieldState = -1;

    s = context.frames[context.depth];
    s.resumed = false;

    // A negative yieldState means keep stepping; pushing a row or finishing yields a value 0 or
    // above.
    while (yieldState < 0)
    {
      switch (s.state)
      {
      case 0:
        yieldState = 0;
        continue;

      case 1:
      case 2:
      // Saves the outer index so it can be restored once the rows are done.
      case 3:
        /* Start the loop */
        s.savedIndex = s.index;
        s.index = 0;
        s.state = 5;
        continue;

      // Resumed after a row finished, so advance to the next row.
      case 4:
        s.index++;
        break;

      case 5:
        break;

      default:
        {
          context.frames[context.depth].state = 0;
          continue;
        }
      }

      /* Until loop exit condition */
      if (s.index == context.frames[context.depth].repeatLimit)
      {
        /* Loop limit reached */
        s.index = s.savedIndex;

        s.state = 0;
        continue;
      }

      /* Repeat element */
      s.state = 4;
      yieldState =
        context.pushFrame(44, context.transform.uShortPairRecord);
    }

    return yieldState;
  }

}
