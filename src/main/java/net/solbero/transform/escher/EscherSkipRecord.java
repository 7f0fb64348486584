package net.solbero.transform.escher;

/**
 * Record whose body is not parsed: the header is decoded as in a normal header, and skip() jumps
 * straight over the whole record.
 */
public final class EscherSkipRecord implements java.lang.Cloneable,net.solbero.core.DataWriter, net.solbero.transform.escher.EscherRecordHandler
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
  public EscherSkipRecord(net.solbero.transform.escher.EscherTransform parent) {
    transform = parent;
  }

  /** Constructor for an mutable object */
  public EscherSkipRecord() {
    transform = null;
  }

  @Override
  public final void read(net.solbero.transform.escher.RecordStack stack) throws java.io.IOException
  {
  try
  {
    // Reads from the current frame's stream; records[depth] must be set up first.
    stream = stack.records[stack.depth].stream;
    startPosition = stream.getPosition();

    int    bitBuffer = 0;
    int    bitCount = 0;


                                   // Little-endian bit unpacking: the first byte gives the 4
                                   // version bits and keeps 4 bits for the instance.
                                   for (bitCount = 0; bitCount < 4; bitCount += 8)
                                   {
                                     bitBuffer += stream.getUnsignedByte() << bitCount;  // This may throw IOException.  The code following the loop will only be reached if it works.
                                   }

                                   /* ********** RECORD "recordVersion" (IntField) ********** */
                                   this.recordVersion = bitBuffer & 0x0000000f;
                                   bitBuffer >>= 4; bitCount -= 4;


                                   // One more byte completes the 12-bit instance, e.g. bytes 0x2F
                                   // 0x01 give version 0xF and instance 0x012.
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

                                   // Only the length is passed to the child frame here, not the
                                   // version; skip() reads this length.
                                   stack.records[stack.depth + 1].recordLength = recordLength;


                                                                // Version 15 bodies hold child records and are not
                                                                // captured as data; skip() moves past them as a
                                                                // whole.
                                                                if (this.recordVersion != 15) {

                                   // Guards the int cast and stops reads past the stream end.
                                   if (recordLength > Integer.MAX_VALUE || recordLength > stream.getSize() - stream.getPosition())
                                   {
                                     throw new net.solbero.core.TransformException("Record length " + recordLength + " exceeds the remaining stream size");
                                   }
  
                                   /* ********** RECORD "data" (StreamField) ********** */
                                   this.data = new net.solbero.core.StreamRange(stream, stream.getPosition(), (int) recordLength);

  
                                       // Leaves the stream at the next record; data is only a view
                                       // of the body bytes.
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
    // Rewrites the header in place, so read() must have set stream and startPosition first.
    stream.setPosition(startPosition);


                                       /* ********** RECORD "recordVersion" (IntField) ********** */
                                       bitBuffer |= recordVersion << bitCount;
                                       for (bitCount += 4; bitCount >= 8; bitCount -= 8)
                                       {
                                          ((net.solbero.core.WritableStream) stream).putUnsignedByte((short) (bitBuffer & 0xff)); // This may throw IOException.
                                          bitBuffer >>>= 8;
                                       } 

  
                                       /* ********** RECORD "recordInstance" (IntField) ********** */
                                       bitBuffer |= recordInstance << bitCount;
                                       // Writes version and instance as two little-endian bytes
                                       // once 16 bits have built up.
                                       for (bitCount += 12; bitCount >= 8; bitCount -= 8)
                                       {
                                          ((net.solbero.core.WritableStream) stream).putUnsignedByte((short) (bitBuffer & 0xff)); // This may throw IOException.
                                          bitBuffer >>>= 8;
                                       } 

  
                                       /* ********** RECORD "recordType" (UnsignedShortField) ********** */
                                       ((net.solbero.core.WritableStream) stream).putUnsignedShort(recordType);

  
                                       /* ********** RECORD "recordLength" (UnsignedIntField) ********** */
                                       ((net.solbero.core.WritableStream) stream).putUnsignedInt(recordLength);

  


  
                                     // The body is left untouched; only the header bytes are
                                     // rewritten.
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
      net.solbero.transform.escher.EscherSkipRecord newInstance = (net.solbero.transform.escher.EscherSkipRecord) super.clone();
      // A clone has no stack until begin() or end() sets context.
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
    stack.handler.startEscherSkipRecord(stack.records[stack.depth].recordType, this);
  }

/** Tells the stack's handler that this record ends. */
@Override
public final void end(net.solbero.transform.escher.RecordStack stack) throws java.io.IOException
{
  this.context = stack;
  stack.handler.endEscherSkipRecord(stack.records[stack.depth].recordType);
}


  /** Skips this record. */
  @Override
  public final int skip(net.solbero.transform.escher.RecordStack stack) throws java.io.IOException
  {
        /* ********** SkipField ********** */
        stack.records[stack.depth - 1].stream.setPosition(stack.records[stack.depth - 1].recordStart + (stack.records[stack.depth].recordLength + 8));
        
        return 0;
  }


  /* ******************************* end DESCRIBED TYPE "EscherSkipRecord" **************************** */
  /* ******************************* end DESCRIBED TYPE "EscherSkipRecord" **************************** */
  /* ******************************* end DESCRIBED TYPE "EscherSkipRecord" **************************** */
  /* ******************************* end DESCRIBED TYPE "EscherSkipRecord" **************************** */
}
