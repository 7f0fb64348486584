/*
 * Reads a 16-bit size and a byte value, and stores half the value as the limit of the frame one
 * level deeper; writeData writes only size and value back. process is a resumable state machine on
 * the current frame. States 1 to 3 save the frame's count and restart it at zero, state 5 either
 * stops at the frame's limit or begins another child, state 4 counts a child that has finished,
 * and state 0 ends with a result of 0.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

@SuppressWarnings({"cast", "unused"})
public final class HalfLengthRecord implements Cloneable, DataWriter, Word8Record {

    public HalfLengthRecord(Word8Transform parentTransform) {
        this.parentTransform = parentTransform;
    }

    public HalfLengthRecord() {
        this.parentTransform = null;
    }

    final Word8Transform parentTransform;
    public int size;
    public short value;
    public int half;
    public ParseContext context;
    public RandomAccessReader stream;
    public long startPos;

    @Override
    public final void read(ParseContext context) throws IOException {
        try {
        this.stream = context.frames[context.depth].stream;
        this.startPos = stream.getPosition();
        size = (int) stream.getUnsignedShort();
        value = (short) stream.getUnsignedByte();
        // Integer division rounds down: 7 gives 3, and 1 and 0 give 0.
        half = (int) (value / 2);
        // context.frames must already hold a frame at depth + 1.
        context.frames[context.depth + 1].limit = half;
        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        stream.setPosition(startPos);
        ((WritableStream) stream).putUnsignedShort((int) size);
        ((WritableStream) stream).putUnsignedByte((short) value);
    }

    @Override
    public final Object clone() {
        try {
            HalfLengthRecord copy = (HalfLengthRecord) super.clone();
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
        context.currentOwner.visitHalfLengthRecord(context.frames[context.depth].elementIndex, this);
    }

    @Override
    public final void unregister(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.endHalfLengthRecord(context.frames[context.depth].elementIndex);
    }

    @Override
    public final int process(ParseContext context) throws IOException {
        int _result = -1;
  ParseFrame _frame = context.frames[context.depth];
        _frame.repeated = false;
        // States that only change state leave the result at -1, so the loop runs on until a step
        // yields a result of zero or more.
        while (_result < 0) {
            switch (_frame.state) {
                case 0: {
                    _result = 0;
                    break;
                }
                case 1:
                case 2:
                case 3: {
                    // start counting child frames, keeping the previous count to restore afterwards
                    _frame.savedCount = _frame.count;
                    _frame.count = 0;
                    _frame.state = 5;
                    break;
                }
                case 4: {
                    // Resuming here counts the child that just finished, then falls through to the
                    // limit check. With a limit of 3, children begin at counts 0, 1 and 2; at 3
                    // the saved count is restored and processing ends. A limit of 0 begins no
                    // children.
                    _frame.count++;
                }
                case 5: {
                    if (_frame.count == context.frames[context.depth].limit) {
                        _frame.count = _frame.savedCount;
                        _frame.state = 0;
                        break;
                    }
                    _frame.state = 4;
                    // State is set to 4 first so that the next call counts this child.
                    _result = context.beginFrame(191, context.transform.packedBits16);
                    break;
                }
                default: {
                    // Unknown states reset to 0, which ends processing on the next pass.
                    context.frames[context.depth].state = 0;
                    break;
                }
            }
        }
        return _result;
    }
}
