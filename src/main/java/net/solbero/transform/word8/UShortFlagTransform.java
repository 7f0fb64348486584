/*
 * Parses and rewrites a single unsigned 16-bit value, and its process step can start a nested
 * frame. process works on the current frame's state. States 1 to 3 reset the state to 0 and begin
 * a frame built from the transform's bitFlagsRecord. State 0 finishes with 0. Any other state is
 * reset to 0, and the loop then handles it as state 0. read must run before writeData, because
 * writeData rewinds to the offset that read saved.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class UShortFlagTransform
    implements Cloneable, DataWriter, Word8Record
{
    final Word8Transform transform;
	public int value;

    public ParseContext context;
    public RandomAccessReader stream;
    public long offset;

    public UShortFlagTransform(Word8Transform transform) {
        this.transform = transform;
    }

    public UShortFlagTransform() {
        transform = null;
    }

    @Override public final void read(ParseContext context) throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            offset = stream.getPosition();
            // The value is two bytes read as unsigned, so it lies in 0..65535.
            value = stream.getUnsignedShort();
        } catch (IOException ex) {
            throw new TransformException(context.toString(), ex);
        }
    }

    @Override public final void writeData() throws IOException {
        // The stream must be a WritableStream, or the cast throws ClassCastException.
        stream.setPosition(offset);
        ((WritableStream)stream).putUnsignedShort(value);
    }

    @Override public final Object clone() {
        try {
            UShortFlagTransform ret = (UShortFlagTransform)super.clone();
            ret.context = null;
            return ret;
        } catch (CloneNotSupportedException exc) {
            throw new Error("Can't happen???");
        }
    }
    @Override public void reset(ParseContext context) throws IOException {}
    @Override public final void register(ParseContext context) throws IOException {
        this.context = context;
		context.currentOwner.visitUShortFlagTransform(
            context.frames[context.depth].elementIndex, this);
	}
    @Override public final void unregister(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.endUShortFlagTransform(
            context.frames[context.depth].elementIndex);
    }
    /**
     * ret starts negative so the loop runs at least once, and it repeats until ret is
     * non-negative.
     */
    @Override public final int process(ParseContext context) throws IOException {
        int ret = -1;
        final ParseFrame npf = context.frames[context.depth];
        // The frame's pending flag is cleared before any state is handled.
        npf.pending = false;
        while (ret < 0) {
            switch (npf.state) {
                case 1:
                case 2:
                case 3:
                    // The state is reset before beginFrame is called. If beginFrame returns a
                    // negative value, the next pass sees state 0 and returns 0, so process never
                    // returns a negative value.
                    npf.state = 0;
                    ret = context.beginFrame(192, context.transform.bitFlagsRecord);
                    break;
                case 0:
                    ret = 0;
                    break;
                default:
                    // This is the same frame as npf. Resetting its state makes the next loop pass
                    // end with 0.
                    context.frames[context.depth].state = 0;
                    break;
            }
        }
        return ret;
    }
}
