/*
 * Decodes and re-encodes a fixed nine-byte record: one kind byte followed by four unsigned 16-bit
 * words held in left, top, right and bottom. read captures the stream of the current frame and the
 * start offset before decoding. writeData later seeks back to that offset and rewrites the same
 * nine bytes in the same order, so it depends on read having run first. enter and exit pass the
 * frame's count to the cursor's handler, and handle has no children to process.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Record of a kind byte followed by four unsigned words.
 */
public final class FourWordRecord implements Cloneable,DataWriter,RecordHandler {

    /**
     * Owning transform.
     */
    final Excel8Transform transform;

    /**
     * Create FourWordRecord.
     */
    public FourWordRecord(Excel8Transform transform) {
        this.transform=transform;
    }

    /**
     * Create an unbound instance.
     */
    public FourWordRecord() {
        transform=null;
    }
    public short kind;
    public int left;
    public int top;
    public int right;
    public int bottom;

    /**
     * Read record contents from a stream.
     */
    @Override
    public final void read(RecordCursor context) throws IOException {
        try {
            RandomAccessReader reader;
            long position;
            short byteValue;
            int wordValue;
            // Saving the stream and the start offset is what lets writeData overwrite this record
            // in place.
            reader=context.frames[context.depth].stream;
            this.stream=reader;
            position=reader.getPosition();
            this.position=position;
            byteValue=reader.getUnsignedByte();
            // The field order here must match writeData exactly: kind, then left, top, right and
            // bottom, each word taking two bytes.
            kind=byteValue;
            wordValue=reader.getUnsignedShort();
            left=wordValue;
            wordValue=reader.getUnsignedShort();
            top=wordValue;
            wordValue=reader.getUnsignedShort();
            right=wordValue;
            wordValue=reader.getUnsignedShort();
            bottom=wordValue;
        }
        catch(IOException e) {
            // I/O failures are wrapped with the cursor's description so the failing record can be
            // identified.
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
        short byteValue;
        int wordValue;
        RandomAccessReader reader;
        long position;
        reader=this.stream;
        position=this.position;
        // This rewinds to the start of the record. The stream must also be a WritableStream for
        // the casts below to succeed.
        reader.setPosition(position);
        writer=(WritableStream)this.stream;
        byteValue=this.kind;
        writer.putUnsignedByte(byteValue);
        writer=(WritableStream)this.stream;
        wordValue=this.left;
        // Each int is written as an unsigned word, so values that read produced (0 to 65535)
        // round-trip unchanged.
        writer.putUnsignedShort(wordValue);
        writer=(WritableStream)this.stream;
        wordValue=this.top;
        writer.putUnsignedShort(wordValue);
        writer=(WritableStream)this.stream;
        wordValue=this.right;
        writer.putUnsignedShort(wordValue);
        writer=(WritableStream)this.stream;
        wordValue=this.bottom;
        writer.putUnsignedShort(wordValue);
    }

    /**
     * Clone instance.
     */
    @Override
    public final Object clone() {
        try {
            FourWordRecord copy=(FourWordRecord)super.clone();
            // All data fields are primitives, so a plain field copy is complete. Only the cursor
            // is cleared, and the copy still writes to the same stream and position.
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
        context.handler.endFourWordRecord(context.frames[context.depth].count);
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
        return 0;
    }

}
