/*
 * Reads a header of row, size and an encoding byte, then wraps the text that follows. Encoding 0
 * gives a 1-byte code page 1252 string and encoding 1 gives a UTF-16 string. size counts the
 * encoding byte plus the text bytes. It also becomes the next frame's length, which handle uses to
 * move the enclosing stream past the record. finish adjusts the enclosing frame's rowIndex by the
 * text length and marks that frame ready. writeData rewrites the header and whichever text was
 * read.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

public final class StringRecord5
    implements Cloneable, DataWriter, RecordHandler
{
    final Excel8Transform transform;

    public int row;

    public int size;

    public short encoding;

    public EncodedString compressedText;

    public boolean hasCompressed;

    public EncodedString unicodeText;

    public boolean hasUnicode;

    public RecordCursor cursor;

    public RandomAccessReader stream;

    public long position;

    public StringRecord5(Excel8Transform transform)
    {
        this.transform = transform;
    }

    public StringRecord5()
    {
        transform = null;
    }

    @Override
    public final void read(RecordCursor cursor) throws IOException
    {
        try
        {
            stream = cursor.frames[cursor.depth].stream;
            position = stream.getPosition();
            {
                row = stream.getUnsignedShort();
                size = stream.getUnsignedShort();
                cursor.frames[cursor.depth + 1].length
                    = size;
                encoding = stream.getUnsignedByte();
                if(encoding == 0)
                {
                    // size includes the encoding byte, so size 11 gives 10 one-byte characters.
                    compressedText = new EncodedString(stream, stream.getPosition(), size-1, 1, CharMaps.CODEPAGE_1252);
                    hasCompressed = true;
                }
                else
                {
                    hasCompressed = false;
                }
                if(encoding == 1)
                {
                    // Two bytes per character: size 11 gives (11-1)/2 = 5 characters, and integer
                    // division drops an odd trailing byte.
                    unicodeText = new EncodedString(stream, stream.getPosition(), (size-1)/(2), 2, CharMaps.UNICODE_UTF16);
                    hasUnicode = true;
                }
                else
                {
                    hasUnicode = false;
                }
            }
        }
        catch(IOException e)
        {
            throw new TransformException(
                cursor.toString(), e);
        }
    }
    @Override
    public final void writeData() throws IOException
    {
        stream.setPosition(position);
        {
            ((WritableStream)stream).putUnsignedShort(row);
            ((WritableStream)stream).putUnsignedShort(size);
            ((WritableStream)stream).putUnsignedByte(encoding);
            // Encodings other than 0 and 1 leave both flags false, so only the 5-byte header is
            // written.
            if(hasCompressed)
            {
                compressedText.write((WritableStream)stream);
            }
            if(hasUnicode)
            {
                unicodeText.write((WritableStream)stream);
            }
        }
    }
    @Override
    public final Object clone()
    {
        try
        {
            // Shallow copy: the copy shares the EncodedString objects and stream with this record.
            StringRecord5 copy = (StringRecord5)super.clone();
            copy.cursor = null;
            return copy;
        }
        catch(CloneNotSupportedException e)
        {
            throw new Error("Can't happen???");
        }
    }
    @Override
    public void finish(RecordCursor cursor) throws IOException
    {
        {
            int index = cursor.depth - 1;
            // Adds the negative character count. Encoding 0 with size 11 adds -10, and encoding 1
            // adds (1-11)/2 = -5. With encoding 1 and size 10 it adds (1-10)/2 = -4, since Java
            // division truncates toward zero.
            cursor.frames[index].rowIndex +=
                encoding == 1 ?
                (1 - size) / 2 : 1 - size;
            cursor.frames[index].ready = true;
        }
    }
    @Override
    public final void enter(
        RecordCursor cursor) throws IOException
    {
        this.cursor = cursor;
        cursor.handler.handle(
            cursor.frames[cursor.depth].count, this);
    }
    @Override
    public final void exit(RecordCursor cursor) throws IOException
    {
        this.cursor = cursor;
        cursor.handler.endStringRecord5(
            cursor.frames[cursor.depth].count);
    }
    @Override
    public final int handle(
        RecordCursor cursor) throws IOException
    {
        // Resumes the enclosing stream at its saved position plus this frame's length plus 4, so
        // 200 with length 11 gives 215.
        cursor.frames[cursor.depth - 1].stream.setPosition(
        cursor.frames[cursor.depth - 1].position +
            (cursor.frames[cursor.depth].length
                + 4));
        return 0;
    }
}
