package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Base of the multi-byte character maps. A subclass decodes in getCharsWithEvents; getChars and
 * getSingle are built on it.
 */
public abstract class MBCSMap implements CharMap
{
    public MBCSMap()
    {
    }

    /**
     * Decodes bytes into chars and reports one event per decoded char. The result is true once a
     * terminating zero has been read.
     */
    @Override
    public abstract boolean getCharsWithEvents(ByteBuffer srcPtr, CharBuffer destPtr, CharMapEvents events) throws IOException;

    @Override
    public boolean getChars(ByteBuffer srcPtr, CharBuffer destPtr) throws IOException
    {
        return getCharsWithEvents(srcPtr, destPtr, null);
    }

    /**
     * Decodes one code. A code above 0xFF is a lead byte in bits 8..15 and a trail byte in the low
     * 8 bits; a code of 0xFF or less is one byte, unless the map has zero lead bytes, when it is
     * the lead byte 0x00 followed by the code.
     */
    @Override
    public boolean getSingle(int code, CharBuffer destPtr) throws IOException
    {
        ByteBuffer bytes;
        // Example: code 0x8140 gives bytes 0x81 0x40; code 0x41 gives 0x41, or 0x00 0x41 when zero
        // is a lead byte.
        if (code > 0xFF || isZeroLeadByte())
            bytes = ByteBuffer.wrap(new byte[] { (byte) (code >> 8), (byte) code });
        else
            bytes = ByteBuffer.wrap(new byte[] { (byte) code });
        return getCharsWithEvents(bytes, destPtr, null);
    }

    /**
     * True when 0x00 is a lead byte of this map rather than the end of the string.
     */
    public boolean isZeroLeadByte()
    {
        return false;
    }
}
