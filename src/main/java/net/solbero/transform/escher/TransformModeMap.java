/*
 * A single shared mapper from a numeric mode code to a display name: 0 through 5 have fixed names,
 * and any other value becomes "#" plus the number, so 9 maps to "#9".
 */
package net.solbero.transform.escher;

import net.solbero.core.StringMapper;

public class TransformModeMap implements StringMapper {
    public static final StringMapper INSTANCE = new TransformModeMap();

    private TransformModeMap() { }

    @Override
    public final String map(long value)
    {
        // The cast keeps only the low 32 bits before matching.
        switch ((int) value)
        {
            case 0x00:
                return "Normal";
            case 0x01:
                return "Rotate";
            case 0x02:
                return "Reshape";
            case 0x03:
                return "Unused";
            case 0x04:
                return "WrapPolygon";
            case 0x05:
                return "TextEdit";
        }

        return "#" + value;
    }
}
