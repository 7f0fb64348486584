/*
 * Maps a numeric picture type code to a readable label through one shared instance.
 */
package net.solbero.transform.word8;

import net.solbero.core.StringMapper;

/**
 * StringMapper singleton for PictureTypes.
 */
public class PictureTypeNames implements StringMapper
{
    /**
     * @{inheritDoc}
     */
    @Override
    public final String map(final long value)
    {
        // The long is narrowed to int first, so 4294967394 (2^32 + 98) also matches 98.
        switch ((int)value) {
            case 98:
                return "TIFF";
            case 99:
                return "Bitmap";
            case 100:
                return "Metafile";
        }
        // Unlisted codes give '#' plus the full long, e.g. 5 yields "#5".
        return "#" + String.valueOf(value);
    }

    /**
     * The singleton instance.
     */
    public static final StringMapper instance = new PictureTypeNames();

    /**
     * Private constructor.
     */
    private PictureTypeNames()
    {
    }
}
