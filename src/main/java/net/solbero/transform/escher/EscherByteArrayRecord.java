/*
 * Reads a run of unsigned bytes whose length is the current frame's counter, and writes them back
 * in place. read checks the counter against a limit of 100000 items, remembers startPosition and
 * fills values one byte at a time; writeData seeks back there and writes each value as an unsigned
 * byte. clone copies the array, so the copy and the original can be changed independently. The
 * static hasRemaining reports whether a stream still has bytes before its end.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class EscherByteArrayRecord
  implements Cloneable, DataWriter, EscherRecordHandler
{
  
  public EscherByteArrayRecord(final EscherTransform transform) {
    super();
    this.transform = transform;
  }
  
  public EscherByteArrayRecord() {
    super();
    this.transform = null;
  }
  
  @Override
  public final void read(final RecordStack context) 
    throws IOException
  {
    try {
      stream = context.records[context.depth].stream;
      startPosition = stream.getPosition();
      
      // The limit is checked before allocation, so an oversized counter fails with a
      // TransformException instead of building a huge array; a counter of 0 gives an empty array.
      if (context.records[context.depth].counter > 100000) {
        throw new TransformException(
          "Attempted to allocate an array of "
          + context.records[context.depth].counter 
          + " items. The limit is "
          + 100000 + " items");
      }
      this.values = new int[context.records[context.depth].counter];
      for (int i = 0; i < this.values.length; i++) {
        // Each entry holds one byte in the range 0 to 255, so the cast to short in writeData loses
        // nothing.
        this.values[i] = stream.getUnsignedByte();
      }
      
    } catch (final IOException e) {
      throw new TransformException(context.toString(), e);
    }
  }
  
  @Override
  public final void writeData()
    throws IOException
  {
    stream.setPosition(startPosition);
    
    for (int i = 0; i < this.values.length; i++) {
      ((net.solbero.core.WritableStream) stream).putUnsignedByte((short) this.values[i]);
    }
    
  }
  
  @Override
  public final Object clone() {
    try {
      final EscherByteArrayRecord ret = (EscherByteArrayRecord) super.clone();
      
      ret.context = null;
      ret.values = this.values == null ? null : this.values.clone();
      
      return ret;
    } catch (final CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
    
  }
  
  @Override
  public void afterChildren(final RecordStack context)
    throws IOException
  {
    // nop
  }
  
  @Override
  public final void begin(final RecordStack context)
    throws IOException
  {
    this.context = context;
    
    context.handler
      .startEscherByteArrayRecord(context.records[context.depth].recordType, this);
  }
  
  @Override
  public final void end(final RecordStack context)
    throws IOException
  {
    this.context = context;
    
    context.handler
      .endEscherByteArrayRecord(context.records[context.depth].recordType);
  }
  
  @Override
  public final int skip(final RecordStack context)
    throws IOException
  {
    return 0;
  }
  
  public static boolean hasRemaining(final ParentedTransform parent, RandomAccessReader context)
    throws IOException
  {
    // Position 10 in a stream of size 10 gives false; position 9 gives true.
    if (context.getPosition() >= context.getSize()) {
      return false;
    } else {
      return true;
    }
  }
  
  final EscherTransform transform;
  
  public int[] values;
  
  public RecordStack context;
  
  public RandomAccessReader stream;
  public long startPosition;
    
}
