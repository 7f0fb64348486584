/*
 * Parses the fixed-layout EMF header record and reports it to the cursor's sink. The cursor calls
 * read, visit, step and emit on it in that order. step moves the parent stream past the whole
 * record, using the size that read stored, and reports no children. isEmfHeader is a probe of the
 * record type at the current position that leaves the stream where it was.
 */
package net.solbero.transform.emf;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.charmap.CharMaps;

/**
* The handler used to parse the EMF header record.
*/

public final class EmfHeaderRecord implements Cloneable, EmfElement
  {
  final EmfTransform transform;

  public long recordType; 
  public long recordSize; 
  public long boundsCount; 
  public int boundsLeft;  
  public int boundsTop;   
  public int boundsRight; 
  public int boundsBottom; 
  public int frameLeft;   
  public short deviceWidth;   
  public short deviceHeight;   
  public short millimetresWidth;   
  public short millimetresHeight;   
  public short pixelFormatFlags; //UINT8
  public short descriptionCount; //UINT8
  public short reservedFlagsA;
  public short reservedFlagsB;
  public EncodedString descriptionString; 
  public EncodedString nameString; 
  public EncodedString deviceString; 
  public long paletteCount; 
  public long pixelFormat; 
  public long openGlFlags; 
  public long dataSize; 
  /**
   * After read this always holds four values, each an unsigned byte.
   */
  public int[] reserved; //UINT8
  public long dataOffset; 
  public short familyType;//UINT8
  public short serifStyle;//UINT8
  public short panoseWeight;//UINT8
  public short proportion;//UINT8
  public short contrast;//UINT8
  public short strokeVariation;//UINT8
  public short armStyle;//UINT8
  public short letterform;//UINT8
  public short midline;//UINT8
  public short xHeight;//UINT8
  
  /**
   * Set on each visit and emit; clones start with it cleared.
   */
  public EmfCursor cursor; 
  public RandomAccessReader stream; 
  /**
   * Stream position just before the record type is read, i.e. the record's first byte.
   */
  public long startPosition; 

  /*
  * Construct the handler.
  */

  public EmfHeaderRecord(EmfTransform transform)
    {
    this.transform = transform;
    }

  /*
  * Construct a handler without a transform.
  */

  public EmfHeaderRecord()
    {
    this.transform = null;
    }

  /*
  * Read the basic data of the Record for detail parsing.
  */

  @Override
  public final void read(EmfCursor cursor) throws IOException
    {
    try
      {
      stream = cursor.frames[cursor.depth].stream;
      startPosition = stream.getPosition();
      this.recordType = stream.getUnsignedInt() ; 
      this.recordSize = stream.getUnsignedInt() ; 
      // The size goes into the next frame's start rather than only into this field, because step
      // later runs with the cursor one level deeper and reads it from that frame to seek past the
      // record.
      cursor.frames[cursor.depth+1].start = recordSize;
      this.boundsCount = stream.getUnsignedInt() ; 
      this.boundsLeft = stream.getInt() ;  
      this.boundsTop = stream.getInt() ;   
      this.boundsRight = stream.getInt() ; 
      this.boundsBottom = stream.getInt() ; 
      this.frameLeft = stream.getInt() ;   
      this.deviceWidth = stream.getUnsignedByte() ;   
      this.deviceHeight = stream.getUnsignedByte() ;   
      this.millimetresWidth = stream.getUnsignedByte() ;   
      this.millimetresHeight = stream.getUnsignedByte() ;   
      this.pixelFormatFlags = stream.getUnsignedByte() ; 
      this.descriptionCount = stream.getUnsignedByte() ; 
      this.reservedFlagsA = stream.getUnsignedByte() ; 
      this.reservedFlagsB = stream.getUnsignedByte() ; 
      this.descriptionString = new EncodedString(stream, stream.getPosition(), 32, 2, CharMaps.UNICODE_UTF16); 
      this.nameString = new EncodedString(stream, stream.getPosition(), 64, 2, CharMaps.UNICODE_UTF16); 
      this.deviceString = new EncodedString(stream, stream.getPosition(), 32, 2, CharMaps.UNICODE_UTF16); 
      this.paletteCount = stream.getUnsignedInt() ; 
      this.pixelFormat = stream.getUnsignedInt() ; 
      this.openGlFlags = stream.getUnsignedInt() ; 
      this.dataSize = stream.getUnsignedInt() ; 
      reserved = new int[4];
      for (int i = 0; i < reserved.length; i++)
        reserved[i] = stream.getUnsignedByte() ; 
      this.dataOffset = stream.getUnsignedInt() ; 
      this.familyType = stream.getUnsignedByte() ;
      this.serifStyle = stream.getUnsignedByte() ;
      this.panoseWeight = stream.getUnsignedByte() ;
      this.proportion = stream.getUnsignedByte() ;
      this.contrast = stream.getUnsignedByte() ;
      this.strokeVariation = stream.getUnsignedByte() ;
      this.armStyle = stream.getUnsignedByte() ;
      this.letterform = stream.getUnsignedByte() ;
      this.midline = stream.getUnsignedByte() ;
      this.xHeight = stream.getUnsignedByte() ;
      }
    catch (IOException e)
      {
      // A failed read is rethrown with the cursor's path as its message: a tab, then record names
      // with hex offsets joined by dots, for example Emf[0x0].emfHeader[0x0].
      throw new TransformException(cursor.toString(), e);
      }
    }

  @Override
  public final Object clone()
    {
    try
      {
      EmfHeaderRecord result = (EmfHeaderRecord) super.clone();
      result.cursor = null;
      // super.clone copies fields shallowly, so reserved gets its own array here while the
      // EncodedString fields still point to the same objects as the original.
      result.reserved = this.reserved == null ? null : this.reserved.clone();
      return result;
      }
    catch (CloneNotSupportedException e)
      {
      throw new Error("Can't happen???");
      }
    }

  /*
  * Nothing to skip.
  */

  @Override
  public void skip(EmfCursor cursor) throws IOException
    {
    }

  /*
  * Visit the Record.
  */

  @Override
  public final void visit(EmfCursor cursor) throws IOException
    {
    this.cursor = cursor;

    // The whole record is passed rather than single values, so the sink reads the public fields
    // directly; this relies on currentSink being set, which the cursor does when it is
    // constructed.
    cursor.currentSink.visitEmfHeaderRecord(cursor.frames[cursor.depth].kind, this);
    }

  /**
  * Emit the Record.
  */

  @Override
  public final void emit(EmfCursor cursor) throws IOException
    {
    this.cursor = cursor;

    cursor.currentSink.endEmfHeaderRecord(cursor.frames[cursor.depth].kind);
    }

  /*
  * Get the next Record.
  */

  @Override
  public final int step(EmfCursor cursor) throws IOException
    {
    // Move to the end of the record

    cursor.frames[cursor.depth - 1].stream.setPosition(cursor.frames[cursor.depth - 1].offset + cursor.frames[cursor.depth].start);
    
    // step is the cursor's loop condition, so returning 0 means no child is ever parsed, and the
    // seek above leaves the stream at the next record. For example, a record at offset 0x100 with
    // size 108 moves the stream to 0x16C.
    return 0;
    }
    
  /**
  * Test if the current stream position is a valid EMF header record
  *
  * @param stream RandomAccessReader
  * @return boolean
  */

  public static boolean isEmfHeader(ParentedTransform parentTransform, RandomAccessReader stream) throws IOException
    {
    // The position is remembered so the finally block can put the stream back whether the read
    // succeeds or fails.
    long position = stream.getPosition();
    
    boolean valid = true;
    
    try
      {
      stream.setPosition(position+0);
      
      // The header record type is 0x52
      valid = valid & (stream.getUnsignedInt() == 82L);
      }
    catch (IOException e)
      {
      // A failed read counts as "not a header" rather than as an error.
      valid = false;
      }
    finally
      {
      stream.setPosition(position);
      }

    return valid;
    }
  }
