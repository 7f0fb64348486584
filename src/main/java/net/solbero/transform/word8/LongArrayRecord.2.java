package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Array of unsigned 32-bit values whose size comes from the frame length. Afterwards, count child
 * records are walked.
 */
public final class LongArrayRecord implements SequentialRecord, Cloneable, DataWriter
{
  public LongArrayRecord(Word8Transform t)
  {
    transform = t;
  }

  public LongArrayRecord()
  {
    transform = null;
  }
  final Word8Transform transform;
  public final void read(ParseContext currentContext) throws IOException
  {
    try {
      stream = currentContext.frames[currentContext.depth].stream;
      position = stream.getPosition();
      // Uses integer division. A length of 72 gives (72 - 4) / 34 = 2, so three values (12 bytes)
      // are read. Lengths 0 to 37 give 0 and still read one value.
      count = ((currentContext.frames[currentContext.depth].length - (4)) / (34));
      // The child frame's count sets how many children process walks.
      currentContext.frames[currentContext.depth+1].count = ((count));
      // Checked before allocating, so an oversized length fails without creating the array.
      if (count + 1 > 100000) {
        throw new TransformException("Attempted to allocate an array of " + (count+1) + " items. The limit is 100000 items");
      }
      values = new long[ count + 1 ];
      for (int i = 0; i < values.length; ++i)
        values[i] = stream.getUnsignedInt();
    }
    catch ( IOException ioe ) {
      throw new TransformException(currentContext.toString(), ioe);
    }
  }

  public void reset(ParseContext context) throws IOException
  {
  }

  public final void begin(ParseContext context) throws IOException
  {
    this.context = context;
    context.handler.beginRecord(context.frames[context.depth].tag, this);
  }

  public final void end(ParseContext context) throws IOException
  {
    this.context = context;
    context.handler.endLongArrayRecord(context.frames[context.depth].tag);
  }

  public final void writeData() throws IOException
  {
    stream.setPosition(position);
    // Writes values.length entries back, one more than count, at the original position.
    for (int i = 0; i < values.length; ++i)
      ((WritableStream)stream).putUnsignedInt((values[i]));
  }

  // walks the child records, one frame per child up to the frame's count
  public final int process(ParseContext context) throws IOException
  {
    int r = -1;
    ParseFrame frame = context.frames[context.depth];
    frame.restarted = false;
    while (r < 0) switch (frame.state) {
      case 0:
        r = 0;
        continue;
      case 1:
        case 2:
        case 3:
        frame.savedCounter = frame.counter;
        frame.counter = 0;
        frame.state = 5;
        break;
      // Falls through to state 5 on purpose after counting the finished child.
      case 4:
        ++frame.counter;
      case 5:
        // Once every child has been walked, the outer counter is restored and the walk ends.
        if (frame.counter == context.frames[context.depth].count) {
          frame.counter = frame.savedCounter;
        frame.state = 0;
        }
        else {
        frame.state = 4;
        r = context.beginFrame(147, context.transform.longArrayDispatcher);
        }
        break;
      default:
        context.frames[context.depth].state = 0;
        continue;
    }
    return r;
  }

  public final Object clone()
  {
    try {
      LongArrayRecord c = (LongArrayRecord)super.clone();
      c.context = null;
      // Copies the array so the clone and the original can change values independently.
      c.values = values == null ? null : (long [])values.clone();
      return c;
    } catch (CloneNotSupportedException cnse) {
      // this can never happen; we support clone()
      throw new Error("Can't happen???");
    }
  }

  // instance variables
  public int count;
  public long[] values;
  public ParseContext context;
  public RandomAccessReader stream;
  public long position;
}
