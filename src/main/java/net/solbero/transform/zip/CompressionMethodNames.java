/*
 * Turns a zip compression method number into a readable name; the private constructor leaves the
 * shared instance as the only one, and any number without a name comes back as a hash sign
 * followed by the number.
 */
package net.solbero.transform.zip;

import net.solbero.core.StringMapper;

/**
 * Converts zip compression methods into textual format
 * 
 */
public class CompressionMethodNames implements StringMapper {
    /**
     * Instance of singleton
     */
    public static final StringMapper instance = new CompressionMethodNames();

    /**
     * Prevent instance creation
     */
    private CompressionMethodNames() {
    }

    /**
     * Map a long value into a representation
     * 
     * @param value
     *            The value to map
     * @return The mapped value
     */
    @Override
    public final String map(final long value) {
        // The long is cut to its low 32 bits before matching, so 4294967304 (that is 2^32 + 8)
        // becomes 8 and maps to "Deflated".
        switch ((int) value) {
        case 0:
            return "Stored";
        case 1:
            return "Shrunk";
        case 2:
            return "Reduced(factor 1)";
        case 3:
            return "Reduced(factor 2)";
        case 4:
            return "Reduced(factor 3)";
        case 5:
            return "Reduced(factor 4)";
        case 6:
            return "Imploded";
        case 7:
            return "Reserved for tokenizing";
        case 8:
            return "Deflated";
        case 9:
            return "Deflate64";
        case 10:
            return "PKWARE Data Compression Library Imploding";
        case 11:
            return "Reserved 11";
        case 12:
            return "BZIP2";
        case 13:
            return "Reserved 13";
        case 14:
            return "LZMA(EFS)";
        case 15:
            return "Reserved 15";
        case 16:
            return "Reserved 16";
        case 17:
            return "Reserved 17";
        case 18:
            return "IMB TERSE";
        case 19:
            return "LZ77z";
        // The named codes jump from 19 to 97, so 20 to 96 fall through to the fallback.
        case 97:
            return "WavPack";
        case 98:
            return "PPMd version I, Re 1";
        }
        // The fallback prints the full, uncut long, so 99 gives "#99" and 4294967395 gives
        // "#4294967395".
        return "#" + String.valueOf(value);
    }
}
