/*
 * Reads a property list record: a size, a length byte, two flag bytes, two 16-bit values and a
 * list of 16-bit items whose count comes from the length. read passes the length to the
 * next-deeper frame as skipLength. process uses the current frame's skipLength to move the parent
 * frame's stream to a set distance past the parent's position. writeData seeks back to the start
 * and writes the fields in the order read used.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class PropertyListRecord implements Cloneable, DataWriter, Word8Record {
    final Word8Transform parentTransform;
    
    public int size;
    
    /**
     * Besides setting the number of items, this value becomes skipLength for the next-deeper
     * frame.
     */
    public short length;
    
    public short flagsA;
    
    public short flagsB;
    
    public int firstValue;
    
    public int secondValue;
    
    public int[] items;
    
    public ParseContext context;
    public RandomAccessReader stream;
    public long startPosition;
    
    public PropertyListRecord(Word8Transform parentTransform) {
        this.parentTransform = parentTransform;
    }
    
    public PropertyListRecord() {
        parentTransform = null;
    }
    
    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            this.stream = context.frames[context.depth].stream;
            this.startPosition = this.stream.getPosition();
            
            this.size = this.stream.getUnsignedShort();
            this.length = this.stream.getUnsignedByte();
            // Stored before the rest of the record is read.
            context.frames[context.depth + 1].skipLength = this.length;
            this.flagsA = this.stream.getUnsignedByte();
            this.flagsB = this.stream.getUnsignedByte();
            this.firstValue = this.stream.getUnsignedShort();
            this.secondValue = this.stream.getUnsignedShort();
            if ((this.length - 6) / 2 > 100000) throw new TransformException("Attempted to allocate an array of " + (this.length - 6) / 2 + " items. The limit is 100000 items");
            // Java integer division rounds toward zero, so length 5 gives (5 - 6) / 2 = 0 and
            // passes, while length 4 gives -1 and throws.
            if ((this.length - 6) / 2 < 0) throw new TransformException("Attempted to allocate an array of " + (this.length - 6) / 2 + " items");
            // The item count is (length - 6) / 2: length 14 gives 4 items, each read with
            // getUnsignedShort.
            this.items = new int[(this.length - 6) / 2];
            for (int i = 0; i < this.items.length; i++) {
                this.items[i] = this.stream.getUnsignedShort();
            }
            
        } catch (IOException ex) {
            throw new TransformException(context.toString(), ex);
        }
    }
    
    @Override
    public final void writeData() throws IOException {
        this.stream.setPosition(this.startPosition);
        
        ((WritableStream) this.stream).putUnsignedShort(this.size);
        ((WritableStream) this.stream).putUnsignedByte(this.length);
        ((WritableStream) this.stream).putUnsignedByte(this.flagsA);
        ((WritableStream) this.stream).putUnsignedByte(this.flagsB);
        ((WritableStream) this.stream).putUnsignedShort(this.firstValue);
        ((WritableStream) this.stream).putUnsignedShort(this.secondValue);
        // The items are written last, after the six fixed fields, as read had them.
        for (int i = 0; i < this.items.length; i++) {
            ((WritableStream) this.stream).putUnsignedShort(this.items[i]);
        }
        
    }
    
    @Override
    public final Object clone() {
        try {
            PropertyListRecord newValue = (PropertyListRecord) super.clone();
            newValue.context = null;
            
            // The items array is deep-copied so a clone can change its items without changing the
            // original; stream is still shared.
            newValue.items = this.items == null ? null : this.items.clone();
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
        transformContext.currentOwner.visitPropertyListRecord(transformContext.frames[transformContext.depth].elementIndex, this);
    }
    
    @Override
    public final void unregister(ParseContext transformContext) throws IOException {
        this.context = transformContext;
        transformContext.currentOwner.endPropertyListRecord(transformContext.frames[transformContext.depth].elementIndex);
    }
    
    @Override
    public final int process(ParseContext transformContext) throws IOException {
        // The parent stream is moved to the parent's position plus skipLength plus 3: with
        // skipLength 14 and parent position 200 it moves to 217.
        int nextAction = 0; // Normal return
        // Move the parent stream past this record
        transformContext.frames[transformContext.depth - 1].stream.setPosition(transformContext.frames[transformContext.depth - 1].position + (transformContext.frames[transformContext.depth].skipLength + 3));
        return nextAction;
    }
    
}
