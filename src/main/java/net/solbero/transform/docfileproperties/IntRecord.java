package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * A leaf record holding a single 4-byte int, which writeData writes back at its original position.
 */
public final class IntRecord implements Cloneable,DataWriter,RecordHandler {

    // Data read from the stream
    public int intValue;
    public ParseContext context;

    public RandomAccessReader stream;
    public long position;

    // Transform
    final DocfilepropertiesTransform transform;

    /*
     * Constructor
     */
    public IntRecord(DocfilepropertiesTransform tx) {
        transform = tx;
    }

    public IntRecord() { transform = null; }

    /*
     * Copy the raw bytes for this struct into our class variables from the
     * stream
     */
    public final void read(ParseContext context) throws java.io.IOException {
        try {

            // position stream and read data
            stream = context.frames[context.depth].stream;
            // Saved so that writeData can rewrite these 4 bytes at the same offset.
            position = stream.getPosition();
            this.intValue = stream.getInt();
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
        stream.setPosition(position);
        ((WritableStream)stream).putInt(this.intValue);
    }

    /*
     * Some kind of hackish cloning
     */
    public final Object clone() {
        IntRecord ret;

        try {
            ret = (IntRecord)super.clone();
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
        context.listener.onEndIntRecord(context.frames[context.depth].tag);
    }

    /**
     * By this point parseChild has stepped into the child frame, so frames[depth-1] is this
     * record's own frame. For example, a frame pushed at 0x30 sends the stream to 0x38.
     */
    public final int advance(ParseContext context) throws java.io.IOException {
        
        // Move the parent's stream past its 8-byte entry
        context.frames[context.depth-1].stream.setPosition(context.frames[context.depth-1].position+8);
        // Returning 0 ends parseChild's loop at once, so this record never has children.
        return 0;
    }


}
