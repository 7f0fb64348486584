/*
 * Reads and rewrites a record with an unsigned short ixfe, an unsigned short length, a one-byte
 * count and then count raw bytes, taken from the current frame's stream. The length is copied to
 * the next frame, where handle uses it to position the parent stream just past the record.
 * writeData seeks back to startPosition and writes the fields again in read order through the
 * WritableStream view. enter and exit pass the frame's count to the cursor's handler, and finish
 * does nothing.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class CountedByteArrayRecord2 implements Cloneable, DataWriter,
    RecordHandler {

  final Excel8Transform transform;

  public int ixfe;

  public int length;

  public short count;

  public int bytesBlock[];

  public RecordCursor context;

  public RandomAccessReader stream;

  public long startPosition;

  public CountedByteArrayRecord2(final Excel8Transform transform) {
    this.transform = transform;
  }

  public CountedByteArrayRecord2() {
    this.transform = null;
  }

  @Override
  public final void read(final RecordCursor c) throws IOException {
    try {
      this.stream = c.frames[c.depth].stream;
      this.startPosition = this.stream.getPosition();
      this.ixfe = (this.stream.getUnsignedShort());
      this.length = (this.stream.getUnsignedShort());
      // Hands the declared length to the child frame so handle can skip the parent past length + 4
      // bytes.
      c.frames[c.depth + 1].length = this.length;
      this.count = this.stream.getUnsignedByte();
      // Guards the array allocation below against sizes over 100000 entries.
      if (this.count > 100000) {
        throw new TransformException(
            "Attempted to allocate an array of " +
            (this.count) +
            " items. The limit is " + 100000 + " items");
      }
      // The byte count decides how many bytes follow; for example, a count of 3 reads three bytes.
      // writeData emits count and then the array's actual length, so changing one without the
      // other makes the two disagree.
      this.bytesBlock = new int[(int) this.count];
      for (int i = 0; i < this.bytesBlock.length; i++) {
        this.bytesBlock[i] = ((int) this.stream.getUnsignedByte());
      }
    } catch (IOException e) {
      // Attaches the cursor's description to the I/O failure.
      throw new TransformException(c.toString(), e);
    }
  }

  @Override
  public final void writeData() throws IOException {
    // Requires read to have run so stream and startPosition are set.
    this.stream.setPosition(this.startPosition);
    ((WritableStream) (this.stream))
        .putUnsignedShort((this.ixfe));
    ((WritableStream) (this.stream))
        .putUnsignedShort((this.length));
    ((WritableStream) (this.stream))
        .putUnsignedByte(this.count);
    for (int i = 0; i < this.bytesBlock.length; i++) {
      ((WritableStream) (this.stream))
          .putUnsignedByte(((short) this.bytesBlock[i]));
    }
  }

  @Override
  public final Object clone() {
    try {
      final CountedByteArrayRecord2 cl =
          ((CountedByteArrayRecord2) super.clone());
      cl.context = null;
      // bytesBlock is duplicated so the copy's bytes can change independently, while context is
      // dropped.
      cl.bytesBlock = (this.bytesBlock == null) ? null :
          (this.bytesBlock.clone());
      return cl;
    } catch (final CloneNotSupportedException cnse) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public final void enter(final RecordCursor c) throws IOException {
    this.context = c;
    c.handler.handle((c.frames[c.depth].count), this);
  }

  @Override
  public final void exit(final RecordCursor c) throws IOException {
    this.context = c;
    c.handler.endCountedByteArrayRecord2((c.frames[c.depth].count));
  }

  @Override
  public final int handle(final RecordCursor c) throws IOException {
    // Moves the parent stream to its recorded position + length + 4. For example, parent position
    // 50 and length 10 put it at 64, whatever the record's own reads consumed.
    c.frames[c.depth - 1].stream.setPosition(((
        c.frames[c.depth - 1].position +
        (c.frames[c.depth].length + 4))));
    return 0;
  }

  @Override
  public void finish(final RecordCursor c) throws IOException {
    
  }
}
