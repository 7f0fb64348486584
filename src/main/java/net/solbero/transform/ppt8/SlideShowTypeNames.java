/*
 * Maps a numeric slide show type code to a fixed English label, and falls back to '#' followed by
 * the number for any code it does not know. A single shared instance is exposed, because the
 * constructor is private.
 */
package net.solbero.transform.ppt8;

import net.solbero.core.StringMapper;

public class SlideShowTypeNames
    implements StringMapper
{
    public static final StringMapper INSTANCE = new SlideShowTypeNames();

    private SlideShowTypeNames()
    {
    }

    @Override
    public final String map(long code)
    {
        // The cast keeps only the low 32 bits, so 4294967296 maps to the label for 0.
        switch ((int)code) {
            case 0: return "Slides without animations";
            case 1: return "Slides with animations";
            case 2: return "Handouts 2 per page";
            case 3: return "Handouts 3 per page";
            case 4: return "Handouts 6 per page";
            case 5: return "Notes pages";
            case 6: return "Outline View";
            default:
                // The fallback prints the full long, so -1 becomes "#-1".
                return "#" + String.valueOf(code);
        }
    }
}
