package net.solbero.transform.excelbin12;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Decodes a cell record made of a compressed style index, a compressed format index, unsigned row
 * and column indices, a double and an unsigned 16-bit value, and writes them back on request.
 * readRecord records the stream and start offset, enterChild passes this object to visitNode26,
 * and writeData seeks back and writes in read order. Unlike the other indexed records, processNext
 * can start a nested record of type 60, using the transform's byteArrayPairRecord, depending on
 * the current frame's depth field.
 */
public final class IndexedDoubleShortRecord implements Cloneable, DataWriter, RecordHandler {

    /**
     * Set only by the constructors; not read by these methods.
     */
    final Excelbin12Transform transform;
    public int styleIndex;
    public long formatIndex;
    public long rowIndex;
    public long colIndex;
    public double numericValue;
    /**
     * Stored as int so the unsigned 16-bit range 0 to 65535 fits.
     */
    public int shortValue;
    /**
     * Set by enterChild and skipChild so visitors can reach the parse stack; clone clears it.
     */
    public ParseStack context;
    public RandomAccessReader stream;
    /**
     * The record's first byte, used by writeData as its rewrite start.
     */
    public long startPosition;

    public IndexedDoubleShortRecord(final Excelbin12Transform transform) {

        this.transform = transform;

    }
    
    public IndexedDoubleShortRecord() {

        this.transform = null;
        
    }
    
    public final void readRecord(final ParseStack context) throws java.io.IOException {

        try {
            
            stream = (context.frames[context.depth].stream);
            // Taken before the first read so that writeData can return here.
            startPosition = stream.getPosition();

            styleIndex = Helper.readCompressedIntU2(stream); //cell style  number of the record
            formatIndex = Helper.readCompressedIntU4(stream); //idx 			ifmt 			Index to number format record
            rowIndex = stream.getUnsignedInt(); //irw 			u32   row index of the cell
            colIndex = stream.getUnsignedInt(); //icl 			u32   col index of the cell

            numericValue = stream.getDouble();//dbl 			Xnum    the numeric value contained in the cell
            
            shortValue = stream.getUnsignedShort(); //uint16

        } catch (IOException e) {

            // Wraps the failure with the parse stack's string form as the message, keeping the
            // cause.
            throw new TransformException(context.toString(), e);

        }
        
    }

    public final void writeData() throws IOException {

        // readRecord must have run so that stream and startPosition are set.
        stream.setPosition(startPosition);

        // The cast requires a WritableStream and throws a ClassCastException otherwise.
        Helper.writeCompressedIntU2((WritableStream) stream, styleIndex);
        Helper.writeCompressedIntU4((WritableStream) stream, formatIndex);
        ((WritableStream) stream).putUnsignedInt(rowIndex);
        ((WritableStream) stream).putUnsignedInt(colIndex);
        ((WritableStream) stream).putDouble(numericValue);
        ((WritableStream) stream).putUnsignedShort(shortValue);

    }
    
    public final Object clone() {

        try {
            
            // Shallow copy: the clone shares stream and startPosition with this object.
            IndexedDoubleShortRecord r = (IndexedDoubleShortRecord) super.clone();
            r.context=null;
            return r;
            
        } catch (CloneNotSupportedException cnse) {
            throw new Error("Can't happen???");
        }
        
    }

    public void exitChild( final ParseStack context ) throws java.io.IOException 
    {
        //Do nothing
    }
    
    public final void enterChild( final ParseStack context ) throws java.io.IOException 
    {
        this.context = context;
        // No null check, so context.handler must be set before this call.
        context.handler.visitNode26(context.frames[context.depth].type, this);
    }

    public final void skipChild( final ParseStack context ) throws java.io.IOException 
    {
        this.context = context;
        context.handler.endNode26(context.frames[context.depth].type);
    }

    public final int processNext(final ParseStack context) throws java.io.IOException {

        // A negative value means no result yet, so the loop repeats until a case produces one that
        // is zero or more.
        int subResult = -0x1;
        // bcs is the frame that was current on entry; later passes keep reading that frame even if
        // beginRecord changes context.depth.
        RecordState bcs = context.frames[context.depth];
        // Clears the frame's done flag before dispatching.
        bcs.done = false;
        
        while( subResult < 0 ) {
            
            // The frame's depth field selects the step: 0 finishes with 0, while 1, 2 and 3 start
            // the nested record.
            switch (bcs.depth) {
                case 0x00: {
                    // With nothing left to start, the method returns 0.
                    subResult = 0x00;
                    break;
                }
                //reset the state and begin a nested record of type 60
                case 0x1:
                case 0x2:
                case 0x3:
                {
                    // Resetting first means that if beginRecord returns a negative value, the next
                    // pass sees 0 and ends with 0. For example, depth 2 with a result of -1
                    // returns 0 on the second pass.
                    bcs.depth = 0x0;
                    // A non-negative result from beginRecord leaves the loop and is returned as it
                    // is.
                    subResult = context.beginRecord(60, context.transform.byteArrayPairRecord);
                    break;
                }

                default: {

                    // Any other depth value is reset to 0, so the next pass returns 0. For
                    // example, depth 7 gives 0 after two passes.
                    context.frames[context.depth].depth = 0x0;
                    break;

                }

            }

        }

        // Either 0 or the non-negative value from beginRecord.
        return subResult;
        
    }
    
    
    
}
