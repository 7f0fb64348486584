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
            RandomAccessReader __reader;
            long __pos;
            short __ubyte;
            int __ushort;
            // Layout is one kind byte then four unsigned words, nine bytes in all, little-endian
            // as the reader defines.
            __reader=context.frames[context.depth].stream;
            this.stream=__reader;
            __pos=__reader.getPosition();
            this.position=__pos;
            __ubyte=__reader.getUnsignedByte();
            kind=__ubyte;
            __ushort=__reader.getUnsignedShort();
            left=__ushort;
            __ushort=__reader.getUnsignedShort();
            top=__ushort;
            __ushort=__reader.getUnsignedShort();
            right=__ushort;
            __ushort=__reader.getUnsignedShort();
            bottom=__ushort;
        }
        catch(IOException e) {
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
        WritableStream __writer;
        short __ubyte;
        int __ushort;
        RandomAccessReader __reader;
        long __pos;
        __reader=this.stream;
        __pos=this.position;
        // Rewinding is required so the five fields overwrite the bytes they were read from.
        __reader.setPosition(__pos);
        __writer=(WritableStream)this.stream;
        __ubyte=this.kind;
        __writer.putUnsignedByte(__ubyte);
        __writer=(WritableStream)this.stream;
        __ushort=this.left;
        __writer.putUnsignedShort(__ushort);
        __writer=(WritableStream)this.stream;
        __ushort=this.top;
        __writer.putUnsignedShort(__ushort);
        __writer=(WritableStream)this.stream;
        __ushort=this.right;
        __writer.putUnsignedShort(__ushort);
        __writer=(WritableStream)this.stream;
        __ushort=this.bottom;
        __writer.putUnsignedShort(__ushort);
    }

    /**
     * Clone instance.
     */
    @Override
    public final Object clone() {
        try {
            FourWordRecord __clone=(FourWordRecord)super.clone();
            // The clone loses its cursor and picks one up on its next enter or exit.
            __clone.context=null;
            return __clone;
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
        // Exit passes the frame count to the handler's four-word callback.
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
