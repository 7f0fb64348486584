/*
 * Reads a header made of a fixed-point version and three unsigned 32-bit fields (data offset, data
 * length, entry count), and writes the last three back in place. read records the stream and start
 * position that writeData seeks back to, so read must run before writeData. step is a state
 * machine on the current ParseContext frame: it saves that frame's counter and pushes
 * longTableRecord as step 39 once per entry until the counter equals entryCount, then restores the
 * counter. isVersion12 checks the version without moving the reader.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.Helper;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class Format12Subtable
    implements Cloneable, DataWriter, TtfStep {
  final TtfTransform transform;

  public double version;

  public long dataOffset;

  public long dataLength;

  public long entryCount;

  public ParseContext context;

  public RandomAccessReader reader;

  public long startPosition;

  public Format12Subtable(TtfTransform transform) {
    super();
    this.transform = transform;
  }

  public Format12Subtable() {
    super();
    transform = null;
  }

  @Override
  public final void read(ParseContext context) throws IOException {
    try {
      // The frame at the current depth supplies the stream, and it is kept so writeData writes to
      // the same stream it was read from.
      reader = context.frames[context.depth].stream;
      startPosition = reader.getPosition();
      // The version is a 4-byte fixed-point value converted to a double.
      version = Helper.fixed4ToDouble(reader.getInt());
      dataOffset = reader.getUnsignedInt();
      dataLength = reader.getUnsignedInt();
      entryCount = reader.getUnsignedInt();
    } catch ( IOException cause ) {
      throw new TransformException(context.toString(), cause);
    }
  }

  /**
   * Seeks to startPosition+4 to skip the version, then writes the three fields as unsigned 32-bit
   * values; the reader must also be a WritableStream or the cast throws ClassCastException.
   */
  @Override
  public final void writeData() throws IOException {
    // The 4-byte version is left as read.
    reader.setPosition(startPosition+4);
    ((WritableStream)reader).putUnsignedInt(dataOffset);
    ((WritableStream)reader).putUnsignedInt(dataLength);
    ((WritableStream)reader).putUnsignedInt(entryCount);
  }

  @Override
  public final Object clone() {
    try {
      // The copy is shallow and shares the reader; only the context is cleared so the copy is not
      // tied to the parse in progress.
      Format12Subtable copy = (Format12Subtable)super.clone();
      copy.context = null;
      return copy;
    } catch ( CloneNotSupportedException cause ) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void assignVariable(ParseContext context) throws IOException {

  }

  @Override
  public final void enter(ParseContext context) throws IOException {
    this.context = context;
    context.visitor.visit(context.frames[context.depth].stepIndex, this);
  }

  @Override
  public final void leave(ParseContext context) throws IOException {
    this.context = context;
	context.visitor.leaveFormat12Subtable(context.frames[context.depth].stepIndex);
  }

  // Visits entryCount entries.
  @Override
  public final int step(ParseContext context) throws IOException {
    // A negative result keeps the loop running; the first non-negative result ends the call and is
    // returned.
    int result = -1;
    StepState frame = context.frames[ context.depth ];
    frame.pending = false;

    while ( result < 0 ) {
      switch ( frame.state ) {
      case 0:
        result = 0;
        continue;

      case 1:
      case 2:
        // The frame counter is saved and reset so the entry loop counts from zero, and it is put
        // back when the loop ends.
        frame.savedCounter = frame.counter;
        frame.counter = 0;

        frame.state = 4;
        continue;

      // State 3 is where control returns after a pushed entry; it counts that entry and falls
      // through into the check in state 4.
      case 3:
        frame.counter++;

      case 4:
        {
          // With entryCount 0 nothing is pushed and the step finishes at once; with entryCount 2
          // the counter goes 0, 1, 2 and two entries are pushed.
          if ( frame.counter == entryCount ) {
            frame.counter = frame.savedCounter;
            frame.state = 0;
            continue;
          }

          // State 3 is set before the push so that the return to this frame counts the entry just
          // parsed.
          frame.state = 3;
          result = context.pushFrame(39, context.transform.longTableRecord);
          continue;
        }

      // Any unknown state is reset to 0, and the next pass through the loop returns 0.
      default:
        context.frames[ context.depth ].state = 0;
      }
    }
    return result;
  }
    /***
     * Checks the subtable at the reader's current position; the reader's position is restored afterwards.
     * @param parentedTransform The parsing transform; not used by the check.
     * @param reader The reader for the stream being transformed.
     * @return True if the subtable at the current position starts with the fixed value 12.0, otherwise false.
     * @throws IOException if the reader's position cannot be restored
     */
  public static boolean isVersion12(
      ParentedTransform parentedTransform, RandomAccessReader reader) throws IOException {
    // The position is saved so the finally block can restore it whether the check passes, fails or
    // throws.
    long startPosition = reader.getPosition();
    boolean result = true;

    try {
      reader.setPosition(startPosition+0);
      // Exact double equality with 12, so any other fixed-point version gives false.
      result = result&(Helper.fixed4ToDouble(reader.getInt()))==(12);
      return result;
    } catch ( IOException cause ) {
      // A read failure counts as no match rather than an error; the restore in finally can still
      // throw.
      return false;
    } finally {
		reader.setPosition(startPosition);
    }
  }
}
