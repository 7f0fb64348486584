/*
 * Records the stream position at read time, and writeData only seeks back there without writing
 * any bytes. step drives a loop over glyphs. It seeks once to the glyf position of the
 * SfntOffsetTableTransform three frames up. It then pushes glyphTable as step 45 until the frame
 * counter equals that transform's maxp glyph count, saving and restoring the counter around the
 * loop.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class OffsetMarker
    implements Cloneable, DataWriter, TtfStep {
  final TtfTransform transform;

  public ParseContext context;

  public RandomAccessReader reader;

  public long position;

  public OffsetMarker(TtfTransform transform) {
    super();
    this.transform = transform;
  }

  public OffsetMarker() {
    super();
    transform = null;
  }

  @Override
  public final void read(ParseContext context) throws IOException {
    try {
      reader = context.frames[context.depth].stream;
      position = reader.getPosition();
    } catch ( IOException cause ) {
      throw new TransformException(context.toString(), cause);
    }
  }

  @Override
  public final void writeData() throws IOException {
    // No bytes are written; the reader only returns to the position read found.
    reader.setPosition(position);
  }

  @Override
  public final Object clone() {
    try {
      OffsetMarker copy = (OffsetMarker)super.clone();
      copy.context = null;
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
	context.visitor.leaveOffsetMarker(context.frames[context.depth].stepIndex);
  }

  // Visits one offset per glyph, starting at the glyf position of the font three frames up.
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

      case 1:
      case 2:
        {
          // The seek happens once, before the loop, so each glyph starts where the previous one
          // stopped; the frame three levels up must hold a SfntOffsetTableTransform or the cast
          // throws.
          frame.stream.setPosition(((SfntOffsetTableTransform)(context.frames[ context.depth-3 ].step)).getGlyfPosition(context, context.depth-3));
          // The outer counter is saved so the glyph loop can count from zero and put it back
          // afterwards.
          frame.savedCounter = frame.counter;
          frame.counter = 0;

          frame.state = 4;
          continue;
        }

      case 3:
        // Counts the glyph that just returned, then falls through to the end check.
        frame.counter++;

      case 4:
        {
          // The glyph count is fetched again on each pass; if it is 0, no glyph is pushed.
          if ( frame.counter == (((SfntOffsetTableTransform)(context.frames[ context.depth-3 ].step)).getMaxpNumGlyphs(context, context.depth-3)) ) {
            frame.counter = frame.savedCounter;
            frame.state = 0;
            continue;
          }

          // State 3 is set before the push so the return counts this glyph.
          frame.state = 3;
          result = context.pushFrame(45, context.transform.glyphTable);
          continue;
        }

      default:
        context.frames[ context.depth ].state = 0;
      }
    }
    return result;
  }
}
