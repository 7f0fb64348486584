/*
 * Reads one UTF-16 string from the current frame stream, two bytes per unit, taking its size
 * argument from the frame's limit, and passes it to the visitor if one is set. step returns 0
 * because no child frames are pushed.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.charmap.CharMaps;

/** A step that reads its value as a UTF-16 string */

public final class Utf16Name implements TtfStep {
    // read method

  public void read(ParseContext context) throws IOException {
    // Decoding starts at the stream's current position; the frame's limit must be set before read
    // runs.
    value = new EncodedString(context.frames[context.depth].stream, context.frames[context.depth].stream.getPosition(), context.frames[context.depth].limit, 2, CharMaps.UNICODE_UTF16);
  }

  public void enter(ParseContext context) throws IOException {
    if (context.visitor != null) {
        context.visitor.visit(
        context.frames[context.depth].stepIndex,
        this.value
      );
    }
  }
  public void leave(ParseContext context) throws IOException {
    if (context.visitor != null) { context.visitor.leaveEncodedString(
   context.frames[context.depth].stepIndex
      );
    }
  }

  // assignVariable
  public void assignVariable(ParseContext context) {
  }

  EncodedString value;
    public int step(ParseContext context) throws IOException {
    return 0;
  }


}
