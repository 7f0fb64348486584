/*
 * Reads a single unsigned 16-bit value, passes it to the next frame as pendingCount, and can write
 * it back at its original offset. process then passes the current frame's pendingCount as the last
 * argument when it opens coded frame 95 with word8Checkpoint. register and unregister report the
 * record to the context's current owner.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;

final public class UShortValueRecord implements Cloneable,DataWriter,Word8Record {
    final Word8Transform transform;
    public int value;
    public ParseContext context;
    public RandomAccessReader source;
    public long startPosition;

    public UShortValueRecord(Word8Transform transform) {
        this.transform = transform;
    }

    public UShortValueRecord() {
        this.transform = null;
    }

    @Override
    public void read(ParseContext parseContext) throws IOException {
        try {
            this.source = parseContext.frames[parseContext.depth].stream;
            this.startPosition = this.source.getPosition();
            // The value lies in 0 to 65535 and is copied to frames[depth + 1].pendingCount, so
            // frames needs an entry one level deeper; a stream error is rethrown as
            // TransformException.
            this.value = (this.source.getUnsignedShort());
            parseContext.frames[parseContext.depth + 1].pendingCount = (this.value);
        } catch (IOException e) {
            throw new TransformException(parseContext.toString(), e);
        }
    }

    @Override
    public void writeData() throws IOException {
        // Rewinds to where read started and rewrites the two bytes; read must have set source
        // first.
        this.source.setPosition(this.startPosition);
        ((WritableStream) this.source).putUnsignedShort(this.value);
    }

    @Override
    public Object clone() {
        try {
            // Only context is cleared; the clone shares source and startPosition with the
            // original.
            UShortValueRecord copy = (UShortValueRecord) super.clone();
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void reset(ParseContext parseContext) throws IOException {
    }

    @Override
    public void register(ParseContext parseContext) throws IOException {
        this.context = parseContext;
        parseContext.currentOwner.visitUShortValueRecord(parseContext.frames[parseContext.depth].elementIndex, this);
    }

    @Override
    public void unregister(ParseContext parseContext) throws IOException {
        this.context = parseContext;
        parseContext.currentOwner.endUShortValueRecord(parseContext.frames[parseContext.depth].elementIndex);
    }

    @Override
    public int process(ParseContext parseContext) throws IOException {
        // State 0 returns 0. States 1 to 3 reset the state to 0 and then open coded frame 95 with
        // this frame's pendingCount, so the following call finishes. Unknown states drop to 0 and
        // the next pass returns 0, as does the pass after a negative result from beginCodedFrame.
        int result = -1;
        ParseFrame frame = parseContext.frames[parseContext.depth];
        frame.done = false;
        while (result < 0) {
            switch (frame.state) {
                case 0: {
                    result = 0;
                    break;
                }
                case 1: 
                case 2: 
                case 3: {
                    frame.state = 0;
                    result = parseContext.beginCodedFrame(95, parseContext.transform.word8Checkpoint, parseContext.frames[parseContext.depth].pendingCount);
                    break;
                }
                default: {
                    parseContext.frames[parseContext.depth].state = 0;
                }
            }
        }
        return result;
    }
}
