/*
 * Reads a four-byte int from the current frame and converts it to a double with
 * Helper.excelRkToDouble. enter passes the value to the handler's finish, and exit signals
 * endDoubleB; both are skipped when no handler is set. read must run before enter, or the reported
 * value is 0.0.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.Helper;

public final class RkNumberValue implements RecordHandler {
    double value;
    
    @Override
    public void read(RecordCursor ctx) throws IOException {
        value = Helper.excelRkToDouble(ctx.frames[ctx.depth].stream.getInt());
    }
    
    @Override
    public void enter(RecordCursor ctx) throws IOException {
        if (ctx.handler != null)
            ctx.handler.finish(ctx.frames[ctx.depth].count, value);
    }
    
    @Override
    public void exit(RecordCursor ctx) throws IOException {
        if (ctx.handler != null)
            ctx.handler.endDoubleB(ctx.frames[ctx.depth].count);
    }
    
    @Override
    public void finish(RecordCursor ctx) { }
    
    @Override
    public int handle(RecordCursor ctx) throws IOException {
        return 0;
    }
}
