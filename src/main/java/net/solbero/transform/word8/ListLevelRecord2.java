package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

/**
 * Paragraph style (STD with stk 1): the same fixed-layout header of bit fields and length-prefixed
 * UTF-16 name as a character style, followed by two property exceptions, the paragraph one and
 * the character one, each either empty or carrying its sprms.
 */
final public class ListLevelRecord2 implements Cloneable, DataWriter, Word8Record {

   public int firstWord;
   public int leftCount;
   public int flagC;
   public int flagD;
   public  int flagE;
   public  int flagF;
   public  int nibbleG;
   public  int valueH;
   public int nibbleI;
   public int valueJ;
   public  int shortK;
   public  int flagL;
   public int flagM;
   public int valueN;
   public int length;
   public EncodedString text;
   



   /**
    * Absolute position of the name's length word. read computes it from the frame position, and
    * writeData reuses it without recomputing.
    */
   public long dataOffset;

   public ParseContext parent;

   public RandomAccessReader input;
   public long startPosition;


   final Word8Transform transform;
   @Override
   public final void read(ParseContext context) throws IOException {
      try {
         input = context.frames[context.depth].stream;
         startPosition = input.getPosition();
         // bits is the LSB-first accumulator and available counts its buffered bits. Each field
         // tops it up a byte at a time, masks its width and shifts it out.
         int bits = 0;
         int available = 0;
         // The header word is also handed to the child frame, whose process step uses it to seek
         // past the header.
         this.firstWord = input.getUnsignedShort();
         context.frames[context.depth + 1].headerWord = this.firstWord;
         // bit fields are unpacked least significant bit first
        while (available < 12) {
            // Each loop tops up the accumulator one byte at a time until enough bits are buffered;
            // leftover bits carry over to the next field.
            bits |= (int) input.getUnsignedByte() << available;
            available += 8;
         }
         // The first 12 bits of the byte after the header word: 0xABCD gives leftCount 0xDAB
         // across two bytes, with the upper nibble kept for flagC to flagF.
         this.leftCount = bits & 0xFFF;
         bits >>= 12;
        available -= 12;
        while (available < 1) {
            bits |= (int) input.getUnsignedByte() << available;
            available += 8;
         }
         this.flagC = bits & 0x1;
         bits >>= 1;
        available -= 1;
        while (available < 1) {
            bits |= (int) input.getUnsignedByte() << available;
            available += 8;
         }
         this.flagD = bits & 0x1;
         bits >>= 1;
        available -= 1;
        while (available < 1) {
            bits |= (int) input.getUnsignedByte() << available;
            available += 8;
         }
         this.flagE = bits & 0x1;
         bits >>= 1;
        available -= 1;
        while (available < 1) {
            bits |= (int) input.getUnsignedByte() << available;
            available += 8;
         }
         this.flagF = bits & 0x1;
         bits >>= 1;
        available -= 1;
        while (available < 4) {
            bits |= (int) input.getUnsignedByte() << available;
            available += 8;
         }
         // After the four flags, available is 0. nibbleG reads a fresh byte and leaves 4 bits for
         // valueH.
         this.nibbleG = bits & 0xF;
         bits >>= 4;
        available -= 4;
        while (available < 12) {
            bits |= (int) input.getUnsignedByte() << available;
            available += 8;
         }
         this.valueH = bits & 0xFFF;
         bits >>= 12;
        available -= 12;
        while (available < 4) {
            bits |= (int) input.getUnsignedByte() << available;
            available += 8;
         }
         this.nibbleI = bits & 0xF;
         bits >>= 4;
        available -= 4;
        while (available < 12) {
            bits |= (int) input.getUnsignedByte() << available;
            available += 8;
         }
         this.valueJ = bits & 0xFFF;
         bits >>= 12;
        available -= 12;
         // Read as a whole word between bit fields; this relies on the fields before it ending on
         // a byte boundary (12+1+1+1+1+4+12+4+12 = 48 bits).
         this.shortK = input.getUnsignedShort();
        while (available < 1) {
            bits |= (int) input.getUnsignedByte() << available;
            available += 8;
         }
         this.flagL = bits & 0x1;
         bits >>= 1;
        available -= 1;
        while (available < 1) {
            bits |= (int) input.getUnsignedByte() << available;
            available += 8;
         }
         this.flagM = bits & 0x1;
         bits >>= 1;
        available -= 1;
        // flagL, flagM and valueN together take 16 bits, so the record ends on a byte boundary
        // again.
        while (available < 14) {
            bits |= (int) input.getUnsignedByte() << available;
            available += 8;
         }
         // The fixed header spans 12 bytes from startPosition: the word, 6 bytes of fields,
         // shortK, then 2 bytes for flagL, flagM and valueN.
         this.valueN = bits & 0x3FFF;
         bits >>= 14;
        available -= 14;
        // The string sits after the base style block, whose size comes from the parent frame's
        // scratch record, plus 2 for the leading word; this requires a BaseStyleRecord in the
        // frame above.
        this.dataOffset = context.frames[context.depth].position + (((BaseStyleRecord)context.frames[context.depth - 1].record).getBaseStyleSize(context, context.depth - 1) + 2);
        input.setPosition(dataOffset);
        this.length = input.getUnsignedShort();
        // The string spans length + 1 units of 2 bytes, one more than the stored count.
        this.text = new EncodedString(input, input.getPosition(), this.length + 1, 2, CharMaps.UNICODE_UTF16);
      }
      catch (IOException anIOEx) {
         // I/O failures are rethrown with the context description so the failing position can be
         // traced.
         throw new TransformException(context.toString(), anIOEx);
      }
   }



   @Override
   public final void writeData() throws IOException {
     
      // Rewrites in place in the same order as read; the stream must be a WritableStream or the
      // cast fails.
      this.input.setPosition(startPosition);
      ((WritableStream) input).putUnsignedShort(firstWord);
      int bits = 0;
      int available = 0;
      // Fields are packed least significant bit first and a byte is emitted whenever 8 bits are
      // buffered, mirroring read.
      bits |= this.leftCount << available;
      available += 12;
      // Only whole bytes are emitted. Every field is shifted in without masking, so each must fit
      // its width (leftCount 0..4095, flags 0 or 1, valueN 0..16383) or its high bits spill into
      // the next field.
      while (available >= 8) {
         ((WritableStream) input).putUnsignedByte((short) (bits & 0xFF));
         bits >>>= 8;
         available -= 8;
      }
      bits |= (this.flagC << available);
      available += 1;
      while (available >= 8) {
         ((WritableStream) input).putUnsignedByte((short) (bits & 0xFF));
         bits >>>= 8;
         available -= 8;
      }
      bits |= (this.flagD << available);
      available += 1;
      while (available >= 8) {
         ((WritableStream) input).putUnsignedByte((short) (bits & 0xFF));
         bits >>>= 8;
         available -= 8;
      }
      bits |= (this.flagE << available);
      available += 1;
      while (available >= 8) {
         ((WritableStream) input).putUnsignedByte((short) (bits & 0xFF));
         bits >>>= 8;
         available -= 8;
      }
      bits |= (this.flagF << available);
      available += 1;
      while (available >= 8) {
         ((WritableStream) input).putUnsignedByte((short) (bits & 0xFF));
         bits >>>= 8;
         available -= 8;
      }
      bits |= (this.nibbleG << available);
      available += 4;
      while (available >= 8) {
         ((WritableStream) input).putUnsignedByte((short) (bits & 0xFF));
         bits >>>= 8;
         available -= 8;
      }
      bits |= (this.valueH << available);
      available += 12;
      while (available >= 8) {
         ((WritableStream) input).putUnsignedByte((short) (bits & 0xFF));
         bits >>>= 8;
         available -= 8;
      }
      bits |= (this.nibbleI << available);
      available += 4;
      while (available >= 8) {
         ((WritableStream) input).putUnsignedByte((short) (bits & 0xFF));
         bits >>>= 8;
         available -= 8;
      }
      bits |= (this.valueJ << available);
      available += 12;
      while (available >= 8) {
         ((WritableStream) input).putUnsignedByte((short) (bits & 0xFF));
         bits >>>= 8;
         available -= 8;
      }
      ((WritableStream) input).putUnsignedShort(shortK);
      // shortK was written with available at 0, so flagL starts a fresh byte, matching read.
      bits |= (this.flagL << available);
      available += 1;
      while (available >= 8) {
         ((WritableStream) input).putUnsignedByte((short) (bits & 0xFF));
         bits >>>= 8;
         available -= 8;
      }
      bits |= (this.flagM << available);
      available += 1;
      while (available >= 8) {
         ((WritableStream) input).putUnsignedByte((short) (bits & 0xFF));
         bits >>>= 8;
         available -= 8;
      }
      bits |= (this.valueN << available);
      available += 14;
      while (available >= 8) {
         ((WritableStream) input).putUnsignedByte((short) (bits & 0xFF));
         bits >>>= 8;
         available -= 8;
      }   
      // Text is written at the offset found during read, not after the bit fields.
      input.setPosition( dataOffset);
      ((WritableStream) input).putUnsignedShort(length);
      // Only the length word and the text are written at dataOffset; bytes between the fixed
      // header and dataOffset are left as they are.
      text.write((WritableStream) input);
         }


 

   @Override
   public void reset(ParseContext context) throws IOException
   {
   }



   @Override
   public final Object clone()
   {
      try {
         ListLevelRecord2 anInstance = (ListLevelRecord2) super.clone();
         // The copy is detached from the parse context; the stream and text references stay
         // shared.
         anInstance.parent = null;
         return anInstance;
      }
      catch (CloneNotSupportedException anOOPS) {
         throw new Error("Can't happen???");
      }
   }//end clone



   @Override
   final public void register(ParseContext context) throws IOException {
      this.parent = context;
      context.currentOwner.visitListLevelRecord2(context.frames[context.depth].elementIndex,this);
   }//end register



    @Override
    final public void unregister(ParseContext context) throws IOException {
      this.parent = context;
      context.currentOwner.endListLevelRecord2(context.frames[context.depth].elementIndex);
   }


   public ListLevelRecord2(Word8Transform t) {
      this.transform = t;
   }

   public ListLevelRecord2() {
      this.transform = null;
   }



   @Override
   final public int process(ParseContext context) throws IOException {
      int count = -1;
      ParseFrame currentFrame = context.frames[context.depth];
      currentFrame.advanced = false;

      // Loops while count is negative. States that only pick the next state go round again, and
      // beginFrame or state 0 supplies the result.
      while (count < 0) {
         switch (currentFrame.state) {
         case (0):
            // State 0 moves the parent stream past this record: parent offset plus header word
            // plus 2.
            context.frames[context.depth-1].stream.setPosition(context.frames[context.depth-1].position + (context.frames[context.depth].headerWord + 2));
            count = 0;
            break;
         case (1):
         case (2):
         case (3):
            // Each property exception starts at an even offset from the parent, so an odd position
            // skips one pad byte.
            if (((currentFrame.stream.getPosition() - context.frames[context.depth - 1].position) % 2L) == 1L) {
                currentFrame.stream.skip(1);
            }
            // State order is 1 to 3, then the paragraph exception (4 or 5), then 6, then the
            // character exception (7 or 8), then 0.
            currentFrame.state = resolveParagraphType(context);
            break;
         case (4):
            // Both paragraph branches go on to state 6, so the character exception is always
            // looked for after the paragraph one.
            currentFrame.state = 6;
            count = context.beginFrame(156, context.transform.uShortTransform2);
            break;
         case (5):
            currentFrame.state = 6;
            count = context.beginFrame(157, context.transform.linkedPairTransform);
            break;
         case (6):
            if (((currentFrame.stream.getPosition() - context.frames[context.depth - 1].position) % 2L) == 1L) {
                currentFrame.stream.skip(1);
            }
            currentFrame.state = resolveCharacterType(context);
            break;
         case (7):
            // The character branches return to state 0, so the next call moves the parent past the
            // record and returns 0.
            currentFrame.state = 0;
            count = context.beginFrame(156, context.transform.uShortTransform2);
            break;
         case (8):
            currentFrame.state = 0;
            count = context.beginFrame(158, context.transform.shortLinkEntry);
            break;
         // Unknown states reset to 0, which finishes the record on the next iteration.
         default:
            context.frames[context.depth].state = 0;
            break;
         }//end switch
      }//end while
      return count;
   }

   /**
    * Header check: the first word must be nonzero and the low nibble of the byte at offset 4 (the
    * style kind) must equal 1. The position is always restored, and a read error counts as no match.
    */
   public static boolean isValid(ParentedTransform parent, RandomAccessReader stream) throws IOException {
      long fp = stream.getPosition();
      boolean ok = true;
      int bits = 0;
      int available = 0;
      try {
         stream.setPosition(fp + 0L);
         ok &= (stream.getUnsignedShort()) != 0;
         stream.setPosition(fp + 4L);
        while (available < 4) {
            bits |= (int) stream.getUnsignedByte() << available;
            available += 8;
         }
         // Only the low 4 bits count: a byte of 0x21 at offset 4 gives kind 1 and passes.
         int epType = (bits) & (0xF);
         bits >>= 4;
         available -= 4;
         ok &= epType == 1;
         return ok;
      }
      catch (IOException anIOEx) {
         ok = false;
      }
      finally {
         stream.setPosition(fp);
      }
      return ok;
   }


   private final int resolveParagraphType(ParseContext context) throws IOException {
      // An empty exception takes priority; 0 means no further child.
      if (UShortTransform2.isZeroShortAt(context.transform, context.frames[context.depth].stream)) {
         return 4;
      }
      if (LinkedPairTransform.hasRemaining(context.transform, context.frames[context.depth].stream)) {
         return 5;
      }
      // With neither form matching, state 0 is chosen, so the character exception is skipped as
      // well and the record finishes.
      return 0;
   }

   private final int resolveCharacterType(ParseContext context) throws IOException {
      if (UShortTransform2.isZeroShortAt(context.transform, context.frames[context.depth].stream)) {
         return 7;
      }
      if (ShortLinkEntry.hasRemaining(context.transform, context.frames[context.depth].stream)) {
         return 8;
      }
      // When neither form matches, state 0 finishes the record.
      return 0;
   }


}//end class
