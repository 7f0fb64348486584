package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Single-byte character map for the HWP_HANGUL set; all the decoding shown here is in
 * decodeByte17, which turns each input byte into at most one char.
 */
class HWP_HANGUL extends MBCSMap {

	/**
	 * Decodes one byte into one character.
	 * 
	 * @param bb
	 *            the bytes to read from
	 * @param cb
	 *            the characters to write to
	 * @return true if no byte was left or a zero byte was read, false otherwise
	 * @throws IOException
	 */
	private boolean decodeByte17(ByteBuffer bb, CharBuffer cb) throws IOException {
		// Only a 0x00 byte or an empty input sets this flag; every other byte leaves it false so
		// the caller keeps decoding.
		boolean finalize = false;
		// An empty input still emits one U+FFFD before reporting the end, so the output gets a
		// replacement char when no byte was left to read.
		if (!bb.hasRemaining()) {
			cb.put('\ufffd');
			return true;
		}
		// The byte is read and the position advanced before anything is written, so if cb.put
		// throws BufferOverflowException for a full output buffer, that byte is already consumed.
		// Masking with 0xff turns the signed byte into 0..255, so a byte such as (byte) 0x80,
		// which is -128, matches case 0x80 and not a negative value.
		switch (bb.get() & 0xff) {
		case 0x00:
			// A zero byte writes nothing to cb and ends the run through the return value, so a
			// terminating 0x00 adds no char to the output.
			finalize = true;
			break;

		// Bytes 0x01 to 0x17 map to U+2000 plus the byte value, so 0x05 gives U+2005.
		case 0x01:
			cb.put((char) 0x2001); // mapping u2001 to x01(hwp)
			break;

		case 0x02:
			cb.put((char) 0x2002); // mapping u2002 to x02(hwp)
			break;

		case 0x03:
			cb.put((char) 0x2003); // mapping u2003 to x03(hwp)
			break;

		case 0x04:
			cb.put((char) 0x2004); // mapping u2004 to x04(hwp)
			break;

		case 0x05:
			cb.put((char) 0x2005); // mapping u2005 to x05(hwp)
			break;

		case 0x06:
			cb.put((char) 0x2006); // mapping u2006 to x06(hwp)
			break;

		case 0x07:
			cb.put((char) 0x2007); // mapping u2007 to x07(hwp)
			break;

		case 0x08:
			cb.put((char) 0x2008); // mapping u2008 to x08(hwp)
			break;

		case 0x09:
			cb.put((char) 0x2009); // mapping u2009 to x09(hwp)
			break;

		case 0x0a:
			cb.put((char) 0x200a); // mapping u200a to x0a(hwp)
			break;

		case 0x0b:
			cb.put((char) 0x200b); // mapping u200b to x0b(hwp)
			break;

		case 0x0c:
			cb.put((char) 0x200c); // mapping u200c to x0c(hwp)
			break;

		case 0x0d:
			cb.put((char) 0x200d); // mapping u200d to x0d(hwp)
			break;

		case 0x0e:
			cb.put((char) 0x200e); // mapping u200e to x0e(hwp)
			break;

		case 0x0f:
			cb.put((char) 0x200f); // mapping u200f to x0f(hwp)
			break;

		case 0x10:
			cb.put((char) 0x2010); // mapping u2010 to x10(hwp)
			break;

		case 0x11:
			cb.put((char) 0x2011); // mapping u2011 to x11(hwp)
			break;

		case 0x12:
			cb.put((char) 0x2012); // mapping u2012 to x12(hwp)
			break;

		case 0x13:
			cb.put((char) 0x2013); // mapping u2013 to x13(hwp)
			break;

		case 0x14:
			cb.put((char) 0x2014); // mapping u2014 to x14(hwp)
			break;

		case 0x15:
			cb.put((char) 0x2015); // mapping u2015 to x15(hwp)
			break;

		case 0x16:
			cb.put((char) 0x2016); // mapping u2016 to x16(hwp)
			break;

		case 0x17:
			cb.put((char) 0x2017); // mapping u2017 to x17(hwp)
			break;

		// From here on several bytes decode to the same char, so the map is not reversible: 0x18
		// and 0x62 both give '+', 0x14 and 0xe6 both give U+2014, and 0x40 and 0xe9 both give
		// U+2040.
		case 0x18:
			cb.put((char) 0x002b); // mapping u002b to x18(hwp)
			break;

		// U+3000 is the fill value for most codes that have no own char in this table, such as
		// 0x19 to 0x1f, 0x47 to 0x4f, 0x98 to 0xa8 and 0xaa to 0xcf. Text decoded from such bytes
		// turns into spaces and cannot be told apart afterwards.
		case 0x19:
			cb.put((char) 0x3000); // mapping u3000 to x19(hwp)
			break;

		case 0x1a:
			cb.put((char) 0x3000); // mapping u3000 to x1a(hwp)
			break;

		case 0x1b:
			cb.put((char) 0x3000); // mapping u3000 to x1b(hwp)
			break;

		case 0x1c:
			cb.put((char) 0x3000); // mapping u3000 to x1c(hwp)
			break;

		case 0x1d:
			cb.put((char) 0x3000); // mapping u3000 to x1d(hwp)
			break;

		case 0x1e:
			cb.put((char) 0x3000); // mapping u3000 to x1e(hwp)
			break;

		case 0x1f:
			cb.put((char) 0x3000); // mapping u3000 to x1f(hwp)
			break;

		// Bytes 0x20 to 0x46 mostly follow the same U+2000 plus byte rule, so 0x3b gives U+203B.
		// The exceptions are 0x24, which gives U+30FB, and 0x27, which gives U+3000.
		case 0x20:
			cb.put((char) 0x2020); // mapping u2020 to x20(hwp)
			break;

		case 0x21:
			cb.put((char) 0x2021); // mapping u2021 to x21(hwp)
			break;

		case 0x22:
			cb.put((char) 0x2022); // mapping u2022 to x22(hwp)
			break;

		case 0x23:
			cb.put((char) 0x2023); // mapping u2023 to x23(hwp)
			break;

		case 0x24:
			cb.put((char) 0x30fb); // mapping u30fb to x24(hwp)
			break;

		case 0x25:
			cb.put((char) 0x2025); // mapping u2025 to x25(hwp)
			break;

		case 0x26:
			cb.put((char) 0x2026); // mapping u2026 to x26(hwp)
			break;

		case 0x27:
			cb.put((char) 0x3000); // mapping u3000 to x27(hwp)
			break;

		case 0x28:
			cb.put((char) 0x2028); // mapping u2028 to x28(hwp)
			break;

		case 0x29:
			cb.put((char) 0x2029); // mapping u2029 to x29(hwp)
			break;

		case 0x2a:
			cb.put((char) 0x202a); // mapping u202a to x2a(hwp)
			break;

		case 0x2b:
			cb.put((char) 0x202b); // mapping u202b to x2b(hwp)
			break;

		case 0x2c:
			cb.put((char) 0x202c); // mapping u202c to x2c(hwp)
			break;

		case 0x2d:
			cb.put((char) 0x202d); // mapping u202d to x2d(hwp)
			break;

		case 0x2e:
			cb.put((char) 0x202e); // mapping u202e to x2e(hwp)
			break;

		case 0x2f:
			cb.put((char) 0x202f); // mapping u202f to x2f(hwp)
			break;

		case 0x30:
			cb.put((char) 0x2030); // mapping u2030 to x30(hwp)
			break;

		case 0x31:
			cb.put((char) 0x2031); // mapping u2031 to x31(hwp)
			break;

		case 0x32:
			cb.put((char) 0x2032); // mapping u2032 to x32(hwp)
			break;

		case 0x33:
			cb.put((char) 0x2033); // mapping u2033 to x33(hwp)
			break;

		case 0x34:
			cb.put((char) 0x2034); // mapping u2034 to x34(hwp)
			break;

		case 0x35:
			cb.put((char) 0x2035); // mapping u2035 to x35(hwp)
			break;

		case 0x36:
			cb.put((char) 0x2036); // mapping u2036 to x36(hwp)
			break;

		case 0x37:
			cb.put((char) 0x2037); // mapping u2037 to x37(hwp)
			break;

		case 0x38:
			cb.put((char) 0x2038); // mapping u2038 to x38(hwp)
			break;

		case 0x39:
			cb.put((char) 0x2039); // mapping u2039 to x39(hwp)
			break;

		case 0x3a:
			cb.put((char) 0x203a); // mapping u203a to x3a(hwp)
			break;

		case 0x3b:
			cb.put((char) 0x203b); // mapping u203b to x3b(hwp)
			break;

		case 0x3c:
			cb.put((char) 0x203c); // mapping u203c to x3c(hwp)
			break;

		case 0x3d:
			cb.put((char) 0x203d); // mapping u203d to x3d(hwp)
			break;

		case 0x3e:
			cb.put((char) 0x203e); // mapping u203e to x3e(hwp)
			break;

		case 0x3f:
			cb.put((char) 0x203f); // mapping u203f to x3f(hwp)
			break;

		case 0x40:
			cb.put((char) 0x2040); // mapping u2040 to x40(hwp)
			break;

		case 0x41:
			cb.put((char) 0x2041); // mapping u2041 to x41(hwp)
			break;

		case 0x42:
			cb.put((char) 0x2042); // mapping u2042 to x42(hwp)
			break;

		case 0x43:
			cb.put((char) 0x2043); // mapping u2043 to x43(hwp)
			break;

		case 0x44:
			cb.put((char) 0x2044); // mapping u2044 to x44(hwp)
			break;

		case 0x45:
			cb.put((char) 0x2045); // mapping u2045 to x45(hwp)
			break;

		case 0x46:
			cb.put((char) 0x2046); // mapping u2046 to x46(hwp)
			break;

		case 0x47:
			cb.put((char) 0x3000); // mapping u3000 to x47(hwp)
			break;

		case 0x48:
			cb.put((char) 0x3000); // mapping u3000 to x48(hwp)
			break;

		case 0x49:
			cb.put((char) 0x3000); // mapping u3000 to x49(hwp)
			break;

		case 0x4a:
			cb.put((char) 0x3000); // mapping u3000 to x4a(hwp)
			break;

		case 0x4b:
			cb.put((char) 0x3000); // mapping u3000 to x4b(hwp)
			break;

		case 0x4c:
			cb.put((char) 0x3000); // mapping u3000 to x4c(hwp)
			break;

		case 0x4d:
			cb.put((char) 0x3000); // mapping u3000 to x4d(hwp)
			break;

		case 0x4e:
			cb.put((char) 0x3000); // mapping u3000 to x4e(hwp)
			break;

		case 0x4f:
			cb.put((char) 0x3000); // mapping u3000 to x4f(hwp)
			break;

		case 0x50:
			cb.put((char) 0x2721); // mapping u2721 to x50(hwp)
			break;

		case 0x51:
			cb.put((char) 0x00b1); // mapping u00b1 to x51(hwp)
			break;

		case 0x52:
			cb.put((char) 0x00f7); // mapping u00f7 to x52(hwp)
			break;

		case 0x53:
			cb.put((char) 0x00d7); // mapping u00d7 to x53(hwp)
			break;

		case 0x54:
			cb.put((char) 0x00ac); // mapping u00ac to x54(hwp)
			break;

		// Runs of codes map to consecutive U+A0xx chars in table order: 0x55 gives U+A000, 0x5c to
		// 0x5f give U+A001 to U+A004, 0x71 to 0x7d give U+A005 to U+A011, 0x82 to 0x8d give U+A012
		// to U+A01D, and 0x94 to 0x97 give U+A01E to U+A021. Inserting or removing one entry would
		// shift every later value.
		case 0x55:
			cb.put((char) 0xa000); // mapping ua000 to x55(hwp)
			break;

		case 0x56:
			cb.put((char) 0x3000); // mapping u3000 to x56(hwp)
			break;

		case 0x57:
			cb.put((char) 0x302b); // mapping u302b to x57(hwp)
			break;

		case 0x58:
			cb.put((char) 0x25b3); // mapping u25b3 to x58(hwp)
			break;

		case 0x59:
			cb.put((char) 0x25bd); // mapping u25bd to x59(hwp)
			break;

		case 0x5a:
			cb.put((char) 0x25cb); // mapping u25cb to x5a(hwp)
			break;

		case 0x5b:
			cb.put((char) 0x2373); // mapping u2373 to x5b(hwp)
			break;

		case 0x5c:
			cb.put((char) 0xa001); // mapping ua001 to x5c(hwp)
			break;

		case 0x5d:
			cb.put((char) 0xa002); // mapping ua002 to x5d(hwp)
			break;

		case 0x5e:
			cb.put((char) 0xa003); // mapping ua003 to x5e(hwp)
			break;

		case 0x5f:
			cb.put((char) 0xa004); // mapping ua004 to x5f(hwp)
			break;

		// Bytes 0x60 to 0x6b give ASCII brackets and operators, so output from this range can hold
		// markup-like chars such as '<' and '>'.
		case 0x60:
			cb.put((char) 0x003c); // mapping u003c to x60(hwp)
			break;

		case 0x61:
			cb.put((char) 0x003e); // mapping u003e to x61(hwp)
			break;

		case 0x62:
			cb.put((char) 0x002b); // mapping u002b to x62(hwp)
			break;

		case 0x63:
			cb.put((char) 0x002d); // mapping u002d to x63(hwp)
			break;

		case 0x64:
			cb.put((char) 0x003d); // mapping u003d to x64(hwp)
			break;

		case 0x65:
			cb.put((char) 0x007c); // mapping u007c to x65(hwp)
			break;

		case 0x66:
			cb.put((char) 0x007b); // mapping u007b to x66(hwp)
			break;

		case 0x67:
			cb.put((char) 0x007d); // mapping u007d to x67(hwp)
			break;

		case 0x68:
			cb.put((char) 0x0028); // mapping u0028 to x68(hwp)
			break;

		case 0x69:
			cb.put((char) 0x0029); // mapping u0029 to x69(hwp)
			break;

		case 0x6a:
			cb.put((char) 0x005b); // mapping u005b to x6a(hwp)
			break;

		case 0x6b:
			cb.put((char) 0x005d); // mapping u005d to x6b(hwp)
			break;

		case 0x6c:
			cb.put((char) 0x301a); // mapping u301a to x6c(hwp)
			break;

		case 0x6d:
			cb.put((char) 0x301b); // mapping u301b to x6d(hwp)
			break;

		case 0x6e:
			cb.put((char) 0x3000); // mapping u3000 to x6e(hwp)
			break;

		case 0x6f:
			cb.put((char) 0x3000); // mapping u3000 to x6f(hwp)
			break;

		case 0x70:
			cb.put((char) 0xfe33); // mapping ufe33 to x70(hwp)
			break;

		case 0x71:
			cb.put((char) 0xa005); // mapping ua005 to x71(hwp)
			break;

		case 0x72:
			cb.put((char) 0xa006); // mapping ua006 to x72(hwp)
			break;

		case 0x73:
			cb.put((char) 0xa007); // mapping ua007 to x73(hwp)
			break;

		case 0x74:
			cb.put((char) 0xa008); // mapping ua008 to x74(hwp)
			break;

		case 0x75:
			cb.put((char) 0xa009); // mapping ua009 to x75(hwp)
			break;

		case 0x76:
			cb.put((char) 0xa00a); // mapping ua00a to x76(hwp)
			break;

		case 0x77:
			cb.put((char) 0xa00b); // mapping ua00b to x77(hwp)
			break;

		case 0x78:
			cb.put((char) 0xa00c); // mapping ua00c to x78(hwp)
			break;

		case 0x79:
			cb.put((char) 0xa00d); // mapping ua00d to x79(hwp)
			break;

		case 0x7a:
			cb.put((char) 0xa00e); // mapping ua00e to x7a(hwp)
			break;

		case 0x7b:
			cb.put((char) 0xa00f); // mapping ua00f to x7b(hwp)
			break;

		case 0x7c:
			cb.put((char) 0xa010); // mapping ua010 to x7c(hwp)
			break;

		case 0x7d:
			cb.put((char) 0xa011); // mapping ua011 to x7d(hwp)
			break;

		case 0x7e:
			cb.put((char) 0x3000); // mapping u3000 to x7e(hwp)
			break;

		case 0x7f:
			cb.put((char) 0x3000); // mapping u3000 to x7f(hwp)
			break;

		case 0x80:
			cb.put((char) 0x2500); // mapping u2500 to x80(hwp)
			break;

		case 0x81:
			cb.put((char) 0x3000); // mapping u3000 to x81(hwp)
			break;

		case 0x82:
			cb.put((char) 0xa012); // mapping ua012 to x82(hwp)
			break;

		case 0x83:
			cb.put((char) 0xa013); // mapping ua013 to x83(hwp)
			break;

		case 0x84:
			cb.put((char) 0xa014); // mapping ua014 to x84(hwp)
			break;

		case 0x85:
			cb.put((char) 0xa015); // mapping ua015 to x85(hwp)
			break;

		case 0x86:
			cb.put((char) 0xa016); // mapping ua016 to x86(hwp)
			break;

		case 0x87:
			cb.put((char) 0xa017); // mapping ua017 to x87(hwp)
			break;

		case 0x88:
			cb.put((char) 0xa018); // mapping ua018 to x88(hwp)
			break;

		case 0x89:
			cb.put((char) 0xa019); // mapping ua019 to x89(hwp)
			break;

		case 0x8a:
			cb.put((char) 0xa01a); // mapping ua01a to x8a(hwp)
			break;

		case 0x8b:
			cb.put((char) 0xa01b); // mapping ua01b to x8b(hwp)
			break;

		case 0x8c:
			cb.put((char) 0xa01c); // mapping ua01c to x8c(hwp)
			break;

		case 0x8d:
			cb.put((char) 0xa01d); // mapping ua01d to x8d(hwp)
			break;

		case 0x8e:
			cb.put((char) 0x3000); // mapping u3000 to x8e(hwp)
			break;

		case 0x8f:
			cb.put((char) 0x3000); // mapping u3000 to x8f(hwp)
			break;

		case 0x90:
			cb.put((char) 0x2576); // mapping u2576 to x90(hwp)
			break;

		case 0x91:
			cb.put((char) 0x2577); // mapping u2577 to x91(hwp)
			break;

		case 0x92:
			cb.put((char) 0x257a); // mapping u257a to x92(hwp)
			break;

		case 0x93:
			cb.put((char) 0x257b); // mapping u257b to x93(hwp)
			break;

		case 0x94:
			cb.put((char) 0xa01e); // mapping ua01e to x94(hwp)
			break;

		case 0x95:
			cb.put((char) 0xa01f); // mapping ua01f to x95(hwp)
			break;

		case 0x96:
			cb.put((char) 0xa020); // mapping ua020 to x96(hwp)
			break;

		case 0x97:
			cb.put((char) 0xa021); // mapping ua021 to x97(hwp)
			break;

		case 0x98:
			cb.put((char) 0x3000); // mapping u3000 to x98(hwp)
			break;

		case 0x99:
			cb.put((char) 0x3000); // mapping u3000 to x99(hwp)
			break;

		case 0x9a:
			cb.put((char) 0x3000); // mapping u3000 to x9a(hwp)
			break;

		case 0x9b:
			cb.put((char) 0x3000); // mapping u3000 to x9b(hwp)
			break;

		case 0x9c:
			cb.put((char) 0x3000); // mapping u3000 to x9c(hwp)
			break;

		case 0x9d:
			cb.put((char) 0x3000); // mapping u3000 to x9d(hwp)
			break;

		case 0x9e:
			cb.put((char) 0x3000); // mapping u3000 to x9e(hwp)
			break;

		case 0x9f:
			cb.put((char) 0x3000); // mapping u3000 to x9f(hwp)
			break;

		case 0xa0:
			cb.put((char) 0x3000); // mapping u3000 to xa0(hwp)
			break;

		case 0xa1:
			cb.put((char) 0x3000); // mapping u3000 to xa1(hwp)
			break;

		case 0xa2:
			cb.put((char) 0x3000); // mapping u3000 to xa2(hwp)
			break;

		case 0xa3:
			cb.put((char) 0x3000); // mapping u3000 to xa3(hwp)
			break;

		case 0xa4:
			cb.put((char) 0x3000); // mapping u3000 to xa4(hwp)
			break;

		case 0xa5:
			cb.put((char) 0x3000); // mapping u3000 to xa5(hwp)
			break;

		case 0xa6:
			cb.put((char) 0x3000); // mapping u3000 to xa6(hwp)
			break;

		case 0xa7:
			cb.put((char) 0x3000); // mapping u3000 to xa7(hwp)
			break;

		case 0xa8:
			cb.put((char) 0x3000); // mapping u3000 to xa8(hwp)
			break;

		case 0xa9:
			cb.put((char) 0x20a9); // mapping u20a9 to xa9(hwp)
			break;

		case 0xaa:
			cb.put((char) 0x3000); // mapping u3000 to xaa(hwp)
			break;

		case 0xab:
			cb.put((char) 0x3000); // mapping u3000 to xab(hwp)
			break;

		case 0xac:
			cb.put((char) 0x3000); // mapping u3000 to xac(hwp)
			break;

		case 0xad:
			cb.put((char) 0x3000); // mapping u3000 to xad(hwp)
			break;

		case 0xae:
			cb.put((char) 0x3000); // mapping u3000 to xae(hwp)
			break;

		case 0xaf:
			cb.put((char) 0x3000); // mapping u3000 to xaf(hwp)
			break;

		case 0xb0:
			cb.put((char) 0x3000); // mapping u3000 to xb0(hwp)
			break;

		case 0xb1:
			cb.put((char) 0x3000); // mapping u3000 to xb1(hwp)
			break;

		case 0xb2:
			cb.put((char) 0x3000); // mapping u3000 to xb2(hwp)
			break;

		case 0xb3:
			cb.put((char) 0x3000); // mapping u3000 to xb3(hwp)
			break;

		case 0xb4:
			cb.put((char) 0x3000); // mapping u3000 to xb4(hwp)
			break;

		case 0xb5:
			cb.put((char) 0x3000); // mapping u3000 to xb5(hwp)
			break;

		case 0xb6:
			cb.put((char) 0x3000); // mapping u3000 to xb6(hwp)
			break;

		case 0xb7:
			cb.put((char) 0x3000); // mapping u3000 to xb7(hwp)
			break;

		case 0xb8:
			cb.put((char) 0x3000); // mapping u3000 to xb8(hwp)
			break;

		case 0xb9:
			cb.put((char) 0x3000); // mapping u3000 to xb9(hwp)
			break;

		case 0xba:
			cb.put((char) 0x3000); // mapping u3000 to xba(hwp)
			break;

		case 0xbb:
			cb.put((char) 0x3000); // mapping u3000 to xbb(hwp)
			break;

		case 0xbc:
			cb.put((char) 0x3000); // mapping u3000 to xbc(hwp)
			break;

		case 0xbd:
			cb.put((char) 0x3000); // mapping u3000 to xbd(hwp)
			break;

		case 0xbe:
			cb.put((char) 0x3000); // mapping u3000 to xbe(hwp)
			break;

		case 0xbf:
			cb.put((char) 0x3000); // mapping u3000 to xbf(hwp)
			break;

		case 0xc0:
			cb.put((char) 0x3000); // mapping u3000 to xc0(hwp)
			break;

		case 0xc1:
			cb.put((char) 0x3000); // mapping u3000 to xc1(hwp)
			break;

		case 0xc2:
			cb.put((char) 0x3000); // mapping u3000 to xc2(hwp)
			break;

		case 0xc3:
			cb.put((char) 0x3000); // mapping u3000 to xc3(hwp)
			break;

		case 0xc4:
			cb.put((char) 0x3000); // mapping u3000 to xc4(hwp)
			break;

		case 0xc5:
			cb.put((char) 0x3000); // mapping u3000 to xc5(hwp)
			break;

		case 0xc6:
			cb.put((char) 0x3000); // mapping u3000 to xc6(hwp)
			break;

		case 0xc7:
			cb.put((char) 0x3000); // mapping u3000 to xc7(hwp)
			break;

		case 0xc8:
			cb.put((char) 0x3000); // mapping u3000 to xc8(hwp)
			break;

		case 0xc9:
			cb.put((char) 0x3000); // mapping u3000 to xc9(hwp)
			break;

		case 0xca:
			cb.put((char) 0x3000); // mapping u3000 to xca(hwp)
			break;

		case 0xcb:
			cb.put((char) 0x3000); // mapping u3000 to xcb(hwp)
			break;

		case 0xcc:
			cb.put((char) 0x3000); // mapping u3000 to xcc(hwp)
			break;

		case 0xcd:
			cb.put((char) 0x3000); // mapping u3000 to xcd(hwp)
			break;

		case 0xce:
			cb.put((char) 0x3000); // mapping u3000 to xce(hwp)
			break;

		case 0xcf:
			cb.put((char) 0x3000); // mapping u3000 to xcf(hwp)
			break;

		// Bytes 0xd0 to 0xe1 map to U+2000 plus the byte value, so 0xd0 gives U+20D0. The gap 0xd8
		// to 0xda gives U+3000 instead.
		case 0xd0:
			cb.put((char) 0x20d0); // mapping u20d0 to xd0(hwp)
			break;

		case 0xd1:
			cb.put((char) 0x20d1); // mapping u20d1 to xd1(hwp)
			break;

		case 0xd2:
			cb.put((char) 0x20d2); // mapping u20d2 to xd2(hwp)
			break;

		case 0xd3:
			cb.put((char) 0x20d3); // mapping u20d3 to xd3(hwp)
			break;

		case 0xd4:
			cb.put((char) 0x20d4); // mapping u20d4 to xd4(hwp)
			break;

		case 0xd5:
			cb.put((char) 0x20d5); // mapping u20d5 to xd5(hwp)
			break;

		case 0xd6:
			cb.put((char) 0x20d6); // mapping u20d6 to xd6(hwp)
			break;

		case 0xd7:
			cb.put((char) 0x20d7); // mapping u20d7 to xd7(hwp)
			break;

		case 0xd8:
			cb.put((char) 0x3000); // mapping u3000 to xd8(hwp)
			break;

		case 0xd9:
			cb.put((char) 0x3000); // mapping u3000 to xd9(hwp)
			break;

		case 0xda:
			cb.put((char) 0x3000); // mapping u3000 to xda(hwp)
			break;

		case 0xdb:
			cb.put((char) 0x20db); // mapping u20db to xdb(hwp)
			break;

		case 0xdc:
			cb.put((char) 0x20dc); // mapping u20dc to xdc(hwp)
			break;

		case 0xdd:
			cb.put((char) 0x20dd); // mapping u20dd to xdd(hwp)
			break;

		case 0xde:
			cb.put((char) 0x20de); // mapping u20de to xde(hwp)
			break;

		case 0xdf:
			cb.put((char) 0x20df); // mapping u20df to xdf(hwp)
			break;

		case 0xe0:
			cb.put((char) 0x20e0); // mapping u20e0 to xe0(hwp)
			break;

		case 0xe1:
			cb.put((char) 0x20e1); // mapping u20e1 to xe1(hwp)
			break;

		case 0xe2:
			cb.put((char) 0x3000); // mapping u3000 to xe2(hwp)
			break;

		case 0xe3:
			cb.put((char) 0x3000); // mapping u3000 to xe3(hwp)
			break;

		case 0xe4:
			cb.put((char) 0x3000); // mapping u3000 to xe4(hwp)
			break;

		case 0xe5:
			cb.put((char) 0x3000); // mapping u3000 to xe5(hwp)
			break;

		case 0xe6:
			cb.put((char) 0x2014); // mapping u2014 to xe6(hwp)
			break;

		case 0xe7:
			cb.put((char) 0x005f); // mapping u005f to xe7(hwp)
			break;

		case 0xe8:
			cb.put((char) 0x002f); // mapping u002f to xe8(hwp)
			break;

		case 0xe9:
			cb.put((char) 0x2040); // mapping u2040 to xe9(hwp)
			break;

		case 0xea:
			cb.put((char) 0x3000); // mapping u3000 to xea(hwp)
			break;

		case 0xeb:
			cb.put((char) 0x3000); // mapping u3000 to xeb(hwp)
			break;

		case 0xec:
			cb.put((char) 0x3000); // mapping u3000 to xec(hwp)
			break;

		case 0xed:
			cb.put((char) 0x3000); // mapping u3000 to xed(hwp)
			break;

		case 0xee:
			cb.put((char) 0x3000); // mapping u3000 to xee(hwp)
			break;

		case 0xef:
			cb.put((char) 0x3000); // mapping u3000 to xef(hwp)
			break;

		// Most bytes 0xf0 to 0xfd give combining marks in U+0300 to U+0360, which attach to the
		// char written before them in cb. 0xf2, 0xf6 and 0xfc give U+FE3F, U+FE36 and U+FE40
		// instead.
		case 0xf0:
			cb.put((char) 0x0300); // mapping u0300 to xf0(hwp)
			break;

		case 0xf1:
			cb.put((char) 0x0301); // mapping u0301 to xf1(hwp)
			break;

		case 0xf2:
			cb.put((char) 0xfe3f); // mapping ufe3f to xf2(hwp)
			break;

		case 0xf3:
			cb.put((char) 0x0360); // mapping u0360 to xf3(hwp)
			break;

		case 0xf4:
			cb.put((char) 0x0304); // mapping u0304 to xf4(hwp)
			break;

		case 0xf5:
			cb.put((char) 0x0305); // mapping u0305 to xf5(hwp)
			break;

		case 0xf6:
			cb.put((char) 0xfe36); // mapping ufe36 to xf6(hwp)
			break;

		case 0xf7:
			cb.put((char) 0x0307); // mapping u0307 to xf7(hwp)
			break;

		case 0xf8:
			cb.put((char) 0x0308); // mapping u0308 to xf8(hwp)
			break;

		case 0xf9:
			cb.put((char) 0x0309); // mapping u0309 to xf9(hwp)
			break;

		case 0xfa:
			cb.put((char) 0x030a); // mapping u030a to xfa(hwp)
			break;

		case 0xfb:
			cb.put((char) 0x030b); // mapping u030b to xfb(hwp)
			break;

		case 0xfc:
			cb.put((char) 0xfe40); // mapping ufe40 to xfc(hwp)
			break;

		case 0xfd:
			cb.put((char) 0x030c); // mapping u030c to xfd(hwp)
			break;

		case 0xfe:
			cb.put((char) 0x3000); // mapping u3000 to xfe(hwp)
			break;

		case 0xff:
			cb.put((char) 0x3000); // mapping u3000 to xff(hwp)
			break;

		// Every value 0..255 has its own case after the 0xff mask, so this branch is never taken
		// as the switch stands. It only writes U+FFFD if a case above is removed.
		default:
			cb.put('\ufffd');
			break;
		}

		// True only for a zero byte here; the empty-input case already returned true above.
		return finalize;
	}

}
