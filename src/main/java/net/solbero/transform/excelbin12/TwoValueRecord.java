/*
 * Reads a compressed index and count followed by two unsigned ints from the top frame's stream,
 * and writes all four back in the same order at the offset where reading began. enterChild and
 * skipChild report the record to the handler through visitNode8 and endNode8. processNext returns
 * 0 and starts no nested record.
 */
package net.solbero.transform.excelbin12;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final
class TwoValueRecord
    implements Cloneable, DataWriter, RecordHandler
{
    final Excelbin12Transform transform;
    public int index;
    public long  count;
    public long valueA;
    public long valueB;
    public ParseStack context;
    public RandomAccessReader stream;
    /**
     * Offset recorded before the index; writeData seeks back here, so readRecord must run first.
     */
    public long position;

    public TwoValueRecord(Excelbin12Transform transform) {
	        this.transform = transform;
	    }

    public TwoValueRecord() {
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
            valueA = stream.getUnsignedInt();
            valueB = stream.getUnsignedInt();

	}
	catch (IOException ioexception) {
	    // Read failures surface as TransformException carrying parsestack.toString().
	    throw new TransformException(parsestack.toString(), ioexception);
	}
    }

    /**
     * Write order must match readRecord exactly, and the stream must be a WritableStream or the
     * casts throw ClassCastException.
     */
    @Override
    public final void writeData()
	throws IOException
    {
        stream.setPosition(position);
        Helper.writeCompressedIntU2((WritableStream) stream, index);
        Helper.writeCompressedIntU4((WritableStream) stream, count);
        ((WritableStream) stream).putUnsignedInt(valueA);
        ((WritableStream) stream).putUnsignedInt(valueB);

    }

    @Override
    public final Object clone() {
        TwoValueRecord self;
	try {
	    self = (TwoValueRecord)super.clone(); 
	    // don't clone the context object, instead leave the new class's field as null!!!
            self.context = null;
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
	parsestack.handler.visitNode8(topRecordState.type, this);
    }

    @Override
    public final void skipChild(ParseStack parsestack)
	throws IOException
    {
	context = parsestack;
	RecordState topRecordState = parsestack.frames[parsestack.depth];
	parsestack.handler.endNode8(topRecordState.type);
    }

    @Override
    public final int processNext(ParseStack parsestack)
	throws IOException
    {
	return 0;
    }

}
