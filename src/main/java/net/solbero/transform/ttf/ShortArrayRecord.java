/*
 * Reads a run of signed 16-bit values whose number is half the current frame's limit, and writes
 * them back in place. It has no child steps, so step returns 0 at once.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortArrayRecord
    implements Cloneable, DataWriter, TtfStep {
  final TtfTransform transform;

  public int[] values;

  public ParseContext context;

  public RandomAccessReader reader;

  public long startPosition;

  public ShortArrayRecord(TtfTransform transform) {
    super();
    this.transform = transform;
  }

  public ShortArrayRecord() {
    super();
    transform = null;
  }

  @Override
  public final void read(ParseContext context) throws IOException {
    try {
      reader = context.frames[context.depth].stream;
      startPosition = reader.getPosition();
      // The limit is treated as a byte length: a limit of 8 gives 4 values and a limit of 7 gives
      // 3, leaving the odd byte unread; more than 100000 values is rejected.
      if ( context.frames[context.depth].limit/2 > 100000 ) throw new TransformException("Attempted to allocate an array of "+context.frames[context.depth].limit/2+" items. The limit is "+100000+" items");
      values = new int[context.frames[context.depth].limit/2];
      for ( int i = 0, iEnd = values.length; i<iEnd; i++ ) {
        // getShort gives a signed value, so negative numbers are kept as negative ints.
        values[i] = reader.getShort();
      }
    } catch ( IOException cause ) {
      throw new TransformException(context.toString(), cause);
    }
  }

  /**
   * Writes values.length shorts from startPosition; each int is cast to short, so only its low 16
   * bits are stored.
   */
  @Override
  public final void writeData() throws IOException {
    reader.setPosition(startPosition);
    for ( int i = 0, iEnd = values.length; i<iEnd; i++ ) {
      ((WritableStream)reader).putShort((short)values[i]);
    }
  }

  @Override
  public final Object clone() {
    try {
      ShortArrayRecord copy = (ShortArrayRecord)super.clone();
      copy.context = null;
      // The array is copied so that edits to the copy's values leave the original unchanged.
      copy.values = (values == null ? null : values.clone());
      return copy;
    } catch ( CloneNotSupportedException cause ) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void assignVariable(ParseContext context) throws IOException {

  }

  @Override
  public final void enter(ParseContext context) throws IOException {
    this.context = context;
    context.visitor.visit(context.frames[context.depth].stepIndex, this);
  }

  @Override
  public final void leave(ParseContext context) throws IOException {
    this.context = context;
	context.visitor.leaveShortArrayRecord(context.frames[context.depth].stepIndex);
  }

  @Override
  public final int step(ParseContext context) throws IOException {
    // This record has no children, so it finishes as soon as it is stepped.
    return 0;
  }
}
