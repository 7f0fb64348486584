/*
 * Reads one 32-bit fixed-point value, converts it to double through Helper, and reports it to the
 * cursor's handler as a Double4 entry; process does no further stream work.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.Helper;

final public
class Fixed2Atom implements RecordHandler
{
    double value;


    @Override
    public void read(RecordCursor rc)
        throws IOException
    {
        // Consumes exactly four bytes from the current frame's stream.
        value = Helper.fixed2ToDouble(rc.records[ rc.depth].stream.getInt());
    }
    @Override
    public void attach(final RecordCursor cr) throws IOException
    {
        if(cr.handler != null)
        {
            // The callback is skipped when no handler is set.
            cr.handler.visitDouble4(cr.records[ cr.depth].index, value);
        }
    }
    @Override
    public void detach(final RecordCursor cr) throws IOException
    {
        if(cr.handler != null)
        {
            cr.handler.endDouble4(cr.records[ cr.depth].index);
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
