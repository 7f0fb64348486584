/*
 * Reads three unsigned shorts, index, length and flags, followed by every byte left in a record
 * that spans length + 4 bytes from the frame's position. The trailing bytes are stored widened to
 * ints. writeData seeks back and rewrites the header and bytes in place. handle returns 0 without
 * starting a child record or moving the parent stream.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class TrailingByteArrayRecord implements Cloneable, DataWriter, RecordHandler {

   public TrailingByteArrayRecord(Excel8Transform transform) {
      this.transform = transform;
   }

   final Excel8Transform transform;

   public TrailingByteArrayRecord() {
      this(null);
   }

   public int index;

   public int length;

   public int flags;

   public int[] data;

   public RecordCursor context;

   public RandomAccessReader stream;
   public long startPosition;

   @Override
   public final void read(RecordCursor c) throws IOException {

      stream = c.frames[c.depth].stream;

      try {
         startPosition = stream.getPosition();
         index = stream.getUnsignedShort();
         length = stream.getUnsignedShort();
         flags = stream.getUnsignedShort();
         // The trailing count is length + 4 minus the bytes consumed since the frame's position.
         // Example: if the frame starts where this record does, the three shorts take 6 bytes, so
         // a length of 20 gives 20 + 4 - 6 = 18 bytes. The count is checked against the limit
         // before allocation.
         if (!(length + 4 - (c.frames[c.depth].stream.getPosition() - c.frames[c.depth].position)<=100000)) throw new net.solbero.core.TransformException("Attempted to allocate an array of " + (length + 4 - (c.frames[c.depth].stream.getPosition() - c.frames[c.depth].position)) + " items. The limit is " + 100000 + " items");
         data = new int[(int)(length + 4 - (c.frames[c.depth].stream.getPosition() - c.frames[c.depth].position))];
         for (int i = 0;i < data.length;i++) {
            data[i] = (int)stream.getUnsignedByte();
         }
      } catch (IOException e) {
         throw new TransformException(c.toString(), e);
      }
   }

   @Override
   public final void writeData() throws IOException {

      stream.setPosition(startPosition);

      ((WritableStream)stream).putUnsignedShort(index);
      ((WritableStream)stream).putUnsignedShort(length);
      ((WritableStream)stream).putUnsignedShort(flags);
      // Writes data.length bytes after the three shorts, so the length field must still match the
      // array for the record size to hold.
      for (int i = 0;i < data.length;i++) {
         ((WritableStream)stream).putUnsignedByte((short)data[i]);
      }
   }

   @Override
   public final Object clone() {
      try {
         TrailingByteArrayRecord copy = (TrailingByteArrayRecord)super.clone();
         copy.context = null;
         // The copy gets its own data array, so later edits to one record's bytes leave the other
         // unchanged.
         copy.data = (data == null) ? null : data.clone();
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
      c.handler.endTrailingByteArrayRecord(c.frames[c.depth].count);
   }

   @Override
   public final int handle(RecordCursor c) throws IOException {
      // Returning 0 at once means this record begins no child records.
      return 0;
   }
}
