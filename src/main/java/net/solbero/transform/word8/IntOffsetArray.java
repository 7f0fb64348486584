/*
 * Reads itemCount+1 unsigned 32-bit values, with itemCount derived from the frame's coded value,
 * and writes them back in place. process then starts one flagsAndShortRecord child frame per item,
 * using the limit that read stores on the frame at depth+1.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.TransformException;

//
/// An array of 32-bit offsets within a stream
//
public final class IntOffsetArray implements Cloneable, net.solbero.core.DataWriter, Word8Record {
  public IntOffsetArray(Word8Transform transform) {
    this.transform = transform;
  }

  public IntOffsetArray() {
    transform = null;
  }

  @Override
  final public void read(ParseContext context) throws IOException {
    try {
      stream = context.frames[context.depth].stream;
      startPosition = stream.getPosition();
      // Integer division: codedValue 60 gives (60 − 4) / 14 = 4 items and 5 offsets, while values
      // from 4 to 17 give 0 items but still one offset.
      itemCount = (context.frames[context.depth].codedValue    -    4) /    14;
      // The limit is set before the size check, so it stays set even when the check throws.
      context.frames[context.depth + 1].limit = itemCount;
      // The cap applies to itemCount+1, so at most 99,999 items are accepted.
      if (itemCount + 1 > 100000)
        throw new TransformException("Attempted to allocate an array of " + (itemCount + 1) + " items. The limit is " + 100000 + " items");
      offsets = new long[(int) (itemCount + 1)];
      for (int i = 0; i < offsets.length; i ++)
        offsets[i] =     stream.getUnsignedInt();
    } catch (IOException ex) {
      throw new TransformException(context.toString(), ex);
    }
  }


  @Override
  final public void writeData() throws IOException {
    // Writes back in place over the bytes read, so the stream must be the same one that read()
    // positioned and must also be a WritableStream.
    stream.setPosition(startPosition);
    for (int i = 0; i < offsets.length; i ++)
      ((net.solbero.core.WritableStream) stream).putUnsignedInt    (offsets[i]);
  }

  @Override
  final public Object clone() {
    try {
      IntOffsetArray copy;
      copy = (IntOffsetArray) super.clone();
      copy.context = null;
      // The array is copied, so the clone's offsets can change without touching this record's.
      copy.offsets = (offsets == null ? null : offsets.clone());
      return copy;
    } catch (CloneNotSupportedException ex) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void reset(ParseContext context) throws IOException {
  }

  @Override
  final public void register(ParseContext context) throws IOException {
    this.context = context;
    context.currentOwner.visitIntOffsetArray(context.frames[context.depth].elementIndex, this);
  }

  @Override
  final public void unregister(ParseContext context) throws IOException {
    this.context = context;
    context.currentOwner.endIntOffsetArray(context.frames[context.depth].elementIndex);
  }

  @Override
  final public int process(ParseContext context) throws IOException {
    int result = -1;
    ParseFrame frame = (context.frames[context.depth]);
    frame.ready = false;
    ScheduleLoop :
    while (result < 0) switch (frame.state) {
      case 0:
        result = 0;
        break;        // finished successfully
      case 1:
      case 2:
      case 3:
        // start iterating from the first item
        frame.savedCount = frame.count;
        // The count held on entry is restored when the loop ends, so it survives the iteration.
        frame.count = 0;
        frame.state=5;
        continue  ScheduleLoop;

      case 4:   // advance to the next item
        frame.count++;
      // Case 4 falls through to here after incrementing count.
      case 5:
        // With limit 2, counts 0 and 1 each start a child frame, and the third check ends the
        // loop.
        if(frame.count == (context.frames[context.depth]).limit)
        {
          frame.count = frame.savedCount;
          frame.state = 0;
          continue  ScheduleLoop;
        }
        frame.state = 4;
        // State 4 is set first, so after the child frame the next call advances count.
        result = context.beginFrame(91, context.transform.flagsAndShortRecord);
        continue  ScheduleLoop;

      default:
        context.frames[context.depth].state = 0;
        continue  ScheduleLoop;
    }
    return result;
  }



  public long startPosition;                      // start of record
  public long itemCount;
  public long[] offsets;
  final Word8Transform transform;      // transform this stream uses
  public ParseContext context;                            // context of this file
  public net.solbero.core.RandomAccessReader stream;
}
