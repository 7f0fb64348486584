package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Reads a version followed by offsets, copying each into the child frame so step can dispatch to
 * the blocks they point at.
 */
public final class VersionedTableHeader implements Cloneable, DataWriter, TtfStep {

  // Enclosing transform instance
  final TtfTransform transform;

  public long version;

  public int searchRange;

  public int entrySelector;

  public int rangeShift;

  public int extraA;

  public int extraB;

  public boolean hasExtra;

  // - Data members -----------------------------------------------------------
  // - metadata
  public RandomAccessReader stream;
  public long offset;
  // - parser state
  public ParseContext state;

  // Constructor called by enclosing instance
  public VersionedTableHeader(TtfTransform transform) {
    this.transform = transform;
  }

  // Constructor without an enclosing transform
  public VersionedTableHeader() {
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
      version = stream.getUnsignedInt();
      // Indicate interesting values via the output stack
      state.frames[state.depth + 1].version = version;

      searchRange = stream.getUnsignedShort();
      // Indicate interesting values via the output stack
      state.frames[state.depth + 1].firstOffset = searchRange;

      entrySelector = stream.getUnsignedShort();
      // Indicate interesting values via the output stack
      state.frames[state.depth + 1].secondOffset = entrySelector;

      rangeShift = stream.getUnsignedShort();
      // Indicate interesting values via the output stack
      state.frames[state.depth + 1].thirdOffset = rangeShift;

      extraA = stream.getUnsignedShort();
      // Indicate interesting values via the output stack
      state.frames[state.depth + 1].fourthOffset = extraA;

      // extraB and the fifth offset exist only when version equals 65538.
      if (version == 65537 + 1) {

        extraB = stream.getUnsignedShort();
        // Indicate interesting values via the output stack
        state.frames[state.depth + 1].fifthOffset = extraB;
        hasExtra = true;
      } else {
        hasExtra = false;
      }
    } catch (IOException ex) {
      throw new TransformException(state.toString(), ex);
    }
  }

  @Override
  public final Object clone() {
    try {
      VersionedTableHeader copy = (VersionedTableHeader) super.clone();
      copy.state = null;
      return copy;
    } catch (CloneNotSupportedException ex) {
      // Should not occur because we are Cloneable
      throw new Error("Can't happen???");
    }
  }

  @Override
  public final void writeData() throws IOException {
    stream.setPosition(offset);

    // Output field version:long
    ((WritableStream) stream).putUnsignedInt(version);

    // Output field searchRange:int
    ((WritableStream) stream).putUnsignedShort(searchRange);

    // Output field entrySelector:int
    ((WritableStream) stream).putUnsignedShort(entrySelector);

    // Output field rangeShift:int
    ((WritableStream) stream).putUnsignedShort(rangeShift);

    // Output field extraA:int
    ((WritableStream) stream).putUnsignedShort(extraA);

    // Conditional Output field extraB:int
    if (hasExtra) {
      ((WritableStream) stream).putUnsignedShort(extraB);
    }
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
    state.visitor.leaveVersionedTableHeader(state.frames[state.depth].stepIndex);
  }

  @Override
  public final int step(ParseContext state)
          throws IOException {
    int result = -1;
    StepState current = state.frames[state.depth];
    current.changed = false;
    // Loops until a case sets result; a result of 0 means done, and any other value comes from
    // pushFrame.
    while (result < 0) {
      switch (current.state) {
        case 0:
          result = 0;
          break;
        // States 1 to 3 all begin at the first offset dispatch.
        case (1): // stream-dispatch["firstOffset"]
        case (2):
        case (3):
          // An offset of 0 means the block is absent, so the push is skipped and the next offset
          // is tried.
          if (state.frames[state.depth].firstOffset == 0) {
            current.state = 4; // proceed to sibling dispatch
            break;
          }
          current.stream.setPosition(state.frames[state.depth].firstOffset);
          // The next state is set before the push so that, when the child returns, dispatch
          // continues with the next offset.
          current.state = 4; // handle sibling after return
          result = state.pushFrame(97, state.transform.positionTransform);
          break; // handle result
        case 4: // stream-dispatch["secondOffset"]
          if (state.frames[state.depth].secondOffset == 0) {
            current.state = 5; // proceed to sibling dispatch
            break;
          }
          current.stream.setPosition(state.frames[state.depth].secondOffset);
          current.state = 5; // handle sibling after return
          result = state.pushFrame(98, state.transform.pairEntry);
          break; // handle result
        case 5: // stream-dispatch["thirdOffset"]
          if (state.frames[state.depth].thirdOffset == 0) {
            current.state = 6; // proceed to sibling dispatch
            break;
          }
          current.stream.setPosition(state.frames[state.depth].thirdOffset);
          current.state = 6; // handle sibling after return
          result = state.pushFrame(99, state.transform.subBlockRecord);
          break; // handle result
        case 6: // stream-dispatch["fourthOffset"]
          if (state.frames[state.depth].fourthOffset == 0) {
            current.state = 7; // proceed to sibling dispatch
            break;
          }
          current.stream.setPosition(state.frames[state.depth].fourthOffset);
          current.state = 7; // handle sibling after return
          result = state.pushFrame(100, state.transform.positionTransform);
          break; // handle result
        case 7: // stream-dispatch["fifthOffset"]
          // Also skipped unless the version is 65538, because fifthOffset is not set for other
          // versions.
          if (state.frames[state.depth].fifthOffset == 0
                  || state.frames[state.depth].version != 65537 + 1) {
            current.state = 0;
            break;
          }
          current.stream.setPosition(state.frames[state.depth].fifthOffset);
          current.state = 0; // handle sibling after return
          result = state.pushFrame(101, state.transform.subBlockRecord);
          break; // handle result
        default:
          // An unknown state falls back to 0, which ends the loop on its next pass.
          state.frames[state.depth].state = 0;
      }
    }
    return result;
  }
}
