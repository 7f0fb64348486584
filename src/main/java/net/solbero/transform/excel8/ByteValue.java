/*
 * Reads one signed byte from the current frame's stream. On enter it passes the byte to the
 * cursor's handler, and on exit it signals its end; both calls carry the frame's count and do
 * nothing when there is no handler.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

public final class ByteValue implements RecordHandler {
    byte value;
    
    @Override
    public void read(final RecordCursor cursor) throws IOException {
        // read has to run before enter, because enter reports whatever value holds at that moment.
        value = cursor.frames[cursor.depth].stream.getByte();
    }
    
    @Override
    public void enter(final RecordCursor cursor) throws IOException {
        if(cursor.handler != null) {
            cursor.handler.handle(cursor.frames[cursor.depth].count, value);
        }
    }
    
    @Override
    public void exit(final RecordCursor cursor) throws IOException {
        if(cursor.handler != null) {
            cursor.handler.endByte(cursor.frames[cursor.depth].count);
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
