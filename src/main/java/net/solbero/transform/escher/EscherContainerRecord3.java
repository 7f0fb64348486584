/*
 * Parses a container header of a 4-bit version, 12-bit instance, 16-bit type and 32-bit length,
 * then walks the container's children through a state machine in skip. read sets the next frame's
 * index to instance and its recordLength to length, and sets this frame's consumedBytes to the
 * header plus six bytes per instance. skip loops over frame.state until some state yields a
 * result: it counts children, peeks at each child's leading 14 bits to choose a handler, begins
 * that child through context.beginRecord, and once index children are counted or none remain,
 * moves the parent stream past the whole record. writeData rewrites the eight header bytes at
 * startPosition.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class EscherContainerRecord3
  implements Cloneable, DataWriter, EscherRecordHandler
{
  
  public EscherContainerRecord3(final EscherTransform transform) {
    super();
    this.transform = transform;
  }
  
  public EscherContainerRecord3() {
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
          // The version is the low 4 bits of the first byte; its high 4 bits plus the second byte
          // form the 12-bit instance, so bytes 0x2F 0x01 give version 15 and instance 18.
          val |= (stream.getUnsignedByte() << bits);
          bits += 8;
        }
        version = val & 0xf;
        val >>= 4;
        bits -= 4;
        // instance : 12 bitfield
        while (bits < 12) {
          val |= (stream.getUnsignedByte() << bits);
          bits += 8;
        }
        instance = val & 0xfff;
        val >>= 12;
        bits -= 12;
        // The child frame's total is the instance count; skip stops looking for children once the
        // counter reaches it.
        context.records[context.depth + 1].index = instance;
        
      }
      
      type = stream.getUnsignedShort();
      
      length = stream.getUnsignedInt();
      
      // The child frame gets this length so that a skip at that depth can seek past the whole
      // record.
      context.records[context.depth + 1].recordLength = length;
      // The header is 8 bytes and each instance is counted as 6, so instance 3 gives consumedBytes
      // 26.
      context.records[context.depth].consumedBytes = 8 + this.instance * 6;
      context.records[context.depth].flagged = true;
      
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
      // The version's 4 bits stay pending until instance adds 12 more; at 16 bits this loop
      // flushes two bytes, matching the two bytes read consumed.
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
  }
  
  @Override
  public final Object clone() {
    try {
      final EscherContainerRecord3 ret = (EscherContainerRecord3) super.clone();
      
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
      .startEscherContainerRecord3(context.records[context.depth].recordType, this);
  }
  
  @Override
  public final void end(final RecordStack context)
    throws IOException
  {
    this.context = context;
    
    context.handler
      .endEscherContainerRecord3(context.records[context.depth].recordType);
  }
  
  @Override
  public final int skip(final RecordStack context)
    throws IOException
  {
    // -1 means no result yet; the loop keeps switching states until one of them sets ret.
    int ret = -1;
    
    final EscherFrame frame = context.records[context.depth];
        
        frame.closed = false;
        
        while (ret < 0) {
          int next;
        switch (frame.state) {
          case 0:
      {
        
        // Moves the parent stream past the whole record, header included: with recordStart 40 and
        // recordLength 100 the position becomes 148. The result is 0.
        context.records[context.depth - 1].stream
        .setPosition(context.records[context.depth - 1].recordStart + (context.records[context.depth].recordLength + 8));
        
        next = 0;
        ret = next;
      }
            
      break;
            
      case 1:
      case 2:
            // The frame's counter is saved and reset so it can count children; state 4 restores it
            // once they are done.
            frame.savedCounter = frame.counter;
            frame.counter = 0;
            frame.state = 4;
            break;
            
      case 3:
            // After a child has run, it is counted, and control falls through to the completion
            // check.
            frame.counter++;
      
      case 4:
            {
        
        // Once the counted children equal the frame's index the record ends; otherwise the next
        // child is peeked at.
        if (frame.counter == context.records[context.depth].index) {
          frame.counter = frame.savedCounter;
          frame.state = 0;
        } else {
          frame.state = detectChildType(context);
        }
      }
            
      break;
            
      case 5:
            // Each child state sets state 3 first, so the finished child is counted on the next
            // call.
            frame.state = 3;
            next = context.beginRecord(0x36, context.transform.handlerABlipUnknown);
            ret = next;
            
            break;
            
      case 6:
            frame.state = 3;
            next = context.beginRecord(0x37, context.transform.handlerABlipEMF);
            ret = next;
            
            break;
            
      case 7:
            frame.state = 3;
            next = context.beginRecord(0x38, context.transform.handlerABlipWMF);
            ret = next;
            
            break;
            
      case 8:
            frame.state = 3;
            next = context.beginRecord(0x39, context.transform.handlerABlipPICT);
            ret = next;
            
            break;
            
      case 9:
            frame.state = 3;
            next = context.beginRecord(0x3A, context.transform.handlerABlipError);
            ret = next;
            
            break;
            
      case 10:
            frame.state = 3;
            next = context.beginRecord(0x3B, context.transform.handlerABSE);
            ret = next;
            
            break;
      
      default:
          // Any other state is reset to 0, and the next pass of the loop then ends the record.
          context.records[context.depth].state = 0;
                
        }
        }
    
    return ret;
  }
  
  // Peeks at the leading 14 bits of the next child record to choose the state that reads it.
  private int detectChildType(final RecordStack context)
    throws IOException
  {
    int recKey;
    // Two bytes are read and the position is restored afterwards, so the child's own read still
    // starts at its first byte. For bytes 0xC1 0x00, recKey is 193, which selects state 7.
    final long curPos = context.records[context.depth].stream.getPosition();
    
    context.records[context.depth].stream
      .setPosition(curPos + (0));
    
    {
      int val = 0;
      int bits = 0;
      
      // recKey : 14 bitfield
      while (bits < 14) {
        val |= (context.records[context.depth].stream.getUnsignedByte() << bits);
        bits += 8;
      }
      recKey = val & 0x3fff;
      val >>= 14;
      bits -= 14;
    }
  
  context.records[context.depth].stream.setPosition(curPos);
  
  final int ret;
  
  switch (recKey) {
    case 192:
      ret = 5;
      break;
    case 193:
      ret = 7;
      break;
    case 197:
      ret = 6;
      break;
    case 897:
      ret = 8;
      break;
    case 1284:
      ret = 9;
      break;
    default:
          // A key that matches no case selects state 10 when EscherOptionTransform.hasRemaining
          // returns true for the stream, and otherwise selects state 0, which ends the container.
          if (EscherOptionTransform.hasRemaining(context.transform,
          context.records[context.depth].stream))
              ret = 10;
            else
              ret = 0;
      }
    
    return ret;
  }
  
  final EscherTransform transform;
  
  public int version;
  public int instance;
  public int type;
  public long length;
  
  public RecordStack context;
  
  public RandomAccessReader stream;
  public long startPosition;
    
}
