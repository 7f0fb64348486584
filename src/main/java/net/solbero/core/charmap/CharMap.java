package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * API for character maps that convert bytes to chars. All methods throw IOException on error.
 */
public interface CharMap
{
    /**
     * Converts bytes from srcPtr into chars in destPtr. Each implementation decides what the
     * boolean result means.
     */
    public boolean getChars(ByteBuffer srcPtr, CharBuffer destPtr) throws IOException;
    /**
     * Same conversion as getChars, but it also reports events to the given callback.
     */
    public boolean getCharsWithEvents(ByteBuffer srcPtr, CharBuffer destPtr, CharMapEvents events) throws IOException;
    /**
     * Converts the single value b and writes the result into destPtr.
     */
    public boolean getSingle(int b, CharBuffer destPtr) throws IOException;
}
