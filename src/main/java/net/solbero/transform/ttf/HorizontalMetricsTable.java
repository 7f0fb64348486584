/*
 * Handles a 16-byte table record tagged hmtx. read takes the tag, version, offset and length,
 * wraps the length bytes at offset as dataRange and skips past them, and assignVariable then
 * publishes the length on the current frame. step, driven by the frame's state, swaps the frame
 * stream for dataRange and pushes a child frame limited to length bytes. On a later pass it puts
 * the saved stream and position back, then moves the parent stream past the record. writeData
 * rewrites the record at startPosition, so read must come first.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamFactory;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

public final class HorizontalMetricsTable implements Cloneable, DataWriter, TtfStep {
  public HorizontalMetricsTable() {
    this.transform = null;
  }

  public HorizontalMetricsTable(TtfTransform transform) {
    this.transform = transform;
  }

  // read method

  public final void read(ParseContext context) throws IOException {
    try {
      source = context.frames[context.depth].stream;
      startPosition = source.getPosition();

    this.tag = new EncodedString(source, source.getPosition(), 4, 1, CharMaps.CODEPAGE_1252);

      this.version = source.getUnsignedInt();

      this.offset = source.getUnsignedInt();

      this.length = source.getUnsignedInt();

      // offset is an absolute position in the frame stream; dataRange spans offset to
      // offset+length.
      dataOffset = this.offset;
      source.setPosition(dataOffset);
      dataRange = StreamFactory.createRange(source, source.getPosition(), this.length);
      source.setPosition(source.getPosition() + this.length);
      // Clears the flag that assignVariable sets, so this frame reports no assigned length until
      // assignVariable runs.
      context.frames[context.depth].hasLength = false;
    } catch (IOException e) {
      throw new TransformException(context.toString(), e);
    }
  }

  public final void writeData() throws IOException {
    // source must be a WritableStream; the method ends positioned at dataOffset, not after the
    // record.
    source.setPosition(startPosition);

    tag.write((WritableStream) source);

    ((WritableStream) source).putUnsignedInt(version);

    ((WritableStream) source).putUnsignedInt(offset);

    ((WritableStream) source).putUnsignedInt(length);

    source.setPosition(dataOffset);  // return to the standard position
  }

  public final Object clone() {
    try {
      HorizontalMetricsTable copy = (HorizontalMetricsTable)super.clone();
      copy.context = null;
     return copy;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  // assignVariable
  public void assignVariable(ParseContext context) throws IOException {
    // Depth minus 0 targets this step's own frame, and assignedLength and hasLength are set
    // together.
    int top = context.depth - 0;
    context.frames[top].assignedLength = this.length;
    context.frames[top].hasLength = true;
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
    context.visitor.leaveHorizontalMetricsTable(
     context.frames[context.depth].stepIndex
    );
  }
  public final int step(ParseContext context) throws IOException {
    final StepState sf = context.frames[context.depth];
    int fallThrough = -1;
    sf.pending = false;
    // the table body is read from its own range; the frame's stream is restored afterwards
    while (fallThrough < 0) {
      switch (sf.state)
      {
        // State 0 is the finishing state: it ends the loop with 0 after moving the parent past the
        // record.
        case 0:
        {
          // move the parent stream past this 16-byte table record
          context.frames[context.depth - 1].stream.setPosition(
                  context.frames[context.depth - 1].baseOffset
                  + 16
          );
          fallThrough = 0;
          continue;
        }
        case 1:
        case 2:
        {
          // Without a body range there is nothing to descend into, so control goes straight to the
          // finishing state.
          if (dataRange == null) {
            sf.state = 0;
            continue;
          }
          // The frame's stream and position are kept on the frame itself so state 3 can restore
          // them on a later call.
          sf.savedStream = sf.stream;
          sf.savedPosition = sf.stream.getPosition();
          sf.stream = dataRange;

          // The range is positioned at the frame's baseOffset before the child is pushed with a
          // byte limit equal to the table length.
          sf.stream.setPosition(
            context.frames[context.depth].baseOffset +
            0
          );
          sf.state = 3;
          // Whatever pushFrameLimited returns becomes the result; a negative value keeps the loop
          // going into state 3 at once, while any other ends this call and state 3 runs on the
          // next.
          fallThrough = context.pushFrameLimited(52,
            context.transform.positionSaver2,
            (int)this.length
          );
          continue;
        }
        case 3:
        {
          // Undoes the swap made in states 1 and 2, then passes on to state 0.
          sf.stream = sf.savedStream;
          sf.stream.setPosition(sf.savedPosition);
          sf.state = 0;
          continue;
        }
        default:
        {
          // An unknown state is reset to 0, which finishes the step.
          context.frames[context.depth].state = 0;
          continue;
        }
      }
    }

    return fallThrough;
  }

  public static boolean matchesTag(ParentedTransform parent,
                                   RandomAccessReader in) throws IOException {
    long position = in.getPosition();
    boolean result = true;
    int offendingField = 0;
    int offendingOffset = 0;
    try {
      in.setPosition(position + 0);
      EncodedString s = new EncodedString(in, in.getPosition(), 4, 1,
  CharMaps.CODEPAGE_1252);
      // Only the lowercase hmtx tag matches; the reader position is restored afterwards and an
      // IOException means no match.
      result &= s.equals("hmtx");
      return result;
    } catch (IOException e) {
      return false;
    } finally {
      in.setPosition(position);
    }
  }


public EncodedString tag;
public long version;
public long offset;
public long length;
public RandomAccessReader dataRange;
public long dataOffset;

  final TtfTransform transform;
public ParseContext context;
  public RandomAccessReader source;
  public long startPosition;
}
