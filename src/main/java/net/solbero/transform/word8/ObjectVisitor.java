/*
 * Reads eight signed 16-bit values, then four length-prefixed strings decoded with the
 * CODEPAGE_1252 character map, and can write all of them back to the saved offset. read also
 * stores the eighth value as the limit of the next deeper frame. process walks child frames one at
 * a time with a resumable state machine kept in the ParseFrame, and starts each child through
 * beginFrame using the transform's objectVisitorDispatcher.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

public final class ObjectVisitor implements Word8Record, Cloneable, DataWriter
{
  public ObjectVisitor(Word8Transform t)
  {
    transform = t;
  }

  public ObjectVisitor()
  {
    transform = null;
  }
  final Word8Transform transform;
  public final void read(ParseContext currentContext) throws IOException
  {
    try {
      stream = currentContext.frames[currentContext.depth].stream;
      position = stream.getPosition();
      firstShort = stream.getShort();
      secondShort = stream.getShort();
      thirdShort = stream.getShort();
      fourthShort = stream.getShort();
      fifthShort = stream.getShort();
      sixthShort = stream.getShort();
      seventhShort = stream.getShort();
      eighthShort = stream.getShort();
      // The eighth short becomes the limit of frames[depth + 1] and is set before the strings are
      // read.
      currentContext.frames[currentContext.depth+1].limit = ((eighthShort));
      nameLength = stream.getShort();
      // Each string is built over the stream starting just after its length short, and uses the
      // stored length as given.
      name = new EncodedString(stream, stream.getPosition(), ((nameLength)), 1, CharMaps.CODEPAGE_1252);
      valueLength = stream.getShort();
      value = new EncodedString(stream, stream.getPosition(), ((valueLength)), 1, CharMaps.CODEPAGE_1252);
      extraLength = stream.getShort();
      extra = new EncodedString(stream, stream.getPosition(), ((extraLength)), 1, CharMaps.CODEPAGE_1252);
      tailLength = stream.getShort();
      tail = new EncodedString(stream, stream.getPosition(), ((tailLength)), 1, CharMaps.CODEPAGE_1252);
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
    context.handler.endObjectVisitor(context.frames[context.depth].tag);
  }

  /**
   * Writes every field back from the saved offset in the order read used. The length shorts are
   * written as stored and are not recomputed from the strings, so a changed string needs its
   * length field updated to match.
   */
  public final void writeData() throws IOException
  {
    stream.setPosition(position);
    ((WritableStream)stream).putShort(( firstShort));
    ((WritableStream)stream).putShort(( secondShort));
    ((WritableStream)stream).putShort(( thirdShort));
    ((WritableStream)stream).putShort(( fourthShort));
    ((WritableStream)stream).putShort(( fifthShort));
    ((WritableStream)stream).putShort(( sixthShort));
    ((WritableStream)stream).putShort(( seventhShort));
    ((WritableStream)stream).putShort(( eighthShort));
    ((WritableStream)stream).putShort(( nameLength));
    name.write((WritableStream)stream);
    ((WritableStream)stream).putShort(( valueLength));
    value.write((WritableStream)stream);
    ((WritableStream)stream).putShort(( extraLength));
    extra.write((WritableStream)stream);
    ((WritableStream)stream).putShort(( tailLength));
    tail.write((WritableStream)stream);
  }

  // walks the child records, one frame per child up to the frame's limit
  public final int process(ParseContext context) throws IOException
  {
    // r stays -1 while the machine can keep stepping within this call. Any non-negative value ends
    // the loop and is returned.
    int r = -1;
    ParseFrame frame = context.frames[context.depth];
    frame.restarted = false;
    while (r < 0) switch (frame.state) {
      case 0:
        r = 0;
        continue;
      // States 1 to 3 begin a pass: the frame's existing counter is saved and set to 0 so it can
      // count children.
      case 1:
        case 2:
        case 3:
        frame.savedCounter = frame.counter;
        frame.counter = 0;
        frame.state = 5;
        break;
      // State 4 resumes after a child was begun. It bumps the counter and falls through to the
      // limit check.
      case 4:
        ++frame.counter;
      case 5:
        // Example with a limit of 2: the first pass starts child 0, the next call counts 1 and
        // starts another child, and the third call counts 2, restores the saved counter and ends
        // with 0. A limit of 0 starts no child at all.
        if (frame.counter == context.frames[context.depth].limit) {
          frame.counter = frame.savedCounter;
        frame.state = 0;
        }
        else {
        frame.state = 4;
        r = context.beginFrame(90, context.transform.objectVisitorDispatcher);
        }
        break;
      // Any state not listed is forced to 0, which ends processing with a result of 0.
      default:
        context.frames[context.depth].state = 0;
        continue;
    }
    return r;
  }

  public final Object clone()
  {
    try {
      ObjectVisitor c = (ObjectVisitor)super.clone();
      c.context = null;
      return c;
    } catch (CloneNotSupportedException cnse) {
      // this can never happen; we support clone()
      throw new Error("Can't happen???");
    }
  }

  // instance variables
  public short firstShort;
  public short secondShort;
  public short thirdShort;
  public short fourthShort;
  public short fifthShort;
  public short sixthShort;
  public short seventhShort;
  public short eighthShort;
  public short nameLength;
  public EncodedString name;
  public short valueLength;
  public EncodedString value;
  public short extraLength;
  public EncodedString extra;
  public short tailLength;
  public EncodedString tail;
  public ParseContext context;
  public RandomAccessReader stream;
  public long position;
}
