/*
 * Reads an unsigned 32-bit count and then an unsigned 32-bit offset, and writes them into the
 * frame one level deeper as valueCount and valueOffset2. next() seeks the stream to valueOffset2
 * and starts intArrayTag repeated valueCount times. hasMultipleValues is a static peek that
 * accepts a count above 1 without moving the reader. enter and leave pass the handler to the
 * visitor.
 */
package net.solbero.transform.tiff;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

  public final class LongArrayHandler implements Cloneable, TagHandler {

    final TiffTransform transform;
    public long count;
    public long offset;
    public TiffReadState context;
    public RandomAccessReader stream;
    public long position;

    @Override
    public final Object clone() {
      try {
        LongArrayHandler clone = (LongArrayHandler)super.clone();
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
        // The count and offset are read in that order, so the stream ends 8 bytes past where it
        // started.
        this.count = stream.getUnsignedInt();
        context.frames[context.depth + 1].valueCount = this.count;
        this.offset = stream.getUnsignedInt();
        // The children read from this offset, not from the bytes after the count, because next()
        // seeks here first.
        context.frames[context.depth + 1].valueOffset2 = this.offset;
      } catch (IOException io) {
        throw new TransformException(context.toString(), io);
      }
    }

    // Checks whether the unsigned count at the current position is above 1, without moving the reader.
    public static boolean hasMultipleValues(ParentedTransform source, RandomAccessReader reader)
      throws IOException {
      // The result starts true and is ANDed with the test, and a read failure makes it false. The
      // finally block restores the position either way. For example, a count of 1 gives false and
      // 2 gives true.
      boolean result = true;
      int a = 0;
      int b = 0;
      
      final long pos = reader.getPosition();
      try {
        reader.setPosition(pos + a);
        result = result & ( reader.getUnsignedInt() > 1 );
        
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
      
      context.visitor.writeLongArrayHandlerElement
        ( context.frames[context.depth].tagId, this
        );
    }

    @Override
    public final void leave(TiffReadState context)
      throws IOException {
      this.context = context;
      
      context.visitor.endLongArrayHandlerElement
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
            // An unsigned count above Integer.MAX_VALUE would turn negative when cast, so it is
            // rejected.
            if (context.frames[context.depth].valueCount > Integer.MAX_VALUE) {
              throw new TransformException("Value count out of range: " + context.frames[context.depth].valueCount);
            }
            // Moves the stream to the stored offset, so each repeated intArrayTag reads from
            // there.
            frame.stream.setPosition(context.frames[context.depth].valueOffset2);
            frame.step = 0;
            nextState = context.beginNodeWithCount
              ( 48
              , context.transform.intArrayTag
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

    public LongArrayHandler(TiffTransform transform) {
      super();
      this.transform = transform;
    }
    
    public LongArrayHandler() {
      super();
      this.transform = null;
    }

  } // end class LongArrayHandler
