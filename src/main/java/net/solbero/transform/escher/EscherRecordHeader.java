package net.solbero.transform.escher;

/**
 * Parses one 8-byte record header (4-bit version, 12-bit instance, 16-bit type, 32-bit length)
 * and, unless the version is 15, a data range of recordLength bytes that follows the header.
 */
public final class EscherRecordHeader implements java.lang.Cloneable,net.solbero.core.DataWriter, net.solbero.transform.escher.EscherRecordHandler
{
  /** The transform that owns this record. */
  final net.solbero.transform.escher.EscherTransform transform;

  public int     recordVersion;
  public int     recordInstance;
  public int     recordType;
  public long    recordLength;
  public net.solbero.core.StreamRange     data;

  /** If set to true this record has a data field. */
  public boolean hasData;

  /** The RecordStack passed to the last begin() or end() call.  Clones start with null. */
  public net.solbero.transform.escher.RecordStack context;

  public net.solbero.core.RandomAccessReader stream;
  public long startPosition; // The stream position before the first byte is read.

  /** Constructor for an immutable object */
  public EscherRecordHeader(net.solbero.transform.escher.EscherTransform parent) {
    transform = parent;
  }

  /** Constructor for an mutable object */
  public EscherRecordHeader() {
    transform = null;
  }

  @Override
  public final void read(net.solbero.transform.escher.RecordStack stack) throws java.io.IOException
  {
  try
  {
    // The stream comes from the current frame, so the caller must have set records[depth] before
    // read() is called.
    stream = stack.records[stack.depth].stream;
    startPosition = stream.getPosition();

    int    bitBuffer = 0;
    int    bitCount = 0;


                                   // The bytes are little-endian: one byte holds the 4 version
                                   // bits plus the low 4 instance bits, which stay in bitBuffer
                                   // for the next loop.
                                   for (bitCount = 0; bitCount < 4; bitCount += 8)
                                   {
                                     bitBuffer += stream.getUnsignedByte() << bitCount;  // This may throw IOException.  The code following the loop will only be reached if it works.
                                   }

                                   /* ********** RECORD "recordVersion" (IntField) ********** */
                                   this.recordVersion = bitBuffer & 0x0000000f;
                                   // After this, bitBuffer holds 4 leftover instance bits and
                                   // bitCount is 4, so the next loop reads just one more byte to
                                   // reach 12.
                                   bitBuffer >>= 4; bitCount -= 4;

                                   // Passes the version to the child frame so skip() and the child
                                   // records can tell whether this header is a container.
                                   stack.records[stack.depth + 1].recVersion = recordVersion;


                                   // Example: with first bytes 0x2F 0x01, version is 0xF and
                                   // instance is 0x012, made of the 4 leftover bits 0x2 plus 0x01
                                   // << 4.
                                   for (; bitCount < 12; bitCount += 8)
                                   {
                                     bitBuffer += stream.getUnsignedByte() << bitCount;  // This may throw IOException.  The code following the loop will only be reached if it works.
                                   }

                                   /* ********** RECORD "recordInstance" (IntField) ********** */
                                   this.recordInstance = bitBuffer & 0x00000fff;
                                   bitBuffer >>= 12; bitCount -= 12;

  
                                   /* ********** RECORD "recordType" (UnsignedShortField) ********** */
                                   this.recordType = stream.getUnsignedShort();

  
                                   /* ********** RECORD "recordLength" (UnsignedIntField) ********** */
                                   this.recordLength = stream.getUnsignedInt();

                                   // Copied to the child frame as well; skip() compares the bytes
                                   // consumed against this length plus the 8-byte header.
                                   stack.records[stack.depth + 1].recordLength = recordLength;


                                                                // Version 15 marks a container whose body is made of
                                                                // child records, so no data range is read here and
                                                                // skip() walks the children instead.
                                                                if (this.recordVersion != 15) {

                                   // Rejects a length that would overflow the int cast below or
                                   // run past the end of the stream. This check happens before any
                                   // range is built.
                                   if (recordLength > Integer.MAX_VALUE || recordLength > stream.getSize() - stream.getPosition())
                                   {
                                     throw new net.solbero.core.TransformException("Record length " + recordLength + " exceeds the remaining stream size");
                                   }
  
                                   /* ********** RECORD "data" (StreamField) ********** */
                                   this.data = new net.solbero.core.StreamRange(stream, stream.getPosition(), (int) recordLength);

  
                                       // Moves past the body so the next read starts at the
                                       // following record; data keeps only a view of the bytes.
                                       stream.skip((int) recordLength); // May throw IOException

                                   this.hasData = true;
                                 }
                                 else
                                 {
                                   this.hasData = false;
                                 }

  




      }
      catch (java.io.IOException e)
      {
        throw new net.solbero.core.TransformException(stack.toString(), e);
      }
  }

  /** Writes the header fields back to the stream, starting at the position they were read from. */
  @Override
  public final void writeData() throws java.io.IOException
  {
    int    bitBuffer = 0;
    int    bitCount = 0;
    // Rewinds to where read() started, so read() must have run on this instance before writeData()
    // is called.
    stream.setPosition(startPosition);


                                       /* ********** RECORD "recordVersion" (IntField) ********** */
                                       bitBuffer |= recordVersion << bitCount;
                                       // Version takes 4 bits, so nothing is written yet; the byte
                                       // is flushed once the 12 instance bits bring bitCount to
                                       // 16.
                                       for (bitCount += 4; bitCount >= 8; bitCount -= 8)
                                       {
                                          ((net.solbero.core.WritableStream) stream).putUnsignedByte((short) (bitBuffer & 0xff)); // This may throw IOException.
                                          bitBuffer >>>= 8;
                                       } 

  
                                       /* ********** RECORD "recordInstance" (IntField) ********** */
                                       bitBuffer |= recordInstance << bitCount;
                                       // Writes two bytes: the low byte holds version plus the low
                                       // instance bits, and the high byte holds the top 8 instance
                                       // bits.
                                       for (bitCount += 12; bitCount >= 8; bitCount -= 8)
                                       {
                                          ((net.solbero.core.WritableStream) stream).putUnsignedByte((short) (bitBuffer & 0xff)); // This may throw IOException.
                                          bitBuffer >>>= 8;
                                       } 

  
                                       /* ********** RECORD "recordType" (UnsignedShortField) ********** */
                                       ((net.solbero.core.WritableStream) stream).putUnsignedShort(recordType);

  
                                       /* ********** RECORD "recordLength" (UnsignedIntField) ********** */
                                       ((net.solbero.core.WritableStream) stream).putUnsignedInt(recordLength);

  


  
                                     // The data body is not written back; only the 8 header bytes
                                     // are rewritten in place.
                                     if (this.hasData)
                                     {

  




                                     }
                                   }

  /** Overrides java.lang.Object.clone().  See the base method for details. */
  @Override
  public final java.lang.Object clone()
  {
    try
    {
      net.solbero.transform.escher.EscherRecordHeader newInstance = (net.solbero.transform.escher.EscherRecordHeader) super.clone();
      // The clone is not tied to any stack until its own begin() or end() call sets context again.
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
    stack.handler.startEscherRecordHeader(stack.records[stack.depth].recordType, this);
  }

/** Tells the stack's handler that this record ends. */
@Override
public final void end(net.solbero.transform.escher.RecordStack stack) throws java.io.IOException
{
  this.context = stack;
  stack.handler.endEscherRecordHeader(stack.records[stack.depth].recordType);
}


  /** Skips this record. */
  @Override
  public final int skip(net.solbero.transform.escher.RecordStack stack) throws java.io.IOException
  {
    int result = -1;
    net.solbero.transform.escher.EscherFrame frame = stack.records[stack.depth];
    frame.closed = false;
    // State machine over the frame state. A negative result means keep looping; 0 means done. A
    // value returned by beginRecord ends the loop early so the stack can process a child before
    // resuming here.
    while (result < 0)
    {
      switch(frame.state)
      {
        case 0:  result = 0; break;

        case 1:
        case 2:
          // Only version 15 containers have children to walk; any other version was fully consumed
          // by read().
          if (stack.records[stack.depth].recVersion == 15) {
            // Start skipping child records
            frame.savedCounter = frame.counter;
            // The frame counter is borrowed to count children, and the saved value is put back
            // once the container ends.
            frame.counter = 0;
            frame.state = 4;
          }
          else // Does not have children.
          {
                frame.state = 0;
          }
          break;


        /* *************************** DESCRIBED TYPE "EscherRecordHeader" ******************************** */
        /* *************************** begin DESCRIBED TYPE "EscherRecordHeader" ************************** */
        case 5:  // Continued skipping child record
          // Bytes consumed are measured from the parent frame's start; the container ends once
          // they reach the body length plus the 8 header bytes.
          if (stack.records[stack.depth].stream.getPosition() - stack.records[stack.depth - 1].recordStart >= stack.records[stack.depth].recordLength + 8)
          {
             frame.counter = frame.savedCounter;
             frame.state = 0;
          }
          else
          {
             frame.state = 3;
             result = stack.beginRecord(2, stack.transform.handlerExtraData);
          }
          break;

        case 4:  // Start skipping child records
          if (stack.records[stack.depth].stream.getPosition() - stack.records[stack.depth - 1].recordStart >= stack.records[stack.depth].recordLength + 8)
          {
             frame.counter = frame.savedCounter;
             frame.state = 0;
          }
          else
          {
             frame.state = 3;
             result = stack.beginRecord(2, stack.transform.handlerExtraData);
          }
          break;

        case 3: // Next child record
          // Counts the child just finished before testing whether more remain in the container.
          frame.counter++;
          if (stack.records[stack.depth].stream.getPosition() - stack.records[stack.depth - 1].recordStart >= stack.records[stack.depth].recordLength + 8)
          {
             frame.counter = frame.savedCounter;
             frame.state = 0;
          }
          else
          {
             frame.state = 3;
             // Stays in state 3 so that, after the child returns, the next pass checks the length
             // again.
             result = stack.beginRecord(2, stack.transform.handlerExtraData);
          }
          break;

        default:
          // Invalid state.
          stack.records[stack.depth].state = 0;
          break;
      }
    }
    return result;
  }


  public static boolean hasRemaining(final net.solbero.core.ParentedTransform transform, final net.solbero.core.RandomAccessReader stream) throws java.io.IOException
  {
    // Returns true while at least one byte remains at the current position.
    if (stream.getPosition() >= stream.getSize())
      return false;
    else
      return true;
  }


  /* ******************************* end DESCRIBED TYPE "EscherRecordHeader" **************************** */
  /* ******************************* end DESCRIBED TYPE "EscherRecordHeader" **************************** */
  /* ******************************* end DESCRIBED TYPE "EscherRecordHeader" **************************** */
  /* ******************************* end DESCRIBED TYPE "EscherRecordHeader" **************************** */
}
