/*
 * Reads two unsigned 16-bit values in a row from the current frame's stream and keeps the stream
 * and start position, so that writeData can overwrite both in place after they change. register
 * and unregister hand the record to the context's current owner, which must not be null, and store
 * the context; process does nothing and returns 0.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class UnsignedShortPairRecord implements Cloneable, DataWriter, Word8Record {

 final Word8Transform transform;
 public int firstValue;
 public int secondValue;

    public RandomAccessReader stream; public long position;
 public UnsignedShortPairRecord(Word8Transform transform) {
  this.transform = transform;
 }
 public UnsignedShortPairRecord() {
  transform = null;
 }
 @Override
 public final void read(ParseContext context) throws IOException {
  try {
   // read must run before writeData, which returns to this saved position.
   this.stream = context.frames[context.depth].stream; this.position = this.stream.getPosition();
   this.firstValue = this.stream.getUnsignedShort();
   this.secondValue = this.stream.getUnsignedShort();
  } catch (IOException ioe) {
   throw new TransformException(context.toString(), ioe);
  }
 }
 @Override
 public final void writeData() throws IOException {
  // Writes four bytes back at the saved position; a stream that is not a WritableStream makes the
  // cast throw.
  this.stream.setPosition(position);
  ((WritableStream)this.stream).putUnsignedShort(this.firstValue);
  ((WritableStream)this.stream).putUnsignedShort(this.secondValue);
 }
 @Override
 public final Object clone() {
  try {
   UnsignedShortPairRecord copy = (UnsignedShortPairRecord)super.clone();
   // A copy starts without a context until register or unregister gives it one.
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
  context.currentOwner.visitUnsignedShortPairRecord(
    context.frames[context.depth].elementIndex,
    this
   );
 }
 @Override
 public final void unregister(ParseContext context) throws IOException {
  this.context = context;
  context.currentOwner.endUnsignedShortPairRecord(
    context.frames[context.depth].elementIndex
   );
 }
 @Override
 public final int process(ParseContext context) throws IOException {
  return 0;
 }
}
