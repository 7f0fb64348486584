/*
 * Reads two unsigned 16-bit fields and passes the second to the next deeper frame as its limit,
 * then writes both back in place. step loops over this frame's own limit rather than the one it
 * sets in read. It pushes tableRecord as step 30 until the counter equals that limit, keeping the
 * outer counter in baseCount for the length of the loop.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortPairRecord
    implements Cloneable, DataWriter, TtfStep {
  final TtfTransform transform;

  public int firstValue;

  public int secondValue;

  public ParseContext context;

  public RandomAccessReader reader;

  public long startPosition;

  public ShortPairRecord(TtfTransform transform) {
    super();
    this.transform = transform;
  }

  public ShortPairRecord() {
    super();
    transform = null;
  }

  @Override
  public final void read(ParseContext context) throws IOException {
    try {
      reader = context.frames[context.depth].stream;
      startPosition = reader.getPosition();
      // Both fields are read unsigned, so each is in the range 0 to 65535.
      firstValue = reader.getUnsignedShort();
      secondValue = reader.getUnsignedShort();
      // Trigger array termination
      context.frames[ context.depth+1 ].limit = secondValue;
    } catch ( IOException cause ) {
      throw new TransformException(context.toString(), cause);
    }
  }

  @Override
  public final void writeData() throws IOException {
    // Writing needs a prior read for startPosition and a reader that is also a WritableStream.
    reader.setPosition(startPosition);
    ((WritableStream)reader).putUnsignedShort(firstValue);
    ((WritableStream)reader).putUnsignedShort(secondValue);
  }

  @Override
  public final Object clone() {
    try {
      ShortPairRecord copy = (ShortPairRecord)super.clone();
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
	context.visitor.leaveShortPairRecord(context.frames[context.depth].stepIndex);
  }

  // Runs the loop body once per element until the count reaches the frame's limit.
  @Override
  public final int step(ParseContext context) throws IOException {
    int result = -1;
    StepState frame = context.frames[ context.depth ];
    frame.pending = false;

    while ( result < 0 ) {
      switch ( frame.state ) {
      case 0:
        result = 0;
        continue;

      // States 1, 2 and 3 all start the loop here, so in this record state 3 is an entry state and
      // state 4 is the return point.
      case 1:
      case 2:
      case 3:
        frame.baseCount = frame.counter;
        frame.counter = 0;

        frame.state = 5;
        continue;

      case 4:
        // Counts the record that just returned, then falls through to the end check.
        frame.counter++;

      case 5:
        {
          // This compares against the current frame's limit, not the deeper one set in read; a
          // limit of 3 pushes three records, and a limit of 0 pushes none.
          if ( frame.counter == context.frames[ context.depth ].limit ) {
            frame.counter = frame.baseCount;
            frame.state = 0;
            continue;
          }

          // State 4 is set before the push so the return counts this record.
          frame.state = 4;
          result = context.pushFrame(30, context.transform.tableRecord);
          continue;
        }

      default:
        context.frames[ context.depth ].state = 0;
      }
    }
    return result;
  }
}
