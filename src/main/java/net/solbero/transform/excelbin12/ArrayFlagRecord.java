/*
 * Parses one record from the stream of the parse stack's top frame into public fields: an index
 * and a count read by the compressed-int helpers, four unsigned ints and a flag byte. writeData
 * can put the same fields back at the same offset. readRecord records the stream and the start
 * offset that writeData later reuses, so it must run first. enterChild and skipChild pass the
 * record to the stack's handler through visitNode39 or endNode39. processNext may begin a nested
 * type-60 record handled by the transform's byteArrayPairRecord.
 */
package net.solbero.transform.excelbin12;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final
class ArrayFlagRecord
    implements Cloneable, DataWriter, RecordHandler
{
    final Excelbin12Transform transform;
    public int index;
    public long  count;
    public long values[];
    public short flags;
    public ParseStack context;
    public RandomAccessReader stream;
    /**
     * Stream offset where readRecord started, before the index; writeData seeks back here so the
     * rewrite lands on the original bytes.
     */
    public long position;

    public ArrayFlagRecord(Excelbin12Transform transform) {
	        this.transform = transform;
	    }

    public ArrayFlagRecord() {
	        this.transform = null;
	    }

    /**
     * Fields are read strictly in stream order; writeData mirrors this order, so adding or moving
     * a field means changing both methods together.
     */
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

            flags = stream.getUnsignedByte();

	}
	catch (IOException ioexception) {
	    throw new TransformException(parsestack.toString(), ioexception);
	}
    }

    /**
     * Needs readRecord to have set stream and position first, and the stream must be a
     * WritableStream or each cast throws ClassCastException.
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

        ((WritableStream) stream).putUnsignedByte(flags);

    }

    @Override
    public final Object clone() {
        ArrayFlagRecord self;
	try {
	    self = (ArrayFlagRecord)super.clone(); 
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
	parsestack.handler.visitNode39(topRecordState.type, this);
    }

    @Override
    public final void skipChild(ParseStack parsestack)
	throws IOException
    {
	context = parsestack;
	RecordState topRecordState = parsestack.frames[parsestack.depth];
	parsestack.handler.endNode39(topRecordState.type);
    }

    @Override
    public final int processNext(ParseStack parsestack)
	throws IOException
    {
	// states 1 to 3 begin a nested record, unknown states fall back to 0
	int ret = -1;
	RecordState topRecordState = parsestack.frames[parsestack.depth];
        topRecordState.done = false;
        // Example: with depth 2, depth is cleared to 0 and beginRecord(60, ...) runs; a result of
        // 0 or more is returned at once, while a negative one loops again and, as long as depth is
        // still 0, the case 0 branch returns 0. With depth 7, the default branch zeroes depth and
        // the next pass returns 0.
        while(ret < 0)
            switch(topRecordState.depth) {
                default:
                    parsestack.frames[parsestack.depth].depth = 0;
                    break;
                case 1:
                case 2:
                case 3: 
                    topRecordState.depth = 0;
                    ret = parsestack.beginRecord(60, parsestack.transform.byteArrayPairRecord);
                    break;
                case 0: 
                    ret = 0;
                    break;
            }

        return ret;
    }

}
