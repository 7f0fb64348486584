package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Handler for a fixed-layout record: the 8-byte header, a 4-byte unsigned value, then 3 flag bits
 * and a 13-bit count packed into two bytes, 14 bytes in all. The body is never parsed as children.
 */
public final
class MediaRecord implements Cloneable
                           , DataWriter
                           , RecordHandler
{

  public
  MediaRecord(
    Ppt8Transform  transform
  )
  {
    // The transform is never read by this class's own methods.
    this.transform  = transform;
  }
	
  // Constructor without a transform
  public
  MediaRecord()
  {
    this.transform  = null;
  }

  // Fixed members
  final Ppt8Transform  transform;

  // Bit fields
  public int     version;
  /**
   * Holds 12 bits, from 0 to 0xfff.
   */
  public int     instance;    // FLD

  // Fields
  public int     type;        // FLD
  public int     length;      // FLD
  /**
   * Read as unsigned, so it holds values 0 to 0xFFFFFFFF.
   */
  public long    extraValue;

  // Bit fields
  public boolean     savedFlag;
  public boolean     dirtyFlag;
  public boolean     hasPrefix;
  /**
   * Holds 13 bits, from 0 to 0x1fff.
   */
  public int     count;

  // Dynamic members
  public
  RecordCursor    context;
  public
  RandomAccessReader  stream;
  public
  long            startPosition;

  // Parse method(s)
  @Override
  public final void
  read(
    RecordCursor  context
  )
  throws IOException
  {
    int  bitsVersion = 0;
    int  bitCount    = 0;
    try {
      this.stream         = context.records[context.depth].stream;
      this.startPosition  = stream.getPosition();

      // OffsetDef: Bitfield - version
        for ( 
            ; bitCount < 4
            ; bitCount += 8
            )
        {
          // Same layout as the other headers: version in the low nibble of the first byte.
          bitsVersion |= stream.getUnsignedByte() << bitCount;
        }
        this.version = bitsVersion & 0xf;
        bitsVersion >>= 4;
        // Unlike the record types with children, this read sets no next-frame mode.
        bitCount -= 4;

      // OffsetDef: Bitfield - instance
        int  bitsInstance = bitsVersion;
        for ( 
            ; bitCount < 12
            ; bitCount += 8
            )
        {
          bitsInstance |= stream.getUnsignedByte() << bitCount;
        }
        this.instance = bitsInstance & 0xfff;
        bitsInstance >>= 12;
        // bitCount is 0 here, so the flag bits below start a fresh byte.
        bitCount -= 12;

      // OffsetDef: Short - type
        this.type = stream.getUnsignedShort();

      // OffsetDef: Int - Record Length
        this.length = stream.getInt();
        if ( this.length < 0 )
        {
          throw new IOException( "Invalid record length: " + this.length );
        }

        // Next frame length
        context.records[context.depth + 1].length = this.length;

      // OffsetDef: Unsigned Int
        this.extraValue = stream.getUnsignedInt();

      // OffsetDef: Boolean - savedFlag
        if ( bitCount == 0 )
        {
          // Reads the flag byte because no bits are left over from the header.
          bitsInstance = stream.getUnsignedByte();
          bitCount += 8;
        }
        // Flags take bits 0, 1 and 2 of that byte in order.
        this.savedFlag  = (bitsInstance & 0x01) != 0;

      // OffsetDef: Boolean - dirtyFlag
        bitsInstance >>=  1;
        bitCount--;
        // Never true after the first flag byte is loaded, because bitCount drops from 8 only to 7
        // and then 6.
        if (bitCount == 0 ) {
          bitsInstance = stream.getUnsignedByte();
          bitCount += 8;
        }
        this.dirtyFlag        = (bitsInstance & 0x01) != 0;

      // OffsetDef: Boolean - hasPrefix
        bitsInstance >>=  1;
        bitCount--;
        if (bitCount == 0 ) {
          bitsInstance = stream.getUnsignedByte();
          bitCount += 8;
        }
        this.hasPrefix        = (bitsInstance & 0x01) != 0;

      // OffsetDef: Bitfield - count
        bitsInstance >>=  1;
        bitCount--;
        // 5 bits remain, so one more byte is read. For flag byte 0x25 and next byte 0x01: saved is
        // true, dirty false, prefix true, and count is (0x01 << 5) | 0x4 = 36.
        for ( 
            ; bitCount < 13
            ; bitCount += 8
            )
        {
          bitsInstance |= stream.getUnsignedByte() << bitCount;
        }
        this.count            = bitsInstance & 0x1fff;

        bitsInstance >>=  13;
        // Bits above the count are dropped. bitCount ends at 0, so the record has used exactly 14
        // bytes.
        bitCount -= 13;

    }
    catch( IOException ioe )
    {
      throw new TransformException( context.toString(), ioe );
    }
  }

  // Recursive methods
  @Override
  public void  postRead  ( final RecordCursor c ) throws IOException {}

  // Writable methods
  @Override
  public final void
  writeData()
  throws IOException
  {
    int  bitCount = 0;
    // This rewrites all 14 bytes in place, starting from the offset captured by read.
    this.stream.setPosition( this.startPosition );

    // Bitfield - version
      int  bitsVersion = this.version;
      for ( bitCount += 4
          ; bitCount >= 8
          ; bitCount -= 8
          )
      {
        ((WritableStream)this.stream).putUnsignedByte( (short)(bitsVersion & 0xff) );
        bitsVersion >>>= 8;
      }

    // Bitfield - instance
      int  bitsInstance = bitsVersion | (this.instance << bitCount);
      for ( bitCount += 12
          ; bitCount >= 8
          ; bitCount -= 8
          )
      {
        ((WritableStream)this.stream).putUnsignedByte( (short)(bitsInstance & 0xff) );
        bitsInstance >>>= 8;
      }

    // Short - type
      ((WritableStream)this.stream).putUnsignedShort( this.type );

    // Int - Record Length
      ((WritableStream)this.stream).putInt( this.length );

    // Unsigned Int
      ((WritableStream)this.stream).putUnsignedInt( this.extraValue );

    // Bitfield - savedFlag
      int  bitsSaved = bitsInstance | ((this.savedFlag ? 1 : 0) << bitCount);
      // Each flag adds 1 bit. Nothing is written until count brings the total to 16, then two
      // bytes go out.
      for ( bitCount += 1
          ; bitCount >= 8
          ; bitCount -= 8
          )
      {
        ((WritableStream)this.stream).putUnsignedByte( (short)(bitsSaved & 0xff) );
        bitsSaved >>>= 8;
      }
    // Bitfield - dirtyFlag
      int  bitsDirty = bitsSaved | ((this.dirtyFlag ? 1 : 0) << bitCount);
      for ( bitCount += 1
          ; bitCount >= 8
          ; bitCount -= 8
          )
      {
        ((WritableStream)this.stream).putUnsignedByte( (short)(bitsDirty & 0xff) );
        bitsDirty >>>= 8;
      }
    // Bitfield - hasPrefix
      int  bitsPrefix = bitsDirty | ((this.hasPrefix ? 1 : 0) << bitCount);
      for ( bitCount += 1
          ; bitCount >= 8
          ; bitCount -= 8
          )
      {
        ((WritableStream)this.stream).putUnsignedByte( (short)(bitsPrefix & 0xff) );
        bitsPrefix >>>= 8;
      }
    // Bitfield - count
      int  bitsCount = bitsPrefix | (this.count << bitCount);
      for ( bitCount += 13
          ; bitCount >= 8
          ; bitCount -= 8
          )
      {
        ((WritableStream)this.stream).putUnsignedByte( (short)(bitsCount & 0xff) );
        bitsCount >>>= 8;
      }
  }


  @Override
  public final Object clone()
  {
    try
    {
      MediaRecord c = (MediaRecord)(super.clone());
      // The copy shares stream and startPosition, so writeData on the copy overwrites the same
      // bytes.
      c.context  = null;
      return c;
    }
    catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  // Internal methods
  @Override
  public final void
  attach(
    RecordCursor  context
  )
  throws IOException
  {
    this.context  = context;
    context.handler.visitMediaRecord( context.records[context.depth].index, this );
  }

  @Override
  public final void
  detach(
    RecordCursor  context
  )
  throws IOException
  {
    this.context  = context;
    // This releases by the frame index that attach registered under.
    context.handler.endMediaRecord( context.records[context.depth].index );
  }

  // State machine
  @Override
  public final
  int
  process(
    final RecordCursor  c
  )
  throws IOException
  {
    // Skip past the 8-byte record header and its body
    c.records[c.depth-1].stream.setPosition( c.records[c.depth-1].startOffset + (c.records[c.depth].length + 8L) );
	return 0;
  }
}
