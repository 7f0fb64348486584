/*
 * Maps numeric object sub-record type codes to fixed display labels through a single shared
 * instance. Codes without a case, including 1 to 3 and anything above 21, fall back to "#"
 * followed by the number.
 */
package net.solbero.transform.excel8;

import net.solbero.core.StringMapper;

public class ObjectSubTypeNames implements StringMapper {
    /**
     * The private constructor makes this the only instance.
     */
    public static final StringMapper instance = new ObjectSubTypeNames();

    private ObjectSubTypeNames() {
    }

    @Override
    public final String map(final long value) {
        // The long is cast to int before matching, so only its low 32 bits select a case. For
        // example, 4294967300 (2^32 + 4) matches case 4.
        switch ((int) value) {
            case 0:
                return "End of OBJ Record";

            case 4:
                return "Fmla-style macro";

            case 5:
                return "Command button";

            case 6:
                return "Group marker";

            case 7:
                return "Clipboard format";

            case 8:
                return "Picture option flags";

            case 9:
                return "Picture fmla-style macro";

            case 10:
                return "Check box link";

            case 11:
                return "Radio button";

            case 12:
                return "Scroll bar";

            case 13:
                return "Note structure";

            case 14:
                return "Scroll bar fmla-style macro";

            case 15:
                return "Group box data";

            case 16:
                return "Edit control data";

            case 17:
                return "Radio button data";

            case 18:
                return "Check box data";

            case 19:
                return "List box data";

            case 20:
                return "Check box link fmla-style macro";

            case 21:
                return "Common object data";

            default:
                // The fallback prints the full long value, so 3 yields "#3".
                return "#" + String.valueOf(value);
        }
    }
}
