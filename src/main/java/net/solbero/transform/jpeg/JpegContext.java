/*
 * Holds the state of one traversal of a JPEG stream: a stack of ElementState frames indexed by
 * depth, the listener that receives events, and a saved stream position. Several contexts can work
 * through one JpegTransform, whose context field names the one currently active. ensureCurrent
 * saves the previous owner's position and restores this context's position before work resumes.
 * parseChildren drives the recursion; for each child it calls the handler's read, dispatchValue
 * and reset, recurses, then calls dispatchEnd.
 */
package net.solbero.transform.jpeg;

import java.io.IOException;

import net.solbero.core.DataSink;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformInterruptedException;
import net.solbero.core.charmap.CharMaps;

public final class JpegContext implements Cloneable, DataSink
{
    /**
     * The transform this context reads for.
     * 
     * This member is used to ensure whenever this context is accessed that it has exclusive access to the parent.
     */
    public final JpegTransform transform;
    
    /**
     * The stack has 1024 slots; the constructor fills slots 0 and 1, and parseChildren creates the
     * slot after each new depth when it is empty.
     */
    public ElementState[] frames;
    public int depth;
    /**
     * Counts child segments across all levels; it paces the interrupt checks in parseChildren.
     */
    int counter = 0;
    DefaultJpegVisitor listener;
    /**
     * The default listener installed by every constructor call until setListener replaces it; one
     * instance is shared by all contexts.
     */
    private static final DefaultJpegVisitor NO_LISTENER = new DefaultJpegVisitor(null);
    private JpegPlaceholder scope;
     /**
     * The saved position of the input.
     */
    private long savedPosition;
    
    /**
     * Creates a new iterator configure to iterate over the passed stream.
     */
    public JpegContext(JpegTransform transform,  RandomAccessReader stream, 
            long payloadSize, JpegSegmentHandler start, int rootTag)
        throws IOException
    {
        this.scope = new JpegPlaceholder();
        this.frames = new ElementState[1024];
        this.transform = transform;
        // The context being displaced gets its position saved first, so its own ensureCurrent can
        // return the stream to that point later.
        if(transform.context != null)
        {
            transform.context.savePosition();
        }
        transform.context = this;
        listener = NO_LISTENER;
        // Slot 1 is prepared so the first parseChildren, which moves to depth 1, finds a frame to
        // fill.
        this.frames[0] = new ElementState();
        this.frames[1] = new ElementState();
        this.depth = 0;
        stream.setBigByteOrder(true);
        this.frames[0].stream = stream;
        this.frames[0].length = payloadSize;
        this.frames[0].handler = start;
        frames[0].start = -1;
        // An end of -1 means no bound; StreamData.read tests for exactly this value.
        frames[0].end = -1;
        frames[0].sink = CharMaps.CODEPAGE_1252;
        frames[0].tag = rootTag;
        stream.setPosition(payloadSize);
        // The root handler reads and resets during construction, before a caller can install its
        // own listener with setListener.
        this.frames[0].handler.read(this);
        this.frames[0].handler.reset(this);
    }
    
    /**
     * Creates a clone of this context.
     */
    @Override
    public Object clone()
    {
        try
        {
            // Object.clone copies fields shallowly, so frames is rebuilt and each slot up to depth
            // + 1 is cloned; the copy's stack then changes independently of the original's. The
            // transform reference stays shared.
            JpegContext retval = (JpegContext)super.clone();
            
            // Note! we need to deep copy stuff here
            retval.frames = new ElementState[frames.length];
            for(int i = 0; i <= depth + 1; ++i)
            {
                retval.frames[i] = (ElementState)frames[i].clone();
            }
            retval.scope = new JpegPlaceholder();
            // The clone's saved position is the current frame's length field, which beginFrame
            // sets to the stream position where that frame began; restorePosition on the clone
            // returns there.
            retval.savedPosition = retval.frames[retval.depth].length;
            
            // Only the copy's current frame is marked incomplete; the original keeps its flag.
            retval.frames[retval.depth].complete = false;
            
            
            return retval;
        }
        catch (CloneNotSupportedException e)
        {
            throw new Error("Clone failed!");
        }
    }
    
    public void setListener(DefaultJpegVisitor listener)
    {
        this.listener = listener;
    }

    @Override
    public String toString()
    {
        StringBuffer retval = new StringBuffer();
        
        // With depth 1 and lengths 0 and 0x1A, the output is a tab, the root's name, "[0x0]", ".",
        // the child's name and "[0x1a]"; the hex is lowercase.
        retval.append('\t');
        for(int i = 0; i <= depth; ++i)
        {
            // elementNames is indexed directly by tag, so a tag outside that table throws.
            retval.append(JpegTransform.elementNames[frames[i].tag]);
            retval.append("[0x");
            retval.append(Long.toHexString(frames[i].length));
            retval.append(']');
            if(i != depth)
            {
                retval.append('.');
            }
        }
        
        return retval.toString();
    }
    
    /**
     * Reads the children of the current frame one level deeper, optionally
     * reporting the current frame before and after them.
     */
    public final void parseChildren(boolean dispatch)
        throws IOException
    {
        // The stream is restored to this context's position before the parent's value is reported,
        // and again after the listener returns, in case the listener switched contexts.
        ensureCurrent();
        if(dispatch)
        {
            frames[depth].handler.dispatchValue(this);
            ensureCurrent();
        }

        // The child frame inherits the parent's stream and start, while end and sink are reset, so
        // values from a previous sibling do not carry over.
        ++depth;
        if(frames[depth + 1] == null)
        {
            frames[depth + 1] = new ElementState();
        }
        frames[depth].stream = frames[depth - 1].stream;
        frames[depth].start = frames[depth - 1].start;
        frames[depth].end = -1;
        frames[depth].sink = CharMaps.CODEPAGE_1252;
        frames[depth].depth = 1;
        
        // Loops while the parent's handler reports a nonzero size; a handler returning 0 gets no
        // children.
        while(frames[depth - 1].handler.getSize(this) != 0)
        {
            // For each child: read, report the value, reset, recurse without dispatch to read
            // grandchildren, then report the end; ensureCurrent after each listener call makes
            // this context current again.
            frames[depth].handler.read(this);
            frames[depth].handler.dispatchValue(this);
            frames[depth].handler.reset(this);
            ensureCurrent();
            parseChildren(false);
            frames[depth].handler.dispatchEnd(this);
            ensureCurrent();
            // The post-increment runs the check when counter is 0, 100, 200 and so on;
            // Thread.interrupted also clears the flag.
            if((counter++) % 100 == 0)
            {
                if(Thread.interrupted())
                {
                    throw new TransformInterruptedException("The transform JpegTransform" +
                        " was interrupted");
                }
            }
        }
            
        // Back at the parent's level, the parent is marked complete before its end event, which is
        // sent only if this call also sent the parent's value.
        --depth;
        frames[depth].complete = true;
        if(dispatch)
        {
            frames[depth].handler.dispatchEnd(this);
        }
    }

    public final void savePosition() throws IOException
    {
        // Records the current frame's stream position; ensureCurrent calls this on the context
        // that loses ownership.
        savedPosition = frames[depth].stream.getPosition();
    }

    public final void restorePosition() throws IOException
    {
        // Moves the current frame's stream back to the last saved position.
        frames[depth].stream.setPosition(savedPosition);
    }

    public final void ensureCurrent() throws IOException
    {
        // Compared by identity; if this context already owns the transform, nothing moves, so
        // position changes made since the last switch are kept.
        if(transform.context != this)
        {
            if(transform.context != null)
            {
                transform.context.savePosition();
            }
            transform.context =  this;
            restorePosition();
        }
    }
    
    public final int beginFrame(int tag, JpegSegmentHandler handler)
        throws IOException
    {
        frames[depth].end = -1;
        frames[depth].sink = CharMaps.CODEPAGE_1252;
        // Here length receives the stream position where the frame starts, not a size; clone uses
        // it as the saved position. The tag is returned unchanged.
        frames[depth].length = frames[depth].stream.getPosition();
        frames[depth].handler = handler;
        frames[depth].tag = tag;
        return tag;
    }
}
