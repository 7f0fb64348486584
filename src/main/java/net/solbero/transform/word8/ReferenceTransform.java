/*
 * Reads a 12-byte reference record: an unsigned 32-bit offset, two unsigned 16-bit words and
 * another unsigned 32-bit value. read also hands the offset to the next frame's pendingOffset.
 * process runs as a resumable state machine: it switches the frame to data stream 0 of the root
 * record, seeks to the pending offset, begins a child frame, and when resumed restores the
 * original stream and position. writeData seeks back to the start and rewrites the four fields in
 * place.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ReferenceTransform implements Cloneable, DataWriter, Word8Record {
    public ParseContext context;
    final Word8Transform transform;
    public long dataOffset;
    public int firstWord;
    public int secondWord;
    public long extraValue;
    public RandomAccessReader stream;
    public long startPos;

    public ReferenceTransform(Word8Transform transform) {
        this.transform = transform;
    }

    public ReferenceTransform() {
        this.transform = null;
    }

    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            this.stream = context.frames[context.depth].stream;
            this.startPos = stream.getPosition();
            this.dataOffset = stream.getUnsignedInt();
            // Stored one level deeper, in the frame slot a child started at this depth would
            // occupy.
            context.frames[context.depth + 1].pendingOffset = dataOffset;
            this.firstWord = stream.getUnsignedShort();
            this.secondWord = stream.getUnsignedShort();
            this.extraValue = stream.getUnsignedInt();
        }
        catch (IOException ioe) {
            throw new TransformException(context.toString(), ioe);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // Needs read first; the stream must be a WritableStream or the casts throw
        // ClassCastException.
        stream.setPosition(startPos);
        ((WritableStream) stream).putUnsignedInt(dataOffset);
        ((WritableStream) stream).putUnsignedShort(firstWord);
        ((WritableStream) stream).putUnsignedShort(secondWord);
        ((WritableStream) stream).putUnsignedInt(extraValue);
    }

    @Override
    public void reset(ParseContext context) throws IOException {

    }

    @Override
    public final void register(ParseContext parseContext) throws IOException {
        context = parseContext;
        context.currentOwner.visitReferenceTransform(context.frames[context.depth].elementIndex, this);
    }

    @Override
    public final void unregister(ParseContext parseContext) throws IOException {
        context = parseContext;
        context.currentOwner.endReferenceTransform(context.frames[context.depth].elementIndex);
    }

    @Override
    public final int process(ParseContext context) throws IOException {
        // A negative result keeps the loop going; each case either sets a result of 0 or more or
        // changes state for another pass.
        int result = -1;
        ParseFrame frame = context.frames[context.depth];
        frame.finished = false;
        while (result < 0) {
            switch (frame.state) {
                case 0:
                    result = 0;
                    break;

                case 1:     // begin child 0
                case 2:
                case 3:
                    // Asks the root frame's record, cast to StreamSource2, for data stream 0; with
                    // none the record finishes at once without a child.
                    if (((StreamSource2) context.frames[0].record).getDataStream(context, 0) == null) {
                        result = 0;
                        frame.state = 0; // advance to next state
                    } else {
                        // Saving the parent's stream and position lets state 4 put the parent back
                        // where it was after the child reads elsewhere.
                        frame.savedStream = frame.stream;
                        frame.savedPosition = frame.stream.getPosition();
                        frame.stream = ((StreamSource2) context.frames[0].record).getDataStream(context, 0);
                        // The seek uses the pendingOffset held by the current frame.
                        frame.stream.setPosition(context.frames[context.depth].pendingOffset);
                        // State is set before beginFrame so that resuming this frame goes straight
                        // to the restore step.
                        frame.state = 4; // advance to next state
                        result = context.beginFrame(82, context.transform.intRecord);
                    }
                    break;

                case 4:     // end child 0
                    result = 0;
                    // Undoes the switch made in states 1 to 3, so the parent goes on from the
                    // position it had before the child ran.
                    frame.stream = frame.savedStream;
                    frame.stream.setPosition(frame.savedPosition);
                    frame.state = 0; // advance to next state
                    break;

                default:
                    // Unknown states are forced to 0, so the next pass takes case 0 and returns 0;
                    // state 9, for instance, just ends the record.
                    context.frames[context.depth].state = 0;
            }
        }
        return result;
    }

    @Override
    public final Object clone() {
        try {
            ReferenceTransform result = (ReferenceTransform) super.clone();
            result.context = null;
            return result;
        }
        catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }
}
