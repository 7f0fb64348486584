/*
 * Handles a record of four unsigned 32-bit integers, where the second value sets how many child
 * records follow. Each child is started as record type 53 with the transform's handlerAOPT2. read
 * stores that value in the child frame's recordLength, and skip's state machine, called repeatedly
 * by RecordStack.parseChildren, counts children against it. writeData seeks back to the offset
 * read started at and overwrites the sixteen bytes in place, which needs the stream to be a
 * WritableStream.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class FourIntRecord implements Cloneable, DataWriter, EscherRecordHandler{
	final EscherTransform transform;
	public long valueA;
	public long valueB;
	public long valueC;
	public long valueD;
	public RecordStack stack;
	public RandomAccessReader stream;
	public long startPosition;

	public FourIntRecord() { transform = null; }
	public FourIntRecord(EscherTransform transform){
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
      valueA = value;
      value = stream.getUnsignedInt();
      valueB = value;
      // This is the frame parseChildren pushes for this record's children, so skip later finds the
      // child count as records[depth].recordLength.
      stack.records[stack.depth + 1].recordLength = valueB;
      value = stream.getUnsignedInt();
      valueC = value;
      value = stream.getUnsignedInt();
      valueD = value;
    } catch(IOException e){
      throw new TransformException(stack.toString(), e);
    }
  }

  @Override
  public final void writeData() throws IOException{
    stream.setPosition(startPosition);
    ((WritableStream) stream).putUnsignedInt(valueA);
    ((WritableStream) stream).putUnsignedInt(valueB);
    ((WritableStream) stream).putUnsignedInt(valueC);
    ((WritableStream) stream).putUnsignedInt(valueD);
  }

  @Override
  public final void begin(final RecordStack stack) throws IOException{
    this.stack = stack;
    stack.handler.startFourIntRecord(stack.records[stack.depth].recordType, this);
  }

  @Override
  public final void end(final RecordStack stack) throws IOException{
    this.stack = stack;
    stack.handler.endFourIntRecord(stack.records[stack.depth].recordType);
  }

  @Override
  public void afterChildren(final RecordStack stack) throws IOException{
  }

  @Override
  public final Object clone(){
    try{
      FourIntRecord cloned = (FourIntRecord) super.clone();
      cloned.stack = null;
      return cloned;
    } catch(CloneNotSupportedException e){
      throw new Error("Can't happen???");
    }
  }

  @Override
  public final int skip(final RecordStack stack) throws IOException{
    // Returns 53 while children remain and 0 when done; parseChildren starts the child frame in
    // state 1. With valueB 2: state 1 saves the counter and moves to state 5, and counter 0 starts
    // a child. The next call, in state 4, raises the counter to 1 and starts another. The third
    // call raises it to 2, restores the saved counter, and state 0 returns 0.
    int result = -1;
    EscherFrame frame = stack.records[stack.depth];
    frame.closed = false;
    while(result < 0){
      switch(frame.state){
        case 0:
          result = 0;
          break;
        case 1:
        case 2:
        case 3:
          // The counter inherited from the parent is set aside so it can be restored after the
          // children are counted, and counting restarts at zero.
          frame.savedCounter = frame.counter;
          frame.counter = 0;
          frame.state = 5;
          break;
        case 4:
          frame.counter++;
          // falls through to the end-of-children check
        case 5:
          if(frame.counter == stack.records[stack.depth].recordLength){
            frame.counter = frame.savedCounter;
            frame.state = 0;
            continue;
          }
          else{
            frame.state = 4;
            result = stack.beginRecord(53, stack.transform.handlerAOPT2);
          }
          break;
        default:
          // Any unknown state is reset to 0, so the next pass through the loop ends the children.
          stack.records[stack.depth].state = 0;
      }
    }
    return result;
  }

}
