/*
 * Reads a record made of rowIndex, size, count and count unsigned shorts, and writes the same
 * fields back over the original bytes. read also stores size as the next frame's length. handle
 * skips the parent stream past the record using that length plus 4, and returns 0.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class IndexRecord implements Cloneable, DataWriter, RecordHandler {
  final Excel8Transform transform;

  public int rowIndex;
  public int size;
  public int count;
  public int[] items;
  public RecordCursor owner;
  public RandomAccessReader stream;
  public long streamPos;
  
  public IndexRecord(Excel8Transform transform) {
    this.transform = transform;
  }
  
  public IndexRecord() {
    this.transform = null;
  }

  @Override
  final public void read(RecordCursor cursor) throws IOException {
    try {
      stream = cursor.frames[cursor.depth].stream;
      streamPos = stream.getPosition();
      rowIndex = stream.getUnsignedShort();
      size = stream.getUnsignedShort();
      // Passes size on as the length of the frame one level deeper; the frames array must have a
      // slot at depth+1.
      cursor.frames[cursor.depth+1].length = size;
      count = stream.getUnsignedShort();
      if (count>100000) throw new TransformException("Attempted to allocate an array of " +count+" items. The limit is " + 100000 + " items");
      // The array is sized by count, and each entry is read as an unsigned short.
      items = new int[count];
      for (int i = 0;i<items.length;i++) {
        items[i] = stream.getUnsignedShort();
      }
    } catch (IOException ex) {
      throw new  TransformException(cursor.toString(), ex);
    }
  }

  @Override
  final public void writeData() throws IOException {
    // Rewrites in place. count is written from the field but the loop runs over items.length, so
    // the two must be kept equal for the output to stay consistent.
    stream.setPosition(streamPos);
    ((WritableStream)stream).putUnsignedShort(rowIndex);
    ((WritableStream)stream).putUnsignedShort(size);
    ((WritableStream)stream).putUnsignedShort(count);
    for (int i = 0;i<items.length;i++) {
      ((WritableStream)stream).putUnsignedShort(items[i]);
    }
  }

  /**
   * Returns a <code>clone</code> of this object.
   * 
   * @return a clone of this object
   */
  @Override
  final public Object clone() {
    try {
      IndexRecord copy = (IndexRecord) super.clone();
      copy.owner = null;
      // items is copied, so changing the clone's entries leaves the original alone; stream is
      // shared.
      copy.items = items==null?null:items.clone();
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
    // Keeps the cursor as owner and reports the frame count and this record to the handler.
    owner.handler.handle(owner.frames[owner.depth].count, this);
  }

  @Override
  final public void exit(RecordCursor cursor) throws IOException {
    owner = cursor;
    owner.handler.endIndexRecord(owner.frames[owner.depth].count);
  }
  
  /**
   * The skip target is the parent's position plus this frame's length plus 4; for example, a
   * length of 20 moves the parent stream to position+24.
   */
  @Override
  final public int handle(RecordCursor cursor) throws IOException {
    // move the parent stream past this record
    cursor.frames[cursor.depth-1].stream.setPosition(cursor.frames[cursor.depth-1].position+(cursor.frames[cursor.depth].length+4));
    return 0;
  }
}
