/*
 * Parses the same 8-byte header as a container record and walks its children with a resumable
 * state machine kept in the current EscherFrame. read passes the version and length down to the
 * next frame, and skip later tests that version to decide whether children follow. Each call to
 * skip loops until stack.beginRecord starts a child with a result of zero or more, or until the
 * container's bytes are used up, when it moves the parent stream past the record. classifyChild
 * peeks at each child's type to pick the state, and so the handler, for that child. writeData
 * seeks back and writes the header fields again.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class EscherContainerRecord5 implements Cloneable, DataWriter, EscherRecordHandler
{
  public int version;
  public int instance;
  public int recordType;
  final EscherTransform transform;
  public long dataLength;
  public RecordStack sink;
  public RandomAccessReader stream;
public long headerPosition;

  public EscherContainerRecord5(EscherTransform p_transform) {
      transform = p_transform;
  }
  public EscherContainerRecord5() {
    transform = null;
  }

  @Override
  public final void read(RecordStack stack) throws IOException {
    // Header: 4-bit version, 12-bit instance, 16-bit type, 32-bit length
    int acc;
    int shiftAmount;

    try {
      stream = stack.records[stack.depth].stream;
      headerPosition = stream.getPosition();
      for (acc = 0,shiftAmount = 0; shiftAmount < 4; shiftAmount += 8) {
        acc |= (int)(stream.getUnsignedByte()) << shiftAmount;
      }
      version = acc & 0xF;
      acc >>= 4;
      shiftAmount -= 4;
      // recVersion is stored before the instance bits are read. skip checks it for 15 in states 1
      // and 2.
      stack.records[stack.depth + 1].recVersion = version;
      for (; shiftAmount < 12; shiftAmount += 8) {
        acc |= (int)(stream.getUnsignedByte()) << shiftAmount;
      }
      instance = acc & 0xFFF;
      acc >>= 12;
      shiftAmount -= 12;
      recordType = stream.getUnsignedShort();
      dataLength = stream.getUnsignedInt();
      stack.records[stack.depth + 1].recordLength = dataLength;
    } catch (IOException e) {
      throw new TransformException(stack.toString(), e);
    }
  }

  @Override
  public final void writeData() throws IOException {
    int acc;
    int shiftAmount;

    stream.setPosition(headerPosition);
    acc = 0;
    shiftAmount = 0;
    acc |= (version) << shiftAmount;
    shiftAmount += 4;
    while (shiftAmount >= 8) {
      ((WritableStream)stream).putUnsignedByte((short)(acc & 0xff));
      acc = acc >>> 8;
      shiftAmount -= 8;
    }

    acc |= (instance) << shiftAmount;
    shiftAmount += 12;
    while (shiftAmount >= 8) {
      ((WritableStream)stream).putUnsignedByte((short)(acc & 0xff));
      acc = acc >>> 8;
      shiftAmount -= 8;
    }

    ((WritableStream)stream).putUnsignedShort(recordType);
    ((WritableStream)stream).putUnsignedInt(dataLength);
  }

  @Override
  public final Object clone() {
    try {
      EscherContainerRecord5 cr = (EscherContainerRecord5)super.clone();
      cr.sink = null;
      return cr;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void afterChildren(RecordStack stack) throws IOException {
  }

  @Override
  public final void begin(RecordStack stack)
  throws IOException
  {
    this.sink = stack;
    stack.handler.startEscherContainerRecord5(stack.records[stack.depth].recordType, this);
  }

  @Override
  public final void end(RecordStack stack)
  throws IOException
  {
    this.sink = stack;
    stack.handler.endEscherContainerRecord5(stack.records[stack.depth].recordType);
  }

  // Resumable state machine over the child records; returns once a child
  // has been started (result >= 0) or the container has been left.
  @Override
  public final int skip(RecordStack stack)
  throws IOException
  {
    // state, counter and savedCounter live in the frame and not in locals, so the next call
    // resumes where this one returned.
    EscherFrame here = stack.records[stack.depth];
    int result = -1;

    here.closed = false;
    while (result < 0) {
      switch (here.state) {
        // Leaving the container: the parent stream is placed at recordStart + 8 + recordLength,
        // and result 0 ends the loop.
        case 0 :
            stack.records[stack.depth-1].stream.setPosition(stack.records[stack.depth-1].recordStart + 8 + stack.records[stack.depth].recordLength);
            result = 0;
            continue;
        // State 3 follows a child that was just started. The child is counted here, and control
        // falls through to the end-of-container test in state 4.
        case 3 : 
            here.counter++;
        case 4 : 
            // The container is finished once the stream is 8 header bytes plus the record length
            // past recordStart. For example, with recordStart 100 and length 40 that is position
            // 148 or later. The counter saved on entry is then restored.
            if ((stack.records[stack.depth].stream.getPosition() - stack.records[stack.depth-1].recordStart) >= (8 + stack.records[stack.depth].recordLength)) {
              here.counter = here.savedCounter;
              here.state = 0;
              continue;
            }
            // Leaves the switch for the test below it, which picks the next state.
            break;
        case 5 :
            break;
        // Each child state sets state 3 before it starts the child, so the next call counts that
        // child. A negative result keeps the loop running in state 3.
        case 6: 
            here.state = 3;
            result = stack.beginRecord(79, stack.transform.handlerAAlignRule);
            continue;
        case 7: 
            here.state = 3;
            result = stack.beginRecord(80, stack.transform.handlerAArcRule);
            continue;
        case 8: 
            here.state = 3;
            result = stack.beginRecord(47, stack.transform.handlerASplitMenuColors);
            continue;
        case 9: 
            here.state = 3;
            result = stack.beginRecord(48, stack.transform.handlerCBstoreContainer);
            continue;
        case 10: 
            here.state = 3;
            result = stack.beginRecord(81, stack.transform.handlerAClientRule);
            continue;
        case 11: 
            here.state = 3;
            result = stack.beginRecord(82, stack.transform.handlerACalloutRule);
            continue;
        case 12: 
            here.state = 3;
            result = stack.beginRecord(83, stack.transform.handlerASelections);
            continue;
        case 13: 
            here.state = 3;
            result = stack.beginRecord(84, stack.transform.handlerGenericRecord);
            continue;
        case 14: 
            here.state = 3;
            result = stack.beginRecord(85, stack.transform.handlerDgg);
            continue;
        case 15: 
            here.state = 3;
            result = stack.beginRecord(86, stack.transform.handlerClsid);
            continue;
        case 16: 
            here.state = 3;
            result = stack.beginRecord(87, stack.transform.handlerOpt);
            continue;
        case 17: 
            here.state = 3;
            result = stack.beginRecord(88, stack.transform.handlerOpt2);
            continue;
        // State 18 comes from classifyChild for a type it has no case for, provided
        // EscherRecordHeader.hasRemaining reports more data. It starts that child with
        // handlerCDggContainer.
        case 18: 
            here.state = 3;
            result = stack.beginRecord(2, stack.transform.handlerCDggContainer);
            continue;
        // These are the entry states. Version 15 means the record holds children, so the outer
        // counter is saved, counting restarts at 0 and state 4 tests for the end. Any other
        // version leaves at once through state 0.
        case 1 : 
        case 2 : 
            if (stack.records[stack.depth].recVersion == 15) {
              here.savedCounter = here.counter;
              here.counter = 0;
              here.state = 4;
            } else {
              here.state = 0;
            }
            continue;
        // Any unknown state resets to 0, which leaves the container.
        default:
            stack.records[stack.depth].state = 0;
            continue;
      }
      // This is reached only from states 4 and 5. At the end of the container, state 3 is chosen,
      // which falls through into state 4's test and leaves. Otherwise classifyChild picks the
      // state for the next child.
      if ((stack.records[stack.depth].stream.getPosition() - stack.records[stack.depth-1].recordStart) >= (8 + stack.records[stack.depth].recordLength)) {
        here.state = 3;
      } else {
        here.state = classifyChild(stack);
      }
    }
	  return result;
  }

  // Peeks at the next child's record type and maps it to a state of skip()
  private int classifyChild(RecordStack stack) throws IOException {
    int result = 0;
    int parseMode = 0;
    // Skips the 2 bytes holding version and instance, reads the 16-bit type, then restores the
    // position so the child's handler reads its header from the start.
    long position = stack.records[stack.depth].stream.getPosition();
    stack.records[stack.depth].stream.setPosition(position + 2);
    int recordType = stack.records[stack.depth].stream.getUnsignedShort();
    stack.records[stack.depth].stream.setPosition(position);
    // Known types map to states 6 to 17. For example, 61452 gives state 10, which starts
    // handlerAClientRule with id 81.
    switch(recordType) {
            case 61452:
              result = 10;
              break;
            case 61725:
              result = 17;
              break;
            case 61456:
              result = 14;
              break;
            case 61455:
              result = 13;
              break;
            case 61727:
              result = 16;
              break;
            case 61453:
              result = 11;
              break;
            case 61457:
              result = 15;
              break;
            case 61451:
              result = 8;
              break;
            case 61449:
              result = 6;
              break;
            case 61730:
              result = 9;
              break;
            case 61454:
              result = 12;
              break;
            case 61450:
              result = 7;
              break;
        // An unknown type becomes state 18 if EscherRecordHeader.hasRemaining reports more data in
        // the stream. Otherwise it becomes state 3, which counts and then runs the
        // end-of-container test again.
        default: 
          if (EscherRecordHeader.hasRemaining(stack.transform, stack.records[stack.depth].stream)) {
            result = 18;
          } else {
            result = 3;
          }
    }
    return result;
  }

}
