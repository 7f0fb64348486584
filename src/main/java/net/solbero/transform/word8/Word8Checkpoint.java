/*
 * Parses a run of child records that fills a length taken from the parent frame's codedValue.
 * Before each child it peeks a 16-bit opcode and maps it to a dispatch state, and that state
 * begins a child frame for one of the record handlers on context.transform. process can be
 * resumed: it keeps its place in f.state and hands a non-negative beginFrame result back to its
 * caller. A later call on the same frame then starts at state 3, which counts the child just
 * parsed and checks the length again. Separately, read captures the current frame's stream and
 * position, and writeData seeks that stream back there. register and unregister report the object
 * to context.currentOwner, keyed by the frame's elementIndex.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Implements Cloneable so that clone can use Object.clone for a field-by-field copy. The instance
 * fields are public or package-visible, and read, register and unregister assign them directly,
 * with no setters in between.
 */
public final class Word8Checkpoint implements
        Cloneable,
        DataWriter,
        Word8Record
{
   /**
    * Set only by the constructors, and null when the no-arg constructor is used; process takes
    * every record handler from context.transform rather than from this field.
    */
   final Word8Transform transform;
   /**
    * The last ParseContext passed to register or unregister; clone sets it to null in the copy,
    * and neither read nor process stores into it.
    */
   public ParseContext context;
   /**
    * The stream of the frame at context.depth, as captured by read; writeData seeks this stream,
    * so read must have run first or the field is still null and the seek fails with a
    * NullPointerException.
    */
   public RandomAccessReader stream;
   /**
    * The position captured from stream in read; it is 0 until read runs and is the exact value
    * writeData later seeks back to.
    */
   public long mark;

   /**
    * Binds the checkpoint to the given transform; the reference is stored as given and is final
    * afterwards.
    */
   public Word8Checkpoint(Word8Transform transform)
   {
      this.transform = transform;
   }

   /**
    * Leaves transform null; the parsing code here works from the ParseContext alone, so such an
    * instance can still record and restore positions.
    */
   public Word8Checkpoint()
   {
      this.transform = null;
   }

   /**
    * Records which stream the innermost frame is reading and where it stands now. The stream field
    * is assigned before getPosition runs, so if getPosition throws, stream already refers to the
    * new frame's stream while mark keeps its earlier value.
    */
   @Override
   public final void read(ParseContext context) throws IOException
   {
      try {
         // frames[depth] is the innermost, active frame, so the checkpoint follows whichever
         // stream that frame reads, not a stream chosen at construction.
         this.stream = context.frames[context.depth].stream;
         mark = stream.getPosition();

      }
      catch (IOException e) {
         // Any IOException from getPosition is rethrown as a TransformException that carries
         // context.toString() and the original exception as its cause.
         throw new TransformException(context.toString(), e);
      }
   }

   /**
    * Rewinds to the captured position and transfers no bytes itself. For example, if read ran at
    * position 40 and later parsing moved the stream to 72, this call sets the position back to 40.
    */
   @Override
   public final void writeData() throws IOException {
      stream.setPosition(mark);
   }

   /**
    * Object.clone copies every field, so the copy shares the same transform and stream references
    * and has the same mark. Only context is cleared, and it stays null until register or
    * unregister is called on the copy.
    */
   @Override
   public final Object clone()
   {
      try {
         Word8Checkpoint copy = (Word8Checkpoint)super.clone();
         copy.context = null;
         return copy;
      }
      catch (CloneNotSupportedException e) {
         // Object.clone throws CloneNotSupportedException only for classes that do not implement
         // Cloneable, and this class implements it, so this branch is not expected to run.
         throw new Error("Can't happen???");
      }
   }

   /**
    * Does nothing: stream, mark and context keep their values, so after a reset writeData still
    * seeks to the position captured by the last read.
    */
   @Override
   public void reset(ParseContext context) throws IOException {
   }

   /**
    * Stores the context, then notifies the current owner with the innermost frame's elementIndex
    * and this instance, so the owner can tie the checkpoint to that element slot.
    */
   @Override
   public final void register(ParseContext context) throws IOException {
      // Assigned before the owner call, so context is already set if visitWord8Checkpoint reads it
      // back from this instance.
      this.context = context;
      context.currentOwner.visitWord8Checkpoint(
        context.frames[context.depth].elementIndex, this);
   }

   /**
    * Counterpart of register. It uses the same frames[depth].elementIndex, so a register and
    * unregister made on the same frame report matching indices to the owner.
    */
   @Override
   public final void unregister(ParseContext context) throws IOException {
      // Also stores the context, so after unregister the field still holds the context that was
      // just passed in; it is not cleared.
      this.context = context;
      context.currentOwner.endWord8Checkpoint(context.frames[context.depth].elementIndex);
   }

   /**
    * A resumable state machine over the innermost frame. It loops while i stays negative and
    * returns either 0 when the run has ended (state 0) or the first non-negative value returned by
    * beginFrame. A caller that gets a non-zero result is expected to call again on the same frame
    * after the child, which then resumes at state 3.
    */
   @Override
   public final int process(ParseContext context) throws IOException {
      int state;
      ParseFrame f;
      int i;
      // All state lives in this frame: state, startPosition, count and savedCount. The method
      // keeps nothing in instance fields, so one instance can drive frames at different depths.
      f = context.frames[context.depth];
      // Cleared on every call, before any state runs.
      f.repeatFlag = false;
      // -1 keeps the loop going. Any case that leaves i untouched, such as 1, 2, 3/4 or default,
      // falls back to the loop and runs the state it just set on the same call.
      i = -1;
      // Each pass handles exactly one state; a pass either moves f.state on or ends the loop by
      // giving i a non-negative value.
      while (i < 0) {
         // Read again on every pass because almost every case changes f.state before the next
         // pass.
         state = f.state;

         switch (state) {
            // End of the run. This state is reached when the length is used up (see case 4), when
            // mapOpcode returns 0, or through default; i = 0 then ends the loop and the call
            // returns 0.
            case 0:
               i = 0;
               break;
            // Entry states. Both do the same setup, and only after this setup are startPosition
            // and count valid for the length check in state 4.
            case 1:
            case 2:
               // Bytes consumed are measured from here. For example, a start of 100 with the
               // parent's codedValue at 24 means the run ends once the position reaches 124 or
               // more.
               f.startPosition = f.stream.getPosition();
               // The outer value of count is parked in savedCount while count is reused to number
               // the children of this run; state 4 puts it back when the run ends.
               f.savedCount = f.count;
               // Starts at zero because no child has been parsed yet; each later visit to state 3
               // adds one.
               f.count = 0;
               // Goes straight to the length check and not to state 3, because nothing has been
               // parsed yet that needs counting.
               f.state = 4;
               break;
            // Resume point after a child frame, since every dispatch case sets state 3 before
            // calling beginFrame. With no break, the increment falls through into the length check
            // of case 4, so each child is counted exactly once before the next opcode is peeked.
            case 3:
               f.count++;
            case 4:
               // Stop once the parent's length has been consumed
               if (f.stream.getPosition() - f.startPosition >= context.frames[context.depth - 1].codedValue) {
                  // Restores the value saved in state 1/2, so the caller sees count as it was
                  // before this run started.
                  f.count = f.savedCount;
                  // The next pass takes case 0 and returns 0. The check uses >=, so a child that
                  // overruns the parent's length also ends the run rather than reading on.
                  f.state = 0;
               }
               else {
                  // mapOpcode leaves the stream where it was and returns a dispatch state from 5
                  // to 264, or 0. A returned 0 ends the run on the next pass without reaching the
                  // length limit.
                  f.state = mapOpcode(context);
               }
               // Leaves i negative, so the loop runs the chosen state on this same call.
               break;
            // Reached when the peeked opcode is 17920. Every dispatch case from here to 264
            // follows the same two steps: set state 3, then begin a child frame. States 5 through
            // 256 all pass 160 as the first argument.
            case 5:
               {
                  // Set before beginFrame so that whether the child finishes on this call or on a
                  // later one, the next pass over this frame counts it in state 3 and checks the
                  // length.
                  f.state = 3;
                  // A negative result keeps the loop running, so state 3 counts this child and
                  // checks the length at once without returning. A result of 0 or more is returned
                  // to the caller with state already at 3.
                  i = context.beginFrame(160, context.transform.shortPairRecord12);
                  break;
               }
            // Reached when the peeked opcode is 50689; it hands the record to propertyListRecord
            // under code 160.
            case 6:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.propertyListRecord);
                  break;
               }
            // Reached when the peeked opcode is 9730, the only opcode that mapOpcode maps to state
            // 7.
            case 7:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.valueU16U8Transform);
                  break;
               }
            // Opcodes 9219, 9220 and 9221 map to states 8, 9 and 10; the opcode runs from 9219 to
            // 9225 is the one stretch where opcode and state rise one for one.
            case 8:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortByteTagRecord);
                  break;
               }
            case 9:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.flagsRecord4);
                  break;
               }
            case 10:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.uShortUByteRecord);
                  break;
               }
            case 11:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortByteRecord16);
                  break;
               }
            case 12:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.uShortAndByteTransform);
                  break;
               }
            case 13:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortByteRecordA);
                  break;
               }
            // Reached when the peeked opcode is 9228, which skips states 15 and 16 that 9738 and
            // 17931 select.
            case 14:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortByteLinkRecord);
                  break;
               }
            case 15:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortByteRecord11);
                  break;
               }
            case 16:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.pairRecord3);
                  break;
               }
            case 17:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.packedRecord);
                  break;
               }
            // Reached when the peeked opcode is 50701. word8Entry15 is also the handler for states
            // 54, 59, 69, 90, 101, 126, 127, 129, 157, 165, 227, 232, 242, 246, 247, 248, 250,
            // 251, 254 and 255, so many different opcodes lead to the same child record.
            case 18:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.word8Entry15);
                  break;
               }
            case 19:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.signedShortRecord);
                  break;
               }
            case 20:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.signedPairRecord);
                  break;
               }
            case 21:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortAndSignedRecord);
                  break;
               }
            case 22:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.indexedValueRecord);
                  break;
               }
            // Reached when the peeked opcode is 25618. State 218, reached from 28720, begins the
            // same shortPairRecord9 handler.
            case 23:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortPairRecord9);
                  break;
               }
            // Reached when the peeked opcode is 42003; the next opcode, 42004, selects state 25
            // and shortPairTransform.
            case 24:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.uShortShortTransform);
                  break;
               }
            case 25:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortPairTransform);
                  break;
               }
            case 26:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortArraysRecord);
                  break;
               }
            case 27:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortByteRecord9);
                  break;
               }
            // Reached when the peeked opcode is 9291. Opcodes 9238 and 9239 select states 27 and
            // 31, so state order does not follow opcode order here.
            case 28:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortByteRecord10);
                  break;
               }
            case 29:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.byteRecord);
                  break;
               }
            // Reached when the peeked opcode is 26185; the other 26xxx opcodes nearby select
            // states 49 and 76.
            case 30:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.intRecord2);
                  break;
               }
            // Reached when the peeked opcode is 9239, not 9240: the next opcode the switch lists
            // after 9239 is 9251, which selects state 43.
            case 31:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.uShortUByteTransform2);
                  break;
               }
            case 32:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortSignedShortRecord);
                  break;
               }
            case 33:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.word8SignedRecord);
                  break;
               }
            case 34:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.ctCtrlPrType);
                  break;
               }
            case 35:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortByteOffsetRecord);
                  break;
               }
            case 36:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortValueRecord2);
                  break;
               }
            case 37:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.uShortOffsetRecord);
                  break;
               }
            case 38:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.uShortEntry);
                  break;
               }
            case 39:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.uShortLinkRecord);
                  break;
               }
            case 40:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortTransform);
                  break;
               }
            // Reached from opcode 17953. The run 17948 to 17954 selects states 36 to 42 in order,
            // each with its own handler.
            case 41:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.countRecord);
                  break;
               }
            case 42:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.pairRecord4);
                  break;
               }
            case 43:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortByteRecordB);
                  break;
               }
            case 44:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.uShortField3);
                  break;
               }
            case 45:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.stShpType);
                  break;
               }
            case 46:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.resolvingShortRecord);
                  break;
               }
            case 47:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.uShortTransform);
                  break;
               }
            case 48:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortStateRecord);
                  break;
               }
            case 49:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.offsetRecord);
                  break;
               }
            case 50:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortByteRecordAlt);
                  break;
               }
            case 51:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.packedBitsRecord);
                  break;
               }
            case 52:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.singleShortRecord);
                  break;
               }
            case 53:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortTwoByteRecord);
                  break;
               }
            // Reached when the peeked opcode is 50765, one of the several 507xx opcodes that lead
            // to word8Entry15.
            case 54:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.word8Entry15);
                  break;
               }
            case 55:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortPairRecord11);
                  break;
               }
            case 56:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.twoShortRecord);
                  break;
               }
            case 57:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.uShortUByteTransform);
                  break;
               }
            case 58:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortByteFieldB);
                  break;
               }
            case 59:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.word8Entry15);
                  break;
               }
            case 60:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.prefixedByteRecord);
                  break;
               }
            case 61:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortByteSlotRecord);
                  break;
               }
            case 62:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.intShortByteRecord2);
                  break;
               }
            case 63:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortByteIndexed);
                  break;
               }
            case 64:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortByteLinkRecord2);
                  break;
               }
            case 65:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortByteRecord2);
                  break;
               }
            case 66:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortPairEntry);
                  break;
               }
            case 67:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.bitPackedBytesTransform);
                  break;
               }
            case 68:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortByteRecordTwo);
                  break;
               }
            case 69:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.word8Entry15);
                  break;
               }
            case 70:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortBytesRecord);
                  break;
               }
            case 71:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortByteRecord);
                  break;
               }
            case 72:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.uShortByteRecordTransform);
                  break;
               }
            case 73:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.colorRecord);
                  break;
               }
            case 74:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortByteRecord6);
                  break;
               }
            case 75:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortByteJumpRecord);
                  break;
               }
            case 76:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.uShortUIntTransform2);
                  break;
               }
            case 77:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortByteCountRecord);
                  break;
               }
            case 78:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.indexedByteRecord);
                  break;
               }
            // Reached when the peeked opcode is 2048, the smallest opcode in mapOpcode's table; it
            // begins an attachList child frame.
            case 79:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.attachList);
                  break;
               }
            case 80:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortByteRecord13);
                  break;
               }
            case 81:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortByteRefEntry);
                  break;
               }
            // Reached when the peeked opcode is 27139. State 239, reached from 30243, begins the
            // same uIntRecord handler, so both opcodes parse the same kind of child.
            case 82:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.uIntRecord);
                  break;
               }
            case 83:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.doubleWordRecord);
                  break;
               }
            case 84:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.baseLineMap);
                  break;
               }
            case 85:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortByteRecord5);
                  break;
               }
            case 86:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.byteRecord4);
                  break;
               }
            case 87:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortByteArrayRecord);
                  break;
               }
            case 88:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.uShortUByteQuadRecord);
                  break;
               }
            case 89:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortByteNode);
                  break;
               }
            case 90:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.word8Entry15);
                  break;
               }
            case 91:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortByteRecordTransform);
                  break;
               }
            case 92:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.word8PairRecord);
                  break;
               }
            case 93:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.tripleFieldNode);
                  break;
               }
            case 94:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortFourByteRecord);
                  break;
               }
            case 95:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.uShortUByteSlot);
                  break;
               }
            case 96:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortPairRecord2);
                  break;
               }
            case 97:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortByteEntry);
                  break;
               }
            case 98:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortFourByteRecord2);
                  break;
               }
            case 99:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.flagByteRecord);
                  break;
               }
            case 100:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortPairRecord6);
                  break;
               }
            case 101:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.word8Entry15);
                  break;
               }
            case 102:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.intShortByteRecordC);
                  break;
               }
            case 103:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.flaggedShortEntry);
                  break;
               }
            case 104:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.uShortUByteCell);
                  break;
               }
            case 105:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortByteFieldA);
                  break;
               }
            case 106:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortSignedByteRecord);
                  break;
               }
            case 107:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.wordByteRangeRecord);
                  break;
               }
            case 108:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortByteRecord7);
                  break;
               }
            case 109:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortRecord);
                  break;
               }
            case 110:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.uShortUByteRecord2);
                  break;
               }
            case 111:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.valueRecord);
                  break;
               }
            case 112:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.weightRecord);
                  break;
               }
            case 113:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortPairRecord8);
                  break;
               }
            case 114:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.byteKindRecord);
                  break;
               }
            case 115:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortByteTailRecord);
                  break;
               }
            case 116:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortPairRefTransform);
                  break;
               }
            case 117:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.bitFlagsTransform);
                  break;
               }
            case 118:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.uShortByteRecord);
                  break;
               }
            // Reached when the peeked opcode is 26736. State 243, reached from 30247, also begins
            // shortIntRecord.
            case 119:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortIntRecord);
                  break;
               }
            case 120:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.unsignedShortPairNode);
                  break;
               }
            case 121:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortByteOnlyRecord);
                  break;
               }
            case 122:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortPairRecord7);
                  break;
               }
            case 123:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.intShortCountRecord);
                  break;
               }
            case 124:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.lengthByteNode);
                  break;
               }
            case 125:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortByteRecord4);
                  break;
               }
            case 126:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.word8Entry15);
                  break;
               }
            case 127:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.word8Entry15);
                  break;
               }
            case 128:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.wordPairRecord2);
                  break;
               }
            case 129:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.word8Entry15);
                  break;
               }
            case 130:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.wordPairRecord);
                  break;
               }
            case 131:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.rangePair);
                  break;
               }
            case 132:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.uShortPairRecord);
                  break;
               }
            case 133:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortPairNode);
                  break;
               }
            case 134:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortPairRecordB);
                  break;
               }
            case 135:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.pairRecord2);
                  break;
               }
            case 136:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortByteRefRecord);
                  break;
               }
            case 137:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortByteLink);
                  break;
               }
            case 138:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortByteRecord3);
                  break;
               }
            case 139:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.intShortByteRecordB);
                  break;
               }
            case 140:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.extendedRecord);
                  break;
               }
            case 141:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.offsetShortRecord);
                  break;
               }
            case 142:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.uShortByteRecord2);
                  break;
               }
            case 143:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortByteRecord12);
                  break;
               }
            case 144:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.word8Entry25);
                  break;
               }
            case 145:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.word8Entry26);
                  break;
               }
            case 146:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.word8Entry27);
                  break;
               }
            case 147:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.word8IndexPair);
                  break;
               }
            case 148:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.wordPairOffsetRecord);
                  break;
               }
            case 149:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortPairRecord3);
                  break;
               }
            case 150:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.offsetPairRecord);
                  break;
               }
            case 151:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.extendedStringRecord);
                  break;
               }
            case 152:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.uShortPairTransform3);
                  break;
               }
            case 153:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortRecord4);
                  break;
               }
            case 154:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortByteRecord8);
                  // Reached when the peeked opcode is 10896. It sits among states reached from
                  // much larger opcodes such as 26724 and 26725 (states 153 and 155).
                  break;
               }
            case 155:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortRecord5);
                  break;
               }
            case 156:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortValueRecord);
                  break;
               }
            case 157:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.word8Entry15);
                  break;
               }
            case 158:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.pairU16BTransform);
                  break;
               }
            case 159:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.wordByteExtRecord);
                  break;
               }
            case 160:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.intPairRecord2);
                  break;
               }
            case 161:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.pairU16Transform);
                  break;
               }
            case 162:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortPairRecord4);
                  break;
               }
            case 163:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortByteRef);
                  break;
               }
            case 164:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortByteFlagRecord2);
                  break;
               }
            case 165:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.word8Entry15);
                  break;
               }
            case 166:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortRecordTransform);
                  break;
               }
            case 167:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortValueNode);
                  break;
               }
            case 168:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortRecord3);
                  break;
               }
            case 169:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.offsetWordRecord);
                  break;
               }
            case 170:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.unsignedShortByteRecord);
                  break;
               }
            case 171:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.packedHeader);
                  break;
               }
            case 172:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.byteRecord3);
                  break;
               }
            case 173:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortByteShortRecord);
                  break;
               }
            case 174:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortByteShortRecord3);
                  break;
               }
            case 175:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.uShortByteSlot);
                  break;
               }
            case 176:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.wordByteRecord);
                  break;
               }
            case 177:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.uShortPairField);
                  break;
               }
            case 178:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.uShortPairTransform2);
                  break;
               }
            case 179:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortByteEntryRecord);
                  break;
               }
            case 180:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.uShortByteFlagRecord);
                  break;
               }
            case 181:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortPairLinkTransform);
                  break;
               }
            case 182:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortPairRecord5);
                  break;
               }
            case 183:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.byteShortRecord);
                  break;
               }
            case 184:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.intShortLinkRecord);
                  break;
               }
            case 185:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortPairTransform2);
                  break;
               }
            case 186:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.uShortPairTransform);
                  break;
               }
            case 187:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortByteOffsetRecord2);
                  break;
               }
            case 188:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.intShortByteRecord);
                  break;
               }
            case 189:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.longValueRecord);
                  break;
               }
            case 190:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.word8Entry29);
                  break;
               }
            case 191:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.uShortPairLink);
                  break;
               }
            case 192:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.sectionPair);
                  break;
               }
            case 193:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.wordPairIndexRecord);
                  break;
               }
            case 194:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.pairListRecord);
                  break;
               }
            case 195:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.byteFlagRecord);
                  break;
               }
            case 196:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.word8Entry30);
                  break;
               }
            case 197:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortPairRecord);
                  break;
               }
            case 198:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortPairRecord10);
                  break;
               }
            case 199:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.uShortByteRecord3);
                  break;
               }
            case 200:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortByteSlot);
                  break;
               }
            case 201:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortPairLinkRecord);
                  break;
               }
            case 202:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.listIndexPair);
                  break;
               }
            case 203:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortPairNode2);
                  break;
               }
            case 204:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.unsignedShortPairRecord);
                  break;
               }
            case 205:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.pairRecord);
                  break;
               }
            case 206:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.indexRecord);
                  break;
               }
            case 207:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.rangeRecord);
                  break;
               }
            case 208:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.uShortPairRecord2);
                  break;
               }
            case 209:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.mixedFieldsRecord);
                  break;
               }
            case 210:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.characterFlagRecord);
                  break;
               }
            case 211:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.escherSelectionGroupRecord);
                  break;
               }
            // Reached when the peeked opcode is 12842. word8Entry34 is also begun from states 252,
            // 253 and 256, which opcodes 13437, 13436 and 12857 select.
            case 212:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.word8Entry34);
                  break;
               }
            case 213:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortRecord6);
                  break;
               }
            case 214:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.uShortUIntTransform);
                  break;
               }
            case 215:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.ctRprType);
                  break;
               }
            case 216:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.uShortField);
                  break;
               }
            case 217:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.ctInteger255Type);
                  break;
               }
            // Reached when the peeked opcode is 28720, the second route into shortPairRecord9
            // besides state 23.
            case 218:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortPairRecord9);
                  break;
               }
            case 219:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.ctLimUppType);
                  break;
               }
            case 220:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.uShortShortRecord2);
                  break;
               }
            case 221:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.formatRecord);
                  break;
               }
            case 222:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.uShortField2);
                  break;
               }
            case 223:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.word8Entry39);
                  break;
               }
            case 224:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.word8Entry40);
                  break;
               }
            case 225:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortByteIndexRecord);
                  break;
               }
            case 226:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.word8TagFlagsRecord);
                  break;
               }
            case 227:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.word8Entry15);
                  break;
               }
            case 228:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.countedByteArray);
                  break;
               }
            case 229:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.word8Entry41);
                  break;
               }
            case 230:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.subtableRecord);
                  break;
               }
            case 231:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.halfLengthRecord);
                  break;
               }
            case 232:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.word8Entry15);
                  break;
               }
            case 233:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.uShortFlagTransform);
                  break;
               }
            case 234:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.word8Entry43);
                  break;
               }
            case 235:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortByteFlagRecord);
                  break;
               }
            case 236:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.packedFlagsRecord2);
                  break;
               }
            case 237:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortByteIntRecord);
                  break;
               }
            case 238:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.word8Entry44);
                  break;
               }
            // Reached when the peeked opcode is 30243; as with state 82, it begins uIntRecord.
            case 239:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.uIntRecord);
                  break;
               }
            case 240:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.word8Entry45);
                  break;
               }
            case 241:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.listFormatRecord);
                  break;
               }
            case 242:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.word8Entry15);
                  break;
               }
            // Reached when the peeked opcode is 30247; the neighbouring 30248 and 30249 select
            // states 244 and 245 with different handlers.
            case 243:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.shortIntRecord);
                  break;
               }
            case 244:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.ctXAlignType);
                  break;
               }
            case 245:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.word8Entry47);
                  break;
               }
            case 246:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.word8Entry15);
                  break;
               }
            case 247:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.word8Entry15);
                  break;
               }
            case 248:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.word8Entry15);
                  break;
               }
            // Reached when the peeked opcode is 63073, the largest value in mapOpcode's table.
            case 249:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.mixedValueRecord);
                  break;
               }
            case 250:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.word8Entry15);
                  break;
               }
            case 251:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.word8Entry15);
                  break;
               }
            // Reached when the peeked opcode is 13437. The lower opcode 13436 selects the higher
            // state 253, but both begin word8Entry34.
            case 252:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.word8Entry34);
                  break;
               }
            case 253:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.word8Entry34);
                  break;
               }
            case 254:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.word8Entry15);
                  break;
               }
            // Reached when the peeked opcode is 53827; like state 254, it begins word8Entry15.
            case 255:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.word8Entry15);
                  break;
               }
            // Reached when the peeked opcode is 12857. This is the last state that passes 160 as
            // the first argument to beginFrame.
            case 256:
               {
                  f.state = 3;
                  i = context.beginFrame(160, context.transform.word8Entry34);
                  break;
               }
            // First of the eight fallback states, chosen only when the opcode is not in
            // mapOpcode's table. From here on, the first argument to beginFrame rises with the
            // state and equals the state minus 96: 257 gives 161 and 264 gives 168.
            case 257:
               {
                  f.state = 3;
                  // Chosen when the top three bits of the byte at offset one are 000. For example,
                  // a byte of 0x1F gives 31 >> 5 = 0.
                  i = context.beginFrame(161, context.transform.bitPackedEntry1);
                  break;
               }
            case 258:
               {
                  f.state = 3;
                  // Chosen when those three bits are 001, as for a byte of 0x20 (32 >> 5 = 1). It
                  // passes code 162.
                  i = context.beginFrame(162, context.transform.intArrayRecord);
                  break;
               }
            case 259:
               {
                  f.state = 3;
                  // Chosen for three bits 010, as for a byte of 0x40 (64 >> 5 = 2). It passes code
                  // 163.
                  i = context.beginFrame(163, context.transform.bitPackedHeaderTransform);
                  break;
               }
            case 260:
               {
                  f.state = 3;
                  // Chosen for three bits 011, as for a byte of 0x60 (96 >> 5 = 3). It passes code
                  // 164.
                  i = context.beginFrame(164, context.transform.bitFieldRecord4);
                  break;
               }
            case 261:
               {
                  f.state = 3;
                  // Chosen for three bits 100, as for a byte of 0x80 (128 >> 5 = 4). It passes
                  // code 165.
                  i = context.beginFrame(165, context.transform.packedBitsRecord2);
                  break;
               }
            case 262:
               {
                  f.state = 3;
                  // Chosen for three bits 101, as for a byte of 0xA0 (160 >> 5 = 5). It passes
                  // code 166.
                  i = context.beginFrame(166, context.transform.textStyleRecord);
                  break;
               }
            case 263:
               {
                  f.state = 3;
                  // Chosen for three bits 110, as for a byte of 0xC3 (195 >> 5 = 6). It passes
                  // code 167.
                  i = context.beginFrame(167, context.transform.packedRecord2);
                  break;
               }
            case 264:
               {
                  f.state = 3;
                  // Chosen for three bits 111, as for a byte of 0xFF (255 >> 5 = 7). It passes
                  // code 168, the highest code used here.
                  i = context.beginFrame(168, context.transform.bitPackedEntry3);
                  break;
               }
            default:
               {
                  // context.frames[context.depth] is the same frame as f, so this ends the run:
                  // the next pass takes case 0 and returns 0. It does not restore count from
                  // savedCount as case 4 does.
                  context.frames[context.depth].state = 0;
               }
         }

      }

      // Either 0 from state 0, or the non-negative value that beginFrame returned for the child
      // just started.
      return i;

   }

   // Peeks at the opcode at the current position without consuming it and maps it to a parse state
   private final int mapOpcode(ParseContext context) throws IOException {
      // Holds the counter of the fallback loop; it has no part in choosing the result.
      int i;
      // First holds the peeked 16-bit opcode, then is reused as the three-bit selector for the
      // fallback states.
      int a;
      // Holds the top bits of the byte at offset one in the fallback path.
      int b;
      long ord;
      // Saved so the position can be put back after the peek; the stream must stand at the opcode
      // when the child frame begins.
      ord = context.frames[context.depth].stream.getPosition();
      // Seeks to offset zero from the saved position, which is the same position, so the opcode
      // read starts at the current byte.
      context.frames[context.depth].stream.setPosition(ord + 0);
      // Reads two bytes as an unsigned value from 0 to 65535, in whatever byte order
      // getUnsignedShort uses. Only exact matches below select a named handler.
      a = context.frames[context.depth].stream.getUnsignedShort();
      // Restores the position, so the run's length check and the child frame both start from the
      // opcode's first byte.
      context.frames[context.depth].stream.setPosition(ord);
      // Each listed opcode returns one fixed dispatch state, and process's case for that state
      // names the handler. Opcodes that are not listed fall through to the bit-based fallback
      // below.
      switch (a) {
         // Traced example: 2048 returns 79, and process's case 79 sets state 3 and begins
         // attachList with code 160.
         case 2048:
            return 79;
         case 2049:
            return 80;
         case 2050:
            return 81;
         case 2054:
            return 91;
         case 2058:
            return 95;
         case 2101:
            return 105;
         case 2102:
            return 106;
         case 2103:
            return 107;
         case 2104:
            return 108;
         case 2105:
            return 109;
         case 2106:
            return 110;
         case 2107:
            return 111;
         case 2108:
            return 112;
         case 2132:
            return 137;
         case 2133:
            return 138;
         case 2134:
            return 139;
         case 2136:
            return 141;
         case 2138:
            return 143;
         case 2139:
            return 144;
         case 2140:
            return 145;
         case 2141:
            return 146;
         case 2152:
            return 159;
         // Opcodes 9219 to 9225 map to states 8 to 14 in step, so each opcode here is exactly 9211
         // more than its state.
         case 9219:
            return 8;
         case 9220:
            return 9;
         case 9221:
            return 10;
         case 9222:
            return 11;
         case 9223:
            return 12;
         case 9224:
            return 13;
         case 9225:
            return 14;
         case 9228:
            return 17;
         // From here the states stop following opcode order: 9238 gives 27 but 9239 gives 31, and
         // 9291 and 9292 further on give 28 and 29.
         case 9238:
            return 27;
         case 9239:
            return 31;
         case 9251:
            return 43;
         case 9258:
            return 50;
         case 9264:
            return 57;
         case 9265:
            return 58;
         case 9267:
            return 60;
         case 9268:
            return 61;
         case 9269:
            return 62;
         case 9270:
            return 63;
         case 9271:
            return 64;
         case 9272:
            return 65;
         case 9275:
            return 68;
         case 9281:
            return 72;
         case 9283:
            return 73;
         case 9284:
            return 74;
         case 9287:
            return 77;
         case 9288:
            return 78;
         // Returns 28 although it comes after opcodes that return states in the 70s; state numbers
         // do not follow opcode order.
         case 9291:
            return 28;
         case 9292:
            return 29;
         case 9730:
            return 7;
         case 9738:
            return 15;
         case 9755:
            return 35;
         case 9792:
            return 71;
         case 9828:
            return 86;
         case 10329:
            return 142;
         case 10351:
            return 163;
         case 10764:
            return 97;
         case 10768:
            return 99;
         case 10802:
            return 102;
         case 10803:
            return 103;
         case 10804:
            return 104;
         case 10814:
            return 114;
         case 10818:
            return 118;
         case 10820:
            return 121;
         case 10822:
            return 123;
         case 10824:
            return 125;
         case 10835:
            return 136;
         case 10883:
            return 89;
         case 10896:
            return 154;
         // 11776 returns 164, which begins shortByteFlagRecord2; state 235, reached from 29708,
         // begins the similarly named shortByteFlagRecord.
         case 11776:
            return 164;
         case 12288:
            return 170;
         case 12289:
            return 171;
         case 12293:
            return 175;
         case 12294:
            return 176;
         case 12297:
            return 179;
         case 12298:
            return 180;
         case 12301:
            return 183;
         case 12302:
            return 184;
         case 12305:
            return 187;
         case 12306:
            return 188;
         case 12307:
            return 189;
         case 12308:
            return 190;
         case 12313:
            return 195;
         case 12314:
            return 196;
         case 12317:
            return 199;
         case 12318:
            return 200;
         case 12840:
            return 210;
         case 12841:
            return 211;
         case 12842:
            return 212;
         // 12857 returns 256, the last state in process that passes code 160.
         case 12857:
            return 256;
         case 13315:
            return 225;
         case 13316:
            return 226;
         // 13436 returns 253 and 13437 returns 252, one of the places where a higher opcode gives
         // a lower state; both states begin word8Entry34.
         case 13436:
            return 253;
         case 13437:
            return 252;
         case 17451:
            return 51;
         case 17452:
            return 52;
         case 17453:
            return 53;
         case 17465:
            return 66;
         case 17466:
            return 67;
         // 17920 returns 5, the lowest dispatch state, even though many smaller opcodes come
         // before it in the switch.
         case 17920:
            return 5;
         case 17931:
            return 16;
         case 17936:
            return 21;
         case 17948:
            return 36;
         case 17949:
            return 37;
         case 17950:
            return 38;
         case 17951:
            return 39;
         case 17952:
            return 40;
         case 17953:
            return 41;
         case 17954:
            return 42;
         case 18436:
            return 83;
         case 18439:
            return 92;
         case 18443:
            return 96;
         case 18501:
            return 122;
         case 18507:
            return 128;
         case 18510:
            return 131;
         case 18514:
            return 135;
         case 18527:
            return 148;
         case 18531:
            return 152;
         case 18534:
            return 156;
         case 18535:
            return 158;
         case 18539:
            return 160;
         case 18541:
            return 161;
         case 18542:
            return 162;
         case 18992:
            return 100;
         case 19005:
            return 113;
         case 19009:
            return 117;
         case 19011:
            return 120;
         case 19021:
            return 130;
         case 19023:
            return 132;
         case 19024:
            return 133;
         case 19025:
            return 134;
         case 19038:
            return 147;
         case 19040:
            return 149;
         case 19041:
            return 150;
         case 20487:
            return 177;
         case 20488:
            return 178;
         case 20491:
            return 181;
         case 20501:
            return 191;
         case 20507:
            return 197;
         case 20508:
            return 198;
         case 20518:
            return 208;
         case 20530:
            return 220;
         case 20531:
            return 221;
         case 21039:
            return 217;
         case 21504:
            return 222;
         case 22027:
            return 234;
         case 22050:
            return 238;
         case 22052:
            return 240;
         case 22053:
            return 241;
         case 25618:
            return 23;
         case 25636:
            return 44;
         case 25637:
            return 45;
         case 25638:
            return 46;
         case 25639:
            return 47;
         case 25640:
            return 48;
         case 25707:
            return 87;
         case 26153:
            return 49;
         case 26182:
            return 76;
         case 26185:
            return 30;
         case 26629:
            return 84;
         case 26638:
            return 98;
         case 26724:
            return 153;
         case 26725:
            return 155;
         // 26736 returns 119 (shortIntRecord), the same handler that 30247 reaches through state
         // 243.
         case 26736:
            return 119;
         // 27139 returns 82 (uIntRecord); 30243 further down returns 239, which begins the same
         // handler.
         case 27139:
            return 82;
         case 27145:
            return 94;
         case 27650:
            return 166;
         case 27651:
            return 167;
         case 27652:
            return 168;
         case 27653:
            return 169;
         case 28715:
            return 213;
         case 28716:
            return 214;
         case 28717:
            return 215;
         case 28718:
            return 216;
         // 28720 returns 218, which begins shortPairRecord9, the same handler as state 23 from
         // 25618.
         case 28720:
            return 218;
         case 29706:
            return 233;
         case 29708:
            return 235;
         case 30241:
            return 237;
         case 30243:
            return 239;
         case 30247:
            return 243;
         case 30248:
            return 244;
         case 30249:
            return 245;
         case 33806:
            return 19;
         case 33807:
            return 20;
         case 33809:
            return 22;
         case 33816:
            return 32;
         case 33817:
            return 33;
         case 33818:
            return 34;
         case 33838:
            return 55;
         case 33839:
            return 56;
         case 34880:
            return 116;
         case 36876:
            return 182;
         case 36886:
            return 192;
         case 36899:
            return 205;
         case 36900:
            return 206;
         case 36913:
            return 219;
         case 37895:
            return 229;
         case 38401:
            return 223;
         case 38402:
            return 224;
         case 42003:
            return 24;
         case 42004:
            return 25;
         case 45071:
            return 185;
         case 45072:
            return 186;
         case 45079:
            return 193;
         case 45080:
            return 194;
         case 45087:
            return 201;
         case 45088:
            return 202;
         case 45089:
            return 203;
         case 45090:
            return 204;
         case 45093:
            return 207;
         // 50689 returns 6 (propertyListRecord); the other 50xxx opcodes below lead mostly to
         // states in the 18 to 85 range.
         case 50689:
            return 6;
         case 50701:
            return 18;
         case 50709:
            return 26;
         case 50738:
            return 59;
         case 50750:
            return 69;
         case 50751:
            return 70;
         case 50757:
            return 75;
         // 50765 returns 54 although it comes after 50757, which returns 75; both 54 and 59 (from
         // 50738) lead to word8Entry15.
         case 50765:
            return 54;
         case 50799:
            return 85;
         case 51761:
            return 101;
         case 51783:
            return 124;
         case 51785:
            return 126;
         case 51786:
            return 127;
         case 51788:
            return 129;
         case 51799:
            return 140;
         case 51810:
            return 151;
         case 51825:
            return 157;
         case 51849:
            return 88;
         case 52737:
            return 165;
         case 53762:
            return 172;
         case 53799:
            return 209;
         case 53827:
            return 255;
         case 54789:
            return 227;
         case 54790:
            return 228;
         case 54792:
            return 230;
         case 54793:
            return 231;
         case 54802:
            return 232;
         case 54816:
            return 236;
         case 54822:
            return 242;
         case 54826:
            return 246;
         case 54827:
            return 247;
         case 54828:
            return 248;
         case 54836:
            return 250;
         case 54846:
            return 251;
         case 54887:
            return 90;
         case 54890:
            return 254;
         case 59912:
            return 93;
         case 59967:
            return 115;
         case 61955:
            return 173;
         case 61956:
            return 174;
         // 63073, the largest listed opcode, returns 249 (mixedValueRecord). Any other value not
         // listed continues to the fallback below.
         case 63073:
            return 249;
      }
      // Unknown opcode: pick a generic state from the top three bits of its high byte
      long ord1;
      // Equals ord, since the position was restored right after the opcode was peeked.
      ord1 = context.frames[context.depth].stream.getPosition();
      // Moves to the second byte of the opcode; only that byte decides the fallback state.
      context.frames[context.depth].stream.setPosition(ord1 + 1);
      // An unsigned byte is 0 to 255, so shifting right by 5 keeps its top three bits as a value
      // from 0 to 7. For example, 0xC3 (195) gives 6.
      b = context.frames[context.depth].stream.getUnsignedByte() >> 5;
      for (i = 3;i < 3;i+=8) {
         b|= context.frames[context.depth].stream.getUnsignedByte() << i;
      }

      // b is already at most 7, so masking with 7 leaves a equal to b; a selects one of the eight
      // fallback states.
      a = b & 7;
      b = b >> 3;
      i-= 3;
      // Restores the position so that neither byte of the opcode is consumed before the child
      // frame begins.
      context.frames[context.depth].stream.setPosition(ord1);
      // a is masked to three bits, so one of the eight cases returns. They map 0 to 7 onto states
      // 257 to 264, and process turns those into beginFrame codes 161 to 168.
      switch (a) {
         case 0:
            return 257;
         case 1:
            return 258;
         case 2:
            return 259;
         case 3:
            return 260;
         case 4:
            return 261;
         case 5:
            return 262;
         case 6:
            return 263;
         case 7:
            return 264;
      }

      return 0;
   }
}
