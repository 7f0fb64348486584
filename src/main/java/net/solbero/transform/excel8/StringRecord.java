/*
 * Reads two unsigned 16-bit fields, a one-byte text length and a text run in the 1252 code page,
 * and writes them back at the original offset. The length field goes to the next-deeper cursor
 * frame. handle uses it to move the parent stream to the record's end rather than relying on how
 * far the text was read. enter and exit report the record and the current frame's count to the
 * cursor's handler.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

public final class StringRecord
    implements Cloneable, DataWriter, RecordHandler
{

    final Excel8Transform transform;

    public int index;
    public int length;
    public short nameLength;
    public EncodedString text;
    public RecordCursor context;
    public RandomAccessReader stream;
    public long startPosition;

    public StringRecord(Excel8Transform transform) {
        this.transform = transform;
    }

    public StringRecord() {
        transform = null;
    }

    @Override
    public final void read(RecordCursor cursor)
        throws IOException
    {
        try {
            stream = cursor.frames[cursor.depth].stream;
            startPosition = stream.getPosition();
            index = stream.getUnsignedShort();
            length = stream.getUnsignedShort();
            cursor.frames[cursor.depth + 1].length = length;
            // Read as an unsigned byte, so the text length lies within 0..255.
            nameLength = stream.getUnsignedByte();
            // The text is built over the same stream at the current position; writeData expects
            // text.write to put it back right after nameLength.
            text = new EncodedString(stream, stream.getPosition(), nameLength, 1, CharMaps.CODEPAGE_1252);
        } catch (IOException ex) {
            throw new TransformException(cursor.toString(), ex);
        }
    }

    @Override
    public void finish(RecordCursor cursor)
        throws IOException
    {
    }

    @Override
    public final void writeData()
        throws IOException
    {
        stream.setPosition(startPosition);
        ((WritableStream) stream).putUnsignedShort(index);
        ((WritableStream) stream).putUnsignedShort(length);
        ((WritableStream) stream).putUnsignedByte(nameLength);
        // nameLength is written as stored and is not derived from text, so replacing the text also
        // means setting nameLength to match.
        text.write((WritableStream) stream);
    }

    @Override
    public final Object clone() {
        try {
            StringRecord newObj = (StringRecord) super.clone();
            // Object.clone copies references, so text and stream are shared with the original;
            // only the cursor link is cleared.
            newObj.context = null;
            return newObj;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public final void enter(RecordCursor context)
        throws IOException
    {
        this.context = context;
        context.handler.handle(context.frames[context.depth].count, this);
    }

    @Override
    public final void exit(RecordCursor context)
        throws IOException
    {
        this.context = context;
        context.handler.endStringRecord(context.frames[context.depth].count);
    }

    @Override
    public final int handle(RecordCursor cursor)
        throws IOException
    {
        int returnCode = 0;
        // Positions the parent stream at its frame position plus length plus 4, whatever the text
        // occupied.
        cursor.frames[cursor.depth - 1].stream.setPosition(cursor.frames[cursor.depth - 1].position + (cursor.frames[cursor.depth].length + 4));
        return returnCode;
    }
}
