/*
 * Reads a table of offsets and indices whose size comes from the frame's coded value, and then
 * walks that table to start one child frame per index. read stores count and indices in the frame
 * one level deeper as limit and table. process runs a state machine on the current frame. For each
 * entry it saves the current stream and position, switches to the word stream from frame 0's
 * record, seeks to 512 times the table entry, and starts a child frame. When the child returns,
 * process restores the stream and position and moves on to the next entry.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class LongOffsetTableRecord implements Cloneable, DataWriter, Word8Record {
    final Word8Transform parentTransform;
    
    /**
     * Number of index entries; offsets holds one more entry than this.
     */
    public long count;
    
    public long[] offsets;
    
    public long[] indices;
    
    public ParseContext context;
    public RandomAccessReader stream;
    public long startPosition;
    
    public LongOffsetTableRecord(Word8Transform parentTransform) {
        this.parentTransform = parentTransform;
    }
    
    public LongOffsetTableRecord() {
        parentTransform = null;
    }
    
    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            this.stream = context.frames[context.depth].stream;
            this.startPosition = this.stream.getPosition();
            
            // Each entry takes 8 bytes plus 4 extra, so codedValue 36 gives (36 - 4) / 8 = 4.
            // Integer division rounds toward zero, so any codedValue from 0 to 11 gives 0.
            this.count = (context.frames[context.depth].codedValue - 4) / 8;
            // The child frame's limit is set to count before the arrays are read.
            context.frames[context.depth + 1].limit = this.count;
            // Checked before allocating, so a huge coded value fails with a TransformException
            // instead of a huge allocation.
            if (this.count + 1 > 100000) throw new TransformException("Attempted to allocate an array of " + (this.count + 1) + " items. The limit is 100000 items");
            // With count 4 this allocates 5 offsets, read one after another with getUnsignedInt.
            this.offsets = new long[(int) (this.count+1)];
            for (int i = 0; i < this.offsets.length; i++) {
                this.offsets[i] = this.stream.getUnsignedInt();
            }
            if (this.count > 100000) throw new TransformException("Attempted to allocate an array of " + this.count + " items. The limit is 100000 items");
            // The indices follow straight after the offsets in the stream.
            this.indices = new long[(int) (this.count)];
            for (int i = 0; i < this.indices.length; i++) {
                this.indices[i] = this.stream.getUnsignedInt();
            }
            
            // The child frame gets this array as its table; process uses table[count] to pick the
            // page to seek to.
            context.frames[context.depth + 1].table = this.indices;
            
        } catch (IOException ex) {
            throw new TransformException(context.toString(), ex);
        }
    }
    
    @Override
    public final void writeData() throws IOException {
        this.stream.setPosition(this.startPosition);
        
        // Offsets are written first and indices second, in the order read used.
        for (int i = 0; i < this.offsets.length; i++) {
            ((WritableStream) this.stream).putUnsignedInt(this.offsets[i]);
        }
        for (int i = 0; i < this.indices.length; i++) {
            ((WritableStream) this.stream).putUnsignedInt(this.indices[i]);
        }
        
    }
    
    @Override
    public final Object clone() {
        try {
            LongOffsetTableRecord newValue = (LongOffsetTableRecord) super.clone();
            newValue.context = null;
            
            // Both arrays are deep-copied so that changing a clone does not change the original;
            // stream stays shared.
            newValue.offsets = this.offsets == null ? null : this.offsets.clone();
            newValue.indices = this.indices == null ? null : this.indices.clone();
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
        transformContext.currentOwner.visitLongOffsetTableRecord(transformContext.frames[transformContext.depth].elementIndex, this);
    }
    
    @Override
    public final void unregister(ParseContext transformContext) throws IOException {
        this.context = transformContext;
        transformContext.currentOwner.endLongOffsetTableRecord(transformContext.frames[transformContext.depth].elementIndex);
    }
    
    @Override
    public final int process(ParseContext transformContext) throws IOException {
        // State machine: runs until parsing ends (0) or a child frame is started
        int nextAction = -1;
        ParseFrame parseFrame = transformContext.frames[transformContext.depth];
        // Clears the frame's pending flag before the loop runs.
        parseFrame.pending = false;
        loop:
        while (nextAction < 0) {
            switch (parseFrame.state) {
                case 0:
                    // Setting nextAction to 0 ends the loop and tells the caller this frame is
                    // done.
                    nextAction = 0;
                    continue loop;
                case 3:
                    // State 3 is reached after a child returns, or when no word stream exists; the
                    // count moves to the next table entry.
                    parseFrame.count++; // Fall through to state 4
                case 4:
                    // With limit 4, child frames run for count 0, 1, 2 and 3; at 4 the count saved
                    // in state 1 or 2 is restored and the frame ends.
                    if (parseFrame.count == transformContext.frames[transformContext.depth].limit) {
                        parseFrame.count = parseFrame.savedCount;
                        parseFrame.state = 0;
                        continue loop;
                    }
                    break;
                case 5:
                    // State 5 skips the limit check and goes straight to starting a child frame.
                    break;
                case 6:
                    // Restore the stream saved before the child frame was started
                    parseFrame.stream = parseFrame.previousStream;
                    // Seeking back to previousPosition returns the parent stream to where it stood
                    // before the child frame began.
                    parseFrame.stream.setPosition(parseFrame.previousPosition);
                    parseFrame.state = 3;
                    continue loop;
                case 1:
                case 2:
                    // Entry states: the outer count is saved so it can be restored when the table
                    // walk ends.
                    parseFrame.savedCount = parseFrame.count;
                    parseFrame.count = 0;
                    parseFrame.state = 4;
                    continue loop;
                default:
                    // Unknown state
                    transformContext.frames[transformContext.depth].state = 0;
                    // An unknown state is forced to 0, so the next pass of the loop returns 0.
                    continue loop;
            }
            // If frame 0's record has no word stream, the entry is skipped by going to state 3,
            // and no child frame is started.
            if (((StreamSource2) transformContext.frames[0].record).getWordStream(transformContext, 0) == null) {
                parseFrame.state = 3;
                continue loop;
            }
            
            // The current stream and position are saved here and restored in state 6.
            parseFrame.previousStream = parseFrame.stream;
            parseFrame.previousPosition = parseFrame.stream.getPosition();
            
            parseFrame.stream = ((StreamSource2) transformContext.frames[0].record).getWordStream(transformContext, 0);
            // Each table entry is a page number scaled by 512: an entry of 7 seeks to 3584.
            parseFrame.stream.setPosition(512L * transformContext.frames[transformContext.depth].table[transformContext.frames[transformContext.depth].count]);
            parseFrame.state = 6;
            
            // State 6 is set before the call, so when control comes back here the stream is
            // restored first.
            nextAction = transformContext.beginFrame(142, transformContext.transform.fkpPage);
        }
        return nextAction;
    }
    
}
