/*
 * Reads two unsigned 16-bit values, firstValue and count. step then runs a small state machine
 * that pushes one child frame for each unit of count, moves the stream to firstValue bytes past
 * the entry's start, and pushes one final frame. read must come first, because writeData and
 * step's last state depend on the startPosition it records. step keeps its progress in the frame's
 * state and counter fields, saving the outer counter before its loop and restoring it afterwards.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/** An offset and a count of repeated child elements. */
public final class PairEntry implements Cloneable, DataWriter, TtfStep
{
  final TtfTransform transform;
  public PairEntry(TtfTransform t) { this.transform=t; }
  public PairEntry() { this.transform=null; }

  public int firstValue;
  public int count;


  /** Context of the last enter or leave; cleared in clones. */
  public ParseContext context;

  public RandomAccessReader stream;
  public long startPosition;

  @Override
  public final void read(ParseContext ctx) throws IOException
  {
    try
    {
      stream = ctx.frames[ctx.depth].stream;
      startPosition = stream.getPosition();


        firstValue = stream.getUnsignedShort();
        count = stream.getUnsignedShort();


    }
    catch(IOException e)
    {
      throw new TransformException(ctx.toString(), e);
    }
  }

  @Override
  public final void writeData() throws IOException
  {
    stream.setPosition(startPosition);




        ((WritableStream) stream).putUnsignedShort(firstValue);
        ((WritableStream) stream).putUnsignedShort(count);

  }

  @Override
  public final Object clone()
  {
    try
    {
      PairEntry c = (PairEntry) super.clone();
      c.context = null;
      return c;
    }
    catch(CloneNotSupportedException e)
    {
      throw new Error("Can't happen???");  // shouldn't get here
    }
  }

  @Override
  public void assignVariable(ParseContext ctx) throws IOException { }

  @Override
  public final void enter(ParseContext ctx) throws IOException
  {
    this.context = ctx;
    ctx.visitor.visit(ctx.frames[ctx.depth].stepIndex, this);
  }

  @Override
  public final void leave(ParseContext ctx) throws IOException
  {
    this.context = ctx;
    ctx.visitor.leavePairEntry(ctx.frames[ctx.depth].stepIndex);
  }

  @Override
  public final int step(ParseContext ctx) throws IOException
  {
    // The loop continues while signal is negative and stops once some state sets a non-negative
    // signal, which step returns.
    int signal = -1;
    StepState f = ctx.frames[ctx.depth];
    f.advanced = false;
    while (signal < 0)
    {
      switch (f.state)
      {
        case 0:
          signal = 0;
          continue;

        // States 1 and 2 both begin the loop: the outer counter is saved and reset so this entry
        // can count its own children.
        case 1:
        case 2:
          f.savedCounter = f.counter;
          f.counter = 0;
          f.state = 4; continue;

        case 4:
          // With count 0 the loop ends here and no child is pushed. With count 3, one child is
          // pushed from state 4 and two from state 3, and the third return to state 3 raises
          // counter to 3 and moves on to state 5.
          if (f.counter == this.count) { f.counter = f.savedCounter; f.state = 5; continue; }
          f.state = 3;
          signal = ctx.pushFrame(105, ctx.transform.shortArrayRecord5);
          continue;

        case 3:
          f.counter++;
          if (f.counter == this.count) { f.counter = f.savedCounter; f.state = 5; continue; }
          f.state = 3;
          signal = ctx.pushFrame(105, ctx.transform.shortArrayRecord5);
          continue;

        // With startPosition 100 and firstValue 12 the stream is set to 112, so firstValue works
        // as an offset from the start of this entry.
        case 5:
          // Skips ahead from the end of this entry by firstValue minus 4, the four bytes of this
          // entry already read, before the final step; a firstValue below 4 moves backwards.
          f.stream.setPosition(startPosition+4+(firstValue-4));
          // The state is reset before the final push, so when that frame returns, state 0 ends the
          // step with signal 0.
          f.state = 0;
          signal = ctx.pushFrame(106, ctx.transform.subtableSelector);
          continue;

        // Any other state is reset to 0 and handled on the next pass of the loop.
        default:
          ctx.frames[ctx.depth].state = 0;
          continue;  // re-drive
      }
    }
    return signal;
  }
}
