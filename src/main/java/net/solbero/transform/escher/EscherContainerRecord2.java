/*
 * Reads the 8-byte header of a container record and then walks its child records one at a time
 * through a state machine in skip. read copies the version and length into the next frame, where
 * skip reads them as recVersion and recordLength. skip peeks at each child's type, starts the
 * matching handler through context.beginRecord and returns that result. On the following call it
 * resumes in state 3, counts the child and looks for the next one. When the children run out, or
 * the version is not 0xF, the enclosing stream is moved past the record and 0 is returned.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class EscherContainerRecord2
implements Cloneable, DataWriter, EscherRecordHandler
{

//
// CONSTRUCTORS
//
 //-- constructor -----------------------------------------------------------
 public EscherContainerRecord2(final EscherTransform owner)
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

//
// OTHER MEMBER FIELDS
//
 final EscherTransform owner;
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

   // Bitfield EscherContainerRecord2/version{4}
   while (bitCount < 4)
   {
    bits |= (((int)stream.getUnsignedByte()) << bitCount); bitCount += 8;
   }
   this.version = (0x0000000F & bits);
   bits >>= 4; bitCount -= 4;
   // Version and length both go to the next frame, because skip's version check and end-of-record
   // test read them from there.
   context.records[(context.depth + 1)].recVersion = this.version;

   // Bitfield EscherContainerRecord2/instance{12}
   while (bitCount < 12)
   {
    bits |= (((int)stream.getUnsignedByte()) << bitCount); bitCount += 8;
   }
   this.instance = (0x00000FFF & bits);
   bits >>= 12; bitCount -= 12;

   // Field EscherContainerRecord2/type
   this.type = stream.getUnsignedShort();

   // Field EscherContainerRecord2/length
   this.length = stream.getUnsignedInt();
   context.records[(context.depth + 1)].recordLength = this.length;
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
  // Only the 8 header bytes are rewritten; child records that follow are left untouched.
  this.stream.setPosition(this.start);

  // Bitfield EscherContainerRecord2/version{4}
  bits |= this.version << bitCount; bitCount += 4;
  while (bitCount >= 8)
  {
   ((WritableStream)this.stream).putUnsignedByte(
    (short)(0x000000FF & bits));
   bits >>>= 8; bitCount -= 8;
  }

  // Bitfield EscherContainerRecord2/instance{12}
  bits |= this.instance << bitCount; bitCount += 12;
  while (bitCount >= 8)
  {
   ((WritableStream)this.stream).putUnsignedByte(
    (short)(0x000000FF & bits));
   bits >>>= 8; bitCount -= 8;
  }

  // Field EscherContainerRecord2/type
  ((WritableStream)this.stream).putUnsignedShort(
   this.type);

  // Field EscherContainerRecord2/length
  ((WritableStream)this.stream).putUnsignedInt(
   this.length);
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
  context.handler.startEscherContainerRecord2(
   context.records[context.depth].recordType, this);
 }

 //-- end -------------------------------------------------------------------
 @Override
 public final void end(final RecordStack context)
  throws
   IOException
 {
  this.context = context;
  context.handler.endEscherContainerRecord2(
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
  // closed is cleared on every call; EscherEmbeddedRecord's read is what sets it after replacing a
  // frame's stream.
  frame.closed = false;
  do
  {
   switch (frame.state)
   {
    // State 3 follows a finished child: it counts the child and falls through to the end check.
    case 0x00000003:
     // LINE INCREMENT
     frame.counter++;

    // The children are done once the stream is recordLength plus the 8-byte header past the
    // enclosing frame's recordStart; the counter saved on entry is then restored, and state 0
    // skips to the end of the record.
    case 0x00000004:
     // LINE TARGET
     if ((context.records[context.depth].stream.getPosition() - context.records[(context.depth - 1)].recordStart) >=
      (context.records[context.depth].recordLength + 8L))
     {
      frame.counter = frame.savedCounter;
      frame.state = 0x00000000;
      break;
     }

    // State 5 repeats the end check before peeking at a type; reaching the end here goes through
    // state 3, whose extra count is discarded when state 4 restores the saved counter.
    case 0x00000005:
     if ((context.records[context.depth].stream.getPosition() - context.records[(context.depth - 1)].recordStart) >=
      (context.records[context.depth].recordLength + 8L))
     {
      frame.state = 0x00000003;
      break;
     }
     frame.state = readRecordType(context);
     break;

    // Each child state sets state 3 before calling beginRecord, so the next call resumes after
    // that child; the loop stops once next is non-negative.
    case 0x00000009:
     // LINE WRITER
     frame.state = 0x00000003;
     next = context.beginRecord(
      (0x0000004B), context.transform.handlerCSolverContainer);
     break;

    // Entry states 1 and 2 enter the child walk only for version 0xF; any other version skips the
    // record whole. Example: a counter of 5 becomes savedCounter 5 and counter 0; two children
    // raise it to 2, and at the end it is back to 5.
    case 0x00000001:
    case 0x00000002:
     // LINE CHECK
     if (context.records[context.depth].recVersion == (0x0000000F))
     {
      frame.savedCounter = frame.counter;
      frame.counter = 0;
      frame.state = 0x00000004;
      break;
     }
     frame.state = 0x00000000;
     break;

    case 0x00000006:
     // LINE WRITER
     frame.state = 0x00000003;
     next = context.beginRecord(
      (0x00000048), context.transform.handlerAClientAnchor);
     break;

    case 0x0000000B:
     // LINE WRITER
     frame.state = 0x00000003;
     next = context.beginRecord(
      (0x0000004D), context.transform.handlerColorMRU);
     break;

    case 0x0000000A:
     // LINE WRITER
     frame.state = 0x00000003;
     next = context.beginRecord(
      (0x0000004C), context.transform.handlerAConnectorRule);
     break;

    case 0x00000008:
     // LINE WRITER
     frame.state = 0x00000003;
     next = context.beginRecord(
      (0x0000004A), context.transform.handlerADeletedPspl);
     break;

    case 0x00000007:
     // LINE WRITER
     frame.state = 0x00000003;
     next = context.beginRecord(
      (0x00000049), context.transform.handlerAClientData);
     break;

    case 0x0000000C:
     // LINE WRITER
     frame.state = 0x00000003;
     next = context.beginRecord(
      (0x00000002), context.transform.handlerExtraData);
     break;

    // State 0 ends the walk by seeking the enclosing stream past this record and returning 0.
    case 0x00000000:
     // LINE SKIP
     context.records[(context.depth - 1)].stream.setPosition(
      (context.records[(context.depth - 1)].recordStart +
       (context.records[context.depth].recordLength + 8L)));
     next = 0;
     break;

    // An unknown state is reset to 0, so the next pass of the loop skips the record.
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
   final EscherContainerRecord2 result =
    (EscherContainerRecord2)super.clone();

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
 public EscherContainerRecord2()
 {
  // Used for the root handler, which has no owning transform.
  super();

  // HANDLE ROOT
  this.owner = null;
 }

 //-- readRecordType --------------------------------------------------------
 private int readRecordType(final RecordStack context)
  throws
   IOException
 {
  int bits = 0;
  int bitCount = 0;
  // Peek the type of the next child record without moving the stream
  final long typeEnd =
   context.records[context.depth].stream.getPosition();
  // The type sits two bytes in, after the packed version and instance; the position is restored so
  // the child's own read sees its whole header.
  context.records[context.depth].stream.setPosition(
   (typeEnd + 0x2L));
  final int type =
   context.records[context.depth].stream.getUnsignedShort();
  context.records[context.depth].stream.setPosition(typeEnd);

  // SWITCH
  switch (type)
  {
   // Each known type maps to the state that begins its handler; for example 0xF008 gives state 6,
   // which starts handlerAClientAnchor with id 0x48.
   case (0x0000F003) :
    return (0x00000009);

   case (0x0000F004) :
    return (0x0000000A);

   case (0x0000F005) :
    return (0x0000000B);

   case (0x0000F008) :
    return (0x00000006);

   case (0x0000F118) :
    return (0x00000007);

   case (0x0000F120) :
    return (0x00000008);

   // DEFAULT
   default :
    // Any other type begins handlerExtraData through state 0xC when
    // EscherRecordHeader.hasRemaining reports data left; otherwise state 3 counts and returns to
    // the end check.
    return (
     ((EscherRecordHeader.hasRemaining(context.transform, context.records[context.depth].stream)) ?
      (0x0000000C) : (0x00000003)));
  }
 }
}
