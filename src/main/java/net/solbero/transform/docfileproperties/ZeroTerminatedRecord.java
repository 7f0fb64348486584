/*
 * Parses a record of two ints, count and size, like TypedRecord, and then pushes one list handler
 * chosen by the code page of the handler two frames up. Under UTF-16 it pushes countList, and
 * under any other code page it pushes countEntry. Either way it first seeks to that frame's
 * position plus this frame's childCount. State 0 then moves the parent's stream past its entry,
 * and writeData rewrites the two ints at the saved position. checkZeroInt tests for a zero int
 * without moving the stream.
 */
package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StringMapper;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.ParentedTransform;
import net.solbero.core.charmap.CharMaps;

public final class ZeroTerminatedRecord implements Cloneable, DataWriter, RecordHandler {

   public int count;
   public int size;

   public ParseContext context;
   public RandomAccessReader stream;
   public long position;
   StringMapper handler;

   final DocfilepropertiesTransform transform;

   public ZeroTerminatedRecord(DocfilepropertiesTransform parent) {
      this.transform = parent;
   }

   public ZeroTerminatedRecord() {
      this.transform = null;
   }

   @Override
   public final void read(ParseContext context) throws IOException {
      try {
         stream = context.frames[context.depth].stream;
         position = stream.getPosition();
         count = stream.getInt();
         
         // Same mapper choice as TypedRecord: summary names when guidRecord is present, then
         // PropertyNames.NAMES for formatIdSection, and custom names otherwise.
         handler = context.hasHandler(context.transform.guidRecord) ? SummaryPropertyNames.INSTANCE : context.hasHandler(context.transform.formatIdSection) ? PropertyNames.NAMES : CustomPropertyNames.INSTANCE;


         size = stream.getInt();
         // size goes to the child frame; this frame's own childCount, set by the record above, is
         // used as a byte offset in advance.
         context.frames[context.depth+1].childCount = size;
      } catch (IOException e) {
          throw new TransformException(context.toString(), e);
      }
   }

   @Override
   public final void writeData() throws IOException {
       stream.setPosition(position);
       ((WritableStream)stream).putInt(count);
       ((WritableStream)stream).putInt(size);
   }

   @Override
   public final Object clone() {
       try {
           ZeroTerminatedRecord c = (ZeroTerminatedRecord) super.clone();
           // The clone shares stream and position with the original; only context is cleared.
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
       // No null check here, so context.listener must be set.
       context.listener.onValue(context.frames[context.depth].tag, this);
   }

   @Override
   public final void end(ParseContext context) throws IOException {
       this.context = context;
       context.listener.onEndZeroTerminatedRecord(context.frames[context.depth].tag);
   }

   @Override
   public final int advance(ParseContext context) throws IOException {
      int action = -1;
      ParserState frame = context.frames[context.depth];
      frame.pending = false;
      while (action < 0) {
         switch (frame.state) {
            default:
               context.frames[context.depth].state = 0;
               break;
            case 0:
               // skip the eight bytes of the entry read by the parent
               context.frames[context.depth-1].stream.setPosition(context.frames[context.depth-1].position + 8L);
               action = 0;
               break;
            case 1:
            case 2:
            case 3:
				// frames[depth-2].handler must be a CodePageProperty2. Under UTF-16 this state
				// pushes nothing and leaves the push to state 4, so exactly one of the two
				// handlers runs.
				if (((CodePageProperty2)context.frames[context.depth-2].handler).getCodePage(context, context.depth-2) == CharMaps.UNICODE_UTF16 ) {
                frame.state = 4;
				}
				else
				{
					frame.stream.setPosition(context.frames[context.depth-2].position + context.frames[context.depth].childCount);
					frame.state = 4;
					// Both pushes use tag 12; only the handler differs. If pushFrame returns a
					// negative action, the loop goes on into state 4, which then only sets state
					// 0.
					action = context.pushFrame(12, context.transform.countEntry);
				}
               break;
            case 4:
				// Mirror of the test above: a non-UTF-16 record already pushed countEntry, so it
				// only moves to state 0 here.
				if (((CodePageProperty2)context.frames[context.depth-2].handler).getCodePage(context, context.depth-2) != CharMaps.UNICODE_UTF16 ) {
					frame.state = 0;
				}
				else
				{
					frame.stream.setPosition(context.frames[context.depth-2].position + context.frames[context.depth].childCount);
					frame.state = 0;
					// For a UTF-16 code page the stream is first moved to the frame two up plus
					// childCount, for example 32 + 8 = 40, and then countList is pushed.
					action = context.pushFrame(12, context.transform.countList);
				}
               break;

         }
      }
      return action;
   }

   public static boolean checkZeroInt(ParentedTransform transform,
           RandomAccessReader stream) throws IOException {
       // The position is saved so the finally block can restore it on every path, including a
       // failed read.
       long p = stream.getPosition();
       try {
           int spare = 0;
           int spare1 = 0;
           stream.setPosition(p + spare);
           // spare is 0, so the int tested is the one at the current position.
           if (stream.getInt() == 0) {
               return true;
           }
       } catch (IOException e) {
           // A read failure, such as reading past the end, counts as not zero instead of
           // propagating.
           return false;
       } finally {
           stream.setPosition(p);
       }
       return false;
   }
}
