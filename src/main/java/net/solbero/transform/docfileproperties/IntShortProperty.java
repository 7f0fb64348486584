/*
 * Reads a fixed record of an int flags word and a signed short, reports it to the listener as a
 * value with no children, and writes both back at the saved start position. read must run before
 * writeData, which relies on the stream and position it stores.
 */
package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;

public final class IntShortProperty implements Cloneable, DataWriter, RecordHandler {
   public int flags;
   public short type;

   public void init(ParseContext ctx) throws IOException {
   }

   public void read(ParseContext ctx) throws IOException {
      try {
         this.stream = ctx.frames[ctx.depth].stream;
         this.position = this.stream.getPosition();
         this.flags = this.stream.getInt();
         // Read as a signed short: a stored 0xFFFF becomes -1.
         this.type = this.stream.getShort();
      } catch (IOException e) {
         throw new TransformException(ctx.toString(), e);
      }
   }

   public final void begin(ParseContext ctx) throws IOException {
      this.node = ctx;
      ctx.listener.onValue(ctx.frames[ctx.depth].tag, this);
   }

   public final int advance(ParseContext ctx) throws IOException {
      // No children: advance always returns 0 without moving the stream.
      return 0;
   }

   public final void end(ParseContext ctx) throws IOException {
      this.node = ctx;
      ctx.listener.onEndIntShortProperty(ctx.frames[ctx.depth].tag);
   }

   public final void writeData() throws IOException {
      // Writes through the same stream object that was read from, cast to WritableStream, so a
      // stream that does not implement it makes this throw ClassCastException.
      this.stream.setPosition(this.position);
      ((WritableStream)this.stream).putInt(this.flags);
      ((WritableStream)this.stream).putShort(this.type);
   }

   public final Object clone() {
      try {
         IntShortProperty copy = (IntShortProperty)super.clone();
         // Only node is cleared; stream and position stay shared, so the copy writes to the same
         // place.
         copy.node = null;
         return copy;
      } catch (CloneNotSupportedException e) {
         throw new Error("Can't happen???");
      }
   }

   public IntShortProperty(DocfilepropertiesTransform trf) {
      this.transform = trf;
   }

   public IntShortProperty() {
      this.transform = null;
   }

   final DocfilepropertiesTransform transform;
   public ParseContext node;
   public RandomAccessReader stream;
   public long position;
}
