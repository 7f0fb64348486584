/*
 * Reads and rewrites a record made of an 8-byte header (a 4-bit version, 12-bit instance, 16-bit
 * type and 32-bit length) followed by four signed 32-bit values: left, top, right and bottom. read
 * also passes length to the next frame's recordLength. writeData seeks back to startPosition and
 * writes every field in the same order read took them. skip moves the parent stream past the
 * record, and begin and end report it to the context's handler.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class EscherRectangleRecord
  implements Cloneable, DataWriter, EscherRecordHandler
{
  
  public EscherRectangleRecord(final EscherTransform transform) {
    super();
    this.transform = transform;
  }
  
  public EscherRectangleRecord() {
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
      
      {
        int val = 0;
        int bits = 0;
        
        // version : 4 bitfield
        while (bits < 4) {
          // The first byte gives the version in its low 4 bits; its high 4 bits and the second
          // byte form the 12-bit instance.
          val |= (stream.getUnsignedByte() << bits);
          bits += 8;
        }
        this.version = val & 0xf;
        val >>= 4;
        bits -= 4;
        // instance : 12 bitfield
        while (bits < 12) {
          val |= (stream.getUnsignedByte() << bits);
          bits += 8;
        }
        this.instance = val & 0xfff;
        val >>= 12;
        bits -= 12;
      }
      
      this.type = stream.getUnsignedShort();
      
      this.length = stream.getUnsignedInt();
      
      // The next frame gets this length so that a skip at that depth can seek past the body.
      context.records[context.depth + 1].recordLength = this.length;
      
      // The four ints add 16 bytes, so the record takes 24 bytes counting the header.
      this.left = stream.getInt();
      
      this.top = stream.getInt();
      
      this.right = stream.getInt();
      
      this.bottom = stream.getInt();
      
    } catch (final IOException e) {
      throw new TransformException(context.toString(), e);
    }
  }
  
  @Override
  public final void writeData()
    throws IOException
  {
    stream.setPosition(startPosition);
    
    {
      int val = 0;
      int bits = 0;
      
      // version : 4 bitfield
      val |= (version << bits);
      bits += 4;
      // The version stays pending until instance completes 16 bits, and then both bytes are
      // flushed together.
      while (bits >= 8) {
        ((net.solbero.core.WritableStream) stream).putUnsignedByte((short) (val & 0xff));
        val >>>= 8;
        bits -= 8;
      }
      // instance : 12 bitfield
      val |= (instance << bits);
      bits += 12;
      while (bits >= 8) {
        ((net.solbero.core.WritableStream) stream).putUnsignedByte((short) (val & 0xff));
        val >>>= 8;
        bits -= 8;
      }
      
    }
    
    ((net.solbero.core.WritableStream) stream).putUnsignedShort(type);
    
    ((net.solbero.core.WritableStream) stream).putUnsignedInt(length);
    
    ((net.solbero.core.WritableStream) stream).putInt(left);
    
    ((net.solbero.core.WritableStream) stream).putInt(top);
    
    ((net.solbero.core.WritableStream) stream).putInt(right);
    
    ((net.solbero.core.WritableStream) stream).putInt(bottom);
  }
  
  @Override
  public final Object clone() {
    try {
      final EscherRectangleRecord ret = (EscherRectangleRecord) super.clone();
      
      // super.clone copies the primitive fields and shares stream; only context is cleared.
      ret.context = null;
      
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
      .startEscherRectangleRecord(context.records[context.depth].recordType, this);
  }
  
  @Override
  public final void end(final RecordStack context)
    throws IOException
  {
    this.context = context;
    
    context.handler
      .endEscherRectangleRecord(context.records[context.depth].recordType);
  }
  
  @Override
  public final int skip(final RecordStack context)
    throws IOException
  {
    {
      // Seeks the parent stream to recordStart plus recordLength plus the 8-byte header;
      // recordStart 0 and length 16 give 24.
      context.records[context.depth - 1].stream
        .setPosition(context.records[context.depth - 1].recordStart + (context.records[context.depth].recordLength + 8));
    }
    
    return 0;
  }
  
  final EscherTransform transform;
  
  public int version;
  public int instance;
  public int type;
  public long length;
  public int left;
  public int top;
  public int right;
  public int bottom;
  
  public RecordStack context;
  
  public RandomAccessReader stream;
  public long startPosition;
    
}
