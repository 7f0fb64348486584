package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;

public final class ShortPairRecord12 implements Cloneable, DataWriter, Word8Record {

  /**
   *  The transform to which this class belongs.
   */
  final Word8Transform transform;

  /**
   *  The field <code>firstShort</code> ("First short" ).
   */
  public int firstShort;
  /**
   *  The field <code>secondShort</code> ("Second short" ).
   */
  public int secondShort;
  /**
   *  The parse context.
   */
  public ParseContext context;
  /**
   *  (Internal use.)
   */
  public RandomAccessReader stream;
  /**
   *  (Internal use.)
   */
  public long startPosition;

  // Constructor (given my transform)

  public ShortPairRecord12(Word8Transform t) {
    this.transform = t;
  }

  public ShortPairRecord12() {
    this.transform = null;
  }

  // Reads the fields from the current frame's stream.

  @Override
  public final void read(ParseContext context) throws IOException {
    try {
      stream = context.frames[context.depth].stream;
      startPosition = stream.getPosition();
      // Two unsigned 16-bit values, four bytes in all, read in stream byte order.
      firstShort = stream.getUnsignedShort();
      secondShort = stream.getUnsignedShort();
    }
    catch (IOException e) {
      // Any read failure is rethrown with the context text so the failing frame can be located.
      throw new TransformException(context.toString(), e);
    }
  }

  /**
   *  Write the field values back to the data stream.
   *  This is a counterpart to <code>read</code>.
   *
   *  @exception  IOException  If a write to the data stream fails.
   */
  @Override
  public final void writeData() throws IOException {
    // Rewinds to where read began and overwrites the same four bytes; read must have run first so
    // stream is set.
    stream.setPosition(startPosition);
    ((WritableStream) stream).putUnsignedShort(firstShort);
    ((WritableStream) stream).putUnsignedShort(secondShort);
  }

  /**
   * Duplicate this record.
   * The clone's parse context is cleared.
   */
  @Override
  public final Object clone() {
    try {
      // A shallow copy: the clone shares stream and transform with this record.
      ShortPairRecord12 c = (ShortPairRecord12)super.clone();
      c.context = null;
      return c;
    }
    catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void reset(ParseContext context) throws IOException {
  }

  @Override
  public final void register(ParseContext context) throws IOException {
    this.context = context;
    // Register this record under the frame's key
    context.currentOwner.visitShortPairRecord12(context.frames[context.depth].elementIndex, this);
  }

  @Override
  public final void unregister(ParseContext context) throws IOException {
    this.context = context;
    // Remove the entry for the frame's key
    context.currentOwner.endShortPairRecord12(context.frames[context.depth].elementIndex);
  }

  @Override
  public final int process(ParseContext context) throws IOException {
    // No child frames follow this record, so processing finishes at once.
    return 0;
  }
}
