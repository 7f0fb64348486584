/*
 * Reads two unsigned 16-bit fields, count and offset, and passes count to the next deeper frame as
 * its limit. read clears this frame's valid flag and assignVariable stores offset as the frame
 * value and sets the flag again; getCount throws until that has happened. step pushes
 * positionMarker2 as step 116. When control returns, unless the frame's limit is zero, it seeks
 * relative to a base record two frames up and pushes extendedShortArrayRecord as step 117.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class LangSysCountRecord
    implements Cloneable, DataWriter, TtfStep {
  final TtfTransform transform;

  public int count;

  public int offset;

  public ParseContext context;

  public RandomAccessReader reader;

  public long startPosition;

  public LangSysCountRecord(TtfTransform transform) {
    super();
    this.transform = transform;
  }

  public LangSysCountRecord() {
    super();
    transform = null;
  }

  /**
   * Reads the value of the frame at startDepth, not at the current depth, so callers pass the
   * depth where assignVariable ran.
   */
  public final int getCount(ParseContext context, int startDepth) throws IOException {
    if ( !context.frames[ startDepth ].valid ) throw new TransformException("Access to uninitialized bf:variable named varLangSysCount.");
    return context.frames[ startDepth ].value;
  }

  @Override
  public final void read(ParseContext context) throws IOException {
    try {
      reader = context.frames[context.depth].stream;
      startPosition = reader.getPosition();
      count = reader.getUnsignedShort();
      // Trigger array termination
      context.frames[ context.depth+1 ].limit = count;
      offset = reader.getUnsignedShort();
      // The flag is cleared so a value left from an earlier element cannot be read before
      // assignVariable runs for this one.
      context.frames[ context.depth ].valid = false;
    } catch ( IOException cause ) {
      throw new TransformException(context.toString(), cause);
    }
  }

  @Override
  public final void writeData() throws IOException {
    // Rewrites both fields at the position they were read from; the reader must also be a
    // WritableStream.
    reader.setPosition(startPosition);
    ((WritableStream)reader).putUnsignedShort(count);
    ((WritableStream)reader).putUnsignedShort(offset);
  }

  @Override
  public final Object clone() {
    try {
      LangSysCountRecord copy = (LangSysCountRecord)super.clone();
      copy.context = null;
      return copy;
    } catch ( CloneNotSupportedException cause ) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void assignVariable(ParseContext context) throws IOException {
    // depth-0 is the current frame, the same one read marked invalid.
    context.frames[ context.depth-0 ].value = offset;
    context.frames[ context.depth-0 ].valid = true;

  }

  @Override
  public final void enter(ParseContext context) throws IOException {
    this.context = context;
    context.visitor.visit(context.frames[context.depth].stepIndex, this);
  }

  @Override
  public final void leave(ParseContext context) throws IOException {
    this.context = context;
	context.visitor.leaveLangSysCountRecord(context.frames[context.depth].stepIndex);
  }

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

      case 1:
      // There is no continue here, so entry states fall straight into state 3 and push the marker
      // step.
      case 2:
        {
          frame.state = 4;

        }

      case 3:
        {
          // State 4 is set before the push so the limit check runs when the pushed step returns.
          frame.state = 4;
          result = context.pushFrame(116, context.transform.positionMarker2);
          continue;
        }

      case 4:
        {
          // A zero limit on this frame means there is nothing to seek to, and the step finishes
          // without pushing the array.
          if ( (context.frames[ context.depth ].limit)==(0) ) {
            frame.state = 0;
            continue;
          }
          // The position is relative to the base offset held two frames up.
          frame.stream.setPosition((context.frames[ context.depth ].limit+((BaseRecord)(context.frames[ context.depth-1-1 ].step)).getVariable(context, context.depth-1-1)));
          // State 0 is set before the push, so the step finishes once the array record returns.
          frame.state = 0;
          result = context.pushFrame(117, context.transform.extendedShortArrayRecord);
          continue;
        }

      default:
        context.frames[ context.depth ].state = 0;
      }
    }
    return result;
  }
}
