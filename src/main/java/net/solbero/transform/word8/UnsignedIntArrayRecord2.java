/*
 * Reads an array of unsigned 32-bit values whose count comes from the current frame's coded value,
 * and writes them back in place. read also sets the next frame's limit. When process is entered in
 * states 1 to 3, it starts a packed-header child frame once per index up to the current frame's
 * limit. It saves and restores the frame's index around that loop.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class UnsignedIntArrayRecord2 implements Cloneable, net.solbero.core.DataWriter,
        net.solbero.transform.word8.Word8Record {
    final Word8Transform transform;
    /**
     * Derived count; the values array always holds one more entry than this.
     */
    public long count; //@ count
    public long[] values; //@ values
    public ParseContext p;
    public net.solbero.core.RandomAccessReader stream;
    public long startPosition;

    public UnsignedIntArrayRecord2(Word8Transform t) { transform = t; }
    public UnsignedIntArrayRecord2() { transform = null; }

    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            startPosition = stream.getPosition();
            // Integer division truncates: a coded value of 68 gives a count of 4, and any coded
            // value from 4 to 19 gives 0.
            this.count = (context.frames[context.depth].codedValue - 4) / 16;
            context.frames[context.depth+1].limit = this.count;
            // count + 1 is capped at 100000 before allocating, so the largest accepted count is
            // 99999.
            if (this.count + 1 > 100000) throw new TransformException("Attempted to allocate an array of " + (this.count + 1) + " items. The limit is 100000 items");
            // A count of 4 allocates 5 entries, and the loop reads 5 values, 20 bytes.
            this.values = new long[(int) (this.count + 1)];
            for (int i = 0; i < this.values.length; i++) {
                // values 
                values[i] = stream.getUnsignedInt();
                // /values
            }
        }
        catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // Requires a prior read; writes values.length entries back from the start offset.
        stream.setPosition(startPosition);
        for (int i = 0; i < values.length; i++) {
            // values 
            ((net.solbero.core.WritableStream)stream).putUnsignedInt(values[i]);
            // /values
        }
    }

    @Override
    public final Object clone() {
        try {
            UnsignedIntArrayRecord2 t = (UnsignedIntArrayRecord2) super.clone();
            t.p = null;
            // Deep-copies the array so that changes in the clone do not reach this record's
            // values.
            t.values = values==null ? null : values.clone();
            return t;
        }
        catch (final CloneNotSupportedException E) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void reset(ParseContext context) throws IOException {
    }

    @Override
    public final void register(ParseContext context) throws IOException {
        this.p = context;
        context.currentOwner.visitUnsignedIntArrayRecord2(context.frames[context.depth].elementIndex, this);
    }

    @Override
    public final void unregister(ParseContext context) throws IOException {
        this.p = context;
        context.currentOwner.endUnsignedIntArrayRecord2(context.frames[context.depth].elementIndex);
    }

    @Override
    public final int process(ParseContext context) throws IOException {
        int r = -1;
        final ParseFrame f = context.frames[context.depth];

        f.finished = false;

        while (r < 0) {
            switch (f.state) {
            case 0:
                r = 0;
                break;

            case 1:
            case 2:
            case 3:
                // Save the frame's current index so the loop can reuse the field, then count from
                // 0.
                f.savedIndex = f.index;
                f.index = 0;

                f.state = 5;
                break;
            // A call resumes here after a child frame was started: advance the index and fall into
            // the bound check.
            case 4:
                f.index++;
                // Fall through
            case 5:
                // Exit when the index reaches the limit. With a limit of 3, a child begins for
                // indices 0, 1 and 2, then the check at 3 restores the saved index and returns 0.
                // A limit of 0 starts no child.
                if (f.index == context.frames[context.depth].limit) {
                    f.index = f.savedIndex;
                    f.state = 0;
                    break;
                }
                f.state = 4;
                // Set state 4 first so the next call advances the index.
                r = context.beginFrame(114, context.transform.packedHeaderTransform);
                break;

            default:
                context.frames[context.depth].state = 0;
                break;
            }
        }
        return r;
    }

}
