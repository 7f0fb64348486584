/*
 * Holds one unsigned 16-bit value read from the current frame's stream and can write it back to
 * the same place. register and unregister hand the record to the context's current owner, which
 * must not be null. process runs a small state machine on the current frame, and in states 1 to 3
 * it opens another frame through context.beginFrame.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ResolvingShortRecord implements Cloneable, DataWriter, Word8Record {

 final Word8Transform transform;
 public int value;

    public RandomAccessReader stream; public long position;
 public ResolvingShortRecord(Word8Transform transform) {
  this.transform = transform;
 }
 public ResolvingShortRecord() {
  transform = null;
 }
 @Override
 public final void read(ParseContext context) throws IOException {
  try {
   this.stream = context.frames[context.depth].stream; this.position = this.stream.getPosition();
   this.value = this.stream.getUnsignedShort();
  } catch (IOException ioe) {
   throw new TransformException(context.toString(), ioe);
  }
 }
 @Override
 public final void writeData() throws IOException {
  this.stream.setPosition(position);
  ((WritableStream)this.stream).putUnsignedShort(this.value);
 }
 @Override
 public final Object clone() {
  try {
   ResolvingShortRecord copy = (ResolvingShortRecord)super.clone();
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
  context.currentOwner.visitResolvingShortRecord(
    context.frames[context.depth].elementIndex,
    this
   );
 }
 @Override
 public final void unregister(ParseContext context) throws IOException {
  this.context = context;
  context.currentOwner.endResolvingShortRecord(
    context.frames[context.depth].elementIndex
   );
 }
 @Override
 public final int process(ParseContext context) throws IOException {
  ParseFrame frame = context.frames[context.depth];
  frame.pending = false;
  // w starts negative so the switch runs at least once, and the loop repeats until w is not
  // negative.
  int w = -1;
  while (w < 0) {
   switch (frame.state) {
    case 0: {
     w=0;

     break;
    }
    // States 1 and 2 have no body and fall through to state 3.
    case 1: {
    }
    case 2: {
    }
    case 3: {
     // The state goes back to 0 before the new frame begins, so a later call on this frame returns
     // 0 straight away.
     frame.state = 0;

     // If beginFrame returns a negative number the loop runs again, now in state 0, and the method
     // returns 0; otherwise beginFrame's result is returned.
     w = context.beginFrame(173,context.transform.word8Entry11);

     break;
    }
    default: {
     // An unknown state is reset to 0, and the next pass returns 0.
     context.frames[context.depth].state = 0;
    }
   }
  }
  return w;
 }
}
