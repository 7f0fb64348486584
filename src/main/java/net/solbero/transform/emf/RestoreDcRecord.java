/*
 * Parses a record whose type is 0x22 by reading twelve bytes: the common type and size header,
 * then a signed savedDcIndex. matches peeks at the type without moving the stream. read stores the
 * size in the next frame's start. visit and emit forward the frame's kind to visitRestoreDcRecord
 * and endRestoreDcRecord. step then seeks the enclosing stream to its offset plus that size.
 */
package net.solbero.transform.emf;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class RestoreDcRecord implements Cloneable, EmfElement {
    final EmfTransform transform;
    // $ID=0/G$
    public long recordType;
    // $ID=4/G$
    public long recordSize;
    // $ID=8/G$
    public int savedDcIndex;
    public EmfCursor context;
    public RandomAccessReader stream;
    public long startPosition;
    
    public RestoreDcRecord(EmfTransform transform) {
        this.transform = transform;
    }

    public RestoreDcRecord() {
        this(null);
    }

    @Override
    public final void read(EmfCursor context) throws IOException {
        try {
            final RandomAccessReader stream;
            this.stream = stream = context.frames[context.depth].stream;
            this.startPosition = stream.getPosition();
            this.recordType = stream.getUnsignedInt();
            this.recordSize = stream.getUnsignedInt();
            // step later uses this stored size for its seek, rather than the twelve bytes read
            // here.
            context.frames[context.depth + 1].start = recordSize;
            // Attribute savedDcIndex
            this.savedDcIndex = stream.getInt();
        } catch (IOException ioe) {
            throw new TransformException(context.toString(), ioe);
        }
    }

    @Override
    public final Object clone() {
        try {
            final RestoreDcRecord clone = (RestoreDcRecord) super.clone();
            // Every other field is a primitive or a shared reference, so clearing the cursor link
            // is the only adjustment the copy needs.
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
        context.currentSink.visitRestoreDcRecord(context.frames[context.depth].kind, this);
    }

    @Override
    public final void emit(EmfCursor context) throws IOException {
        this.context = context;
        context.currentSink.endRestoreDcRecord(context.frames[context.depth].kind);
    }

    /**
     * Example: parent offset 64 and start 12 move the enclosing stream to 76; returning 0 reports
     * no children.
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
            // Only a first unsigned 32-bit value of exactly 0x22 matches; a read error gives
            // false, and finally restores the start position either way.
            if (match) match &= stream.getUnsignedInt() == 0x22L;
        } catch (IOException ioe) {
            match = false;
        } finally {
            stream.setPosition(sp);
        }
        return match;
    }
}
