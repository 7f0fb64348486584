/*
 * Reads a compressed index and count from the top frame's stream and also stores count in the
 * position field of the frame one level deeper. processNext passes the current top frame's
 * position, cast to int, as the limit to beginRecordWithLimit for type-59 records handled by the
 * transform's flagsRecord. matchesSignature lets a caller test whether the next compressed value
 * equals 19 without moving the reader. enterChild and skipChild report the record through
 * visitNode12 and endNode12.
 */
package net.solbero.transform.excelbin12;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.Helper;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final
class SheetReferenceRecord
    implements Cloneable, DataWriter, RecordHandler
{
    final Excelbin12Transform transform;
    public int index;
    public long  count;
    public ParseStack context;
    public RandomAccessReader stream;
    /**
     * Offset before the index; writeData seeks back here, so it is only valid after readRecord.
     */
    public long position;

    public SheetReferenceRecord(Excelbin12Transform transform) {
	        this.transform = transform;
	    }

    public SheetReferenceRecord() {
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
            // Requires frames to have a slot at depth+1, or this throws
            // ArrayIndexOutOfBoundsException; the value stored is the raw count just read.
            parsestack.frames[parsestack.depth+1].position = count;

	}
	catch (IOException ioexception) {
	    throw new TransformException(parsestack.toString(), ioexception);
	}
    }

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
        SheetReferenceRecord self;
	try {
	    self = (SheetReferenceRecord)super.clone(); 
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
	parsestack.handler.visitNode12(topRecordState.type, this);
    }

    @Override
    public final void skipChild(ParseStack parsestack)
	throws IOException
    {
	context = parsestack;
	RecordState topRecordState = parsestack.frames[parsestack.depth];
	parsestack.handler.endNode12(topRecordState.type);
    }

    @Override
    public final int processNext(ParseStack parsestack)
	throws IOException
    {
	// states 1 to 3 begin the counted nested records, unknown states fall back to 0
	int ret = -1;
	RecordState topRecordState = parsestack.frames[parsestack.depth];
        topRecordState.done = false;
        while(ret < 0)
            switch(topRecordState.depth) {
                default:
                    parsestack.frames[parsestack.depth].depth = 0;
                    break;
                case 1:
                case 2:
                case 3: 
                    topRecordState.depth = 0;
                    // The long position is narrowed to int, so a value above 2147483647 turns
                    // negative; for example, 3000000000 arrives as -1294967296.
                    ret = parsestack.beginRecordWithLimit(59, parsestack.transform.flagsRecord, (int)parsestack.frames[parsestack.depth].position);
                    break;
                case 0: 
                    ret = 0;
                    break;
            }

        return ret;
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
	    expressionRet &= (Helper.readCompressedIntU2(reader) == 19);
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
