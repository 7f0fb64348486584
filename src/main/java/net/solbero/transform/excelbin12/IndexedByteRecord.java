/*
 * Decodes a cell record made of a compressed style index, a compressed format index, unsigned
 * 32-bit row and column indices and one unsigned byte, and can write those fields back. readRecord
 * remembers the stream and start offset, enterChild passes this object to the visitor through
 * visitNode20, and writeData seeks back and writes the fields in the same order. readRecord must
 * therefore run before writeData. clone gives a copy without the parse stack for visitors that
 * keep values.
 */
package net.solbero.transform.excelbin12;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class IndexedByteRecord implements Cloneable, DataWriter, RecordHandler {

    /**
     * Set by the first constructor and null with the no-arg one; no method here reads it.
     */
    final Excelbin12Transform transform;
    public int styleIndex;
    public long formatIndex;
    /**
     * Stored as long because an unsigned 32-bit value up to 4294967295 does not fit in an int.
     */
    public long rowIndex;
    public long colIndex;
    /**
     * Stored as short so the unsigned range 0 to 255 fits; a byte field would show 255 as -1.
     */
    public short byteValue;
    /**
     * Set by enterChild and skipChild so a visitor can reach the parse stack through the node;
     * clone clears it in the copy.
     */
    public ParseStack context;
    public RandomAccessReader stream;
    /**
     * Offset of the record's first byte, where writeData starts rewriting.
     */
    public long startPosition;

    public IndexedByteRecord(final Excelbin12Transform transform) {

        this.transform = transform;

    }
    
    public IndexedByteRecord() {

        this.transform = null;
        
    }
    
    public final void readRecord(final ParseStack context) throws java.io.IOException {

        try {
            
            stream = (context.frames[context.depth].stream);
            // Captured before any field is read so that writeData can return to the record start.
            startPosition = stream.getPosition();

            styleIndex = Helper.readCompressedIntU2(stream); //cell style  number of the record
            formatIndex = Helper.readCompressedIntU4(stream); //idx 			ifmt 			Index to number format record
            rowIndex = stream.getUnsignedInt(); //irw 			u32   row index of the cell
            colIndex = stream.getUnsignedInt(); //icl 			u32   col index of the cell

            byteValue = stream.getUnsignedByte();  //nVal

        } catch (IOException e) {

            // Wraps the I/O failure, with the parse stack's string form as the message and the
            // original exception as the cause.
            throw new TransformException(context.toString(), e);

        }
        
    }

    public final void writeData() throws IOException {

        // Precondition: readRecord has set stream and startPosition. The fields are written over
        // the original bytes in the order they were read.
        stream.setPosition(startPosition);

        // The cast requires the reader to also be a WritableStream; otherwise a ClassCastException
        // is thrown.
        Helper.writeCompressedIntU2((WritableStream) stream, styleIndex);
        Helper.writeCompressedIntU4((WritableStream) stream, formatIndex);
        ((WritableStream) stream).putUnsignedInt(rowIndex);
        ((WritableStream) stream).putUnsignedInt(colIndex);
        ((WritableStream) stream).putUnsignedByte(byteValue);

    }

    public final Object clone() {

        try {
            
            // Object.clone copies fields shallowly, so the copy shares stream and startPosition,
            // and its writeData targets the same bytes.
            IndexedByteRecord r = (IndexedByteRecord) super.clone();
            r.context=null;
            return r;
            
        } catch (CloneNotSupportedException cnse) {
            // Not reachable in practice, since the class implements Cloneable.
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
        // Unlike the value cells there is no null check here, so context.handler must be set.
        context.handler.visitNode20(context.frames[context.depth].type, this);
    }

    public final void skipChild( final ParseStack context ) throws java.io.IOException 
    {
        this.context = context;
        context.handler.endNode20(context.frames[context.depth].type);
    }

    public final int processNext(final ParseStack context) throws java.io.IOException {

        // Returns 0 because this record starts no nested records.
        return 0x0;
        
    }
    
    
    
}
