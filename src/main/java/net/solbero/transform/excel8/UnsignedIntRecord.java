/*
 * Reads one value with getUnsignedInt into a long field. enter forwards it with the frame count to
 * the cursor's handler, and exit reports the end; both skip the call when no handler is set.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

public final class UnsignedIntRecord
implements
  RecordHandler
{
    /**
     * Overwritten by each read; enter forwards the latest one.
     */
    long value;

    @Override
    public void read(RecordCursor context) throws IOException {
        value = context.frames[context.depth].stream.getUnsignedInt();
    }

    @Override
    public void finish(RecordCursor context) {
    }

    @Override
    public void enter(RecordCursor context) throws IOException {
        if ( context.handler != null ) {
          context.handler.finish(context.frames[context.depth].count, value);
        }
    }

    @Override
    public void exit(RecordCursor context) throws IOException {
        if ( context.handler != null ) {
          context.handler.endLongB(context.frames[context.depth].count);
        }
    }

    @Override
    public int handle(RecordCursor context) throws IOException {
        return 0;
    }
}
