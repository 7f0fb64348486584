/*
 * Reads a record of an int flags word, an int count and that many ints, reports it to the listener
 * as a value with no children through begin and end, and can write the fields back where they were
 * read. read saves the stream and start position that writeData seeks to, so read must come first.
 */
package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;

public final class IntArrayProperty implements Cloneable, DataWriter, RecordHandler {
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
         // A count below 0 or above 100000 throws before the array is allocated; 100000 itself is
         // accepted.
         if (this.count < 0 || this.count > 100000) {
            throw new TransformException("Attempted to allocate an array of " + this.count + " items. The limit is " + 100000 + " items");
         } else {
            this.values = new int[this.count];

            for(int i = 0; i < this.values.length; ++i) {
               // Unlike the byte variant, each element is a full signed int.
               this.values[i] = this.stream.getInt();
            }

         }
      } catch (IOException e) {
         // I/O failures become a TransformException that carries the context's text.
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
      ctx.listener.onEndIntArrayProperty(ctx.frames[ctx.depth].tag);
   }

   public final void writeData() throws IOException {
      this.stream.setPosition(this.position);
      ((WritableStream)this.stream).putInt(this.flags);
      ((WritableStream)this.stream).putInt(this.count);

      // The loop bound is values.length and count is written separately, so both must be kept
      // equal when values is edited.
      for(int i = 0; i < this.values.length; ++i) {
         ((WritableStream)this.stream).putInt(this.values[i]);
      }

   }

   public final Object clone() {
      try {
         IntArrayProperty copy = (IntArrayProperty)super.clone();
         copy.node = null;
         // Deep-copies values and clears node so the copy carries no parse context.
         copy.values = this.values == null ? null : this.values.clone();
         return copy;
      } catch (CloneNotSupportedException e) {
         throw new Error("Can't happen???");
      }
   }

   public IntArrayProperty(DocfilepropertiesTransform trf) {
      this.transform = trf;
   }

   public IntArrayProperty() {
      this.transform = null;
   }

   final DocfilepropertiesTransform transform;
   public ParseContext node;
   public RandomAccessReader stream;
   public long position;
}
