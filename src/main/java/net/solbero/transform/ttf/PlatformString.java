/*
 * Reads one string whose character map and size argument come from the current frame, one byte per
 * unit, and reports it to the visitor when one is set. It pushes no children, so step returns 0.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.EncodedString;

/** An 8-bit string whose character encoding comes from its frame */

public final class PlatformString implements TtfStep {
    // read method

  public void read(ParseContext context) throws IOException {
    // Decoding starts at the frame stream's current position; the frame's limit and charMap must
    // be set before read runs.
    value = new EncodedString(context.frames[context.depth].stream, context.frames[context.depth].stream.getPosition(), context.frames[context.depth].limit, 1, context.frames[context.depth].charMap);
  }

  public void enter(ParseContext context) throws IOException {
    if (context.visitor != null) {
        context.visitor.visitC(
        context.frames[context.depth].stepIndex,
        this.value
      );
    }
  }
  public void leave(ParseContext context) throws IOException {
    if (context.visitor != null) { context.visitor.leaveEncodedStringC(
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
