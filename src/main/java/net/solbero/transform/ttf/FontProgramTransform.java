/*
 * Parses one 16-byte table record made of a four-character tag and three unsigned 32-bit values,
 * then descends into the table body that the record points to. read captures the tag and the
 * values. It treats the second value as the body's absolute offset and the third as its length,
 * wraps that span as tableRange and leaves the stream just after it. step swaps the frame onto
 * tableRange, pushes a length-limited child frame to parse the body, restores the outer stream
 * when control comes back, and finally moves the parent stream to the next record. writeData
 * rewrites the 16 header bytes in place.
 */
package net.solbero.transform.ttf;

public final class FontProgramTransform implements java.lang.Cloneable, net.solbero.core.DataWriter, net.solbero.transform.ttf.TtfStep
{
  public net.solbero.core.EncodedString tag;
  public long firstValue;
  public long secondValue;
  public long thirdValue;
  public net.solbero.core.RandomAccessReader tableRange;
  public long resumePosition;
  public net.solbero.transform.ttf.ParseContext context;

  public FontProgramTransform(net.solbero.transform.ttf.TtfTransform owner)
  {
    this.owner = owner;
  }

  public FontProgramTransform()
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
      this.tag = new net.solbero.core.EncodedString(this.stream, this.stream.getPosition(), 4L, 1, net.solbero.core.charmap.CharMaps.CODEPAGE_1252);
      firstValue = this.stream.getUnsignedInt();
      secondValue = this.stream.getUnsignedInt();
      thirdValue = this.stream.getUnsignedInt();
      // The second value is used as an absolute offset into the same stream, so read jumps away
      // from the record; step case 0 separately moves the parent frame's stream on to the next
      // record.
      this.resumePosition = secondValue;
      this.stream.setPosition(this.resumePosition);
      // tableRange covers thirdValue bytes from that offset; e.g. a second value of 512 and a
      // third of 64 give a range over bytes 512 to 575 and leave the stream at 576.
      this.tableRange = net.solbero.core.StreamFactory.createRange(this.stream, this.stream.getPosition(), thirdValue);
      this.stream.setPosition(this.stream.getPosition() + thirdValue);
    }
    catch (java.io.IOException exception)
    {
      // The failure is rethrown with the parse context's text so the location of the bad record
      // travels with the cause.
      throw new net.solbero.core.TransformException(context.toString(), exception);
    }
  }
  @Override
  public final void writeData() throws java.io.IOException
  {
    // Rewrites the tag and the three values at the offset they were read from, then leaves the
    // stream at the body offset; the body itself is not written here.
    this.stream.setPosition(this.startPosition);
    this.tag.write((net.solbero.core.WritableStream)this.stream);
    ((net.solbero.core.WritableStream)this.stream).putUnsignedInt(firstValue);
    ((net.solbero.core.WritableStream)this.stream).putUnsignedInt(secondValue);
    ((net.solbero.core.WritableStream)this.stream).putUnsignedInt(thirdValue);
    this.stream.setPosition(this.resumePosition);
  }
  @Override
  public final java.lang.Object clone()
  {
    try
    {
      // Shallow copy: tag and tableRange stay shared with the original, and only the context link
      // is dropped so the copy is not tied to a parse in progress.
      FontProgramTransform clone = (FontProgramTransform)super.clone();
      clone.context = null;
      return clone;
    }
    catch (java.lang.CloneNotSupportedException e)
    {
      // Unreachable in practice because the class implements Cloneable, so super.clone cannot
      // throw.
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
    context.visitor.leaveFontProgramTransform(context.frames[context.depth].stepIndex);
  }
  @Override
  public final int step(net.solbero.transform.ttf.ParseContext context) throws java.io.IOException
  {
    // step starts negative so the loop keeps switching states until a case yields a result: 0 when
    // this frame is done, or the value returned by a child push.
    int step = -1;
    net.solbero.transform.ttf.StepState state = context.frames[context.depth];
    state.stepFlag = false;
    while (step < 0)
    {
      switch (state.state)
      {

        default:
        {
          context.frames[context.depth].state = 0;
          break;
        }

        case 0:
        {
          // move the parent stream past this 16-byte table record
          context.frames[context.depth - 1].stream.setPosition(context.frames[context.depth - 1].baseOffset + 16);
          // The 16 is the 4-byte tag plus three 4-byte values; returning 0 ends this frame.
          step = 0;
          break;
        }

        case 3:
        {
          // back from the table body: restore the outer stream
          state.stream = state.savedStream;
          state.stream.setPosition(state.savedPosition);
          state.state = 0;
          break;
        }

        case 1:
        case 2:
        {
          // With no body range there is nothing to descend into, so the step goes straight to
          // finishing.
          if ((tableRange == null))
          {
            state.state = 0;
            break;
          }
          // parse the table body from its own range, remembering the outer stream
          state.savedStream = state.stream;
          state.savedPosition = state.stream.getPosition();
          state.stream = tableRange;
          state.stream.setPosition(context.frames[context.depth].baseOffset + 0);
          // State 3 is set before the push so that the next call, after the child returns,
          // restores the outer stream instead of descending again.
          state.state = 3;
          // Child 42 parses the body with intArrayRecord, limited to thirdValue bytes.
          step = context.pushFrameLimited(42, context.transform.intArrayRecord, (int)thirdValue);
          break;
        }

      }
    }
    return step;
  }
  public static boolean hasFontProgramTag(net.solbero.core.ParentedTransform owner, net.solbero.core.RandomAccessReader stream) throws java.io.IOException
  {
    long streamStart = stream.getPosition();
    int bits = 0, available = 0;
    try
    {
      // Reads four bytes at the current position and compares them with fpgm; the finally block
      // always puts the position back, and any IOException yields false instead of propagating.
      stream.setPosition(streamStart + 0);
      boolean result = true;
      result &= new net.solbero.core.EncodedString(stream, stream.getPosition(), 4L, 1, net.solbero.core.charmap.CharMaps.CODEPAGE_1252).equals("fpgm");
      return result;
    }
    catch (java.io.IOException exception)
    {
    }
    finally
    {
      stream.setPosition(streamStart);
    }
    return false;
  }
  final net.solbero.transform.ttf.TtfTransform owner;
  public long startPosition;
  public net.solbero.core.RandomAccessReader stream;
}
