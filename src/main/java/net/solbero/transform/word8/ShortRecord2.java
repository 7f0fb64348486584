/*
 * Holds one unsigned short read from the current frame's stream and written back at the same
 * offset. It also offers a static check for a fixed two-byte signature at the stream's current
 * position. read must precede writeData because it sets stream and offset. register and unregister
 * report the record to the context's current owner, and process returns 0.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortRecord2 implements Cloneable, DataWriter, Word8Record {
  @Override
  public final void read(final ParseContext context) throws IOException {
    try {
      stream = context.frames[context.depth].stream;
      offset = stream.getPosition();
      // Stored in an int so that the full 0-65535 range stays non-negative.
      value = stream.getUnsignedShort(); // us
    } catch (IOException e) {
      throw new TransformException(context.toString(), e);
    }
  }

  @Override
  public final void writeData() throws IOException {
    // Overwrites the two bytes read earlier; the reader must also be a WritableStream.
    stream.setPosition(offset);
    ((WritableStream)stream).putUnsignedShort(value);
  }

  @Override
  public final Object clone() {
    try {
      // The copy keeps stream and offset; only context is cleared.
      final ShortRecord2 clone = (ShortRecord2) super.clone();
      clone.context = null;
      return clone;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void reset(final ParseContext context) throws IOException {
  }

  @Override
  public final void register(final ParseContext context) throws IOException {
    this.context = context;
    context.currentOwner.visitShortRecord2(
        context.frames[context.depth].elementIndex,
        this
        );
  }

  @Override
  public final void unregister(final ParseContext context) throws IOException {
    this.context = context;
    context.currentOwner.endShortRecord2(
        context.frames[context.depth].elementIndex
        );
  }

  @Override
  public final int process(final ParseContext context) throws IOException {
    return 0;
  }

  /**
    Verify a magic signature.
    */
  public static boolean isSignatureValid(ParentedTransform transform, RandomAccessReader stream) throws IOException {
    // Saved so that the finally block can restore it, whatever the outcome of the check.
    long pos = stream.getPosition();
    try {
      boolean valid= true;
      stream.setPosition(pos + 0);
      // Reads one unsigned short at the saved position; any value other than the constant makes
      // the result false.
      valid &= stream.getUnsignedShort() == 42460;
      return valid;
    } catch (IOException e) {
      // Too few bytes or another read error counts as no match instead of propagating.
      return false;
    } finally {
      stream.setPosition(pos);
    }
  }

  final Word8Transform transform;
  public ShortRecord2(Word8Transform transform) {
    this.transform = transform;
  }

  public ShortRecord2() {
    transform = null;
  }

  /** Just a short
  */
  public int value;
  public ParseContext context;
  public RandomAccessReader stream;
  public long offset;
}
