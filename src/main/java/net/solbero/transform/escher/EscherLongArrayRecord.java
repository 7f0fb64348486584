package net.solbero.transform.escher;

/**
 * Record whose body is an array of unsigned 32-bit values; recordInstance gives the count.
 */
public final class EscherLongArrayRecord implements java.lang.Cloneable,net.solbero.core.DataWriter,net.solbero.transform.escher.EscherRecordHandler
{
  /** The transform that owns this record. */
  final net.solbero.transform.escher.EscherTransform transform;

  public int     recordVersion;
  public int     recordInstance;
  public int     recordType;
  public long    recordLength;

  public long[]  values;
  /** The RecordStack passed to the last begin() or end() call.  Clones start with null. */
  public net.solbero.transform.escher.RecordStack context;

  public net.solbero.core.RandomAccessReader stream;
  public long startPosition; // The stream position before the first byte is read.

  /** Constructor for an immutable object */
  public EscherLongArrayRecord(net.solbero.transform.escher.EscherTransform parent) {
    transform = parent;
  }

  /** Constructor for an mutable object */
  public EscherLongArrayRecord() {
    transform = null;
  }

  @Override
  public final void read(net.solbero.transform.escher.RecordStack stack) throws java.io.IOException
  {
  try
  {
    stream = stack.records[stack.depth].stream;
    startPosition = stream.getPosition();

    int    bitBuffer = 0;
    int    bitCount = 0;


                                   // Same little-endian 4/12 bit split as the other headers.
                                   for (bitCount = 0; bitCount < 4; bitCount += 8)
                                   {
                                     bitBuffer += stream.getUnsignedByte() << bitCount;  // This may throw IOException.  The code following the loop will only be reached if it works.
                                   }

                                   /* ********** RECORD "recordVersion" (IntField) ********** */
                                   this.recordVersion = bitBuffer & 0x0000000f;
                                   bitBuffer >>= 4; bitCount -= 4;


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

                                   // Only the length is passed to the child frame; skip() uses it
                                   // to move past the record.
                                   stack.records[stack.depth + 1].recordLength = recordLength;


                                   // Caps the allocation, e.g. an instance of 4095 gives a
                                   // 4095-element array, well under the limit.
                                   if (recordInstance > 100000)
                                   {
                                     throw new net.solbero.core.TransformException("Attempted to allocate an array of " + recordInstance + " items. The limit is 100000 items");
                                   }
                                   // The count comes from recordInstance, not recordLength, so the
                                   // two can disagree with nothing here checking them.
                                   this.values = new long[recordInstance];

                                   for (int i=0; i < this.values.length; i++)
                                   {

                                   /* ********** ARRAY_ITEM "values" (UnsignedIntField) ********** */
                                   this.values[i] = stream.getUnsignedInt();

  

                                   }

  

      }
      catch (java.io.IOException e)
      {
        throw new net.solbero.core.TransformException(stack.toString(), e);
      }
  }

  /** Writes the header fields and the values back to the stream, starting at the position they were read from. */
  @Override
  public final void writeData() throws java.io.IOException
  {
    int    bitBuffer = 0;
    int    bitCount = 0;
    // Rewrites in place, so read() must have set stream and startPosition.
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
                                       for (bitCount += 12; bitCount >= 8; bitCount -= 8)
                                       {
                                          ((net.solbero.core.WritableStream) stream).putUnsignedByte((short) (bitBuffer & 0xff)); // This may throw IOException.
                                          bitBuffer >>>= 8;
                                       } 

  
                                       /* ********** RECORD "recordType" (UnsignedShortField) ********** */
                                       ((net.solbero.core.WritableStream) stream).putUnsignedShort(recordType);

  
                                       /* ********** RECORD "recordLength" (UnsignedIntField) ********** */
                                       ((net.solbero.core.WritableStream) stream).putUnsignedInt(recordLength);

  


                                        // Writes values.length items, so changing the array size
                                        // without updating recordInstance breaks the header's
                                        // count.
                                        for (int i=0; i < this.values.length; i++)
                                        {

                                   /* ********** ARRAY_ITEM "values" (UnsignedIntField) ********** */
                                   ((net.solbero.core.WritableStream) stream).putUnsignedInt(this.values[i]);

  

                                        }
                                      }

  /** Overrides java.lang.Object.clone().  See the base method for details. */
  @Override
  public final java.lang.Object clone()
  {
    try
    {
      net.solbero.transform.escher.EscherLongArrayRecord newInstance = (net.solbero.transform.escher.EscherLongArrayRecord) super.clone();
      newInstance.context = null;
        // The values array is copied so that a clone and its source do not share one array.
        newInstance.values = (values == null) ? null : values.clone();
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
    stack.handler.startEscherLongArrayRecord(stack.records[stack.depth].recordType, this);
  }

/** Tells the stack's handler that this record ends. */
@Override
public final void end(net.solbero.transform.escher.RecordStack stack) throws java.io.IOException
{
  this.context = stack;
  stack.handler.endEscherLongArrayRecord(stack.records[stack.depth].recordType);
}


  /** Skips this record. */
  @Override
  public final int skip(net.solbero.transform.escher.RecordStack stack) throws java.io.IOException
  {
        /* ********** SkipField ********** */
        stack.records[stack.depth - 1].stream.setPosition(stack.records[stack.depth - 1].recordStart + (stack.records[stack.depth].recordLength + 8));
        
        return 0;
  }


  /* ******************************* end DESCRIBED TYPE "EscherLongArrayRecord" **************************** */
  /* ******************************* end DESCRIBED TYPE "EscherLongArrayRecord" **************************** */
  /* ******************************* end DESCRIBED TYPE "EscherLongArrayRecord" **************************** */
  /* ******************************* end DESCRIBED TYPE "EscherLongArrayRecord" **************************** */


}
