package net.solbero;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import net.solbero.core.DataWriter;
import net.solbero.core.WritableStream;

/**
 *	Removes a set of subranges from a range of the target stream.<br><br>
 *
 *	Subranges may be added in any order.  Calling <code>writeData()</code>
 *	sorts them, moves the data that lies between and after the subranges
 *	down so that it starts at the first subrange, and fills the space freed
 *	at the end of the range (starting at <code>start</code> with length
 *	<code>length</code>) with the byte 0xBF.
 */
public class SubrangeWriter implements DataWriter
{
	private WritableStream target;
	private long start;
	private long length;
	private ArrayList<Subrange> subranges = new ArrayList<Subrange>();
	
	public SubrangeWriter(WritableStream target, long start, long length)
	{
		this.target = target;
		this.start = start;
		this.length = length;
	}
	
	/**
		Adds a subrange to the list of subranges to remove.
		@param start The start of the subrange
		@param length The length of the subrange		
		@param relative If true, start is relative to the start of the range.
	*/
	public void addSubrange(long start, long length, boolean relative)
	{
		if (relative)
		{
			start += this.start;
		}
		if (start < this.start || start+length > this.start+this.length)
		{
			throw new IllegalArgumentException("Subrange is outside range");
		}
		subranges.add(new Subrange(start, length));
	}
	
	/**
		Removes the subranges from the stream and fills the freed end of the range.
	*/
	public void writeData() throws IOException
	{
		// Subranges are copied out of the list and sorted by start, so they may be added in any
		// order; sorting leaves the list itself unchanged.
		Subrange[] s = new Subrange[subranges.size()];
		subranges.toArray(s);
		Arrays.sort(s);
		// With no subranges dest stays at the end of the range, so nothing is copied or filled.
		long dest = start + length;
		for (int i = 0; i < s.length; i++)
		{
			if (i == 0)
			{
				// Data is packed down starting where the first removed subrange began.
				dest = s[i].start;
			}
			long start = s[i].start + s[i].length;
			// The last gap runs to the end of the range; every other gap runs to the start of the
			// next subrange.
			long end = (i == s.length-1) ? this.start + this.length : s[i+1].start;
			// Copying goes forward byte by byte with dest never above the source, so overlapping
			// moves stay correct. Example: range 0..100 with subranges 10+5 and 30+5 moves 15..30
			// to 10 and 35..100 to 25, then fills 90..100.
			copyRange(start, end, dest);
			dest += (end-start);
		}
		// After packing, the tail from dest to the range end holds stale bytes equal in size to
		// the total removed length.
		if (dest < this.start + this.length)
		{
			fillRange(dest, this.start + this.length);
		}
	}
	
	/**
		Copies bytes in the range start-end to dest.  Used to move blocks together.
	*/
	private void copyRange(long start, long end, long dest) throws IOException
	{
		while (start < end)
		{
			// Each byte needs its own seek because reading and writing share one stream position.
			target.setPosition(start++);
			short b = target.getUnsignedByte();
			target.setPosition(dest++);
			target.putUnsignedByte(b);
		}
	}
	
	/**
		Fills the range start-end with 0xBF.
	*/
	private void fillRange(long start, long end) throws IOException
	{
		target.setPosition(start);
		// The position is set once; each put is relied on to advance it by one byte.
		while (start++ < end)
		{
			target.putUnsignedByte((short)0xBF);
		}
	}
	
	/**
		Defines an individual sub-range, ordered by its start.
	*/
	private class Subrange implements Comparable
	{
		long start, length;
		
		Subrange(long start, long length)
		{
			this.start = start;
			this.length = length;
		}
		
		/**
		 * Subranges with equal starts compare as equal, so their relative order after sorting is
		 * not defined by start alone.
		 */
		public int compareTo(Object o)
		{
			Subrange s = (Subrange)o;
			if (start < s.start)
			{
				return -1;
			}
			if (start > s.start)
			{
				return 1;
			}
			return 0;
		}
	}
}
