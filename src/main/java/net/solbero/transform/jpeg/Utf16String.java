/*
 * Builds an EncodedString from the current stream position, bounded by the frame's end, with two
 * bytes per character and UTF-16 decoding. The result goes to the listener's visitUtf16String on
 * dispatch, followed by endUtf16String. Both calls are skipped without a listener.
 */
package net.solbero.transform.jpeg;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.charmap.CharMaps;

/**
 * Wraps a UTF-16 string and reports it to the listener.
 */
public final class Utf16String implements JpegSegmentHandler
{
    EncodedString text;
    
    @Override
    public void read(JpegContext context)
        throws IOException
    {
    
        // The UTF-16 map is fixed here, so the frame's sink is ignored; the unit width of 2
        // matches one UTF-16 code unit per step.
        text = new EncodedString(context.frames[context.depth].stream,
            context.frames[context.depth].stream.getPosition(),
            context.frames[context.depth].end,
            2,
            CharMaps.UNICODE_UTF16);
    }
    
    @Override
    public void dispatchValue(JpegContext context)
        throws IOException
    {
        if(context.listener != null)
        {
            // The string built in read is passed under the current frame's tag.
            context.listener.visitUtf16String(context.frames[context.depth].tag,text);
        }
    }
    
    @Override
    public void dispatchEnd(JpegContext context)
        throws IOException
    {
        if(context.listener != null)
        {
            context.listener.endUtf16String(context.frames[context.depth].tag);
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
