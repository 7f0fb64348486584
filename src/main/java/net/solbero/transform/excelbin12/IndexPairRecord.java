/*
 * Holds a record body of two compressed integers, index then count, read from the top frame's
 * stream and written back at the offset where the read started. enterChild passes the record to
 * the handler's visitNode51, and skipChild passes only the frame type to endNode51. processNext
 * returns 0, so parsing never descends below this record.
 */
package net.solbero.transform.excelbin12;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final
class IndexPairRecord
    implements Cloneable, DataWriter, RecordHandler
{
    final Excelbin12Transform transform;
    public int index;
    public long  count;
    public ParseStack context;
    public RandomAccessReader stream;
    /**
     * Captured before the index is read; writeData seeks back to it, so a read must come before
     * any write.
     */
    public long position;

    public IndexPairRecord(Excelbin12Transform transform) {
	        this.transform = transform;
	    }

    public IndexPairRecord() {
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

	}
	catch (IOException ioexception) {
	    throw new TransformException(parsestack.toString(), ioexception);
	}
    }

    /**
     * Same field order as readRecord; the casts throw ClassCastException if the stream is not a
     * WritableStream.
     */
    @Override
    public final void writeData()
	throws IOException
    {
        stream.setPosition(position);
        Helper.writeCompressedIntU2((WritableStream) stream, index);
        Helper.writeCompressedIntU4((WritableStream) stream, count);

    }

    @Override
    public final Object clone() {
        IndexPairRecord self;
	try {
	    self = (IndexPairRecord)super.clone(); 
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
	parsestack.handler.visitNode51(topRecordState.type, this);
    }

    @Override
    public final void skipChild(ParseStack parsestack)
	throws IOException
    {
	context = parsestack;
	RecordState topRecordState = parsestack.frames[parsestack.depth];
	parsestack.handler.endNode51(topRecordState.type);
    }

    @Override
    public final int processNext(ParseStack parsestack)
	throws IOException
    {
	return 0;
    }

}
