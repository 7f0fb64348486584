/*
 * Opens two named streams from the parent storage and runs their parsing in a fixed order. read()
 * opens "PowerPoint Document" and "Current User" and places them on the next frame as primary and
 * secondary stream. It also clears six flags on its own frame, and these flags guard the getters
 * at the end. process() parses the secondary stream with textHeaderRecord, then reads the magic
 * value from the previous frame. With 0xE391C05F it parses the primary stream with positionMarker,
 * and otherwise with positionMarker2. Each hand-off borrows the frame's stream and later restores
 * the frame's own stream and position.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class DocumentStreamHandler implements Cloneable,
              DataWriter,
              RecordHandler {
    // Constructors...
    public DocumentStreamHandler(final Ppt8Transform parent) {
        this.transform = parent;
    }

    public DocumentStreamHandler() {
        transform = null;
    }

    @Override
    public final void read(final RecordCursor context) throws java.io.IOException {
        try {
            stream = context.records[context.depth].stream;
            startOffset = stream.getPosition();
            // Both streams come from the parent storage; process() skips a step when the matching
            // stream on its frame is null.
            powerPointStream = context.parentTransform.getParentStorage().openStream(new String[]{"PowerPoint Document"});
            context.records[context.depth + 1].primaryStream = powerPointStream;
            currentUserStream = context.parentTransform.getParentStorage().openStream(new String[]{"Current User"});
            context.records[context.depth + 1].secondaryStream = currentUserStream;
            // After these are cleared, each getter below throws for this frame until its flag is
            // set: pending guards magic, finished offsetToCurrentEdit, skipping
            // offsetPersistDirectory, hasExtra sourceCount, hasAux tempCount1, active tempCount2.
            context.records[context.depth].pending = false;
            context.records[context.depth].finished = false;
            context.records[context.depth].skipping = false;
            context.records[context.depth].hasExtra = false;
            context.records[context.depth].hasAux = false;
            context.records[context.depth].active = false;
        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final Object clone() {
        try {
            DocumentStreamHandler that = (DocumentStreamHandler) super.clone();
            // The shallow copy keeps the opened streams; only the cursor link is dropped until
            // attach() sets it.
            that.context = null;
            return that;
        } catch (CloneNotSupportedException e) { }
        throw new Error("Can't happen???");
    }

    @Override
    public final void attach(final RecordCursor context) throws java.io.IOException {
        this.context = context;
        // The visitor gets the frame's index and this handler; detach() reports the matching end
        // with the same index.
        context.handler.visitDocumentStreamHandler(context.records[context.depth].index, this);
    }

    @Override
    public final void detach(final RecordCursor context) throws java.io.IOException {
        this.context = context;
        context.handler.endDocumentStreamHandler(context.records[context.depth].index);
    }

    @Override
    public void postRead(final RecordCursor context) throws java.io.IOException {
    }

    @Override
    public final void writeData() throws java.io.IOException {
        // Only returns to the saved start; this record writes no bytes back.
        stream.setPosition(startOffset);
    }

    @Override
    public final int process(final RecordCursor context) throws java.io.IOException {
        final ParseFrame frame = context.records[context.depth];
        int transferReason = -1;
        frame.dirty = false;
        while (transferReason < 0) {
            switch (frame.state) {
                case 0:
                    // State 0 means all steps are done, so reason 0 ends the call.
                    transferReason = 0;
                    continue;
                case 1:
                case 2:
                case 3:
                    // parse the "Current User" stream first
                    {
                        // With no secondary stream, the header step is skipped and the magic test
                        // comes next.
                        if (context.records[context.depth].secondaryStream == null) {
                            frame.state = 5;
                            continue;
                        }
                        // The frame's own stream and position are saved so that state 4 can put
                        // them back once textHeaderRecord returns; without that the frame would go
                        // on reading from the borrowed stream.
                        frame.auxStream = frame.stream;
                        frame.auxOffset = frame.stream.getPosition();
                        frame.stream = context.records[context.depth].secondaryStream;
                        // The borrowed stream is positioned at the previous frame's start offset.
                        frame.stream.setPosition(context.records[context.depth - 1].startOffset + 0);
                        // The state is set before the hand-off, so the next call resumes with the
                        // restore.
                        frame.state = 4;
                        transferReason = context.setCurrentHandler(2, context.parentTransform.textHeaderRecord);
                        continue;
                    }
                case 4:
                    frame.stream = frame.auxStream;
                    frame.stream.setPosition(frame.auxOffset);
                    frame.state = 5;
                    continue;
                case 5:
                    // magic matches: parse the "PowerPoint Document" stream with the primary handler
                    {
                        // The previous frame's handler must be a DocumentStreamHandler, or the
                        // cast throws ClassCastException, and its pending flag must be set, or
                        // getMagic throws TransformException.
                        if (((DocumentStreamHandler) context.records[context.depth - 0 - 1].handler).getMagic(context, context.depth - 0 - 1) != 0xE391C05F) {
                            frame.state = 7;
                            continue;
                        }
                        // With no primary stream this step is skipped; state 7 then ends at 0 as
                        // well, either because the magic matched or because it tests for the
                        // stream again.
                        if (context.records[context.depth].primaryStream == null) {
                            frame.state = 7;
                            continue;
                        }
                        // The same save, swap and seek as for the secondary stream, with
                        // positionMarker as the next handler and state 6 to restore.
                        frame.auxStream = frame.stream;
                        frame.auxOffset = frame.stream.getPosition();
                        frame.stream = context.records[context.depth].primaryStream;
                        frame.stream.setPosition(context.records[context.depth - 1].startOffset + 0);
                        frame.state = 6;
                        transferReason = context.setCurrentHandler(3, context.parentTransform.positionMarker);
                        continue;
                    }
                case 6:
                    frame.stream = frame.auxStream;
                    frame.stream.setPosition(frame.auxOffset);
                    frame.state = 7;
                    continue;
                case 7:
                    // magic differs: parse the "PowerPoint Document" stream with the auxiliary handler
                    {
                        // States 5 and 7 test opposite outcomes of the same comparison, so for an
                        // unchanged magic value only one of positionMarker and positionMarker2
                        // parses the primary stream.
                        if (((DocumentStreamHandler) context.records[context.depth - 0 - 1].handler).getMagic(context, context.depth - 0 - 1) == 0xE391C05F) {
                            frame.state = 0;
                            continue;
                        }
                        if (context.records[context.depth].primaryStream == null) {
                            frame.state = 0;
                            continue;
                        }
                        frame.auxStream = frame.stream;
                        frame.auxOffset = frame.stream.getPosition();
                        frame.stream = context.records[context.depth].primaryStream;
                        frame.stream.setPosition(context.records[context.depth - 1].startOffset + 0);
                        // State 8 restores the frame's own stream and offset, after which state 0
                        // ends the call.
                        frame.state = 8;
                        transferReason = context.setCurrentHandler(4, context.parentTransform.positionMarker2);
                        continue;
                    }
                case 8:
                    frame.stream = frame.auxStream;
                    frame.stream.setPosition(frame.auxOffset);
                    frame.state = 0;
                    continue;
                default:
                    // Unknown states fall back to 0 and end the call.
                    context.records[context.depth].state = 0;
                    continue;
            }
        }
        return transferReason;
    }

    /**
     * Returns the rows field of the frame at index under the name magic; it throws
     * TransformException while that frame's pending flag is false.
     */
    public final int getMagic(final RecordCursor context, int index) throws java.io.IOException {
        if (! context.records[index].pending) {
            throw new net.solbero.core.TransformException("Access to uninitialized bf:variable named magic.");
        }
        return context.records[index].rows;
    }
    /**
     * tempCount1 is kept in the frame's height field and can be read only once hasAux is set.
     */
    public final int getTempCount1(final RecordCursor context, int index) throws java.io.IOException {
        if (! context.records[index].hasAux) {
            throw new net.solbero.core.TransformException("Access to uninitialized bf:variable named tempCount1.");
        }
        return context.records[index].height;
    }
    /**
     * tempCount2 is kept in columns and is guarded by active.
     */
    public final int getTempCount2(final RecordCursor context, int index) throws java.io.IOException {
        if (! context.records[index].active) {
            throw new net.solbero.core.TransformException("Access to uninitialized bf:variable named tempCount2.");
        }
        return context.records[index].columns;
    }
    /**
     * offsetToCurrentEdit is read from extraOffset and is guarded by finished.
     */
    public final long getOffsetToCurrentEdit(final RecordCursor context, int index) throws java.io.IOException {
        if (! context.records[index].finished) {
            throw new net.solbero.core.TransformException("Access to uninitialized bf:variable named offsetToCurrentEdit.");
        }
        return context.records[index].extraOffset;
    }
    /**
     * offsetPersistDirectory is read from extraLengthValue and is guarded by skipping.
     */
    public final long getOffsetPersistDirectory(final RecordCursor context, int index) throws java.io.IOException {
        if (! context.records[index].skipping) {
            throw new net.solbero.core.TransformException("Access to uninitialized bf:variable named offsetPersistDirectory.");
        }
        return context.records[index].extraLengthValue;
    }
    /**
     * sourceCount is read from width and is guarded by hasExtra.
     */
    public final int getSourceCount(final RecordCursor context, int index) throws java.io.IOException {
        if (! context.records[index].hasExtra) {
            throw new net.solbero.core.TransformException("Access to uninitialized bf:variable named sourceCount.");
        }
        return context.records[index].width;
    }
    // Data/Object representation...
    final Ppt8Transform transform;
    public RecordCursor context;
    public long startOffset;
    public RandomAccessReader stream;
    /**
     * read() places this reader on the next frame as primaryStream, and currentUserStream as
     * secondaryStream.
     */
    public RandomAccessReader powerPointStream;
    public RandomAccessReader currentUserStream;
}
