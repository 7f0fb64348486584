/*
 * Decodes a record header of two unsigned shorts, id and value, where value is the length of the
 * nested data, then walks the sub-records with a resumable state machine in handle. First,
 * nextState picks at most one opaque sub-record from peeks at the stream. Then sub-record 171
 * repeats while WordQuadRecord.hasMarker finds its marker. At the end, the parent stream is moved
 * past the record. frame.state and frame.pending persist between calls, so each call continues
 * where the last beginRecord left off.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/** Record made of two unsigned shorts, the second giving the length of the
   nested data, followed by optional and repeated sub-records.
*/
public final class ShortPairRecord5
    implements Cloneable, DataWriter, RecordHandler {

  final Excel8Transform transform;

  public ShortPairRecord5(Excel8Transform transform) {
    this.transform = transform;
  }

  public ShortPairRecord5() {
    this.transform = null;
  }

  @Override
  public final void read(RecordCursor cursor) throws IOException {
    try {
      stream = cursor.frames[cursor.depth].stream;
      position = stream.getPosition();
      id = stream.getUnsignedShort();
      value = stream.getUnsignedShort();
      // The value goes to the next deeper frame, and state 0 reads it back from frames[depth] to
      // compute where the parent stream resumes.
      cursor.frames[cursor.depth + 1].length = value;
    }
    catch (IOException e) {
      throw new TransformException(cursor.toString(), e);
    }
  }

  @Override
  public final void enter(RecordCursor owner) throws IOException {
    this.owner = owner;
    owner.handler.handle(owner.frames[owner.depth].count, this);
  }

  @Override
  public final void exit(RecordCursor owner) throws IOException {
    this.owner = owner;
    owner.handler.endShortPairRecord5(owner.frames[owner.depth].count);
  }

  @Override
  public final int handle(RecordCursor owner) throws IOException {
    int result = -1;

    TransformState frame;
    frame = owner.frames[owner.depth];
    frame.done = false;
    while (result < 0) {
      switch (frame.state) {
        // done: move the parent stream past this record's data
        case 0:
        {
          // The target is the parent position plus value plus 4 header bytes. For example,
          // position 40 and value 20 put the parent at 64.
          owner.frames[owner.depth - 1].stream.setPosition(owner.frames[
              owner.depth - 1].position + (owner.frames[owner.depth].length + 4));
          result = 0;
          continue;
        }
        // pick the optional sub-record that matches the data
        case 2:
        case 3:
        case 1:
        {
          // States 1 to 3 choose one of sub-records 369 to 372, or state 8 to go straight to the
          // repeated part.
          frame.state = nextState(owner);
          continue;
        }
        case 4:
        {
          // All four optional branches move on to state 8 once their sub-record is begun.
          frame.state = 8;
          result = owner.beginRecord(369,
                                           owner.transform.opaqueRecord);
          break;
        }
        case 5:
        {
          frame.state = 8;
          result = owner.beginRecord(370,
                                           owner.transform.opaqueRecord);
          break;
        }
        case 6:
        {
          frame.state = 8;
          result = owner.beginRecord(371,
                                           owner.transform.opaqueRecord);
          break;
        }
        case 7:
        {
          frame.state = 8;
          result = owner.beginRecord(372,
                                           owner.transform.opaqueRecord);
          break;
        }
        // start of the repeated sub-records
        case 8:
        {
          // There is no break, so this case falls through into state 10. The outer pending count
          // is parked in savedBase so that pending can count 171 sub-records from zero.
          frame.savedBase = frame.pending;
          frame.pending = 0;
          frame.state = 10;
        }
        // repeat while the next sub-record matches
        case 10:
        {

          // The marker test runs before each repetition, so zero repetitions are allowed. When the
          // test fails, pending gets its saved value back and state 0 ends the record.
          if (!WordQuadRecord.hasMarker(owner.transform, frame.stream)) {
            frame.pending = frame.savedBase;
            frame.state = 0;
          }
          else {
            frame.state = 9;
            result = owner.beginRecord(171,
                                             owner.transform.opaqueRecord);
          }
          continue;
        }
        case 9:
        {
          // Reached after a 171 sub-record has been begun. For example, two markers in a row take
          // pending from 0 to 2 before the test fails and the old value returns.
          frame.pending++;
          frame.state = 10;
          continue;
        }
        case 11:
        {
          // Begins 171 straight away, without the marker test that state 10 applies.
          frame.state = 9;
          result = owner.beginRecord(171,
                                           owner.transform.opaqueRecord);
          continue;
        }
        default:
        {
          owner.frames[owner.depth].state = 0;
          continue;
        }
      }
    }
    return result;
  }

  @Override
  public void finish(RecordCursor cursor) throws IOException {
  }

  @Override
  public final void writeData() throws IOException {
    stream.setPosition(position);
    ( (WritableStream) stream).putUnsignedShort(id);
    ( (WritableStream) stream).putUnsignedShort(value);
  }

  @Override
  public final Object clone() {
    try {
      ShortPairRecord5 result = (ShortPairRecord5) super.clone();
      result.owner = null;
      return result;
    }
    catch (CloneNotSupportedException ex) {
      throw new Error("Can't happen???");
    }
  }

  /**
   * The peeks run in a fixed order and the first match wins, so a stream that fits several tests
   * goes to the earliest. For example, if matchesSignature fails but hasMarker holds, 5 is
   * returned and sub-record 370 is begun. No match returns 8, which skips the optional part.
   */
  private int nextState(RecordCursor owner) throws IOException {
    int result = 0;

    int alt = 0;

    if (ShortByteArrayRecord.matchesSignature(owner.transform,
                                              owner.frames[owner.depth].
                                              stream)) {
      alt = 4;
      return 4;
    }
    if (WordQuadRecord.hasMarker(owner.transform,
                                  owner.frames[owner.depth].stream)) {
      alt = 5;
      return 5;
    }
    if (ChoiceRecord.peekZeroShort(owner.transform,
                                   owner.frames[owner.depth].stream)) {
      alt = 6;
      return 6;
    }
    if (ShortRecord.hasRemaining(owner.transform,
                                 owner.frames[owner.depth].stream)) {
      alt = 7;
      return 7;
    }
    alt = 8;
    return 8;
  }

  public RecordCursor owner;

  public RandomAccessReader stream;
  public long position;
  public int id;
  public int value;
}
