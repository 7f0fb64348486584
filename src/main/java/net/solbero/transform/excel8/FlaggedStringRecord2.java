/*
 * Reads a string record whose optional parts depend on the continue-text count of the
 * ContinueRecord handler one frame up. The record holds a row index and a size, then, only when
 * that count is positive, a flag byte that packs a unicode bit and a 7-bit repeat index, and the
 * text either in code page 1252 or in UTF-16. Each optional part has a has* flag, so writeData
 * emits only what read found. handle then walks child records governed by the ContinueRecord two
 * frames up: a run of 361 records, an optional 362 record, then 120 records until a byte bound is
 * reached. After that it seeks the parent stream to the end.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

public final class FlaggedStringRecord2 implements Cloneable, DataWriter, RecordHandler {

   public FlaggedStringRecord2(Excel8Transform transform) {
      this.transform = transform;
   }

   final Excel8Transform transform;

   public FlaggedStringRecord2() {
      this(null);
   }

   public int rowIndex;
   public int size;
   public boolean unicode;
   public int repeatIndex;
   public long textOffset;
   public EncodedString ansiText;
   public EncodedString unicodeText;
   public boolean hasFlagBits;
   public boolean hasRepeat;
   public boolean hasAlt;
   public boolean hasAnsi;
   public boolean hasUnicode;

   public RecordCursor context;

   public RandomAccessReader stream;
   public long startPosition;

   @Override
   public final void read(RecordCursor c) throws IOException {

      stream = c.frames[c.depth].stream;
      // bits buffers unread flag bits with the lowest bit first, and numBits counts how many of
      // them are valid; both carry over from the unicode field to the repeat field.
      int bits = 0;
      int numBits = 0;

      try {
         startPosition = stream.getPosition();
         rowIndex = stream.getUnsignedShort();
         size = stream.getUnsignedShort();
         c.frames[c.depth + 1].length = size;
         // unicode flag (1 bit)
         if (((ContinueRecord)c.frames[c.depth - 1].handler).getContinueText(c, c.depth - 1) > 0) {
            // A new byte is read only when the buffer is empty, and its low bit is the unicode
            // flag. Example: flag byte 0x0B gives unicode true and leaves bits 0x05 with 7 bits
            // valid.
            if (numBits < 1) {
               bits = ((0xFF & (int)stream.getUnsignedByte()));
               numBits += 8;
            }
            unicode = (bits & 1) != 0;
            bits >>= 1;
            numBits -= 1;
            hasFlagBits = true;
         } else {
            hasFlagBits = false;
         }
         // repeat index (7 bits)
         if (((ContinueRecord)c.frames[c.depth - 1].handler).getContinueText(c, c.depth - 1) > 0) {
            // When 7 bits are still left from the flag byte, no further byte is read. In the 0x0B
            // example, repeatIndex becomes 5 and the buffer is then empty, so both fields share
            // one byte.
            while (numBits < 7) {
               bits |= ((0xFF & ((int)stream.getUnsignedByte())) << numBits);
               numBits += 8;
            }
            int i = bits & ((1 << 7) - 1);
            repeatIndex = i;
            bits >>= 7;
            numBits -= 7;
            hasRepeat = true;
         } else {
            hasRepeat = false;
         }
         if (((ContinueRecord)c.frames[c.depth - 1].handler).getContinueText(c, c.depth - 1) > 0) {
            // textOffset is a character count. It equals the continue-text count when one byte
            // plus the text bytes fit below size, and otherwise the number of characters that fit
            // in size - 1 bytes. Example: a count of 10 with unicode and size 15 gives 1 + 20 =
            // 21, which is not below 15, so (15 - 1) / 2 = 7. With single-byte text, 1 + 10 = 11
            // is below 15, so the result is 10.
            textOffset = 1 + ((((ContinueRecord)c.frames[c.depth - 1].handler).getContinueText(c, c.depth - 1)) * ((unicode) ? 2 : 1)) < size ? ((ContinueRecord)c.frames[c.depth - 1].handler).getContinueText(c, c.depth - 1) : (size - 1) / ((unicode) ? 2 : 1);
            hasAlt = true;
         } else {
            hasAlt = false;
         }
         if ((((ContinueRecord)c.frames[c.depth - 1].handler).getContinueText(c, c.depth - 1) > 0) && (!unicode)) {
            // The text covers textOffset one-byte characters starting at the current position,
            // decoded with code page 1252. This branch and the UTF-16 branch below are exclusive
            // because one needs unicode false and the other unicode true.
            ansiText = new EncodedString(stream, stream.getPosition(), textOffset, 1, CharMaps.CODEPAGE_1252);
            hasAnsi = true;
         } else {
            hasAnsi = false;
         }
         if ((((ContinueRecord)c.frames[c.depth - 1].handler).getContinueText(c, c.depth - 1) > 0) && (unicode)) {
            unicodeText = new EncodedString(stream, stream.getPosition(), textOffset, 2, CharMaps.UNICODE_UTF16);
            hasUnicode = true;
         } else {
            hasUnicode = false;
         }
         // size + 4 counts the 4 bytes of rowIndex and size plus the body.
         c.frames[c.depth].index = size + 4;
         c.frames[c.depth].hasData = true;
      } catch (IOException e) {
         throw new TransformException(c.toString(), e);
      }
   }

   @Override
   public final void writeData() throws IOException {

      stream.setPosition(startPosition);
      // Bits are packed in the same order read took them: the unicode flag goes in bit 0 and the
      // repeat index in bits 1 to 7, and a byte is written each time 8 bits are buffered. Example:
      // unicode true and repeatIndex 5 give 1 | 5 << 1 = 0x0B, written once the repeat index has
      // been added.
      int bits = 0;
      int numBits = 0;

      ((WritableStream)stream).putUnsignedShort(rowIndex);
      ((WritableStream)stream).putUnsignedShort(size);
      if (hasFlagBits) {
         bits |= (((unicode) ? 1 : 0)) << numBits;
         numBits += 1;
         while (numBits >= 8) {
            ((WritableStream)stream).putUnsignedByte((short)(bits & ((1 << 8) - 1)));
            bits >>>= 8;
            numBits -= 8;
         }
      }
      if (hasRepeat) {
         bits |= (repeatIndex) << numBits;
         numBits += 7;
         while (numBits >= 8) {
            ((WritableStream)stream).putUnsignedByte((short)(bits & ((1 << 8) - 1)));
            bits >>>= 8;
            numBits -= 8;
         }
      }
      if (hasAlt) {
         ;
      }
      // The text goes out through the EncodedString objects built in read, immediately after the
      // flag byte.
      if (hasAnsi) {
         ansiText.write((WritableStream)stream);
      }
      if (hasUnicode) {
         unicodeText.write((WritableStream)stream);
      }
   }

   @Override
   public final Object clone() {
      try {
         FlaggedStringRecord2 copy = (FlaggedStringRecord2)super.clone();
         copy.context = null;
         return copy;
      }
      catch (CloneNotSupportedException e) {
         throw new Error("Can't happen???");
      }
   }

   @Override
   public void finish(RecordCursor c) throws IOException {

      // When the parent has continue text, its endPosition becomes the characters left after this
      // record's textOffset, for example 10 - 7 = 3, and the parent frame's visible flag is set.
      int index = (c.depth - 1);
      if (((ContinueRecord)c.frames[c.depth - 1].handler).getContinueText(c, c.depth - 1) > 0) {
         c.frames[index].endPosition = (((ContinueRecord)c.frames[c.depth - 1].handler).getContinueText(c, c.depth - 1) - textOffset);
         c.frames[index].visible = true;
      }
   }

   @Override
   public final void enter(RecordCursor c) throws IOException {

      context = c;
      c.handler.handle(c.frames[c.depth].count, this);
   }

   @Override
   public final void exit(RecordCursor c) throws IOException {

      context = c;
      c.handler.endFlaggedStringRecord2(c.frames[c.depth].count);
   }

   @Override
   public final int handle(RecordCursor c) throws IOException {

      int res = -1;
      TransformState s = c.frames[c.depth];
      s.done = false;

      {
         while (res < 0) {
            switch (s.state) {

               case 0:
                  // Ends the record by moving the parent stream to its saved position plus this
                  // frame's length and 4 header bytes, which skips any body bytes the children did
                  // not read.
                  c.frames[c.depth - 1].stream.setPosition(c.frames[c.depth - 1].position + (c.frames[c.depth].length + 4));
                  res = 0;
                  break;

               case 5:
                  s.pending++;

               case 6:
                  // pending counts the 361 records begun. Once it equals the continue-run count
                  // two frames up, pending takes back the outer value saved in limit and the
                  // machine moves on to 7. With 2 runs, two 361 records are begun first.
                  if (s.pending == ((ContinueRecord)c.frames[c.depth - 1 - 1].handler).getContinueRuns(c, c.depth - 1 - 1)) {
                     s.pending = s.limit;
                     s.state = 7;
                     break;
                  }
                  s.state = 5;
                  res = c.beginRecord(361, c.transform.shortPairRecord4);
                  break;

               case 1:
               case 2:
               case 3:
                  // The 361 run is started only when the ContinueRecord two frames up has runs and
                  // no continue text. Otherwise the machine goes straight to 7; if the run is
                  // started, execution falls into case 4.
                  if ((!(((ContinueRecord)c.frames[c.depth - 1 - 1].handler).getContinueRuns(c, c.depth - 1 - 1) > 0) || !(((ContinueRecord)c.frames[c.depth - 1 - 1].handler).getContinueText(c, c.depth - 1 - 1) == 0))) {
                     s.state = 7;
                     break;
                  }

               case 4:
                  // limit holds the outer pending value while pending counts the 361 records.
                  s.limit = s.pending;
                  s.pending = 0;
                  s.state = 6;
                  break;

               case 7:
                  // A single 362 record, limited to the ext-rst length two frames up, is begun
                  // only when that length is positive, the continue text there is zero, and
                  // IntArrayRecord7.hasRemaining holds on the frame's stream. Every path from this
                  // case moves on to state 8.
                  if ((!(((ContinueRecord)c.frames[c.depth - 1 - 1].handler).getContinueExtRst(c, c.depth - 1 - 1) > 0) || !(((ContinueRecord)c.frames[c.depth - 1 - 1].handler).getContinueText(c, c.depth - 1 - 1) == 0))) {
                     s.state = 8;
                     break;
                  }
                  if (!IntArrayRecord7.hasRemaining(c.transform, s.stream)) {
                     s.pending = s.savedBase;
                     s.state = 8;
                     break;
                  }
                  s.state = 8;
                  res = c.beginRecordWithLimit(362, c.transform.byteArrayRecord5, (int)((ContinueRecord)c.frames[c.depth - 1 - 1].handler).getContinueExtRst(c, c.depth - 1 - 1));
                  break;

               case 9:
                  s.pending++;

               case 10:
                  // Cases 10 and 11 stop once the bytes consumed since the parent's position reach
                  // the parent frame's index. At that point pending gets its saved value back and
                  // state 0 ends the record; otherwise each pass begins a 120 record, counted
                  // through case 9.
                  if (c.frames[c.depth].stream.getPosition() - c.frames[c.depth - 1].position >= c.frames[c.depth - 0 - 1].index) {
                     s.pending = s.savedBase;
                     s.state = 0;
                     break;
                  }

               case 11:
                  if (c.frames[c.depth].stream.getPosition() - c.frames[c.depth - 1].position >= c.frames[c.depth - 0 - 1].index) {
                     s.state = 9;
                     break;
                  }
                  s.state = 9;
                  res = c.beginRecord(120, c.transform.textObjectRecord2);
                  break;

               case 8:
                  // Saves the outer pending value and restarts the count for the 120 records.
                  s.savedBase = s.pending;
                  s.pending = 0;
                  s.state = 10;
                  break;

               default:
                  c.frames[c.depth].state = 0;
                  break;

            }
         }
      }
      return res;

   }

   /**
    * Returns true only when the next unsigned short equals 60. The position is restored in
    * finally, and a failed read gives false.
    */
   public static boolean peekIsSixty(ParentedTransform transform, RandomAccessReader stream) throws IOException {

      long pos = stream.getPosition();

      try {

         boolean res = true;

         int numBits = 0;

         stream.setPosition(pos + 0);

         res &= stream.getUnsignedShort() == 60;

         return res;
      } catch (IOException e) {
         return false;
      } finally {
         stream.setPosition(pos);
      }
   }
}
