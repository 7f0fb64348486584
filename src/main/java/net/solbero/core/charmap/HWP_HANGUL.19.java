package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

// Single-byte decoding table for one range of byte values.
class HWP_HANGUL extends MBCSMap {


	
	// Returns true when the input is exhausted or a zero byte is read.
	private boolean decodeSingleByte14(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException {

		// Only a zero byte sets this; every other byte leaves it false so the caller keeps
		// decoding.
		boolean finished = false;
		// With no input left, a replacement character is still written before returning true, so
		// the output gains one char even when no byte is consumed.
		if (!inbuf.hasRemaining()) {
			outbuf.put('\ufffd');
			return true;
		}

		// Masking with 0xff turns a signed byte into 0..255, so a byte like (byte)0x9b matches
		// case 0x9b and not a negative value. Exactly one byte is consumed per call, and the
		// caller must leave room for one char in outbuf, because put would overflow after the byte
		// was already taken.
		int ch = inbuf.get() & 0xff;
		switch (ch) {

		 
		// Every byte from 0x01 to 0xff writes exactly one UTF-16 char, so the output length equals
		// the count of non-zero bytes read. The table is not one-to-one: several bytes share a
		// target, so encoding back from chars cannot recover the original byte.
		case 0x01:
			outbuf.put('\ua2fc'); break; 
		case 0x02:
			outbuf.put('\ua2fd'); break; 
		case 0x03:
			outbuf.put('\ua2fe'); break; 
		case 0x04:
			outbuf.put('\ua2ff'); break; 
		case 0x05:
			outbuf.put('\ua800'); break; 
		case 0x06:
			outbuf.put('\ua801'); break; 
		case 0x07:
			outbuf.put('\ua802'); break; 
		case 0x08:
			outbuf.put('\ua803'); break; 
		case 0x09:
			outbuf.put('\ua300'); break; 
		case 0x0a:
			outbuf.put('\ua301'); break; 
		case 0x0b:
			outbuf.put('\ua302'); break; 
		case 0x0c:
			outbuf.put('\ua303'); break; 
		case 0x0d:
			outbuf.put('\ua304'); break; 
		case 0x0e:
			outbuf.put('\ua305'); break; 
		case 0x0f:
			outbuf.put('\ua306'); break; 
		case 0x10:
			outbuf.put('\ua804'); break; 
		case 0x11:
			outbuf.put('\ua805'); break; 
		case 0x12:
			outbuf.put('\ua307'); break; 
		case 0x13:
			// Bytes 0x13 to 0x28 are the light and heavy box-drawing set. 0x1c and 0x5e both give
			// U+2500, 0x1d and 0x54 both give U+2502, and 0x3d and 0x53 both give U+2550, so a
			// lookup from chars back to bytes would need a chosen winner for each.
			outbuf.put('\u250c'); break; 
		case 0x14:
			outbuf.put('\u252c'); break; 
		case 0x15:
			outbuf.put('\u2510'); break; 
		case 0x16:
			outbuf.put('\u251c'); break; 
		case 0x17:
			outbuf.put('\u253c'); break; 
		case 0x18:
			outbuf.put('\u2524'); break; 
		case 0x19:
			outbuf.put('\u2514'); break; 
		case 0x1a:
			outbuf.put('\u2534'); break; 
		case 0x1b:
			outbuf.put('\u2518'); break; 
		case 0x1c:
			outbuf.put('\u2500'); break; 
		case 0x1d:
			outbuf.put('\u2502'); break; 
		case 0x1e:
			outbuf.put('\u250f'); break; 
		case 0x1f:
			outbuf.put('\u2533'); break; 
		case 0x20:
			outbuf.put('\u2513'); break; 
		case 0x21:
			outbuf.put('\u2523'); break; 
		case 0x22:
			outbuf.put('\u254b'); break; 
		case 0x23:
			outbuf.put('\u252b'); break; 
		case 0x24:
			outbuf.put('\u2517'); break; 
		case 0x25:
			outbuf.put('\u253b'); break; 
		case 0x26:
			outbuf.put('\u251b'); break; 
		case 0x27:
			outbuf.put('\u2501'); break; 
		case 0x28:
			outbuf.put('\u2503'); break; 
		// Bytes 0x29 to 0x30 and 0x3f to 0x49 map to an ASCII space. Other filler bytes map to
		// U+3000, a full-width space, so the two kinds of filler differ in width.
		case 0x29:
			outbuf.put(' '); break; 
		case 0x2a:
			outbuf.put(' '); break; 
		case 0x2b:
			outbuf.put(' '); break; 
		case 0x2c:
			outbuf.put(' '); break; 
		case 0x2d:
			outbuf.put(' '); break; 
		case 0x2e:
			outbuf.put(' '); break; 
		case 0x2f:
			outbuf.put(' '); break; 
		case 0x30:
			outbuf.put(' '); break; 
		case 0x31:
			outbuf.put('\ua310'); break; 
		case 0x32:
			outbuf.put('\ua81c'); break; 
		case 0x33:
			outbuf.put('\ua81d'); break; 
		case 0x34:
			outbuf.put('\u2554'); break; 
		case 0x35:
			outbuf.put('\u2566'); break; 
		case 0x36:
			outbuf.put('\u2557'); break; 
		case 0x37:
			outbuf.put('\u2560'); break; 
		case 0x38:
			outbuf.put('\u256c'); break; 
		case 0x39:
			outbuf.put('\u2562'); break; 
		case 0x3a:
			outbuf.put('\u255a'); break; 
		case 0x3b:
			outbuf.put('\u2569'); break; 
		case 0x3c:
			outbuf.put('\u255d'); break; 
		case 0x3d:
			outbuf.put('\u2550'); break; 
		case 0x3e:
			outbuf.put('\u2551'); break; 
		// Bytes 0x34 to 0x5f are the double-line and mixed single/double box-drawing characters.
		case 0x3f:
			outbuf.put(' '); break; 
		case 0x40:
			outbuf.put(' '); break; 
		case 0x41:
			outbuf.put(' '); break; 
		case 0x42:
			outbuf.put(' '); break; 
		case 0x43:
			outbuf.put(' '); break; 
		case 0x44:
			outbuf.put(' '); break; 
		case 0x45:
			outbuf.put(' '); break; 
		case 0x46:
			outbuf.put(' '); break; 
		case 0x47:
			outbuf.put(' '); break; 
		case 0x48:
			outbuf.put(' '); break; 
		case 0x49:
			outbuf.put(' '); break; 
		case 0x4a:
			outbuf.put('\u2552'); break; 
		case 0x4b:
			outbuf.put('\u2564'); break; 
		case 0x4c:
			outbuf.put('\u2555'); break; 
		case 0x4d:
			outbuf.put('\u255e'); break; 
		case 0x4e:
			outbuf.put('\u256a'); break; 
		case 0x4f:
			outbuf.put('\u2561'); break; 
		case 0x50:
			outbuf.put('\u2558'); break; 
		case 0x51:
			outbuf.put('\u2567'); break; 
		case 0x52:
			outbuf.put('\u255b'); break; 
		case 0x53:
			outbuf.put('\u2550'); break; 
		case 0x54:
			outbuf.put('\u2502'); break; 
		case 0x55:
			outbuf.put('\u2553'); break; 
		case 0x56:
			outbuf.put('\u2565'); break; 
		case 0x57:
			outbuf.put('\u2556'); break; 
		case 0x58:
			outbuf.put('\u255f'); break; 
		case 0x59:
			outbuf.put('\u256b'); break; 
		case 0x5a:
			outbuf.put('\u2562'); break; 
		case 0x5b:
			outbuf.put('\u2559'); break; 
		case 0x5c:
			outbuf.put('\u2568'); break; 
		case 0x5d:
			outbuf.put('\u255c'); break; 
		case 0x5e:
			outbuf.put('\u2500'); break; 
		case 0x5f:
			outbuf.put('\u2551'); break; 
		case 0x60:
			outbuf.put('\u25ae'); break; 
		// 0x61 and most bytes from 0x69 onward with no glyph of their own map to U+3000, so text
		// keeps one full-width column per filler byte.
		case 0x61:
			outbuf.put('\u3000'); break; 
		case 0x62:
			outbuf.put('\u201c'); break; 
		case 0x63:
			outbuf.put('\u201d'); break; 
		case 0x64:
			outbuf.put('\u20a9'); break; 
		case 0x65:
			outbuf.put('\u203b'); break; 
		case 0x66:
			outbuf.put('\u2027'); break; 
		case 0x67:
			outbuf.put('\u2018'); break; 
		case 0x68:
			outbuf.put('\u2019'); break; 
		case 0x69:
			outbuf.put('\u3000'); break; 
		case 0x6a:
			outbuf.put('\u3000'); break; 
		case 0x6b:
			outbuf.put('\u3000'); break; 
		case 0x6c:
			outbuf.put('\ua311'); break; 
		case 0x6d:
			outbuf.put('\u2759'); break; 
		case 0x6e:
			outbuf.put('\ua312'); break; 
		case 0x6f:
			outbuf.put('\ua313'); break; 
		case 0x70:
			outbuf.put('\u275a'); break; 
		case 0x71:
			outbuf.put('\ua314'); break; 
		case 0x72:
			outbuf.put('\ua315'); break; 
		case 0x73:
			outbuf.put('\ua316'); break; 
		case 0x74:
			outbuf.put('\ua317'); break; 
		case 0x75:
			outbuf.put('\ua318'); break; 
		case 0x76:
			outbuf.put('\ua319'); break; 
		case 0x77:
			outbuf.put('\ua31a'); break; 
		case 0x78:
			outbuf.put('\ua31b'); break; 
		case 0x79:
			outbuf.put('\ua31c'); break; 
		case 0x7a:
			outbuf.put('\u3000'); break; 
		case 0x7b:
			outbuf.put('\ua31d'); break; 
		case 0x7c:
			outbuf.put('\u3000'); break; 
		case 0x7d:
			outbuf.put('\u2759'); break; 
		case 0x7e:
			outbuf.put('\u3000'); break; 
		case 0x7f:
			outbuf.put('\u3000'); break; 
		case 0x80:
			outbuf.put('\u3000'); break; 
		case 0x81:
			outbuf.put('\u3000'); break; 
		case 0x82:
			outbuf.put('\u3000'); break; 
		case 0x83:
			outbuf.put('\u3000'); break; 
		case 0x84:
			outbuf.put('\u3000'); break; 
		case 0x85:
			outbuf.put('\u3000'); break; 
		case 0x86:
			outbuf.put('\u3000'); break; 
		case 0x87:
			outbuf.put('\u3000'); break; 
		case 0x88:
			outbuf.put('\u3000'); break; 
		case 0x89:
			outbuf.put('\u3000'); break; 
		case 0x8a:
			outbuf.put('\u3000'); break; 
		case 0x8b:
			outbuf.put('\u3000'); break; 
		case 0x8c:
			outbuf.put('\u3000'); break; 
		case 0x8d:
			outbuf.put('\u3000'); break; 
		case 0x8e:
			outbuf.put('\u3000'); break; 
		case 0x8f:
			outbuf.put('\u3000'); break; 
		case 0x90:
			outbuf.put('\u3000'); break; 
		case 0x91:
			outbuf.put('\u3000'); break; 
		case 0x92:
			outbuf.put('\u3000'); break; 
		case 0x93:
			outbuf.put('\u3000'); break; 
		case 0x94:
			outbuf.put('\u3000'); break; 
		case 0x95:
			outbuf.put('\u3000'); break; 
		case 0x96:
			outbuf.put('\u3000'); break; 
		case 0x97:
			outbuf.put('\u3000'); break; 
		case 0x98:
			outbuf.put('\u3000'); break; 
		case 0x99:
			outbuf.put('\u3000'); break; 
		case 0x9a:
			outbuf.put('\u3000'); break; 
		case 0x9b:
			outbuf.put('\uff62'); break; 
		case 0x9c:
			outbuf.put('\ua31e'); break; 
		case 0x9d:
			outbuf.put('\uff63'); break; 
		case 0x9e:
			outbuf.put('\u3000'); break; 
		case 0x9f:
			outbuf.put('\u3000'); break; 
		case 0xa0:
			outbuf.put('\u3000'); break; 
		case 0xa1:
			outbuf.put('\ua31f'); break; 
		case 0xa2:
			outbuf.put('\ua320'); break; 
		case 0xa3:
			outbuf.put('\ua321'); break; 
		case 0xa4:
			outbuf.put('\ua322'); break; 
		case 0xa5:
			outbuf.put('\ua323'); break; 
		case 0xa6:
			outbuf.put('\ua324'); break; 
		case 0xa7:
			outbuf.put('\ua325'); break; 
		case 0xa8:
			outbuf.put('\u3000'); break; 
		case 0xa9:
			outbuf.put('\ua326'); break; 
		case 0xaa:
			outbuf.put('\ua327'); break; 
		case 0xab:
			outbuf.put('\ua328'); break; 
		case 0xac:
			outbuf.put('\ua329'); break; 
		case 0xad:
			outbuf.put('\ua32a'); break; 
		case 0xae:
			outbuf.put('\ua32b'); break; 
		case 0xaf:
			outbuf.put('\ua32c'); break; 
		case 0xb0:
			outbuf.put('\ua32d'); break; 
		case 0xb1:
			outbuf.put('\ua32e'); break; 
		case 0xb2:
			outbuf.put('\ua32f'); break; 
		case 0xb3:
			outbuf.put('\ua330'); break; 
		case 0xb4:
			outbuf.put('\ua331'); break; 
		case 0xb5:
			outbuf.put('\ua332'); break; 
		case 0xb6:
			outbuf.put('\ua333'); break; 
		case 0xb7:
			outbuf.put('\ua334'); break; 
		case 0xb8:
			outbuf.put('\ua335'); break; 
		case 0xb9:
			outbuf.put('\ua336'); break; 
		case 0xba:
			outbuf.put('\ua337'); break; 
		case 0xbb:
			outbuf.put('\ua854'); break; 
		case 0xbc:
			outbuf.put('\u3000'); break; 
		case 0xbd:
			outbuf.put('\ua855'); break; 
		case 0xbe:
			outbuf.put('\u3000'); break; 
		case 0xbf:
			outbuf.put('\u3000'); break; 
		case 0xc0:
			outbuf.put('\u275a'); break; 
		case 0xc1:
			outbuf.put('\u3000'); break; 
		case 0xc2:
			outbuf.put('\u3000'); break; 
		case 0xc3:
			outbuf.put('\u3000'); break; 
		case 0xc4:
			outbuf.put('\u3000'); break; 
		case 0xc5:
			outbuf.put('\u3000'); break; 
		case 0xc6:
			outbuf.put('\u3000'); break; 
		case 0xc7:
			outbuf.put('\u3000'); break; 
		case 0xc8:
			outbuf.put('\u3000'); break; 
		case 0xc9:
			outbuf.put('\u3000'); break; 
		case 0xca:
			outbuf.put('\u3000'); break; 
		case 0xcb:
			outbuf.put('\u3000'); break; 
		case 0xcc:
			outbuf.put('\u3000'); break; 
		case 0xcd:
			outbuf.put('\u3000'); break; 
		case 0xce:
			outbuf.put('\u3000'); break; 
		case 0xcf:
			outbuf.put('\u3000'); break; 
		case 0xd0:
			outbuf.put('\u3000'); break; 
		case 0xd1:
			outbuf.put('\u3000'); break; 
		case 0xd2:
			outbuf.put('\u3000'); break; 
		case 0xd3:
			outbuf.put('\u3000'); break; 
		case 0xd4:
			outbuf.put('\u3000'); break; 
		case 0xd5:
			outbuf.put('\u3000'); break; 
		case 0xd6:
			outbuf.put('\u3000'); break; 
		case 0xd7:
			outbuf.put('\u3000'); break; 
		case 0xd8:
			outbuf.put('\u3000'); break; 
		case 0xd9:
			outbuf.put('\u3000'); break; 
		case 0xda:
			outbuf.put('\u3000'); break; 
		case 0xdb:
			outbuf.put('\u3000'); break; 
		case 0xdc:
			outbuf.put('\u3000'); break; 
		case 0xdd:
			outbuf.put('\u3000'); break; 
		case 0xde:
			outbuf.put('\u3000'); break; 
		case 0xdf:
			outbuf.put('\u3000'); break; 
		case 0xe0:
			outbuf.put('\u3000'); break; 
		// Bytes 0xe1 to 0xfa are Greek capitals in alphabetical order, with 0xe6 and 0xf7 left as
		// U+3000. The letters shift one place at 0xe7 because of the gap at 0xe6.
		case 0xe1:
			outbuf.put('\u0391'); break; 
		case 0xe2:
			outbuf.put('\u0392'); break; 
		case 0xe3:
			outbuf.put('\u0393'); break; 
		case 0xe4:
			outbuf.put('\u0394'); break; 
		case 0xe5:
			outbuf.put('\u0395'); break; 
		case 0xe6:
			outbuf.put('\u3000'); break; 
		case 0xe7:
			outbuf.put('\u0396'); break; 
		case 0xe8:
			outbuf.put('\u0397'); break; 
		case 0xe9:
			outbuf.put('\u0398'); break; 
		case 0xea:
			outbuf.put('\u0399'); break; 
		case 0xeb:
			outbuf.put('\u039a'); break; 
		case 0xec:
			outbuf.put('\u039b'); break; 
		case 0xed:
			outbuf.put('\u039c'); break; 
		case 0xee:
			outbuf.put('\u039d'); break; 
		case 0xef:
			outbuf.put('\u039e'); break; 
		case 0xf0:
			outbuf.put('\u039f'); break; 
		case 0xf1:
			outbuf.put('\u03a0'); break; 
		case 0xf2:
			outbuf.put('\u03a1'); break; 
		// U+03A2 is unassigned in Unicode, so 0xf2 to 0xf3 jumps from Rho (U+03A1) to Sigma
		// (U+03A3).
		case 0xf3:
			outbuf.put('\u03a3'); break; 
		case 0xf4:
			outbuf.put('\u03a4'); break; 
		case 0xf5:
			outbuf.put('\u03a5'); break; 
		case 0xf6:
			outbuf.put('\u03a6'); break; 
		case 0xf7:
			outbuf.put('\u3000'); break; 
		case 0xf8:
			outbuf.put('\u03a7'); break; 
		case 0xf9:
			outbuf.put('\u03a8'); break; 
		case 0xfa:
			outbuf.put('\u03a9'); break; 
		case 0xfb:
			outbuf.put('\u3000'); break; 
		case 0xfc:
			outbuf.put('\u3000'); break; 
		case 0xfd:
			outbuf.put('\u3000'); break; 
		case 0xfe:
			outbuf.put('\u3000'); break; 
		case 0xff:
			outbuf.put('\u3000'); break; 

		// A zero byte ends decoding and writes nothing, unlike end of input, which writes U+FFFD.
		case 0x00:
			finished = true;
			break;



		default:
			outbuf.put('\ufffd');
			break;

		}

		// A true result can come either from a zero byte, with no char written, or from empty
		// input, with U+FFFD written. The caller cannot tell these apart from the return value
		// alone, only from whether inbuf still has bytes.
		return finished;
	}


}
