/*
 * Holds one unsigned byte read from the current frame's stream and remembers its offset, so
 * writeData can seek back and overwrite that byte in place. enter and exit report the record and
 * the frame's count to the cursor's handler, and handle returns 0 without starting any child
 * record.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ByteRecord8 implements Cloneable, DataWriter, RecordHandler {

   public ByteRecord8(Excel8Transform transform) {
      this.transform = transform;
   }

   final Excel8Transform transform;

   public ByteRecord8() {
      this(null);
   }

   /**
    * Kept as a short so that byte values from 128 to 255 stay positive.
    */
   public short value;

   public RecordCursor context;

   public RandomAccessReader stream;
   public long startPosition;

   @Override
   public final void read(RecordCursor c) throws IOException {

      stream = c.frames[c.depth].stream;

      try {
         startPosition = stream.getPosition();
         value = stream.getUnsignedByte();
      } catch (IOException e) {
         throw new TransformException(c.toString(), e);
      }
   }

   @Override
   public final void writeData() throws IOException {

      // Depends on read having set stream and startPosition; the stream must also be a
      // WritableStream for the cast below to succeed.
      stream.setPosition(startPosition);

      ((WritableStream)stream).putUnsignedByte(value);
   }

   @Override
   public final Object clone() {
      try {
         ByteRecord8 copy = (ByteRecord8)super.clone();
         // The copy shares the stream and position but drops the cursor reference.
         copy.context = null;
         return copy;
      }
      catch (CloneNotSupportedException e) {
         throw new Error("Can't happen???");
      }
   }

   @Override
   public void finish(RecordCursor c) throws IOException {

   }

   @Override
   public final void enter(RecordCursor c) throws IOException {

      context = c;
      c.handler.handle(c.frames[c.depth].count, this);
   }

   @Override
   public final void exit(RecordCursor c) throws IOException {

      context = c;
      c.handler.endByteRecord8(c.frames[c.depth].count);
   }

   @Override
   public final int handle(RecordCursor c) throws IOException {
      return 0;
   }
}
