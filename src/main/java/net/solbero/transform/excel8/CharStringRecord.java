/*
 * Parses a string-bearing record: an index, a declared length, a character count and an encoding
 * byte, then text in one of two encodings, then every remaining byte up to length + 4 kept raw.
 * The declared length is also stored on the child frame, where handle uses it to move the parent
 * stream past the whole record. writeData seeks back to the start and rewrites the fields in the
 * order read consumed them. enter and exit notify the cursor's handler with the frame's count.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

public final class CharStringRecord implements Cloneable, DataWriter,
    RecordHandler {

  final Excel8Transform transform;

  public short encoding;

  public int count;

  public int length;

  public int index;

  public EncodedString wideText;

  public boolean hasWide;

  public EncodedString compressedText;

  public boolean hasCompressed;

  public int trailingBytes[];

  public RecordCursor context;

  public RandomAccessReader stream;

  public long startPosition;

  public CharStringRecord(final Excel8Transform transform) {
    this.transform = transform;
  }

  public CharStringRecord() {
    this.transform = null;
  }

  @Override
  public final void read(final RecordCursor c) throws IOException {
    try {
      this.stream = c.frames[c.depth].stream;
      this.startPosition = this.stream.getPosition();
      this.index = (this.stream.getUnsignedShort());
      this.length = (this.stream.getUnsignedShort());
      // Passes the declared length down to the next frame so handle can later skip the parent past
      // length + 4 bytes.
      c.frames[c.depth + 1].length = this.length;
      this.count = (this.stream.getUnsignedShort());
      this.encoding = this.stream.getUnsignedByte();
      // Encoding 0 selects one byte per character in code page 1252, and encoding 1 selects two
      // bytes per character in UTF-16. Any other value leaves both has flags false, so no text is
      // written back.
      if (this.encoding == 0) {
        this.compressedText = new EncodedString(this.stream,
            this.stream.getPosition(), this.count,
            1, CharMaps.CODEPAGE_1252);
        this.hasCompressed = true;
      } else {
        this.hasCompressed = false;
      }
      if (this.encoding == 1) {
        this.wideText = new EncodedString(this.stream,
            this.stream.getPosition(), this.count,
            2, CharMaps.UNICODE_UTF16);
        this.hasWide = true;
      } else {
        this.hasWide = false;
      }
      // The trailing size is length + 4 minus the bytes already consumed since the frame's
      // position. For example, length 20, frame position 100 and stream at 111 give 24 - 11 = 13
      // trailing bytes. A size over 100000 is rejected before allocating.
      if (
          (((long) (this.length)) + 4L) -
          (c.frames[c.depth].stream.getPosition() -
          c.frames[c.depth].position) >
          100000L) {
        throw new TransformException(
            "Attempted to allocate an array of " +
            ((this.length) + 4 -
            (c.frames[c.depth].stream.getPosition() -
            c.frames[c.depth].position)) +
            " items. The limit is " + 100000 + " items");
      }
      this.trailingBytes = new int[
          (int) ((((long) (this.length)) + 4L) -
          (c.frames[c.depth].stream.getPosition() -
          c.frames[c.depth].position))];
      for (int i = 0; i < this.trailingBytes.length; i++) {
        this.trailingBytes[i] = ((int) this.stream.getUnsignedByte());
      }
    } catch (IOException e) {
      throw new TransformException(c.toString(), e);
    }
  }

  @Override
  public final void writeData() throws IOException {
    this.stream.setPosition(this.startPosition);
    ((WritableStream) (this.stream))
        .putUnsignedShort((this.index));
    ((WritableStream) (this.stream))
        .putUnsignedShort((this.length));
    ((WritableStream) (this.stream))
        .putUnsignedShort((this.count));
    ((WritableStream) (this.stream))
        .putUnsignedByte(this.encoding);
    // Writes only the text variant that read marked present, keeping the byte order identical to
    // the parsed layout.
    if (this.hasCompressed) {
      this.compressedText.write((WritableStream) this.stream);
    }
    if (this.hasWide) {
      this.wideText.write((WritableStream) this.stream);
    }
    for (int i = 0; i < this.trailingBytes.length; i++) {
      ((WritableStream) (this.stream))
          .putUnsignedByte(((short) this.trailingBytes[i]));
    }
  }

  @Override
  public final Object clone() {
    try {
      final CharStringRecord cl =
          ((CharStringRecord) super.clone());
      cl.context = null;
      cl.trailingBytes = (this.trailingBytes == null) ? null :
          (this.trailingBytes.clone());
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
    c.handler.endCharStringRecord((c.frames[c.depth].count));
  }

  @Override
  public final int handle(final RecordCursor c) throws IOException {
    // Seeks the parent stream to the parent position plus length + 4, for example 200 + 20 + 4 =
    // 224. This ends the record by its declared size regardless of how many bytes were parsed.
    c.frames[c.depth - 1].stream.setPosition(((
        c.frames[c.depth - 1].position +
        (c.frames[c.depth].length + 4))));
    return 0;
  }

  @Override
  public void finish(final RecordCursor c) throws IOException {
    
  }
}
