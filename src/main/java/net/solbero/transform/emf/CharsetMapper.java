/*
 * Converts a charset code, numbered as CharsetNames labels it, into the CharMaps table used to
 * decode text. Codes 0 and 1 both give CP1252, and 130 shares CP949 with 129. Any unlisted code,
 * including 2, 255 and every negative short, falls through to PassThrough.
 */
package net.solbero.transform.emf;

import net.solbero.core.TransformException;
import net.solbero.core.charmap.CharMaps;

public class CharsetMapper {

    // Disable public constructor.
    private CharsetMapper() {
    }

    public static final CharMaps toCharMap(short value) throws TransformException {
        switch (value) {
        case 0: return CharMaps.CP1252;
        case 1: return CharMaps.CP1252;
        case 128: return CharMaps.CP932;
        case 129: return CharMaps.CP949;
        case 130: return CharMaps.CP949; // JOHAB_CHARSET
        case 134: return CharMaps.CP936;
        case 136: return CharMaps.CP950;
        case 177: return CharMaps.CP1255;
        case 178: return CharMaps.CP1256;
        case 161: return CharMaps.CP1253;
        case 162: return CharMaps.CP1254;
        case 163: return CharMaps.CP1258;
        case 222: return CharMaps.CP874;
        case 238: return CharMaps.CP1250;
        case 204: return CharMaps.CP1251;
        case 77: return CharMaps.MacRoman;
        case 186: return CharMaps.CP1257;
        }
        return CharMaps.PassThrough;
    }
}
