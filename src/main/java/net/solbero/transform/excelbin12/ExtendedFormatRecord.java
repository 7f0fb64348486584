/*
 * Reads a record of a compressed index and count, a four-element array of unsigned ints, four more
 * unsigned ints kept in separate fields and a flag byte. writeData writes them back in the same
 * order, starting at the recorded offset. enterChild and skipChild report the record through
 * visitNode41 and endNode41. processNext returns 0 without starting any nested record.
 */
package net.solbero.transform.excelbin12;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final
class ExtendedFormatRecord
    implements Cloneable, DataWriter, RecordHandler
{
    final Excelbin12Transform transform;
    public int index;
    public long  count;
    public long values[];
    public long valueA;
    public long valueB;
    public long valueC;
    public long valueD;
    public short flags;
    public ParseStack context;
    public RandomAccessReader stream;
    /**
     * Set by readRecord before any field is read; writeData seeks here, so writeData is only valid
     * after a read.
     */
    public long position;

    public ExtendedFormatRecord(Excelbin12Transform transform) {
	        this.transform = transform;
	    }

    public ExtendedFormatRecord() {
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
            // Four values land in the array and four more in valueA to valueD, so eight unsigned
            // ints follow the count, with the flag byte last.
            values = new long[4];
            for(int i = 0; i < values.length; i++)
                values[i] = stream.getUnsignedInt();

            valueA = stream.getUnsignedInt();
            valueB = stream.getUnsignedInt();
            valueC = stream.getUnsignedInt();
            valueD = stream.getUnsignedInt();
            flags = stream.getUnsignedByte();

	}
	catch (IOException ioexception) {
	    // Read failures are rethrown as TransformException carrying parsestack.toString().
	    throw new TransformException(parsestack.toString(), ioexception);
	}
    }

    /**
     * The casts require stream to be a WritableStream; otherwise the first write throws
     * ClassCastException after the seek has already moved the position.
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

        ((WritableStream) stream).putUnsignedInt(valueA);
        ((WritableStream) stream).putUnsignedInt(valueB);
        ((WritableStream) stream).putUnsignedInt(valueC);
        ((WritableStream) stream).putUnsignedInt(valueD);
        ((WritableStream) stream).putUnsignedByte(flags);

    }

    @Override
    public final Object clone() {
        ExtendedFormatRecord self;
	try {
	    self = (ExtendedFormatRecord)super.clone(); 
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
	parsestack.handler.visitNode41(topRecordState.type, this);
    }

    @Override
    public final void skipChild(ParseStack parsestack)
	throws IOException
    {
	context = parsestack;
	RecordState topRecordState = parsestack.frames[parsestack.depth];
	parsestack.handler.endNode41(topRecordState.type);
    }

    @Override
    public final int processNext(ParseStack parsestack)
	throws IOException
    {
	return 0;
    }

}
