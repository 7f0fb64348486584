/*
 * Reads one unsigned 16-bit length, stores it as the limit of the frame one level deeper, and
 * writes it back at the offset where it was read. process starts a single coded child frame,
 * passing the current frame's limit, and returns what beginCodedFrame returns. read must come
 * before writeData, which needs the saved stream and offset.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

@SuppressWarnings({"cast", "unused"})
public final class LengthRecord implements Cloneable, DataWriter, Word8Record {

    public LengthRecord(Word8Transform parentTransform) {
        this.parentTransform = parentTransform;
    }

    public LengthRecord() {
        this.parentTransform = null;
    }

    final Word8Transform parentTransform;
    public int length;
    public ParseContext context;
    public RandomAccessReader stream;
    public long startPos;

    @Override
    public final void read(ParseContext context) throws IOException {
        try {
        this.stream = context.frames[context.depth].stream;
        this.startPos = stream.getPosition();
        length = (int) stream.getUnsignedShort();
        // The frame at depth + 1 must already exist; a length of 0 is stored unchanged.
        context.frames[context.depth + 1].limit = length;
        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        stream.setPosition(startPos);
        ((WritableStream) stream).putUnsignedShort((int) length);
    }

    @Override
    public final Object clone() {
        try {
            LengthRecord copy = (LengthRecord) super.clone();
            copy.context = null;
            return copy;
        }
        catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void reset(ParseContext context) throws IOException {
    }

    @Override
    public final void register(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.visitLengthRecord(context.frames[context.depth].elementIndex, this);
    }

    @Override
    public final void unregister(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.endLengthRecord(context.frames[context.depth].elementIndex);
    }

    @Override
    public final int process(ParseContext context) throws IOException {
        int _result = -1;
  ParseFrame _frame = context.frames[context.depth];
        _frame.repeated = false;
        // The loop repeats only while the result is negative, as after the default case.
        while (_result < 0) {
            switch (_frame.state) {
                case 0: {
                    _result = 0;
                    break;
                }
                case 1:
                case 2:
                case 3: {
                    // State is cleared before the child begins, so the next call on this frame
                    // returns 0 at once.
                    _frame.state = 0;
                    // A negative return from beginCodedFrame sends the loop back to state 0, which
                    // then returns 0.
                    _result = context.beginCodedFrame(95, context.transform.word8Checkpoint, (int) context.frames[context.depth].limit);
                    break;
                }
                default: {
                    // Any other state resets to 0 and ends on the next pass.
                    context.frames[context.depth].state = 0;
                    break;
                }
            }
        }
        return _result;
    }
}
