/*
 * Reads one unsigned short as its value, then picks one child node by peeking ahead. From step 1
 * or 2, next() calls chooseType. chooseType returns step 3 when ShortRangeTag.matches accepts the
 * stream, otherwise step 4 when LongPairHandler.isValidOffset does, otherwise 0. Step 3 starts
 * shortRangeTag and step 4 starts longPairHandler. Both set step 0 first, so the following call to
 * next() reports the node finished. enter and leave pass the handler to the visitor under the
 * frame's tag id.
 */
package net.solbero.transform.tiff;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

  public final class EndianChoiceHandler implements Cloneable, TagHandler {

    final TiffTransform transform;
    public int type;
    public RandomAccessReader stream;
    public long position;
    public TiffReadState context;

    private int chooseType(TiffReadState context) throws IOException {
      final int type;

      type = 0;

      // ShortRangeTag is tested first, so when both tests accept the stream the short range node
      // is chosen.
      if (ShortRangeTag.matches(context.transform, context.frames[context.depth].stream)) { return 3; }
      if (LongPairHandler.isValidOffset(context.transform, context.frames[context.depth].stream)) { return 4; }
      // 0 means no child; next() then returns 0 on its following pass.
      return type;
      }

    @Override
    public final Object clone() {
      try {
        EndianChoiceHandler clone = (EndianChoiceHandler)super.clone();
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
        // Reads two bytes as an unsigned short, moving the stream past them. The value stays in
        // type on this handler, which enter gives to the visitor.
        this.type = stream.getUnsignedShort();
      } catch (IOException io) {
        throw new TransformException(context.toString(), io);
      }
    }

    @Override
    public final void enter(TiffReadState context)
      throws IOException {
      this.context = context;
      
      context.visitor.writeChoiceElement
        ( context.frames[context.depth].tagId, this
        );
    }

    @Override
    public final void leave(TiffReadState context)
      throws IOException {
      this.context = context;
      
      context.visitor.endChoiceElement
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

          case    4:
            // Step 0 is set before starting the child, so the call after the child ends reports
            // this node done.
            frame.step = 0;
            nextState = context.beginNode
              ( 31
              , context.transform.longPairHandler
              );
            break;
          case    3:
            frame.step = 0;
            nextState = context.beginNode
              ( 30
              , context.transform.shortRangeTag
              );
            break;
          case    2:
          case    1:
            frame.step = chooseType(context);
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

    public EndianChoiceHandler(TiffTransform transform) {
      super();
      this.transform = transform;
    }
    
    public EndianChoiceHandler() {
      super();
      this.transform = null;
    }

  } // end class EndianChoiceHandler
