/*
 * Reads a record header from the current frame's stream, keeps a sub-stream over that header and
 * the body after it, and moves the frame's stream past both; writeData can later rewrite the
 * header in place. An optional option byte may come first. The header is eight bytes: a
 * little-endian 16-bit word with a 4-bit version in its low nibble and a 12-bit instance above it,
 * then an unsigned 16-bit type and an unsigned 32-bit body length. register and unregister report
 * the record to the context's current owner, which must not be null; process does nothing and
 * returns 0.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.CursorProducingTransform;
import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.core.StreamFactory;
import net.solbero.core.TransformException;
import net.solbero.core.TransformType;
import net.solbero.core.WritableStream;

public final class EscherRecordWrapper implements Cloneable, DataWriter, Word8Record {

 final Word8Transform transform;
 public short optionByte;
 public boolean hasOption;
 public int version;
 public int recordInstance;
 public int recordType;
 public long length;
 /**
  * stream spans the header plus the body, length + 8 bytes from contentStart;
  * createEscherTransform hands it to a new transform.
  */
 public RandomAccessReader stream; public long contentStart;
 public ParseContext context;
    /**
     * recordStream and startPosition record where read found the record, and writeData goes back
     * there.
     */
    public RandomAccessReader recordStream; public long startPosition;
 public EscherRecordWrapper(Word8Transform transform) {
  this.transform = transform;
 }
 public EscherRecordWrapper() {
  transform = null;
 }
 /**
  * Makes a new transform of the ESCHER_TRANSFORM type and points it at stream, so read must have
  * run first; both casts throw ClassCastException if the returned transform lacks either
  * interface.
  */
 public final CursorProducingTransform createEscherTransform() throws IOException {
  ParentedTransform transform = TransformType.newTransform(TransformType.ESCHER_TRANSFORM);
  ((StreamConsumingTransform)transform).setSource(this.stream);

  return (CursorProducingTransform)transform;
 }
 @Override
 public final void read(ParseContext context) throws IOException {
  try {
   this.recordStream = context.frames[context.depth].stream; this.startPosition = this.recordStream.getPosition();
   // The option byte is read only for iterations after the first of the current frame.
   if (context.frames[context.depth].iteration > 0) {
    this.optionByte = this.recordStream.getUnsignedByte();
    hasOption = true;
   }
   else {
    this.hasOption = false;
   }
   int bitBuffer = 0;
   int bitBufferBits = 0;
   // One byte fills the low 8 bits and version takes its low nibble, so the bytes 0x23 0x01 give
   // version 3.
   for (; bitBufferBits < 4; ) {
    bitBuffer |= this.recordStream.getUnsignedByte() << bitBufferBits;
    bitBufferBits += 8;
   }
   this.version = (bitBuffer >> 0) & 0x0000000F;
   bitBuffer >>= 4; bitBufferBits -= 4;
   // Four bits are left, so one more byte is shifted in at bit 4 to make 12; with 0x23 0x01 the
   // buffer becomes 0x12 and recordInstance is 18.
   for (; bitBufferBits < 12; ) {
    bitBuffer |= this.recordStream.getUnsignedByte() << bitBufferBits;
    bitBufferBits += 8;
   }
   this.recordInstance = (bitBuffer >> 0) & 0x00000FFF;
   bitBuffer >>= 12; bitBufferBits -= 12;
   this.recordType = this.recordStream.getUnsignedShort();
   this.length = this.recordStream.getUnsignedInt();
   // contentStart comes from the frame's position plus one when the option byte was present, not
   // from startPosition.
   this.contentStart = context.frames[context.depth].position + ((context.frames[context.depth].iteration > 0) ? 1 : 0);
   this.recordStream.setPosition(this.contentStart);
   // length is a long, so adding the 8 header bytes cannot overflow even for the largest 32-bit
   // length.
   this.stream = StreamFactory.createRange(this.recordStream, this.recordStream.getPosition(), length + 8);
   // Skipping the whole record leaves the next read at the following record.
   this.recordStream.setPosition(this.recordStream.getPosition() + (length + 8));
  } catch (IOException ioe) {
   // I/O failures are rethrown as TransformException carrying the context's text.
   throw new TransformException(context.toString(), ioe);
  }
 }
 @Override
 public final void writeData() throws IOException {
  int bitBuffer;
  int bitBufferBits;
  bitBuffer = 0;
  bitBufferBits = 0;
  // Writing goes back to where read began, so the option byte and header overwrite the same bytes.
  this.recordStream.setPosition(startPosition);
  if (hasOption) {
   ((WritableStream)this.recordStream).putUnsignedByte(this.optionByte);
  }
  // The body runs once and puts version in bits 0-3; no byte is written yet because 4 bits are
  // fewer than 8.
  for (bitBufferBits = 0; bitBufferBits < 4; ) {
   bitBuffer |= this.version << bitBufferBits;

   bitBufferBits += 4;
  }
  while (bitBufferBits >= 8) {
   ((WritableStream)this.recordStream).putUnsignedByte((short)(bitBuffer & 255));
   bitBuffer >>>= 8;
   bitBufferBits -= 8;
  }
  // recordInstance is shifted to bit 4, making 16 bits that leave as two bytes: version 3 and
  // instance 18 give 0x123, written as 0x23 then 0x01.
  for (;bitBufferBits < 12; ) {
   bitBuffer |= this.recordInstance << bitBufferBits;

   bitBufferBits += 12;
  }
  while (bitBufferBits >= 8) {
   ((WritableStream)this.recordStream).putUnsignedByte((short)(bitBuffer & 255));
   bitBuffer >>>= 8;
   bitBufferBits -= 8;
  }
  ((WritableStream)this.recordStream).putUnsignedShort(recordType);
  ((WritableStream)this.recordStream).putUnsignedInt(length);
  // Leaves the stream at contentStart, the same place read used as the start of the sub-stream.
  this.recordStream.setPosition(contentStart);
 }
 @Override
 public final Object clone() {
  try {
   EscherRecordWrapper copy = (EscherRecordWrapper)super.clone();
   // The copy drops its context; register or unregister sets it again.
   copy.context = null;
   return copy;
  }
  catch (CloneNotSupportedException cnse) {
   throw new Error("Can't happen???");
  }
 }

 @Override
 public void reset(ParseContext context) throws IOException {
 }
 @Override
 public final void register(ParseContext context) throws IOException {
  this.context = context;
  context.currentOwner.visitEscherRecordWrapper(
    context.frames[context.depth].elementIndex,
    this
   );
 }
 @Override
 public final void unregister(ParseContext context) throws IOException {
  this.context = context;
  context.currentOwner.endEscherRecordWrapper(
    context.frames[context.depth].elementIndex
   );
 }
 @Override
 public final int process(ParseContext context) throws IOException {
  return 0;
 }
 /**
  * Decides only from the stream's position against its size: at or past the end it returns false.
  */
 public static boolean hasRemaining(ParentedTransform parent, RandomAccessReader stream) throws IOException {
  if ( stream.getPosition() >= stream.getSize() ) { return false; }
  return true;
 }
}
