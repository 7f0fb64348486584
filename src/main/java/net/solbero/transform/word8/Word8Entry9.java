package net.solbero.transform.word8;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Comment authors (GrpXstAtnOwners): strings of a 16-bit length and that many UTF-16 units, one
 * after the other until the frame length is used up.
 */
public final class Word8Entry9 implements Cloneable, DataWriter, Word8Record {
  final Word8Transform transform;
  /** The author names, in the order the comments' author indexes refer to them. */
  public String[] owners;

  public ParseContext context;
  /** The stream the record was read from. */
  public RandomAccessReader stream;
  /** Start of the record in the stream, where writeData puts the strings back. */
  public long offset;

  public Word8Entry9(Word8Transform transform) {
    this.transform = transform;
  }

  public Word8Entry9() {
    this.transform = null;
  }

  @Override
  public final void read(ParseContext context) throws IOException {
    try {
      stream = context.frames[context.depth].stream;
      offset = stream.getPosition();
      // A negative frame length is read as an empty table.
      long end = offset + Math.max(0, context.frames[context.depth].codedValue);
      List<String> names = new ArrayList<String>();
      // A name needs at least its 2-byte length. A single trailing byte is left unread.
      while (stream.getPosition() + 2 <= end) {
        int length = stream.getUnsignedShort();
        // 2L keeps a large length from overflowing int. A length of 5 needs 10 more bytes before
        // the end.
        if (stream.getPosition() + 2L * length > end) {
          throw new TransformException("Author name runs past the end of the table");
        }
        StringBuilder text = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
          text.append(stream.getChar());
        }
        names.add(text.toString());
      }
      owners = names.toArray(new String[names.size()]);
    } catch (IOException ex) {
      throw new TransformException(context.toString(), ex);
    }
  }

  @Override
  public final void writeData() throws IOException {
    // The bytes written match the bytes read only while each name keeps its length. A longer name
    // runs past the table.
    stream.setPosition(offset);
    for (String owner : owners) {
      ((WritableStream) stream).putUnsignedShort(owner.length());
      for (int i = 0; i < owner.length(); i++) {
        ((WritableStream) stream).putChar(owner.charAt(i));
      }
    }
  }

  @Override
  public final Object clone() {
    try {
      Word8Entry9 copy = (Word8Entry9) super.clone();
      copy.context = null;
      // The array is copied, so replacing a name in the copy leaves this record alone.
      copy.owners = owners == null ? null : owners.clone();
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
    context.currentOwner.visitWord8Entry9(context.frames[context.depth].elementIndex, this);
  }

  @Override
  public final void unregister(ParseContext context) throws IOException {
    this.context = context;
    context.currentOwner.endWord8Entry9(context.frames[context.depth].elementIndex);
  }

  @Override
  public final int process(ParseContext context) throws IOException {
    return 0;
  }
}
