/*
 * Reads and writes back a record with these parts in order: the common header (compressed type and
 * size, two unsigned 32-bit fields), a signed 32-bit byte length, UTF-16 text when that length is
 * positive, and an unsigned 16-bit trailer. writeData seeks to the start saved by readRecord and
 * emits each field in order, writing text only when hasText is set. processNext begins at most one
 * record 60 through the transform's byteArrayPairRecord, then returns 0.
 */
package net.solbero.transform.excelbin12;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

/**
 * A record holding a UTF-16 string followed by an unsigned short trailer.
 */
public final class StringRecord implements Cloneable, DataWriter, RecordHandler {

    final Excelbin12Transform transform;
    /** 1st field **/
    public int type;
    /** 2nd field **/
    public long size;
    public long reserved1;
    public long reserved2;
    /** 3rd field - byte length **/
    public int length;
    /** 4th field - string data **/
    public EncodedString text;
    /** 4th field - string data **/
    public boolean hasText;
    /** Trailer. **/
    public int trailer;

    //  Data pointers.
    /** Current parent in the stack. **/
    public ParseStack parent;
    /** Stream the record was read from and is written back to. **/
    public RandomAccessReader stream;
    /** The start of this record, including field1. **/
    public long start;

    public StringRecord(Excelbin12Transform transform) {
        this.transform = transform;
    }

    public StringRecord() {
        transform = null;
    }

    public final void readRecord(ParseStack stack) throws IOException {
        try {
            stream = stack.frames[stack.depth].stream;
            start = stream.getPosition();
            // 1st field :
            type = Helper.readCompressedIntU2(stream);
            // 2nd field :
            size = Helper.readCompressedIntU4(stream);
            reserved1 = stream.getUnsignedInt();
            reserved2 = stream.getUnsignedInt();
            // A length of zero or below yields no text and leaves the text field as it was, so
            // writeData checks hasText rather than text.
            length = stream.getInt();
            // If string data exists, put as an EncodedString and record.
            if (length > 0) {
                text = new EncodedString(stream, stream.getPosition(), length, 2, CharMaps.UNICODE_UTF16);
                hasText = true;
            } else {
                hasText = false;
            }
            // The trailer is read as an unsigned short, 0 to 65535, and writeData writes it last,
            // after any text.
            trailer = stream.getUnsignedShort();
        } catch (IOException ioe) {
            throw new TransformException(stack.toString(), ioe);
        }
    }

    public final void writeData() throws IOException {
        stream.setPosition(start);
        // 1st field :
        Helper.writeCompressedIntU2((WritableStream)stream, type);
        // 2nd field :
        Helper.writeCompressedIntU4((WritableStream)stream, size);
        ((WritableStream)stream).putUnsignedInt(reserved1);
        ((WritableStream)stream).putUnsignedInt(reserved2);
        ((WritableStream)stream).putInt(length);
        if (hasText) {
            text.write((WritableStream)stream);
        }
        ((WritableStream)stream).putUnsignedShort(trailer);
    }

    public final Object clone() {
        try {
            // The copy shares text, stream and start with the original, because only parent is
            // reset and there are no arrays to duplicate.
            StringRecord c = (StringRecord) super.clone();
            c.parent = null;
            return c;
        } catch (CloneNotSupportedException cnse) {
            throw new Error("Can't happen???");
        }
    }
    public void exitChild(ParseStack stack) throws IOException {}
    public final void enterChild(ParseStack stack) throws IOException {
        parent = stack;
        stack.handler.visitNode25(stack.frames[stack.depth].type, this);
    }

    public final void skipChild(ParseStack stack) throws IOException {
        parent = stack;
        stack.handler.endNode25(stack.frames[stack.depth].type);
    }

    public final int processNext(ParseStack stack) throws IOException {
        int next = -1;
        RecordState state = stack.frames[stack.depth];
        state.done = false;
        // Depth 1, 2 or 3 is reset to 0 before record 60 is begun, so the following call finds
        // depth 0 and returns 0. Any other depth is also reset to 0 and ends at case 0. A negative
        // result from beginRecord keeps the loop going until case 0 sets next to 0.
        while (next < 0) {
            switch (state.depth) {
            case 0:
                next = 0;
                continue;
            case 1:
            case 2:
            case 3:
                state.depth = 0;
                next = stack.beginRecord(60, stack.transform.byteArrayPairRecord);
                continue;
            default:
                stack.frames[stack.depth].depth = 0;
                continue;
            }
        }
        return next;
    }
}
