/*
 * Reads and rewrites a fixed 16-byte record header made of a 4-bit version and a 12-bit instance
 * packed little-endian into two bytes, a 16-bit type, a 32-bit length and two more 32-bit values.
 * read saves the stream and its starting offset and passes the length down to the next frame of
 * the RecordStack. writeData later seeks back to that offset and writes the same fields in the
 * same order, so read must run first and the stream must be writable. begin and end report the
 * record to the stack's handler.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class EscherAtomHeader
implements Cloneable, DataWriter, EscherRecordHandler
{

//
// CONSTRUCTORS
//
 //-- constructor -----------------------------------------------------------
 public EscherAtomHeader(final EscherTransform owner)
 {
  super();
  // The no-argument constructor further down leaves owner null; this one ties the handler to its
  // transform.
  this.owner = owner;
 }

//
// PUBLIC MEMBER FIELDS
//
 public int version;
 public int instance;
 public int type;
 public long length;
 public long fieldB;
 public long fieldC;

//
// OTHER MEMBER FIELDS
//
 final EscherTransform owner;
 /**
  * begin and end set context, and clones drop it; read sets stream and start, which are what
  * writeData seeks back to.
  */
 public RecordStack context;
 public RandomAccessReader stream;
 public long start;

//
// EscherRecordHandler INTERFACE
//
 //-- read ------------------------------------------------------------------
 @Override
 public final void read(final RecordStack context)
  throws
   IOException
 {
  int bits = 0;
  int bitCount = 0;
  try
  {
   this.stream = context.records[context.depth].stream;
   this.start = stream.getPosition();

   // Bitfield EscherAtomHeader/version{4}
   while (bitCount < 4)
   {
    // Each byte is OR-ed in above the bits still held, least significant first, so the first
    // byte's low nibble becomes version and its high nibble joins the second byte to form
    // instance.
    bits |= (((int)stream.getUnsignedByte()) << bitCount); bitCount += 8;
   }
   this.version = (0x0000000F & bits);
   bits >>= 4; bitCount -= 4;

   // Bitfield EscherAtomHeader/instance{12}
   while (bitCount < 12)
   {
    bits |= (((int)stream.getUnsignedByte()) << bitCount); bitCount += 8;
   }
   // Example: bytes 0x0F 0x12 build the accumulator 0x120 | 0x0 after the shift, then the OR gives 0x120 and
   // instance is 0x120 (version 0xF).
   this.instance = (0x00000FFF & bits);
   bits >>= 12; bitCount -= 12;

   // Field EscherAtomHeader/type
   this.type = stream.getUnsignedShort();

   // Field EscherAtomHeader/length
   this.length = stream.getUnsignedInt();
   // The length goes to the frame one level deeper, whose recordLength is what skip uses to find
   // the end of a record.
   context.records[(context.depth + 1)].recordLength = this.length;

   // Field EscherAtomHeader/fieldB
   this.fieldB = stream.getUnsignedInt();

   // Field EscherAtomHeader/fieldC
   this.fieldC = stream.getUnsignedInt();
  }
  catch (IOException e)
  {
   // Any read failure is rethrown together with the stack's description of where parsing stood.
   throw (
    new TransformException(context.toString(), e));
  }
 }

 //-- writeData -------------------------------------------------------------
 @Override
 public final void writeData()
  throws
   IOException
 {
  int bits = 0;
  int bitCount = 0;
  // Rewriting starts at the offset saved by read, so the 16 bytes are overwritten in place rather
  // than appended.
  this.stream.setPosition(this.start);

  // Bitfield EscherAtomHeader/version{4}
  bits |= this.version << bitCount; bitCount += 4;
  while (bitCount >= 8)
  {
   ((WritableStream)this.stream).putUnsignedByte(
    (short)(0x000000FF & bits));
   // Only whole bytes are written; a leftover nibble stays in the accumulator until instance fills out 16
   // bits.
   bits >>>= 8; bitCount -= 8;
  }

  // Bitfield EscherAtomHeader/instance{12}
  bits |= this.instance << bitCount; bitCount += 12;
  // After version, 4 bits are pending; adding instance's 12 makes 16, so this loop writes exactly
  // two bytes and empties the accumulator.
  while (bitCount >= 8)
  {
   ((WritableStream)this.stream).putUnsignedByte(
    (short)(0x000000FF & bits));
   bits >>>= 8; bitCount -= 8;
  }

  // Field EscherAtomHeader/type
  ((WritableStream)this.stream).putUnsignedShort(
   this.type);

  // Field EscherAtomHeader/length
  ((WritableStream)this.stream).putUnsignedInt(
   this.length);

  // Field EscherAtomHeader/fieldB
  ((WritableStream)this.stream).putUnsignedInt(
   this.fieldB);

  // Field EscherAtomHeader/fieldC
  ((WritableStream)this.stream).putUnsignedInt(
   this.fieldC);
 }

//
// EscherRecordHandler INTERFACE
//
 //-- begin -----------------------------------------------------------------
 @Override
 public final void begin(final RecordStack context)
  throws
   IOException
 {
  this.context = context;
  context.handler.startEscherAtomHeader(
   context.records[context.depth].recordType, this);
 }

 //-- end -------------------------------------------------------------------
 @Override
 public final void end(final RecordStack context)
  throws
   IOException
 {
  this.context = context;
  context.handler.endEscherAtomHeader(
   context.records[context.depth].recordType);
 }

 //-- afterChildren ---------------------------------------------------------
 @Override
 public void afterChildren(final RecordStack context)
  throws
   IOException
 {
 }

 //-- skip ------------------------------------------------------------------
 @Override
 public final int skip(final RecordStack context)
  throws
   IOException
 {
  // LINE SKIP
  context.records[(context.depth - 1)].stream.setPosition(
   (context.records[(context.depth - 1)].recordStart +
    (context.records[context.depth].recordLength + 8L)));


  // TERMINATE
  return 0;
 }

//
// java.lang.Cloneable INTERFACE
//
 //-- clone -----------------------------------------------------------------
 @Override
 public final Object clone()
 {
  try
  {
   final EscherAtomHeader result =
    (EscherAtomHeader)super.clone();

   // The clone shares owner and stream with the original but has no context until its own begin or
   // end runs.
   result.context = null;
   return (result);
  }
  catch (java.lang.CloneNotSupportedException e)
  {
   throw (new java.lang.Error("Can't happen???"));
  }
 }

//
// CONSTRUCTORS
//
 //-- constructor -----------------------------------------------------------
 public EscherAtomHeader()
 {
  // Used for the root handler, which has no owning transform.
  super();

  // HANDLE ROOT
  this.owner = null;
 }
}
