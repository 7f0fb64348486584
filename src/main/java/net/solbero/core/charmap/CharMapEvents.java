package net.solbero.core.charmap;

import java.io.IOException;

/**
 * Callback for mapped-character events raised while converting with a char map.
 */
public interface CharMapEvents
{
    /**
     * Raised while a char map converts input; it may throw IOException.
     */
    public void mappedCharEvent() throws IOException;
}
