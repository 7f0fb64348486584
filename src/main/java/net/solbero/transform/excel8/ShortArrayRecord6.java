/*
 * Reads an index, a byte length and byteLength / 2 unsigned shorts, and writes them back over the
 * same bytes. The byte length is also handed to the next frame as its length. handle begins no
 * child record; it only moves the parent stream past the frame's length plus 4 bytes.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortArrayRecord6 implements Cloneable, DataWriter, RecordHandler {

   public ShortArrayRecord6(Excel8Transform transform) {
      this.transform = transform;
   }

   final Excel8Transform transform;

   public ShortArrayRecord6() {
      this(null);
   }

   public int index;

   public int byteLength;

   public int[] values;

   public RecordCursor context;

   public RandomAccessReader stream;
   public long startPosition;

   @Override
   public final void read(RecordCursor c) throws IOException {

      stream = c.frames[c.depth].stream;

      try {
         startPosition = stream.getPosition();
         index = stream.getUnsignedShort();
         byteLength = stream.getUnsignedShort();
         c.frames[c.depth + 1].length = byteLength;
         // The element count is byteLength / 2 with integer division, so a byteLength of 7 gives 3
         // values and 6 bytes are read here. The limit check applies to that count.
         if (!(byteLength / 2<=100000)) throw new net.solbero.core.TransformException("Attempted to allocate an array of " + byteLength / 2 + " items. The limit is " + 100000 + " items");
         values = new int[byteLength / 2];
         for (int i = 0;i < values.length;i++) {
            values[i] = stream.getUnsignedShort();
         }
      } catch (IOException e) {
         throw new TransformException(c.toString(), e);
      }
   }

   @Override
   public final void writeData() throws IOException {

      stream.setPosition(startPosition);

      ((WritableStream)stream).putUnsignedShort(index);
      ((WritableStream)stream).putUnsignedShort(byteLength);
      // Writes values.length shorts after the header, so keep byteLength at twice the array length
      // for the two to agree.
      for (int i = 0;i < values.length;i++) {
         ((WritableStream)stream).putUnsignedShort(values[i]);
      }
   }

   @Override
   public final Object clone() {
      try {
         ShortArrayRecord6 copy = (ShortArrayRecord6)super.clone();
         copy.context = null;
         // The copy gets its own array, so later edits to one record's values leave the other
         // unchanged.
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
      c.handler.endShortArrayRecord6(c.frames[c.depth].count);
   }

   @Override
   public final int handle(RecordCursor c) throws IOException {

      // Skips to the end of the record: with a frame length of 10 and parent position P, the
      // parent stream moves to P + 14.
      c.frames[c.depth - 1].stream.setPosition(c.frames[c.depth - 1].position + (c.frames[c.depth].length + 4));
      return 0;

   }
}
