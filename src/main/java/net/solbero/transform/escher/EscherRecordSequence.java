/*
 * Acts as a container handler that reads no fields of its own and drives its children through a
 * small state machine in skip. In states 1 and 2 it peeks at the record type of the next header
 * without moving the stream and maps it to a union state. The next pass sets the state back to 0
 * and asks the stack to begin the matching child record with one of the transform's handlers. Any
 * other type, while bytes remain, goes to the handlerCDggContainer state. The stream and start
 * position kept by read are what writeData later seeks back to.
 */
package net.solbero.transform.escher;

/**
 * Unlike the header classes, it keeps no header fields, so read, writeData and clone deal only
 * with the stream position and context.
 */
public final class EscherRecordSequence implements java.lang.Cloneable,net.solbero.core.DataWriter, net.solbero.transform.escher.EscherRecordHandler
{
  /** The transform that owns this record. */
  final net.solbero.transform.escher.EscherTransform transform;




  /** The RecordStack passed to the last begin() or end() call.  Clones start with null. */
  public net.solbero.transform.escher.RecordStack context;

  /**
   * Reader of the frame at the stack's current depth when read ran; writeData seeks this same
   * reader, so read must run first.
   */
  public net.solbero.core.RandomAccessReader stream;
  public long startPosition; // The stream position before the first byte is read.

  /** Constructor for an immutable object */
  public EscherRecordSequence(net.solbero.transform.escher.EscherTransform parent) {
    // The owning transform is fixed at construction; super.clone copies the reference, so clones
    // share it.
    transform = parent;
  }

  /** Constructor for an mutable object */
  public EscherRecordSequence() {
    // With no owning transform, this instance is not tied to any EscherTransform.
    transform = null;
  }

  @Override
  public final void read(net.solbero.transform.escher.RecordStack stack) throws java.io.IOException
  {
  try
  {
    // The current frame's stream is used because this record is parsed at the stack's current
    // depth, not the child depth.
    stream = stack.records[stack.depth].stream;
    // Nothing is read after this, so the stream position is left where the first child header
    // starts.
    startPosition = stream.getPosition();







      }
      catch (java.io.IOException e)
      {
        // Any read failure is rethrown with the stack's description attached, so the error shows
        // where in the record nesting it happened.
        throw new net.solbero.core.TransformException(stack.toString(), e);
      }
  }

  /** Moves the stream back to the position this record was read from. */
  @Override
  public final void writeData() throws java.io.IOException
  {
    // No bytes are written: the sequence has no fields of its own, so restoring the start position
    // is all writeData does.
    stream.setPosition(startPosition);

  }

  /** Overrides java.lang.Object.clone().  See the base method for details. */
  @Override
  public final java.lang.Object clone()
  {
    try
    {
      // The copy is shallow, so the clone shares the stream reader and owning transform with the
      // original.
      net.solbero.transform.escher.EscherRecordSequence newInstance = (net.solbero.transform.escher.EscherRecordSequence) super.clone();
      // The context is cleared so a clone does not keep a reference to the stack of a parse it was
      // never begun in.
      newInstance.context = null;
      return newInstance;
    }
    catch (java.lang.CloneNotSupportedException e)
    {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void afterChildren(final net.solbero.transform.escher.RecordStack stack) throws java.io.IOException
  {
  }

  /** Passes this record to the stack's handler. */
  @Override
  public final void begin(net.solbero.transform.escher.RecordStack stack) throws java.io.IOException
  {
    this.context = stack;
    // The handler gets the current frame's record type together with this object, and can reach
    // the stack through context.
    stack.handler.startEscherRecordSequence(stack.records[stack.depth].recordType, this);
  }

/** Tells the stack's handler that this record ends. */
@Override
public final void end(net.solbero.transform.escher.RecordStack stack) throws java.io.IOException
{
  this.context = stack;
  // Context is updated here too, so it holds the stack from the last begin or end call.
  stack.handler.endEscherRecordSequence(stack.records[stack.depth].recordType);
}


  /** Skips this record. */
  @Override
  public final int skip(net.solbero.transform.escher.RecordStack stack) throws java.io.IOException
  {
    // A negative result means keep looping; each pass of the switch either sets a new state or
    // produces a result.
    int result = -1;
    net.solbero.transform.escher.EscherFrame frame = stack.records[stack.depth];
    // The frame is marked open before any child is begun for it.
    frame.closed = false;
    // The loop ends on the first non-negative result, either 0 from state 0 or what beginRecord
    // returns.
    while (result < 0)
    {
      switch(frame.state)
      {
        // State 0 means no more work for this frame, so skipping ends with 0.
        case 0:  result = 0; break;

        case 1:
        case 2:
          // readRecordType only sets the next state and begins no child. For example, a key of
          // 61440 gives state 3, and the next pass begins handlerADgg.
          frame.state = readRecordType(stack);
          break;

            /* ****************************** Union Type ***************************** */
            case 3: // UnionField choice
              // The state is reset to 0 before the child begins, so when control comes back to
              // this frame the next pass returns 0. If beginRecord returns a negative value, the
              // loop reaches state 0 and returns 0.
              frame.state = 0;
              // In each union case the record index passed to beginRecord is one more than the
              // state number, so state 3 begins index 4.
              result = stack.beginRecord(4, stack.transform.handlerADgg);
              break;

            case 4: // UnionField choice
              frame.state = 0;
              result = stack.beginRecord(5, stack.transform.handlerACLSID);
              break;

            case 5: // UnionField choice
              frame.state = 0;
              result = stack.beginRecord(6, stack.transform.handlerAColorMRU);
              break;

            case 6: // UnionField choice
              frame.state = 0;
              result = stack.beginRecord(7, stack.transform.handlerASplitMenuColors);
              break;

            case 7: // UnionField choice
              frame.state = 0;
              result = stack.beginRecord(8, stack.transform.handlerCBstoreContainer);
              break;

            case 8: // UnionField choice
              frame.state = 0;
              result = stack.beginRecord(9, stack.transform.handlerABlipJPEG);
              break;

            case 9: // UnionField choice
              frame.state = 0;
              result = stack.beginRecord(10, stack.transform.handlerABlipPNG);
              break;

            case 10: // UnionField choice
              frame.state = 0;
              result = stack.beginRecord(11, stack.transform.handlerABlipDIB);
              break;

            case 11: // UnionField choice
              frame.state = 0;
              result = stack.beginRecord(12, stack.transform.handlerCDgContainer);
              break;

            case 12: // UnionField choice
              frame.state = 0;
              result = stack.beginRecord(13, stack.transform.handlerADg);
              break;

            case 13: // UnionField choice
              frame.state = 0;
              result = stack.beginRecord(14, stack.transform.handlerARegroupItems);
              break;

            case 14: // UnionField choice
              frame.state = 0;
              result = stack.beginRecord(15, stack.transform.handlerAColorScheme);
              break;

            case 15: // UnionField choice
              frame.state = 0;
              // State 15 is reached from key 61467 and begins index 16 with handlerCSpContainer.
              result = stack.beginRecord(16, stack.transform.handlerCSpContainer);
              break;

            case 16: // UnionField choice
              frame.state = 0;
              result = stack.beginRecord(17, stack.transform.handlerASp);
              break;

            case 17: // UnionField choice
              frame.state = 0;
              result = stack.beginRecord(18, stack.transform.handlerATextbox);
              break;

            case 18: // UnionField choice
              frame.state = 0;
              result = stack.beginRecord(19, stack.transform.handlerAClientTextbox);
              break;

            case 19: // UnionField choice
              frame.state = 0;
              result = stack.beginRecord(20, stack.transform.handlerAAnchor);
              break;

            case 20: // UnionField choice
              frame.state = 0;
              result = stack.beginRecord(21, stack.transform.handlerAChildAnchor);
              break;

            case 21: // UnionField choice
              frame.state = 0;
              result = stack.beginRecord(22, stack.transform.handlerAClientAnchor);
              break;

            case 22: // UnionField choice
              frame.state = 0;
              result = stack.beginRecord(23, stack.transform.handlerAClientData);
              break;

            case 23: // UnionField choice
              frame.state = 0;
              result = stack.beginRecord(24, stack.transform.handlerADeletedPspl);
              break;

            case 24: // UnionField choice
              frame.state = 0;
              result = stack.beginRecord(25, stack.transform.handlerCSolverContainer);
              break;

            case 25: // UnionField choice
              frame.state = 0;
              result = stack.beginRecord(26, stack.transform.handlerAConnectorRule);
              break;

            case 26: // UnionField choice
              frame.state = 0;
              result = stack.beginRecord(27, stack.transform.handlerAAlignRule);
              break;

            case 27: // UnionField choice
              frame.state = 0;
              result = stack.beginRecord(28, stack.transform.handlerAArcRule);
              break;

            case 28: // UnionField choice
              frame.state = 0;
              result = stack.beginRecord(29, stack.transform.handlerAClientRule);
              break;

            case 29: // UnionField choice
              frame.state = 0;
              result = stack.beginRecord(30, stack.transform.handlerACalloutRule);
              break;

            case 30: // UnionField choice
              frame.state = 0;
              result = stack.beginRecord(31, stack.transform.handlerASelections);
              break;

            case 31: // UnionField choice
              frame.state = 0;
              // State 31 is reached from key 61455 and begins index 32 with handlerGenericRecord.
              result = stack.beginRecord(32, stack.transform.handlerGenericRecord);
              break;

            case 32: // UnionField choice
              frame.state = 0;
              result = stack.beginRecord(33, stack.transform.handlerDgg);
              break;

            case 33: // UnionField choice
              frame.state = 0;
              result = stack.beginRecord(34, stack.transform.handlerClsid);
              break;

            case 34: // UnionField choice
              frame.state = 0;
              result = stack.beginRecord(35, stack.transform.handlerOpt);
              break;

            case 35: // UnionField choice
              frame.state = 0;
              result = stack.beginRecord(36, stack.transform.handlerOpt2);
              break;

            case 36: // UnionField choice
              frame.state = 0;
              result = stack.beginRecord(37, stack.transform.handlerColorMRU);
              break;

            case 37: // UnionField choice
              frame.state = 0;
              result = stack.beginRecord(38, stack.transform.handlerSplitMenuColors);
              break;

            case 38: // UnionField choice
              frame.state = 0;
              result = stack.beginRecord(39, stack.transform.handlerGTextFont);
              break;

            case 39: // UnionField choice
              frame.state = 0;
              result = stack.beginRecord(40, stack.transform.handlerBstoreContainer);
              break;

            case 40: // UnionField choice
              frame.state = 0;
              result = stack.beginRecord(41, stack.transform.handlerFidcl);
              break;

            case 41: // UnionField choice
              frame.state = 0;
              result = stack.beginRecord(42, stack.transform.handlerFdgg);
              break;

            case 42: // UnionField choice
              frame.state = 0;
              result = stack.beginRecord(43, stack.transform.handlerGTextUnicode);
              break;

            case 43: // UnionField choice
              frame.state = 0;
              // State 43 is the fallback state set by readRecordType for any unmatched key while
              // bytes remain in the stream.
              result = stack.beginRecord(44, stack.transform.handlerCDggContainer);
              break;




            /* *************************** end Union Type ***************************** */

        default:
          // Invalid state.
          stack.records[stack.depth].state = 0;
          // An unknown state is reset to 0, so the next pass ends skipping with 0 rather than
          // looping forever.
          break;
      }
    }
    // Only non-negative values reach this return.
    return result;
  }

  /** Peeks at the record type of the next header, without moving the stream, and returns the matching state. */
  private int readRecordType(final net.solbero.transform.escher.RecordStack stack) throws java.io.IOException
  {
    // A result of 0 puts the frame into the finishing state, so the next pass of skip returns 0.
    int result = 0;
    int index = 0;


    // The start position is saved so the stream can be put back after the peek, leaving the header
    // for the child record to read in full.
    final long start = stack.records[stack.depth].stream.getPosition();
    stack.records[stack.depth].stream.setPosition(start + 2);
    // The type sits two bytes into the header: the 4-bit version and 12-bit instance fill the
    // first two bytes, as EscherRecordHeader reads them.
    final int key = stack.records[stack.depth].stream.getUnsignedShort();
    stack.records[stack.depth].stream.setPosition(start);

    // Each matched key picks the union state that begins the child handler for that type. The
    // cases are not in key order, so look a key up by value.
    switch(key)
    {
      case 61444:
        result = 25;
        break;
      case 61447:
        result = 11;
        break;
      case 61471:
        result = 19;
        break;
      case 61722:
        result = 8;
        break;
      case 61727:
        result = 34;
        break;
      case 61450:
        result = 27;
        break;
      case 61460:
        result = 39;
        break;
      case 61461:
        result = 40;
        break;
      case 61730:
        result = 7;
        break;
      case 61726:
        result = 9;
        break;
      case 61725:
        result = 35;
        break;
      case 61441:
        result = 10;
        break;
      case 61466:
        result = 14;
        break;
      case 61462:
        result = 5;
        break;
      case 61458:
        result = 37;
        break;
      case 61467:
        result = 15;
        break;
      case 61446:
        result = 4;
        break;
      case 61445:
        result = 36;
        break;
      case 61453:
        result = 29;
        break;
      case 61465:
        result = 13;
        break;
      case 61448:
        result = 21;
        break;
      case 61463:
        result = 41;
        break;
      case 61443:
        result = 24;
        break;
      case 61456:
        result = 32;
        break;
      case 61464:
        result = 12;
        break;
      case 61452:
        result = 28;
        break;
      case 61459:
        result = 38;
        break;
      case 61457:
        result = 33;
        break;
      case 61455:
        result = 31;
        break;
      case 61449:
        result = 26;
        break;
      case 61442:
        result = 20;
        break;
      case 61451:
        result = 6;
        break;
      case 61469:
        result = 17;
        break;
      case 61468:
        result = 16;
        break;
      case 61470:
        result = 18;
        break;
      case 61440:
        result = 3;
        break;
      case 61454:
        result = 30;
        break;
      case 61720:
        result = 22;
        break;
      case 61721:
        result = 42;
        break;
      case 61728:
        result = 23;
        break;

      // An unmatched key still gets parsed as handlerCDggContainer if data remains; it stays 0
      // only when the stream is exhausted.
      default:

        // If the position is at or past the end of the stream, the result stays 0 and the sequence
        // ends.
        if (net.solbero.transform.escher.EscherRecordHeader.hasRemaining(stack.transform, stack.records[stack.depth].stream))
        {
          result = 43;
        }
      }
    // The value is 0 or one of the union states from 3 to 43.
    return result;
  }

  /**
   * Returns true while the position is before the stream size, so an empty stream gives false. The
   * transform argument plays no part in the result.
   */
  public static boolean hasRemaining(final net.solbero.core.ParentedTransform transform, final net.solbero.core.RandomAccessReader stream) throws java.io.IOException
  {
    if (stream.getPosition() >= stream.getSize())
      return false;
    else
      return true;
  }


  /* ******************************* end DESCRIBED TYPE "EscherRecordSequence" **************************** */
  /* ******************************* end DESCRIBED TYPE "EscherRecordSequence" **************************** */
  /* ******************************* end DESCRIBED TYPE "EscherRecordSequence" **************************** */
  /* ******************************* end DESCRIBED TYPE "EscherRecordSequence" **************************** */
}
