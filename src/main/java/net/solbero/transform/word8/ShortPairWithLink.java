/*
 * Reads two unsigned shorts and then drives the parsing of nested child frames through a resumable
 * state machine. read copies the first short into the limit of the next deeper frame and resets
 * this frame's count. process first loops child frames until this frame's index reaches its limit.
 * Then, for as many rounds as the parent frame's count, it runs a series of marker-prefixed frames
 * followed by one flags frame. A non-negative beginFrame result returns from process, and
 * frame.state resumes the walk on the next call.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/** Two unsigned shorts; the first sets the child frame's limit. */
public final class ShortPairWithLink implements Cloneable, DataWriter, Word8Record {
  @Override
  public final void read(final ParseContext context) throws IOException {
    try {
      stream = context.frames[context.depth].stream;
      offset = stream.getPosition();
      first = stream.getUnsignedShort();
      // Set during read, before any child is parsed, so the next deeper frame starts with its
      // bound.
      context.frames[context.depth + 1].limit = first;
      second = stream.getUnsignedShort();
      // This frame's count restarts at 0 and is marked as set.
      context.frames[context.depth].count = 0;
      context.frames[context.depth].countInitialized = true;
    } catch (IOException e) {
      throw new TransformException(context.toString(), e);
    }
  }

  @Override
  public final void writeData() throws IOException {
    stream.setPosition(offset);
    ((WritableStream)stream).putUnsignedShort(first);
    ((WritableStream)stream).putUnsignedShort(second);
  }

  @Override
  public final Object clone() {
    try {
      final ShortPairWithLink clone = (ShortPairWithLink) super.clone();
      clone.context = null;
      return clone;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void reset(final ParseContext context) throws IOException {
  }

  @Override
  public final void register(final ParseContext context) throws IOException {
    this.context = context;
    context.currentOwner.visitShortPairWithLink(
        context.frames[context.depth].elementIndex,
        this
        );
  }

  @Override
  public final void unregister(final ParseContext context) throws IOException {
    this.context = context;
    context.currentOwner.endShortPairWithLink(
        context.frames[context.depth].elementIndex
        );
  }

  @Override
  public final int process(final ParseContext context) throws IOException {
    // -1 means keep stepping. Any non-negative value, from state 0 or from beginFrame, ends this
    // call.
    int retVal = -1;
    final ParseFrame frame = context.frames[context.depth];
    frame.suspended = false;
    while (retVal < 0) {
    switch (frame.state) {
    case 0:
    {

      retVal = 0;
      break;
    }
    case 1:
    case 2:
    case 3:
    {
      // States 1-3 all enter the first loop. The outer index is saved so that frame.index can
      // serve as the loop counter.
      frame.savedIndex = frame.index;
      frame.index = 0;

      frame.state = 5;

      break;
    }
    case 4:
    {
      // Reached on resume after a child frame: advance the counter and fall through to the limit
      // check.
      frame.index += 1;
    }
    case 5:
    {
      

      // Compared with ==, so a limit of 0 skips the loop entirely.
      if (frame.index == context.frames[context.depth].limit) {
        frame.index = frame.savedIndex;
        frame.state = 6;
        break;
      } else {

      frame.state = 4;
      retVal = context.beginFrame(84,
          context.transform.extendedRecord2
      );
      break;
      }
    }
    case 6:
    {
      frame.savedIndex = frame.index;
      frame.index = 0;

      frame.state = 8;

      break;
    }
    case 7:
    {
      frame.index += 1;
    }
    case 8:
    {
      

      // The second loop is bounded by the count of the frame one level up; a count of 0 ends it at
      // once and returns to state 0.
      if (frame.index == context.frames[context.depth - 0 - 1].count) {
        frame.index = frame.savedIndex;
        frame.state = 0;
        break;
      }
    }
    case 9:
    {
      // A separate slot keeps the loop index while the marker run counts from 0.
      frame.savedMarkerIndex = frame.index;
      frame.index = 0;

      frame.state = 11;

      break;
    }
    case 10:
    {
      frame.index += 1;
    }
    case 11:
    {
      

      // Each true result starts another uByteTransform frame, and state 10 returns here
      // afterwards.
      if (UByteTransform.hasMarkerByte(context.transform, frame.stream)) {
        frame.state = 10;
        retVal = context.beginFrame(89,
            context.transform.uByteTransform
        );
        break;
      } else {

      frame.index = frame.savedMarkerIndex;
      frame.state = 12;
      break;
      }
    }
    case 12:
    {

      // After the marker run, one flags frame is started; state 7 then advances the outer counter
      // and rechecks the count.
      frame.state = 7;
      retVal = context.beginFrame(85,
          context.transform.bitPackedFlagsTransform
      );
      break;
    }
    default:
      // Unknown states fall back to 0. Because retVal is still -1, the loop then returns 0.
      context.frames[context.depth].state = 0;
    }
    }
    return retVal;
  }

  final Word8Transform transform;
  public ShortPairWithLink(Word8Transform transform) {
    this.transform = transform;
  }

  public ShortPairWithLink() {
    transform = null;
  }

  public int first;
  public int second;
  public ParseContext context;
  public RandomAccessReader stream;
  public long offset;
}
