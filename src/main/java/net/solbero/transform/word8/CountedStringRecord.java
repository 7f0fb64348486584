/*
 * Reads and rewrites a record made of a one-byte character count, that many single-byte characters
 * in code page 1252, and optionally a run of raw trailing bytes. The number of trailing bytes
 * comes from the parent frame's extraCount. read records the stream and start offset, and
 * writeData seeks back there to emit the same bytes from the fields; process does not move any
 * stream. register and unregister report the record to context.currentOwner.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

public final class CountedStringRecord implements Cloneable, DataWriter, Word8Record {
   final Word8Transform transform;
   
   public CountedStringRecord(Word8Transform transform) {
      this.transform = transform;
   }
   
   public CountedStringRecord() {
      this.transform = null;
   }
   
   /**
    * Holds an unsigned byte, 0 to 255, despite its short type.
    */
   public short charCount;
   public EncodedString chars;
   /**
    * Set only by read; tells writeData and clone whether extras holds data.
    */
   public boolean hasExtras;
   public int[] extras;
   public ParseContext context;
   public RandomAccessReader stream;
   public long startOffset;
   
   public final void read(ParseContext context) throws IOException {
      try {
         {
            this.stream = context.frames[context.depth].stream;
            this.startOffset = this.stream.getPosition();

            this.charCount = this.stream.getUnsignedByte();
            // charCount units of 1 byte each; a count of 0 gives an empty string.
            this.chars = new EncodedString(this.stream, this.stream.getPosition(), this.charCount, 1,
                  CharMaps.CODEPAGE_1252);

            // The parent frame says how many trailing bytes follow the string.
            if (context.frames[(context.depth - 1)].extraCount != 0) {
               {
                  // The parent frame's extraCount is capped at 100000 before the array is made;
                  // above that read stops with a TransformException.
                  if (context.frames[(context.depth - 1)].extraCount > 100000) {
                     throw new TransformException("Attempted to allocate an array of "
                           + context.frames[(context.depth - 1)].extraCount
                           + " items. The limit is " + 100000 + " items");
                  }

                  this.extras = new int[context.frames[(context.depth - 1)].extraCount];

                  for (int i = 0; i < this.extras.length; i++) {
                     this.extras[i] = this.stream.getUnsignedByte();
                  }

                  this.hasExtras = true;
               }

            } else {
               {
                  // With no trailing bytes extras is not touched, and writeData skips it.
                  this.hasExtras = false;
               }
            }
         }

      } catch (IOException ioe) {
         throw new TransformException(context.toString(), ioe);
      }
   }
   
   public final void writeData() throws IOException {
      this.stream.setPosition(this.startOffset);
      ((WritableStream) this.stream).putUnsignedByte(this.charCount);
      this.chars.write((WritableStream) this.stream);

      if (this.hasExtras) {
         for (int i = 0; i < this.extras.length; i++) {
            ((WritableStream) this.stream).putUnsignedByte((short) this.extras[i]);
         }
      }
   }
   
   /**
    * Copies extras into a new array only when hasExtras is set; otherwise the copy shares whatever
    * extras reference the original holds. context is cleared on the copy.
    */
   public final Object clone() {
      try {
         CountedStringRecord copy = (CountedStringRecord) super.clone();

         copy.context = null;
         if (this.hasExtras) {
            copy.extras = this.extras == null ? null : (this.extras.clone());
         }
         return copy;

      } catch (CloneNotSupportedException cnse) {
         throw new Error("Can't happen???");
      }
   }
   
   @Override public void reset(ParseContext context) throws IOException {
      
   }
   
   @Override public final void register(ParseContext context) throws IOException {
      this.context = context;

      context.currentOwner.visitCountedStringRecord(context.frames[context.depth].elementIndex, this);

   }
   
   @Override public final void unregister(ParseContext context) throws IOException {
      this.context = context;

      context.currentOwner.endCountedStringRecord(context.frames[context.depth].elementIndex);

   }
   
   /**
    * Returns 0 and leaves the stream where read ended.
    */
   @Override public final int process(ParseContext context) throws IOException {

      return 0;
   }
   
}
