/*
 * Reads a 16-bit firstValue, a 16-bit count and then count unsigned 16-bit values, and writes all
 * of them back in place. step then seeks to the position that firstValue gives relative to the
 * record start and pushes subtableSelector as step 106 once.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class UShortArrayRecord
    implements Cloneable, DataWriter, TtfStep {
  final TtfTransform transform;

  public int firstValue;

  public int count;

  public int[] values;

  public ParseContext context;

  public RandomAccessReader reader;

  public long startPosition;

  public UShortArrayRecord(TtfTransform transform) {
    super();
    this.transform = transform;
  }

  public UShortArrayRecord() {
    super();
    transform = null;
  }

  @Override
  public final void read(ParseContext context) throws IOException {
    try {
      reader = context.frames[context.depth].stream;
      startPosition = reader.getPosition();
      firstValue = reader.getUnsignedShort();
      count = reader.getUnsignedShort();
      // Counts over 100000 are rejected before the array is allocated.
      if ( count > 100000 ) throw new TransformException("Attempted to allocate an array of "+count+" items. The limit is "+100000+" items");
      values = new int[count];
      for ( int i = 0, iEnd = values.length; i<iEnd; i++ ) {
        values[i] = reader.getUnsignedShort();
      }
    } catch ( IOException cause ) {
      throw new TransformException(context.toString(), cause);
    }
  }

  @Override
  public final void writeData() throws IOException {
    // Writes count and then values.length values; if the array is replaced, count must be updated
    // to match or the two will disagree.
    reader.setPosition(startPosition);
    ((WritableStream)reader).putUnsignedShort(firstValue);
    ((WritableStream)reader).putUnsignedShort(count);
    for ( int i = 0, iEnd = values.length; i<iEnd; i++ ) {
      ((WritableStream)reader).putUnsignedShort(values[i]);
    }
  }

  @Override
  public final Object clone() {
    try {
      UShortArrayRecord copy = (UShortArrayRecord)super.clone();
      copy.context = null;
      // The array is copied so edits to the copy leave the original unchanged.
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
	context.visitor.leaveUShortArrayRecord(context.frames[context.depth].stepIndex);
  }

  @Override
  public final int step(ParseContext context) throws IOException {
    int result = -1;
    StepState frame = context.frames[ context.depth ];
    frame.pending = false;

    while ( result < 0 ) {
      switch ( frame.state ) {
      case 0:
        result = 0;
        continue;

      // The seek assumes the stream is still at the end of the array. For a record at 100 with
      // count 3, that end is 110, and firstValue 20 seeks to 110 + (20 - 10) = 120.
      case 1:
      case 2:
        {
          // Skips from the end of the array to the position given by firstValue, measured from the record start.
          frame.stream.setPosition(((context.frames[ context.depth ].stream.getPosition())+(firstValue-(4+(count*2)))));
          // State 0 is set before the push, so the record finishes once the selector returns.
          frame.state = 0;
          result = context.pushFrame(106, context.transform.subtableSelector);
          continue;
        }

      default:
        context.frames[ context.depth ].state = 0;
      }
    }
    return result;
  }
}
