/*
 * Reads and writes back a record of two byte arrays, each preceded by an unsigned 32-bit count of
 * the bytes that follow. readRecord saves the stream and start offset so writeData can seek back
 * and rewrite both parts in place. For that, the stream must also be a WritableStream. FlagRecord,
 * StringRecord and FlaggedStringRecord begin this record as record 60 through the transform's
 * byteArrayPairRecord field. Its own processNext begins no children.
 */
package net.solbero.transform.excelbin12;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * A pair of byte arrays, each preceded by a 4-byte length field.
 */
public final class ByteArrayPairRecord implements Cloneable, DataWriter, RecordHandler {

    final Excelbin12Transform transform;
    /** 1st field **/
    public long firstLength;
    /** Bytes of the 1st field. **/
    public int[] firstValues;
    /** 2nd field **/
    public long secondLength;
    /** Bytes of the 2nd field. **/
    public int[] secondValues;

    //  Data pointers.
    /** Current parent in the stack. **/
    public ParseStack parent;
    /** Stream the record was read from and is written back to. **/
    public RandomAccessReader stream;
    /** The start of this record, including field1. **/
    public long start;

    public ByteArrayPairRecord(Excelbin12Transform transform) {
        this.transform = transform;
    }

    public ByteArrayPairRecord() {
        transform = null;
    }

    public final void readRecord(ParseStack stack) throws IOException {
        try {
            stream = stack.frames[stack.depth].stream;
            start = stream.getPosition();
            // 1st field :
            firstLength = stream.getUnsignedInt();
            // Each count is checked against the 100000 limit before its array is allocated. For
            // example, lengths 3 and 0 make the record span 4 + 3 + 4 + 0 = 11 bytes.
            if (firstLength > 100000) throw new TransformException("Attempted to allocate an array of " + firstLength + " items. The limit is 100000 items");
            firstValues = new int[(int) firstLength];
            for (int i = 0; i < firstValues.length; i++) {
                firstValues[i] = stream.getUnsignedByte();
            }
            // 2nd field :
            secondLength = stream.getUnsignedInt();
            if (secondLength > 100000) throw new TransformException("Attempted to allocate an array of " + secondLength + " items. The limit is 100000 items");
            secondValues = new int[(int) secondLength];
            for (int i = 0; i < secondValues.length; i++) {
                secondValues[i] = stream.getUnsignedByte();
            }
        } catch (IOException ioe) {
            throw new TransformException(stack.toString(), ioe);
        }
    }

    public final void writeData() throws IOException {
        stream.setPosition(start);
        // 1st field :
        ((WritableStream)stream).putUnsignedInt(firstLength);
        // The loops write firstValues.length and secondValues.length bytes, but the prefixes come
        // from firstLength and secondLength. Any edit to an array must update its length field as
        // well.
        for (int i = 0; i < firstValues.length; i++) {
            ((WritableStream)stream).putUnsignedByte((short) firstValues[i]);
        }
        // 2nd field :
        ((WritableStream)stream).putUnsignedInt(secondLength);
        for (int i = 0; i < secondValues.length; i++) {
            ((WritableStream)stream).putUnsignedByte((short) secondValues[i]);
        }
    }

    public final Object clone() {
        try {
            // Both arrays are copied so the clone can be edited on its own. Stream and start are
            // shared, so both objects write to the same place.
            ByteArrayPairRecord c = (ByteArrayPairRecord) super.clone();
            c.parent = null;
            c.firstValues = firstValues==null ? null : firstValues.clone();
            c.secondValues = secondValues==null ? null : secondValues.clone();
            return c;
        } catch (CloneNotSupportedException cnse) {
            throw new Error("Can't happen???");
        }
    }
    public void exitChild(ParseStack stack) throws IOException {}
    /**
     * enterChild passes this record to visitNode24 with the current frame's type, while skipChild
     * sends only that type to endNode24. Both store the stack as parent first.
     */
    public final void enterChild(ParseStack stack) throws IOException {
        parent = stack;
        stack.handler.visitNode24(stack.frames[stack.depth].type, this);
    }

    public final void skipChild(ParseStack stack) throws IOException {
        parent = stack;
        stack.handler.endNode24(stack.frames[stack.depth].type);
    }

    public final int processNext(ParseStack stack) throws IOException {
        return 0;
    }
}
