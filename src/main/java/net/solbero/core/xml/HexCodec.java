/*
 * Converts between hexadecimal text in a StringBuffer and bytes in a ByteBuffer, two characters
 * per byte, writing uppercase digits.
 */
package net.solbero.core.xml;

import java.nio.ByteBuffer;

public class HexCodec
{
	public static ByteBuffer decode(StringBuffer buf, int offset, int length)
	{
		// One spare byte of capacity; flip then limits the buffer to the bytes actually put, e.g.
		// length 4 allocates 3 and yields 2.
		ByteBuffer bb = ByteBuffer.allocate((length / 2) + 1);

		for (int loop = offset; loop < offset + length; loop += 2)
		{
			bb.put((byte) (hexDigitValue(buf.charAt(loop)) << 4 | hexDigitValue(buf.charAt(loop + 1))));
		}
		bb.flip();
		return bb;
	}

	private static int hexDigitValue(char c)
	{
		if ((c >= '0') && (c <= '9')) return c - '0';
		if ((c >= 'a') && (c <= 'f')) return c - 'a' + 10;
		if ((c >= 'A') && (c <= 'F')) return c - 'A' + 10;
		// otherwise
		return 0;
	}

	public static void encode(ByteBuffer buf, StringBuffer target)
	{
		while (buf.hasRemaining())
		{
			int ch = buf.get();
			// Bytes are signed, so 0xAB reads as -85; masking gives 171, whose high digit 10 and
			// low digit 11 encode as "AB".
			if (ch < 0) ch = ch & 0x000000FF;

			target.append(hexDigitChar(ch >> 4));
			target.append(hexDigitChar(ch & 15));
		}
	}

	private static char hexDigitChar(int digit)
	{
		if (digit < 10) return (char) ('0' + digit);
		if (digit < 16) return (char) ('A' + digit - 10);
		// otherwise
		return 0;
	}
}
