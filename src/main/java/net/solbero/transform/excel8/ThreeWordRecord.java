/*
 * Decodes and re-encodes a fixed six-byte record of three unsigned 16-bit words; the second word
 * is also stored as the next frame's length. read saves the frame's stream and the record start
 * before decoding, and writeData seeks back there and rewrites the three words in order. handle
 * sets the parent frame's stream to the parent's saved position plus the current frame's length
 * plus 4. This way the parent resumes at a computed offset no matter how far nested reads
 * advanced. enter and exit report the frame's count to the cursor's handler.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Record of three unsigned words; the second word is the body length.
 */
public final class ThreeWordRecord implements Cloneable,DataWriter,RecordHandler {

    /**
     * Owning transform.
     */
    final Excel8Transform transform;

    /**
     * Create ThreeWordRecord.
     */
    public ThreeWordRecord(Excel8Transform transform) {
        this.transform=transform;
    }

    /**
     * Create an unbound instance.
     */
    public ThreeWordRecord() {
        transform=null;
    }
    public int firstWord;
    public int secondWord;
    public int thirdWord;

    /**
     * Read record contents from a stream.
     */
    @Override
    public final void read(RecordCursor context) throws IOException {
        try {
            RandomAccessReader reader;
            long position;
            int wordValue;
            reader=context.frames[context.depth].stream;
            this.stream=reader;
            position=reader.getPosition();
            this.position=position;
            wordValue=reader.getUnsignedShort();
            firstWord=wordValue;
            wordValue=reader.getUnsignedShort();
            secondWord=wordValue;
            /* Pass the body length to the child frame. */
            int bodyLength=wordValue;
            // The frame at depth + 1 must exist in frames. Its length is set only here, so later
            // edits to secondWord do not change it.
            context.frames[context.depth + 1].length=bodyLength;
            wordValue=reader.getUnsignedShort();
            thirdWord=wordValue;
        }
        catch(IOException e) {
            // Read failures are rethrown as TransformException with the cursor's description.
            throw new TransformException(context.toString(),e);
        }
    }
    public RandomAccessReader stream;
    public long position;

    /**
     * Write data back to stream.
     */
    @Override
    public final void writeData() throws IOException {
        WritableStream writer;
        int value;
        int wordValue;
        RandomAccessReader reader;
        long position;
        reader=this.stream;
        position=this.position;
        // This rewinds to the start saved by read. The stream must implement WritableStream for
        // the casts below.
        reader.setPosition(position);
        writer=(WritableStream)this.stream;
        value=this.firstWord;
        wordValue=value;
        writer.putUnsignedShort(wordValue);
        writer=(WritableStream)this.stream;
        value=this.secondWord;
        wordValue=value;
        // Words are written back as unsigned shorts, so values that read produced (0 to 65535)
        // round-trip unchanged.
        writer.putUnsignedShort(wordValue);
        writer=(WritableStream)this.stream;
        value=this.thirdWord;
        wordValue=value;
        writer.putUnsignedShort(wordValue);
    }

    /**
     * Clone instance.
     */
    @Override
    public final Object clone() {
        try {
            ThreeWordRecord copy=(ThreeWordRecord)super.clone();
            // All three words are primitives, so the field copy is complete; only the cursor is
            // dropped.
            copy.context=null;
            return copy;
        }
        catch(CloneNotSupportedException e) {
            throw new Error("Can\'t happen???");
        }
    }
    public RecordCursor context;

    /**
     * Handler method for enter action.
     */
    @Override
    public final void enter(RecordCursor context) throws IOException {
        this.context=context;
        context.handler.handle(context.frames[context.depth].count,this);
    }

    /**
     * Handler method for leave action.
     */
    @Override
    public final void exit(RecordCursor context) throws IOException {
        this.context=context;
        context.handler.endThreeWordRecord(context.frames[context.depth].count);
    }

    /**
     * Handler method for at-element action.
     */
    @Override
    public void finish(RecordCursor context) throws IOException {
    }

    /**
     * Handler method for handle-element action.
     */
    @Override
    public final int handle(RecordCursor context) throws IOException {
        /* Position the parent stream after this record's data. */
        RandomAccessReader reader=context.frames[context.depth - 1].stream;
        long position=context.frames[context.depth - 1].position;
        // For example, a parent position of 200 and a frame length of 12 put the parent stream at
        // 216.
        reader.setPosition(position + (context.frames[context.depth].length + 4));
        return 0;
    }

}
