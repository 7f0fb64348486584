/*
 * Reads a record body made of an unsigned short index, an unsigned short count and count single
 * bytes, and can write the same body back. The bytes are stored widened to ints. read saves the
 * offset where the body starts in the current frame's stream, so writeData can seek back and
 * overwrite those bytes in place; writeData therefore needs read to have run first, and it casts
 * the stream to WritableStream. enter and exit pass the record and the frame's count to the
 * cursor's handler, while handle returns 0 without starting any child record. peekNonZeroShort
 * tests the next two bytes without consuming them.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ByteArrayRecord15 implements Cloneable, DataWriter, RecordHandler {

   public ByteArrayRecord15(Excel8Transform transform) {
      this.transform = transform;
   }

   final Excel8Transform transform;

   public ByteArrayRecord15() {
      this(null);
   }

   public int index;

   public int count;

   public int[] values;

   public RecordCursor context;

   public RandomAccessReader stream;
   public long position;

   @Override
   public final void read(RecordCursor c) throws IOException {

      stream = c.frames[c.depth].stream;

      try {
         position = stream.getPosition();
         index = stream.getUnsignedShort();
         count = stream.getUnsignedShort();
         // The count is checked against the 100000 limit before the array is allocated, so a bad
         // count raises TransformException instead of allocating a large array.
         if (!(count<=100000)) throw new net.solbero.core.TransformException("Attempted to allocate an array of " + count + " items. The limit is " + 100000 + " items");
         values = new int[count];
         for (int i = 0;i < values.length;i++) {
            values[i] = (int)stream.getUnsignedByte();
         }
      } catch (IOException e) {
         throw new TransformException(c.toString(), e);
      }
   }

   @Override
   public final void writeData() throws IOException {

      // Seeks back to the offset saved by read, so the fields overwrite the bytes they were read
      // from instead of being appended.
      stream.setPosition(position);

      ((WritableStream)stream).putUnsignedShort(index);
      ((WritableStream)stream).putUnsignedShort(count);
      // The loop runs over values.length rather than count, so keep count equal to the array
      // length or the written count will not match the bytes that follow it.
      for (int i = 0;i < values.length;i++) {
         ((WritableStream)stream).putUnsignedByte((short)values[i]);
      }
   }

   @Override
   public final Object clone() {
      try {
         ByteArrayRecord15 copy = (ByteArrayRecord15)super.clone();
         // The cursor reference is dropped from the copy, and values gets its own array so that
         // editing one record's bytes leaves the other unchanged.
         copy.context = null;
         copy.values = (values == null) ? null : values.clone();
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
      c.handler.endByteArrayRecord15(c.frames[c.depth].count);
   }

   @Override
   public final int handle(RecordCursor c) throws IOException {
      return 0;
   }

   public static boolean peekNonZeroShort(ParentedTransform transform, RandomAccessReader stream) throws IOException {

      // The saved position is restored in finally whether the read succeeds or fails, so the peek
      // consumes nothing; a failed read gives false instead of an exception.
      long pos = stream.getPosition();

      try {

         boolean res = true;

         int numBits = 0;

         stream.setPosition(pos + 0);

         res &= stream.getUnsignedShort() != 0;

         return res;
      } catch (IOException e) {
         return false;
      } finally {
         stream.setPosition(pos);
      }
   }
}
