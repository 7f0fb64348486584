/*
 * Reads a record of a compressed index and count, two unsigned ints, a flag byte and an unsigned
 * short level. writeData writes them back in that order, starting at the offset where reading
 * began. enterChild and skipChild hand the record to the handler through visitNode28 and
 * endNode28. processNext may open one nested record of type 60, handled by the transform's
 * byteArrayPairRecord, depending on the top frame's depth state.
 */
package net.solbero.transform.excelbin12;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final
class FlaggedRecord
    implements Cloneable, DataWriter, RecordHandler
{
    final Excelbin12Transform transform;
    public int index;
    public long  count;
    public long valueA;
    public long valueB;
    public short flags;
    public int level;
    public ParseStack context;
    public RandomAccessReader stream;
    public long position;

    public FlaggedRecord(Excelbin12Transform transform) {
	        this.transform = transform;
	    }

    public FlaggedRecord() {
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
            flags = stream.getUnsignedByte();
            // level is read last, after the flag byte, and writeData writes it last too; the two
            // methods must stay in step.
            level = stream.getUnsignedShort();

	}
	catch (IOException ioexception) {
	    throw new TransformException(parsestack.toString(), ioexception);
	}
    }

    /**
     * Valid only after readRecord has set stream and position, and only when that stream is a
     * WritableStream.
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
        ((WritableStream) stream).putUnsignedByte(flags);
        ((WritableStream) stream).putUnsignedShort(level);

    }

    @Override
    public final Object clone() {
        FlaggedRecord self;
	try {
	    self = (FlaggedRecord)super.clone(); 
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
	parsestack.handler.visitNode28(topRecordState.type, this);
    }

    @Override
    public final void skipChild(ParseStack parsestack)
	throws IOException
    {
	context = parsestack;
	RecordState topRecordState = parsestack.frames[parsestack.depth];
	parsestack.handler.endNode28(topRecordState.type);
    }

    @Override
    public final int processNext(ParseStack parsestack)
	throws IOException
    {
	// states 1 to 3 begin a nested record, unknown states fall back to 0
	int ret = -1;
	RecordState topRecordState = parsestack.frames[parsestack.depth];
        topRecordState.done = false;
        // Example: with depth 3, depth is cleared to 0 and beginRecord(60, ...) runs; its result
        // is returned if it is 0 or more. With depth 9, the default branch zeroes depth and the
        // next pass returns 0.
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
