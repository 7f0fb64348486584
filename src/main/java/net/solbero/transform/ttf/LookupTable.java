/*
 * Reads a fixed-size lookup table: format and flags shorts, size and checksum ints, exactly 65536
 * one-byte lookup entries and a trailer count, 65552 bytes in all. read stores the trailer, capped
 * at 100000, as the repeat count of the frame one level deeper. step pushes a longTableRecord
 * child once per call until its frame's counter reaches that frame's repeatCount. writeData writes
 * the fields back from startPosition in read order, and matchesHeader tests for format 8 with zero
 * flags without moving the reader.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class LookupTable implements Cloneable, DataWriter, TtfStep {
  public LookupTable() {
    this.transform = null;
  }

  public LookupTable(TtfTransform transform) {
    this.transform = transform;
  }

  // read method

  public final void read(ParseContext context) throws IOException {
    try {
      source = context.frames[context.depth].stream;
      startPosition = source.getPosition();

      this.format = source.getUnsignedShort();

      this.flags = source.getUnsignedShort();

      this.size = source.getUnsignedInt();

      this.checksum = source.getUnsignedInt();

      // The table always holds one byte for each of the 65536 16-bit values, whatever size
      // contains.
      this.lookup = new int[0x10000];
      for (int i = 0; i < this.lookup.length; i++) {
    this.lookup[i] = source.getUnsignedByte();

      }

      this.trailer = source.getUnsignedInt();

      // The count is capped before it becomes a loop bound; above 100000 the parse aborts.
      if (this.trailer > 100000) {
        throw new TransformException(
          "Attempted to read " + this.trailer +
          " entries. The limit is 100000 entries"
        );
      }
      // Set on the next deeper frame rather than the current one.
      context.frames[context.depth + 1].repeatCount = this.trailer;

    } catch (IOException e) {
      throw new TransformException(context.toString(), e);
    }
  }

  public final void writeData() throws IOException {
    source.setPosition(startPosition);

    ((WritableStream) source).putUnsignedShort(format);

    ((WritableStream) source).putUnsignedShort(flags);

    ((WritableStream) source).putUnsignedInt(size);

    ((WritableStream) source).putUnsignedInt(checksum);

    // Each entry is written as one unsigned byte, matching how it was read.
    for (int i = 0; i < this.lookup.length; i++) {
      ((WritableStream) source).putUnsignedByte((short)this.lookup[i]);
    }

    ((WritableStream) source).putUnsignedInt(trailer);
  }

  public final Object clone() {
    try {
      LookupTable copy = (LookupTable)super.clone();
      copy.context = null;
      copy.lookup = this.lookup == null ? null : this.lookup.clone();
     return copy;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  // assignVariable
  public void assignVariable(ParseContext context) throws IOException {
  }

  public final void enter(ParseContext context) throws IOException {
    this.context = context;
    context.visitor.visit(
      context.frames[context.depth].stepIndex,
      this
    );
  }

  public final void leave(ParseContext context) throws IOException {
    this.context = context;
    context.visitor.leaveLookupTable(
     context.frames[context.depth].stepIndex
    );
  }
  final public int step(ParseContext context) throws IOException {
    final StepState sf = context.frames[context.depth];
    int fallThrough = -1;
    sf.pending = false;
    // pushes one entry per call until repeatCount entries were read,
    // keeping the frame's previous counter aside meanwhile
    while (fallThrough < 0) {
      switch (sf.state)
      {
        case 0:
        {
          fallThrough = 0;
          continue;
        }
        case 1:
        case 2:
        case 3:
        {
          // The frame's counter is set aside and restarted at 0 for this run; it is put back once
          // the run ends.
          sf.savedCounter = sf.counter;
          sf.counter = 0;
          sf.state = 5;
          continue;
        }
        case 4:
        {
          // Reached on the call after a push, so it counts the entry just pushed.
          sf.counter++;
          break;
        }
        case 5:
        {
          // State 5 starts a run without counting, so the first check sees counter 0.
          break;
        }
        default:
        {
          context.frames[context.depth].state = 0;
          continue;
        }
      }
      // Trace with repeatCount 2: states 1 to 3 reset the counter, state 5 finds 0 and pushes;
      // state 4 makes 1 and pushes; state 4 makes 2, which matches, so the saved counter returns
      // and state 0 ends with 0. With a count of 0 nothing is pushed.
      if (sf.counter == (context.frames[context.depth].repeatCount)) {
        sf.counter = sf.savedCounter;
        sf.state = 0;
        continue;
      }
      sf.state = 4;
      // A negative result from pushFrame loops back into state 4 at once; any other result is
      // returned from this call.
      fallThrough = context.pushFrame(38,
        context.transform.longTableRecord
      );
    }

    return fallThrough;
  }


  public static boolean matchesHeader(ParentedTransform parent,
                                   RandomAccessReader in) throws IOException {
    long position = in.getPosition();
    boolean result = true;
    int offendingField = 0;
    int offendingOffset = 0;
    try {
      in.setPosition(position + 0);
      // Format must be 8 and flags, at byte 2, must be 0; the position is restored afterwards and
      // an IOException means no match.
      result &= in.getUnsignedShort() == 8;
      in.setPosition(position + 2);
      result &= in.getUnsignedShort() == 0;
      return result;
    } catch (IOException e) {
      return false;
    } finally {
      in.setPosition(position);
    }
  }


  public int format;
public int flags;
public long size;
public long checksum;
public int[] lookup;
public long trailer;

  final TtfTransform transform;
  public ParseContext context;
  public RandomAccessReader source;
  public long startPosition;
}
