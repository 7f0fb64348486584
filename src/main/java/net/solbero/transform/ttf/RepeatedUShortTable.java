/*
 * Reads a single unsigned 16-bit count, and step pushes the scriptOffsetTable step that many
 * times, one child frame per call. The frame's counter tracks the repetitions; it is saved on
 * entry and restored on exit, so it holds its earlier value again when the loop ends. writeData
 * writes the count back at the position read came from.
 */
package net.solbero.transform.ttf;

public final class RepeatedUShortTable
  implements java.lang.Cloneable, net.solbero.core.DataWriter, TtfStep
{
  final TtfTransform parent;
  public int scriptCount;

  public ParseContext context;
  public net.solbero.core.RandomAccessReader stream;
  public long offset;

  public RepeatedUShortTable(TtfTransform parent)
  {
    this.parent = parent;
  }

  public RepeatedUShortTable()
  {
    parent = null;
  }

  @Override
  public final void read(ParseContext inContext)
    throws java.io.IOException
  {
    try
      {
        stream = inContext.frames[inContext.depth].stream;
        offset = stream.getPosition();
        // Ranges from 0 to 65535 and bounds the repetition loop in step.
        scriptCount = stream.getUnsignedShort();
      }
    catch(java.io.IOException e)
      {
        throw new net.solbero.core.TransformException(inContext.toString(),
                                                      e);
      }
  }

  @Override
  public final void writeData()
    throws java.io.IOException
  {
    stream.setPosition(offset);
    ((net.solbero.core.WritableStream)stream).putUnsignedShort(scriptCount);
  }

  @Override
  public final Object clone()
  {
    try
      {
        RepeatedUShortTable result = (RepeatedUShortTable)super.clone();
        result.context = null;
        return result;
      }
    catch(java.lang.CloneNotSupportedException e)
      {
        throw new Error("Can't happen???");
      }
  }

  @Override
  public void assignVariable(ParseContext c)
    throws java.io.IOException
  {
  }

  @Override
  public final void enter(ParseContext context)
          throws java.io.IOException
  {
    this.context = context;
    context.visitor.visit(context.frames[context.depth].stepIndex, this);
  }

  @Override
  public final void leave(ParseContext context)
          throws java.io.IOException
  {
    this.context = context;
    context.visitor.leaveRepeatedUShortTable(context.frames[context.depth]
                                                 .stepIndex);
  }

  @Override
  public final int step(ParseContext context)
          throws java.io.IOException
  {
    int result = -1;
    StepState cs = context.frames[context.depth];
    cs.resetFlag = false;
    while(result < 0)
      {
        switch(cs.state)
          {
            case 0:
              result = 0;
              continue;
            case 1:
            case 2:
              // Saving counter first keeps whatever value the frame's counter held before this
              // loop started.
              cs.savedCounter = cs.counter;
              cs.counter = 0;
              cs.state = 4;
              continue;
            case 3:
              // Runs after a child frame and counts the child that just finished.
              cs.counter = cs.counter+1;
              break;
            case 4:
              break;
            default:
              context.frames[context.depth].state = 0;
              continue;
          }
        /* Stop after count repetitions and restore the saved counter. */
        if (cs.counter == scriptCount)
          {
            cs.counter = cs.savedCounter;
            cs.state = 0;
            continue;
          }
        // State 3 is set before pushing so the next call counts this child. For scriptCount 2, the
        // first call pushes with counter 0. The second increments to 1 and pushes. The third
        // increments to 2, restores the counter and returns 0. A count of 0 pushes nothing.
        cs.state = 3;
        result = context.pushFrame(114,
                                   context.transform.scriptOffsetTable);
      }
    return result;
  }

}
