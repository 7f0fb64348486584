/*
 * Reads one unsigned 32-bit value as the next IFD offset. In finish, it writes that value into the
 * frame one level above its own and sets that frame's hasOffset, which ByteOrderHandler.readOffset
 * checks before returning an offset. It has no child nodes, and enter and leave pass the handler
 * to the visitor.
 */
package net.solbero.transform.tiff;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

  public final class LongValueHandler implements Cloneable, TagHandler {

    final TiffTransform transform;
    public long nextIfdOffset;
    public TiffReadState context;
    public RandomAccessReader stream;
    public long position;

    @Override
    public final Object clone() {
      try {
        LongValueHandler clone = (LongValueHandler)super.clone();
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
        // The unsigned value is held in a long, so offsets above Integer.MAX_VALUE stay positive.
        // A value of 0 is what ends the IFD chain in ByteOrderHandler.
        this.nextIfdOffset = stream.getUnsignedInt();
      } catch (IOException io) {
        throw new TransformException(context.toString(), io);
      }
    }

    @Override
    public final void enter(TiffReadState context)
      throws IOException {
      this.context = context;
      
      context.visitor.writeNextIfdOffsetElement
        ( context.frames[context.depth].tagId, this
        );
    }

    @Override
    public final void leave(TiffReadState context)
      throws IOException {
      this.context = context;
      
      context.visitor.endNextIfdOffsetElement
        ( context.frames[context.depth].tagId
        );
    }

    @Override
    public final int next(TiffReadState context)
      throws IOException {
    
      // With no children, the node reports itself done at once.
      return 0;
    }

    // Hands the value read to the parent frame as its IFD offset.
    @Override
    public void finish(TiffReadState context)
      throws IOException {
      // This needs depth to be at least 1, since the target is the frame directly above.
      int ti = context.depth - 1;
      context.frames[ti].ifdOffset = nextIfdOffset;
      // Setting the flag lets readOffset return the value instead of throwing.
      context.frames[ti].hasOffset = true;
    }

    public LongValueHandler(TiffTransform transform) {
      super();
      this.transform = transform;
    }
    
    public LongValueHandler() {
      super();
      this.transform = null;
    }

  } // end class LongValueHandler
