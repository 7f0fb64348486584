/*
 * Reads a run of unsigned bytes whose length the current parse frame supplies and hands the array
 * itself, not the record, to the context's current owner; nothing is written back.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class  ByteArrayRecord3 implements Word8Record
{
    /**
     * Null until read() runs, so register() before read() passes null.
     */
    int[] values;
    public ByteArrayRecord3() {    }
    public void read(final ParseContext context)
        throws IOException
        {
            // Counts above 100000 are refused before allocation; a count of 0 yields an empty
            // array.
            if (context.frames[ context.depth ].count > 100000) {
                throw new TransformException( "Attempted to allocate an array of " + context.frames[ context.depth ].count + " items. The limit is 100000 items" );
            }
            values = new int[context.frames[ context.depth ].count];
            for (int i = 0; i < values.length; i++)
                values[ i ] = context.frames[ context.depth ].stream.getUnsignedByte(  );
        }
    public void register(final ParseContext context)
        throws IOException
        {
            // Owner callbacks are skipped when no current owner is set.
            if (context.currentOwner != null)
            context.currentOwner.visitByteArrayRecord3( context.frames[context.depth].elementIndex, values);
        }
    public void unregister(final ParseContext context)
        throws IOException
        {
            if (context.currentOwner != null)
            context.currentOwner.endByteArrayRecord3(context.frames[context.depth].elementIndex);
        }
    public void reset(final ParseContext context)  {    }
    public int process(final ParseContext context) throws IOException  { return 0; }
}
