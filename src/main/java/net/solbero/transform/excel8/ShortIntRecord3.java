/*
 * Decodes a twelve-byte header of two unsigned shorts followed by two unsigned ints, then drives
 * the reading of two opaque sub-records, 221 and 222, in a fixed order. The sub-records are read
 * through a resumable state machine in handle, whose progress lives in the current frame's state.
 * The static isBofRecord peeks at the first two shorts without consuming them, so a caller can
 * test the stream before committing to this record. writeData rewrites the twelve header bytes at
 * the offset saved by read.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/** Record made of two unsigned shorts and two unsigned ints, followed by two
   sub-records.
*/
public final class ShortIntRecord3
    implements Cloneable, DataWriter, RecordHandler {

  final Excel8Transform transform;

  public ShortIntRecord3(Excel8Transform transform) {
    this.transform = transform;
  }

  public ShortIntRecord3() {
    this.transform = null;
  }

  @Override
  public final void read(RecordCursor cursor) throws IOException {
    try {
      stream = cursor.frames[cursor.depth].stream;
      position = stream.getPosition();
      id = stream.getUnsignedShort();
      length = stream.getUnsignedShort();
      // The unsigned ints are held in long because they can exceed Integer.MAX_VALUE.
      first = stream.getUnsignedInt();
      second = stream.getUnsignedInt();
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
    owner.handler.endShortIntRecord3(owner.frames[owner.depth].count);
  }

  @Override
  public final int handle(RecordCursor owner) throws IOException {
    // A value of -1 means no result yet. The loop steps through states until a beginRecord call or
    // state 0 yields 0 or more, and that value is returned to the cursor.
    int result = -1;

    TransformState frame;
    frame = owner.frames[owner.depth];
    frame.done = false;
    while (result < 0) {
      switch (frame.state) {
        case 0:
        {
          result = 0;
          continue;
        }
        case 2:
        case 3:
        case 1:
        {
          // The state is advanced before beginRecord. When the call returns a result and handle is
          // entered again, it resumes at state 4 for sub-record 222. States 1 to 3 all lead here.
          frame.state = 4;
          result = owner.beginRecord(221,
                                           owner.transform.opaqueRecord);
          break;
        }
        case 4:
        {
          // After 222 the next entry reaches state 0 and returns 0. The full trace is state 1
          // begins 221, state 4 begins 222, and state 0 ends the record.
          frame.state = 0;
          // Unlike 221, this sub-record is begun with a limit of 64.
          result = owner.beginRecordWithLimit(222,
                                           owner.transform.opaqueRecord, 64);
          break;
        }
        default:
        {
          // Unknown states fall back to 0, which ends the record with 0 on the next pass of the
          // loop.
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
    ( (WritableStream) stream).putUnsignedShort(length);
    ( (WritableStream) stream).putUnsignedInt(first);
    ( (WritableStream) stream).putUnsignedInt(second);
  }

  @Override
  public final Object clone() {
    try {
      ShortIntRecord3 result = (ShortIntRecord3) super.clone();
      result.owner = null;
      return result;
    }
    catch (CloneNotSupportedException ex) {
      throw new Error("Can't happen???");
    }
  }

  /** Checks, without moving the stream, that the short at offset 0 is 2, 3
     or 4 and the short at offset 2 is 2.
  */
  public static boolean isBofRecord(ParentedTransform owner,
                                    RandomAccessReader stream) throws
      IOException {
    long position = stream.getPosition();
    boolean result = true;
    int dispatch = -1;

    try {
      stream.setPosition(position + 0);
      int shortAt0 = stream.getUnsignedShort();
      // For example, shorts of 3 and 2 give true, while 5 and 2, or 4 and 1, give false. A read
      // failure such as running out of bytes returns false.
      result = result & (shortAt0 == 2 || shortAt0 == 3 || shortAt0 == 4);
      stream.setPosition(position + 2);
      int shortAt2 = stream.getUnsignedShort();
      result = result & shortAt2 == 2;
      return result;
    }
    catch (IOException e) {
      return false;
    }
    finally {
      // Restores the start offset on every path, including the false return after an IOException,
      // so the stream stays where the caller had it.
      stream.setPosition(position);
    }
  }

  public RecordCursor owner;

  public RandomAccessReader stream;
  public long position;
  public int id;
  public int length;
  public long first;
  public long second;
}
