/*
 * Reads an index followed by a signed value from the current frame's stream, and rewrites them at
 * the same offset when writeData is called. read stores the stream and start offset that writeData
 * depends on, so read must come first. register and unregister pass the current frame's element
 * index to the context's current owner. process returns 0 immediately, so no child frames follow.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class IndexedValueRecord implements Cloneable, DataWriter, Word8Record {
    final Word8Transform parentTransform;
    
    /**
     * Read with getUnsignedShort into an int.
     */
    public int index;
    
    /**
     * Read with the signed getShort, unlike index.
     */
    public short value;
    
    public ParseContext context;
    public RandomAccessReader stream;
    public long startPosition;
    
    public IndexedValueRecord(Word8Transform parentTransform) {
        this.parentTransform = parentTransform;
    }
    
    public IndexedValueRecord() {
        parentTransform = null;
    }
    
    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            this.stream = context.frames[context.depth].stream;
            // Kept so writeData writes back over the same bytes.
            this.startPosition = this.stream.getPosition();
            
            this.index = this.stream.getUnsignedShort();
            this.value = this.stream.getShort();
            
        } catch (IOException ex) {
            // A read failure is rethrown with the context's description attached.
            throw new TransformException(context.toString(), ex);
        }
    }
    
    @Override
    public final void writeData() throws IOException {
        // Seeks back first; the two writes then mirror the two reads in order.
        this.stream.setPosition(this.startPosition);
        
        ((WritableStream) this.stream).putUnsignedShort(this.index);
        ((WritableStream) this.stream).putShort(this.value);
        
    }
    
    @Override
    public final Object clone() {
        try {
            // Shallow copy sharing stream and startPosition; context is reset to null.
            IndexedValueRecord newValue = (IndexedValueRecord) super.clone();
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
        transformContext.currentOwner.visitIndexedValueRecord(transformContext.frames[transformContext.depth].elementIndex, this);
    }
    
    @Override
    public final void unregister(ParseContext transformContext) throws IOException {
        this.context = transformContext;
        // The end notice uses the element index of the frame at the current depth.
        transformContext.currentOwner.endIndexedValueRecord(transformContext.frames[transformContext.depth].elementIndex);
    }
    
    @Override
    public final int process(ParseContext transformContext) throws IOException {
        int nextAction = 0; // Normal return
        return nextAction;
    }
    
}
