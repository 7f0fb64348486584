/*
 * Reads an unsigned 16-bit value from the current frame's stream, reports it as an int on attach
 * and closes it on detach.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

/**
 * Implements leaf element in aggregate root or branch.
 */

public final class Ppt8UnsignedShortAtom implements RecordHandler {

  int value;

  @Override
  public void read(RecordCursor c) throws IOException {
    // An int holds 0 to 65535 without a sign.
    value = c.records[c.depth].stream.getUnsignedShort();
  }

  @Override
  public void attach(RecordCursor c) throws IOException {
    // When no handler is set, the value is still read but not reported.
    if (c.handler != null) {
      c.handler.visitInt(c.records[c.depth].index, value);
    }
  }

  @Override
  public void detach(RecordCursor c) throws IOException {
    if (c.handler != null) {
      c.handler.endInt(c.records[c.depth].index);
    }
  }

  @Override
  public void postRead(RecordCursor c) {
  }

  @Override
  public int process(RecordCursor c) throws IOException {
    // Returns 0 without moving any stream.
    return 0;
  }
}
