/*
 * Reads compressed two-byte flags and a compressed four-byte value like its sibling handlers, but
 * uses the value as a length. readRecord copies the value into the next frame's position, and
 * processNext then produces one child record of type 58, handled by the transform's blobCell and
 * limited by that length. writeData rewrites the two fields at their original offset. isNotMarker
 * peeks at the next compressed two-byte value and then puts the stream back where it was.
 */
package net.solbero.transform.excelbin12;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;

public final class TypeRecord implements Cloneable, DataWriter, RecordHandler {

    final Excelbin12Transform transform;

    public TypeRecord() {
        this.transform = null;
    }

    public TypeRecord(Excelbin12Transform transform) {
        this.transform = transform;
    }

    // Instance variables
    public RandomAccessReader stream;

    public long position;

    public int flags;

    public long value;

    // State
    public ParseStack stack;

    @Override
    public final void readRecord(ParseStack stack) throws IOException {
        try {
            this.stream = stack.frames[stack.depth].stream;
            this.position = stream.getPosition();
            flags = net.solbero.core.Helper.readCompressedIntU2(stream);
            value = net.solbero.core.Helper.readCompressedIntU4(stream);
            // Stored one frame down because parse makes that frame current for this record's
            // children, and parse resets other fields there but leaves position alone.
            stack.frames[stack.depth + 1].position = value;
        } catch (IOException e) {
            throw new net.solbero.core.TransformException(stack.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // Set the stream offset to our position
        stream.setPosition(position);
        net.solbero.core.Helper.writeCompressedIntU2((WritableStream) stream,
                this.flags);
        net.solbero.core.Helper.writeCompressedIntU4((WritableStream) stream,
                this.value);
    }

    @Override
    public final Object clone() {
        try {
            final TypeRecord copy = (TypeRecord) super.clone();
            copy.stack = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void exitChild(ParseStack stack) throws IOException {
    }

    @Override
    public final int processNext(ParseStack stack) throws IOException {
        int type = -1;
        RecordState frame = stack.frames[stack.depth];
        frame.done = false;
        // Trace: parse sets the step to 1, so the first call sets it to 0 and returns 58; the next
        // call sees 0 and returns 0, which ends the children. Any step outside 0 to 3 is reset to
        // 0 and so also yields 0.
        while (type < 0) {
            switch (frame.depth) {
                case 0:
                    type = 0;
                    continue;

                case 1:
                case 2:
                case 3:
                    // Emit one cell record, limited by the value read for this
                    // record
                    frame.depth = 0;
                    // The (int) cast keeps only the low 32 bits of the stored length.
                    type = stack.beginRecordWithLimit(58,
                            stack.transform.blobCell,
                            (int) stack.frames[stack.depth].position);
                    continue;
            }
            stack.frames[stack.depth].depth = 0;
            continue;
        }
        return type;
    }

    @Override
    public final void enterChild(ParseStack stack) throws IOException {
        this.stack = stack;
        stack.handler.visitNode6(stack.frames[stack.depth].type, this);
    }

    @Override
    public final void skipChild(ParseStack stack) throws IOException {
        this.stack = stack;
        stack.handler.endNode6(stack.frames[stack.depth].type);
    }

    public static boolean isNotMarker(
            net.solbero.core.ParentedTransform context, RandomAccessReader stream)
            throws IOException {
        long pos = stream.getPosition();
        boolean result = true;
        int x1 = 0;
        int x2 = 0;
        try {
            stream.setPosition(pos + x1);
            // Reads at the current position, since x1 is 0; the result stays true only if the
            // value read is not 130.
            result = result & net.solbero.core.Helper.readCompressedIntU2(stream) != 130;
        } catch (IOException e) {
            // A read failure counts as a marker.
            result = false;
        } finally {
            // Puts the stream back at its start position whether the read succeeded or failed.
            stream.setPosition(pos);
        }
        return result;
    }

}
