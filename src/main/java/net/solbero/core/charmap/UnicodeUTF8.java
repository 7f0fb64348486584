package net.solbero.core.charmap;

/**
 * Unicode UTF-8, decoded by the JDK's UTF-8 charset. The three tables are shared with the UTF-8
 * readers and writers: the number of continuation bytes that follow a lead byte, the value to take
 * away once those bytes are added in, and the mark ORed into a lead byte for a sequence length.
 */
public class UnicodeUTF8 extends CharsetMap
{
    public static final byte[] trailingBytesForUTF8 = new byte[256];

    public static final int[] offsetsFromUTF8 = { 0x00000000, 0x00003080, 0x000E2080, 0x03C82080, 0xFA082080, 0x82082080 };

    public static final byte[] firstByteMark = { 0x00, 0x00, (byte) 0xC0, (byte) 0xE0, (byte) 0xF0, (byte) 0xF8, (byte) 0xFC };

    static
    {
        // Bytes below 0xC0 keep 0; 0xC0..0xDF give 1, 0xE0..0xEF give 2, 0xF0..0xF7 give 3, e.g.
        // 0xE2 starts a three-byte sequence.
        for (int i = 0xC0; i < 256; i++)
            trailingBytesForUTF8[i] = (byte) (i < 0xE0 ? 1 : i < 0xF0 ? 2 : i < 0xF8 ? 3 : i < 0xFC ? 4 : 5);
    }

    public UnicodeUTF8()
    {
        super("UTF-8");
    }

    @Override
    public String toString()
    {
        return "Unicode UTF-8";
    }
}
