/*
 * Reads and rewrites a record whose 8-byte header is followed by three unsigned 32-bit values. The
 * header packs a 4-bit kind and a 12-bit id into two bytes, then holds a 16-bit flags word and a
 * 32-bit length. read decodes all of these in order from the current frame's stream, and writeData
 * seeks back to the saved start and writes the same sequence. process only moves the parent stream
 * past the record, using the header length.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class Ppt8TripleRecord
implements Cloneable, DataWriter, RecordHandler
{
  public Ppt8TripleRecord(Ppt8Transform owner) {
    this.owner = owner;
  }

  public Ppt8TripleRecord() {
    this.owner = null;
  }

  @Override
  public final void read(RecordCursor cursor)
  throws IOException {

    // bits buffers bytes not yet used and shift counts its valid low bits, so the 4- and 12-bit
    // fields can share a byte.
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
      // The first byte's high nibble sits below the second byte: 0x2F 0x13 give kind 15 and id
      // 0x132.
      this.id = (bits & 4095 );
      bits >>= 12;
      shift -= 12;
      this.flags = this.stream.getUnsignedShort();
      this.length = this.stream.getInt();
      if(this.length < 0)
        throw new IOException("Invalid record length: " + this.length);
      // Only length is handed to the next frame; no mode is set.
      cursor.records[cursor.depth + 1].length = this.length;
      // Each value is read as an unsigned 32-bit number into a long, so values up to 4294967295
      // keep their sign.
      this.firstValue = this.stream.getUnsignedInt();
      this.secondValue = this.stream.getUnsignedInt();
      this.thirdValue = this.stream.getUnsignedInt();
    }
    catch(IOException e) {
      // Any read failure, including a negative length, is wrapped with the cursor's description.
      throw new TransformException(cursor.toString(), e);
    }
  }

  /**
   * Writes 20 bytes from startPos: the 8-byte header, then the three values. The stream must be a
   * WritableStream or the casts throw.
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
    ((WritableStream)this.stream).putUnsignedInt(this.firstValue);
    ((WritableStream)this.stream).putUnsignedInt(this.secondValue);
    ((WritableStream)this.stream).putUnsignedInt(this.thirdValue);
  }

  /**
   * Object.clone copies shallowly, so stream and owner are shared; context is cleared.
   */
  @Override
  public final Object clone() {
    try {
      final Ppt8TripleRecord o = (Ppt8TripleRecord) super.clone();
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
   * Saves the cursor and sends this record, with the frame's index, to the cursor's handler.
   */
  @Override
  public final void attach(RecordCursor cursor)
  throws IOException {
    this.context = cursor;
	cursor.handler.visitPpt8TripleRecord(cursor.records[cursor.depth].index, this);
  }

  @Override
  public final void detach(RecordCursor cursor)
  throws IOException {
    this.context = cursor;
	cursor.handler.endPpt8TripleRecord(cursor.records[cursor.depth].index);
  }

  /**
   * Skips to the parent's startOffset plus 8 plus length, summed in long, and returns 0;
   * startOffset 60 and length 12 give 80.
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
	 * The three values are kept in longs because they are unsigned 32-bit numbers.
	 */
	public long firstValue;
	public long secondValue;
	public long thirdValue;
	
	// internal, not part of scheme
	public RecordCursor context;
	public RandomAccessReader stream;
	/**
	 * Start of the header; writeData seeks here first.
	 */
	public long startPos;
}
