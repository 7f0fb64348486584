/*
 * Parses a length-prefixed record. Its 4-byte header is followed by five single-bit flags and an
 * 11-bit value packed low bit first into two bytes, then 4 fixed bytes, a count byte,
 * count-plus-one variable bytes and a 16-bit trailer. read passes the record length and the
 * trailer down as the length and offset of the next-deeper frame. handle then begins the nested
 * record and afterwards seeks the parent stream past this one. writeData re-packs the same bits at
 * the saved start offset, and hasSignature lets a caller test the leading type value without
 * moving the stream.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/** Record with packed flag bits; its trailing value is handed on to a
    nested record of type 214.
*/
public final class PackedFlagsRecord3
    implements java.lang.Cloneable, DataWriter, RecordHandler
{
    /*
     * Begin class declarations
     */
    final Excel8Transform owner;

    /**
     * First 16-bit value of the header; hasSignature accepts a record only when it equals 35.
     */
    public int recordType;
    /**
     * Second 16-bit value; handle skips this many bytes plus 4 beyond the parent's saved position.
     */
    public int recordLength;
    public boolean flag0;
    public boolean flag1;
    public boolean flag2;
    public boolean flag3;
    public boolean flag4;
    /**
     * Ranges 0 to 2047, taken from bits 5 through 15 of the two packed bytes.
     */
    public int packedValue;
    public int[] fixedBytes;
    /**
     * One less than the number of variableBytes entries. writeData writes it unchanged, so a
     * caller who resizes variableBytes must keep it equal to the new length minus one, or read
     * will not parse the record back.
     */
    public short countByte;
    public int[] variableBytes;
    /**
     * Copied into the next-deeper frame's offset at the end of read.
     */
    public int trailer;

    public RecordCursor context;
    public RandomAccessReader stream;
    public long startPosition;

    /*
     * Begin constructor section
     */
    public PackedFlagsRecord3(Excel8Transform parent)
    {
        super();
        owner = parent;
    } // PackedFlagsRecord3(Excel8Transform)[]

    public PackedFlagsRecord3()
    {
        super();
        owner = null;
    } // PackedFlagsRecord3()

    /*
     * Begin read/write method section
     */
    @Override
    public final void read(RecordCursor context)
        throws IOException
    {
        try
        {
            // Bit reader state: sbByte is the byte being consumed, sbAvailable counts its unread
            // bits, and sbOffset gathers bits that span a byte boundary.
            int sbOffset = 0;
            int sbAvailable = 0;
            short sbByte = 0;
            stream = context.frames[context.depth].stream;
            startPosition = stream.getPosition();
            recordType = stream.getUnsignedShort();
            recordLength = stream.getUnsignedShort();
            context.frames[context.depth+1].length = recordLength;
            // get the first bit from the byte
            if (sbAvailable == 0)
            {
                // Only the first flag loads a byte; after it 7 bits remain, so flag1 to flag4 come
                // from the same byte.
                sbByte = stream.getUnsignedByte();
                sbAvailable += 8;
            }
            // Takes the lowest unread bit, so flag0 is bit 0 of the byte and flag4 is bit 4.
            flag0 =
                ((sbByte >> 0) & ((1 << 1) - 1)) != 0;
            sbByte >>= 1;
            sbAvailable -= 1;
            // get the next bit from the byte
            if (sbAvailable == 0)
            {
                sbByte = stream.getUnsignedByte();
                sbAvailable += 8;
            }
            flag1 =
                ((sbByte >> 0) & ((1 << 1) - 1)) != 0;
            sbByte >>= 1;
            sbAvailable -= 1;
            // get the next bit from the byte
            if (sbAvailable == 0)
            {
                sbByte = stream.getUnsignedByte();
                sbAvailable += 8;
            }
            flag2 =
                ((sbByte >> 0) & ((1 << 1) - 1)) != 0;
            sbByte >>= 1;
            sbAvailable -= 1;
            // get the next bit from the byte
            if (sbAvailable == 0)
            {
                sbByte = stream.getUnsignedByte();
                sbAvailable += 8;
            }
            flag3 =
                ((sbByte >> 0) & ((1 << 1) - 1)) != 0;
            sbByte >>= 1;
            sbAvailable -= 1;
            // get the next bit from the byte
            if (sbAvailable == 0)
            {
                sbByte = stream.getUnsignedByte();
                sbAvailable += 8;
            }
            flag4 =
                ((sbByte >> 0) & ((1 << 1) - 1)) != 0;
            sbByte >>= 1;
            sbAvailable -= 1;
            // The three bits left over (bits 5 to 7) start the 11-bit value; the loop below adds
            // one byte above them.
            sbOffset = sbByte;
            // we need 11 more bits
            while (sbAvailable < 11)
            {
                short t;
                t = stream.getUnsignedByte();
                // Each new byte is shifted above the bits already held; with 3 held, one byte
                // makes 11 and the loop stops.
                sbOffset |= (t << sbAvailable);
                sbAvailable += 8;
            }
            // Example: bytes 0x25 then 0x01 set flag0 and flag2, leave the other flags false,
            // leave 1 as the carried bits, and give packedValue 1 | (1 << 3) = 9. sbAvailable is
            // then 0, so nothing carries into the fixed bytes.
            packedValue = (sbOffset >> 0) & ((1 << 11) - 1);
            sbOffset >>= 11;
            sbAvailable -= 11;
            fixedBytes = new int[4];
            for (int i = 0; i < fixedBytes.length; i++)
                fixedBytes[i] = (int) stream.getUnsignedByte();
            countByte = stream.getUnsignedByte();
            if (countByte + 1 > 100000)
            {
                throw new net.solbero.core.TransformException(
                     "Attempted to allocate an array of " + (countByte + 1) +
                    " items. The limit is 100000 items");
            }
            // Holds countByte + 1 entries, so a count byte of 0 still means one byte follows and
            // 255 means 256.
            variableBytes = new int[countByte + 1];
            for (int i = 0; i < variableBytes.length; i++)
                variableBytes[i] = (int) stream.getUnsignedByte();
            trailer = stream.getUnsignedShort();
            context.frames[context.depth+1].offset = trailer;
        }
        catch (java.io.IOException e)
        {
            throw new TransformException
                (context.toString(), e);

        }
    } // read(RecordCursor)

    @Override
    public final void writeData()
        throws java.io.IOException
    {
        // The bit writer mirrors read: each value is ORed in above the sbAvailable pending bits,
        // and every full 8 bits are flushed low byte first.
        int sbOffset = 0;
        int sbAvailable = 0;
        // Requires an earlier read for stream and startPosition, and a stream that is also a
        // WritableStream.
        stream.setPosition(startPosition);
        ((WritableStream) stream).putUnsignedShort(recordType);
        ((WritableStream) stream).putUnsignedShort(recordLength);
        // pack this many bits: 1
        sbOffset |= ((flag0 ? 1 : 0)
             & ((1 << 1) - 1)) <<
            sbAvailable;
        // After a single flag only 1 bit is pending, so this loop and the next three flag loops
        // write nothing.
        sbAvailable += 1;
        while (sbAvailable >= 8)
        {
            ((WritableStream) stream).putUnsignedByte((short)(
                sbOffset & ((1 << 8) - 1)));
            sbOffset >>>= 8;
            sbAvailable -= 8;
        }
        // pack this many bits: 1
        sbOffset |= ((flag1 ? 1 : 0)
             & ((1 << 1) - 1)) <<
            sbAvailable;
        sbAvailable += 1;
        while (sbAvailable >= 8)
        {
            ((WritableStream) stream).putUnsignedByte((short)(
                sbOffset & ((1 << 8) - 1)));
            sbOffset >>>= 8;
            sbAvailable -= 8;
        }
        // pack this many bits: 1
        sbOffset |= ((flag2 ? 1 : 0)
             & ((1 << 1) - 1)) <<
            sbAvailable;
        sbAvailable += 1;
        while (sbAvailable >= 8)
        {
            ((WritableStream) stream).putUnsignedByte((short)(
                sbOffset & ((1 << 8) - 1)));
            sbOffset >>>= 8;
            sbAvailable -= 8;
        }
        // pack this many bits: 1
        sbOffset |= ((flag3 ? 1 : 0)
             & ((1 << 1) - 1)) <<
            sbAvailable;
        sbAvailable += 1;
        while (sbAvailable >= 8)
        {
            ((WritableStream) stream).putUnsignedByte((short)(
                sbOffset & ((1 << 8) - 1)));
            sbOffset >>>= 8;
            sbAvailable -= 8;
        }
        // pack this many bits: 1
        sbOffset |= ((flag4 ? 1 : 0)
             & ((1 << 1) - 1)) <<
            sbAvailable;
        sbAvailable += 1;
        while (sbAvailable >= 8)
        {
            ((WritableStream) stream).putUnsignedByte((short)(
                sbOffset & ((1 << 8) - 1)));
            sbOffset >>>= 8;
            sbAvailable -= 8;
        }
        // pack this many bits: 11
        sbOffset |= (packedValue) <<
            sbAvailable;
        // 5 flag bits plus 11 make 16, so the loop flushes exactly two bytes; for example flag0,
        // flag2 and packedValue 9 give 0x125, written as 0x25 then 0x01.
        sbAvailable += 11;
        while (sbAvailable >= 8)
        {
            ((WritableStream) stream).putUnsignedByte((short)(
                sbOffset & ((1 << 8) - 1)));
            sbOffset >>>= 8;
            sbAvailable -= 8;
        }
        // The array lengths, not the stored count, decide how many bytes are written here and in
        // the loop below.
        for (int i = 0; i < fixedBytes.length; i++)
        {
            ((WritableStream) stream).putUnsignedByte((short) fixedBytes[i]);
        }
        // pack this many bits: 8
        ((WritableStream) stream).putUnsignedByte(countByte);
        for (int i = 0; i < variableBytes.length; i++)
        {
            ((WritableStream) stream).putUnsignedByte((short) variableBytes[i]);
        }
        ((WritableStream) stream).putUnsignedShort(trailer);
    } // writeData()

    /*
     * Begin Object method section
     */
    @Override
    public final Object clone()
    {
        try
        {
            PackedFlagsRecord3 copy =
                (PackedFlagsRecord3) super.clone();
            // The arrays are copied, so edits to the copy's bytes leave the original alone; stream
            // and start offset stay shared.
            copy.context = null;
            copy.fixedBytes =
                (fixedBytes == null ?
                null :
                fixedBytes.clone()
            );
            copy.variableBytes =
                (variableBytes == null ?
                null :
                variableBytes.clone()
            );
            return copy;
        }
        catch (CloneNotSupportedException e)
        {
            throw new Error("Can't happen???");
        }
    } // clone()

    /*
     * Begin RecordHandler method section
     */
    @Override
    public void finish(RecordCursor context)
        throws java.io.IOException
    {
    } // finish(RecordCursor)

    @Override
    public final void enter(RecordCursor context)
        throws java.io.IOException
    {
        this.context = context;
        context.handler.handle(
            context.frames[context.depth].count,
            this
        );
    } // enter(RecordCursor)

    @Override
    public final void exit(RecordCursor context)
        throws java.io.IOException
    {
        this.context = context;
        context.handler.endPackedFlagsRecord3(
            context.frames[context.depth].count
        );
    } // exit(RecordCursor)

    @Override
    public final int handle(RecordCursor context)
        throws java.io.IOException
    {
        // Starts at -1 so the loop runs until one branch produces a result.
        int retval = -1;
        TransformState frame =
            context.frames[context.depth];
        frame.done = false;
        // decode body
        while (retval < 0)
        {
            // frame.state picks the step: 1, 2 and 3 begin the nested record, 0 skips the rest of
            // the body, and any other value is reset to 0.
            switch (frame.state)
            {
            case 2:
            case 1:
            case 3:
                // parse payload
                context.frames[context.depth].state =
                    0;
                // State is set to 0 first, so a later pass takes the skip branch instead of
                // parsing again; a negative result keeps the loop going into that branch.
                retval =
                    context.beginRecordWithLimit(
                    214,
                    context.transform.payloadHandler,
                    context.frames[context.depth].offset);
                break;
            // Seeks the parent stream to its saved position plus this frame's length plus 4; for
            // example, 40 and 30 give 74.
            case 0:
                // skip rest of body
                context.frames[context.depth-1].stream
                    .setPosition(
                    context.frames[context.depth-1].position +
                        (context.frames[context.depth].length + 4)
                );
                retval = 0;
                break;

            default:
                // An unknown state becomes 0, so the next pass skips the body and ends the loop.
                context.frames[context.depth].state = 0;
                break;
            }
        }
        return retval;
    }
    /*
     * End of RecordHandler method section
     */

    /*
     * Begin RecordHandler support method section
     */
    public static boolean hasSignature(
        ParentedTransform owner,
        RandomAccessReader stream)
        throws IOException
    {
        // Kept so the finally block can put the stream back whatever happens.
        long startPosition = stream.getPosition();
        boolean success = true;
        int avail = 0, check = 0;

        try
        {
            stream.setPosition(startPosition+0);
            check =  stream.getUnsignedShort();
            // Matches only when the first 16-bit value is 35; if the read fails, for example at
            // the end of the data, the method returns false instead of throwing.
            success &= (check == 35);
            return success;
        }
        catch (java.io.IOException e)
        {
            return false;
        }
        finally
        {
            // Runs on success and on failure, so the caller's position is unchanged by the probe.
            stream.setPosition(startPosition);
        }
    } // hasSignature(ParentedTransform, RandomAccessReader)

    /*
     * End of RecordHandler support method section
     */

} // PackedFlagsRecord3
