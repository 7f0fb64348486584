/*
 * Reads a length-prefixed string from the current frame's stream and can write it back where it
 * was read. read records the stream and the start offset. writeData seeks back to that offset and
 * rewrites the same fields in the same order. register and unregister report the record to the
 * context's current owner under the current frame's element index. process returns 0 at once, so
 * this record starts no child frames.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

public final class CountedStringRecord2 implements Cloneable, DataWriter, Word8Record {
    /**
     * Null when the record is built with the no-argument constructor.
     */
    final Word8Transform parentTransform;
    
    public int length;
    
    public EncodedString text;
    
    public ParseContext context;
    public RandomAccessReader stream;
    public long startPosition;
    
    public CountedStringRecord2(Word8Transform parentTransform) {
        this.parentTransform = parentTransform;
    }
    
    public CountedStringRecord2() {
        parentTransform = null;
    }
    
    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            // The stream comes from the frame at the context's current depth. writeData reuses
            // this reference and casts it to WritableStream, so writing back fails with a cast
            // error if the stream is read-only.
            this.stream = context.frames[context.depth].stream;
            this.startPosition = this.stream.getPosition();
            
            this.length = this.stream.getUnsignedShort();
            // The string starts right after the length field. The length is passed on unchanged,
            // together with unit size 2 and the UTF-16 map, so the EncodedString reads its
            // characters from the same stream.
            this.text = new EncodedString(this.stream, this.stream.getPosition(), this.length, 2, CharMaps.UNICODE_UTF16);
            
        } catch (IOException ex) {
            // A failed read is rethrown with the context's description, so the error shows where
            // parsing stopped.
            throw new TransformException(context.toString(), ex);
        }
    }
    
    @Override
    public final void writeData() throws IOException {
        this.stream.setPosition(this.startPosition);
        
        ((WritableStream) this.stream).putUnsignedShort(this.length);
        this.text.write((WritableStream) this.stream);
        
    }
    
    @Override
    public final Object clone() {
        try {
            // Object.clone makes a shallow copy, so stream, startPosition and the text reference
            // stay shared with the original; only context is cleared.
            CountedStringRecord2 newValue = (CountedStringRecord2) super.clone();
            newValue.context = null;
            
            return newValue;
        } catch (CloneNotSupportedException cloneNotSupportedException) {
            throw new Error("Can't happen???");
        }
    }
    
    @Override
    public void reset(ParseContext transformContext) throws IOException {
        // Do nothing
    }
    
    @Override
    public final void register(ParseContext transformContext) throws IOException {
        this.context = transformContext;
        // The owner gets the element index of the frame at the current depth together with this
        // record.
        transformContext.currentOwner.visitCountedStringRecord2(transformContext.frames[transformContext.depth].elementIndex, this);
    }
    
    @Override
    public final void unregister(ParseContext transformContext) throws IOException {
        this.context = transformContext;
        transformContext.currentOwner.endCountedStringRecord2(transformContext.frames[transformContext.depth].elementIndex);
    }
    
    @Override
    public final int process(ParseContext transformContext) throws IOException {
        int nextAction = 0; // Normal return
        return nextAction;
    }
    
}
