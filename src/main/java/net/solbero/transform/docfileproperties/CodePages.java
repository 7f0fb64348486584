/*
 * Maps a numeric code page to one of the CharMaps constants that the transform uses to decode
 * text.
 */
package net.solbero.transform.docfileproperties;

import net.solbero.core.TransformException;
import net.solbero.core.charmap.CharMaps;

public class CodePages {

    /**
     * The private constructor blocks instantiation, so the class is used only through its static
     * lookup.
     */
    private CodePages() {}

    /**
     * A single switch picks the result. For example, 1252 returns CP1252 and 65001 returns
     * UnicodeUTF8. The switch itself throws nothing, because every unlisted number falls through
     * to the default branch.
     */
    public static final CharMaps charMapFor(final int codePage) throws TransformException {
        switch (codePage) {
            case 437:
                return CharMaps.CP437;
            case 720:
                return CharMaps.CP720;
            case 737:
                return CharMaps.CP737;
            case 775:
                return CharMaps.CP775;
            case 850:
                return CharMaps.CP850;
            case 852:
                return CharMaps.CP852;
            case 855:
                return CharMaps.CP855;
            case 857:
                return CharMaps.CP857;
            case 858:
                return CharMaps.CP858;
            case 862:
                return CharMaps.CP862;
            case 866:
                return CharMaps.CP866;
            case 874:
                return CharMaps.CP874;
            // Shift JIS
            case 932:
                return CharMaps.CP932;
            case 936:
                return CharMaps.CP936;
            case 949:
                return CharMaps.CP949;
            // Big5
            case 950:
                return CharMaps.CP950;
            // Unicode UTF-16
            case 1200:
                // Code page 1200 selects a two-byte Unicode map rather than a single-byte table.
                return CharMaps.UnicodeUTF16;
            // windows-1250 eastern Europe
            case 1250:
                return CharMaps.CP1250;
            // windows-1251 Cyrillic
            case 1251:
                return CharMaps.CP1251;
            // Western European (Windows) Latin-1
            case 1252:
                return CharMaps.CP1252;
            // windows-1253 Greek
            case 1253:
                return CharMaps.CP1253;
            // windows-1254  Turkish
            case 1254:
                return CharMaps.CP1254;
            // windows-1255  Hebrew
            case 1255:
                return CharMaps.CP1255;
            // windows-1256  Arabic
            case 1256:
                return CharMaps.CP1256;
            // windows-1257  Baltic
            case 1257:
                return CharMaps.CP1257;
            // 1258 has its own entry, next to the other windows-125x pages.
            case 1258:
                return CharMaps.CP1258;
            // macintosh - Apple Roman
            case 10000:
                return CharMaps.MacRoman;
            // x-mac-chinesetrad - Big5
            case 10002:
                return CharMaps.MacBig5;
            case 65001:
                // 65001 selects the UTF-8 map.
                return CharMaps.UnicodeUTF8;
            // Any number not listed, including 0 or a negative value, gets PassThrough instead of
            // an error. For example, charMapFor(1) returns PassThrough.
            default:
                return CharMaps.PassThrough;
        }
    }

}
