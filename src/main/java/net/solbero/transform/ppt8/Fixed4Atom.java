/*
 * Reads one 32-bit fixed-point value, converts it with Helper's fixed4 conversion and reports it
 * to the handler as a Double3 entry; process returns 0 without touching the stream.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.Helper;

final public
class Fixed4Atom implements RecordHandler
{


    double value;


    @Override
    public void read(RecordCursor rc)
        throws IOException
    {
        // Consumes four bytes from the current frame's stream as one int.
        value = Helper.fixed4ToDouble(rc.records[ rc.depth].stream.getInt());
    }
    @Override
    public void attach(final RecordCursor cr) throws IOException
    {
        if(cr.handler != null)
        {
            // Only called when the cursor has a handler.
            cr.handler.visitDouble3(cr.records[ cr.depth].index, value);
        }
    }
    @Override
    public void detach(final RecordCursor cr) throws IOException
    {
        if(cr.handler != null)
        {
            cr.handler.endDouble3(cr.records[ cr.depth].index);
        }
    }
    @Override
    public void postRead(RecordCursor rc)
    {
    }

    @Override
    public int process(final RecordCursor cr) throws IOException
    {
        return 0;
    }
}
