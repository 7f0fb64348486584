/*
 * Reads, and later rewrites in place, a record of two unsigned 16-bit values, where the first sets
 * how many child entries follow. read saves the stream and byte offset, puts the first value into
 * the next frame's limit and clears this frame's pending flag. reset copies the second value into
 * extraCount and sets pending again. process runs a phase loop that starts one child frame per
 * entry until the counter reaches the limit, saving and restoring the frame's own counter around
 * that loop. writeData seeks back to the saved offset, so read must run before it.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class IntPairRecord3
    implements Cloneable, DataWriter, Word8Record {

  
    /**
     * Null when the no-argument constructor is used.
     */
    final Word8Transform transform;
    public int lineCount;
    public int extent;
public ParseContext context;
    public RandomAccessReader stream;
    public long position;
    
    public IntPairRecord3(Word8Transform transform) {
      super();
      this.transform = transform;
      
    }

    
    public IntPairRecord3() {
      super();
      this.transform = null;
    }
  @Override
  public final void read(ParseContext context) throws IOException {
    try {
      this.stream = context.frames[context.depth].stream;
      // The offset is captured before any bytes are consumed, so writeData can seek back and
      // overwrite exactly these four bytes.
      this.position = stream.getPosition();
            this.lineCount = stream.getUnsignedShort();
            // This writes into the frame one level deeper, so the frames array must already have a
            // slot at depth + 1.
            context.frames[context.depth+1].limit = this.lineCount;
            this.extent = stream.getUnsignedShort();
            context.frames[context.depth].pending = false;
          } catch(IOException e) {
              // Any read failure is rethrown as a TransformException carrying the context's
              // description.
              throw new TransformException(context.toString(), e);
            }
  }

  @Override
  public final void writeData() throws IOException {
    // The stream must also implement WritableStream, or the casts below throw ClassCastException;
    // the values are written in the same order and widths as read.
    this.stream.setPosition(position);
    ((WritableStream) stream).putUnsignedShort(lineCount);
    ((WritableStream) stream).putUnsignedShort(extent);
  }

  @Override
  public final Object clone() {
    try {
      IntPairRecord3 clone = (IntPairRecord3) super.clone();
      // The copy is shallow and shares the stream and position; its context is cleared, so it must
      // be registered again before it can report to an owner.
      clone.context = null;
      return clone;
    } catch (CloneNotSupportedException exc) {
      // Cannot be reached, since the class implements Cloneable.
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void reset(ParseContext context) throws IOException {
            // Loads extent into this frame's extraCount and marks it pending for the next pass.
            context.frames[context.depth-0].extraCount = extent;context.frames[context.depth-0].pending = true;
  }

  @Override
  public final void register(ParseContext context) throws IOException {
    this.context = context;
    context.currentOwner.visitIntPairRecord3(context.frames[context.depth].elementIndex, this);
  }
  @Override
  public final void unregister(ParseContext context) throws IOException {
    this.context = context;
    context.currentOwner.endIntPairRecord3(context.frames[context.depth].elementIndex);
  }

  // Starts one child frame per counted entry until the frame's limit is reached.
  @Override
  public final int process(ParseContext context) throws IOException {
    ParseFrame frame = context.frames[context.depth];
    int r = -1;
    frame.sideDirectionTransition = false;
            
    while (r < 0) {
      switch (frame.phase) {
      case 0:
        r = 0;
        break;
  
      case 1:
      case 2:
      case 3:
          // Phases 1 to 3 save the frame's counter and restart it at 0, then phase 5 checks the
          // limit before any child starts, so a limit of 0 starts no child.
          frame.savedCounter = frame.counter;
          frame.counter = 0;
          frame.phase = 5;
          break;

      case 4:
          // Phase 4 is where the loop resumes after a child finishes; it counts that entry and
          // falls through to the limit check.
          frame.counter++;
      case 5:
          // With a limit of 2, entries start at counter 0 and at counter 1, and when the counter
          // reaches 2 the saved counter is restored and phase 0 makes the loop return 0.
          if (frame.counter == context.frames[context.depth].limit) {
        	frame.counter = frame.savedCounter;
            frame.phase = 0;
          } else {
        	frame.phase = 4;
          	// A non-negative result from beginFrame ends the loop; a negative one keeps the loop
          	// running, and phase 4 then counts the entry at once.
          	r = context.beginFrame(81, context.transform.countedStringRecord);
          }
          break;

      default:
        // An unknown phase is reset to 0, so the next pass returns 0.
        context.frames[context.depth].phase = 0;
      }
    }
    return r;
  }

  /**
   * Returns true only while the stream's position is below its size, so false at or past the end.
   */
  public static boolean hasRemaining(ParentedTransform transform, RandomAccessReader stream) throws IOException {
    if (stream.getPosition() < stream.getSize())  return true;
    else return false;
  }

}
