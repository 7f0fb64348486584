/*
 * Chooses between two record layouts by a leading 16-bit format word, peeked without consuming it,
 * and pushes a child frame for the matching layout. read only remembers the start position and
 * writeData only seeks back there, so the record's bytes are handled by the child. In step, states
 * 1 and 2 peek the format, states 3 and 4 push the child, and state 0 finishes.
 */
package net.solbero.transform.ttf;

public final class PositionTransform implements java.lang.Cloneable, net.solbero.core.DataWriter, net.solbero.transform.ttf.TtfStep
{
  public net.solbero.transform.ttf.ParseContext context;

  public PositionTransform(net.solbero.transform.ttf.TtfTransform owner)
  {
    this.owner = owner;
  }

  public PositionTransform()
  {
    this.owner = null;
  }
  @Override
  public final void read(net.solbero.transform.ttf.ParseContext context) throws java.io.IOException
  {
    try
    {
      this.stream = context.frames[context.depth].stream;
      this.startPosition = this.stream.getPosition();
    }
    catch (java.io.IOException exception)
    {
      throw new net.solbero.core.TransformException(context.toString(), exception);
    }
  }
  @Override
  public final void writeData() throws java.io.IOException
  {
    this.stream.setPosition(this.startPosition);
  }
  @Override
  public final java.lang.Object clone()
  {
    try
    {
      PositionTransform clone = (PositionTransform)super.clone();
      clone.context = null;
      return clone;
    }
    catch (java.lang.CloneNotSupportedException e)
    {
      throw new java.lang.Error("Can't happen???");
    }
  }
  @Override
  public void assignVariable(net.solbero.transform.ttf.ParseContext context) throws java.io.IOException
  {
  }
  @Override
  public final void enter(net.solbero.transform.ttf.ParseContext context) throws java.io.IOException
  {
    this.context = context;
    context.visitor.visit(context.frames[context.depth].stepIndex, this);
  }
  @Override
  public final void leave(net.solbero.transform.ttf.ParseContext context) throws java.io.IOException
  {
    this.context = context;
    context.visitor.leavePositionTransform(context.frames[context.depth].stepIndex);
  }
  @Override
  public final int step(net.solbero.transform.ttf.ParseContext context) throws java.io.IOException
  {
    int step = -1;
    net.solbero.transform.ttf.StepState state = context.frames[context.depth];
    state.stepFlag = false;
    // The loop runs until a case sets step: 0 when done, or the result of pushFrame.
    while (step < 0)
    {
      switch (state.state)
      {

        default:
        {
          context.frames[context.depth].state = 0;
          break;
        }

        // Also reached for any format value other than 1 or 2, in which case no child is parsed at
        // all.
        case 0:
        {
          step = 0;
          break;
        }

        case 3:
        {
          // Resetting to 0 before the push means that when the child returns, the next call to
          // step finishes instead of pushing again.
          state.state = 0;
          step = context.pushFrame(102, context.transform.uShortArrayRecord3);
          break;
        }

        case 4:
        {
          state.state = 0;
          step = context.pushFrame(103, context.transform.uShortPairRecord2);
          break;
        }

        case 1:
        case 2:
        {
          // Both entry states go through the same format check.
          state.state = readNextState(context);
          break;
        }

      }
    }
    return step;
  }
  // Peeks at the format word without consuming it and picks the matching state
  private int readNextState(net.solbero.transform.ttf.ParseContext context) throws java.io.IOException
  {
    int nextState = 0;
    int lastSubrule = 0;
    long streamStart = context.frames[context.depth].stream.getPosition();
    context.frames[context.depth].stream.setPosition(streamStart + 0);
    int value = context.frames[context.depth].stream.getUnsignedShort();
    // The position is restored right after the read so that the chosen child sees the format word
    // as its own first field.
    context.frames[context.depth].stream.setPosition(streamStart);
    // Format 1 maps to state 3 and format 2 to state 4; any other value leaves nextState at 0.
    switch (value)
    {

      case 2:
      {
        nextState = 4;
        break;
      }

      case 1:
      {
        nextState = 3;
        break;
      }

    }
    return nextState;
  }
  final net.solbero.transform.ttf.TtfTransform owner;
  public long startPosition;
  public net.solbero.core.RandomAccessReader stream;
}
