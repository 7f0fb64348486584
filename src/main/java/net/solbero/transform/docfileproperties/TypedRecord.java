/*
 * Parses a record of two ints, count and size, chooses a property-name mapper from the enclosing
 * handlers, and then dispatches one typed value. read passes size to the next frame as its
 * childCount. advance seeks to the frame two levels up plus this frame's childCount, peeks a type
 * code there and pushes a single child frame with the handler for that code. When the child
 * returns, state 0 moves the parent's stream past its entry. writeData rewrites both ints at the
 * saved position.
 */
package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StringMapper;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class TypedRecord implements Cloneable, DataWriter, RecordHandler {

   public int count;
   public int size;

   public ParseContext context;
   public RandomAccessReader stream;
   public long position;
   /**
    * Chosen in read: SummaryPropertyNames when a guidRecord handler is in the context,
    * PropertyNames.NAMES when a formatIdSection handler is, and CustomPropertyNames otherwise.
    */
   StringMapper handler;

   final DocfilepropertiesTransform transform;

   public TypedRecord(DocfilepropertiesTransform parent) {
      this.transform = parent;
   }

   public TypedRecord() {
      this.transform = null;
   }

   @Override
   public final void read(ParseContext context) throws IOException {
      try {
         stream = context.frames[context.depth].stream;
         position = stream.getPosition();
         count = stream.getInt();
         
         // The guidRecord test comes first, so when both handlers are present the summary names
         // win.
         handler = context.hasHandler(context.transform.guidRecord) ? SummaryPropertyNames.INSTANCE : context.hasHandler(context.transform.formatIdSection) ? PropertyNames.NAMES : CustomPropertyNames.INSTANCE;


         size = stream.getInt();
         // size reaches the child frame as childCount; advance reads the current frame's
         // childCount, set by the record above, as a byte offset.
         context.frames[context.depth+1].childCount = size;
      } catch (IOException e) {
          // Read failures are rethrown as TransformException with the context text.
          throw new TransformException(context.toString(), e);
      }
   }

   @Override
   public final void writeData() throws IOException {
       // The stream must be a WritableStream for the casts below; the two ints go back where read
       // found them.
       stream.setPosition(position);
       ((WritableStream)stream).putInt(count);
       ((WritableStream)stream).putInt(size);
   }

   @Override
   public final Object clone() {
       try {
           TypedRecord c = (TypedRecord) super.clone();
           // A shallow copy: the clone shares stream, position and handler with the original, and
           // only context is cleared.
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
       // The listener is used without a null check, so it must be set before begin and end run.
       context.listener.onValue(context.frames[context.depth].tag, this);
   }

   @Override
   public final void end(ParseContext context) throws IOException {
       this.context = context;
       context.listener.onEndTypedRecord(context.frames[context.depth].tag);
   }

   @Override
   public final int advance(ParseContext context) throws IOException {
      // Here every case uses break, so the loop re-enters the switch with the new state until some
      // case yields a non-negative action.
      int action = -1;
      ParserState frame = context.frames[context.depth];
      frame.pending = false;
      while (action < 0) {
         switch (frame.state) {
            default:
               // Unknown states fall back to 0, which ends the record on the next pass.
               context.frames[context.depth].state = 0;
               break;
            case 0:
               // skip the eight bytes of the entry read by the parent
               context.frames[context.depth-1].stream.setPosition(context.frames[context.depth-1].position + 8L);
               // Returning 0 after the reposition ends this record's work.
               action = 0;
               break;
            case 1:
            case 2:
               // The value sits at an offset from the record two frames up: with that frame at
               // position 48 and childCount 16, the stream moves to 64 before the type code is
               // peeked.
               frame.stream.setPosition(context.frames[context.depth-2].position + context.frames[context.depth].childCount);
				frame.state = resolveType(context);
               break;
            case 3:
               frame.state = 0;
               // Every dispatch state sets state 0 before pushing, so exactly one child is pushed
               // and the next call finishes the record; the value pushFrame returns becomes the
               // action.
               action = context.pushFrame(13, context.transform.intShortProperty);
               break;
            case 4:
               frame.state = 0;
               action = context.pushFrame(14, context.transform.typeOffsetValue);
               break;
            case 5:
               frame.state = 0;
               action = context.pushFrame(15, context.transform.typeValueB);
               break;
            case 6:
               frame.state = 0;
               action = context.pushFrame(16, context.transform.typeValueC);
               break;
            case 7:
               frame.state = 0;
               action = context.pushFrame(17, context.transform.optionalBlobProperty);
               break;
            case 8:
               frame.state = 0;
               action = context.pushFrame(18, context.transform.prefixedStringRecord);
               break;
            case 9:
               frame.state = 0;
               action = context.pushFrame(19, context.transform.intShortRecord);
               break;
            case 10:
               frame.state = 0;
               action = context.pushFrame(20, context.transform.int64Property);
               break;
            case 11:
               frame.state = 0;
               action = context.pushFrame(21, context.transform.pairRecord);
               break;
            case 12:
               frame.state = 0;
               action = context.pushFrame(22, context.transform.sizedProperty);
               break;
            case 13:
               frame.state = 0;
               action = context.pushFrame(23, context.transform.signedShortArrayRecord);
               break;
            case 14:
               frame.state = 0;
               action = context.pushFrame(24, context.transform.intArrayProperty);
               break;
            case 15:
               frame.state = 0;
               action = context.pushFrame(25, context.transform.typeCountValueAlt);
               break;
            case 16:
               frame.state = 0;
               action = context.pushFrame(26, context.transform.longArrayRecord2);
               break;
            case 17:
               frame.state = 0;
               action = context.pushFrame(27, context.transform.typeCountAlt2);
               break;
            case 18:
               frame.state = 0;
               action = context.pushFrame(28, context.transform.typeCountAlt3);
               break;
            case 19:
               frame.state = 0;
               // Code 4108 leads here, so a ChildCountRecord list runs nested under this record.
               action = context.pushFrame(29, context.transform.childCountRecord);
               break;
            case 20:
               frame.state = 0;
               action = context.pushFrame(30, context.transform.flagPropertyValue);
               break;
            case 21:
               frame.state = 0;
               action = context.pushFrame(31, context.transform.intUnsignedShortRecord);
               break;
            case 22:
               frame.state = 0;
               action = context.pushFrame(32, context.transform.typeValueF);
               break;
            case 23:
               frame.state = 0;
               action = context.pushFrame(33, context.transform.longValueProperty);
               break;
            case 24:
               frame.state = 0;
               action = context.pushFrame(34, context.transform.intLongRecord);
               break;
            case 25:
               frame.state = 0;
               action = context.pushFrame(35, context.transform.byteArrayProperty);
               break;
            case 26:
               frame.state = 0;
               action = context.pushFrame(36, context.transform.unsignedShortArrayRecord);
               break;
            case 27:
               frame.state = 0;
               action = context.pushFrame(37, context.transform.repeatedRecord);
               break;
            case 28:
               frame.state = 0;
               action = context.pushFrame(38, context.transform.longArrayRecord);
               break;
            case 29:
               frame.state = 0;
               action = context.pushFrame(39, context.transform.typeCountSimple);
               break;
            case 30:
               frame.state = 0;
               action = context.pushFrame(40, context.transform.shortArrayRecord);
               break;
            case 31:
               frame.state = 0;
               action = context.pushFrame(41, context.transform.typeCountValueAlt5);
               break;
            case 32:
               frame.state = 0;
               action = context.pushFrame(42, context.transform.repeatRecord);
               break;
            case 33:
               frame.state = 0;
               action = context.pushFrame(43, context.transform.signatureChecker);
               break;
         }
      }
      return action;
   }

   public static boolean hasMore(ParentedTransform pt,
           RandomAccessReader stream) throws IOException {
       // Only compares position with size and does not move the stream: position 100 in a 100-byte
       // stream, or an empty stream, gives false.
       long p = stream.getPosition();
       long s = stream.getSize();
       if (p >= s) {
           return false;
       }
       return true;
   }

   // maps the property type code at the stream position to the next parser state
   private int resolveType(ParseContext context) throws IOException {
      int spare = 0;
      int spare1 = 0;
      // spare is 0, so the code is peeked at the current position, which is then restored so the
      // child handler reads from the same place.
      long position = context.frames[context.depth].stream.getPosition();
      context.frames[context.depth].stream.setPosition(position + spare);
      int type = context.frames[context.depth].stream.getInt();
      context.frames[context.depth].stream.setPosition(position);
      // Example: code 71 gives state 12, which pushes tag 22 with sizedProperty, and code 4108
      // gives state 19 and childCountRecord. ChildCountRecord's own table has neither code.
      switch (type) {
         case 64: return 10;
         case 65: return 11;
         case 4108: return 19;
         case 17: return 20;
         case 18: return 21;
         case 19: return 22;
         case 20: return 23;
         case 21: return 24;
         case 4107: return 30;
         case 4098: return 13;
         case 4101: return 16;
         case 4100: return 15;
         case 4099: return 14;
         case 11: return 9;
         case 31: return 8;
         case 30: return 7;
         case 5: return 6;
         case 4: return 5;
         case 3: return 4;
         case 2: return 3;
         case 71: return 12;
         case 4127: return 18;
         case 4126: return 17;
         case 4113: return 25;
         case 4114: return 26;
         case 4115: return 27;
         case 4116: return 28;
         case 4117: return 29;
         case 4160: return 31;
         case 4161: return 32;
      }
      // An unmatched code pushes signatureChecker only when bytes remain; otherwise the state is 0
      // and the record ends without a child.
      if (SignatureChecker.hasMore(context.transform, context.frames[context.depth].stream)) return 33;
      return 0;
   }
}
