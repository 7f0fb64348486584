/*
 * Reads three 16-bit fields, passes the second to the next-deeper frame as its target, and
 * disables the current frame until reset turns it back on. reset sets the frame's extraCount from
 * the third field and re-enables the frame. process starts one child frame per step until the
 * count reaches the target, then restores the count it saved on entry. writeData rewrites the
 * three fields at the offset read began from. hasEndMarker is a static check that looks at the
 * next two bytes and leaves the stream position unchanged.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class MarkerRecord implements Cloneable, DataWriter, Word8Record {
    final Word8Transform parentTransform;
    
    public int first;
    
    public int second;
    
    public int third;
    
    public ParseContext context;
    public RandomAccessReader stream;
    public long startPosition;
    
    public MarkerRecord(Word8Transform parentTransform) {
        this.parentTransform = parentTransform;
    }
    
    public MarkerRecord() {
        parentTransform = null;
    }
    
    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            this.stream = context.frames[context.depth].stream;
            this.startPosition = this.stream.getPosition();
            
            this.first = this.stream.getUnsignedShort();
            this.second = this.stream.getUnsignedShort();
            // The child frame's target decides how many child frames process starts at that depth.
            context.frames[context.depth + 1].target = this.second;
            // Read after target is set; the order of the reads matches the order of the writes in
            // writeData.
            this.third = this.stream.getUnsignedShort();
            // The frame stays disabled until reset sets extraCount and enables it again.
            context.frames[context.depth].enabled = false;
            
        } catch (IOException ex) {
            // Read errors are wrapped with the context's description.
            throw new TransformException(context.toString(), ex);
        }
    }
    
    @Override
    public final void writeData() throws IOException {
        this.stream.setPosition(this.startPosition);
        
        ((WritableStream) this.stream).putUnsignedShort(this.first);
        ((WritableStream) this.stream).putUnsignedShort(this.second);
        ((WritableStream) this.stream).putUnsignedShort(this.third);
        
    }
    
    @Override
    public final Object clone() {
        try {
            MarkerRecord newValue = (MarkerRecord) super.clone();
            // Shallow copy; only context is cleared, and stream and startPosition are shared.
            newValue.context = null;
            
            return newValue;
        } catch (CloneNotSupportedException cloneNotSupportedException) {
            throw new Error("Can't happen???");
        }
    }
    
    @Override
    public void reset(ParseContext transformContext) throws IOException {
        // Subtracting 0 leaves the current depth, so this acts on the current frame.
        int tmpOffset0 = transformContext.depth - 0;
        // The third field becomes the extraCount of the current frame.
        transformContext.frames[tmpOffset0].extraCount = this.third;
        // Undoes the disabling done in read, so the frame takes part again.
        transformContext.frames[tmpOffset0].enabled = true;
    }
    
    @Override
    public final void register(ParseContext transformContext) throws IOException {
        this.context = transformContext;
        transformContext.currentOwner.visitMarkerRecord(transformContext.frames[transformContext.depth].elementIndex, this);
    }
    
    @Override
    public final void unregister(ParseContext transformContext) throws IOException {
        this.context = transformContext;
        transformContext.currentOwner.endMarkerRecord(transformContext.frames[transformContext.depth].elementIndex);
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
                case 3:
                    parseFrame.count++; // Fall through to state 4
                case 4:
                    // With target 3, children start at count 0, 1 and 2; at 3 the saved count
                    // comes back and the frame ends. A target of 0 starts no child frame.
                    if (parseFrame.count == transformContext.frames[transformContext.depth].target) {
                        parseFrame.count = parseFrame.savedCount;
                        parseFrame.state = 0;
                        continue loop;
                    }  // Fall through to state 5
                case 5:
                    // State 3 is set before the child starts, so when the child returns the count
                    // goes up by one and the target is checked again.
                    parseFrame.state = 3;
                    
                    // A non-negative result ends the loop and hands control to the new frame.
                    nextAction = transformContext.beginFrame(81, transformContext.transform.byteArrayRecord2);
                    break; // nextAction != -1, so we exit the loop
                case 1:
                case 2:
                    parseFrame.savedCount = parseFrame.count;
                    parseFrame.count = 0;
                    parseFrame.state = 4;
                    // This break leaves only the switch: nextAction is still -1, so the loop runs
                    // again in state 4.
                    break;
                default:
                    // Unknown state
                    transformContext.frames[transformContext.depth].state = 0;
                    // An unknown state is forced to 0, so the next pass returns 0.
                    continue loop;
            }
        }
        return nextAction;
    }
    
    /**
     * Checks whether the stream holds 0xFFFF at its current position; the position is left unchanged.
     */
    public static boolean hasEndMarker(ParentedTransform parent, RandomAccessReader stream) throws IOException {
        // The starting position is restored in finally on every path, including a failed read.
        long base = stream.getPosition();
        boolean ret0 = true;
        int tmpOffset0 = 0;
        int tmpOffset1 = 0;
        try {
            stream.setPosition(base + 0);
            // Read failures make the method return false instead of throwing.
            return ret0 &= stream.getUnsignedShort() == 0xFFFF;
        } catch (IOException ex) {
            // Ignore
            return false;
        } finally {
            stream.setPosition(base);
        }
    }
}
