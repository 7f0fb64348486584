/*
 * Decodes a numeric cell record made of a compressed style index, a compressed format index,
 * unsigned 32-bit row and column indices and a double, and can write the fields back in place.
 * readRecord records the stream and start offset, enterChild passes this object to visitNode21,
 * and writeData returns to the start offset and writes the fields in read order. readRecord must
 * therefore precede writeData. clone gives a copy with no parse stack reference.
 */
package net.solbero.transform.excelbin12;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class IndexedDoubleRecord implements Cloneable, DataWriter, RecordHandler {

    /**
     * Assigned only by the constructors (null for the no-arg one) and not used by these methods.
     */
    final Excelbin12Transform transform;
    public int styleIndex;
    public long formatIndex;
    /**
     * long so that the unsigned 32-bit range up to 4294967295 fits; the same holds for colIndex.
     */
    public long rowIndex;
    public long colIndex;
    public double numericValue;
    /**
     * Filled by enterChild and skipChild, and reset to null in clones.
     */
    public ParseStack context;
    public RandomAccessReader stream;
    /**
     * Offset of the record start, shared with clones; writeData always rewrites from here.
     */
    public long startPosition;

    public IndexedDoubleRecord(final Excelbin12Transform transform) {

        this.transform = transform;

    }
    
    public IndexedDoubleRecord() {

        this.transform = null;
        
    }
    
    public final void readRecord(final ParseStack context) throws java.io.IOException {

        try {
            
            stream = (context.frames[context.depth].stream);
            // Read before the fields so that writeData can seek back to this exact byte.
            startPosition = stream.getPosition();

            styleIndex = Helper.readCompressedIntU2(stream); //cell style  number of the record
            formatIndex = Helper.readCompressedIntU4(stream); //idx 			ifmt 			Index to number format record
            rowIndex = stream.getUnsignedInt(); //irw 			u32   row index of the cell
            colIndex = stream.getUnsignedInt(); //icl 			u32   col index of the cell

            numericValue = stream.getDouble();//dbl 			Xnum    the numeric value contained in the cell

        } catch (IOException e) {

            // An I/O failure is rethrown with the parse stack description as the message and the
            // original as the cause.
            throw new TransformException(context.toString(), e);

        }
        
    }

    public final void writeData() throws IOException {

        // Requires a prior readRecord, because stream and startPosition come from it.
        stream.setPosition(startPosition);

        // The reader must also implement WritableStream; otherwise the cast throws a
        // ClassCastException.
        Helper.writeCompressedIntU2((WritableStream) stream, styleIndex);
        Helper.writeCompressedIntU4((WritableStream) stream, formatIndex);
        ((WritableStream) stream).putUnsignedInt(rowIndex);
        ((WritableStream) stream).putUnsignedInt(colIndex);
        ((WritableStream) stream).putDouble(numericValue);

    }

    public final Object clone() {

        try {
            
            // A shallow copy, so the clone and the original write to the same stream position.
            IndexedDoubleRecord r = (IndexedDoubleRecord) super.clone();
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
        // context.handler must be non-null here, because this call has no null check.
        context.handler.visitNode21(context.frames[context.depth].type, this);
    }

    public final void skipChild( final ParseStack context ) throws java.io.IOException 
    {
        this.context = context;
        context.handler.endNode21(context.frames[context.depth].type);
    }

    public final int processNext(final ParseStack context) throws java.io.IOException {

        // Returns 0 because this record starts no nested records.
        return 0x0;
        
    }
    
}
