/*
 * Reads three bytes from the current frame's stream, an unsigned 16-bit index and one unsigned
 * byte value, and remembers the stream and start offset so writeData can overwrite them in place
 * after edits. register and unregister hand the record to the context's current owner, which must
 * not be null, and keep the context; process does nothing and returns 0.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortByteOffsetRecord2 implements Cloneable, DataWriter, Word8Record {

 final Word8Transform transform;
 public int index;
 public short value;

    public RandomAccessReader stream; public long position;
 public ShortByteOffsetRecord2(Word8Transform transform) {
  this.transform = transform;
 }
 public ShortByteOffsetRecord2() {
  transform = null;
 }
 @Override
 public final void read(ParseContext context) throws IOException {
  try {
   // The position is captured before any byte is consumed so writeData can return to it.
   this.stream = context.frames[context.depth].stream; this.position = this.stream.getPosition();
   this.index = this.stream.getUnsignedShort();
   this.value = this.stream.getUnsignedByte();
  } catch (IOException ioe) {
   throw new TransformException(context.toString(), ioe);
  }
 }
 @Override
 public final void writeData() throws IOException {
  // read must have run before this; a stream that is not a WritableStream makes the cast throw.
  this.stream.setPosition(position);
  ((WritableStream)this.stream).putUnsignedShort(this.index);
  ((WritableStream)this.stream).putUnsignedByte(this.value);
 }
 @Override
 public final Object clone() {
  try {
   ShortByteOffsetRecord2 copy = (ShortByteOffsetRecord2)super.clone();
   // The copy is detached from any context until register or unregister sets one.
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
  context.currentOwner.visitShortByteOffsetRecord2(
    context.frames[context.depth].elementIndex,
    this
   );
 }
 @Override
 public final void unregister(ParseContext context) throws IOException {
  this.context = context;
  context.currentOwner.endShortByteOffsetRecord2(
    context.frames[context.depth].elementIndex
   );
 }
 @Override
 public final int process(ParseContext context) throws IOException {
  return 0;
 }
}
