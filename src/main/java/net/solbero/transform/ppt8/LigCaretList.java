package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Handler with the same 8-byte header as the other container records. When the child frame's mode
 * is 15 the body is read as a run of child records, otherwise it is skipped.
 */
public final
class LigCaretList implements Cloneable
                            , DataWriter
                            , RecordHandler
{

  public
  LigCaretList(
    Ppt8Transform  transform
  )
  {
    // The no-argument form leaves transform null.
    this.transform  = transform;
  }
	
  // Constructor without a transform
  public
  LigCaretList()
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
   * Never negative after read.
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
      // Saved so writeData can seek back and overwrite this header in place.
      this.startPosition  = stream.getPosition();

      // OffsetDef: Bitfield - version
        for ( 
            ; bitCount < 4
            ; bitCount += 8
            )
        {
          // Version is the low nibble of the first byte, and the high nibble carries into
          // instance.
          bitsVersion |= stream.getUnsignedByte() << bitCount;
        }
        this.version = bitsVersion & 0xf;
        bitsVersion >>= 4;
        // The version is passed on as the child frame's mode before the rest is read. process
        // tests this value.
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
          // bitCount is 4 here, so a single byte completes the 12 instance bits.
          bitsInstance |= stream.getUnsignedByte() << bitCount;
        }
        this.instance = bitsInstance & 0xfff;
        bitsInstance >>= 12;
        bitCount -= 12;

      // OffsetDef: Short - type
        this.type = stream.getUnsignedShort();

      // OffsetDef: Int - Record Length
        this.length = stream.getInt();
        // This rejects lengths that would move the skip offset backwards.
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
          // Not reset when version is 15, so the previous or cloned value stays.
          this.depth        = (short)(1);
        }
        else
        {
          this.hasChildren  = false;
        }

    }
    catch( IOException ioe )
    {
      // This wraps the error with the parse position.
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
    // The stream must be a WritableStream for the casts below to succeed.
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
      // Exactly two bytes hold version and instance together: 4 + 12 = 16 bits.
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
      // Shallow copy: only context is cleared.
      LigCaretList c = (LigCaretList)(super.clone());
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
    context.handler.visitLigCaretList( context.records[context.depth].index, this );
  }

  @Override
  public final void
  detach(
    RecordCursor  context
  )
  throws IOException
  {
    this.context  = context;
    // Must use the same index as attach.
    context.handler.endLigCaretList( context.records[context.depth].index );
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
    // dirty is cleared on every entry, before any state runs.
    frame.dirty = false;
    while (n < 0)
    {
      switch (frame.state)
      {
        case ( 1 ) :
        case ( 2 ) :
          // A mode other than 15 means there are no child records to walk, and the body is
          // skipped.
          if ( c.records[c.depth].mode != 15)
          {
            frame.state = 0;
          }
          else
          {
            // For repetitive element.
            frame.markPosition  = frame.stream.getPosition();
            // The outer count is kept and restored when the child run ends.
            frame.savedCount    = frame.count;
            frame.count         = 0;
            frame.state         = 4;
          }
          break;

        case ( 3 ) : {
          // This falls through to case 4, so each returning child is counted before the end test.
          frame.count += 1;
        }
        case ( 4 ) : {
          // Progress is measured from markPosition, the body start, against the record length.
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
            // The handler table is given id 5. State 3 is already set, so the next call counts
            // this child.
            n = c.setCurrentHandler( 5, c.parentTransform.ppt8StreamHandler);
            break;
          }
        }
        // The end target for case 4. Moving it would break the fall-through.
        case ( 0 ) : {
          // Skip past the 8-byte record header and its body
          c.records[c.depth-1].stream.setPosition( c.records[c.depth-1].startOffset + (c.records[c.depth].length + 8L) );
          // For example, length 40 at startOffset 0 leaves the parent at 48.
          return 0;
        }
        case ( 5 ) : {
          frame.state = 3;
          n = c.setCurrentHandler( 5, c.parentTransform.ppt8StreamHandler);
          break;
        }
        default : {
          // An unknown state resets to 0 and the record is skipped on the next pass.
          c.records[c.depth].state = 0;
          break;
        }
      }
    }
    return n;
  }
}
