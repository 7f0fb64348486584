/*
 * Reads an unsigned 32-bit count and writes it as valueCount into the frame one level deeper.
 * next() then starts arrayEntry as a repeated node using the valueCount of the current frame.
 * fitsInOffset is a static test that peeks the same count and accepts it when at most 4, leaving
 * the reader where it was. The visitor receives this handler between enter and leave.
 */
package net.solbero.transform.tiff;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

  public final class InlineValueHandler implements Cloneable, TagHandler {

    final TiffTransform transform;
    public long count;
    public TiffReadState context;
    public RandomAccessReader stream;
    public long position;

    @Override
    public final Object clone() {
      try {
        InlineValueHandler clone = (InlineValueHandler)super.clone();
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
        // The count goes to the frame at depth + 1. next() later reads valueCount from whichever
        // frame is current when it runs.
        context.frames[context.depth + 1].valueCount = this.count;
      } catch (IOException io) {
        throw new TransformException(context.toString(), io);
      }
    }

    // Checks whether the unsigned count at the current position is at most 4, without moving the reader.
    public static boolean fitsInOffset(ParentedTransform source, RandomAccessReader reader)
      throws IOException {
      // The result starts true and is ANDed with the test. A read failure makes it false, and the
      // finally block puts the position back in every case. For example, a count of 3 gives true
      // and 5 gives false.
      boolean result = true;
      int a = 0;
      int b = 0;
      
      final long pos = reader.getPosition();
      try {
        reader.setPosition(pos + a);
        result = result & ( reader.getUnsignedInt() <= 4 );
        
      } catch (IOException wrapMe) {
        result = false;
      } finally {
        reader.setPosition(pos);
      }
      return result;
    }

    @Override
    public final void enter(TiffReadState context)
      throws IOException {
      this.context = context;
      
      context.visitor.writeInlineValueElement
        ( context.frames[context.depth].tagId, this
        );
    }

    @Override
    public final void leave(TiffReadState context)
      throws IOException {
      this.context = context;
      
      context.visitor.endInlineValueElement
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
            // An unsigned 32-bit count can reach 4294967295, which is beyond int. Such a value is
            // rejected here rather than cast to a negative repeat count.
            if (context.frames[context.depth].valueCount > Integer.MAX_VALUE) {
              throw new TransformException("Value count out of range: " + context.frames[context.depth].valueCount);
            }
            // Step 0 is set before the repeated children start, so the next call to next() returns
            // 0.
            frame.step = 0;
            nextState = context.beginNodeWithCount
              ( 28
              , context.transform.arrayEntry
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

    public InlineValueHandler(TiffTransform transform) {
      super();
      this.transform = transform;
    }
    
    public InlineValueHandler() {
      super();
      this.transform = null;
    }

  } // end class InlineValueHandler
