package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;

public final class CountedShortPair implements Cloneable, DataWriter, Word8Record {

  /**
   *  The transform to which this class belongs.
   */
  final Word8Transform transform;

  /**
   *  The field <code>firstShort</code> ("First short" ).
   */
  public int firstShort;
  /**
   *  The field <code>secondShort</code> ("Second short" ).
   */
  public int secondShort;
  /**
   *  The parse context.
   */
  public ParseContext context;
  /**
   *  (Internal use.)
   */
  public RandomAccessReader stream;
  /**
   *  (Internal use.)
   */
  public long startPosition;

  // Constructor (given my transform)

  public CountedShortPair(Word8Transform t) {
    this.transform = t;
  }

  public CountedShortPair() {
    this.transform = null;
  }

  // Reads the fields from the current frame's stream.

  @Override
  public final void read(ParseContext context) throws IOException {
    try {
      stream = context.frames[context.depth].stream;
      startPosition = stream.getPosition();
      firstShort = stream.getUnsignedShort();
      // The first short becomes the child frame's limit, the number of child records process will
      // parse.
      context.frames[context.depth + 1].limit = firstShort;
      secondShort = stream.getUnsignedShort();
    }
    catch (IOException e) {
      // Any read failure is rethrown with the context text so the failing frame can be located.
      throw new TransformException(context.toString(), e);
    }
  }

  /**
   *  Write the field values back to the data stream.
   *  This is a counterpart to <code>read</code>.
   *
   *  @exception  IOException  If a write to the data stream fails.
   */
  @Override
  public final void writeData() throws IOException {
    // Rewinds to where read began and writes the four bytes back in read order.
    stream.setPosition(startPosition);
    ((WritableStream) stream).putUnsignedShort(firstShort);
    ((WritableStream) stream).putUnsignedShort(secondShort);
  }

  /**
   * Duplicate this record.
   * The clone's parse context is cleared.
   */
  @Override
  public final Object clone() {
    try {
      // A shallow copy: the clone shares stream and transform with this record.
      CountedShortPair c = (CountedShortPair)super.clone();
      c.context = null;
      return c;
    }
    catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void reset(ParseContext context) throws IOException {
  }

  @Override
  public final void register(ParseContext context) throws IOException {
    this.context = context;
    // Register this record under the frame's key
    context.currentOwner.visitCountedShortPair(context.frames[context.depth].elementIndex, this);
  }

  @Override
  public final void unregister(ParseContext context) throws IOException {
    this.context = context;
    // Remove the entry for the frame's key
    context.currentOwner.endCountedShortPair(context.frames[context.depth].elementIndex);
  }

  // Parses "limit" child records; the frame's count is saved and restored around the loop.

  @Override
  public final int process(ParseContext context) throws IOException {
    int res = -1;
    ParseFrame f = context.frames[context.depth];

    f.done = false;

    while (res < 0) {
      switch (f.state) {
      case 0:
        res = 0;
        break;
      case 1:
      case 2:
        // Keeps the outer count, because the loop reuses f.count as its index.
        f.saved = f.count;
        f.count = 0;
        f.state = 4;
        break;
      case 3:
        // Entered after each child frame returns, before the limit is tested again.
        f.count++;
        // falls through
      case 4:
        // The test uses equality, so a limit of 0 parses no children and the count is restored at
        // once.
        if (f.count == context.frames[context.depth].limit) {
          f.count = f.saved;
          f.state = 0;
        } else {
          f.state = 3;
          res = context.beginFrame(81, context.transform.byteArrayRecord2);
        }
        break;
      case 5:
        // Starts a child frame without checking the limit or saving the count.
        f.state = 3;
        res = context.beginFrame(81, context.transform.byteArrayRecord2);
        break;
      default:
        // Unknown states are reset to 0, so the loop ends on its next pass.
        context.frames[context.depth].state = 0;
      }
    }

    return res;
  }

  /**
   *  Checks whether the record at the stream's current position
   *  has the value 10 in its second unsigned short.
   */
  public static boolean checkTypeMarker(ParentedTransform parent, RandomAccessReader stream) throws IOException {
    long startPosition = stream.getPosition();
    boolean result = true;

    int lacc = 0, lni = 0;

    try {
      // Skips the first short and tests the second for 10; the position is always restored, and a
      // read failure counts as no match.
      stream.setPosition(startPosition + 2);
      result = result && stream.getUnsignedShort() == 10;
    }
    catch (IOException e) {
      return false;
    }
    finally {
      stream.setPosition(startPosition);
    }
    return result;
  }
}
