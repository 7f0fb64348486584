/*
 * Handles a char element with no children: getSize reports zero, and the dispatch methods pass the
 * stored char and then the end event to the listener under the tag of the frame at the current
 * depth.
 */
package net.solbero.transform.jpeg;

import java.io.IOException;

public final class CharHandler implements JpegSegmentHandler
{
    // Post-extract value
    char value;
    
    
    
    // Get element value.
    @Override
    public void read(JpegContext context) throws IOException {
    }
    
    
    // Get element count
    @Override
    public int getSize(JpegContext context) throws IOException {
        return 0;
    }

    
    
    // Dispatch the value to the caller.
    @Override
    public void dispatchValue(JpegContext context) throws IOException {

        // Both dispatch methods skip the call when no listener is set, so parsing still goes on
        // without one.
        if (context.listener != null)
            context.listener.visitChar(context.frames[context.depth].tag,value);
    }
    
    
    
    // Close the current child.
    @Override
    public void dispatchEnd(JpegContext context) throws java.io.IOException {
        if (context.listener != null)
            context.listener.endChar(context.frames[context.depth].tag);
    }
    
    
    @Override
    public void reset(JpegContext context) {
    }
}
