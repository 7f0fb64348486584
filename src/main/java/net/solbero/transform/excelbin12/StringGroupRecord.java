/*
 * Reads a compressed index and count, four unsigned ints, then four slots. Each slot is a signed
 * int length followed, when that length is positive, by a UTF-16 EncodedString. writeData seeks
 * back to the start offset and writes the same sequence: it always writes each length, and writes
 * each string only when its hasText flag is set. matchesSignature tests whether the next
 * compressed value is 494 without moving the reader, and enterChild and skipChild go through
 * visitNode63 and endNode63.
 */
package net.solbero.transform.excelbin12;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.Helper;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final
class StringGroupRecord
    implements Cloneable, DataWriter, RecordHandler
{
    final Excelbin12Transform transform;
    public int index;
    public long  count;
    public long values[];
    public int length1;
    public EncodedString text1;
    public boolean hasText1;
    public int length2;
    public EncodedString text2;
    public boolean hasText2;
    public int length3;
    public EncodedString text3;
    public boolean hasText3;
    public int length4;
    public EncodedString text4;
    public boolean hasText4;
    public ParseStack context;
    public RandomAccessReader stream;
    public long position;

    public StringGroupRecord(Excelbin12Transform transform) {
	        this.transform = transform;
	    }

    public StringGroupRecord() {
	        this.transform = null;
	    }

    @Override
    public final void readRecord(ParseStack parsestack)
	throws IOException
    {
        RecordState recordstate;
	try {
	    recordstate = parsestack.frames[parsestack.depth];
            stream = recordstate.stream;
            position = stream.getPosition();
            index = Helper.readCompressedIntU2(stream);
            count = Helper.readCompressedIntU4(stream);
            values = new long[4];
            for(int i = 0; i < values.length; i++)
                values[i] = stream.getUnsignedInt();

            // getInt is signed, so a zero or negative length counts as absent: hasText1 becomes
            // false and no EncodedString is built. Example: length1 = 0 gives hasText1 false, and
            // writeData writes 0 with no text after it.
            length1 = stream.getInt();
            if(length1 > 0) {
                // The EncodedString starts at the stream's current position, just past the length
                // int; the next length is read right after this call, at whatever position the
                // stream then holds.
                text1 = new EncodedString(stream, stream.getPosition(), length1, 2, net.solbero.core.charmap.CharMaps.UNICODE_UTF16);
                hasText1 = true;
            } else {
                // text1 is not reset here, so a reused instance may still hold an earlier string;
                // writeData decides by hasText1, not by whether text1 is null.
                hasText1 = false;
            }
            length2 = stream.getInt();
            if(length2 > 0) {
                text2 = new EncodedString(stream, stream.getPosition(), length2, 2, net.solbero.core.charmap.CharMaps.UNICODE_UTF16);
                hasText2 = true;
            } else {
                hasText2 = false;
            }
            length3 = stream.getInt();
            if(length3 > 0) {
                text3 = new EncodedString(stream, stream.getPosition(), length3, 2, net.solbero.core.charmap.CharMaps.UNICODE_UTF16);
                hasText3 = true;
            } else {
                hasText3 = false;
            }
            length4 = stream.getInt();
            if(length4 > 0) {
                text4 = new EncodedString(stream, stream.getPosition(), length4, 2, net.solbero.core.charmap.CharMaps.UNICODE_UTF16);
                hasText4 = true;
            } else {
                hasText4 = false;
            }

	}
	catch (IOException ioexception) {
	    throw new TransformException(parsestack.toString(), ioexception);
	}
    }

    /**
     * Needs a prior readRecord and a WritableStream; each length is written as stored, independent
     * of its string, so editing a text means updating its length field as well.
     */
    @Override
    public final void writeData()
	throws IOException
    {
        stream.setPosition(position);
        Helper.writeCompressedIntU2((WritableStream) stream, index);
        Helper.writeCompressedIntU4((WritableStream) stream, count);
        for(int i = 0; i < values.length; i++)
            ((WritableStream) stream).putUnsignedInt(values[i]);

        ((WritableStream) stream).putInt(length1);
        if(hasText1)
            text1.write((WritableStream) stream);
        ((WritableStream) stream).putInt(length2);
        if(hasText2)
            text2.write((WritableStream) stream);
        ((WritableStream) stream).putInt(length3);
        if(hasText3)
            text3.write((WritableStream) stream);
        ((WritableStream) stream).putInt(length4);
        if(hasText4)
            text4.write((WritableStream) stream);

    }

    @Override
    public final Object clone() {
        StringGroupRecord self;
	try {
	    self = (StringGroupRecord)super.clone(); 
	    // don't clone the context object, instead leave the new class's field as null!!!
            self.context = null;
            self.values = values != null ? values.clone() : null;
	}
	catch (CloneNotSupportedException clonenotsupportedexception) {
	    throw new Error("Can't happen???");
	}
	return self;
    }

    @Override
    public void exitChild(ParseStack parsestack)
	throws IOException
    {
    }

    @Override
    public final void enterChild(ParseStack parsestack)
	throws IOException
    {
        RecordState topRecordState;

	context = parsestack;
	topRecordState = parsestack.frames[parsestack.depth];
	parsestack.handler.visitNode63(topRecordState.type, this);
    }

    @Override
    public final void skipChild(ParseStack parsestack)
	throws IOException
    {
	context = parsestack;
	RecordState topRecordState = parsestack.frames[parsestack.depth];
	parsestack.handler.endNode63(topRecordState.type);
    }

    @Override
    public final int processNext(ParseStack parsestack)
	throws IOException
    {
	return 0;
    }

    public static boolean matchesSignature(ParentedTransform transform, RandomAccessReader reader)
	throws IOException
    {
	long position;
	position = reader.getPosition();
	boolean expressionRet = true;
	int index=0,length=0;
	try
	{
	    reader.setPosition(position+0);
	    expressionRet &= (Helper.readCompressedIntU2(reader) == 494);
	}
	catch (IOException ioexception)
	{
	    return false;
	}
	finally
	{
	    reader.setPosition(position);
	}
	return expressionRet;
    }

}
