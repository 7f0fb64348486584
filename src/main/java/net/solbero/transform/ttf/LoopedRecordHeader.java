/*
 * Parses a 12-byte header of two unsigned 16-bit counts and two unsigned 32-bit values, then runs
 * a step machine that pushes two child records and loops a third child over a separate table data
 * stream. read fills the fields, passes valueA down as the next frame's version, and clears this
 * frame's numGlyphs flag. assignVariable copies valueA, valueB and minorCount into the parent
 * frame. writeData rewrites the same 12 bytes at the offset that read recorded.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class LoopedRecordHeader implements Cloneable, DataWriter, TtfStep {

  // Enclosing transform instance
  final TtfTransform transform;

  public int majorCount;

  public int minorCount;

  public long valueA;

  public long valueB;

  // - Data members -----------------------------------------------------------
  // - metadata
  public RandomAccessReader stream;
  public long offset;
  // - parser state
  public ParseContext state;

  // Constructor called by enclosing instance
  public LoopedRecordHeader(TtfTransform transform) {
    this.transform = transform;
  }

  // Constructor without an enclosing transform
  public LoopedRecordHeader() {
    transform = null;
  }

  /**
   * Throws TransformException while the frame's numGlyphsSet flag is false. read clears that flag
   * on its own frame, so the flag must be set again before this is called for that frame.
   */
  public final long numGlyphs(ParseContext state, int frame) throws IOException {
    if (!state.frames[frame].numGlyphsSet) {
      throw new TransformException("Access to uninitialized bf:variable named "
              + "varNumGlyphs.");
    }
    return state.frames[frame].numGlyphs;
  }

  /**
   * Read fields of enclosed types.
   */
  @Override
  public final void read(ParseContext state) throws IOException {
    try {

      stream = state.frames[state.depth].stream;
      offset = stream.getPosition();
      majorCount = stream.getUnsignedShort();

      minorCount = stream.getUnsignedShort();

      // valueA also goes into the version slot of the frame one level deeper; case 5 of step seeks
      // to the version slot of the frame it runs on.
      valueA = stream.getUnsignedInt();
      // Indicate interesting values via the output stack
      state.frames[state.depth + 1].version = valueA;

      valueB = stream.getUnsignedInt();
      state.frames[state.depth].numGlyphsSet = false;

    } catch (IOException ex) {
      throw new TransformException(state.toString(), ex);
    }
  }

  @Override
  public final Object clone() {
    try {
      LoopedRecordHeader copy = (LoopedRecordHeader) super.clone();
      copy.state = null;
      return copy;
    } catch (CloneNotSupportedException ex) {
      // Should not occur because we are Cloneable
      throw new Error("Can't happen???");
    }
  }

  @Override
  public final void writeData() throws IOException {
    // Writes in the same order and widths as read; stream must be a WritableStream or the casts
    // fail.
    stream.setPosition(offset);

    // Output field majorCount:int
    ((WritableStream) stream).putUnsignedShort(majorCount);

    // Output field minorCount:int
    ((WritableStream) stream).putUnsignedShort(minorCount);

    // Output field valueA:long
    ((WritableStream) stream).putUnsignedInt(valueA);

    // Output field valueB:long
    ((WritableStream) stream).putUnsignedInt(valueB);
  }

  @Override
  public void assignVariable(ParseContext state) throws IOException {
    // majorCount is the only field not passed up to the parent frame.
    state.frames[state.depth - 1].valueA = valueA;
    state.frames[state.depth - 1].valueASet = true;
    state.frames[state.depth - 1].valueB = valueB;
    state.frames[state.depth - 1].valueBSet = true;
    state.frames[state.depth - 1].minorCountValue = minorCount;
    state.frames[state.depth - 1].minorCountSet = true;
  }

  @Override
  public final void enter(ParseContext state) throws IOException {
    this.state = state;
    state.visitor.visit(state.frames[state.depth].stepIndex, this);
  }

  @Override
  public final void leave(ParseContext state) throws IOException {
    this.state = state;
    state.visitor.leaveLoopedRecordHeader(state.frames[state.depth].stepIndex);
  }

  @Override
  public final int step(ParseContext state)
          throws IOException {
    // A case that only changes current.state leaves result at -1, so the loop runs the next case
    // at once.
    int result = -1;
    StepState current = state.frames[state.depth];
    current.changed = false;
    while (result < 0) {
      switch (current.state) {
        case 0:
          result = 0;
          break;
        // current.state is set before each push so the next step call resumes at the following
        // state: states 1 to 3 go to 4, and 4 goes to 5.
        case (1):
        case (2):
        case (3):
          current.state = 4; // handle sibling after return
          result = state.pushFrame(84, state.transform.mixedHeaderRecord);
          break; // handle result
        case 4:
          current.state = 5; // handle sibling after return
          result = state.pushFrame(85, state.transform.shortArrayRecord3);
          break; // handle result
        case 5: // switch to the table data stream and start the loop
          // The root frame's step must be a SfntOffsetTableTransform. With no data stream the loop
          // is skipped; otherwise the frame's stream and position are saved before switching.
          if (((SfntOffsetTableTransform) state.frames[0].step).getEbdtTableDataStream(state, 0) == null) {
            current.state = 0; // proceed to sibling dispatch
            break;
          }
          current.savedStream = current.stream;
          current.savedPosition = current.stream.getPosition();
          current.stream = ((SfntOffsetTableTransform) state.frames[0].step).getEbdtTableDataStream(state, 0);
          current.stream.setPosition(state.frames[state.depth].version);
          current.outerCount = current.counter;
          current.counter = 0;
          current.state = 7; // handle sibling after return
          break;
        case 6: // loop end
          // Falls through so the new counter is tested at once. For example, a numGlyphs of 2
          // pushes positionRestorer at counters 0 and 1, then counter 2 matches and state 8 runs;
          // a numGlyphs of 0 pushes nothing.
          current.counter++;
        case 7: // loop start
          // The parent frame's step must be a LoopedRecordHeader.
          if (current.counter == ((LoopedRecordHeader) state.frames[state.depth - 0 - 1].step).numGlyphs(state, state.depth - 0 - 1)) {
            current.state = 8; // proceed to sibling dispatch
          } else {
            current.state = 6; // handle sibling after return
            result = state.pushFrame(86, state.transform.positionRestorer);
          }
          break; // handle result
        case 8: // restore saved stream
          // Returns the frame to the stream and position saved in case 5.
          current.stream = current.savedStream;
          current.stream.setPosition(current.savedPosition);
          current.state = 0; // handle sibling after return
          break; // handle result
        default:
          state.frames[state.depth].state = 0;
      }
    }
    return result;
  }
}
