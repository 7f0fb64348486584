/*
 * Reads and rewrites a record body of two unsigned 32-bit integers. read remembers the stream and
 * start offset so that writeData can seek back and overwrite the same eight bytes in place, which
 * requires a WritableStream. begin and end pass this object to the event handler, and skip returns
 * 0, so no children follow.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class TwoIntRecord implements Cloneable, DataWriter, EscherRecordHandler{
	final EscherTransform transform;
	public long first;
	public long second;
	public RecordStack stack;
	public RandomAccessReader stream;
	public long startPosition;

	public TwoIntRecord() { transform = null; }
	public TwoIntRecord(EscherTransform transform){
    this.transform = transform;
  }

  @Override
  public final void read(final RecordStack stack) throws IOException{
    try{
      long value;
      //Read fields value
      stream = stack.records[stack.depth].stream;
      startPosition = stream.getPosition();
      value = stream.getUnsignedInt();
      first = value;
      value = stream.getUnsignedInt();
      second = value;
    } catch(IOException e){
      // Read failures are rethrown with the record path from RecordStack.toString, so the message
      // shows which nested record failed.
      throw new TransformException(stack.toString(), e);
    }
  }

  @Override
  public final void writeData() throws IOException{
    // Seeks back to where read started, then writes first and second in the order they were read.
    stream.setPosition(startPosition);
    ((WritableStream) stream).putUnsignedInt(first);
    ((WritableStream) stream).putUnsignedInt(second);
  }

  @Override
  public final void begin(final RecordStack stack) throws IOException{
    this.stack = stack;
    stack.handler.startTwoIntRecord(stack.records[stack.depth].recordType, this);
  }

  @Override
  public final void end(final RecordStack stack) throws IOException{
    this.stack = stack;
    stack.handler.endTwoIntRecord(stack.records[stack.depth].recordType);
  }

  @Override
  public void afterChildren(final RecordStack stack) throws IOException{
  }

  @Override
  public final Object clone(){
    try{
      TwoIntRecord cloned = (TwoIntRecord) super.clone();
      // The clone drops the stack reference but shares the stream and start offset, so writeData
      // on it writes to the same place.
      cloned.stack = null;
      return cloned;
    } catch(CloneNotSupportedException e){
      throw new Error("Can't happen???");
    }
  }

  @Override
  public final int skip(final RecordStack stack) throws IOException{
    return 0;
  }

}
