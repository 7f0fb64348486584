/*
 * Walks a chain of IFDs after an optional byte order node. next() is a step machine kept in
 * frame.step. detectByteOrder peeks the mark and picks step 4 or 5, which start a byte order
 * child, or step 6, which skips both. Step 6 starts offsetEntry. From step 8 the machine loops. It
 * seeks to each nonzero offset held by the parent ByteOrderHandler frame and starts an entry node
 * and then a next-offset node. A zero offset or one already in visitedOffsets stops the loop.
 * Offsets reach the parent through readOffset, which depends on hasOffset being set by a handler
 * such as LongValueHandler.finish.
 */
package net.solbero.transform.tiff;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

  public final class ByteOrderHandler implements Cloneable, TagHandler {
    // Peeks the byte order mark without moving the stream and picks the next step.
    private int detectByteOrder (TiffReadState context)
      throws IOException {
      final int bigEndian;
      final int littleEndian;

      bigEndian = 0;
      littleEndian = 0;

      // The position is saved so the peek can be undone, and whichever node runs next reads the
      // mark from the same place.
      final long pos
        = context.frames[context.depth].stream.getPosition();

      context.frames[context.depth].stream.setPosition(pos + littleEndian);
      final int le = context.frames[context.depth].stream.getUnsignedShort();
      context.frames[context.depth].stream.setPosition(pos);

      // An unsigned short of 19789 leads to step 5 and 18761 leads to step 4. Any other value
      // leads to step 6, which starts straight at the offset entry without a byte order child.
      switch (le) {
        case  19789: return  5; // "MM"
        case  18761: return  4; // "II"
        default: break; // unknown byte order
      } // end switch

      return 6;
      }

    @Override
    public final Object clone() {
      try {
        ByteOrderHandler clone = (ByteOrderHandler)super.clone();
        clone.context = null;
        return clone;
        
      } catch (CloneNotSupportedException cnse) {
        // The class implements Cloneable, so super.clone does not throw here.
        throw new Error("Can't happen???");
      }
    }
    
    /**
     * Returns the IFD offset stored in the given frame. It throws TransformException while that
     * frame's hasOffset is false, so a value must be stored first, as LongValueHandler.finish does
     * for the frame above its own.
     */
    public final long readOffset(TiffReadState context, int frameIndex)
      throws IOException {
      if (!context.frames[frameIndex].hasOffset) {
      throw new TransformException("Access to uninitialized bf:variable named ifdOffset.");
      }
      return context.frames[frameIndex].ifdOffset;
    }

    @Override
    public final void readValue(TiffReadState context)
      throws IOException {

      try {
        this.stream = context.frames[context.depth].stream;
        this.position = stream.getPosition();
        // Clears any offset from an earlier pass, so readOffset fails until a fresh value is
        // stored instead of returning an old one.
        context.frames[context.depth].hasOffset = false;
      } catch (IOException io) {
        // The IOException is wrapped with the read state's text so the failure names where it
        // happened.
        throw new TransformException(context.toString(), io);
      }
    }

    @Override
    public final void enter(TiffReadState context)
      throws IOException {
      this.context = context;
      
      context.visitor.writeOffsetElementZ
        ( context.frames[context.depth].tagId, this
        );
    }

    @Override
    public final void leave(TiffReadState context)
      throws IOException {
      this.context = context;
      
      context.visitor.endOffsetElementZ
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

      // Some steps only change frame.step: 1 to 3, 8, 9, 10 and a zero offset at 11. These leave
      // nextState negative, so the loop runs again. Step 0 yields 0 to report this node done.
      while (nextState < 0) {
        switch(frame.step) {
          case    0:
            nextState = 0;
            break;

          case    1:
          case    2:
          case    3:
            // The step returned by detectByteOrder is acted on in the next loop pass.
            frame.step = detectByteOrder(context);
            break;
          case    4:
            frame.step = 6;
            nextState = context.beginNode
              ( 2
              , context.transform.byteOrderFieldHandler
              );
            break;
          case    5:
            frame.step = 6;
            nextState = context.beginNode
              ( 3
              , context.transform.bigEndianShortCountEntry
              );
            break;
          case    6:
          case    7:
            frame.step = 8;
            nextState = context.beginNode
              ( 4
              , context.transform.offsetEntry
              );
            break;
          case    8:
            // The frame's count serves as the pass counter, so its old value is saved here and put
            // back on each exit. A new set per walk keeps offsets from an earlier walk from ending
            // this one.
            frame.savedMark = frame.count;
            frame.count = 0;
            visitedOffsets = new HashSet<Long>();
            frame.step = 10;
            break;
          // Steps 9 to 12 walk the IFD chain until the parent's offset is zero.
          case    9:
            // Counts one finished IFD, then falls through to step 10 to test the offset just
            // stored.
            frame.count++;
          case   10:
            // A zero offset ends the chain. Otherwise control falls through to step 11 with no
            // break.
            if (((ByteOrderHandler)context.frames[context.depth - 0 - 1].handler).readOffset(context, context.depth - 0 - 1) == 0) {
              frame.count = frame.savedMark;
              frame.step = 0;
              break; // end of loop
            }
          case   11:
            if (((ByteOrderHandler)context.frames[context.depth - 0 - 1].handler).readOffset(context, context.depth - 0 - 1) == 0) {
              frame.step = 12;
              break;
            } // end if
            // Set.add returns false for an offset seen before, which ends the walk. For example,
            // offsets 8, 200, 8 stop at the second 8 instead of looping forever.
            if (!visitedOffsets.add(Long.valueOf(((ByteOrderHandler)context.frames[context.depth - 0 - 1].handler).readOffset(context, context.depth - 0 - 1)))) {
              frame.count = frame.savedMark;
              frame.step = 0;
              break; // offset already visited
            }
            // Seeks to the next IFD before its entry node starts. Step 12 then follows to read
            // that IFD's next offset.
            frame.stream.setPosition
              ( ((ByteOrderHandler)context.frames[context.depth - 0 - 1].handler).readOffset(context, context.depth - 0 - 1) );
            frame.step = 12;
            nextState = context.beginNode
              ( 5
              , context.transform.shortRepeatTag
              );
            break;
          case   12:
            // Once the next-offset node finishes, step 9 counts the IFD and checks the new offset.
            frame.step = 9;
            nextState = context.beginNode
              ( 6
              , context.transform.longValueHandler
              );
            break;
          default:
            // Any unknown step is reset to 0, so the next pass reports the node done.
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

    public ByteOrderHandler(TiffTransform transform) {
      super();
      this.transform = transform;
    }
    
    public ByteOrderHandler() {
      super();
      this.transform = null;
    }
    final TiffTransform transform;
    public TiffReadState context;
    public RandomAccessReader stream;
    public long position;
    /**
     * Holds each IFD offset visited in the current walk, starting from step 8.
     */
    private Set<Long> visitedOffsets = new HashSet<Long>();

  } // end class ByteOrderHandler
