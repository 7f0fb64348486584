/*
 * Reads one unsigned byte from the current frame's stream into a short. When the cursor has a
 * handler, it reports the value on enter and calls endShortB on exit, each with the frame's count.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

public final class UnsignedByteValue implements RecordHandler {
    short value;
    
    @Override
    public void read(final RecordCursor cursor) throws IOException {
        value = cursor.frames[cursor.depth].stream.getUnsignedByte();
    }
    
    @Override
    public void enter(final RecordCursor cursor) throws IOException {
        if(cursor.handler != null) {
            // This calls the handler's finish with the value, not handle as the other value
            // readers do.
            cursor.handler.finish(cursor.frames[cursor.depth].count, value);
        }
    }
    
    @Override
    public void exit(final RecordCursor cursor) throws IOException {
        if(cursor.handler != null) {
            cursor.handler.endShortB(cursor.frames[cursor.depth].count);
        }
    }
    
    @Override
    public void finish(final RecordCursor cursor) {
        
    }
    
    @Override
    public int handle(final RecordCursor cursor) throws IOException {
        return 0;
    }
}
