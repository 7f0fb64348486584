/*
 * Reads an int length followed, when it is positive, by that much text, decoded with the code page
 * of the handler three frames up. writeData puts the length back at the saved position and, if
 * text was present, writes the EncodedString after it. advance returns 0 at once, so the record
 * has no child frames.
 */
package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class SizedStringRecord implements Cloneable, DataWriter, RecordHandler {

   public int count;
   public EncodedString value;
   public boolean hasValue;

   public ParseContext context;
   public RandomAccessReader stream;
   public long position;

   final DocfilepropertiesTransform transform;

   public SizedStringRecord(DocfilepropertiesTransform parent) {
      this.transform = parent;
   }

   public SizedStringRecord() {
      this.transform = null;
   }

   @Override
   public final void read(ParseContext context) throws IOException {
      try {
         stream = context.frames[context.depth].stream;
         position = stream.getPosition();
         count = stream.getInt();
         // A count of 0 or less leaves hasValue false, so writeData writes the length alone.
         if (count > 0) {
            // The text starts right after the length int. frames[depth-3].handler must be a
            // CodePageProperty2, or the cast throws ClassCastException.
            value = new EncodedString(
                  stream, stream.getPosition(), count, 1, ((CodePageProperty2)context.frames[context.depth-3].handler).getCodePage(context, context.depth-3) );
            hasValue = true;
         } else {
            hasValue = false;
         }

      } catch (IOException e) {
          throw new TransformException(context.toString(), e);
      }
   }

   @Override
   public final void writeData() throws IOException {
       stream.setPosition(position);
       ((WritableStream)stream).putInt(count);

       if (hasValue) {
          value.write((WritableStream)stream);
       }
   }

   @Override
   public final Object clone() {
       try {
           SizedStringRecord c = (SizedStringRecord) super.clone();
           // The shallow copy shares value and stream with the original; only context is cleared.
           c.context = null;
           return c;
       } catch (CloneNotSupportedException e) {
           throw new Error("Can't happen???");
       }
   }

   @Override
   public void init(ParseContext context) throws IOException { }

   @Override
   public final void begin(ParseContext context) throws IOException {
       this.context = context;
       context.listener.onValue(context.frames[context.depth].tag, this);
   }

   @Override
   public final void end(ParseContext context) throws IOException {
       this.context = context;
       context.listener.onEndSizedStringRecord(context.frames[context.depth].tag);
   }

   @Override
   public final int advance(ParseContext context) throws IOException {
      int action = 0;
      return action;
   }
}
