/*
 * Reads and rewrites a record made of one unsigned byte (flag), one unsigned short (count) and
 * exactly six unsigned bytes, taken from the stream of the cursor's current frame. read records
 * the stream and the offset where the record starts. writeData can then seek back there and
 * overwrite the same bytes in place, so the stream must also be a WritableStream. enter and exit
 * pass the frame's count to the cursor's handler. handle and finish do nothing for this record.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ByteArrayRecord4 implements Cloneable, DataWriter,
    RecordHandler {

  final Excel8Transform transform;

  public short flag;

  public int count;

  public int bytesBlock[];

  public RecordCursor context;

  public RandomAccessReader stream;

  public long startPosition;

  public ByteArrayRecord4(final Excel8Transform transform) {
    this.transform = transform;
  }

  public ByteArrayRecord4() {
    this.transform = null;
  }

  @Override
  public final void read(final RecordCursor c) throws IOException {
    try {
      this.stream = c.frames[c.depth].stream;
      // Captured before any field is read so that writeData returns to the exact first byte of the
      // record.
      this.startPosition = this.stream.getPosition();
      this.flag = this.stream.getUnsignedByte();
      this.count = (this.stream.getUnsignedShort());
      // The length is fixed at six here, but writeData writes as many entries as the array holds,
      // so replacing the array changes the written size.
      this.bytesBlock = new int[6];
      for (int i = 0; i < this.bytesBlock.length; i++) {
        this.bytesBlock[i] = ((int) this.stream.getUnsignedByte());
      }
    } catch (IOException e) {
      // Rewraps the failure with the cursor's description so the error shows where parsing
      // stopped.
      throw new TransformException(c.toString(), e);
    }
  }

  @Override
  public final void writeData() throws IOException {
    // Requires a prior read, which sets both stream and startPosition; fields are then written in
    // the same order read consumed them.
    this.stream.setPosition(this.startPosition);
    ((WritableStream) (this.stream))
        .putUnsignedByte(this.flag);
    ((WritableStream) (this.stream))
        .putUnsignedShort((this.count));
    for (int i = 0; i < this.bytesBlock.length; i++) {
      ((WritableStream) (this.stream))
          .putUnsignedByte(((short) this.bytesBlock[i]));
    }
  }

  @Override
  public final Object clone() {
    try {
      final ByteArrayRecord4 cl =
          ((ByteArrayRecord4) super.clone());
      // The copy is detached from the cursor, and bytesBlock is duplicated so edits to the copy
      // leave the original's bytes alone; the stream reference stays shared.
      cl.context = null;
      cl.bytesBlock = (this.bytesBlock == null) ? null :
          (this.bytesBlock.clone());
      return cl;
    } catch (final CloneNotSupportedException cnse) {
      // The class implements Cloneable, so super.clone has no reason to throw here.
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
    c.handler.endByteArrayRecord4((c.frames[c.depth].count));
  }

  @Override
  public final int handle(final RecordCursor c) throws IOException {
    return 0;
  }

  @Override
  public void finish(final RecordCursor c) throws IOException {
    
  }
}
