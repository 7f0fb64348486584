/*
 * Reads a long from a StringBuffer range through Helper.parseLong, and appends a long to a buffer
 * as decimal text.
 */
package net.solbero;

import net.solbero.core.Helper;

public class LongBufferCodec {
    public static long read (StringBuffer buffer,int start,int end) {
        return Helper.parseLong(buffer,start,end);
    }

    public static void append (StringBuffer buffer,long value) {
        buffer.append(value);
    }
}
