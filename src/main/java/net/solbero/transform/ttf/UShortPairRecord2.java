/*
 * Holds two unsigned 16-bit values that are read in order and written back at the same offset, and
 * uses the second one as a repeat count. step pushes a threeShortRecord child frame once per
 * count, saving the frame's counter beforehand and restoring it when the loop ends.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class UShortPairRecord2 implements Cloneable, DataWriter, TtfStep {

  // Enclosing transform instance
  final TtfTransform transform;

  public int first;

  public int second;

  // - Data members -----------------------------------------------------------
  // - metadata
  public RandomAccessReader stream;
  public long offset;
  // - parser state
  public ParseContext state;

  // Constructor called by enclosing instance
  public UShortPairRecord2(TtfTransform transform) {
    this.transform = transform;
  }

  // Constructor without an enclosing transform
  public UShortPairRecord2() {
    transform = null;
  }

  /**
   * Read fields of enclosed types.
   */
  @Override
  public final void read(ParseContext state) throws IOException {
    try {

      stream = state.frames[state.depth].stream;
      offset = stream.getPosition();
      first = stream.getUnsignedShort();

      second = stream.getUnsignedShort();

    } catch (IOException ex) {
      throw new TransformException(state.toString(), ex);
    }
  }

  @Override
  public final Object clone() {
    try {
      UShortPairRecord2 copy = (UShortPairRecord2) super.clone();
      copy.state = null;
      return copy;
    } catch (CloneNotSupportedException ex) {
      // Should not occur because we are Cloneable
      throw new Error("Can't happen???");
    }
  }

  @Override
  public final void writeData() throws IOException {
    // Writes exactly the 4 bytes that read consumed.
    stream.setPosition(offset);

    // Output field first:int
    ((WritableStream) stream).putUnsignedShort(first);

    // Output field second:int
    ((WritableStream) stream).putUnsignedShort(second);
  }

  @Override
  public void assignVariable(ParseContext state) throws IOException {
  }

  @Override
  public final void enter(ParseContext state) throws IOException {
    this.state = state;
    state.visitor.visit(state.frames[state.depth].stepIndex, this);
  }

  @Override
  public final void leave(ParseContext state) throws IOException {
    this.state = state;
    state.visitor.leaveUShortPairRecord2(state.frames[state.depth].stepIndex);
  }

  @Override
  public final int step(ParseContext state)
          throws IOException {
    // A case that only changes current.state leaves result at -1, so the while loop runs the next
    // case at once; the loop ends when result becomes non-negative.
    int result = -1;
    StepState current = state.frames[state.depth];
    current.changed = false;
    while (result < 0) {
      switch (current.state) {
        case 0:
          result = 0;
          break;
        case (1): // loop-start[count] "(second)"
        case (2): // loop-start[count] "(second)"
          // The frame's counter is stashed in savedCounter so this loop can reuse it and hand back
          // the old value when done.
          current.savedCounter = current.counter;
          current.counter = 0;
          current.state = 4; // handle sibling after return
          break;
        case 3: // loop-end[count]
          // Falls through to case 4 so the new count is tested at once. For example, second = 2
          // pushes threeShortRecord at counters 0 and 1, then counter 2 matches, the saved counter
          // comes back and state goes to 0; second = 0 pushes nothing.
          current.counter++;
        case 4: // loop-start[count] "(second)"
          if (current.counter == second) {
            current.counter = current.savedCounter;
            current.state = 0; // proceed to sibling dispatch
          } else {
            // state is set to 3 before the push so the next step call resumes by counting the
            // finished child.
            current.state = 3; // handle sibling after return
            result = state.pushFrame(104, state.transform.threeShortRecord);
          }
          break; // handle result
        default:
          state.frames[state.depth].state = 0;
      }
    }
    return result;
  }
}
