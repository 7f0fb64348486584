/*
 * Reads a count field and a flags field from the current frame's stream and can write both back at
 * the offset where they were read. read fixes the stream and start offset; writeData seeks there
 * and writes the fields in the order read used. register and unregister tell the context's current
 * owner about the record by the current frame's element index, and process ends at once with 0.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class FlagsRecord4 implements Cloneable, DataWriter, Word8Record {
    final Word8Transform parentTransform;
    
    /**
     * Read with getUnsignedShort and held in an int.
     */
    public int count;
    
    /**
     * Read with getUnsignedByte and written back with putUnsignedByte.
     */
    public short flags;
    
    public ParseContext context;
    public RandomAccessReader stream;
    public long startPosition;
    
    public FlagsRecord4(Word8Transform parentTransform) {
        this.parentTransform = parentTransform;
    }
    
    public FlagsRecord4() {
        parentTransform = null;
    }
    
    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            this.stream = context.frames[context.depth].stream;
            // Saved so writeData can return to this exact offset, whatever position the stream has
            // reached by then.
            this.startPosition = this.stream.getPosition();
            
            this.count = this.stream.getUnsignedShort();
            this.flags = this.stream.getUnsignedByte();
            
        } catch (IOException ex) {
            // Read errors are wrapped together with the context's description.
            throw new TransformException(context.toString(), ex);
        }
    }
    
    @Override
    public final void writeData() throws IOException {
        // Without this seek the fields would be written wherever the stream happens to stand, not
        // over the bytes they came from.
        this.stream.setPosition(this.startPosition);
        
        ((WritableStream) this.stream).putUnsignedShort(this.count);
        ((WritableStream) this.stream).putUnsignedByte(this.flags);
        
    }
    
    @Override
    public final Object clone() {
        try {
            // Shallow copy: stream and startPosition are shared, and context is cleared so the
            // copy must be registered again.
            FlagsRecord4 newValue = (FlagsRecord4) super.clone();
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
        // Reports this record to the current owner under the element index of the frame at the
        // current depth.
        transformContext.currentOwner.visitFlagsRecord4(transformContext.frames[transformContext.depth].elementIndex, this);
    }
    
    @Override
    public final void unregister(ParseContext transformContext) throws IOException {
        this.context = transformContext;
        transformContext.currentOwner.endFlagsRecord4(transformContext.frames[transformContext.depth].elementIndex);
    }
    
    @Override
    public final int process(ParseContext transformContext) throws IOException {
        int nextAction = 0; // Normal return
        return nextAction;
    }
    
}
