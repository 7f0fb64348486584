package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

class HWP_HANGUL extends MBCSMap {

	/**
	 * Reads one byte and writes one char; returns true only when the input is exhausted or a 0x00
	 * terminator byte is read, otherwise false.
	 */
	private boolean decodeHangulJamo(ByteBuffer bb, CharBuffer cb) throws IOException{
		boolean eof = false;
		if(!bb.hasRemaining()){
			// Running out of input still emits U+FFFD so the caller sees a placeholder before
			// stopping.
			cb.put((char)0xFFFD);
			return true;
		}
		
		// Masking with 0xFF turns the signed byte into 0..255, so the case labels match the
		// unsigned byte value.
		short current = (short)(bb.get()&0xFF);
		switch(current){
			// 0x00 ends the sequence and writes nothing, unlike unknown bytes, which write U+FFFD.
			case 0x00:
				//end
				eof = true;
				break;
			
			case 0x01:
				cb.put((char)0xA6B8);
				break;
			case 0x02:
				cb.put((char)0xA6B9);
				break;
			case 0x03:
				cb.put((char)0xA6BA);
				break;
			case 0x04:
				cb.put((char)0xA6BB);
				break;
			case 0x05:
				cb.put((char)0xA6BC);
				break;
			case 0x06:
				cb.put((char)0xA6BD);
				break;
			case 0x07:
				cb.put((char)0xA6BE);
				break;
			case 0x08:
				cb.put((char)0xA6BF);
				break;
			case 0x09:
				cb.put((char)0xA6C0);
				break;
			case 0x0A:
				cb.put((char)0xA6C1);
				break;
			case 0x0B:
				cb.put((char)0xA6C2);
				break;
			case 0x0C:
				cb.put((char)0xA6C3);
				break;
			case 0x0D:
				cb.put((char)0xA6C4);
				break;
			case 0x0E:
				cb.put((char)0xA6C5);
				break;
			case 0x0F:
				cb.put((char)0xA6C6);
				break;
			case 0x10:
				cb.put((char)0xA6C7);
				break;
			case 0x11:
				cb.put((char)0xA6C8);
				break;
			case 0x12:
				cb.put((char)0xA6C9);
				break;
			case 0x13:
				cb.put((char)0xA6CA);
				break;
			case 0x14:
				cb.put((char)0xA6CB);
				break;
			case 0x15:
				cb.put((char)0xA6CC);
				break;
			case 0x16:
				cb.put((char)0xA6CD);
				break;
			case 0x17:
				cb.put((char)0xA6CE);
				break;
			case 0x18:
				cb.put((char)0xA6CF);
				break;
			case 0x19:
				cb.put((char)0xA6D0);
				break;
			case 0x1A:
				cb.put((char)0xA6D1);
				break;
			case 0x1B:
				cb.put((char)0xA6D2);
				break;
			case 0x1C:
				cb.put((char)0xA6D3);
				break;
				
			case 0x1D:
				cb.put((char)0xA6D4);
				break;
			default:
				cb.put((char)0xFFFD);
		}
		return eof;
	}
	
	/**
	 * Unlike the jamo decoder, a 0x00 byte here is a letter, not a terminator, so this returns
	 * true only on empty input.
	 */
	private boolean decodeCompatJamo(ByteBuffer bb, CharBuffer cb) throws IOException {
		boolean eof = false;
		if(!bb.hasRemaining()){
			cb.put((char)0xFFFD);
			return true;
		}
		short current = (short)(bb.get()&0xFF);
		
		switch(current){
			case 0x25:	// punctuation
				cb.put('\u02D9');
				break;
			case 0x26:	// space
				cb.put((char)0x3000);
				break;
			case 0x27:	// punctuation
				cb.put('\u02CA');
				break;
			case 0x28:	// punctuation
				cb.put('\u02C7');
				break;
			case 0x29:	// punctuation
				cb.put('\u02CB');
				break;
			case 0x2A:	// punctuation
				cb.put('\u02C9');
				break;
			default:
				// 0x00 ~ 0x24 map onto consecutive Bopomofo letters
				if(0x00<=current && current<0x25)
					cb.put((char)(0x3105+((char)current)));
				else 
					cb.put((char)0xFFFD);
				break;
		}
		
		return eof;
	}
}
