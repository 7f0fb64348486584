/*
 * Reads and rewrites a four-byte record made of an unsigned short flags value and two unsigned
 * bytes. read saves the stream and offset before the reads, and writeData seeks back there and
 * writes the fields in the same order and widths. Unlike the plain records, process starts a
 * single child frame for a packedBits16 structure when the frame is in phase 1, 2 or 3, and
 * afterwards returns 0 from phase 0. register and unregister store the context and report the
 * record to the current owner by element index.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortByteRecord14
    implements Cloneable, DataWriter, Word8Record {

  
    final Word8Transform transform;
    public int flags;
    /**
     * Short fields hold unsigned bytes from 0 to 255; mode works the same way.
     */
    public short level;
    public short mode;
public ParseContext context;
    public RandomAccessReader stream;
    public long position;
    
    public ShortByteRecord14(Word8Transform transform) {
      super();
      this.transform = transform;
      
    }

    
    public ShortByteRecord14() {
      super();
      this.transform = null;
    }
  @Override
  public final void read(ParseContext context) throws IOException {
    try {
      this.stream = context.frames[context.depth].stream;
      // Saved before reading so writeData can seek back to this record's first byte.
      this.position = stream.getPosition();
            this.flags = stream.getUnsignedShort();
            this.level = stream.getUnsignedByte();
            this.mode = stream.getUnsignedByte();
          } catch(IOException e) {
              throw new TransformException(context.toString(), e);
            }
  }

  @Override
  public final void writeData() throws IOException {
    // The stream must also implement WritableStream, or the casts below throw.
    this.stream.setPosition(position);
    ((WritableStream) stream).putUnsignedShort(flags);
    ((WritableStream) stream).putUnsignedByte(level);
    ((WritableStream) stream).putUnsignedByte(mode);
  }

  @Override
  public final Object clone() {
    try {
      ShortByteRecord14 clone = (ShortByteRecord14) super.clone();
      // A shallow copy that shares the stream and offset, with the context cleared until it is
      // registered again.
      clone.context = null;
      return clone;
    } catch (CloneNotSupportedException exc) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void reset(ParseContext context) throws IOException {}

  @Override
  public final void register(ParseContext context) throws IOException {
    this.context = context;
    context.currentOwner.visitShortByteRecord14(context.frames[context.depth].elementIndex, this);
  }
  @Override
  public final void unregister(ParseContext context) throws IOException {
    this.context = context;
    context.currentOwner.endShortByteRecord14(context.frames[context.depth].elementIndex);
  }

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
          // The phase drops to 0 before the child begins, so on resumption the loop returns 0 and
          // only one child is started; a negative result also ends in phase 0 and returns 0.
          frame.phase = 0;
          r = context.beginFrame(193, context.transform.packedBits16);
        break;

      default:
        // An unexpected phase is reset to 0, and the next pass returns 0.
        context.frames[context.depth].phase = 0;
      }
    }
    return r;
  }

}
