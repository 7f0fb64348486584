/*
 * Records the current stream position on read. On step, it runs a state machine on the top frame
 * that can enter a brush record node and then a font record node before it settles at state 0.
 * enter and exit store the context and call the handler without a null check. probe delegates to
 * the placeable header check.
 */
package net.solbero.transform.wmf;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Walks the record sequence by alternately entering nodes 6 and 3
 * until the frame state returns to 0.
 */
public final class SeekFrame implements  Cloneable, WmfField {
    final WmfTransform transform;

    public SeekFrame(WmfTransform transform) {
        this.transform = transform;
    }
    
    /** no-argument record constructor */
    public SeekFrame() {
        transform = null;
    }

    /** most recent parse context */
    public ParseContext parent;
    public RandomAccessReader source;
    public long position;

    @Override
    public final void read(ParseContext ctx) throws IOException {
        try {
            source = ctx.frames[ctx.depth].stream;
        	position = source.getPosition();
        } catch (java.io.IOException e) {
            throw new TransformException(ctx.toString(), e);
        }
    }

    @Override
    public final Object clone() {
        try {
            SeekFrame clone = (SeekFrame)super.clone();
            clone.parent = null;
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }
	
    @Override
    public void finish(ParseContext ctx) throws IOException {
    }

    @Override
    public final void enter(ParseContext ctx) throws IOException  {
        this.parent = ctx;
        ctx.handler.enterSeekFrame(ctx.frames[ctx.depth].nodeId, this);
    }

    @Override
    public final void exit(ParseContext ctx) throws IOException  {
        this.parent = ctx;
        ctx.handler.exitSeekFrame(ctx.frames[ctx.depth].nodeId);
    }
    
    @Override
    public final int step(ParseContext ctx) throws IOException {
        // Starting negative forces at least one pass. Any negative code from enterNode keeps the
        // loop going with the state already advanced.
        int resultCode = -1;
        ParseFrame frame = ctx.frames[ctx.depth];

        frame.done = false;
        while (resultCode < 0) {
            switch (frame.state) {
            // State 0 is the only exit from the loop that does not come from enterNode, and it
            // returns 0.
            case 0:
	            resultCode = 0; 
	            break;
            case 1:
            case 2: 
            case 3: 
            	// The state is moved before enterNode, so a nested return resumes at the font step
            	// rather than repeating this one. For example, from state 2 a negative result goes
            	// to node 3 next, and if that is also negative, state 0 ends the step with 0.
            	frame.state = 4;  
            	resultCode = ctx.enterNode(6, ctx.transform.brushRecordHandler);
            	break;
            case 4:
            	frame.state = 0;  
            	resultCode = ctx.enterNode(3, ctx.transform.fontRecordHandler);
            	break;
            default: 
            	// Any unknown state is reset to 0, so the next pass returns 0 instead of looping
            	// forever.
            	ctx.frames[ctx.depth].state = 0;
                break;
            }
        }
        return resultCode;
    }

    /**
     * The stream handling depends entirely on PlaceableHeader.isPlaceableHeader.
     */
    public static boolean probe(ParentedTransform transform, RandomAccessReader stream) throws IOException {
        return PlaceableHeader.isPlaceableHeader(transform, stream);
    }
}
