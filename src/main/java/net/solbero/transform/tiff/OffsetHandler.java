/*
 * Reads an unsigned 32-bit count and writes it as valueCount into the frame one level deeper.
 * next() starts unsignedIntArrayTag repeated that many times, reading from wherever the stream
 * already is. hasSingleValue is a static peek that accepts a count of 0 or 1 and always puts the
 * reader back. enter and leave pass the handler to the visitor.
 */
package net.solbero.transform.tiff;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

  public final class OffsetHandler implements Cloneable, TagHandler {

    final TiffTransform transform;
    public long count;
    public TiffReadState context;
    public RandomAccessReader stream;
    public long position;

    // Checks whether the unsigned count at the current position is at most 1, without moving the reader.
    public static boolean hasSingleValue(ParentedTransform source, RandomAccessReader reader)
      throws IOException {
      // The result starts true and is ANDed with the test, and a read failure makes it false. The
      // finally block restores the position in every case. For example, counts 0 and 1 give true
      // and 2 gives false.
      boolean result = true;
      int a = 0;
      int b = 0;
      
      final long pos = reader.getPosition();
      try {
        reader.setPosition(pos + a);
        result = result & ( reader.getUnsignedInt() <= 1 );
        
      } catch (IOException wrapMe) {
        result = false;
      } finally {
        reader.setPosition(pos);
      }
      return result;
    }

    @Override
    public final Object clone() {
      try {
        OffsetHandler clone = (OffsetHandler)super.clone();
        // The copy is shallow, and its context is cleared until enter or leave sets it.
        clone.context = null;
        return clone;
        
      } catch (CloneNotSupportedException cnse) {
        throw new Error("Can't happen???");
      }
    }
    
    @Override
    public final void readValue(TiffReadState context)
      throws IOException {

      try {
        this.stream = context.frames[context.depth].stream;
        this.position = stream.getPosition();
        this.count = stream.getUnsignedInt();
        // The count goes to the frame at depth + 1. Unlike LongArrayHandler, no offset is read, so
        // the children start at the current position.
        context.frames[context.depth + 1].valueCount = this.count;
      } catch (IOException io) {
        throw new TransformException(context.toString(), io);
      }
    }

    @Override
    public final void enter(TiffReadState context)
      throws IOException {
      this.context = context;
      
      context.visitor.writeOffsetHandlerElement
        ( context.frames[context.depth].tagId, this
        );
    }

    @Override
    public final void leave(TiffReadState context)
      throws IOException {
      this.context = context;
      
      context.visitor.endOffsetHandlerElement
        ( context.frames[context.depth].tagId
        );
    }

    @Override
    public final int next(TiffReadState context)
      throws IOException {
      final FieldState frame;
      int nextState;

      nextState = -1;
      frame = context.frames[context.depth];
      frame.done = false;

      while (nextState < 0) {
        switch(frame.step) {
          case    0:
            nextState = 0;
            break;

          case    3:
          case    2:
          case    1:
            // An unsigned count above Integer.MAX_VALUE would turn negative when cast to int, so
            // it is rejected.
            if (context.frames[context.depth].valueCount > Integer.MAX_VALUE) {
              throw new TransformException("Value count out of range: " + context.frames[context.depth].valueCount);
            }
            // Step 0 is set first, so the call after the repeated children finish returns 0.
            frame.step = 0;
            nextState = context.beginNodeWithCount
              ( 35
              , context.transform.unsignedIntArrayTag
              , (int)(context.frames[context.depth].valueCount)
              );
            break;
          default:
            // An unknown step becomes 0, so the next pass ends the node.
            context.frames[context.depth].step = 0;
            break;

        } // end switch
      } // end while

      return nextState;
    }

    @Override
    public void finish(TiffReadState context)
      throws IOException {

    }

    public OffsetHandler(TiffTransform transform) {
      super();
      this.transform = transform;
    }
    
    public OffsetHandler() {
      super();
      this.transform = null;
    }

  } // end class OffsetHandler
