/*
 * Parses and rewrites a record of two ints, count then size, and then walks a run of child values
 * whose type codes it peeks from the stream. read saves the start position and passes size to the
 * next frame as its childCount. advance is a resumable state machine: for each child it peeks a
 * type code, picks a state and pushes a frame with the matching handler taken from the transform.
 * It counts finished children in the frame's repeatCount until that equals the frame's childCount.
 * begin and end report the record to the listener, and writeData seeks back to the saved position
 * to write both ints again.
 */
package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ChildCountRecord implements Cloneable, DataWriter, RecordHandler {

   /**
    * count and size are read in this order, and writeData writes them back in the same order.
    */
   public int count;
   public int size;

   public ParseContext context;
   public RandomAccessReader stream;
   /**
    * Stream offset where read started; writeData seeks here, so values changed after parsing
    * overwrite the original bytes in place.
    */
   public long position;

   /**
    * Null when built with the no-arg constructor; advance and resolveType use context.transform
    * instead.
    */
   final DocfilepropertiesTransform transform;

   public ChildCountRecord(DocfilepropertiesTransform parent) {
      this.transform = parent;
   }

   public ChildCountRecord() {
      this.transform = null;
   }

   @Override
   public final void read(ParseContext context) throws IOException {
      try {
         stream = context.frames[context.depth].stream;
         position = stream.getPosition();
         count = stream.getInt();
         size = stream.getInt();
         // size is not used by this frame; it goes to the child frame, so a size of 3 makes the
         // next frame's childCount 3.
         context.frames[context.depth+1].childCount = size;
      } catch (IOException e) {
          // Any read failure is rethrown as a TransformException carrying the context text, so
          // callers see one exception type.
          throw new TransformException(context.toString(), e);
      }
   }

   @Override
   public final void writeData() throws IOException {
       // The casts below require the stream to be a WritableStream; a read-only reader fails with
       // ClassCastException.
       stream.setPosition(position);
       ((WritableStream)stream).putInt(count);
       ((WritableStream)stream).putInt(size);
   }

   @Override
   public final Object clone() {
       try {
           ChildCountRecord c = (ChildCountRecord) super.clone();
           // The copy is shallow, so the clone shares stream and position with the original and
           // writes to the same bytes; only context is cleared.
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
       // The listener is called without a null check, so context.listener must be set.
       context.listener.onValue(context.frames[context.depth].tag, this);
   }

   @Override
   public final void end(ParseContext context) throws IOException {
       this.context = context;
       context.listener.onEndChildCountRecord(context.frames[context.depth].tag);
   }

   @Override
   public final int advance(ParseContext context) throws IOException {
      // -1 means no action yet; the loop runs until a case produces a non-negative action.
      // continue restarts the loop and skips the child-count check below it, while break falls
      // through to that check.
      int action = -1;
      ParserState frame = context.frames[context.depth];
      frame.pending = false;
      while (action < 0) {
         switch (frame.state) {
            default:
               // An unknown state is reset to 0, which ends the record on the next pass with
               // action 0.
               context.frames[context.depth].state = 0;
               continue;
            case 0:
               action = 0;
               continue;
            case 1:
            case 2:
               // States 1 and 2 start the run: the outer repeatCount is parked in savedState and
               // restored when the run ends.
               frame.savedState = frame.repeatCount;
               frame.repeatCount = 0;
               // State 4 reaches the check below with repeatCount 0, so a childCount of 0 ends the
               // record at once.
               frame.state = 4;
               continue;
            case 3:
               // State 3 is entered after a child frame returns, so each pass through it counts
               // one finished child.
               frame.repeatCount++;
               break;
            case 4: // resolve type
               break;
            case 5:
               // Each child state sets state 3 before pushing, so the next call counts that child;
               // the value pushFrame returns becomes the action.
               frame.state = 3;
               action = context.pushFrame(13, context.transform.intShortProperty);
               continue;
            case 6:
               frame.state = 3;
               action = context.pushFrame(14, context.transform.typeOffsetValue);
               continue;
            case 7:
               frame.state = 3;
               action = context.pushFrame(15, context.transform.typeValueB);
               continue;
            case 8:
               frame.state = 3;
               action = context.pushFrame(16, context.transform.typeValueC);
               continue;
            case 9:
               frame.state = 3;
               action = context.pushFrame(17, context.transform.vectorPropertyValue);
               continue;
            case 10:
               frame.state = 3;
               action = context.pushFrame(18, context.transform.prefixedStringRecord);
               continue;
            case 11:
               frame.state = 3;
               action = context.pushFrame(19, context.transform.intShortRecord);
               continue;
            case 12:
               frame.state = 3;
               action = context.pushFrame(20, context.transform.int64Property);
               continue;
            case 13:
               frame.state = 3;
               action = context.pushFrame(21, context.transform.pairRecord);
               continue;
            case 14:
               frame.state = 3;
               action = context.pushFrame(23, context.transform.signedShortArrayRecord);
               continue;
            case 15:
               frame.state = 3;
               action = context.pushFrame(24, context.transform.intArrayProperty);
               continue;
            case 16:
               frame.state = 3;
               action = context.pushFrame(25, context.transform.typeCountValueAlt);
               continue;
            case 17:
               frame.state = 3;
               action = context.pushFrame(26, context.transform.longArrayRecord2);
               continue;
            case 18:
               frame.state = 3;
               action = context.pushFrame(33, context.transform.longValueProperty);
               continue;
            case 19:
               frame.state = 3;
               action = context.pushFrame(34, context.transform.intLongRecord);
               continue;
            case 20:
               frame.state = 3;
               action = context.pushFrame(38, context.transform.longArrayRecord);
               continue;
            case 21:
               frame.state = 3;
               action = context.pushFrame(39, context.transform.typeCountSimple);
               continue;
            case 22:
               frame.state = 3;
               action = context.pushFrame(27, context.transform.typeCountAlt2);
               continue;
            case 23:
               frame.state = 3;
               action = context.pushFrame(28, context.transform.typeCountAlt3);
               continue;
            case 24:
               frame.state = 3;
               action = context.pushFrame(40, context.transform.shortArrayRecord);
               continue;
            case 25:
               frame.state = 3;
               action = context.pushFrame(41, context.transform.typeCountValueAlt5);
               continue;
            case 26:
               frame.state = 3;
               action = context.pushFrame(42, context.transform.repeatRecord);
               continue;
            case 27:
               frame.state = 3;
               action = context.pushFrame(43, context.transform.signatureChecker);
               continue;
         }

         // once every child is read, restore the outer counter and finish
         if (frame.repeatCount == context.frames[context.depth].childCount) {
            // With childCount 2: state 1 goes to 4, and 0 is not 2, so a type is resolved and a
            // child is pushed. The next call counts 1 and resolves again. After the second child
            // the count is 2, so savedState is restored, state becomes 0, and the next pass
            // returns 0.
            frame.repeatCount = frame.savedState;
            frame.state = 0;
         } else {
            // resolveType returns 0 when no code matches and no signature follows, which ends the
            // record early on the next pass.
            frame.state = resolveType(context);
         }
      }
      return action;
   }

   // maps the property type code at the stream position to the next parser state
   private int resolveType(ParseContext context) throws IOException {
      int spare = 0;
      int spare1 = 0;
      // spare is 0, so the code is read at the current position, and then the position is
      // restored; the child handler reads the same bytes again.
      long position = context.frames[context.depth].stream.getPosition();
      context.frames[context.depth].stream.setPosition(position + spare);
      int type = context.frames[context.depth].stream.getInt();
      context.frames[context.depth].stream.setPosition(position);
      // Example: code 4098 gives state 14, which pushes tag 23 with signedShortArrayRecord. Code
      // 30 gives state 9 and vectorPropertyValue here, while TypedRecord maps 30 to
      // optionalBlobProperty.
      switch (type) {
         case 11: return 11;
         case 4116: return 20;
         case 4117: return 21;
         case 30: return 9;
         case 31: return 10;
         case 64: return 12;
         case 65: return 13;
         case 4098: return 14;
         case 4099: return 15;
         case 4100: return 16;
         case 4101: return 17;
         case 4107: return 24;
         case 4127: return 23;
         case 4126: return 22;
         case 3: return 6;
         case 2: return 5;
         case 4: return 7;
         case 5: return 8;
         case 20: return 18;
         case 21: return 19;
         case 4160: return 25;
         case 4161: return 26;
      }
      // Unmatched codes go to state 27, which pushes signatureChecker, but only when
      // SignatureChecker.hasMore reports more data; otherwise the result is 0.
      if (SignatureChecker.hasMore(context.transform, context.frames[context.depth].stream)) return 27;
      return 0;
   }
}
