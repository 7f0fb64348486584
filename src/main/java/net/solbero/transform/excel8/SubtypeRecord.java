/*
 * Reads only the 16-bit type and length words of a record and uses the first word of its body to
 * choose a nested record. handle is a state machine: states 1 and 2 peek that word through
 * nextStateForSubtype, and values 0 and 1 lead to beginning records 0xd9 and 0xda. Every other
 * path ends by seeking the parent stream past the record and returning 0.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class SubtypeRecord implements Cloneable, DataWriter, RecordHandler {
  final Excel8Transform transform;
  public int typeCode;
  public int length;
  public RecordCursor context;
  public RandomAccessReader stream;
  public long startPos;

  public SubtypeRecord(Excel8Transform transform) {
    this.transform = transform;
  }

  public SubtypeRecord() {
    transform = null;
  }

  @Override
  public final void read(RecordCursor cursor) throws IOException {
    try {
      stream = cursor.frames[cursor.depth].stream;
      startPos = stream.getPosition();
      typeCode = stream.getUnsignedShort();
      length = stream.getUnsignedShort();
      // The length becomes the next frame's length, which handle uses to skip the record.
      cursor.frames[cursor.depth+1].length = length;
    } catch (IOException e) {
      throw new TransformException(cursor.toString(), e);
    }
  }

  @Override
  public final void writeData() throws IOException {
    // Only the two header words are rewritten; the body bytes stay as they are.
    stream.setPosition(startPos);
    ((WritableStream) stream).putUnsignedShort(typeCode);
    ((WritableStream) stream).putUnsignedShort(length);
  }

  @Override
  public final Object clone() {
    try {
      SubtypeRecord clone = (SubtypeRecord) super.clone();
      clone.context = null;
      return clone;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void finish(RecordCursor cursor) throws IOException {
  }

  @Override
  public final void enter(RecordCursor cursor) throws IOException {
    this.context = cursor;
    cursor.handler.handle(cursor.frames[cursor.depth].count, this);
  }

  @Override
  public final void exit(RecordCursor cursor) throws IOException {
    this.context = cursor;
    cursor.handler.endSubtypeRecord(cursor.frames[cursor.depth].count);
  }

  @Override
  public final int handle(RecordCursor cursor) throws IOException {
    int retval = -1;
    TransformState state = cursor.frames[cursor.depth];
    state.done = false;
    while (retval < 0) {
      switch (state.state) {
      case 0:
        // State 0 skips the record and returns 0; a negative beginRecord result or an unknown
        // state also ends up here.
        cursor.frames[cursor.depth - 1].stream.setPosition(cursor.frames[cursor.depth-1].position+(cursor.frames[cursor.depth].length+4));
        retval = 0;
        continue;
      case 1:
      case 2:
        // The peeked word picks state 3 or 4, or 0 for any other value; for example, a body
        // starting with 0x0001 leads to state 4 and record 0xda.
        state.state = nextStateForSubtype(cursor);
        continue;
      case 3:
        // Resetting to 0 first means that a negative return from beginRecord falls through to
        // skipping.
        state.state = 0;
        retval = cursor.beginRecord(0xd9, cursor.transform.opaqueRecord);
        continue;
      case 4:
        state.state = 0;
        retval = cursor.beginRecord(0xda, cursor.transform.opaqueRecord);
        continue;
      default:
        state.state = 0;
      }
    }
    return retval;
  }

  // Peeks the subtype word without moving the stream and maps it to the next state.
  private int nextStateForSubtype(RecordCursor cursor) throws IOException {
    int start = 0;
    int subtype = 0;
    long position = cursor.frames[cursor.depth].stream.getPosition();
    // Offset 0 means the word read is the one at the current position.
    cursor.frames[cursor.depth].stream.setPosition(position+0);
    int value = cursor.frames[cursor.depth].stream.getUnsignedShort();
    // Restoring the position makes the read a peek, so the stream is left where it was.
    cursor.frames[cursor.depth].stream.setPosition(position); subtype = value;
    if (subtype == 0x0000) { return 3; }
    if (subtype == 0x0001) { return 4; }
    return 0;
  }
}
