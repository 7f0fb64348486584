/*
 * Reads and rewrites a fixed six-byte record: an unsigned short, two unsigned bytes and another
 * unsigned short. read stores the stream and starting offset and then fills the fields in that
 * order. writeData seeks back to that offset and writes the public fields with the same order and
 * widths, so edits overwrite the original bytes. The record has no children: process returns 0 at
 * once and reset does nothing. register and unregister store the context and report to the
 * context's current owner under the frame's element index.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortByteIntRecord
    implements Cloneable, DataWriter, Word8Record {

  
    final Word8Transform transform;
    public int id;
    /**
     * Declared short so that an unsigned byte from 0 to 255 fits without going negative; level
     * works the same way.
     */
    public short kind;
    public short level;
    public int extra;
public ParseContext context;
    public RandomAccessReader stream;
    public long position;
    
    public ShortByteIntRecord(Word8Transform transform) {
      super();
      this.transform = transform;
      
    }

    
    public ShortByteIntRecord() {
      super();
      this.transform = null;
    }
  @Override
  public final void read(ParseContext context) throws IOException {
    try {
      this.stream = context.frames[context.depth].stream;
      // Saved before reading so writeData can return to the first byte of the record.
      this.position = stream.getPosition();
            this.id = stream.getUnsignedShort();
            this.kind = stream.getUnsignedByte();
            this.level = stream.getUnsignedByte();
            this.extra = stream.getUnsignedShort();
      } catch(IOException e) {
              // A failed read surfaces as a TransformException built from the context's
              // description.
              throw new TransformException(context.toString(), e);
            }
  }

  @Override
  public final void writeData() throws IOException {
    // The stream must also implement WritableStream, or the casts below fail.
    this.stream.setPosition(position);
    ((WritableStream) stream).putUnsignedShort(id);
    ((WritableStream) stream).putUnsignedByte(kind);
    ((WritableStream) stream).putUnsignedByte(level);
    ((WritableStream) stream).putUnsignedShort(extra);
  }

  @Override
  public final Object clone() {
    try {
      ShortByteIntRecord clone = (ShortByteIntRecord) super.clone();
      // The copy shares the stream and offset; only the context is cleared.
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
    context.currentOwner.visitShortByteIntRecord(context.frames[context.depth].elementIndex, this);
  }
  @Override
  public final void unregister(ParseContext context) throws IOException {
    this.context = context;
    context.currentOwner.endShortByteIntRecord(context.frames[context.depth].elementIndex);
  }

  @Override
  public final int process(ParseContext context) throws IOException {
    // Returning 0 at once means no child frames are ever started for this record.
    int r = 0;
    return r;
  }

}
