/*
 * Parses a record made of the same 8-byte packed header, 16 header bytes, 16 optional extra bytes,
 * a one-byte trailer and a payload covering the rest of the record's length. read exposes that
 * payload as a StreamRange without copying it out, then skips over it so the stream ends at the
 * record's end. writeData seeks back to streamStart and rewrites every field except the payload.
 * begin and end forward the record to the stack's handler, and skip moves the enclosing stream
 * past the whole record.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamRange;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class EscherBinaryRecord2
implements Cloneable, DataWriter, EscherRecordHandler
{

//
// CONSTRUCTORS
//
 //-- constructor -----------------------------------------------------------
 public EscherBinaryRecord2(final EscherTransform owner)
 {
  super();
  this.owner = owner;
 }

//
// PUBLIC MEMBER FIELDS
//
 public int version;
 public int instance;
 public int type;
 public long length;
 public int[] header;
 public int[] extraBytes;
 public boolean hasExtra;
 public short trailer;
 /**
  * Range over the payload bytes that follow the trailer; writeData never writes it back.
  */
 public StreamRange embedded;

//
// OTHER MEMBER FIELDS
//
 final EscherTransform owner;
 public RecordStack context;
 public RandomAccessReader stream;
 public long streamStart;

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
   this.streamStart = stream.getPosition();

   // Bitfield EscherBinaryRecord2/version{4}
   while (bitCount < 4)
   {
    bits |= (((int)stream.getUnsignedByte()) << bitCount); bitCount += 8;
   }
   this.version = (0x0000000F & bits);
   bits >>= 4; bitCount -= 4;

   // Bitfield EscherBinaryRecord2/instance{12}
   while (bitCount < 12)
   {
    bits |= (((int)stream.getUnsignedByte()) << bitCount); bitCount += 8;
   }
   this.instance = (0x00000FFF & bits);
   bits >>= 12; bitCount -= 12;

   // Field EscherBinaryRecord2/type
   this.type = stream.getUnsignedShort();

   // Field EscherBinaryRecord2/length
   this.length = stream.getUnsignedInt();
   // The length is handed to the next frame, where skip reads it as recordLength to locate the end
   // of the record.
   context.records[(context.depth + 1)].recordLength = this.length;

   // Array EscherBinaryRecord2/header{16}
   this.header = new int[16];
   // The header array always holds 16 bytes, read as unsigned values 0 to 255.
   for (int i = 0; (i < this.header.length); i++)
    this.header[i] = stream.getUnsignedByte();

   // Presence EscherBinaryRecord2/extra
   if ((this.instance & 0x00000001) != 0)
   {
    // Array EscherBinaryRecord2/extraBytes{16}
    this.extraBytes = new int[16];
    // The extra bytes are present only when instance has its lowest bit set; hasExtra records that
    // choice so writeData and clone follow it without retesting instance.
    for (int i = 0; (i < this.extraBytes.length); i++)
     this.extraBytes[i] = stream.getUnsignedByte();
    this.hasExtra = true;
   }
   else this.hasExtra = false;

   // Field EscherBinaryRecord2/trailer
   this.trailer = stream.getUnsignedByte();

   // Field EscherBinaryRecord2/embedded
   final long remaining = (this.length -
    (context.records[context.depth].stream.getPosition() -
     context.records[context.depth].recordStart - 0x8L));
   // remaining is length minus the body bytes already read, that is position minus recordStart
   // minus the 8-byte header. Example: a length of 50 without extra bytes leaves the stream 25
   // bytes past recordStart, so 17 body bytes have been read and 33 remain; with extra bytes 33
   // have been read and 17 remain. A negative result, or one too large for an int, is refused
   // because the range and skip below take an int.
   if ((remaining < 0L) || (remaining > Integer.MAX_VALUE))
    throw (new IOException("Invalid record length " + this.length));
   // The range starts at the current position; the skip that follows leaves the stream at the
   // record's end for whatever is read next.
   this.embedded =
    new StreamRange(
     this.stream,
     this.stream.getPosition(),
     (int)remaining);

   // MOVE ENCLOSING
   stream.skip((int)remaining);
  }
  catch (IOException e)
  {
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
  // The fields are written back at the offset read started from, and the payload after the trailer
  // is left as it stands.
  this.stream.setPosition(this.streamStart);

  // Bitfield EscherBinaryRecord2/version{4}
  bits |= this.version << bitCount; bitCount += 4;
  while (bitCount >= 8)
  {
   ((WritableStream)this.stream).putUnsignedByte(
    (short)(0x000000FF & bits));
   bits >>>= 8; bitCount -= 8;
  }

  // Bitfield EscherBinaryRecord2/instance{12}
  bits |= this.instance << bitCount; bitCount += 12;
  while (bitCount >= 8)
  {
   ((WritableStream)this.stream).putUnsignedByte(
    (short)(0x000000FF & bits));
   bits >>>= 8; bitCount -= 8;
  }

  // Field EscherBinaryRecord2/type
  ((WritableStream)this.stream).putUnsignedShort(
   this.type);

  // Field EscherBinaryRecord2/length
  ((WritableStream)this.stream).putUnsignedInt(
   this.length);

  // Array EscherBinaryRecord2/header{16}
  for (int i = 0; (i < this.header.length); i++)
   ((WritableStream)this.stream).putUnsignedByte((short)this.header[i]);

  // Presence EscherBinaryRecord2/extra
  if (this.hasExtra)
  {
   // Array EscherBinaryRecord2/extraBytes{16}
   for (int i = 0; (i < this.extraBytes.length); i++)
    ((WritableStream)this.stream).putUnsignedByte((short)this.extraBytes[i]);
  }

  // Field EscherBinaryRecord2/trailer
  ((WritableStream)this.stream).putUnsignedByte(
   this.trailer);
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
  context.handler.startEscherBinaryRecord2(
   context.records[context.depth].recordType, this);
 }

 //-- end -------------------------------------------------------------------
 @Override
 public final void end(final RecordStack context)
  throws
   IOException
 {
  this.context = context;
  context.handler.endEscherBinaryRecord2(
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
   final EscherBinaryRecord2 result =
    (EscherBinaryRecord2)super.clone();

   // The header array, and extraBytes when present, are copied so that editing the clone leaves
   // the original unchanged; embedded and stream stay shared.
   result.context = null;

   // Array EscherBinaryRecord2/header{16}
   result.header = ((this.header == null) ? null :
    this.header.clone());

   // Presence EscherBinaryRecord2/extra
   if (this.hasExtra)
   {
    // Array EscherBinaryRecord2/extraBytes{16}
    result.extraBytes = ((this.extraBytes == null) ? null :
     this.extraBytes.clone());
   }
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
 public EscherBinaryRecord2()
 {
  // Used for the root handler, which has no owning transform.
  super();

  // HANDLE ROOT
  this.owner = null;
 }
}
