/*
 * Decodes a record that holds flags and an offset field, follows that offset (taken relative to
 * the parent frame's position) to an int value and a code page number, and turns the code page
 * into character maps through CodePages. init gives those maps to the parent frame, and advance
 * moves the parent stream to a fixed point past the parent's start. writeData rewrites both parts
 * at the positions saved by read, so read must run first.
 */
package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.StringMapper;
import net.solbero.core.TransformException;
import net.solbero.core.charmap.CharMaps;

public final class CodePageProperty implements Cloneable, DataWriter, RecordHandler {
   public int flags;
   public int size;
   public long offset;
   public int value;
   public int codePage;
   public CharMaps charMaps;
   StringMapper charMap;

   public void init(ParseContext ctx) throws IOException {
      // Stores whatever charMaps holds at call time, so the parent sees the maps from this
      // instance's most recent read, and sets the parent's flag.
      ctx.frames[ctx.depth - 1].auxCharMap = this.charMaps;
      ctx.frames[ctx.depth - 1].auxFlag = true;
   }

   public void read(ParseContext ctx) throws IOException {
      try {
         this.stream = ctx.frames[ctx.depth].stream;
         this.startPosition = this.stream.getPosition();
         this.flags = this.stream.getInt();
         // The name mapper depends on which handlers are active in the context: an active guid
         // record gives summary names, otherwise an active format-id section gives standard names,
         // and anything else gives custom names.
         this.charMap = ctx.hasHandler(ctx.transform.guidRecord) ? SummaryPropertyNames.INSTANCE : (ctx.hasHandler(ctx.transform.formatIdSection) ? PropertyNames.NAMES : CustomPropertyNames.INSTANCE);
         this.size = this.stream.getInt();
         // The size field is used as an offset from the parent frame's position: a parent at 200
         // with size 48 seeks to 248.
         this.offset = ctx.frames[ctx.depth - 1].position + this.size;
         this.stream.setPosition(this.offset);
         this.value = this.stream.getInt();
         this.codePage = this.stream.getUnsignedShort();
         this.charMaps = CodePages.charMapFor(this.codePage);
      } catch (IOException e) {
         throw new TransformException(ctx.toString(), e);
      }
   }

   public final void begin(ParseContext ctx) throws IOException {
      this.node = ctx;
      ctx.listener.onValue(ctx.frames[ctx.depth].tag, this);
   }

   public final int advance(ParseContext ctx) throws IOException {
      // Net effect is the parent position plus 8: a parent at 200 resumes at 208, wherever read
      // left the stream after following the offset.
      ctx.frames[ctx.depth - 1].stream.setPosition((ctx.frames[ctx.depth - 1].position - 8L) + 16L);
      return 0;
   }

   public final void end(ParseContext ctx) throws IOException {
      this.node = ctx;
      ctx.listener.onEndCodePageProperty(ctx.frames[ctx.depth].tag);
   }

   public final void writeData() throws IOException {
      this.stream.setPosition(this.startPosition);
      ((WritableStream)this.stream).putInt(this.flags);
      ((WritableStream)this.stream).putInt(this.size);
      // The second part goes back to the followed offset, in the same order read used.
      this.stream.setPosition(this.offset);
      ((WritableStream)this.stream).putInt(this.value);
      ((WritableStream)this.stream).putUnsignedShort(this.codePage);
   }

   public final Object clone() {
      try {
         CodePageProperty copy = (CodePageProperty)super.clone();
         // Only node is reset; the charMaps and charMap references are shared with the original.
         copy.node = null;
         return copy;
      } catch (CloneNotSupportedException e) {
         throw new Error("Can't happen???");
      }
   }

   public CodePageProperty(DocfilepropertiesTransform trf) {
      this.transform = trf;
   }

   public CodePageProperty() {
      this.transform = null;
   }

   final DocfilepropertiesTransform transform;
   public ParseContext node;
   public RandomAccessReader stream;
   public long startPosition;
}
