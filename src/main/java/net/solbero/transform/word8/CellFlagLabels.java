/*
 * Maps a numeric flag value to a display label through one shared instance, falling back to "#"
 * and the decimal value for anything it does not list.
 */
package net.solbero.transform.word8;

import net.solbero.core.StringMapper;

public class CellFlagLabels implements StringMapper {
    public final static StringMapper INSTANCE = new CellFlagLabels();

    private CellFlagLabels() {
    }

    @Override
    public final String map(long key) {
        // Only single flag values match, so a combined value such as 0x03 falls to the default and
        // gives "#3". The int cast drops the high 32 bits, while the fallback prints the full
        // long.
        switch ((int) key) {
            case 0x01:
                return "Header";

            case 0x02:
                return "Last row";

            case 0x04:
                return "Left column";

            case 0x08:
                return "Right column";

            case 0x0100:
                return "Top right cell";

            case 0x0200:
                return "Top left cell";

            case 0x0400:
                return "Bottom right cell";

            case 0x0800:
                return "Bottom left cell";

            default:
                return "#" + String.valueOf(key);
        }
    }
}
