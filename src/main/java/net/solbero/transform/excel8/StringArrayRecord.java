/*
 * Reads a record made of two 16-bit fields, a 16-bit string length, a 32-bit item count, a text
 * string decoded with code page 1252 and one byte per item, and can write it back from its start
 * offset. read refuses counts above 100000 before allocating. matchesSignature peeks at the first
 * 16-bit value to test for 0xb9 and then restores the stream position. enter, exit and handle
 * follow the same cursor protocol as the other records.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/** <dfn>String Array Record</dfn> */
public final class StringArrayRecord implements Cloneable, DataWriter, RecordHandler {

    final Excel8Transform transform;
    public int firstField;
    public int secondField;
    /** length of {@link #text} */
    public int stringLength;
    /** number of items in {@link #values} */
    public long itemCount;
    /** text string */
    public EncodedString text;
    public int[] values;
    
    public RecordCursor owner;
    public RandomAccessReader stream;
    public long startPosition;
    
    
    public StringArrayRecord(Excel8Transform transform) {
        this.transform = transform;
    }

    public StringArrayRecord() {
        this.transform = null;
    }
    
    /** Read Record from underlying stream */
    @Override
    public final void read(RecordCursor cursor) throws IOException {
        try {
            stream         = cursor.frames[cursor.depth].stream;
            startPosition  = stream.getPosition();

            firstField     = stream.getUnsignedShort();
            secondField    = stream.getUnsignedShort();
            // secondField becomes the next frame's length, which handle adds to the parent
            // position to skip the record.
            cursor.frames[cursor.depth+1].length = secondField;
            stringLength   = stream.getUnsignedShort();
            itemCount      = stream.getUnsignedInt();
            // Built from the current stream position with stringLength and code page 1252; the
            // item bytes are read right after this call.
            text           = new EncodedString(stream, stream.getPosition(), stringLength, 1, net.solbero.core.charmap.CharMaps.CODEPAGE_1252);

            // Check that the array size is not excessive
            if ( itemCount > 100000 ) {
                throw new net.solbero.core.TransformException("Attempted to allocate an array of " + itemCount + " items. The limit is 100000 items");
            }
            values = new int[(int)itemCount];
            for (int i = 0; i < values.length; i++) {
                values[i] = stream.getUnsignedByte();
            }

        } catch ( IOException ex ) {
            throw new TransformException(cursor.toString(), ex);
        }
    }

    /** Write Record */
    @Override
    public final void writeData() throws IOException {

        // Writes the header, then the string, then one byte per element of values. itemCount is
        // written as stored, so it must equal values.length, and stringLength must match text, for
        // a later read to parse the same layout.
        stream.setPosition(startPosition);
        ((net.solbero.core.WritableStream)stream).putUnsignedShort(firstField);
        ((net.solbero.core.WritableStream)stream).putUnsignedShort(secondField);
        ((net.solbero.core.WritableStream)stream).putUnsignedShort(stringLength);
        ((net.solbero.core.WritableStream)stream).putUnsignedInt(itemCount);
        text.write((net.solbero.core.WritableStream)stream);
        for (int i = 0; i < values.length; i++) {
            ((net.solbero.core.WritableStream)stream).putUnsignedByte((short)values[i]);
        }

    }

    @Override
    public final Object clone() {
        try {
            StringArrayRecord result = (StringArrayRecord)super.clone();
            result.owner = null;
            // values is copied, while text, stream and transform are shared with the original.
            result.values = (this.values == null) ? null : this.values.clone();
            return result;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void finish(RecordCursor cursor) throws IOException {
    }

    @Override
    public final void enter(RecordCursor cursor) throws IOException {
        owner = cursor;
        cursor.handler.handle(cursor.frames[cursor.depth].count,this);
    }

    @Override
    public final void exit(RecordCursor cursor) throws IOException {
        owner = cursor;
        cursor.handler.endStringArrayRecord(cursor.frames[cursor.depth].count);
    }

    @Override
    public final int handle(RecordCursor cursor) throws IOException {
        // skip to end of record here
        cursor.frames[cursor.depth-1].stream.setPosition(cursor.frames[cursor.depth-1].position+(cursor.frames[cursor.depth].length+ 4));
        return 0;
    }

    /**
     * Tests if a stream matches the signature of this handler.
     * Returns <code>true</code> if the signature is OK and
     * <code>false</code> otherwise
     *
     * @param transform the parent transform (unused)
     * @param stream the stream to check for the signature
     * @return <code>true</code> if stream has signature, <code>false</code>
     *         otherwise
     */
    public static boolean matchesSignature(
        net.solbero.core.ParentedTransform transform,
        net.solbero.core.RandomAccessReader stream)
        throws java.io.IOException {

        int accum = 0;
        int bitcount = 0;
        // Saves the caller's position, and the finally block restores it whether the check
        // matches, fails or throws.
        long datapos = stream.getPosition();
        boolean result = true;

        try {
            stream.setPosition(datapos+0);
            // Reads the first unsigned 16-bit value at the saved position, and only 0xb9 counts as
            // a match.
            result &= (stream.getUnsignedShort() == 0xb9);

        } catch ( IOException ex ) {
            // A read error counts as no match instead of propagating.
            result = false;
        } finally {
            stream.setPosition(datapos);
        }
        return result;
    }

}
