/*
 * Maps a side code 0 to 3 to a label via a shared singleton; other codes become "#" with the
 * decimal value, so 4 gives "#4".
 */
package net.solbero.transform.word8;

import net.solbero.core.StringMapper;

public class SideLabels implements StringMapper {
    public final static StringMapper INSTANCE = new SideLabels();

    private SideLabels() {
    }

    @Override
    public final String map(long key) {
        // Only the low 32 bits of key are compared, but the fallback prints the whole long.
        switch ((int) key) {
            case 0:
                return "Both sides";

            case 1:
                return "Left only";

            case 2:
                return "Right only";

            case 3:
                return "Largest side";

            default:
                return "#" + String.valueOf(key);
        }
    }
}
