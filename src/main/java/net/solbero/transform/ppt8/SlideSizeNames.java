/*
 * Turns a slide-size code into display text: 0, 1 and 2 get fixed names, and any other value
 * becomes "#" plus the number, so 7 maps to "#7".
 */
package net.solbero.transform.ppt8;

import net.solbero.core.StringMapper;

public class SlideSizeNames implements StringMapper {
    public static final StringMapper INSTANCE = new SlideSizeNames();
    private SlideSizeNames() {}

    @Override
    public final String map(long value) {
        switch((int)value) {
        case 0: return "Full size";
        case 1: return "Half size";
        case 2: return "Quarter of the slide";
        default: return "#" + value;
        }
    }
}
