/*
 * Reads and rewrites one record whose 8-byte header holds a 4-bit kind and a 12-bit id packed into
 * two bytes, a 16-bit flags word and a 32-bit length. Its payload is not parsed; it is exposed as
 * a range view over the same stream. read leaves the stream just past the payload, writeData
 * rewrites only the header at the saved start, and process moves the parent stream past the record
 * without descending into it.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamFactory;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class Ppt8RangeRecord
implements Cloneable, DataWriter, RecordHandler
{
  public Ppt8RangeRecord(Ppt8Transform owner) {
    this.owner = owner;
  }

  public Ppt8RangeRecord() {
    this.owner = null;
  }

  @Override
  public final void read(RecordCursor cursor)
  throws IOException {

    // bits buffers bytes not yet used and shift counts its valid low bits, so the 4- and 12-bit
    // fields can share bytes.
    int bits = 0;
    int shift = 0;
    try {
      this.stream = cursor.records[cursor.depth].stream;
      this.startPos = stream.getPosition();
      // kind = FIELD(4, sizeof(__UINT(4)), stream->GetUnsignedByte());
      while(shift < 4) {
        bits |= this.stream.getUnsignedByte() << shift;
        shift += 8;
      }
      this.kind = (bits & 0xf );
      bits >>= 4;
      shift -= 4;
      // id = FIELD(12, sizeof(__UINT(12)), stream->GetUnsignedByte());
      while(shift < 12) {
        bits |= this.stream.getUnsignedByte() << shift;
        shift += 8;
      }
      // The first byte's high nibble ends up below the second byte: 0x2F 0x13 give kind 15 and id
      // 0x132.
      this.id = (bits & 4095 );
      bits >>= 12;
      shift -= 12;
      this.flags = this.stream.getUnsignedShort();
      this.length = this.stream.getInt();
      if(this.length < 0)
        throw new IOException("Invalid record length: " + this.length);
      // Only length is passed down; kind is not stored as the next frame's mode here.
      cursor.records[cursor.depth + 1].length = this.length;
      // The view covers length bytes just after the header: a header at 0 with length 20 gives
      // bytes 8 to 27, and the stream then moves to 28.
      this.payload
      = StreamFactory.createRange(
          this.stream, this.stream.getPosition(), length);
      this.stream.setPosition(this.stream.getPosition() + this.length);
    }
    catch(IOException e) {
      // Wraps any read failure, including the length check above, with the cursor's description.
      throw new TransformException(cursor.toString(), e);
    }
  }

  /**
   * Rewrites just the 8 header bytes at startPos; the stream must be a WritableStream, and the
   * payload view is left alone.
   */
  @Override
  public final void writeData()
  throws IOException {

    int bits = 0;
    int shift = 0;
    this.stream.setPosition(this.startPos);
    // FIELD(4, sizeof(__UINT(4)), stream->GetUnsignedByte());
    bits |= this.kind << shift;
    shift += 4;
    while(shift >= 8) {
      ((WritableStream)this.stream).putUnsignedByte(
          (short) (bits & 255));
      bits >>>= 8;
      shift -= 8;
    }
    // FIELD(12, sizeof(__UINT(12)), stream->GetUnsignedByte());
    bits |= this.id << shift;
    shift += 12;
    while(shift >= 8) {
      ((WritableStream)this.stream).putUnsignedByte(
          (short) (bits & 255));
      bits >>>= 8;
      shift -= 8;
    }
    ((WritableStream)this.stream).putUnsignedShort(this.flags);
    ((WritableStream)this.stream).putInt(this.length);
  }

  /**
   * Shallow copy through Object.clone, so stream and payload are shared; only context is cleared.
   */
  @Override
  public final Object clone() {
    try {
      final Ppt8RangeRecord o = (Ppt8RangeRecord) super.clone();
      o.context = null;
      return o;
    }
    catch(CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void postRead(RecordCursor cursor)
  throws IOException {}

  /**
   * Stores the cursor and passes this record to the handler under the frame's index.
   */
  @Override
  public final void attach(RecordCursor cursor)
  throws IOException {
    this.context = cursor;
	cursor.handler.visitPpt8RangeRecord(cursor.records[cursor.depth].index, this);
  }

  @Override
  public final void detach(RecordCursor cursor)
  throws IOException {
    this.context = cursor;
	cursor.handler.endPpt8RangeRecord(cursor.records[cursor.depth].index);
  }

  /**
   * Skips to the parent's startOffset plus 8 plus length, summed in long, and reports 0:
   * startOffset 50 and length 20 give 78.
   */
  @Override
  public final int process(RecordCursor cursor)
  throws IOException {

    // move the parent stream past this record
    cursor.records[cursor.depth - 1].stream.setPosition(
        cursor.records[cursor.depth - 1].startOffset
        + (cursor.records[cursor.depth].length + 8L));
    return 0;
  }

	// **************************** Instance variables ****************************
	final Ppt8Transform owner;  // Parent Transform
	public int kind;
	public int id;
	public int flags;
	public int length; // Length of payload.
	/**
	 * Range view created by read over this record's payload bytes.
	 */
	public RandomAccessReader payload;
	
	// internal, not part of scheme
	public RecordCursor context;
	public RandomAccessReader stream;
	/**
	 * Where the header began; writeData seeks here.
	 */
	public long startPos;
}
