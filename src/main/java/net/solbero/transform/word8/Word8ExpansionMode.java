/*
 * Maps a numeric key to a fixed label for 0, 1 and 2, and to "#" followed by the key for any other
 * value.
 */
package net.solbero.transform.word8;

import net.solbero.core.StringMapper;

public class Word8ExpansionMode implements StringMapper {

    /**
     * Single shared instance; the constructor is private.
     */
    public static final StringMapper instance = new Word8ExpansionMode();

    private Word8ExpansionMode() {
    }

    @Override
    public final String map(long key) {
        switch ((int)key) {
            case 0:
                return "Always expand";
            case 1:
                return "Compress punctuation";
            case 2:
                return "Compress punctuation and kana";
        }
        return "#" + String.valueOf(key);
    }
}
