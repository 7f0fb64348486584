/*
 * Reads and rewrites a five-byte record: an unsigned 16-bit recordIndex, one byte that holds three
 * flags and a 5-bit levelBits field, and an unsigned 16-bit count. read keeps the stream and
 * starting position so that writeData can overwrite the same bytes after the fields change.
 * register and unregister pass the record to the context's current owner, which must not be null,
 * and keep the context; a clone starts without one.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class FlagRecord implements Cloneable, DataWriter, Word8Record {

 final Word8Transform transform;
 public int recordIndex;
 public boolean flagFirst;
 public boolean flagSecond;
 public boolean flagThird;
 public int levelBits;
 public int count;

    public RandomAccessReader stream; public long position;
 public FlagRecord(Word8Transform transform) {
  this.transform = transform;
 }
 public FlagRecord() {
  transform = null;
 }
 @Override
 public final void read(ParseContext context) throws IOException {
  try {
   // The start position is saved so writeData lands on these exact bytes.
   this.stream = context.frames[context.depth].stream; this.position = this.stream.getPosition();
   this.recordIndex = this.stream.getUnsignedShort();
   // three one-bit flags and a five-bit field share a single byte
   int bitBuffer = 0;
   int bitBufferBits = 0;
   // Only this first loop reads a byte; the later loops already find enough bits buffered, so the
   // three flags and levelBits all come from the same byte.
   for (; bitBufferBits < 1; ) {
    bitBuffer |= this.stream.getUnsignedByte() << bitBufferBits;
    bitBufferBits += 8;
   }
   this.flagFirst = ((bitBuffer >> 0) & 0x00000001) != 0;
   bitBuffer >>= 1; bitBufferBits -= 1;
   for (; bitBufferBits < 1; ) {
    bitBuffer |= this.stream.getUnsignedByte() << bitBufferBits;
    bitBufferBits += 8;
   }
   this.flagSecond = ((bitBuffer >> 0) & 0x00000001) != 0;
   bitBuffer >>= 1; bitBufferBits -= 1;
   for (; bitBufferBits < 1; ) {
    bitBuffer |= this.stream.getUnsignedByte() << bitBufferBits;
    bitBufferBits += 8;
   }
   this.flagThird = ((bitBuffer >> 0) & 0x00000001) != 0;
   bitBuffer >>= 1; bitBufferBits -= 1;
   for (; bitBufferBits < 5; ) {
    bitBuffer |= this.stream.getUnsignedByte() << bitBufferBits;
    bitBufferBits += 8;
   }
   // levelBits holds bits 3-7 of the byte: 0x2B yields flags true, true, false and levelBits 0x2B
   // >> 3 = 5.
   this.levelBits = (bitBuffer >> 0) & 0x0000001F;
   bitBuffer >>= 5; bitBufferBits -= 5;
   this.count = this.stream.getUnsignedShort();
  } catch (IOException ioe) {
   throw new TransformException(context.toString(), ioe);
  }
 }
 @Override
 public final void writeData() throws IOException {
  int bitBuffer;
  int bitBufferBits;
  bitBuffer = 0;
  bitBufferBits = 0;
  // Writing starts back at the saved position, so read must have run first, and the stream must be
  // a WritableStream.
  this.stream.setPosition(position);
  ((WritableStream)this.stream).putUnsignedShort(this.recordIndex);
  // No byte is written until the four fields add up to 8 bits; the flags fill bits 0-2 and
  // levelBits fills bits 3-7.
  bitBuffer |= (this.flagFirst ? 1 : 0) << bitBufferBits;
  bitBufferBits += 1;
  while (bitBufferBits >= 8) {
   ((WritableStream)this.stream).putUnsignedByte((short)(bitBuffer & 255));
   bitBuffer >>>= 8;
   bitBufferBits -= 8;
  }
  bitBuffer |= (this.flagSecond ? 1 : 0) << bitBufferBits;
  bitBufferBits += 1;
  while (bitBufferBits >= 8) {
   ((WritableStream)this.stream).putUnsignedByte((short)(bitBuffer & 255));
   bitBuffer >>>= 8;
   bitBufferBits -= 8;
  }
  bitBuffer |= (this.flagThird ? 1 : 0) << bitBufferBits;
  bitBufferBits += 1;
  while (bitBufferBits >= 8) {
   ((WritableStream)this.stream).putUnsignedByte((short)(bitBuffer & 255));
   bitBuffer >>>= 8;
   bitBufferBits -= 8;
  }
  // Only the low five bits of levelBits reach the stream; higher bits pass bit 7 and are never
  // written. Flags true, true, false with levelBits 5 give 1 + 2 + 40 = 0x2B again.
  bitBuffer |= this.levelBits << bitBufferBits;
  bitBufferBits += 5;
  while (bitBufferBits >= 8) {
   ((WritableStream)this.stream).putUnsignedByte((short)(bitBuffer & 255));
   bitBuffer >>>= 8;
   bitBufferBits -= 8;
  }
  ((WritableStream)this.stream).putUnsignedShort(this.count);
 }
 @Override
 public final Object clone() {
  try {
   FlagRecord copy = (FlagRecord)super.clone();
   // The copy loses the context until register or unregister sets it again.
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
 public ParseContext context;
 @Override
 public final void register(ParseContext context) throws IOException {
  this.context = context;
  context.currentOwner.visitFlagRecord(
    context.frames[context.depth].elementIndex,
    this
   );
 }
 @Override
 public final void unregister(ParseContext context) throws IOException {
  this.context = context;
  context.currentOwner.endFlagRecord(
    context.frames[context.depth].elementIndex
   );
 }
 @Override
 public final int process(ParseContext context) throws IOException {
  return 0;
 }
}
