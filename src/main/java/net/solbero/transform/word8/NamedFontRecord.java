/*
 * Reads four byte-sized fields and a fixed-size UTF-16 name at an offset 144 past the frame's
 * position, then in process runs a fixed number of child frames. read stores that offset, and
 * writeData seeks back to it to rewrite the fields in the same order. process saves the count on
 * entry and starts a child frame with flagsRecord3 until the count reaches 9. It then restores the
 * saved count and returns 0. register and unregister pass the current frame's element index to the
 * context's current owner.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

public final class NamedFontRecord implements Cloneable, DataWriter, Word8Record {
    final Word8Transform parentTransform;
    
    public short pitch;
    
    public short style;
    
    public short size;
    
    public short alignment;
    
    public EncodedString name;
    
    public ParseContext context;
    public RandomAccessReader stream;
    public long startPosition;
    /**
     * Absolute position of the fields: the frame's position plus 144. Kept so writeData writes
     * back to the same place.
     */
    public long offset;
    
    public NamedFontRecord(Word8Transform parentTransform) {
        this.parentTransform = parentTransform;
    }
    
    public NamedFontRecord() {
        parentTransform = null;
    }
    
    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            this.stream = context.frames[context.depth].stream;
            // Recorded before the seek, so startPosition is the stream position on entry, not
            // where the fields lie.
            this.startPosition = this.stream.getPosition();
            
            
            // A frame at position 1000 puts the fields at 1144.
            this.offset = context.frames[context.depth].position + 144;
            this.stream.setPosition(this.offset);
            
            this.pitch = this.stream.getUnsignedByte();
            this.style = this.stream.getUnsignedByte();
            this.size = this.stream.getUnsignedByte();
            this.alignment = this.stream.getUnsignedByte();
            // The name is read with a fixed length of 32, unit size 2 and the UTF-16 map, starting
            // right after the four single-byte fields.
            this.name = new EncodedString(this.stream, this.stream.getPosition(), 32L, 2, CharMaps.UNICODE_UTF16);
            
        } catch (IOException ex) {
            throw new TransformException(context.toString(), ex);
        }
    }
    
    @Override
    public final void writeData() throws IOException {
        this.stream.setPosition(this.startPosition);
        
        // The seek to offset decides where the fields are written.
        this.stream.setPosition(this.offset);
        
        ((WritableStream) this.stream).putUnsignedByte(this.pitch);
        ((WritableStream) this.stream).putUnsignedByte(this.style);
        ((WritableStream) this.stream).putUnsignedByte(this.size);
        ((WritableStream) this.stream).putUnsignedByte(this.alignment);
        this.name.write((WritableStream) this.stream);
        
    }
    
    @Override
    public final Object clone() {
        try {
            NamedFontRecord newValue = (NamedFontRecord) super.clone();
            // Shallow copy: stream, offset and the name reference are shared, and context is
            // cleared.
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
        transformContext.currentOwner.visitNamedFontRecord(transformContext.frames[transformContext.depth].elementIndex, this);
    }
    
    @Override
    public final void unregister(ParseContext transformContext) throws IOException {
        this.context = transformContext;
        transformContext.currentOwner.endNamedFontRecord(transformContext.frames[transformContext.depth].elementIndex);
    }
    
    @Override
    public final int process(ParseContext transformContext) throws IOException {
        // State machine: runs until parsing ends (0) or a child frame is started
        int nextAction = -1;
        ParseFrame parseFrame = transformContext.frames[transformContext.depth];
        parseFrame.pending = false;
        loop:
        while (nextAction < 0) {
            switch (parseFrame.state) {
                case 0:
                    nextAction = 0;
                    continue loop;
                case 4:
                    // Reached when a child frame returns; the count moves on before the check
                    // against 9.
                    parseFrame.count++; // Fall through to state 5
                case 5:
                    // Child frames run for count 0 through 8, so nine in all; at 9 the count saved
                    // on entry is restored and the frame ends.
                    if (parseFrame.count == 9) {
                        parseFrame.count = parseFrame.savedStart;
                        parseFrame.state = 0;
                        continue loop;
                    }
                    // State 4 is set before the child starts, so the count goes up by one when
                    // control returns.
                    parseFrame.state = 4;
                    
                    nextAction = transformContext.beginFrame(188, transformContext.transform.flagsRecord3);
                    break; // nextAction != -1, so we exit the loop
                case 1:
                case 2:
                    // Entry states 1 and 2 first move this frame's stream to the parent frame's
                    // position. State 3 skips that seek.
                    parseFrame.stream.setPosition(transformContext.frames[transformContext.depth - 1].position + 0);
                    
                    // The outer count is saved so it can be restored once all nine child frames
                    // have run.
                    parseFrame.savedStart = parseFrame.count;
                    parseFrame.count = 0;
                    parseFrame.state = 5;
                    // Leaves only the switch; nextAction is still -1, so the loop goes on in state
                    // 5.
                    break;
                case 3:
                    parseFrame.savedStart = parseFrame.count;
                    parseFrame.count = 0;
                    parseFrame.state = 5;
                    break;
                default:
                    // Unknown state
                    transformContext.frames[transformContext.depth].state = 0;
                    // An unknown state becomes 0, and the next pass returns 0.
                    continue loop;
            }
        }
        return nextAction;
    }
    
}
