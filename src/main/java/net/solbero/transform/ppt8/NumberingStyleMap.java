/*
 * Maps numeric codes 0, 1 and 2 to fixed labels and renders any other value as "#" followed by the
 * number, through one shared instance.
 */
package net.solbero.transform.ppt8;

public class NumberingStyleMap implements net.solbero.core.StringMapper {

    public static final net.solbero.core.StringMapper INSTANCE = new NumberingStyleMap();

    private NumberingStyleMap() {}

    @Override
    public final String map(long value) {
        switch((int)value) {
            case 0 : return "Roman";
            case 1 : return "Hanging";
            case 2 : return "Centered";
            // Unmatched codes keep their numeric value, for example 7 gives "#7" and -1 gives
            // "#-1".
            default : return "#" + String.valueOf(value);
        }
    }
}
