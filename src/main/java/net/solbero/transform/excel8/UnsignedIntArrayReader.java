/*
 * Reads a run of unsigned 32-bit values into a long array, with the element count taken from the
 * current frame's cursor and capped at 100000. enter hands the array to the cursor's handler and
 * exit signals its end; both do nothing without a handler.
 */
package net.solbero.transform.excel8;

public final class UnsignedIntArrayReader implements RecordHandler {
  long[] values;

  public void read(RecordCursor context)
          throws java.io.IOException {
    // The size check runs before allocation; for example, cursor 2 reads 8 bytes into two longs.
    if (context.frames[context.depth].cursor > 100000) {
      throw new net.solbero.core.TransformException(
              "Attempted to allocate an array of " +
                      context.frames[context.depth].cursor +
                      " items. The limit is 100000 items");
    }
    // Longs hold the full unsigned 32-bit range without wrapping negative.
    values = new long[context.frames[context.depth].cursor];
    for (int i = 0; i < values.length; ++i) {
      values[i] = context.frames[context.depth].stream.getUnsignedInt();
    }
  }

  /**
   * If enter runs before read, values is still null when passed.
   */
  public void enter(RecordCursor context) throws java.io.IOException {
    if (context.handler != null) {
      context.handler.finish(
              context.frames[context.depth].count,
              values
      );
    }
  }

  public void exit(RecordCursor context) throws java.io.IOException {
    if (context.handler != null) {
      context.handler.endLongArrayB(context.frames[context.depth].count);
    }
  }

  public void finish(RecordCursor context) {
  }

  public int handle(RecordCursor cursor) throws java.io.IOException {
    return 0;
  }
}
