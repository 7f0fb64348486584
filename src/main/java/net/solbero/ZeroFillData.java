/*
 * Writes size zero bytes into the target, starting at offset, one putByte per byte when writeData
 * is called. A size of zero or less writes nothing.
 */
package net.solbero;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.WritableStream;

public class ZeroFillData implements DataWriter {
    private WritableStream target;
    private long offset;
    private long size;

    public ZeroFillData(
	WritableStream target, long offset, long size) {
	this.target = target;
	this.offset = offset;
	this.size = size;
    }

    public void writeData() throws IOException {
	target.setPosition(offset);
	for (long i = 0; i<size; i++)
	    target.putByte((byte)0);
    }
}
