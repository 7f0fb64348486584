/*
 * Writes through to a target stream while keeping the output inside a series of ranges, each an
 * offset and a length kept by the MultiRangeStream superclass. Every typed put first checks
 * whether the whole value fits in remainingInRange and, if so, hands it to the target in one call;
 * otherwise a split helper emits it byte by byte through putUnsignedByte. The single-byte puts and
 * putBytes handle range crossing: they bump currentRange, seek the target to the next range's
 * offset and reload remainingInRange, throwing EOFException once no range is left.
 */
package net.solbero.core;

import java.io.EOFException;
import java.io.IOException;

public class SegmentedSink extends MultiRangeStream implements WritableStream {
	/**
	 * Held alongside the superclass reference as a WritableStream so the put calls can reach it;
	 * resetStream updates both.
	 */
	WritableStream target;

	public SegmentedSink(WritableStream target) {
		super(target);
		this.target=target;
	}
	public SegmentedSink(WritableStream target,String name) {
		super(target,name);
		this.target=target;
	}
	public SegmentedSink(WritableStream target,long sizeLimit) {
		super(target,sizeLimit);
		this.target=target;
	}
	public SegmentedSink(WritableStream target,long sizeLimit,String name) {
		super(target,sizeLimit,name);
		this.target=target;
	}
	
	
	public void resetStream(WritableStream stream) {
		super.resetStream(stream);
		this.target=stream;
	}
	
	
	public void putByte(byte b) throws java.io.IOException {
		// Fast path: room in the current range. Otherwise advance, seek to the new range's start
		// and count this byte against its length, hence the -1.
		if (remainingInRange>=1) {
			remainingInRange--;
			target.putByte(b);
		} else {
			currentRange++;
			// currentRange reaching rangeCount means every range is used; the byte is not written.
			if (currentRange==rangeCount) {
				throw new EOFException();
			}
			target.setPosition(rangeOffsets[currentRange]);
			remainingInRange=rangeLengths[currentRange]-1;
			target.putByte(b);
		}
	}
	
	public void putBytes(byte[] src) throws java.io.IOException {
		putBytes(src,0,src.length);
	}
	
	public void putBytes(byte[] src,int offset,int length) throws java.io.IOException {
		while (length>0) {
			// Each pass writes what fits in the current range, then moves on. E.g. 10 bytes with 4
			// left: 4 written, offset+=4, length=6, next range loaded, loop repeats.
			if (remainingInRange>=length) {
				target.putBytes(src, offset, length);
				remainingInRange-=length;
				return;
			} else {
				target.putBytes(src, offset, remainingInRange);
				length-=remainingInRange;
				offset+=remainingInRange;
				
				currentRange++;
				if (currentRange==rangeCount) {
					throw new EOFException();
				}
				target.setPosition(rangeOffsets[currentRange]);
				// No -1 here, unlike putByte: the next pass counts the bytes as it writes them.
				remainingInRange=rangeLengths[currentRange];
			}
		}	
	}
	
	public void putUnsignedByte(short b) throws java.io.IOException {
		if (remainingInRange>=1) {
			remainingInRange--;
			target.putUnsignedByte(b);
		} else {
			currentRange++;
			if (currentRange==rangeCount) {
				throw new EOFException();
			}
			target.setPosition(rangeOffsets[currentRange]);
			remainingInRange=rangeLengths[currentRange]-1;
			target.putUnsignedByte(b);
		}
	}
	
	public void putShort(short i) throws java.io.IOException {
		// Too few bytes left in the range to write the value whole through the target.
		if (remainingInRange>=2) {
			remainingInRange-=2;
			target.putShort(i);
		} else {
			putShortSplit(i);
		}
	}
	
	
	//Only called when it cannot be done right
	//In one operation
	private final void putShortSplit(short i) throws java.io.IOException {
		// Going through putUnsignedByte lets the range switch fall between any two bytes. E.g.
		// 0x1234 big-endian with 1 byte left: 0x12 ends the range, 0x34 starts the next.
		if (bigByteOrder) {
			putUnsignedByte((short)((i>>8)&0xff));
			putUnsignedByte((short)((i)&0xff));
		} else {
			putUnsignedByte((short)((i)&0xff));
			putUnsignedByte((short)((i>>8)&0xff));
		}
	}
	
	public void putUnsignedShort(int i) throws java.io.IOException {
		if (remainingInRange>=2) {
			remainingInRange-=2;
			target.putUnsignedShort(i);
		} else {
			putUnsignedShortSplit(i);
		}
	}
	
	//Only called when it cannot be done right in one operation
	private final void putUnsignedShortSplit(int i) throws java.io.IOException {
		if (bigByteOrder) {
			putUnsignedByte((short)((i>>8)&0xff));
			putUnsignedByte((short)((i)&0xff));
		} else {
			putUnsignedByte((short)((i)&0xff));
			putUnsignedByte((short)((i>>8)&0xff));
		}
	}
	
	public void putChar(char c) throws java.io.IOException {
		if (remainingInRange>=2) {
			remainingInRange-=2;
			target.putChar(c);
		} else {
			// A char is written as its 16-bit code through the unsigned short split.
			putUnsignedShortSplit((int)c);
		}
	}
	
	public void putInt(int i) throws java.io.IOException {
		if (remainingInRange>=4) {
			remainingInRange-=4;
			target.putInt(i);
		} else {
			putIntSplit(i);
		}
	}
	
	//Called when it cant be done right in one activation
	private final void putIntSplit(int i) throws java.io.IOException {
		// Big-endian emits the most significant byte first: 0x11223344 gives 11 22 33 44;
		// little-endian gives 44 33 22 11.
		if (bigByteOrder) {
			putUnsignedByte((short)((i>>24)&0xff));
			putUnsignedByte((short)((i>>16)&0xff));
			putUnsignedByte((short)((i>>8)&0xff));
			putUnsignedByte((short)((i)&0xff));
		} else {
			putUnsignedByte((short)((i)&0xff));
			putUnsignedByte((short)((i>>8)&0xff));
			putUnsignedByte((short)((i>>16)&0xff));
			putUnsignedByte((short)((i>>24)&0xff));
		}		
	}
	
	public void putUnsignedInt(long i) throws java.io.IOException {
		if (remainingInRange>=4) {
			remainingInRange-=4;
			target.putUnsignedInt(i);
		} else {
			putUnsignedIntSplit(i);
		}
	}
	
	//Called when it can't be done right in one operation
	private final void putUnsignedIntSplit(long i) throws java.io.IOException {
		// Only the low 32 bits of the long are written, matching the 4-byte check in
		// putUnsignedInt.
		if (bigByteOrder) {
			putUnsignedByte((short)((i>>24)&0xff));
			putUnsignedByte((short)((i>>16)&0xff));
			putUnsignedByte((short)((i>>8)&0xff));
			putUnsignedByte((short)((i)&0xff));
		} else {
			putUnsignedByte((short)((i)&0xff));
			putUnsignedByte((short)((i>>8)&0xff));
			putUnsignedByte((short)((i>>16)&0xff));
			putUnsignedByte((short)((i>>24)&0xff));
		}		
	}
	
	public void putLong(long i) throws java.io.IOException {
		if (remainingInRange>=8) {
			remainingInRange-=8;
			target.putLong(i);
		} else {
			putLongSplit(i);
		}
	}
	
	//Only called when we can't do it all in the current range
	private final void putLongSplit(long i) throws java.io.IOException {
		
		if (bigByteOrder) {
			putUnsignedByte((short)((i>>56)&0xff));
			putUnsignedByte((short)((i>>48)&0xff));			
			putUnsignedByte((short)((i>>40)&0xff));
			putUnsignedByte((short)((i>>32)&0xff));
			putUnsignedByte((short)((i>>24)&0xff));
			putUnsignedByte((short)((i>>16)&0xff));
			putUnsignedByte((short)((i>>8)&0xff));
			putUnsignedByte((short)((i>>0)&0xff));
		} else {
			putUnsignedByte((short)((i>>0)&0xff));
			putUnsignedByte((short)((i>>8)&0xff));
			putUnsignedByte((short)((i>>16)&0xff));
			putUnsignedByte((short)((i>>24)&0xff));
			putUnsignedByte((short)((i>>32)&0xff));
			putUnsignedByte((short)((i>>40)&0xff));
			putUnsignedByte((short)((i>>48)&0xff));
			putUnsignedByte((short)((i>>56)&0xff));
		}
	}
	
	public void putFloat(float f) throws java.io.IOException {
		if (remainingInRange>=4) {
			remainingInRange-=4;
			target.putFloat(f);
		} else {
			putFloatSplit(f);
		}
	}

	//Only called if it can't be done right in one operation
	private final void putFloatSplit(float f) throws java.io.IOException {
		// The float's IEEE 754 bit pattern goes out as an int, so it takes the same byte order.
		putIntSplit(Float.floatToIntBits(f));		
	}
	
	public void putDouble(double d) throws java.io.IOException {
		if (remainingInRange>=8) {
			remainingInRange-=8;
			target.putDouble(d);
		} else {
			putDoubleSplit(d);
		}
	}

	@Override
	public void truncate(long size) throws IOException {
		throw new IOException("truncate method is not yet implemented");
		
	}
	
	//Only called if it can't be done right in one operation
	private final void putDoubleSplit(double d) throws java.io.IOException {
		// Same as the float case, with the double's 64-bit pattern through putLongSplit.
		putLongSplit(Double.doubleToLongBits(d));
	}

}
