/*
 * Reads one unsigned short into type and then starts a single offsetPairTag2 child. next() moves
 * from any of steps 1 to 3 to that child and sets step 0, so the following call reports the node
 * done. enter and leave pass this handler, with its type and position, to the visitor under the
 * frame's tag id.
 */
package net.solbero.transform.tiff;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

  public final class ShortTagReader implements Cloneable, TagHandler {

    final TiffTransform transform;
    public int type;
    public RandomAccessReader stream;
    public long position;
    public TiffReadState context;

    @Override
    public final Object clone() {
      try {
        ShortTagReader clone = (ShortTagReader)super.clone();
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
        // Reading the short moves the stream two bytes on, so the child starts after it.
        this.type = stream.getUnsignedShort();
      } catch (IOException io) {
        throw new TransformException(context.toString(), io);
      }
    }

    @Override
    public final void enter(TiffReadState context)
      throws IOException {
      this.context = context;
      
      context.visitor.writeShortTagReaderElement
        ( context.frames[context.depth].tagId, this
        );
    }

    @Override
    public final void leave(TiffReadState context)
      throws IOException {
      this.context = context;
      
      context.visitor.endShortTagReaderElement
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
            // Step 0 is set before the child starts, so the call after it returns 0.
            frame.step = 0;
            nextState = context.beginNode
              ( 36
              , context.transform.offsetPairTag2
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

    public ShortTagReader(TiffTransform transform) {
      super();
      this.transform = transform;
    }
    
    public ShortTagReader() {
      super();
      this.transform = null;
    }

  } // end class ShortTagReader
