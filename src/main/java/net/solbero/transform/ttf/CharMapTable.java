/*
 * Wraps the text at the current frame's stream position as an EncodedString using the UTF-16 char
 * map, and reports it to the visitor when the step is entered and left. read must run before
 * enter, because enter hands over whatever encodedString holds at that moment.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.charmap.CharMaps;

public final class CharMapTable implements TtfStep {
  EncodedString encodedString;

  public CharMapTable() {
  }

  @Override
  public void read(ParseContext context)
      throws IOException {
    // A frame limit of -1 selects the constructor without a bound. Any other limit is passed
    // through as the string's bound, with the same 2 and char map in both branches.
    if (context.frames[context.depth].limit != -1) {
      encodedString = new EncodedString(context.frames[context.depth].stream,
          context.frames[context.depth].stream.getPosition(),
          context.frames[context.depth].limit,
          2,
          CharMaps.UNICODE_UTF16);
    } else {
      encodedString = new EncodedString(context.frames[context.depth].stream, context.frames[context.depth].stream.getPosition(),
          2,
          CharMaps.UNICODE_UTF16);
    }
  }

  @Override
  public void enter(ParseContext context)
      throws IOException {
    if (context.visitor != null) context.visitor.visitD(context.frames[context.depth].stepIndex, encodedString);
  }

  @Override
  public void leave(ParseContext context)
      throws IOException {
    if (context.visitor != null) context.visitor.leaveEncodedStringD(context.frames[context.depth].stepIndex);
  }

  @Override
  public int step(ParseContext context)
      throws IOException {
    return 0;
  }

  @Override
  public void assignVariable(ParseContext context) {
  }
}
