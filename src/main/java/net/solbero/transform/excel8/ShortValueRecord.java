/*
 * Reads one unsigned short into value. enter forwards it with the frame count to the cursor's
 * handler, and exit reports the end; both do nothing when no handler is set. handle consumes
 * nothing more.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

public final class ShortValueRecord
implements
  RecordHandler
{
    /**
     * Overwritten by each read; enter forwards the latest one.
     */
    int value;

    @Override
    public void read(RecordCursor context) throws IOException {
        value = context.frames[context.depth].stream.getUnsignedShort();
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
          context.handler.endIntB(context.frames[context.depth].count);
        }
    }

    @Override
    public int handle(RecordCursor context) throws IOException {
        return 0;
    }
}
