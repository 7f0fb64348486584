/*
 * Parses a length-prefixed record: 6 fixed bytes and two 16-bit counts, then a 16-bit bit group
 * holding two flags, a 6-bit field and an 8-bit field. After that come a 16-bit character count,
 * 36 header bytes, that many bytes into charBytes, a one-byte length and text read with the
 * CODEPAGE_1252 char map. read keeps the stream and start offset and passes the record length to
 * the next-deeper frame, which handle uses to seek the parent stream past the record. writeData
 * re-packs every field in the same order at the saved offset and ends by writing the text back.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

public final class StringRecord3
    implements java.lang.Cloneable, DataWriter, RecordHandler
{
    /*
     * Begin class declarations
     */
    final Excel8Transform owner;

    public int recordType;
    public int recordLength;
    /**
     * Six raw bytes after the header, written back unchanged.
     */
    public int[] fixedBytes;
    public int firstCount;
    public int secondCount;
    public boolean flag0;
    public boolean flag1;
    /**
     * Bits 2 to 7 of the packed byte, so 0 to 63.
     */
    public int bitsA;
    /**
     * The whole byte that follows the packed byte, so 0 to 255.
     */
    public int bitsB;
    /**
     * Number of bytes read into charBytes; it has no bearing on the length of text.
     */
    public int characterCount;
    public int[] headerBytes;
    public int[] charBytes;
    /**
     * Length argument passed to EncodedString when building text.
     */
    public short lengthByte;
    public EncodedString text;

    public RecordCursor context;
    public RandomAccessReader stream;
    public long startPosition;

    /*
     * Begin constructor section
     */
    public StringRecord3(Excel8Transform parent)
    {
        super();
        owner = parent;
    } // StringRecord3(Excel8Transform)[]

    public StringRecord3()
    {
        super();
        owner = null;
    } // StringRecord3()

    /*
     * Begin read/write method section
     */
    @Override
    public final void read(RecordCursor context)
        throws IOException
    {
        try
        {
            // Bit reader state: sbByte is the current byte, sbAvailable its unread bits, and
            // sbOffset collects bits for the wider fields.
            int sbOffset = 0;
            int sbAvailable = 0;
            short sbByte = 0;
            stream = context.frames[context.depth].stream;
            startPosition = stream.getPosition();
            recordType = stream.getUnsignedShort();
            recordLength = stream.getUnsignedShort();
            context.frames[context.depth+1].length = recordLength;
            fixedBytes = new int[6];
            for (int i = 0; i < fixedBytes.length; i++)
                fixedBytes[i] = (int) stream.getUnsignedByte();
            firstCount = stream.getUnsignedShort();
            secondCount = stream.getUnsignedShort();
            // get the first bit from the byte
            if (sbAvailable == 0)
            {
                // Only the first flag loads a byte; flag1 is the next bit of that same byte.
                sbByte = stream.getUnsignedByte();
                sbAvailable += 8;
            }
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
            // Six bits remain after the two flags, exactly what bitsA needs, so the loop below
            // reads nothing.
            sbOffset = sbByte;
            // we need 6 more bits
            while (sbAvailable < 6)
            {
                short t;
                t = stream.getUnsignedByte();
                sbOffset |= (t << sbAvailable);
                sbAvailable += 8;
            }
            // Example: packed byte 0xFD gives flag0 true, flag1 false and bitsA 63; sbAvailable is
            // then 0, so bitsB comes whole from the next byte.
            bitsA = (sbOffset >> 0) & ((1 << 6) - 1);
            sbOffset >>= 6;
            sbAvailable -= 6;
            // we need 8 more bits
            while (sbAvailable < 8)
            {
                short t;
                t = stream.getUnsignedByte();
                sbOffset |= (t << sbAvailable);
                sbAvailable += 8;
            }
            // With no bits carried over, bitsB equals the next byte read, unchanged.
            bitsB = (sbOffset >> 0) & ((1 << 8) - 1);
            sbOffset >>= 8;
            sbAvailable -= 8;
            characterCount = stream.getUnsignedShort();
            headerBytes = new int[36];
            for (int i = 0; i < headerBytes.length; i++)
                headerBytes[i] = (int) stream.getUnsignedByte();
            if (characterCount > 100000)
            {
                throw new net.solbero.core.TransformException(
                     "Attempted to allocate an array of " + characterCount +
                    " items. The limit is 100000 items");
            }
            // A count of 0 gives an empty array and reads no bytes.
            charBytes = new int[characterCount];
            for (int i = 0; i < charBytes.length; i++)
                charBytes[i] = (int) stream.getUnsignedByte();
            lengthByte = stream.getUnsignedByte();
            // Built over the stream at the position just after lengthByte, with lengthByte as its
            // length and the CODEPAGE_1252 char map.
            text = new EncodedString(
                stream,
                stream.getPosition(),
                lengthByte,
                1,
                CharMaps.CODEPAGE_1252
            );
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
        // The writer mirrors read: values are ORed in above the pending bits, and each full 8 bits
        // is flushed as one byte.
        int sbOffset = 0;
        int sbAvailable = 0;
        // Needs read to have run and the stream to be a WritableStream for the casts below.
        stream.setPosition(startPosition);
        ((WritableStream) stream).putUnsignedShort(recordType);
        ((WritableStream) stream).putUnsignedShort(recordLength);
        // The array lengths decide how many bytes go out here and below, while characterCount is
        // written as stored, so callers must keep it equal to charBytes.length.
        for (int i = 0; i < fixedBytes.length; i++)
        {
            ((WritableStream) stream).putUnsignedByte((short) fixedBytes[i]);
        }
        // pack this many bits: 16
        ((WritableStream) stream).putUnsignedShort(firstCount);
        // pack this many bits: 16
        ((WritableStream) stream).putUnsignedShort(secondCount);
        // pack this many bits: 1
        sbOffset |= ((flag0 ? 1 : 0)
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
        // pack this many bits: 6
        sbOffset |= (bitsA) <<
            sbAvailable;
        // Two flags plus 6 bits make 8, so one byte is flushed here: flag0 in bit 0, flag1 in bit
        // 1 and bitsA in bits 2 to 7; for example true, false and 63 give 0xFD.
        sbAvailable += 6;
        while (sbAvailable >= 8)
        {
            ((WritableStream) stream).putUnsignedByte((short)(
                sbOffset & ((1 << 8) - 1)));
            sbOffset >>>= 8;
            sbAvailable -= 8;
        }
        // pack this many bits: 8
        sbOffset |= (bitsB) <<
            sbAvailable;
        // Nothing is pending at this point, so bitsB goes out as the next byte by itself.
        sbAvailable += 8;
        while (sbAvailable >= 8)
        {
            ((WritableStream) stream).putUnsignedByte((short)(
                sbOffset & ((1 << 8) - 1)));
            sbOffset >>>= 8;
            sbAvailable -= 8;
        }
        // pack this many bits: 16
        ((WritableStream) stream).putUnsignedShort(characterCount);
        for (int i = 0; i < headerBytes.length; i++)
        {
            ((WritableStream) stream).putUnsignedByte((short) headerBytes[i]);
        }
        for (int i = 0; i < charBytes.length; i++)
        {
            ((WritableStream) stream).putUnsignedByte((short) charBytes[i]);
        }
        // pack this many bits: 8
        ((WritableStream) stream).putUnsignedByte(lengthByte);
        // text writes itself through the same stream right after lengthByte.
        text.write((WritableStream) stream);
    } // writeData()

    /*
     * Begin Object method section
     */
    @Override
    public final Object clone()
    {
        try
        {
            StringRecord3 temp =
                (StringRecord3) super.clone();
            // The three arrays are copied, but text is the same object as in the original, since
            // super.clone copies references.
            temp.context = null;
            temp.fixedBytes =
                (fixedBytes == null ?
                null :
                fixedBytes.clone()
            );
            temp.headerBytes =
                (headerBytes == null ?
                null :
                headerBytes.clone()
            );
            temp.charBytes =
                (charBytes == null ?
                null :
                charBytes.clone()
            );
            return temp;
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
        // The handler is called with no null check, so the cursor must carry one.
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
        context.handler.endStringRecord3(
            context.frames[context.depth].count
        );
    } // exit(RecordCursor)

    /**
     * Seeks the parent stream to its saved position plus this frame's length plus 4; for example,
     * 500 and 60 give 564, and 0 ends handling.
     */
    @Override
    public final int handle(RecordCursor context)
        throws java.io.IOException
    {
        // skip record body
        context.frames[context.depth-1].stream.setPosition(
            context.frames[context.depth-1].position +
                (context.frames[context.depth].length + 4)
        );

        // done
        return 0;
    }
    /*
     * End of RecordHandler method section
     */

} // StringRecord3
