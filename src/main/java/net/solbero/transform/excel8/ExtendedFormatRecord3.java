package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Record of byte fields followed by an unsigned word.
 */
public final class ExtendedFormatRecord3 implements Cloneable,DataWriter,RecordHandler {

    /**
     * Owning transform.
     */
    final Excel8Transform transform;

    /**
     * Create ExtendedFormatRecord3.
     */
    public ExtendedFormatRecord3(Excel8Transform transform) {
        this.transform=transform;
    }

    /**
     * Create an unbound instance.
     */
    public ExtendedFormatRecord3() {
        transform=null;
    }
    public short flag;
    public int[] ids;
    public short mode;
    public int[] extras;
    public int count;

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
            // Layout is a flag byte, one id byte, a mode byte, three extra bytes and a word, ten
            // bytes in total.
            __reader=context.frames[context.depth].stream;
            this.stream=__reader;
            __pos=__reader.getPosition();
            this.position=__pos;
            __ubyte=__reader.getUnsignedByte();
            flag=__ubyte;
            // The array sizes are fixed at 1 and 3; writeData loops over the arrays as stored, so
            // resized arrays change the byte count written.
            ids=new int[1];
            for(int i=0;i < ids.length;i++) {
                __ubyte=__reader.getUnsignedByte();
                ids[i]=__ubyte;
            }
            __ubyte=__reader.getUnsignedByte();
            mode=__ubyte;
            extras=new int[3];
            for(int i=0;i < extras.length;i++) {
                __ubyte=__reader.getUnsignedByte();
                extras[i]=__ubyte;
            }
            __ushort=__reader.getUnsignedShort();
            count=__ushort;
        }
        catch(IOException e) {
            // The exception carries the cursor text, which identifies the record being read when
            // input runs short.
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
        int __val;
        short __ubyte;
        int __ushort;
        RandomAccessReader __reader;
        long __pos;
        __reader=this.stream;
        __pos=this.position;
        // Rewind to the recorded start so the fields overwrite their original bytes.
        __reader.setPosition(__pos);
        __writer=(WritableStream)this.stream;
        __ubyte=this.flag;
        __writer.putUnsignedByte(__ubyte);
        for(int i=0;i < ids.length;i++) {
            __writer=(WritableStream)this.stream;
            __val=ids[i];
            // Each id is narrowed to short before the byte is written; only the low bits are
            // meaningful.
            __ubyte=(short)__val;
            __writer.putUnsignedByte(__ubyte);
        }
        __writer=(WritableStream)this.stream;
        __ubyte=this.mode;
        __writer.putUnsignedByte(__ubyte);
        for(int i=0;i < extras.length;i++) {
            __writer=(WritableStream)this.stream;
            __val=extras[i];
            __ubyte=(short)__val;
            __writer.putUnsignedByte(__ubyte);
        }
        __writer=(WritableStream)this.stream;
        __ushort=this.count;
        // The trailing word is written last, matching the read order.
        __writer.putUnsignedShort(__ushort);
    }

    /**
     * Clone instance.
     */
    @Override
    public final Object clone() {
        try {
            ExtendedFormatRecord3 __clone=(ExtendedFormatRecord3)super.clone();
            __clone.context=null;
            // Both arrays are copied so the clone can be changed independently of the source
            // record.
            __clone.ids=(this.ids == null ? null : this.ids.clone());
            __clone.extras=(this.extras == null ? null : this.extras.clone());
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
        context.handler.endExtendedFormatRecord3(context.frames[context.depth].count);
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
