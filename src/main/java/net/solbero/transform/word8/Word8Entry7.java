package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Comment reference table (PLCFandRef): count + 1 character positions, then one 30-byte ATRD per
 * comment: the author initials (a 16-bit length and nine UTF-16 units), the index of the author in
 * the author table, two unused words and the bookmark tag. The count comes from the frame length.
 */
public final class Word8Entry7 implements Cloneable, DataWriter, Word8Record {
  final Word8Transform transform;
  /** Number of comments. */
  public int count;
  /** Character positions of the comment marks, count + 1 values. */
  public long[] positions;
  /** Author initials of each comment. */
  public String[] initials;
  /** Raw initials: per comment the length and nine UTF-16 units. */
  public int[][] initialChars;
  /** Index of each comment's author in the author table. */
  public short[] authorIndex;
  /** Unused words kept for writing back. */
  public int[] bitsNotUsed;
  public int[] grfNotUsed;
  /** Tag of the bookmark that marks the commented range, -1 when none. */
  public int[] bookmarkTag;

  public ParseContext context;
  /** The stream the record was read from. */
  public RandomAccessReader stream;
  /** Start of the record in the stream, where writeData puts the fields back. */
  public long offset;

  public Word8Entry7(Word8Transform transform) {
    this.transform = transform;
  }

  public Word8Entry7() {
    this.transform = null;
  }

  @Override
  public final void read(ParseContext context) throws IOException {
    try {
      stream = context.frames[context.depth].stream;
      offset = stream.getPosition();
      // Each comment takes a 4-byte character position and a 30-byte ATRD, and one more position
      // closes the list. A frame length of 72 gives (72 - 4) / 34 = 2 comments and 3 positions.
      count = (context.frames[context.depth].codedValue - 4) / 34;
      // A frame length below 4 would give a negative count, so it is read as no comments.
      if (count < 0) {
        count = 0;
      }
      // The count comes from the stream, so it is bounded before any array is sized by it.
      if (count + 1 > 100000) {
        throw new TransformException("Attempted to allocate an array of " + (count + 1) + " items");
      }
      positions = new long[count + 1];
      for (int i = 0; i < positions.length; i++) {
        positions[i] = stream.getUnsignedInt();
      }
      initials = new String[count];
      // Each row holds the length word and then the nine initials units: 20 of the ATRD's 30
      // bytes.
      initialChars = new int[count][10];
      authorIndex = new short[count];
      bitsNotUsed = new int[count];
      grfNotUsed = new int[count];
      bookmarkTag = new int[count];
      for (int i = 0; i < count; i++) {
        for (int j = 0; j < 10; j++) {
          initialChars[i][j] = stream.getUnsignedShort();
        }
        StringBuilder text = new StringBuilder();
        // A stored length above 9 is cut to 9, so the string never runs into the author index.
        for (int j = 1; j <= Math.min(initialChars[i][0], 9); j++) {
          text.append((char) initialChars[i][j]);
        }
        initials[i] = text.toString();
        authorIndex[i] = stream.getShort();
        bitsNotUsed[i] = stream.getUnsignedShort();
        grfNotUsed[i] = stream.getUnsignedShort();
        bookmarkTag[i] = stream.getInt();
      }
    } catch (IOException ex) {
      throw new TransformException(context.toString(), ex);
    }
  }

  @Override
  public final void writeData() throws IOException {
    // Writes back at the offset read from, with the same field sizes, so the record keeps its
    // length. The initials go back from initialChars, not from initials.
    stream.setPosition(offset);
    for (int i = 0; i < positions.length; i++) {
      ((WritableStream) stream).putUnsignedInt(positions[i]);
    }
    for (int i = 0; i < count; i++) {
      for (int j = 0; j < 10; j++) {
        ((WritableStream) stream).putUnsignedShort(initialChars[i][j]);
      }
      ((WritableStream) stream).putShort(authorIndex[i]);
      ((WritableStream) stream).putUnsignedShort(bitsNotUsed[i]);
      ((WritableStream) stream).putUnsignedShort(grfNotUsed[i]);
      ((WritableStream) stream).putInt(bookmarkTag[i]);
    }
  }

  @Override
  public final Object clone() {
    try {
      // The arrays are copied, including each initials row, so edits to the copy leave this record
      // alone. The stream and transform stay shared.
      Word8Entry7 copy = (Word8Entry7) super.clone();
      copy.context = null;
      copy.positions = positions == null ? null : positions.clone();
      copy.initials = initials == null ? null : initials.clone();
      if (initialChars != null) {
        copy.initialChars = initialChars.clone();
        for (int i = 0; i < initialChars.length; i++) {
          copy.initialChars[i] = initialChars[i].clone();
        }
      }
      copy.authorIndex = authorIndex == null ? null : authorIndex.clone();
      copy.bitsNotUsed = bitsNotUsed == null ? null : bitsNotUsed.clone();
      copy.grfNotUsed = grfNotUsed == null ? null : grfNotUsed.clone();
      copy.bookmarkTag = bookmarkTag == null ? null : bookmarkTag.clone();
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
    // The context is kept before the owner is told, so the owner sees it already set.
    this.context = context;
    context.currentOwner.visitWord8Entry7(context.frames[context.depth].elementIndex, this);
  }

  @Override
  public final void unregister(ParseContext context) throws IOException {
    this.context = context;
    context.currentOwner.endWord8Entry7(context.frames[context.depth].elementIndex);
  }

  @Override
  public final int process(ParseContext context) throws IOException {
    return 0;
  }
}
