/*
 * Reads a long from a StringBuffer range through Helper.parseLong and appends a long's decimal
 * digits.
 */
package net.solbero;

import net.solbero.core.Helper;

public class BufferLongs {

    public static long read(StringBuffer b, int start, int end) {
        return Helper.parseLong(b, start, end);
    }

    public static void append(StringBuffer b, long i) {
        b.append(i);
    }
}
