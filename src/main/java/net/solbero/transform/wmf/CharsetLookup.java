/*
 * Maps a numeric charset identifier to the character map used to decode text. Any value it does
 * not know falls back to a pass-through map instead of failing.
 */
package net.solbero.transform.wmf;

import net.solbero.core.TransformException;
import net.solbero.core.charmap.CharMaps;

public class CharsetLookup {

    // This class must not be instantiated
    private CharsetLookup() {
    }

    /**
     * Values 0 and 1 both give CP1252, and 129 and 130 both give CP949. Any unlisted value,
     * including a negative one, returns PassThrough, so this code never throws the declared
     * TransformException.
     */
    public static final CharMaps charMapFor(short charset) throws TransformException {
        // Look up the charset
        switch (charset) {
            case 0:
                return CharMaps.CP1252;
            case 1:
                return CharMaps.CP1252;
            case 77:
                return CharMaps.MacRoman;
            case 238:
                return CharMaps.CP1250;
            case 204:
                return CharMaps.CP1251;
            case 161:
                return CharMaps.CP1253;
            case 162:
                return CharMaps.CP1254;
            case 177:
                return CharMaps.CP1255;
            case 178:
                return CharMaps.CP1256;
            case 186:
                return CharMaps.CP1257;
            case 163:
                return CharMaps.CP1258;
            case 134:
                return CharMaps.CP936;
            case 136:
                return CharMaps.CP950;
            case 129:
                return CharMaps.CP949;
            case 130:
                return CharMaps.CP949;
            case 128:
                return CharMaps.CP932;
            case 222:
                return CharMaps.CP874;
        }

        // Reached only when no case matched; for example, charset 5 returns PassThrough.
        return CharMaps.PassThrough;
    }

}
