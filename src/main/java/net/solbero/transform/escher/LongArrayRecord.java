/*
 * Parses a record with an 8-byte header followed by a body. The header packs a 4-bit version and a
 * 12-bit instance into two bytes, then holds a 16-bit type and a 32-bit size. The body is a count,
 * two unsigned 32-bit values and count unsigned 32-bit entries. read captures every field and the
 * start offset, and writeData seeks back and writes them again in the same layout, which needs a
 * WritableStream. skip jumps past the whole record using the stored size, so no children are
 * parsed.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class LongArrayRecord implements Cloneable, DataWriter, EscherRecordHandler{
	final EscherTransform transform;
	public int version;
	public int instance;
	public int recordType;
	public long size;
	public long count;
	public long valueA;
	public long valueB;
	public long[] values;
	public RecordStack stack;
	public RandomAccessReader stream;
	public long startPosition;

	public LongArrayRecord() { transform = null; }
	public LongArrayRecord(EscherTransform transform){
    this.transform = transform;
  }

  @Override
  public final void read(final RecordStack stack) throws IOException{
    try{
      long value;
      int shift;
      //Read fields value
      stream = stack.records[stack.depth].stream;
      startPosition = stream.getPosition();
      value = 0;
      shift = 0;
      // Reads one byte: version takes its low 4 bits, and its high 4 bits stay in value as the low
      // bits of instance.
      while(shift < 4){
        value |= (((long) stream.getUnsignedByte()) << shift);
        shift += 8;
      }
      version = (int) (value & 15);
      value = value >>> 4;
      shift -= 4;
      // shift is now 4, so one more byte lands above those 4 bits, giving 12 bits; bytes 0x23 0x01
      // give version 3 and instance 18.
      while(shift < 12){
        value |= (((long) stream.getUnsignedByte()) << shift);
        shift += 8;
      }
      instance = (int) (value & 4095);
      value = value >>> 12;
      shift -= 12;
      value = stream.getUnsignedShort();
      recordType = (int) (value & 65535);
      value = stream.getUnsignedInt();
      size = value;
      // The size is also stored in the next frame's recordLength, where skip reads it.
      stack.records[stack.depth + 1].recordLength = value;
      value = stream.getUnsignedInt();
      count = value;
      value = stream.getUnsignedInt();
      valueA = value;
      value = stream.getUnsignedInt();
      valueB = value;
      // The limit is checked before allocating, so count fits in an int and a corrupt count cannot
      // request a huge array.
      if(count > 100000){
        throw new TransformException("Attempted to allocate an array of " + count + " items. The limit is 100000 items");
      }
      values = new long[(int) count];
      for(int i = 0; i < values.length; i++){
        values[i] = stream.getUnsignedInt();
      }
    } catch(IOException e){
      throw new TransformException(stack.toString(), e);
    }
  }

  @Override
  public final void writeData() throws IOException{
    long value;
    int shift;
    stream.setPosition(startPosition);
    value = 0;
    shift = 0;
    // version fills the low 4 bits; no byte is written yet because only 4 bits are pending.
    value |= (((long) version) << shift);
    value = (value & 4294967295L);
    shift += 4;
    while(shift >= 8){
      ((WritableStream) stream).putUnsignedByte((short) (value & 255));
      value = value >>> 8;
      shift -= 8;
    }
    // instance goes above the pending 4 bits, making 16 bits written as two bytes, low byte first;
    // version 3 and instance 18 give 0x123, written as 0x23 then 0x01.
    value |= (((long) instance) << shift);
    value = (value & 1099511627775L);
    shift += 12;
    while(shift >= 8){
      ((WritableStream) stream).putUnsignedByte((short) (value & 255));
      value = value >>> 8;
      shift -= 8;
    }
    ((WritableStream) stream).putUnsignedShort(recordType);
    ((WritableStream) stream).putUnsignedInt(size);
    ((WritableStream) stream).putUnsignedInt(count);
    ((WritableStream) stream).putUnsignedInt(valueA);
    ((WritableStream) stream).putUnsignedInt(valueB);
    for(int i = 0; i < values.length; i++){
      ((WritableStream) stream).putUnsignedInt(values[i]);
    }
  }

  @Override
  public final void begin(final RecordStack stack) throws IOException{
    this.stack = stack;
    stack.handler.startLongArrayRecord(stack.records[stack.depth].recordType, this);
  }

  @Override
  public final void end(final RecordStack stack) throws IOException{
    this.stack = stack;
    stack.handler.endLongArrayRecord(stack.records[stack.depth].recordType);
  }

  @Override
  public void afterChildren(final RecordStack stack) throws IOException{
  }

  @Override
  public final Object clone(){
    try{
      LongArrayRecord cloned = (LongArrayRecord) super.clone();
      cloned.stack = null;
      // values is copied so that edits on a clone do not change this record's array.
      cloned.values = (values == null) ? null : values.clone();
      return cloned;
    } catch(CloneNotSupportedException e){
      throw new Error("Can't happen???");
    }
  }

  @Override
  public final int skip(final RecordStack stack) throws IOException{
    // skip runs with the child frame on top, so records[depth - 1] is this record and
    // records[depth].recordLength is the size read stored. The stream moves to recordStart plus
    // the 8-byte header plus size; a record at 0x100 with size 0x20 leaves it at 0x128. Returning
    // 0 means no children.
    stack.records[stack.depth - 1].stream.setPosition(stack.records[stack.depth - 1].recordStart + stack.records[stack.depth].recordLength + 8);
    return 0;
  }

}
