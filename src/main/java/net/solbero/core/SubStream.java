/*
 * Exposes a window of length bytes starting at offset in a parent reader, with positions counted
 * from the window start. Each typed read checks what remains in the window, advances the local
 * position, then delegates to the parent. The two positions stay in step only while all access
 * goes through this object, and setPosition re-seeks the parent. Byte order is copied from the
 * parent at construction and pushed back to it when changed.
 */
package net.solbero.core;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;

public class SubStream implements RandomAccessReader {
	public RandomAccessReader	parent;
    private long offset;
    protected long length;
    private boolean bigByteOrder;
    
    protected long	position;     // relative to 0, not offset

	
    public SubStream(RandomAccessReader parent, long offset, long length) {
    	super();
        this.parent = parent;
        this.bigByteOrder = parent.getBigByteOrder();
        this.offset = offset;
        this.length = length;
        // The parent is not moved here, so reads before the first setPosition start wherever the
        // parent currently stands.
        this.position = 0;
    }

    public final RandomAccessReader getParent() { return parent; }
    
    public final void close() throws IOException {
    }

    /**
     * Changes the shared parent's order as well, so other users of that parent see the new order.
     */
    public final void setBigByteOrder(boolean bigByteOrder) {this.bigByteOrder = bigByteOrder;parent.setBigByteOrder(bigByteOrder); }
    public final boolean getBigByteOrder() { return bigByteOrder; }

    public final RandomAccessReader setPosition(long pos) throws IOException {
    	// Only negatives are rejected; a position past length is accepted, and later reads then
    	// throw EOFException, return 0 or return null.
    	if (pos < 0)
			throw new IOException("Position parameter must be positive");
    	
    	this.position = pos;
    	parent.setPosition(offset + pos);
        return this;
    }
    
    public final long getPosition() {return position;}

    public final byte getByte() throws IOException {
    	// The window is checked before touching the parent, so a short window throws EOFException
    	// with neither position moved.
    	if (length - position < 1)
    		throw new EOFException();
    	
    	position += 1;
    	return parent.getByte();
    }
    
    public final int getBytes(byte[] buf) throws IOException { return getBytes(buf, 0, buf.length); }

    /**
     * The parameter length hides the field, so the window size is this.length. The request is
     * clamped to what remains. Example: window 10, position 8, request 5 reads 2; once the window
     * is used up it returns 0.
     */
    public final int getBytes(byte[] buf, int startIndex, int length) throws IOException {
    	if (this.length - position <= 0)
    		return 0;
    	
    	long realEnd = this.length - position < length? this.length - position : length;
    	position += realEnd;
    	return parent.getBytes(buf, startIndex, (int)realEnd);
    }
    
    public final short getUnsignedByte() throws IOException {
    	if (length - position < 1)
    		throw new EOFException();
    	
    	position += 1;
    	return parent.getUnsignedByte();
    }

    public final short getShort() throws IOException {
    	if (length - position < 2)
    		throw new EOFException();
    	
    	position += 2;
    	return parent.getShort();
    }

    public final int getUnsignedShort() throws IOException {
    	if (length - position < 2)
    		throw new EOFException();
    	
    	position += 2;
    	return parent.getUnsignedShort();
    }
    
    public final char getChar() throws IOException {
    	if (length - position < 2)
    		throw new EOFException();
    	
    	position += 2;
    	return parent.getChar();
    }

    public final int getInt() throws IOException {
    	if (length - position < 4)
    		throw new EOFException();
    	
    	position += 4;
    	return parent.getInt();
    }

    public final long getUnsignedInt() throws IOException {
    	if (length - position < 4)
    		throw new EOFException();
    	
    	position += 4;
    	return parent.getUnsignedInt();
    }

    public final long getLong() throws IOException {
    	if (length - position < 8)
    		throw new EOFException();
    	
    	position += 8;
    	return parent.getLong();
    }

    public final float getFloat() throws IOException {
    	if (length - position < 4)
    		throw new EOFException();
    	
    	position += 4;
    	return parent.getFloat();
    }

    public final double getDouble() throws IOException {
    	if (length - position < 8)
    		throw new EOFException();
    	
    	position += 8;
    	return parent.getDouble();
    }
    
    public final void skip(int bytes) throws IOException {
    	// A negative count moves backwards; setPosition still rejects a result below zero.
    	setPosition(getPosition() + bytes);
    }

    public final long getSize() { return length; }
    /**
     * Only the window length changes; offset and position are kept, so a smaller size can leave
     * position past the end.
     */
    public final void resetSize(long newSize) { length = newSize; }

    /**
     * The target must be a WritableStream, or the cast throws ClassCastException. Bytes are copied
     * in 2048-byte chunks. Example: length 5000 with the parent at offset+1000 leaves 4000, copied
     * as 2048 then 1952.
     */
    public void copyTo(RandomAccessReader dis) throws IOException
    {
    	WritableStream writer = (WritableStream)dis;
    	
    	long remaining = length - (parent.getPosition() - this.offset);// bytes left in the range from the parent's current position
    	byte[] buf = new byte[2048];
    	
        while (remaining > 0)
        {
        	if (remaining < buf.length)
        	{
        		parent.getBytes(buf, 0, (int)remaining);
        		writer.putBytes(buf, 0, (int)remaining);
        		remaining = 0;
        	}
        	else
        	{
        		parent.getBytes(buf);
        		writer.putBytes(buf);
        		remaining -= buf.length;
        	}
        }
    }
    
    public ByteBuffer get(ByteBuffer buffer) throws IOException {
    	// Returns null without reading when the buffer asks for more than remains; otherwise the
    	// parent fills the buffer's whole remaining span.
    	if (buffer.remaining() > (this.length - position))
    		return null;
    	
    	position += buffer.remaining();
    	return parent.get(buffer);
    }
    
    
    
    public String toString() {
    	return parent.toString();
    }
}
