package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

/**
 * Multi-byte map that hands the decoding on to a charset of the JDK. Bytes that the charset
 * cannot map decode to U+FFFD; a zero lead byte ends the string.
 */
abstract class CharsetMap extends MBCSMap
{
    private final CharsetDecoder decoder;
    /** Holds the one or two chars (a surrogate pair) of the char being decoded. */
    private final CharBuffer single = CharBuffer.allocate(2);

    CharsetMap(String charsetName)
    {
        decoder = Charset.forName(charsetName).newDecoder()
            .onMalformedInput(CodingErrorAction.REPLACE)
            .onUnmappableCharacter(CodingErrorAction.REPLACE);
    }

    /**
     * A char cut off by the end of the input is left there for the next call (EncodedString reads
     * long strings in chunks), unless it is all the input, when it decodes to U+FFFD.
     */
    @Override
    public synchronized boolean getCharsWithEvents(ByteBuffer srcPtr, CharBuffer destPtr, CharMapEvents events) throws IOException
    {
        // The decoder and single belong to the instance, hence synchronized; decoded records
        // whether this call has produced a char yet.
        boolean decoded = false;
        while (srcPtr.hasRemaining() && destPtr.hasRemaining())
        {
            if (srcPtr.get(srcPtr.position()) == 0)
            {
                srcPtr.get();
                if (events != null)
                    events.mappedCharEvent();
                return true;
            }
            int start = srcPtr.position();
            // One char at a time: the output holds one char, or two when the char is a
            // surrogate pair.
            single.clear().limit(1);
            // Each char starts from a fresh decoder, so no state from an earlier char carries
            // over.
            decoder.reset();
            decoder.decode(srcPtr, single, false);
            if (single.position() == 0 && srcPtr.position() == start)
            {
                // A surrogate pair cannot fit in one char, so nothing was consumed; retry with
                // room for two.
                single.limit(2);
                decoder.decode(srcPtr, single, false);
            }
            if (single.position() == 0 && srcPtr.position() == start)
            {
                if (decoded)
                    break;
                // The input ends inside a char and nothing is decoded yet: end of input turns the
                // bytes into U+FFFD.
                decoder.decode(srcPtr, single, true);
            }
            single.flip();
            if (single.remaining() > destPtr.remaining())
            {
                // Rewind so the same char is decoded again by the next call.
                srcPtr.position(start);
                break;
            }
            destPtr.put(single);
            decoded = true;
            if (events != null)
                events.mappedCharEvent();
        }
        return false;
    }
}
