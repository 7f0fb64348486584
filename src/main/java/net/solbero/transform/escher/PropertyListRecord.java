/*
 * Parses a record with the same 8-byte header as LongArrayRecord. The header is followed by 16
 * flag bytes, 16 more unless instance is 1346, a count, four signed and three unsigned 32-bit
 * values, and two single bytes. Any bytes left within size are exposed as the data range and
 * skipped by read. writeData seeks back and rewrites only the fixed fields, leaving the bytes
 * under data untouched. skip moves past the whole record, so no children are parsed.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamRange;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class PropertyListRecord implements Cloneable, DataWriter, EscherRecordHandler{
	final EscherTransform transform;
	public int version;
	public int instance;
	public int recordType;
	public long size;
	public int[] flagsA;
	public int[] flagsB;
	public boolean hasSecondList;
	public long count;
	public int valueA;
	public int valueB;
	public int valueC;
	public int valueD;
	public long longA;
	public long longB;
	public long longC;
	public short shortA;
	public short shortB;
	public StreamRange data;
	public RecordStack stack;
	public RandomAccessReader stream;
	public long startPosition;

	public PropertyListRecord() { transform = null; }
	public PropertyListRecord(EscherTransform transform){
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
      // Header bits are unpacked as in LongArrayRecord: bytes 0x42 0x05 give version 2 and
      // instance 0x054, which is 84.
      while(shift < 4){
        value |= (((long) stream.getUnsignedByte()) << shift);
        shift += 8;
      }
      version = (int) (value & 15);
      value = value >>> 4;
      shift -= 4;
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
      // The child frame's recordLength receives the body size, which skip later uses to jump past
      // the record.
      stack.records[stack.depth + 1].recordLength = value;
      flagsA = new int[16];
      for(int i = 0; i < flagsA.length; i++){
        value = stream.getUnsignedByte();
        flagsA[i] = (int) (value & 255);
      }
      // The second flag list is read for every instance except 1346; hasSecondList records which
      // layout was read so that writeData and clone follow it.
      if((instance ^ 1346) != 0){
        flagsB = new int[16];
        for(int i = 0; i < flagsB.length; i++){
          value = stream.getUnsignedByte();
          flagsB[i] = (int) (value & 255);
        }
        hasSecondList = true;
      }
      else{
        hasSecondList = false;
      }
      value = stream.getUnsignedInt();
      count = value;
      // These four values are read signed with getInt, unlike the unsigned values after them, and
      // writeData writes them back with putInt.
      value = stream.getInt();
      valueA = (int) value;
      value = stream.getInt();
      valueB = (int) value;
      value = stream.getInt();
      valueC = (int) value;
      value = stream.getInt();
      valueD = (int) value;
      value = stream.getUnsignedInt();
      longA = value;
      value = stream.getUnsignedInt();
      longB = value;
      value = stream.getUnsignedInt();
      longC = value;
      value = stream.getUnsignedByte();
      shortA = (short) (value & 255);
      value = stream.getUnsignedByte();
      shortB = (short) (value & 255);
      // The fixed fields end at the current position, and the data range covers the rest of the
      // body: size minus the bytes read since the 8-byte header. Example: with size 100 and both
      // flag lists, the fields take 66 bytes, so the position is recordStart + 8 + 66 and the
      // range is 34 bytes.
      data = new StreamRange(stream, stream.getPosition(), (int) (size - (stack.records[stack.depth].stream.getPosition() - stack.records[stack.depth].recordStart - 8)));
      // The same remaining length is skipped so the stream moves past the bytes just wrapped in
      // data.
      stream.skip((int) (size - (stack.records[stack.depth].stream.getPosition() - stack.records[stack.depth].recordStart - 8)));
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
    value |= (((long) version) << shift);
    value = (value & 4294967295L);
    shift += 4;
    while(shift >= 8){
      ((WritableStream) stream).putUnsignedByte((short) (value & 255));
      value = value >>> 8;
      shift -= 8;
    }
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
    for(int i = 0; i < flagsA.length; i++){
      ((WritableStream) stream).putUnsignedByte((short) flagsA[i]);
    }
    // flagsB is written only when read found it, so the bytes written match the layout that was
    // read.
    if(hasSecondList){
      for(int i = 0; i < flagsB.length; i++){
        ((WritableStream) stream).putUnsignedByte((short) flagsB[i]);
      }
    }
    ((WritableStream) stream).putUnsignedInt(count);
    ((WritableStream) stream).putInt(valueA);
    ((WritableStream) stream).putInt(valueB);
    ((WritableStream) stream).putInt(valueC);
    ((WritableStream) stream).putInt(valueD);
    ((WritableStream) stream).putUnsignedInt(longA);
    ((WritableStream) stream).putUnsignedInt(longB);
    ((WritableStream) stream).putUnsignedInt(longC);
    ((WritableStream) stream).putUnsignedByte(shortA);
    ((WritableStream) stream).putUnsignedByte(shortB);
  }

  @Override
  public final void begin(final RecordStack stack) throws IOException{
    this.stack = stack;
    stack.handler.startPropertyListRecord(stack.records[stack.depth].recordType, this);
  }

  @Override
  public final void end(final RecordStack stack) throws IOException{
    this.stack = stack;
    stack.handler.endPropertyListRecord(stack.records[stack.depth].recordType);
  }

  @Override
  public void afterChildren(final RecordStack stack) throws IOException{
  }

  @Override
  public final Object clone(){
    try{
      PropertyListRecord cloned = (PropertyListRecord) super.clone();
      cloned.stack = null;
      cloned.flagsA = (flagsA == null) ? null : flagsA.clone();
      // The flag arrays are copied so clones do not share them; flagsB is copied only when
      // hasSecondList is set.
      if(hasSecondList) cloned.flagsB = (flagsB == null) ? null : flagsB.clone();
      return cloned;
    } catch(CloneNotSupportedException e){
      throw new Error("Can't happen???");
    }
  }

  @Override
  public final int skip(final RecordStack stack) throws IOException{
    // As in LongArrayRecord, moves this record's stream to recordStart plus 8 plus size and
    // returns 0, so no children are parsed.
    stack.records[stack.depth - 1].stream.setPosition(stack.records[stack.depth - 1].recordStart + stack.records[stack.depth].recordLength + 8);
    return 0;
  }

}
