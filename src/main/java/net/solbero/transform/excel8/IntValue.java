/*
 * Reads a four-byte int from the current frame's stream. On enter it reports the int to the
 * cursor's handler, and on exit it calls endInt; both are tagged with the frame's count and
 * skipped when no handler is set.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

public final class IntValue implements RecordHandler {
    int value;
    
    @Override
    public void read(final RecordCursor cursor) throws IOException {
        // Must run before enter, which reports whatever value currently holds (0 if read never
        // ran).
        value = cursor.frames[cursor.depth].stream.getInt();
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
            cursor.handler.endInt(cursor.frames[cursor.depth].count);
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
