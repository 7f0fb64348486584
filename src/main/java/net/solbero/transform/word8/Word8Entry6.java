package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Font entry (FFN) of the font table: total size less one, the pitch/TrueType/family bits, the
 * weight, the character set, the offset of the alternate name, the PANOSE and font signature
 * bytes, then the zero-terminated UTF-16 name (and alternate name) filling the rest of the entry.
 */
public final class Word8Entry6 implements Cloneable, DataWriter, Word8Record {
  final Word8Transform transform;
  /** size of the entry less one */
  public short cbFfnM1;
  /** prq 2 bits, fTrueType 1 bit, ff 3 bits, low bits first */
  public short bits;
  /** font weight */
  public short wWeight;
  /** character set */
  public short chs;
  /** index of the alternate name in the name characters */
  public short ixchSzAlt;
  /** PANOSE classification */
  public short[] panose;
  /** font signature */
  public short[] fs;
  /** UTF-16 units of the name and alternate name */
  public int[] nameChars;
  /** The font name: the name characters up to the first zero. */
  public String name;

  public ParseContext context;
  /** The stream the record was read from. */
  public RandomAccessReader stream;
  /** Start of the record in the stream, where writeData puts the fields back. */
  public long offset;

  public Word8Entry6(Word8Transform transform) {
    this.transform = transform;
  }

  public Word8Entry6() {
    this.transform = null;
  }

  @Override
  public final void read(ParseContext context) throws IOException {
    try {
      stream = context.frames[context.depth].stream;
      offset = stream.getPosition();
      cbFfnM1 = stream.getUnsignedByte();
      bits = stream.getUnsignedByte();
      wWeight = stream.getShort();
      chs = stream.getUnsignedByte();
      ixchSzAlt = stream.getUnsignedByte();
      panose = new short[10];
      for (int i = 0; i < panose.length; i++) {
        panose[i] = stream.getUnsignedByte();
      }
      fs = new short[24];
      for (int i = 0; i < fs.length; i++) {
        fs[i] = stream.getUnsignedByte();
      }
      // The fixed part is 40 bytes (1+1+2+1+1+10+24), and the rest of the cbFfnM1 + 1 byte entry
      // is UTF-16 name units. For example, cbFfnM1 = 61 gives (62 - 40) / 2 = 11 units. An odd
      // leftover byte is dropped, and entries under 40 bytes give an empty array.
      nameChars = new int[Math.max(0, (cbFfnM1 + 1 - 40) / 2)];
      for (int i = 0; i < nameChars.length; i++) {
        nameChars[i] = stream.getUnsignedShort();
      }
      StringBuilder text = new StringBuilder();
      // Stops at the first zero unit or the end of the array, so the alternate name after the zero
      // stays only in nameChars.
      for (int i = 0; i < nameChars.length && nameChars[i] != 0; i++) {
        // Each UTF-16 unit becomes one char; a surrogate pair stays as two chars.
        text.append((char) nameChars[i]);
      }
      name = text.toString();
    } catch (IOException ex) {
      throw new TransformException(context.toString(), ex);
    }
  }

  @Override
  public final void writeData() throws IOException {
    stream.setPosition(offset);
    ((WritableStream) stream).putUnsignedByte(cbFfnM1);
    ((WritableStream) stream).putUnsignedByte(bits);
    ((WritableStream) stream).putShort(wWeight);
    ((WritableStream) stream).putUnsignedByte(chs);
    ((WritableStream) stream).putUnsignedByte(ixchSzAlt);
    for (int i = 0; i < panose.length; i++) {
      ((WritableStream) stream).putUnsignedByte(panose[i]);
    }
    for (int i = 0; i < fs.length; i++) {
      ((WritableStream) stream).putUnsignedByte(fs[i]);
    }
    // Writes nameChars, not name, so edits to name are not stored; changing any array length
    // changes the bytes written from offset.
    for (int i = 0; i < nameChars.length; i++) {
      ((WritableStream) stream).putUnsignedShort(nameChars[i]);
    }
  }

  @Override
  public final Object clone() {
    try {
      Word8Entry6 copy = (Word8Entry6) super.clone();
      copy.context = null;
      // The arrays are copied so edits on the copy do not reach this record; stream and offset are
      // still shared.
      copy.panose = panose == null ? null : panose.clone();
      copy.fs = fs == null ? null : fs.clone();
      copy.nameChars = nameChars == null ? null : nameChars.clone();
      return copy;
    } catch (CloneNotSupportedException ex) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void reset(ParseContext context) throws IOException {
  }

  @Override
  public final void register(ParseContext context) throws IOException {
    this.context = context;
    context.currentOwner.visitWord8Entry6(context.frames[context.depth].elementIndex, this);
  }

  @Override
  public final void unregister(ParseContext context) throws IOException {
    this.context = context;
    context.currentOwner.endWord8Entry6(context.frames[context.depth].elementIndex);
  }

  @Override
  public final int process(ParseContext context) throws IOException {
    return 0;
  }
}
