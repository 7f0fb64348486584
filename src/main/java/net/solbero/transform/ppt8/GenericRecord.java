package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Handler whose body is always read as a run of elements, with no mode check. It uses the element
 * handler table rather than the child table.
 */
public final
class GenericRecord implements Cloneable
                            , DataWriter
                            , RecordHandler
{

  public
  GenericRecord(
    Ppt8Transform  transform
  )
  {
    // The no-argument constructor leaves this null.
    this.transform  = transform;
  }
	
  // Constructor without a transform
  public
  GenericRecord()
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
   * Never negative after read.
   */
  public int     length;      // FLD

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
          bitsVersion |= stream.getUnsignedByte() << bitCount;
        }
        this.version = bitsVersion & 0xf;
        bitsVersion >>= 4;
        // No next-frame mode is set, because process here does not consult it.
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
        // bitCount returns to 0, so the header is exactly 8 bytes.
        bitCount -= 12;

      // OffsetDef: Short - type
        this.type = stream.getUnsignedShort();

      // OffsetDef: Int - Record Length
        this.length = stream.getInt();
        // A negative length would move the final skip backwards, so it is rejected.
        if ( this.length < 0 )
        {
          throw new IOException( "Invalid record length: " + this.length );
        }

        // Next frame length
        context.records[context.depth + 1].length = this.length;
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
    // Overwrites the 8 header bytes at the position captured by read.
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
      // 16 bits in total, so exactly two bytes are written for version and instance.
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
  }


  @Override
  public final Object clone()
  {
    try
    {
      GenericRecord c = (GenericRecord)(super.clone());
      // Shallow copy sharing stream and offset. context must be set again by attach.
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
    context.handler.visitGenericRecord( context.records[context.depth].index, this );
  }

  @Override
  public final void
  detach(
    RecordCursor  context
  )
  throws IOException
  {
    this.context  = context;
    // Releases by the index attach registered under.
    context.handler.endGenericRecord( context.records[context.depth].index );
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
    // The cases are ordered for fall-through: 3 into 4 into 0. Cases 1 and 2 follow only for
    // grouping.
    frame.dirty = false;
    while (n < 0)
    {
      switch (frame.state)
      {

        case ( 3 ) : {
          // Counts the element just returned, then falls into the end test.
          frame.count += 1;
        }
        case ( 4 ) : {
          // Ends when no data remains or when length bytes have been consumed since markPosition.
          // An empty body yields no elements.
          if (!OleArrayRecord.hasRemaining( c.parentTransform, frame.stream )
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
            // Element handlers use id 8, unlike the child id 5 used by the container records.
            n = c.setCurrentHandler( 8, c.parentTransform.oleArrayRecord);
            break;
          }
        }
        case ( 0 ) : {
          // Skip past the 8-byte record header and its body
          c.records[c.depth-1].stream.setPosition( c.records[c.depth-1].startOffset + (c.records[c.depth].length + 8L) );
          return 0;
        }
        case ( 1 ) :
        // Entry always starts the run, whatever the version.
        case ( 2 ) : {
            // For repetitive element.
            frame.markPosition  = frame.stream.getPosition();
            frame.savedCount    = frame.count;
            frame.count         = 0;
            frame.state         = 4;
          break;
        }
        case ( 5 ) : {
          frame.state = 3;
          n = c.setCurrentHandler( 8, c.parentTransform.oleArrayRecord);
          break;
        }
        default : {
          // An unknown state resets to 0 and skips the record next pass.
          c.records[c.depth].state = 0;
          break;
        }
      }
    }
    return n;
  }
}
