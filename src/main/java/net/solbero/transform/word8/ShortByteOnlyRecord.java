/*
 * Reads and rewrites a fixed three-byte record made of an unsigned short id and an unsigned byte
 * kind. read remembers the stream and starting offset, so writeData can seek back and overwrite
 * those three bytes with the current field values in the same order and widths. The record starts
 * no child frames: process returns 0 and reset does nothing. register and unregister keep the
 * context and report to the current owner by element index.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortByteOnlyRecord
    implements Cloneable, DataWriter, Word8Record {

  
    final Word8Transform transform;
    public int id;
    /**
     * A short holds the unsigned byte's full range of 0 to 255.
     */
    public short kind;
public ParseContext context;
    public RandomAccessReader stream;
    public long position;
    
    public ShortByteOnlyRecord(Word8Transform transform) {
      super();
      this.transform = transform;
      
    }

    
    public ShortByteOnlyRecord() {
      super();
      this.transform = null;
    }
  @Override
  public final void read(ParseContext context) throws IOException {
    try {
      this.stream = context.frames[context.depth].stream;
      // Captured before the reads so writeData can seek back and overwrite exactly these three
      // bytes.
      this.position = stream.getPosition();
            this.id = stream.getUnsignedShort();
            this.kind = stream.getUnsignedByte();
          } catch(IOException e) {
              throw new TransformException(context.toString(), e);
            }
  }

  @Override
  public final void writeData() throws IOException {
    // Requires a stream that also implements WritableStream; otherwise the casts below throw.
    this.stream.setPosition(position);
    ((WritableStream) stream).putUnsignedShort(id);
    ((WritableStream) stream).putUnsignedByte(kind);
  }

  @Override
  public final Object clone() {
    try {
      ShortByteOnlyRecord clone = (ShortByteOnlyRecord) super.clone();
      // The copy shares the stream and position but has no context until it is registered again.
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
    context.currentOwner.visitShortByteOnlyRecord(context.frames[context.depth].elementIndex, this);
  }
  @Override
  public final void unregister(ParseContext context) throws IOException {
    this.context = context;
    context.currentOwner.endShortByteOnlyRecord(context.frames[context.depth].elementIndex);
  }

  @Override
  public final int process(ParseContext context) throws IOException {
    // No children, so 0 ends processing of this record right away.
    int r = 0;
    return r;
  }

}
