package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Handler for one record with an 8-byte header: 4 version bits and 12 instance bits packed into
 * two bytes, then a 2-byte type and a 4-byte length. When the child frame's mode is 15, the body
 * is walked as a run of child records.
 */
public final
class EscherReadState implements Cloneable
                                 , DataWriter
                                 , RecordHandler
{

  public
  EscherReadState(
    Ppt8Transform  transform
  )
  {
    // Instances built with the no-argument constructor keep transform null, so only read and
    // writeData may be used on them.
    this.transform  = transform;
  }
	
  // Constructor without a transform
  public
  EscherReadState()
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
  /**
   * Never negative after read, which rejects such values before anything depends on them.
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
    // bitsVersion and bitCount carry leftover bits from one bitfield to the next. bitCount is the
    // number of unconsumed bits in the buffer.
    int  bitsVersion = 0;
    int  bitCount    = 0;
    try {
      this.stream         = context.records[context.depth].stream;
      // Kept so that writeData can seek back and overwrite this same header in place.
      this.startPosition  = stream.getPosition();

      // OffsetDef: Bitfield - version
        for ( 
            ; bitCount < 4
            ; bitCount += 8
            )
        {
          // Bytes are packed least significant first. For the first byte 0x23, version is 3 and
          // 0x2 carries over with bitCount 4.
          bitsVersion |= stream.getUnsignedByte() << bitCount;
        }
        this.version = bitsVersion & 0xf;
        bitsVersion >>= 4;
        // The header is written to the next frame before the body is parsed, because process on
        // that frame checks mode against 15.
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
          // This continues the example: the second byte 0x01 gives (0x01 << 4) | 0x2 = 0x12, so
          // instance is 0x12 and bitCount returns to 0.
          bitsInstance |= stream.getUnsignedByte() << bitCount;
        }
        this.instance = bitsInstance & 0xfff;
        bitsInstance >>= 12;
        bitCount -= 12;

      // OffsetDef: Short - type
        this.type = stream.getUnsignedShort();

      // OffsetDef: Int - Record Length
        this.length = stream.getInt();
        // A negative length would move the skip in process backwards, so it is rejected here.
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
          // depth is set only on this path. When version is 15 it keeps its previous value, and
          // clone copies that value.
          this.depth        = (short)(1);
        }
        else
        {
          this.hasChildren  = false;
        }

    }
    catch( IOException ioe )
    {
      // The context text is attached so a failure names the record position at which it occurred.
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
    // This overwrites the bytes read earlier and needs a stream that is really a WritableStream;
    // otherwise the cast throws ClassCastException.
    this.stream.setPosition( this.startPosition );

    // Bitfield - version
      int  bitsVersion = this.version;
      // With bitCount reaching only 4, no byte is written here. The four version bits are flushed
      // together with instance below.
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
      // 4 + 12 = 16 bits, so this loop writes exactly two bytes. Instance bits above 0xfff are
      // dropped when the int is cut to bytes.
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
      // This is a shallow copy: stream, startPosition and transform stay shared with the original.
      // Only context is cleared, so the copy must be attached before it is used in a parse.
      EscherReadState c = (EscherReadState)(super.clone());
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
    // The record is registered under the current frame's index so the handler can find it later.
    context.handler.visitEscherReadState( context.records[context.depth].index, this );
  }

  @Override
  public final void
  detach(
    RecordCursor  context
  )
  throws IOException
  {
    this.context  = context;
    // This releases by the same index that attach used, so attach and detach must run at the same
    // depth.
    context.handler.endEscherReadState( context.records[context.depth].index );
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
    
    // States: 1 and 2 enter, 3 and 4 loop over children, 5 descends, 0 skips to the end and
    // finishes. A negative n keeps the loop running.
    ParseFrame  frame = c.records[c.depth];
    frame.dirty = false;
    while (n < 0)
    {
      switch (frame.state)
      {
        case ( 1 ) :
        case ( 2 ) :
          // The mode set by read on the parent. Any value but 15 skips the body unparsed.
          if ( c.records[c.depth].mode != 15)
          {
            frame.state = 0;
          }
          else
          {
            // For repetitive element.
            frame.markPosition  = frame.stream.getPosition();
            // The caller's count is saved because it is reset to number the children. It is put
            // back when the run ends.
            frame.savedCount    = frame.count;
            frame.count         = 0;
            frame.state         = 4;
          }
          break;

        case ( 3 ) : {
          // This falls through into case 4 on purpose: after each child the count is bumped and
          // then the end test runs.
          frame.count += 1;
        }
        case ( 4 ) : {
          // The run ends when the stream is exhausted or when the body's length in bytes has been
          // consumed from markPosition. A length of 0 ends it at once.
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
            // State 3 is set before descending, so control returns here and counts the child.
            n = c.setCurrentHandler( 5, c.parentTransform.ppt8StreamHandler);
            break;
          }
        }
        // This is also the fall-through target of case 4 when the run is done. It must come right
        // after case 4.
        case ( 0 ) : {
          // Skip past the 8-byte record header and its body
          c.records[c.depth-1].stream.setPosition( c.records[c.depth-1].startOffset + (c.records[c.depth].length + 8L) );
          // Reached for every end of the record. With startOffset 1000 and length 100 the parent
          // moves to 1108. Because of 8L the sum is computed as a long and cannot wrap in int.
          return 0;
        }
        case ( 5 ) : {
          frame.state = 3;
          n = c.setCurrentHandler( 5, c.parentTransform.ppt8StreamHandler);
          break;
        }
        default : {
          // An unknown state is forced to 0, and the next pass then skips the record.
          c.records[c.depth].state = 0;
          break;
        }
      }
    }
    return n;
  }
}
