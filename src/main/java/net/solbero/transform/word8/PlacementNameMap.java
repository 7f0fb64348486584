/*
 * Maps a placement index to a display label, with a numbered fallback for values it does not name.
 */
package net.solbero.transform.word8;

import net.solbero.core.StringMapper;

public class PlacementNameMap implements StringMapper {
    final public static StringMapper instance = new PlacementNameMap();

    private PlacementNameMap() {
    }

    @Override
    final public String map(long index) {
        String name;
        // The long is cast to int before matching, so 4294967296 becomes 0 and maps to "In front";
        // the fallback prints the uncast value.
        switch (((int)index)) {
            case 0: {
                name = "In front";
                break;
            }
            case 1: {
                name = "In back";
                break;
            }
            default: {
                name = "#" + String.valueOf(index);
                break;
            }
        }
        return name;
    }
}
