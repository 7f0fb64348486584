/*
 * Copies source units to chars with no table, so each byte or char becomes the char with the same
 * numeric value. This continues until a zero unit, which is consumed and ends the string. The
 * getChars forms hand over to the event forms with a null listener. Each loop returns true only
 * when it read that zero; false means the source or dest ran out first.
 */
package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

class PassThrough implements CharMap {

    // convert from some new coding (like Unicode) to Java unicode (assumed)
    // stop on any 0 (low order) byte
    public PassThrough() {
        super();
    }

    public final boolean getChars(ByteBuffer charStream, CharBuffer dest) throws IOException {
        return getCharsWithEvents(charStream, dest, null);
    }

    public boolean getCharsWithEvents(ByteBuffer charStream, CharBuffer dest, CharMapEvents events) throws IOException {
        boolean done = false;

        while (!done && charStream.hasRemaining() && dest.hasRemaining()) {
            // Masking with 0xFF keeps bytes 0x80 to 0xFF positive, so byte 0xE9 gives U+00E9
            // instead of a negative code.
            int c = (char)(charStream.get() & 0xFF);
            if (c == 0) done = true;
            else {
                dest.put((char)c);
                if (events != null) events.mappedCharEvent();
            }
        }
        return done;
    }


    public final boolean getChars(CharBuffer src, CharBuffer dest) throws IOException {
        return getCharsWithEvents(src, dest, null);
    }

    public boolean getCharsWithEvents(CharBuffer src, CharBuffer dest, CharMapEvents events) throws IOException {
        boolean done = false;

        while (!done && src.hasRemaining() && dest.hasRemaining()) {
            int c = (char)(src.get() & 0xFFFF);
            if (c == 0) done = true;
            else {
                dest.put((char)c);
                if (events != null) events.mappedCharEvent();
            }
        }
        return done;
    }


    public final boolean getSingle(int b, CharBuffer dest) throws IOException {
        ByteBuffer oneByte = ByteBuffer.allocate(2); // character may be one or two bytes
        boolean rc = false;
        // Zero is the terminator, so nothing is written and true is returned.
        if (b == 0) rc = true;
        else dest.put((char)b);
        return rc;
    }
    
    public String toString()
    {
    	return "Pass-through";
    }
}
