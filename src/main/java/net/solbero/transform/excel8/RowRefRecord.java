/*
 * Reads a record of four unsigned shorts (rowIndex, size, firstIndex, lastIndex), writes them back
 * in place, and passes size on as the next frame's length. handle is a state machine that runs
 * across calls. States 1 to 3 save the frame's pending counter and start counting 0xee children.
 * It begins one 0xee child for each 6-byte entry after a 6-byte header, then restores the counter
 * and begins a single 0xef child. State 0 moves the parent stream past the record and returns 0.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class RowRefRecord implements Cloneable, DataWriter, RecordHandler {
  final Excel8Transform transform;

  public int rowIndex;
  public int size;
  public int firstIndex;
  public int lastIndex;
  public RecordCursor owner;
  public RandomAccessReader stream;
  public long streamPos;
  
  public RowRefRecord(Excel8Transform transform) {
    this.transform = transform;
  }
  
  public RowRefRecord() {
    this.transform = null;
  }

  @Override
  final public void read(RecordCursor cursor) throws IOException {
    try {
      stream = cursor.frames[cursor.depth].stream;
      streamPos = stream.getPosition();
      rowIndex = stream.getUnsignedShort();
      size = stream.getUnsignedShort();
      // size becomes the child frame's length, which sets both how many entries there are and how
      // far the parent skips.
      cursor.frames[cursor.depth+1].length = size;
      firstIndex = stream.getUnsignedShort();
      lastIndex = stream.getUnsignedShort();
    } catch (IOException ex) {
      throw new  TransformException(cursor.toString(), ex);
    }
  }

  @Override
  final public void writeData() throws IOException {
    // Seeks back to the read position so the four shorts overwrite the original bytes.
    stream.setPosition(streamPos);
    ((WritableStream)stream).putUnsignedShort(rowIndex);
    ((WritableStream)stream).putUnsignedShort(size);
    ((WritableStream)stream).putUnsignedShort(firstIndex);
    ((WritableStream)stream).putUnsignedShort(lastIndex);
  }

  /**
   * Returns a <code>clone</code> of this object.
   * 
   * @return a clone of this object
   */
  @Override
  final public Object clone() {
    try {
      RowRefRecord copy = (RowRefRecord) super.clone();
      copy.owner = null;
      return copy; 
    } catch (CloneNotSupportedException e) { 
      throw new Error("Can't happen???"); 
    } 
  }

  @Override
  public void finish(RecordCursor cursor) throws IOException {
    // do nothing unless required
  }

  @Override
  final public void enter(RecordCursor cursor) throws IOException {
    owner = cursor;
    owner.handler.handle(owner.frames[owner.depth].count, this);
  }

  @Override
  final public void exit(RecordCursor cursor) throws IOException {
    owner = cursor;
    owner.handler.endRowRefRecord(owner.frames[owner.depth].count);
  }
  
  @Override
  final public int handle(RecordCursor cursor) throws IOException {
    int result = -1;
    TransformState state = cursor.frames[cursor.depth];
    state.done = false;
    while (result<0) {
      switch (state.state) {
        case 0: // move the parent stream past this record
          cursor.frames[cursor.depth-1].stream.setPosition(cursor.frames[cursor.depth-1].position+(cursor.frames[cursor.depth].length+4));
          result = 0;
          break;
        case 1:
          // States 1, 2 and 3 do the same thing. savedBase keeps the outer value of pending so the
          // counter can be reused for children and restored before the 0xef child.
          state.savedBase = state.pending;
          state.pending = 0;
          state.state = 5;
          break;
        case 2:
          state.savedBase = state.pending;
          state.pending = 0;
          state.state = 5;
          break;
        case 3:
          state.savedBase = state.pending;
          state.pending = 0;
          state.state = 5;
          break;
        case 5:
          // one 0xee child per 6-byte entry after the 6-byte header, then a single 0xef child
          if (state.pending==((cursor.frames[cursor.depth].length-6)/6)) {
            state.pending = state.savedBase;
            state.state = 6;
            break;
          }
          // The state becomes 4 before the child begins, so the next call counts that child first.
          // If beginRecord returns a negative value, the loop runs state 4 at once.
          state.state = 4;
          result = cursor.beginRecord(0xee, cursor.transform.recordEE);
          break;
        case 4:
          // Counts the 0xee child that has just finished, then checks whether all entries are
          // done.
          state.pending++;
          if (state.pending==((cursor.frames[cursor.depth].length-6)/6)) {
            state.pending = state.savedBase;
            state.state = 6;
            break;
          }
          state.state = 4;
          result = cursor.beginRecord(0xee, cursor.transform.recordEE);
          break;
        case 6:
          // Setting state 0 here means the call after the 0xef child moves the parent past the
          // record and returns 0.
          state.state = 0;
          result = cursor.beginRecord(0xef, cursor.transform.recordEF);
          break;
        default:
          // An unknown state falls back to 0, which skips the parent and ends the loop with 0.
          cursor.frames[cursor.depth].state = 0;
          break;
      }
    }
    return result;
  }
}
