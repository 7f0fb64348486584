/*
 * Parses a record whose first unsigned 32-bit value is 0x21 and reports it to the sink. matches
 * peeks at that value and always restores the stream position. read captures the stream, start
 * position, type and size, and stores the size as the next frame's start. visit and emit pass the
 * frame's kind to the sink's visitSaveDcRecord and endSaveDcRecord. step then seeks the enclosing
 * stream using the stored size.
 */
package net.solbero.transform.emf;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class AttachPoint implements Cloneable, EmfElement {
    final EmfTransform transform;
    // $ID=0/G$
    public long recordType;
    // $ID=4/G$
    public long recordSize;
    public EmfCursor context;
    public RandomAccessReader stream;
    public long startPosition;
    
    public AttachPoint(EmfTransform transform) {
        this.transform = transform;
    }

    public AttachPoint() {
        this(null);
    }

    @Override
    public final void read(EmfCursor context) throws IOException {
        try {
            final RandomAccessReader stream;
            // read needs the cursor to have set up frames[depth] and frames[depth + 1]; if the
            // next frame is missing, the store below fails with an index error.
            this.stream = stream = context.frames[context.depth].stream;
            this.startPosition = stream.getPosition();
            this.recordType = stream.getUnsignedInt();
            this.recordSize = stream.getUnsignedInt();
            // step later adds frames[depth].start to the parent frame's offset, so this size
            // becomes the seek distance once the cursor is one level deeper.
            context.frames[context.depth + 1].start = recordSize;
        } catch (IOException ioe) {
            // I/O failures are rethrown as TransformException carrying the cursor's description,
            // so the caller sees where in the walk the read broke.
            throw new TransformException(context.toString(), ioe);
        }
    }

    @Override
    public final Object clone() {
        try {
            final AttachPoint clone = (AttachPoint) super.clone();
            // Object.clone copies fields shallowly, so the clone still shares stream; only the
            // cursor link is cleared.
            clone.context = null;
            return clone;
        } catch (CloneNotSupportedException cnse) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void skip(EmfCursor context) throws IOException {
        // Don't care.
    }

    @Override
    public final void visit(EmfCursor context) throws IOException {
        this.context = context;
        context.currentSink.visitSaveDcRecord(context.frames[context.depth].kind, this);
    }

    @Override
    public final void emit(EmfCursor context) throws IOException {
        this.context = context;
        context.currentSink.endSaveDcRecord(context.frames[context.depth].kind);
    }

    /**
     * Seeks the enclosing frame's stream to its offset plus this frame's start: parent offset 200
     * and start 8 give position 208. Returning 0 reports no children.
     */
    @Override
    public final int step(EmfCursor context) throws IOException {
        // reposition the stream
        context.frames[context.depth - 1].stream.setPosition(context.frames[context.depth - 1].offset + context.frames[context.depth].start);
        return 0;
    }

    public static boolean matches(ParentedTransform context, RandomAccessReader stream) throws IOException {
        final long sp = stream.getPosition();
        boolean match = true;
        try {
            final long offset = 0;
            stream.setPosition(sp + offset);
            // match starts true, so this one test decides the result; a read error counts as no
            // match, and finally puts the stream back so other matchers can test the same spot.
            if (match) match &= stream.getUnsignedInt() == 0x21L;
        } catch (IOException ioe) {
            match = false;
        } finally {
            stream.setPosition(sp);
        }
        return match;
    }
}
