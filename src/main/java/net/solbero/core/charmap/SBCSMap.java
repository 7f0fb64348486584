/*
 * Decodes single-byte text through a 256-entry char table that each subclass supplies. Every byte
 * indexes the table and the entry goes to dest, until a zero byte, which is consumed and makes the
 * call return true. A false result means the source or dest ran out, so callers can refill and
 * call again.
 */
package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;

// base mapping for most SBCS fonts
// constructor takes a character table (indexed by input characters value)

public abstract class SBCSMap implements CharMap
{
    private char[] charTable = null;

    SBCSMap(char[] table)
    {
        charTable = table;
    }

    /**
     * Builds a 256-entry table from a single-byte charset of the JDK. Bytes the charset does not
     * map become U+FFFD.
     */
    static char[] charsetTable(String charsetName)
    {
        byte[] bytes = new byte[256];
        for (int i = 0; i < bytes.length; i++)
            bytes[i] = (byte) i;
        // All bytes from 0 to 255 are decoded in one pass. The array has 256 entries only when the
        // charset turns each byte into exactly one char.
        return new String(bytes, Charset.forName(charsetName)).toCharArray();
    }

    public final boolean getChars(ByteBuffer charStream, CharBuffer dest)  throws IOException
    {
        boolean done = false;
        while (!done && charStream.hasRemaining() && dest.hasRemaining())
        {
            short c = (short)(charStream.get() & 0xFF);
            if (c == 0)
                done = true;
            else {
                dest.put(charTable[c]);
            }
        }
        return done;
    }

    public final boolean getCharsWithEvents(ByteBuffer charStream, CharBuffer dest, CharMapEvents events) throws IOException
    {
        boolean done = false;
        while (!done && charStream.hasRemaining() && dest.hasRemaining())
        {
            short c = (short)(charStream.get() & 0xFF);
            if (c == 0)
                done = true;
            else
                dest.put(charTable[c]);
            // Unlike getChars, this fires the event for every byte read, including the terminating
            // zero.
            if (events != null)
                events.mappedCharEvent();
        }
        return done;
    }

    /**
     * Masking keeps the index in 0..255, so -23 and 0x1E9 both read entry 0xE9. Zero is looked up
     * like any other byte, and the result is always false.
     */
    public final boolean getSingle(int b, CharBuffer dest)
    {
        if (dest.hasRemaining())
            dest.put(charTable[b & 0xFF]);
        return false;
    }
}
