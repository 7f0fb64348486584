/*
 * Reads an unsigned 16-bit count, then runs a resumable state machine. It begins that many child
 * records of one kind, then as many of a second kind as the parent frame's length gives. read
 * stores the count as the next frame's limit and marks the current frame ready with zero length.
 * process is called repeatedly, and each call either starts one child through context.beginFrame
 * or returns 0 once both runs are done. writeData rewrites only the count, at the start offset
 * read saved.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class CountRecord2
  implements Cloneable, DataWriter, Word8Record
{
  final Word8Transform transform;
  public int
    value;
  public ParseContext
    parentRecord;
  public RandomAccessReader stream;
  public long
    recordStart;

  public CountRecord2
    (Word8Transform transform)
  {
    this.transform = transform;
  }

  public CountRecord2()
  {
    this.transform = null;
  }

  @Override
  public final void read
    (ParseContext context)
      throws IOException
  {
    try
    {
      this.stream = context.frames[context.depth].stream;
      this.recordStart = this.stream.getPosition();
      this.value = this.stream.getUnsignedShort();
      // The count becomes the limit of the frame one level deeper, so frames must have a slot at
      // depth + 1.
      context.frames[context.depth + 1].limit = this.value;
      context.frames[context.depth].length = 0;
      context.frames[context.depth].ready = true;
    }
    catch (IOException ex)
    {
      throw new TransformException(context.toString(), ex);
    } /*catch */
  } /*read */

  @Override
  public void reset
      (ParseContext context)
      throws IOException
    {
    }

  @Override
  public final int process
      (ParseContext context)
      throws IOException
    {
      // The loop repeats while returnValue is negative, so steps that only update counters (state
      // 6, the default, and a finished run) pass straight on within one call. Only case 0 and the
      // beginFrame calls assign a result.
      int returnValue = -1;
      ParseFrame frame = context.frames[context.depth];
      frame.finished = false;
      while (returnValue < 0)
      {
        switch (frame.state)
        {
          case 0:
          {
            returnValue = 0;
          } /*case */
          break;

          case 1:
          case 2:
          case 3:
          {
            // The frame's own counter is kept in savedCounter during each run and restored when
            // the run ends, because the same field counts children here.
            frame.savedCounter = frame.counter;
            frame.counter = 0;
            frame.state = 5;
          } /*case */
          // and fall through
          case 5:
          {
            // Worked example: with limit 2 and parent length 1, calls start in states 1, 4, 4 and
            // 7. The first two calls start flagRecord2 children. The third passes through 6 and 8
            // to start one extendedFlagsRecord child, and the fourth returns 0. A limit of 0 goes
            // straight to state 6 without starting any child.
            if (frame.counter == context.frames[context.depth].limit)
            {
              frame.counter = frame.savedCounter;
              frame.state = 6;
              continue;
            } /*if */
            frame.state = 4;
            returnValue = context.beginFrame(64 + 0x14, context.transform.flagRecord2);
          } /*case */
          break;

          case 4:
          {
            ++frame.counter;
            if (frame.counter == context.frames[context.depth].limit)
            {
              frame.counter = frame.savedCounter;
              frame.state = 6;
              continue;
            } /*if */
            frame.state = 4;
            returnValue = context.beginFrame(64 + 0x14, context.transform.flagRecord2);
          } /*case */
          break;

          case 8:
          {
            // This second run compares against the length of the frame one level up, not the count
            // that read stored.
            if (frame.counter == context.frames[context.depth - 0 - 1].length)
            {
              frame.counter = frame.savedCounter;
              frame.state = 0;
              continue;
            } /*if */
            frame.state = 7;
            returnValue = context.beginFrame(64 + 0x15, context.transform.extendedFlagsRecord);
          } /*case */
          break;

          case 6:
          {
            frame.savedCounter = frame.counter;
            frame.counter = 0;
            frame.state = 8;
          } /*case */
          continue;

          case 7:
          {
            ++frame.counter;
            if (frame.counter == context.frames[context.depth - 0 - 1].length)
            {
              frame.counter = frame.savedCounter;
              frame.state = 0;
              continue;
            } /*if */
            frame.state = 7;
            returnValue = context.beginFrame(64 + 0x15, context.transform.extendedFlagsRecord);
          } /*case */
          break;

          default:
          {
            // An unknown state is reset to 0; returnValue is still negative, so the next pass
            // through the loop returns 0.
            context.frames[context.depth].state = 0;
          } /*default */
          break;

        } /*switch */
      } /*while */
      return(returnValue);
    } /*process */

  @Override
  public final void writeData()
    throws IOException
  {
    // Only the count is rewritten; if the number of children changes, value must be updated before
    // this call.
    this.stream.setPosition(this.recordStart);
    ((WritableStream)this.stream).putUnsignedShort(this.value);
  } /*writeData */

  @Override
  public final Object clone()
  {
    try
    {
      CountRecord2 clone = (CountRecord2)super.clone();
      clone.parentRecord = null;
      return(clone);
    }
    catch (CloneNotSupportedException ex)
    {
      throw new Error("Can't happen???");
    } /*catch */
  } /*clone */

  @Override
  public final void register
    (ParseContext context)
      throws IOException
  {
    this.parentRecord = context;
    context.currentOwner.visitCountRecord2(context.frames[context.depth].elementIndex, this);
  } /*register */

  @Override
  public final void unregister
    (ParseContext context)
      throws IOException
  {
    this.parentRecord = context;
    context.currentOwner.endCountRecord2(context.frames[context.depth].elementIndex);
  } /*unregister */

} /*CountRecord2 */
