package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Container record handler: when the child frame's mode is 15 it walks child records with handler
 * id 5, otherwise it skips the body using the header length.
 */
public final
class VersionedRecord implements Cloneable
                               , DataWriter
                               , RecordHandler
{

  public
  VersionedRecord(
    Ppt8Transform  transform
  )
  {
    // Left null by the no-argument constructor.
    this.transform  = transform;
  }
	
  // Constructor without a transform
  public
  VersionedRecord()
  {
    this.transform  = null;
  }

  // Fixed members
  final Ppt8Transform  transform;

  // Bit fields
  public int     version;     // FLD
  /**
   * Holds 12 bits, from 0 to 0xfff.
   */
  public int     instance;    // FLD

  // Fields
  public int     type;        // FLD
  /**
   * Rejected in read when negative.
   */
  public int     length;      // FLD

  // Recursive member(s)
  public
  short          depth;
  public
  boolean  hasChildren;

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
      // The offset writeData seeks back to before rewriting the header.
      this.startPosition  = stream.getPosition();

      // OffsetDef: Bitfield - version
        for ( 
            ; bitCount < 4
            ; bitCount += 8
            )
        {
          bitsVersion |= stream.getUnsignedByte() << bitCount;
        }
        this.version = bitsVersion & 0xf;
        bitsVersion >>= 4;
        // Bytes are little-endian: a first byte of 0x0F gives version 15 with nothing carried
        // over.
        bitCount -= 4;
        // Next frame mode
        context.records[context.depth + 1].mode = this.version;

      // OffsetDef: Bitfield - instance
        int  bitsInstance = bitsVersion;
        for ( 
            ; bitCount < 12
            ; bitCount += 8
            )
        {
          // Completes instance from the carried nibble plus the second byte.
          bitsInstance |= stream.getUnsignedByte() << bitCount;
        }
        this.instance = bitsInstance & 0xfff;
        bitsInstance >>= 12;
        bitCount -= 12;

      // OffsetDef: Short - type
        this.type = stream.getUnsignedShort();

      // OffsetDef: Int - Record Length
        this.length = stream.getInt();
        // A negative length is rejected before it reaches the next frame.
        if ( this.length < 0 )
        {
          throw new IOException( "Invalid record length: " + this.length );
        }

        // Next frame length
        context.records[context.depth + 1].length = this.length;

      // Recursive member
        if (this.version != 0x0f)
        {
          this.hasChildren  = true;
          // Only set here. When version is 15 the old value remains.
          this.depth        = (short)(1);
        }
        else
        {
          this.hasChildren  = false;
        }

    }
    catch( IOException ioe )
    {
      // Wraps any read failure with the context description.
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
    // Requires a writable stream, or the casts below throw ClassCastException.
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
      // Two bytes in total hold version and instance.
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

    // Recursive member
    if (this.hasChildren)
    {
    }
  }


  @Override
  public final Object clone()
  {
    try
    {
      // Shallow copy: stream and startPosition are shared, and context is cleared.
      VersionedRecord c = (VersionedRecord)(super.clone());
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
    context.handler.visitVersionedRecord( context.records[context.depth].index, this );
  }

  @Override
  public final void
  detach(
    RecordCursor  context
  )
  throws IOException
  {
    this.context  = context;
    // Release must use the index that attach used.
    context.handler.endVersionedRecord( context.records[context.depth].index );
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
    int n = -1;
    
    ParseFrame  frame = c.records[c.depth];
    frame.dirty = false;
    while (n < 0)
    {
      switch (frame.state)
      {
        case ( 1 ) :
        case ( 2 ) :
          // Only mode 15 walks children. Any other mode skips the body.
          if ( c.records[c.depth].mode != 15)
          {
            frame.state = 0;
          }
          else
          {
            // For repetitive element.
            frame.markPosition  = frame.stream.getPosition();
            // The outer count is saved and restored after the run.
            frame.savedCount    = frame.count;
            frame.count         = 0;
            frame.state         = 4;
          }
          break;

        case ( 3 ) : {
          // Intentional fall-through into the end test.
          frame.count += 1;
        }
        case ( 4 ) : {
          // Bounded both by stream end and by length bytes past markPosition.
          if (!Ppt8StreamHandler.hasMore( c.parentTransform, frame.stream )
              || (frame.stream.getPosition() - frame.markPosition) >= c.records[c.depth].length
             )
          {

          // Restore frame count for local reference.
          frame.count = frame.savedCount;

            frame.state = 0;
          }
          else
          {
            frame.state = 3;
            // State 3 is set first, so the child's return is counted.
            n = c.setCurrentHandler( 5, c.parentTransform.ppt8StreamHandler);
            break;
          }
        }
        case ( 0 ) : {
          // Skip past the 8-byte record header and its body
          c.records[c.depth-1].stream.setPosition( c.records[c.depth-1].startOffset + (c.records[c.depth].length + 8L) );
          return 0;
        }
        case ( 5 ) : {
          frame.state = 3;
          n = c.setCurrentHandler( 5, c.parentTransform.ppt8StreamHandler);
          break;
        }
        default : {
          // An unknown state falls back to skipping the record.
          c.records[c.depth].state = 0;
          break;
        }
      }
    }
    return n;
  }
}
