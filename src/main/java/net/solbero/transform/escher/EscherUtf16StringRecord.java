/*
 * Handles a UTF-16 string record whose two header bytes pack a 14-bit character count and two
 * flags, followed by a 4-byte byte count; the text is read from the parent frame's consumed
 * offset, not from after the header. read decodes the header and, when flagSecond is set, reads
 * byteCount / 2 two-byte characters starting there. afterChildren advances the parent's
 * consumedBytes by byteCount, so the next string record starts right after these bytes. writeData
 * puts the header back at startPosition and the text back at textOffset, and begin and end report
 * the record to the context's handler.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.charmap.CharMaps;

public final class EscherUtf16StringRecord
  implements Cloneable, DataWriter, EscherRecordHandler
{
  
  public EscherUtf16StringRecord(final EscherTransform transform) {
    super();
    this.transform = transform;
  }
  
  public EscherUtf16StringRecord() {
    super();
    this.transform = null;
  }
  
  @Override
  public final void read(final RecordStack context)
    throws IOException
  {
    try {
      stream = context.records[context.depth].stream;
      // Saved so writeData can overwrite the header where it was read.
      startPosition = stream.getPosition();
      
      {
        int val = 0;
        int bits = 0;
        
        // charCount : 14 bitfield
        while (bits < 14) {
          // The second byte lifts bits to 16, so after the 14-bit count the two spare bits give
          // both flags with no further read; bytes 0x03 0x80 give charCount 3, flagFirst false and
          // flagSecond true.
          val |= (stream.getUnsignedByte() << bits);
          bits += 8;
        }
        this.charCount = val & 0x3fff;
        val >>= 14;
        bits -= 14;
        // flagFirst : 1 bitfield
        while (bits < 1) {
          val |= (stream.getUnsignedByte() << bits);
          bits += 8;
        }
        this.flagFirst = (val & 0x1) != 0;
        val >>= 1;
        bits -= 1;
        // flagSecond : 1 bitfield
        while (bits < 1) {
          val |= (stream.getUnsignedByte() << bits);
          bits += 8;
        }
        this.flagSecond = (val & 0x1) != 0;
        val >>= 1;
        bits -= 1;
      }
      
      // These four bytes end a six-byte header, the size skip adds to the parent's recordStart.
      this.byteCount = stream.getUnsignedInt();
      
      if (this.flagSecond) {
        // With parent recordStart 120 and consumedBytes 14, the text starts at 134.
        this.textOffset = context.records[context.depth - 1].recordStart + context.records[context.depth - 1].consumedBytes;
        stream.setPosition(this.textOffset);
        
        // byteCount is halved into a count of 2-byte units, so byteCount 10 gives 5 characters and
        // an odd count leaves its last byte out of the string.
        this.text = new EncodedString(stream,
          stream.getPosition(), this.byteCount / 2, 2, CharMaps.UNICODE_UTF16);
        
        this.textRead = true;
      } else {
        // Without flagSecond no text is read, and writeData writes only the header.
        this.textRead = false;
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
    
    {
      int val = 0;
      int bits = 0;
      
      // charCount : 14 bitfield
      val |= (charCount << bits);
      bits += 14;
      // The 14-bit count flushes one byte and leaves 6 bits; the two flags bring that to 8, which
      // flushes the second byte, matching the two bytes read.
      while (bits >= 8) {
        ((net.solbero.core.WritableStream) stream).putUnsignedByte((short) (val & 0xff));
        val >>>= 8;
        bits -= 8;
      }
      // flagFirst : 1 bitfield
      val |= ((flagFirst ? 1 : 0) << bits);
      bits += 1;
      while (bits >= 8) {
        ((net.solbero.core.WritableStream) stream).putUnsignedByte((short) (val & 0xff));
        val >>>= 8;
        bits -= 8;
      }
      // flagSecond : 1 bitfield
      val |= ((flagSecond ? 1 : 0) << bits);
      bits += 1;
      while (bits >= 8) {
        ((net.solbero.core.WritableStream) stream).putUnsignedByte((short) (val & 0xff));
        val >>>= 8;
        bits -= 8;
      }
      
    }
    
    ((net.solbero.core.WritableStream) stream).putUnsignedInt(byteCount);
    
    if (textRead) {
      // The text is written back at the offset read took it from, not after the header.
      stream.setPosition(textOffset);
      text.write((net.solbero.core.WritableStream) stream);
    }
  }
  
  @Override
  public final Object clone() {
    try {
      // The shallow copy shares stream and text with this record; only context is cleared.
      final EscherUtf16StringRecord ret = (EscherUtf16StringRecord) super.clone();
      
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
    final int parentDepth = context.depth - 1;
    
    // The parent advances by the full byteCount, not the character count, so a record with
    // byteCount 10 moves the offset by 10; records without text leave it unchanged.
    context.records[parentDepth].consumedBytes += 
      this.flagSecond ? this.byteCount : 0L;
    
    context.records[parentDepth].flagged = true;
  }
  
  @Override
  public final void begin(final RecordStack context)
    throws IOException
  {
    this.context = context;
    
    context.handler
      .startEscherUtf16StringRecord(context.records[context.depth].recordType, this);
  }
  
  @Override
  public final void end(final RecordStack context)
    throws IOException
  {
    this.context = context;
    
    context.handler
      .endEscherUtf16StringRecord(context.records[context.depth].recordType);
  }
  
  @Override
  public final int skip(final RecordStack context)
    throws IOException
  {
    {
      // Moves the parent's stream six bytes past its recordStart, the size of the header read
      // parses, and reports 0.
      context.records[context.depth - 1].stream
        .setPosition(context.records[context.depth - 1].recordStart + 6);
    }
    
    return 0;
  }
  
  final EscherTransform transform;
  
  public int charCount;
  public boolean flagFirst;
  public boolean flagSecond;
  public long byteCount;
  public EncodedString text;
  public boolean textRead;
  public long textOffset;
  
  public RecordStack context;
  
  public RandomAccessReader stream;
  public long startPosition;
    
}
