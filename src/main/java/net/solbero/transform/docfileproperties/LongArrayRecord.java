package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * A leaf record: a 4-byte int, a 4-byte count, then count 8-byte longs. For example, a count of 3
 * spans 4+4+24 = 32 bytes.
 */
public final class LongArrayRecord implements Cloneable,DataWriter,RecordHandler {

    // Data read from the stream
    public int intValue;
    public int count;
    public long[] values;
    public ParseContext context;

    public RandomAccessReader stream;
    public long position;

    // Transform
    final DocfilepropertiesTransform transform;

    /*
     * Constructor
     */
    public LongArrayRecord(DocfilepropertiesTransform tx) {
        transform = tx;
    }

    public LongArrayRecord() { transform = null; }

    /*
     * Copy the raw bytes for this struct into our class variables from the
     * stream
     */
    public final void read(ParseContext context) throws java.io.IOException {
        try {

            // position stream and read data
            stream = context.frames[context.depth].stream;
            position = stream.getPosition();
            this.intValue = stream.getInt();
            this.count = stream.getInt();
            // Caps the array before it is allocated. A count of exactly 100000 still passes.
            if (count > 100000) throw new TransformException("Attempted to allocate an array of " + count + " items. The limit is 100000 items");
            values = new long[count];
            for(int i=0; i < this.values.length; i++) {
                this.values[i] = stream.getLong();
            }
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
        // count and values.length are written separately. They only stay consistent if values is
        // replaced together with count.
        stream.setPosition(position);
        ((WritableStream)stream).putInt(this.intValue);
        ((WritableStream)stream).putInt(this.count);
        for (int i=0; i < this.values.length; i++) {
            ((WritableStream)stream).putLong(this.values[i]);
        }
    }

    /*
     * Some kind of hackish cloning
     */
    public final Object clone() {
        LongArrayRecord ret;

        try {
            ret = (LongArrayRecord)super.clone();
            ret.context = null;
    
            // values is copied so the clone's array can be changed without touching this record.
            // The stream is still shared.
            ret.values =  (this.values == null ? null : this.values.clone());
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
        context.listener.onEndLongArrayRecord(context.frames[context.depth].tag);
    }

    public final int advance(ParseContext context) throws java.io.IOException {
        
        // This record is always a leaf - advance does nothing
        return 0;
    }


}
