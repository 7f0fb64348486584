/*
 * Decodes a record made of a compressed style index, a compressed format index and an unsigned
 * 32-bit row index, and can write them back in place. readRecord records the stream and start
 * offset, enterChild passes this object to visitNode29, and writeData returns to that offset and
 * writes the three fields in read order. readRecord must therefore run first. clone gives a copy
 * without the parse stack.
 */
package net.solbero.transform.excelbin12;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class IndexedRecord implements Cloneable, DataWriter, RecordHandler {

    /**
     * Set only by the constructors; these methods never read it.
     */
    final Excelbin12Transform transform;
    public int styleIndex;
    public long formatIndex;
    /**
     * long so that unsigned 32-bit values up to 4294967295 fit.
     */
    public long rowIndex;
    /**
     * Set by enterChild and skipChild for visitors, and reset to null in clones.
     */
    public ParseStack context;
    public RandomAccessReader stream;
    /**
     * The record start, where writeData begins overwriting.
     */
    public long startPosition;

    public IndexedRecord(final Excelbin12Transform transform) {

        this.transform = transform;

    }
    
    public IndexedRecord() {

        this.transform = null;
        
    }
    
    public final void readRecord(final ParseStack context) throws java.io.IOException {

        try {
            
            stream = (context.frames[context.depth].stream);
            // Captured before reading so that writeData can seek back here.
            startPosition = stream.getPosition();

            styleIndex = Helper.readCompressedIntU2(stream);
            formatIndex = Helper.readCompressedIntU4(stream);
            rowIndex = stream.getUnsignedInt();

        } catch (IOException e) {

            // Rethrows with the parse stack description as the message, keeping the original as
            // the cause.
            throw new TransformException(context.toString(), e);

        }
        
    }

    public final void writeData() throws IOException {

        // Needs a prior readRecord to set stream and startPosition.
        stream.setPosition(startPosition);

        // The stream must also be a WritableStream, or the cast throws a ClassCastException.
        Helper.writeCompressedIntU2((WritableStream) stream, styleIndex);
        Helper.writeCompressedIntU4((WritableStream) stream, formatIndex);
        ((WritableStream) stream).putUnsignedInt(rowIndex);

    }

    public final Object clone() {

        try {
            
            // Shallow copy: the clone shares the stream and start offset.
            IndexedRecord r = (IndexedRecord) super.clone();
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
        // context.handler must be non-null, since this call is not guarded.
        context.handler.visitNode29(context.frames[context.depth].type, this);
    }

    public final void skipChild( final ParseStack context ) throws java.io.IOException 
    {
        this.context = context;
        context.handler.endNode29(context.frames[context.depth].type);
    }

    public final int processNext(final ParseStack context) throws java.io.IOException {

        // Returns 0 because this record starts no nested records.
        return 0x0;
        
    }
    
    
    
}
