/*
 * Builds an EncodedString over the bytes from the current stream position, bounded by the frame's
 * end, with one byte per character. The frame's character map decodes it, and the result goes to
 * the context's listener on dispatch. An end call follows, and both calls are skipped without a
 * listener.
 */
package net.solbero.transform.jpeg;

import java.io.IOException;

import net.solbero.core.EncodedString;

/**
 * Wraps a single-byte string in the frame's character map and reports it to the listener.
 */
public final class Cp1252String implements JpegSegmentHandler
{
    EncodedString text;
    
    @Override
    public void read(JpegContext context)
        throws IOException
    {
    
        // The frame's sink is the character map; the constructor, beginFrame and parseChildren
        // each set it to CharMaps.CODEPAGE_1252.
        text = new EncodedString(context.frames[context.depth].stream,
            context.frames[context.depth].stream.getPosition(),
            context.frames[context.depth].end,
            1,
            context.frames[context.depth].sink);
    }
    
    @Override
    public void dispatchValue(JpegContext context)
        throws IOException
    {
        if(context.listener != null)
        {
            // The string object built in read is passed as is, under the current frame's tag.
            context.listener.visitCp1252String(context.frames[context.depth].tag,text);
        }
    }
    
    @Override
    public void dispatchEnd(JpegContext context)
        throws IOException
    {
        if(context.listener != null)
        {
            context.listener.endCp1252String(context.frames[context.depth].tag);
        }
    }
    
    @Override
    public void reset(JpegContext context) 
    {
    }
    
    @Override
    public int getSize(JpegContext context)
        throws IOException
    {
        // Zero means parseChildren reads no children beneath this frame.
        return 0;
    }
}
