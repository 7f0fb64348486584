/*
 * Reads one unsigned byte from the current frame's stream, reports it as a short on attach and
 * closes it on detach.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

/**
 * Implements leaf element in aggregate root or branch.
 */

public final class Ppt8UnsignedByteAtom implements RecordHandler {

  short value;

  @Override
  public void read(RecordCursor c) throws IOException {
    // Stored in a short so that values 0 to 255 stay non-negative.
    value = c.records[c.depth].stream.getUnsignedByte();
  }

  @Override
  public void attach(RecordCursor c) throws IOException {
    // When no handler is set, the byte is still consumed but nothing is reported.
    if (c.handler != null) {
      c.handler.visitShort(c.records[c.depth].index, value);
    }
  }

  @Override
  public void detach(RecordCursor c) throws IOException {
    if (c.handler != null) {
      c.handler.endShort(c.records[c.depth].index);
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
