/*
 * Reads one property entry: an int, then a second int used as an offset from the enclosing frame's
 * start, where it reads another int and two unsigned shorts. It also picks the name mapper
 * according to which handlers enclose it. writeData writes the fields back to the two places they
 * came from.
 */
package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StringMapper;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class PropertyRecord implements Cloneable,DataWriter,RecordHandler {

    // Data read from the stream
    public int intValue;
    public int size;
    public int flags;
    public long offset;
    public int kind;
    public int extra;
    public ParseContext context;

    public RandomAccessReader stream;
    public long position;

    // Transform
    final DocfilepropertiesTransform transform;

    /*
     * Constructor
     */
    public PropertyRecord(DocfilepropertiesTransform tx) {
        transform = tx;
    }

    public PropertyRecord() { transform = null; }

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
            // The order of the checks matters: inside a guidRecord frame the summary names win
            // even if a formatIdSection also encloses the record; with neither, custom names are
            // used.
            mapper = context.hasHandler(context.transform.guidRecord) ?
            		SummaryPropertyNames.INSTANCE :
            		context.hasHandler(context.transform.formatIdSection) ? 
            		              PropertyNames.NAMES :
            		            		  CustomPropertyNames.INSTANCE;
            this.size = stream.getInt();
            // The offset is relative to the enclosing frame's start, e.g. a parent at 0x30 with
            // size 0x20 gives 0x50; the stream stays there until advance moves it.
            this.offset = context.frames[context.depth-1].position + this.size;
            stream.setPosition(offset);
            this.flags = stream.getInt();
            kind = stream.getUnsignedShort();
            extra = stream.getUnsignedShort();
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
        ((WritableStream)stream).putInt(intValue);
        ((WritableStream)stream).putInt(size);
        // The second write goes to the offset position, mirroring the jump made in read.
        stream.setPosition(offset);
        ((WritableStream)stream).putInt(flags);
        ((WritableStream)stream).putUnsignedShort(kind);
        ((WritableStream)stream).putUnsignedShort(extra);
    }

    /*
     * Some kind of hackish cloning
     */
    public final Object clone() {
        PropertyRecord ret;

        try {
            ret = (PropertyRecord)super.clone();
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
        context.listener.onEndPropertyRecord(context.frames[context.depth].tag);
    }
    
    /**
     * Set on every read, so it reflects the handlers that enclose the last entry read.
     */
    StringMapper mapper;

    /**
     * Called with depth one below this record, so frames[depth-1] is this record's own frame;
     * resetting to its start plus 8 skips the two ints and undoes read's jump, so the next sibling
     * is read from there.
     */
    public final int advance(ParseContext context) throws java.io.IOException {
        // Move the parent's stream past its 8-byte entry
        context.frames[context.depth-1].stream.setPosition(context.frames[context.depth-1].position + 8);
        return 0;
    }
}
