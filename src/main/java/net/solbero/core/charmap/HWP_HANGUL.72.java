package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Decodes the trail byte of two-byte Hangul codes into chars; every segment method consumes at
 * most one byte and writes exactly one char per call.
 */
class HWP_HANGUL extends MBCSMap 
{
	
	// Each segment decoder maps the trail byte of a two-byte code to one char;
	// it returns true only when the source ran out before the trail byte.
	private boolean decodeHangulSegment1(ByteBuffer source, CharBuffer target) throws IOException 
	{
		// Never set to true, so after a trail byte is read each segment method returns false
		// whether or not the byte fell in a mapped range.
		boolean inDefinedRange = false;
		
		// An exhausted source still writes U+FFFD, so the caller gets one char and a true result
		// and can tell a truncated code from a complete one.
		if (!source.hasRemaining()) { target.put('\uFFFD'); return true; }
		
		// The mask turns the signed byte into 0x00..0xFF before the range tests; without it bytes
		// from 0x80 up would be negative and miss every branch.
		short value = (short)(source.get() & 0xFF);
		// Upper bounds are exclusive, so 0x52, 0x5E, 0x72, 0x7E, 0x92, 0x9E, 0xB2, 0xBE, 0xD2,
		// 0xDE, 0xF2, 0xFE and 0xFF fall through to U+FFFD, as do bytes below 0x41.
		if (value>=0x41 && value<0x52) target.put((char)(0xB86F + value));
		else if (value>=0x53 && value<0x5E) target.put((char)(0xB86E + value));
		else if (value>=0x61 && value<0x72) target.put((char)(0xB86B + value)); 
		else if (value>=0x73 && value<0x7E) target.put((char)(0xB86A + value)); 
		else if (value>=0x81 && value<0x92) target.put((char)(0xB867 + value)); 
		else if (value>=0x93 && value<0x9E) target.put((char)(0xB866 + value)); 
		else if (value>=0xA1 && value<0xB2) target.put((char)(0xB863 + value)); 
		else if (value>=0xB3 && value<0xBE) target.put((char)(0xB862 + value)); 
		else if (value>=0xC1 && value<0xD2) target.put((char)(0xB85F + value)); 
		else if (value>=0xD3 && value<0xDE) target.put((char)(0xB85E + value)); 
		else if (value>=0xE1 && value<0xF2) target.put((char)(0xB85B + value)); 
		else if (value>=0xF3 && value<0xFE) target.put((char)(0xB85A + value));
		else target.put('\uFFFD');
		
		// Reached only after a trail byte was consumed, including an unmapped byte that produced
		// U+FFFD.
		return inDefinedRange;
	}
	
	private boolean decodeHangulSegment2(ByteBuffer source, CharBuffer target) throws IOException 
	{
		boolean inDefinedRange = false;
		
		if (!source.hasRemaining()) { target.put('\uFFFD'); return true; }
		
		short value = (short)(source.get() & 0xFF);
		// This segment maps only trail bytes 0x41..0xBD; anything from 0xBE up becomes U+FFFD.
		if (value>=0x41 && value<0x52) target.put((char)(0xB917 + value));
		else if (value>=0x53 && value<0x5E) target.put((char)(0xB916 + value));
		else if (value>=0x61 && value<0x72) target.put((char)(0xB913 + value)); 
		else if (value>=0x73 && value<0x7E) target.put((char)(0xB912 + value));
		else if (value>=0x81 && value<0x92) target.put((char)(0xB90F + value)); 
		else if (value>=0x93 && value<0x9E) target.put((char)(0xB90E + value)); 
		else if (value>=0xA1 && value<0xB2) target.put((char)(0xB90B + value)); 
		else if (value>=0xB3 && value<0xBE) target.put((char)(0xB90A + value)); 
		else target.put('\uFFFD');
		
		return inDefinedRange;
	}
	
	private boolean decodeHangulSegment3(ByteBuffer source, CharBuffer target) throws IOException 
	{
		boolean inDefinedRange = false;
		
		if (!source.hasRemaining()) { target.put('\uFFFD'); return true; }
		
		short value = (short)(source.get() & 0xFF);
		switch (value)
		{
		   // Trail byte 0x41 gives a single char in the U+1100 range instead of a computed value;
		   // trail bytes 0x42..0x60 give U+FFFD.
		   case 0x41: target.put('\u1106'); break;
		   default:
			   // Computed output starts at trail byte 0x61: 0xB967+0x61 = 0xB9C8, one past the
			   // last char of segment 2.
			   if (value>=0x61 && value<0x72) target.put((char)(0xB967 + value));
			   else if (value>=0x73 && value<0x7E) target.put((char)(0xB966 + value)); 
			   else if (value>=0x81 && value<0x92) target.put((char)(0xB963 + value)); 
			   else if (value>=0x93 && value<0x9E) target.put((char)(0xB962 + value));
			   else if (value>=0xA1 && value<0xB2) target.put((char)(0xB95F + value));
			   else if (value>=0xB3 && value<0xBE) target.put((char)(0xB95E + value)); 
			   else if (value>=0xC1 && value<0xD2) target.put((char)(0xB95B + value)); 
			   else if (value>=0xD3 && value<0xDE) target.put((char)(0xB95A + value)); 
			   else if (value>=0xE1 && value<0xF2) target.put((char)(0xB957 + value));
			   else if (value>=0xF3 && value<0xFE) target.put((char)(0xB956 + value)); 
			   else target.put('\uFFFD');
		}
		
		return inDefinedRange;
	}
	
	private boolean decodeHangulSegment4(ByteBuffer source, CharBuffer target) throws IOException 
	{
		boolean inDefinedRange = false;
		
		if (!source.hasRemaining()) { target.put('\uFFFD'); return true; }
		
		short value = (short)(source.get() & 0xFF);
		// Example: 0x41 gives 0xBA13+0x41 = 0xBA54, and 0xFD at the top of the last range gives
		// 0xB9FE+0xFD = 0xBAFB.
		if (value>=0x41 && value<0x52) target.put((char)(0xBA13 + value));
		else if (value>=0x53 && value<0x5E) target.put((char)(0xBA12 + value));
		else if (value>=0x61 && value<0x72) target.put((char)(0xBA0F + value)); 
		else if (value>=0x73 && value<0x7E) target.put((char)(0xBA0E + value)); 
		else if (value>=0x81 && value<0x92) target.put((char)(0xBA0B + value)); 
		else if (value>=0x93 && value<0x9E) target.put((char)(0xBA0A + value)); 
		else if (value>=0xA1 && value<0xB2) target.put((char)(0xBA07 + value)); 
		else if (value>=0xB3 && value<0xBE) target.put((char)(0xBA06 + value)); 
		else if (value>=0xC1 && value<0xD2) target.put((char)(0xBA03 + value)); 
		else if (value>=0xD3 && value<0xDE) target.put((char)(0xBA02 + value));
		else if (value>=0xE1 && value<0xF2) target.put((char)(0xB9FF + value)); 
		else if (value>=0xF3 && value<0xFE) target.put((char)(0xB9FE + value));
		else target.put('\uFFFD');
		
		return inDefinedRange;
	}
	
	private boolean decodeHangulSegment5(ByteBuffer source, CharBuffer target) throws IOException 
	{
		boolean inDefinedRange = false;
		
		if (!source.hasRemaining()) { target.put('\uFFFD'); return true; }
		
		short value = (short)(source.get() & 0xFF);
		// Example: 0x41 gives 0xBABB+0x41 = 0xBAFC, which continues directly from the highest char
		// of segment 4.
		if (value>=0x41 && value<0x52) target.put((char)(0xBABB + value));
		else if (value>=0x53 && value<0x5E) target.put((char)(0xBABA + value));
		else if (value>=0x61 && value<0x72) target.put((char)(0xBAB7 + value)); 
		else if (value>=0x73 && value<0x7E) target.put((char)(0xBAB6 + value)); 
		else if (value>=0x81 && value<0x92) target.put((char)(0xBAB3 + value)); 
		else if (value>=0x93 && value<0x9E) target.put((char)(0xBAB2 + value)); 
		else if (value>=0xA1 && value<0xB2) target.put((char)(0xBAAF + value)); 
		else if (value>=0xB3 && value<0xBE) target.put((char)(0xBAAE + value)); 
		else if (value>=0xC1 && value<0xD2) target.put((char)(0xBAAB + value)); 
		else if (value>=0xD3 && value<0xDE) target.put((char)(0xBAAA + value));
		else if (value>=0xE1 && value<0xF2) target.put((char)(0xBAA7 + value)); 
		else if (value>=0xF3 && value<0xFE) target.put((char)(0xBAA6 + value));
		else target.put('\uFFFD');
		
		return inDefinedRange;
	}
	
	private boolean decodeHangulSegment6(ByteBuffer source, CharBuffer target) throws IOException 
	{
		boolean inDefinedRange = false;
		
		if (!source.hasRemaining()) { target.put('\uFFFD'); return true; }
		
		short value = (short)(source.get() & 0xFF);
		// Like segment 2, this segment maps trail bytes only up to 0xBD; 0xBD gives 0xBB56+0xBD =
		// 0xBC13.
		if (value>=0x41 && value<0x52) target.put((char)(0xBB63 + value));
		else if (value>=0x53 && value<0x5E) target.put((char)(0xBB62 + value));
		else if (value>=0x61 && value<0x72) target.put((char)(0xBB5F + value)); 
		else if (value>=0x73 && value<0x7E) target.put((char)(0xBB5E + value)); 
		else if (value>=0x81 && value<0x92) target.put((char)(0xBB5B + value)); 
		else if (value>=0x93 && value<0x9E) target.put((char)(0xBB5A + value)); 
		else if (value>=0xA1 && value<0xB2) target.put((char)(0xBB57 + value)); 
		else if (value>=0xB3 && value<0xBE) target.put((char)(0xBB56 + value));  
		else target.put('\uFFFD');
		
		return inDefinedRange;
	}
	
	private boolean decodeHangulSegment7(ByteBuffer source, CharBuffer target) throws IOException 
	{
		boolean inDefinedRange = false;
		
		if (!source.hasRemaining()) { target.put('\uFFFD'); return true; }
		
		short value = (short)(source.get() & 0xFF);
		
		switch (value)
		{
		   // As in segment 3, trail byte 0x41 maps to a single char in the U+1100 range, and
		   // computed output starts at 0x61.
		   case 0x41: target.put('\u1107'); break;
		   default:
			   // Example: 0x61 gives 0xBBB3+0x61 = 0xBC14, one past the top of segment 6.
			   if (value>=0x61 && value<0x72) target.put((char)(0xBBB3 + value));
			   else if (value>=0x73 && value<0x7E) target.put((char)(0xBBB2 + value)); 
			   else if (value>=0x81 && value<0x92) target.put((char)(0xBBAF + value)); 
			   else if (value>=0x93 && value<0x9E) target.put((char)(0xBBAE + value));
			   else if (value>=0xA1 && value<0xB2) target.put((char)(0xBBAB + value));
			   else if (value>=0xB3 && value<0xBE) target.put((char)(0xBBAA + value)); 
			   else if (value>=0xC1 && value<0xD2) target.put((char)(0xBBA7 + value)); 
			   else if (value>=0xD3 && value<0xDE) target.put((char)(0xBBA6 + value)); 
			   else if (value>=0xE1 && value<0xF2) target.put((char)(0xBBA3 + value));
			   else if (value>=0xF3 && value<0xFE) target.put((char)(0xBBA2 + value)); 
			   else target.put('\uFFFD');
		}
		
		return inDefinedRange;
	}
	
	private boolean decodeHangulSegment8(ByteBuffer source, CharBuffer target) throws IOException 
	{
		boolean inDefinedRange = false;
		
		if (!source.hasRemaining()) { target.put('\uFFFD'); return true; }
		
		short value = (short)(source.get() & 0xFF);
		// Example: 0x41 gives 0xBC5F+0x41 = 0xBCA0.
		if (value>=0x41 && value<0x52) target.put((char)(0xBC5F + value));
		else if (value>=0x53 && value<0x5E) target.put((char)(0xBC5E + value));
		else if (value>=0x61 && value<0x72) target.put((char)(0xBC5B + value)); 
		else if (value>=0x73 && value<0x7E) target.put((char)(0xBC5A + value)); 
		else if (value>=0x81 && value<0x92) target.put((char)(0xBC57 + value)); 
		else if (value>=0x93 && value<0x9E) target.put((char)(0xBC56 + value)); 
		else if (value>=0xA1 && value<0xB2) target.put((char)(0xBC53 + value)); 
		else if (value>=0xB3 && value<0xBE) target.put((char)(0xBC52 + value)); 
		else if (value>=0xC1 && value<0xD2) target.put((char)(0xBC4F + value)); 
		else if (value>=0xD3 && value<0xDE) target.put((char)(0xBC4E + value));
		else if (value>=0xE1 && value<0xF2) target.put((char)(0xBC4B + value)); 
		else if (value>=0xF3 && value<0xFE) target.put((char)(0xBC4A + value));
		else target.put('\uFFFD');
		
		return inDefinedRange;
	}
	
	private boolean decodeHangulSegment9(ByteBuffer source, CharBuffer target) throws IOException 
	{
		boolean inDefinedRange = false;
		
		if (!source.hasRemaining()) { target.put('\uFFFD'); return true; }
		
		short value = (short)(source.get() & 0xFF);
		// Example: 0x41 gives 0xBD07+0x41 = 0xBD48, and 0xFD gives 0xBCF2+0xFD = 0xBDEF.
		if (value>=0x41 && value<0x52) target.put((char)(0xBD07 + value));
		else if (value>=0x53 && value<0x5E) target.put((char)(0xBD06 + value));
		else if (value>=0x61 && value<0x72) target.put((char)(0xBD03 + value)); 
		else if (value>=0x73 && value<0x7E) target.put((char)(0xBD02 + value)); 
		else if (value>=0x81 && value<0x92) target.put((char)(0xBCFF + value)); 
		else if (value>=0x93 && value<0x9E) target.put((char)(0xBCFE + value)); 
		else if (value>=0xA1 && value<0xB2) target.put((char)(0xBCFB + value)); 
		else if (value>=0xB3 && value<0xBE) target.put((char)(0xBCFA + value)); 
		else if (value>=0xC1 && value<0xD2) target.put((char)(0xBCF7 + value)); 
		else if (value>=0xD3 && value<0xDE) target.put((char)(0xBCF6 + value));
		else if (value>=0xE1 && value<0xF2) target.put((char)(0xBCF3 + value)); 
		else if (value>=0xF3 && value<0xFE) target.put((char)(0xBCF2 + value));
		else target.put('\uFFFD');
		
		return inDefinedRange;
	}
	
	private boolean decodeHangulSegment10(ByteBuffer source, CharBuffer target) throws IOException 
	{
		boolean inDefinedRange = false;
		
		if (!source.hasRemaining()) { target.put('\uFFFD'); return true; }
		
		short value = (short)(source.get() & 0xFF);
		// Mapped only up to trail byte 0xBD; 0xBD gives 0xBDA2+0xBD = 0xBE5F.
		if (value>=0x41 && value<0x52) target.put((char)(0xBDAF + value));
		else if (value>=0x53 && value<0x5E) target.put((char)(0xBDAE + value));
		else if (value>=0x61 && value<0x72) target.put((char)(0xBDAB + value)); 
		else if (value>=0x73 && value<0x7E) target.put((char)(0xBDAA + value)); 
		else if (value>=0x81 && value<0x92) target.put((char)(0xBDA7 + value)); 
		else if (value>=0x93 && value<0x9E) target.put((char)(0xBDA6 + value)); 
		else if (value>=0xA1 && value<0xB2) target.put((char)(0xBDA3 + value)); 
		else if (value>=0xB3 && value<0xBE) target.put((char)(0xBDA2 + value)); 
		else target.put('\uFFFD');
		
		return inDefinedRange;
	}
	
	private boolean decodeHangulSegment11(ByteBuffer source, CharBuffer target) throws IOException 
	{
		boolean inDefinedRange = false;
		
		if (!source.hasRemaining()) { target.put('\uFFFD'); return true; }
		
		short value = (short)(source.get() & 0xFF);
		
		switch (value)
		{
		   // Trail byte 0x41 maps to a single char in the U+1100 range; computed output starts at
		   // 0x61.
		   case 0x41: target.put('\u1108'); break;
		   default:
			   // Example: 0x61 gives 0xBDFF+0x61 = 0xBE60, one past the top of segment 10.
			   if (value>=0x61 && value<0x72) target.put((char)(0xBDFF + value));
			   else if (value>=0x73 && value<0x7E) target.put((char)(0xBDFE + value)); 
			   else if (value>=0x81 && value<0x92) target.put((char)(0xBDFB + value)); 
			   else if (value>=0x93 && value<0x9E) target.put((char)(0xBDFA + value));
			   else if (value>=0xA1 && value<0xB2) target.put((char)(0xBDF7 + value));
			   else if (value>=0xB3 && value<0xBE) target.put((char)(0xBDF6 + value)); 
			   else if (value>=0xC1 && value<0xD2) target.put((char)(0xBDF3 + value)); 
			   else if (value>=0xD3 && value<0xDE) target.put((char)(0xBDF2 + value)); 
			   else if (value>=0xE1 && value<0xF2) target.put((char)(0xBDEF + value));
			   else if (value>=0xF3 && value<0xFE) target.put((char)(0xBDEE + value)); 
			   else target.put('\uFFFD');
		}
		
		return inDefinedRange;
	}
	
	private boolean decodeHangulSegment12(ByteBuffer source, CharBuffer target) throws IOException 
	{
		boolean inDefinedRange = false;
		
		if (!source.hasRemaining()) { target.put('\uFFFD'); return true; }
		
		short value = (short)(source.get() & 0xFF);
		// Example: 0x41 gives 0xBEAB+0x41 = 0xBEEC.
		if (value>=0x41 && value<0x52) target.put((char)(0xBEAB + value));
		else if (value>=0x53 && value<0x5E) target.put((char)(0xBEAA + value));
		else if (value>=0x61 && value<0x72) target.put((char)(0xBEA7 + value)); 
		else if (value>=0x73 && value<0x7E) target.put((char)(0xBEA6 + value)); 
		else if (value>=0x81 && value<0x92) target.put((char)(0xBEA3 + value)); 
		else if (value>=0x93 && value<0x9E) target.put((char)(0xBEA2 + value)); 
		else if (value>=0xA1 && value<0xB2) target.put((char)(0xBE9F + value)); 
		else if (value>=0xB3 && value<0xBE) target.put((char)(0xBE9E + value)); 
		else if (value>=0xC1 && value<0xD2) target.put((char)(0xBE9B + value)); 
		else if (value>=0xD3 && value<0xDE) target.put((char)(0xBE9A + value));
		else if (value>=0xE1 && value<0xF2) target.put((char)(0xBE97 + value)); 
		else if (value>=0xF3 && value<0xFE) target.put((char)(0xBE96 + value));
		else target.put('\uFFFD');
		
		return inDefinedRange;
	}
	
	private boolean decodeHangulSegment13(ByteBuffer source, CharBuffer target) throws IOException 
	{
		boolean inDefinedRange = false;
		
		if (!source.hasRemaining()) { target.put('\uFFFD'); return true; }
		
		short value = (short)(source.get() & 0xFF);
		// Example: 0x41 gives 0xBF53+0x41 = 0xBF94.
		if (value>=0x41 && value<0x52) target.put((char)(0xBF53 + value));
		else if (value>=0x53 && value<0x5E) target.put((char)(0xBF52 + value));
		else if (value>=0x61 && value<0x72) target.put((char)(0xBF4F + value)); 
		else if (value>=0x73 && value<0x7E) target.put((char)(0xBF4E + value)); 
		else if (value>=0x81 && value<0x92) target.put((char)(0xBF4B + value)); 
		else if (value>=0x93 && value<0x9E) target.put((char)(0xBF4A + value)); 
		else if (value>=0xA1 && value<0xB2) target.put((char)(0xBF47 + value)); 
		else if (value>=0xB3 && value<0xBE) target.put((char)(0xBF46 + value)); 
		else if (value>=0xC1 && value<0xD2) target.put((char)(0xBF43 + value)); 
		else if (value>=0xD3 && value<0xDE) target.put((char)(0xBF42 + value));
		else if (value>=0xE1 && value<0xF2) target.put((char)(0xBF3F + value)); 
		else if (value>=0xF3 && value<0xFE) target.put((char)(0xBF3E + value));
		else target.put('\uFFFD');
		
		return inDefinedRange;
	}
	
	private boolean decodeHangulSegment14(ByteBuffer source, CharBuffer target) throws IOException 
	{
		boolean inDefinedRange = false;
		
		if (!source.hasRemaining()) { target.put('\uFFFD'); return true; }
		
		short value = (short)(source.get() & 0xFF);
		// Mapped only up to trail byte 0xBD; 0xBD gives 0xBFEE+0xBD = 0xC0AB.
		if (value>=0x41 && value<0x52) target.put((char)(0xBFFB + value));
		else if (value>=0x53 && value<0x5E) target.put((char)(0xBFFA + value));
		else if (value>=0x61 && value<0x72) target.put((char)(0xBFF7 + value)); 
		else if (value>=0x73 && value<0x7E) target.put((char)(0xBFF6 + value)); 
		else if (value>=0x81 && value<0x92) target.put((char)(0xBFF3 + value)); 
		else if (value>=0x93 && value<0x9E) target.put((char)(0xBFF2 + value)); 
		else if (value>=0xA1 && value<0xB2) target.put((char)(0xBFEF + value)); 
		else if (value>=0xB3 && value<0xBE) target.put((char)(0xBFEE + value)); 
		else target.put('\uFFFD');
		
		return inDefinedRange;
	}
	
	private boolean decodeHangulSegment15(ByteBuffer source, CharBuffer target) throws IOException 
	{
		boolean inDefinedRange = false;
		
		if (!source.hasRemaining()) { target.put('\uFFFD'); return true; }
		
		short value = (short)(source.get() & 0xFF);
		
		switch (value)
		{
		   // Trail byte 0x41 maps to a single char in the U+1100 range; computed output starts at
		   // 0x61.
		   case 0x41: target.put('\u1109'); break;
		   default:
			   // Example: 0x61 gives 0xC04B+0x61 = 0xC0AC, one past the top of segment 14.
			   if (value>=0x61 && value<0x72) target.put((char)(0xC04B + value));
			   else if (value>=0x73 && value<0x7E) target.put((char)(0xC04A + value)); 
			   else if (value>=0x81 && value<0x92) target.put((char)(0xC047 + value)); 
			   else if (value>=0x93 && value<0x9E) target.put((char)(0xC046 + value));
			   else if (value>=0xA1 && value<0xB2) target.put((char)(0xC043 + value));
			   else if (value>=0xB3 && value<0xBE) target.put((char)(0xC042 + value)); 
			   else if (value>=0xC1 && value<0xD2) target.put((char)(0xC03F + value)); 
			   else if (value>=0xD3 && value<0xDE) target.put((char)(0xC03E + value)); 
			   else if (value>=0xE1 && value<0xF2) target.put((char)(0xC03B + value));
			   else if (value>=0xF3 && value<0xFE) target.put((char)(0xC03A + value)); 
			   else target.put('\uFFFD'); 
		}
		
		return inDefinedRange;
	}
	
}
