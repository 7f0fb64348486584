/*
 * Reads an index, a flags byte and a signed value from the current frame's stream and writes them
 * back at the same offset. read stores the stream and start position that writeData needs, so read
 * must run first. register and unregister report the record to the context's current owner using
 * the current frame's element index. process returns 0 at once, so no child frames are started.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class MixedValueRecord implements Cloneable, DataWriter, Word8Record {
    final Word8Transform parentTransform;
    
    /**
     * Read with getUnsignedShort into an int.
     */
    public int index;
    
    /**
     * Read with getUnsignedByte into a short.
     */
    public short flags;
    
    /**
     * Read with the signed getShort.
     */
    public short value;
    
    public ParseContext context;
    public RandomAccessReader stream;
    public long startPosition;
    
    public MixedValueRecord(Word8Transform parentTransform) {
        this.parentTransform = parentTransform;
    }
    
    public MixedValueRecord() {
        parentTransform = null;
    }
    
    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            this.stream = context.frames[context.depth].stream;
            // Kept so writeData returns to the first byte of this record.
            this.startPosition = this.stream.getPosition();
            
            this.index = this.stream.getUnsignedShort();
            this.flags = this.stream.getUnsignedByte();
            this.value = this.stream.getShort();
            
        } catch (IOException ex) {
            // Read failures are rethrown with the context's description.
            throw new TransformException(context.toString(), ex);
        }
    }
    
    @Override
    public final void writeData() throws IOException {
        // Seeks back before writing; the three writes mirror the three reads in the same order.
        this.stream.setPosition(this.startPosition);
        
        ((WritableStream) this.stream).putUnsignedShort(this.index);
        ((WritableStream) this.stream).putUnsignedByte(this.flags);
        ((WritableStream) this.stream).putShort(this.value);
        
    }
    
    @Override
    public final Object clone() {
        try {
            // Shallow copy: stream and startPosition are shared, and context is cleared.
            MixedValueRecord newValue = (MixedValueRecord) super.clone();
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
        transformContext.currentOwner.visitMixedValueRecord(transformContext.frames[transformContext.depth].elementIndex, this);
    }
    
    @Override
    public final void unregister(ParseContext transformContext) throws IOException {
        this.context = transformContext;
        // Ends the owner's entry for this record under the current frame's element index.
        transformContext.currentOwner.endMixedValueRecord(transformContext.frames[transformContext.depth].elementIndex);
    }
    
    @Override
    public final int process(ParseContext transformContext) throws IOException {
        int nextAction = 0; // Normal return
        return nextAction;
    }
    
}
