/*
 * Reads seven unsigned shorts and then a UTF-16 string that fills the rest of the record, whose
 * size comes from the second short; the string wraps the stream at its current position. writeData
 * rewrites the shorts in place and then lets the string write itself to the stream. handle seeks
 * the enclosing frame past the record end.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;
import net.solbero.core.charmap.CharMaps;

public final class UnicodeStringRecord implements Cloneable, DataWriter, RecordHandler
{
    public UnicodeStringRecord(Excel8Transform transformX)
    {
        this.transform = transformX;
    }
    
    public UnicodeStringRecord()
    {
        this.transform = null;
    }

    @Override
    public final void read(RecordCursor cursor) throws IOException {
        try {

            stream = cursor.frames[cursor.depth].stream;
            recordStart = stream.getPosition();
            firstShort = stream.getUnsignedShort();
            secondShort = stream.getUnsignedShort();
            // Also stored on the next-deeper frame so handle can compute the record end from it.
            cursor.frames[cursor.depth + 1].length=secondShort;
            thirdShort = stream.getUnsignedShort();
            fourthShort = stream.getUnsignedShort();
            fifthShort = stream.getUnsignedShort();
            sixthShort = stream.getUnsignedShort();
            seventhShort = stream.getUnsignedShort();
            // The character count is the bytes left in the record, secondShort+4 minus the bytes
            // already read in this frame, halved for 2-byte units; example: secondShort 40 and 14
            // bytes read give (44-14)/2 = 15, and integer division drops an odd remaining byte.
            stringValue = 
                new net.solbero.core.EncodedString(
                      stream,
                      stream.getPosition(),
                      
                          (
                             (
                                  (
                                      (secondShort+4)- //encodedStringLength
                                      (
                                          (cursor.frames[cursor.depth].stream.getPosition())-
                                          (cursor.frames[cursor.depth].position)
                                      )
                                  )// encodedStringLength
                              )
                              /(2) //charLength
                          )// long value
                       ,
                      (short)2,
                      CharMaps.UNICODE_UTF16
                );

        } catch (IOException e) {
            throw new TransformException(cursor.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException  {
        // Requires the original stream, cast to WritableStream, since every field goes back at
        // recordStart.
        stream.setPosition(recordStart);
        ((WritableStream) stream).putUnsignedShort(firstShort);
        ((WritableStream) stream).putUnsignedShort(secondShort);
        ((WritableStream) stream).putUnsignedShort(thirdShort);
        ((WritableStream) stream).putUnsignedShort(fourthShort);
        ((WritableStream) stream).putUnsignedShort(fifthShort);
        ((WritableStream) stream).putUnsignedShort(sixthShort);
        ((WritableStream) stream).putUnsignedShort(seventhShort);
        // The string writes after the seventh short, continuing from where the puts left the
        // stream.
        stringValue.write((WritableStream) stream);
    }

    @Override
    public final Object clone()
    {
        try{
            // Only parent is reset; other fields, including stringValue, are copied as references
            // by Object.clone.
            final UnicodeStringRecord copy = (UnicodeStringRecord)super.clone();
            copy.parent = null;
            return copy;
        } catch (final CloneNotSupportedException error) {
            throw new Error("Can't happen???");
        }
    }
final Excel8Transform transform;

       public int firstShort;
       public int secondShort;
       public int thirdShort;
       public int fourthShort;
       public int fifthShort;
       public int sixthShort;
       public int seventhShort;
       public net.solbero.core.EncodedString stringValue;
       public RecordCursor parent;

       public RandomAccessReader stream;
       public long recordStart;

    @Override
    public void finish(RecordCursor cursor) throws java.io.IOException{}

    @Override
    public final void enter(RecordCursor cursor) throws java.io.IOException
    {
        parent = cursor;
        // enter passes this record and the frame count to the handler, and exit sends the matching
        // end call.
        cursor.handler.handle(parent.frames[parent.depth].count, this);
    }

    @Override
    public final void exit(RecordCursor cursor) throws java.io.IOException
    {
        parent = cursor;
        cursor.handler.endUnicodeStringRecord(parent.frames[parent.depth].count);
    }

    /**
     * Example: enclosing position 0 and length 40 seek to 44, however much the string actually
     * read.
     */
    @Override
    public final int handle(RecordCursor cursor) throws java.io.IOException
    {
        {
            // skip to the end of the record in the enclosing frame
            cursor.frames[cursor.depth-1].stream.setPosition(
                
                  (cursor.frames[cursor.depth-1].position+
                     (
                         (cursor.frames[cursor.depth].length)+
                         (4)
                     )
                 )
            );
            return 0;
        }}
}
