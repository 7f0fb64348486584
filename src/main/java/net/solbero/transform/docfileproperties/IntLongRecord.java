package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * A leaf record: a 4-byte int followed by an 8-byte long. writeData puts both values back at the
 * offset they were read from.
 */
public final class IntLongRecord implements Cloneable,DataWriter,RecordHandler {

    // Data read from the stream
    public int intValue;
    public long longValue;
    public ParseContext context;

    public RandomAccessReader stream;
    public long position;

    // Transform
    final DocfilepropertiesTransform transform;

    /*
     * Constructor
     */
    public IntLongRecord(DocfilepropertiesTransform tx) {
        transform = tx;
    }

    public IntLongRecord() { transform = null; }

    /*
     * Copy the raw bytes for this struct into our class variables from the
     * stream
     */
    public final void read(ParseContext context) throws java.io.IOException {
        try {

            // position stream and read data
            stream = context.frames[context.depth].stream;
            // Saved so that writeData can overwrite the same 12 bytes in place.
            position = stream.getPosition();
            this.intValue = stream.getInt();
            this.longValue = stream.getLong();
        } catch (IOException e) {
            // Wrap the exception with the context information required to
            // generate a useful error message
            throw new TransformException(context.toString(), e);
        }
    }

    /*
     * Write the raw bytes for this struct
     */
    public final void writeData() throws java.io.IOException {
        // Needs read to have run first, because it reuses the stream and position saved there. The
        // casts assume the reader is also a WritableStream.
        stream.setPosition(position);
        ((WritableStream)stream).putInt(this.intValue);
        ((WritableStream)stream).putLong(this.longValue);
    }

    /*
     * Some kind of hackish cloning
     */
    public final Object clone() {
        IntLongRecord ret;

        try {
            ret = (IntLongRecord)super.clone();
            // The clone shares stream and position but drops the parse context.
            ret.context = null;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }

        return ret;
    }

    public void init(ParseContext context) throws java.io.IOException {
        // NO-OP
    }

    public final void begin(ParseContext context) throws java.io.IOException {
        this.context = context;
        context.listener.onValue(context.frames[context.depth].tag, this);
    }

    public final void end(ParseContext context) throws java.io.IOException {
        this.context = context;
        context.listener.onEndIntLongRecord(context.frames[context.depth].tag);
    }

    public final int advance(ParseContext context) throws java.io.IOException {
        
        // This record is always a leaf - advance does nothing
        return 0;
    }


}
