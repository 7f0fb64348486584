/*
 * Reads a header of an int type and an int length, then picks one child record by peeking at the
 * next int: -1, -2 and -3 select three dedicated handlers, and any other value selects the
 * typed-vector handler when TypedVectorProperty accepts it. Every path then ends with a raw blob
 * that covers the bytes left. advance runs this as a state machine over the frame's state field;
 * writeData rewrites only the header.
 */
package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;

public final class SizedProperty implements Cloneable, DataWriter, RecordHandler {
   public int type;
   public int length;

   public void init(ParseContext ctx) throws IOException {
   }

   public void read(ParseContext ctx) throws IOException {
      try {
         this.stream = ctx.frames[ctx.depth].stream;
         this.position = this.stream.getPosition();
         this.type = this.stream.getInt();
         this.length = this.stream.getInt();
         // The length becomes the next frame's childCount.
         ctx.frames[ctx.depth + 1].childCount = this.length;
      } catch (IOException e) {
         throw new TransformException(ctx.toString(), e);
      }
   }

   public final void begin(ParseContext ctx) throws IOException {
      this.node = ctx;
      ctx.listener.onValue(ctx.frames[ctx.depth].tag, this);
   }

   public final int advance(ParseContext ctx) throws IOException {
      int res = -1;
      ParserState pf = ctx.frames[ctx.depth];
      pf.pending = false;

      // Loops until a state produces a result of 0 or more; states 1 to 3 leave res at -1, so the
      // state picked by selectState runs on the next pass.
      while(res < 0) {
         switch(pf.state) {
         case 0:
            res = 0;
            break;
         case 1:
         case 2:
         case 3:
            pf.state = this.selectState(ctx);
            break;
         case 4:
            // Each child branch sets state 8 before pushing, so the next advance on this frame
            // pushes the raw blob.
            pf.state = 8;
            res = ctx.pushFrame(47, ctx.transform.pairProperty);
            break;
         case 5:
            pf.state = 8;
            res = ctx.pushFrame(48, ctx.transform.lTagFormatCount);
            break;
         case 6:
            pf.state = 8;
            res = ctx.pushFrame(49, ctx.transform.lTagGuid);
            break;
         case 7:
            pf.state = 8;
            res = ctx.pushFrame(50, ctx.transform.typedVectorProperty);
            break;
         case 8:
            pf.state = 0;
            // Blob size is childCount minus the bytes consumed since the parent's position, plus
            // 8: childCount 40, stream at 1020 and parent at 1000 give 40 - 20 + 8 = 28. The
            // result is cast to int.
            res = ctx.pushFrameWithCount(51, ctx.transform.rawBlobProperty, (int)(ctx.frames[ctx.depth].childCount - (ctx.frames[ctx.depth].stream.getPosition() - ctx.frames[ctx.depth - 1].position) + 8L));
            break;
         default:
            // Unknown states reset to 0, so the next pass returns 0.
            ctx.frames[ctx.depth].state = 0;
         }
      }

      return res;
   }

   public final void end(ParseContext ctx) throws IOException {
      this.node = ctx;
      ctx.listener.onEndSizedProperty(ctx.frames[ctx.depth].tag);
   }

   public final void writeData() throws IOException {
      this.stream.setPosition(this.position);
      ((WritableStream)this.stream).putInt(this.type);
      ((WritableStream)this.stream).putInt(this.length);
   }

   public final Object clone() {
      try {
         SizedProperty copy = (SizedProperty)super.clone();
         copy.node = null;
         return copy;
      } catch (CloneNotSupportedException e) {
         throw new Error("Can't happen???");
      }
   }

   public SizedProperty(DocfilepropertiesTransform trf) {
      this.transform = trf;
   }

   public SizedProperty() {
      this.transform = null;
   }

   // Peeks at the next int without consuming it to pick the clipboard format branch
   private int selectState(ParseContext ctx) throws IOException {
      long pos = ctx.frames[ctx.depth].stream.getPosition();
      ctx.frames[ctx.depth].stream.setPosition(pos + 0L);
      int typ = ctx.frames[ctx.depth].stream.getInt();
      // Restores the position so the chosen child reads the int itself.
      ctx.frames[ctx.depth].stream.setPosition(pos);
      switch(typ) {
      case -3:
         return 6;
      case -2:
         return 5;
      case -1:
         return 4;
      default:
         // Any other value takes the typed-vector path (state 7) only if isValidCount accepts the
         // stream at this point; otherwise it goes straight to the raw blob (state 8).
         return TypedVectorProperty.isValidCount(ctx.transform, ctx.frames[ctx.depth].stream) ? 7 : 8;
      }
   }

   final DocfilepropertiesTransform transform;
   public ParseContext node;
   public RandomAccessReader stream;
   public long position;
}
