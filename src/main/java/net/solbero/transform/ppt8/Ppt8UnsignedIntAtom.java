/*
 * Reads an unsigned 32-bit value from the current frame's stream, reports it as a long on attach
 * and closes it on detach.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

/**
 * Implements leaf element in aggregate root or branch.
 */

public final class Ppt8UnsignedIntAtom implements RecordHandler {

  long value;

  @Override
  public void read(RecordCursor c) throws IOException {
    // A long holds the full range 0 to 4294967295 without a sign.
    value = c.records[c.depth].stream.getUnsignedInt();
  }

  @Override
  public void attach(RecordCursor c) throws IOException {
    // When no handler is set, the value is still read but not reported.
    if (c.handler != null) {
      c.handler.visitLong(c.records[c.depth].index, value);
    }
  }

  @Override
  public void detach(RecordCursor c) throws IOException {
    if (c.handler != null) {
      c.handler.endLong(c.records[c.depth].index);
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
