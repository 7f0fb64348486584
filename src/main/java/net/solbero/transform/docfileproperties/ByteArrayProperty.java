/*
 * Reads a record made of an int flags word, an int count and that many unsigned bytes, reports it
 * to the parse listener as a value with no children, and can write the same fields back where they
 * were read. read saves the stream and start position that writeData later seeks to, so writeData
 * needs a prior read. begin and end pass the current frame's tag to the listener.
 */
package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;

public final class ByteArrayProperty implements Cloneable, DataWriter, RecordHandler {
   public int flags;
   public int count;
   public int[] values;

   public void init(ParseContext ctx) throws IOException {
   }

   public void read(ParseContext ctx) throws IOException {
      try {
         this.stream = ctx.frames[ctx.depth].stream;
         this.position = this.stream.getPosition();
         this.flags = this.stream.getInt();
         this.count = this.stream.getInt();
         // Counts outside 0..100000 are rejected before allocation, so a count such as -1 or
         // 2000000 fails with a TransformException instead of allocating a negative or huge array;
         // exactly 100000 is accepted.
         if (this.count < 0 || this.count > 100000) {
            throw new TransformException("Attempted to allocate an array of " + this.count + " items. The limit is " + 100000 + " items");
         } else {
            this.values = new int[this.count];

            for(int i = 0; i < this.values.length; ++i) {
               // Each byte is widened to an int in the range 0..255.
               this.values[i] = this.stream.getUnsignedByte();
            }

         }
      } catch (IOException e) {
         // I/O failures are rethrown as TransformException carrying the parse context's text.
         throw new TransformException(ctx.toString(), e);
      }
   }

   public final void begin(ParseContext ctx) throws IOException {
      this.node = ctx;
      ctx.listener.onValue(ctx.frames[ctx.depth].tag, this);
   }

   public final int advance(ParseContext ctx) throws IOException {
      return 0;
   }

   public final void end(ParseContext ctx) throws IOException {
      this.node = ctx;
      ctx.listener.onEndByteArrayProperty(ctx.frames[ctx.depth].tag);
   }

   public final void writeData() throws IOException {
      this.stream.setPosition(this.position);
      ((WritableStream)this.stream).putInt(this.flags);
      ((WritableStream)this.stream).putInt(this.count);

      // The loop runs over values.length, while count is written separately, so code that replaces
      // values must also update count to keep the header matching the data.
      for(int i = 0; i < this.values.length; ++i) {
         ((WritableStream)this.stream).putUnsignedByte((short)this.values[i]);
      }

   }

   public final Object clone() {
      try {
         ByteArrayProperty copy = (ByteArrayProperty)super.clone();
         copy.node = null;
         // The value array is copied so the clone can be edited without changing this record;
         // stream and position are still shared with the original.
         copy.values = this.values == null ? null : this.values.clone();
         return copy;
      } catch (CloneNotSupportedException e) {
         throw new Error("Can't happen???");
      }
   }

   public ByteArrayProperty(DocfilepropertiesTransform trf) {
      this.transform = trf;
   }

   public ByteArrayProperty() {
      this.transform = null;
   }

   final DocfilepropertiesTransform transform;
   public ParseContext node;
   public RandomAccessReader stream;
   public long position;
}
