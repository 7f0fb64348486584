/*
 * Reads a record's eight-byte header, keeps the rest of the record as an unread StreamRange, and
 * moves the stream past it. matches accepts every type except 0xE, unlike the single-type matchers
 * beside it. visit and emit forward the frame's kind to visitCommentRecord and endCommentRecord.
 * step needs no seek, because read already skipped the body.
 */
package net.solbero.transform.emf;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamRange;
import net.solbero.core.TransformException;

public final class CommentRecord implements Cloneable, EmfElement {
    final EmfTransform transform;
    // $ID=0/G$
    public long recordType;
    // $ID=4/G$
    public long recordSize;
    public StreamRange payload;
    public EmfCursor context;
    public RandomAccessReader stream;
    public long startPosition;
    
    public CommentRecord(EmfTransform transform) {
        this.transform = transform;
    }

    public CommentRecord() {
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
            // The size must cover the header, and the body must fit in an int, because both the
            // StreamRange length and skip take an int. For example, recordSize 24 gives a 16-byte
            // payload starting right after the header.
            if (this.recordSize < 8 || this.recordSize - 8 > Integer.MAX_VALUE) throw new TransformException("The attribute recordSize has an invalid value");
            this.payload = new StreamRange(stream, stream.getPosition(), (int)(recordSize - 8));
            // The skip leaves the stream at the following record; without it, the next read would
            // start inside this payload.
            stream.skip((int)(recordSize - 8));
        } catch (IOException ioe) {
            throw new TransformException(context.toString(), ioe);
        }
    }

    @Override
    public final Object clone() {
        try {
            final CommentRecord clone = (CommentRecord) super.clone();
            // The shallow clone shares payload and stream with the original; only the cursor link
            // is cleared.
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
        context.currentSink.visitCommentRecord(context.frames[context.depth].kind, this);
    }

    @Override
    public final void emit(EmfCursor context) throws IOException {
        this.context = context;
        context.currentSink.endCommentRecord(context.frames[context.depth].kind);
    }

    @Override
    public final int step(EmfCursor context) throws IOException {
        return 0; // no children
    }

    public static boolean matches(ParentedTransform context, RandomAccessReader stream) throws IOException {
        final long sp = stream.getPosition();
        boolean match = true;
        try {
            final long offset = 0;
            stream.setPosition(sp + offset);
            // The test is an inequality, so this matcher succeeds for any type but 0xE; a read
            // error still counts as no match.
            if (match) match &= stream.getUnsignedInt() != 0xEL;
        } catch (IOException ioe) {
            match = false;
        } finally {
            stream.setPosition(sp);
        }
        return match;
    }
}
