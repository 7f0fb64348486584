/*
 * Converts between standard base64 text in a StringBuffer range and bytes in a ByteBuffer. decode
 * reads four-symbol groups, skips characters outside the alphabet and emits up to three bytes per
 * group. encode turns each three input bytes into four symbols, padding a short final group with
 * '='.
 */
package net.solbero.core.xml;

import java.nio.ByteBuffer;

public class Base64Codec {
	public static ByteBuffer decode(StringBuffer str, int start, int length) {
		// Capacity is three quarters of the character count, for example 8 characters give 6
		// bytes; skipped characters only lower the actual output.
		ByteBuffer buf = ByteBuffer.allocate((length * 3) / 4);
		int x = start;
		byte[] asc = new byte[4];
		while(x < start + length) {
			int i = 0, c;
			// Characters outside the alphabet, such as whitespace, are consumed without filling a
			// slot.
			while(i < 4 && x < start + length) {
				c = str.charAt(x++);
				if(c >= 'A' && c <= 'Z') {
					asc[i++] = (byte)(c - (int)'A');
				}
				else if(c >= 'a' && c <= 'z') {
					asc[i++] = (byte)(c - (int)'a' + 26);
				}
				else if(c >= '0' && c <= '9') {
					asc[i++] = (byte)(c - (int)'0' + 52);
				}
				else if (c == '=') {
					// 65 marks padding
					asc[i++] = (byte)65;
				}
				else if (c == '+') {
					asc[i++] = (byte)((int)'+' - (int)'+' + 62);
				}
				else if (c == '/') {
					asc[i++] = (byte)((int)'/' - (int)'/' + 63);
				}
			}

			while(i < 4)
				asc[i++] = (byte)65;

			// hextets: asc[0], asc[1], asc[2], asc[3]
			if(asc[1] != (byte)65 )
				buf.put((byte)(((int)asc[0] & 0x3f) << 2 | ((asc[1] & 0x30) >>> 4)));
			if(asc[2] != (byte)65 )
				buf.put((byte)(((int)asc[1] & 0xf) << 4 | ((asc[2] & 0x3c) >>> 2)));
			if(asc[3] != (byte)65 )
				buf.put((byte)(((int)asc[2] & 0x3) << 6 | ((asc[3] & 0x3f) >>> 0)));
		}
		buf.flip();
		return buf;
	}

	private static final char[] ALPHABET =
		"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/="
			.toCharArray();

	public static void encode(ByteBuffer bb, StringBuffer out) {
		while (bb.hasRemaining()) {
			boolean flagA = false, flagB = false;

			// flagA and flagB record whether a second and third byte existed. For example, the
			// bytes 0x4D 0x61 give the triplet 0x4D6100 and the output "TWE=".
			int triplet = (bb.get() & 0x0FF) << 8;
			if(bb.hasRemaining()) {
				triplet = triplet | (bb.get() & 0x0FF);
				flagA = true;
			}
			triplet = triplet << 8;
			if(bb.hasRemaining()) {
				triplet = triplet | (bb.get() & 0x0FF);
				flagB = true;
			}

			out.append(ALPHABET[(triplet >> 18) & 0x03F]);
			out.append(ALPHABET[(triplet >> 12) & 0x03F]);
			out.append(flagA ? ALPHABET[(triplet >> 6) & 0x03F]: '=');
			out.append(flagB ? ALPHABET[(triplet >> 0) & 0x03F]: '=');
		}
	}
}
