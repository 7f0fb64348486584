package net.solbero.transform.jpeg;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Records the position and length of a segment and dispatches itself to the
 * listener, so the segment data can be read as a block.
 */
public final class JpegBlockReader implements Cloneable, JpegSegmentHandler
{
    // The current parse state in the stream.
    public JpegContext context; // NON-CP field

    // The length of the segment.
    public int segmentLength; // CP field

    // The reference to the source stream.
    public RandomAccessReader stream; // CP field

    // The initial position of the block.
    public long position; // CP field

    // The state machine transform that owns the handler.
    final JpegTransform transform; // CP field

    /**
     * Handler bound to the transform whose segment handlers getSize hands frames to.
     */
    public JpegBlockReader(JpegTransform transform) {
        this.transform = transform;
    }

    
    
    // The copy template.
    public JpegBlockReader() {
        // Template instance with no transform; only copies made from it get their state set by
        // read and dispatchValue.
        this.transform = null;
    }
    
    
    // Get segment value.
    @Override
    public final void read(JpegContext context) throws IOException {

        try {
            
            // Caches the stream and the offset of the length field, so the listener can later
            // reread the segment as a block.
            stream = context.frames[context.depth].stream;
            position = stream.getPosition();
            // The segment length is the unsigned 16-bit field at the current position, so range 0
            // to 65535, and reading it advances the stream two bytes.
            segmentLength = stream.getUnsignedShort();
        
        }
        catch (java.io.IOException e) {
            // Any read failure is rewrapped with the context description to locate the failing
            // segment.
            throw new TransformException(context.toString(), e);
        }
    }


    // Clone the block reader.
    @Override
    public final Object clone() {
        
        try {

            JpegBlockReader copy ;

            // Do base cloning
            copy = (JpegBlockReader) super.clone();

            // Correct context reference.
            copy.context = null;
            // The copy drops the context because dispatchValue and dispatchEnd set it again before
            // handing the reader out.
            return copy;
        }
        catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }
    
    
    
    @Override
    public void reset(JpegContext context) throws IOException {
        
        // Nothing needed here.
    }


    // Dispatch the block to the caller.
    @Override
    public final void dispatchValue(JpegContext context) throws IOException {

        // The context is kept so the listener can read the block through this reader during
        // beginElement.
        this.context = context;
        
        // Dispatch a block reader to the caller.
        context.listener.visitBlock(context.frames[context.depth].tag, this);
    }
    
    
    
    // Close the block and continue.
    @Override
    public final void dispatchEnd(JpegContext context) throws IOException {
        
        // Refreshed here as well, because a clone handed out earlier may carry a null context.
        this.context = context;
        context.listener.endBlock(context.frames[context.depth].tag);
    }


    // Get element count
    @Override
    public final int getSize(JpegContext context) throws IOException {

        // State machine on the frame's depth field; it loops until a case gives a non-negative
        // value. Depth 0 ends the content, 1 to 3 start scanning, 4 steps past a segment, 5 picks
        // the next segment, and 6 to 8 open a child frame.
        int value = -1;
        ElementState state = context.frames[context.depth];

        for (state.complete=false; value < 0; ) {
            switch(state.depth) {

                case 0: value = 0; break; // Completed content.

                case 1:
                case 2:
                case 3:
                    // Start scanning: the old start becomes the index, start is reset to count
                    // segments, and the next step chooses a segment.
                    state.index     = state.start;
                    state.start     = 0;
                    state.depth     = 5;
                    break;

                // Counts the segment just handled before looking for the next one.
                case 4: state.start++; // Fall through

                case 5: // nextState
                    state.depth = nextState(context);
                    break;

                case 6: // dispatchApp0Segment
                    // After an APP0 child returns, depth 4 counts it and scanning resumes.
                    state.depth = 4;
                    value = context.beginFrame(2, context.transform.app0Handler);
                    break;

                case 7: // dispatchGenericSegment
                    state.depth = 4;
                    value = context.beginFrame(3, context.transform.genericHandler);
                    break;

                case 8:
                    // A segment that is neither APP0 nor a non-frame marker ends scanning after
                    // this child, because depth becomes 0.
                    state.depth = 0;
                    value = context.beginFrame(4, context.transform.frameHandler);
                    break;

                default:
                    // An unknown depth forces completion on the next pass, which returns 0.
                    context.frames[context.depth].depth = 0;
            }
        }
        return value;
    }
    
    
    // Find the next segment.
    private int nextState(JpegContext context) throws IOException {

        // Returns 6 for APP0, 7 for any other non-frame marker and 8 otherwise, matching the cases
        // in getSize. APP0 is tested first, so it wins if both tests would match.
        int result = 0, cached = 0;

        if (App0Handler.isApp0Marker(context.transform, context.frames[context.depth].stream))
            result = 6;

        else if (GenericSegment.isNonFrameMarker(context.transform, context.frames[context.depth].stream))
            result = 7;

        else
            result = 8;

        return result;
    }
    
}
