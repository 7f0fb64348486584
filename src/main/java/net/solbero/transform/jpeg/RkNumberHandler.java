/*
 * Handles an RK-encoded number. read takes an int from the current frame's stream and converts it
 * to a double with Helper.excelRkToDouble. dispatchValue and dispatchEnd then report it to the
 * listener as visitDouble and endDouble under the frame's tag, and getSize reports no child
 * elements.
 */
package net.solbero.transform.jpeg;

import java.io.IOException;

import net.solbero.core.Helper;

public final class RkNumberHandler implements JpegSegmentHandler
{
    double value;

    
     
    // Get element value.
    @Override
    public void read(JpegContext context) throws java.io.IOException {
        // Conversion happens at read time, so the dispatch methods later use only the stored
        // double and never touch the stream.
        value = Helper.excelRkToDouble(context.frames[context.depth].stream.getInt());
    }
    
    
    // Get element count
    @Override
    public int getSize(JpegContext context) throws java.io.IOException {
        return 0;
    }

    
    
    // Dispatch the value to the caller.
    @Override
    public void dispatchValue(JpegContext context) throws java.io.IOException {

        // With no listener set, the value is dropped and no error is raised; dispatchEnd follows
        // the same rule.
        if (context.listener != null)
            context.listener.visitDouble(context.frames[context.depth].tag,value);

    }
    
    
    
    // Close the current child.
    @Override
    public void dispatchEnd(JpegContext context) throws java.io.IOException {
        if (context.listener != null)
            context.listener.endDouble(context.frames[context.depth].tag);
    }
    
    
    @Override
    public void reset(JpegContext context) {
    }


}
