/*
 * read opens the parent storage's "Workbook" stream and stores it as the next frame's outStream,
 * and marks the current frame not ready. handle swaps the frame's stream for that workbook stream,
 * rewound to 0, and starts one child record. When re-entered after the child, it restores the
 * original stream and position. finish gives the workbook stream to frame 0 as tempStream and
 * marks frame 0 ready again.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class WorkbookStreamReader implements Cloneable, DataWriter, RecordHandler {
    // Parent
    final Excel8Transform transform;
    
    // Aux data
    public RandomAccessReader workbookStream;
    public RecordCursor context;
    public RandomAccessReader stream;
    public long startPosition;
    
    public WorkbookStreamReader(Excel8Transform newParent) {
        transform = newParent;
    }
    
    public WorkbookStreamReader() {
        transform = null;
    }
    
    // Transform Driver
    
    @Override
    public final void read(RecordCursor ctx) throws IOException {
        try {
            stream = ctx.frames[ctx.depth].stream;
            startPosition = stream.getPosition();
            // The path is a single element naming the stream; any IOException from opening it
            // becomes a TransformException.
            workbookStream = ctx.transform.getParentStorage().openStream(new String[] { "Workbook" }); //$NON-NLS-1$
            // Placed one frame deeper; handle reads it back as ctx.frames[ctx.depth].outStream.
            ctx.frames[ctx.depth + 1].outStream = workbookStream;
            // Stays false until finish sets frame 0 ready together with its tempStream.
            ctx.frames[ctx.depth].ready = false;
        } catch (IOException exceptn) {
            throw new TransformException(ctx.toString(), exceptn);
        }
    }
    
    // Basic methods
    
    @Override
    public final void writeData() throws IOException {
        // Nothing is serialized; the stream is only put back at the record's start.
        stream.setPosition(startPosition);
    }
    
    @Override
    public final Object clone() {
        try {
            WorkbookStreamReader copy = (WorkbookStreamReader) super.clone();
            // The shallow copy keeps workbookStream and stream but drops the cursor reference.
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException exc) {
            throw new Error("Can't happen???"); //$NON-NLS-1$
        }
    }
    
    @Override
    public void finish(RecordCursor ctx) throws IOException {
        ctx.frames[0].tempStream = workbookStream;
        // finish relies on read having run, since workbookStream is null before that.
        ctx.frames[0].ready = true;
    }
    
    // Event handling
    
    @Override
    public final void enter(RecordCursor ctx) throws IOException {
        context = ctx;
        // ctx.handler is used without a null check.
        ctx.handler.handle(ctx.frames[ctx.depth].count, this);
    }
    
    @Override
    public final void exit(RecordCursor ctx) throws IOException {
        context = ctx;
        ctx.handler.endWorkbookStreamReader(ctx.frames[ctx.depth].count);
    }
    
    @Override
    public final int handle(RecordCursor ctx) throws IOException {
        int result = -1;
        TransformState frame = ctx.frames[ctx.depth];
        frame.done = false;
        
        // Temporarily switches the frame to the workbook stream while its child record is read
        while (result < 0) {
            switch (frame.state) {
                case 0:
                    return 0;
                case 1:
                case 2:
                case 3:
                    // If no workbook stream was stored, state 0 ends handling without starting a
                    // child.
                    if (ctx.frames[ctx.depth].outStream == null) {
                        frame.state = 0;
                    } else {
                        // Saves the original stream and its position so state 4 can restore them.
                        // Without this, the frame would carry on in the workbook stream after the
                        // child.
                        frame.altStream = frame.stream;
                        frame.altPosition = frame.stream.getPosition();
                        frame.stream = ctx.frames[ctx.depth].outStream;
                        frame.stream.setPosition(0L);
                        // Set before beginRecord, because a non-negative result leaves the loop
                        // and the next call must take the restore path.
                        frame.state = 4;
                        result = ctx.beginRecord(2, ctx.transform.workbookStreamType);
                    }
                    break;
                case 4:
                    // Runs after the child record is done, returning the frame to its original
                    // stream at the saved position.
                    frame.stream = frame.altStream;
                    frame.stream.setPosition(frame.altPosition);
                    frame.state = 0;
                    break;
                default:
                    // Unknown states fall back to 0, which returns 0 on the next pass.
                    ctx.frames[ctx.depth].state = 0;
                    break;
            }
        }
        
        return result;
    }
}
