/*
 * Parses a long from the start to end slice of a StringBuffer with Helper.parseLong, and appends a
 * long in decimal form.
 */
package net.solbero;

import net.solbero.core.Helper;

public class LongBufferCodecCopy {
    public static long read (StringBuffer buffer,int start,int end) {
        return Helper.parseLong(buffer,start,end);
    }

    public static void append (StringBuffer buffer,long value) {
        buffer.append(value);
    }
}
