/*
 * Parses a record whose fixed fields are followed by a payload, decodes that payload through a
 * transform chosen by one stored byte, and makes the decoded output the current frame's stream.
 * read takes the header, the fixed fields and the algorithm byte, then builds a sub-stream over
 * the rest of the record. It hands that sub-stream to the transform from
 * TransformType.newTransform and leaves the enclosing stream at the record's end. skip then begins
 * one child with handlerCSpgrContainer and, on its next call, moves past the record. writeData
 * rewrites the fixed fields in place, but neither the algorithm byte nor the payload.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.core.StreamFactory;
import net.solbero.core.StreamProducingTransform;
import net.solbero.core.SubStream;
import net.solbero.core.TransformException;
import net.solbero.core.TransformFactory;
import net.solbero.core.TransformType;
import net.solbero.core.WritableStream;

public final class EscherEmbeddedRecord
implements Cloneable, DataWriter, EscherRecordHandler
{

//
// CONSTRUCTORS
//
 //-- constructor -----------------------------------------------------------
 public EscherEmbeddedRecord(final EscherTransform owner)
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
 public long options;
 public int valueA;
 public int valueB;
 public int valueC;
 public int valueD;
 public long fieldC;
 public long fieldD;
 public long fieldE;
 /**
  * Mapped from one stored byte by TransformMapper; writeData steps over that byte instead of
  * writing it back.
  */
 public TransformFactory algorithm;
 public short trailer;
 /**
  * Sink of the chosen transform, or null when newTransform returns null; read installs it as the
  * frame's stream at its end.
  */
 public RandomAccessReader embeddedStream;

//
// OTHER MEMBER FIELDS
//
 final EscherTransform owner;
 public RecordStack context;
 public RandomAccessReader stream;
 /**
  * stream keeps the enclosing stream even after read swaps the frame's stream, so writeData writes
  * into the encoded record, not into the decoded payload.
  */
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

   // Bitfield EscherEmbeddedRecord/version{4}
   while (bitCount < 4)
   {
    bits |= (((int)stream.getUnsignedByte()) << bitCount); bitCount += 8;
   }
   this.version = (0x0000000F & bits);
   bits >>= 4; bitCount -= 4;

   // Bitfield EscherEmbeddedRecord/instance{12}
   while (bitCount < 12)
   {
    bits |= (((int)stream.getUnsignedByte()) << bitCount); bitCount += 8;
   }
   this.instance = (0x00000FFF & bits);
   bits >>= 12; bitCount -= 12;

   // Field EscherEmbeddedRecord/type
   this.type = stream.getUnsignedShort();

   // Field EscherEmbeddedRecord/length
   this.length = stream.getUnsignedInt();
   context.records[(context.depth + 1)].recordLength = this.length;

   // Array EscherEmbeddedRecord/header{16}
   this.header = new int[16];
   for (int i = 0; (i < this.header.length); i++)
    this.header[i] = stream.getUnsignedByte();

   // Presence EscherEmbeddedRecord/extra
   if ((0x000003D4 ^ this.instance) != 0)
   {
    // Array EscherEmbeddedRecord/extraBytes{16}
    this.extraBytes = new int[16];
    // The extra bytes are present whenever instance is anything other than 0x3D4; hasExtra records
    // that choice for writeData and clone.
    for (int i = 0; (i < this.extraBytes.length); i++)
     this.extraBytes[i] = stream.getUnsignedByte();
    this.hasExtra = true;
   }
   else this.hasExtra = false;

   // Field EscherEmbeddedRecord/options
   this.options = stream.getUnsignedInt();

   // Field EscherEmbeddedRecord/valueA
   this.valueA = stream.getInt();

   // Field EscherEmbeddedRecord/valueB
   this.valueB = stream.getInt();

   // Field EscherEmbeddedRecord/valueC
   this.valueC = stream.getInt();

   // Field EscherEmbeddedRecord/valueD
   this.valueD = stream.getInt();

   // Field EscherEmbeddedRecord/fieldC
   this.fieldC = stream.getUnsignedInt();

   // Field EscherEmbeddedRecord/fieldD
   this.fieldD = stream.getUnsignedInt();

   // Field EscherEmbeddedRecord/fieldE
   this.fieldE = stream.getUnsignedInt();

   // Algorithm EscherEmbeddedRecord/algorithm
   this.algorithm = TransformMapper.toTransform(
    stream.getUnsignedByte());

   // Field EscherEmbeddedRecord/trailer
   this.trailer = stream.getUnsignedByte();

   // NESTING EscherEmbeddedRecord/...
   this.embeddedStream = null;
   // The payload length is length minus the body bytes read so far, that is position minus
   // recordStart minus the 8-byte header. Example: with extra bytes the fixed body is
   // 16+16+4+16+12+1+1 = 66 bytes, so a length of 100 leaves a 34-byte payload; without them it is
   // 50 bytes. A length below that body is rejected.
   if ((this.length -
     (context.records[context.depth].stream.getPosition() -
      context.records[context.depth].recordStart - 0x8L)) < 0L)
    throw (new IOException("Invalid record length " + this.length));
   // The sub-stream covers exactly the payload; the enclosing stream is then moved by the same
   // amount to the record's end, and that offset is kept in enclosingEnd.
   SubStream embedded = StreamFactory.createRange(
    stream,
    stream.getPosition(),
    (this.length -
     (context.records[context.depth].stream.getPosition() -
      context.records[context.depth].recordStart - 0x8L)));

   // MOVE ENCLOSING
   stream.setPosition(
    (stream.getPosition() +
     (this.length -
      (context.records[context.depth].stream.getPosition() -
       context.records[context.depth].recordStart - 0x8L))));
   final long enclosingEnd = stream.getPosition();

   // CHAIN STREAM
   {
    // The chosen transform reads the payload through setSource and its sink becomes
    // embeddedStream; the casts require the transform to both consume and produce streams.
    final ParentedTransform child =
     TransformType.newTransform(this.algorithm);

    // Receiver
    if (child != null)
    {
     ((StreamConsumingTransform)child).setSource(embedded);
     this.embeddedStream = ((StreamProducingTransform)child).getSink();
    }
   }

   // UNMOVE ENCLOSING
   stream.setPosition(enclosingEnd);
   // With the enclosing stream back at enclosingEnd, the frame's stream becomes the decoded
   // output, so child records are read from decoded bytes; closed is set here and cleared again by
   // skip.
   context.records[context.depth].stream = this.embeddedStream;
   context.records[context.depth].closed = true;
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
  // Writing starts at the offset saved on the enclosing stream; the algorithm byte is stepped over
  // and the payload after the trailer is not touched.
  this.stream.setPosition(this.streamStart);

  // Bitfield EscherEmbeddedRecord/version{4}
  bits |= this.version << bitCount; bitCount += 4;
  while (bitCount >= 8)
  {
   ((WritableStream)this.stream).putUnsignedByte(
    (short)(0x000000FF & bits));
   bits >>>= 8; bitCount -= 8;
  }

  // Bitfield EscherEmbeddedRecord/instance{12}
  bits |= this.instance << bitCount; bitCount += 12;
  while (bitCount >= 8)
  {
   ((WritableStream)this.stream).putUnsignedByte(
    (short)(0x000000FF & bits));
   bits >>>= 8; bitCount -= 8;
  }

  // Field EscherEmbeddedRecord/type
  ((WritableStream)this.stream).putUnsignedShort(
   this.type);

  // Field EscherEmbeddedRecord/length
  ((WritableStream)this.stream).putUnsignedInt(
   this.length);

  // Array EscherEmbeddedRecord/header{16}
  for (int i = 0; (i < this.header.length); i++)
   ((WritableStream)this.stream).putUnsignedByte((short)this.header[i]);

  // Presence EscherEmbeddedRecord/extra
  if (this.hasExtra)
  {
   // Array EscherEmbeddedRecord/extraBytes{16}
   for (int i = 0; (i < this.extraBytes.length); i++)
    ((WritableStream)this.stream).putUnsignedByte((short)this.extraBytes[i]);
  }

  // Field EscherEmbeddedRecord/options
  ((WritableStream)this.stream).putUnsignedInt(
   this.options);

  // Field EscherEmbeddedRecord/valueA
  ((WritableStream)this.stream).putInt(
   this.valueA);

  // Field EscherEmbeddedRecord/valueB
  ((WritableStream)this.stream).putInt(
   this.valueB);

  // Field EscherEmbeddedRecord/valueC
  ((WritableStream)this.stream).putInt(
   this.valueC);

  // Field EscherEmbeddedRecord/valueD
  ((WritableStream)this.stream).putInt(
   this.valueD);

  // Field EscherEmbeddedRecord/fieldC
  ((WritableStream)this.stream).putUnsignedInt(
   this.fieldC);

  // Field EscherEmbeddedRecord/fieldD
  ((WritableStream)this.stream).putUnsignedInt(
   this.fieldD);

  // Field EscherEmbeddedRecord/fieldE
  ((WritableStream)this.stream).putUnsignedInt(
   this.fieldE);

  // Algorithm EscherEmbeddedRecord/algorithm
  this.stream.skip(1);

  // Field EscherEmbeddedRecord/trailer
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
  context.handler.startEscherEmbeddedRecord(
   context.records[context.depth].recordType, this);
 }

 //-- end -------------------------------------------------------------------
 @Override
 public final void end(final RecordStack context)
  throws
   IOException
 {
  this.context = context;
  context.handler.endEscherEmbeddedRecord(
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
  int next = -1;
  final EscherFrame frame = context.records[context.depth];
  frame.closed = false;
  do
  {
   switch (frame.state)
   {
    // Any entry state from 1 to 3 begins one child, id 0x46 with handlerCSpgrContainer, after
    // setting state 0; the next call then moves the enclosing stream past the record and returns
    // 0.
    case 0x00000001:
    case 0x00000002:
    case 0x00000003:
     // LINE WRITER
     frame.state = 0x00000000;
     next = context.beginRecord(
      (0x00000046), context.transform.handlerCSpgrContainer);
     break;

    case 0x00000000:
     // LINE SKIP
     context.records[(context.depth - 1)].stream.setPosition(
      (context.records[(context.depth - 1)].recordStart +
       (context.records[context.depth].recordLength + 8L)));
     next = 0;
     break;

    // An unknown state falls back to 0, so the next pass skips the record.
    default:
     // DEFAULT
     context.records[context.depth].state = 0x00000000;
   } // switch (frame.state)
  } // do
  while (next < 0);
  return (next);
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
   final EscherEmbeddedRecord result =
    (EscherEmbeddedRecord)super.clone();

   // The header array, and extraBytes when present, are copied; stream, embeddedStream and
   // algorithm stay shared with the original.
   result.context = null;

   // Array EscherEmbeddedRecord/header{16}
   result.header = ((this.header == null) ? null :
    this.header.clone());

   // Presence EscherEmbeddedRecord/extra
   if (this.hasExtra)
   {
    // Array EscherEmbeddedRecord/extraBytes{16}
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
 public EscherEmbeddedRecord()
 {
  // Used for the root handler, which has no owning transform.
  super();

  // HANDLE ROOT
  this.owner = null;
 }
}
