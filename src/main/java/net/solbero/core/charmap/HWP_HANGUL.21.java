package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Decodes single-byte codes for this map: 0x01-0x07 and 0x80-0xff each map to one fixed char, 0x00
 * is a terminator, and every other byte falls to the default replacement char.
 */
class HWP_HANGUL extends MBCSMap {

		// Decodes one single-byte code from src into dst; returns true at end of input or on a zero byte.
		private boolean decodeSingleByte (ByteBuffer src, CharBuffer dst) throws IOException {
	    
			boolean ret = false;
			
			int ctb = 0; // current single byte to be converted
			
			// Empty input still writes 0xfffd before returning true, so dst gets one char even
			// though no byte was consumed; callers must have room in dst for it.
			if ( !src.hasRemaining()) {
				dst.put ((char)0xfffd);
				return true;
			}
	    
			// The mask turns the signed byte into 0..255 so the case labels above 0x7f can match;
			// without it, 0x80-0xff would read as negative and hit the default.
			ctb = (short) (src.get() & 0xff);
			switch ( ctb) {
	    
			// A zero byte ends decoding: it returns true and writes nothing to dst, unlike the
			// empty-input case.
			case 0x00:
				ret = true;
				break;
			/* low 01 ~ 07 */
			case 0x01:
				// Bytes 0x01-0x07 map in order onto 0xa3e0-0xa3e6, so byte 0x04 gives 0xa3e3.
				dst.put ((char)0xa3e0);
				break;
			case 0x02:
				dst.put ((char)0xa3e1);
				break;
			case 0x03:
				dst.put ((char)0xa3e2);
				break;
			case 0x04:
				dst.put ((char)0xa3e3);
				break;
			case 0x05:
				dst.put ((char)0xa3e4);
				break;
			case 0x06:
				dst.put ((char)0xa3e5);
				break;
			case 0x07:
				dst.put ((char)0xa3e6);
				break;
		    
		/*high 80 ~ ff*/
			case 0x80:
				dst.put ((char)0x25e4);
				break;
			case 0x81:
				dst.put ((char)0x25e5);
				break;
			case 0x82:
				dst.put ((char)0xa356);
				break;
			case 0x83:
				dst.put ((char)0xa357);
				break;
			case 0x84:
				dst.put ((char)0xa358);
				break;
			case 0x85:
				dst.put ((char)0xa359);
				break;
			case 0x86:
				dst.put ((char)0xa35a);
				break;
			case 0x87:
				dst.put ((char)0xa35b);
				break;
			case 0x88:
				dst.put ((char)0xa35c);
				break;
			case 0x89:
				dst.put ((char)0xa35d);
				break;
			case 0x8a:
				dst.put ((char)0xa35e);
				break;
			// 0x8b through 0x9f all decode to the same char 0x3000, so these bytes cannot be told
			// apart after decoding.
			case 0x8b:
				dst.put ((char)0x3000);
				break;
			case 0x8c:
				dst.put ((char)0x3000);
				break;
			case 0x8d:
				dst.put ((char)0x3000);
				break;
			case 0x8e:
				dst.put ((char)0x3000);
				break;
			case 0x8f:
				dst.put ((char)0x3000);
				break;
			case 0x90:
				dst.put ((char)0x3000);
				break;
			case 0x91:
				dst.put ((char)0x3000);
				break;
			case 0x92:
				dst.put ((char)0x3000);
				break;
			case 0x93:
				dst.put ((char)0x3000);
				break;
			case 0x94:
				dst.put ((char)0x3000);
				break;
			case 0x95:
				dst.put ((char)0x3000);
				break;
			case 0x96:
				dst.put ((char)0x3000);
				break;
			case 0x97:
				dst.put ((char)0x3000);
				break;
			case 0x98:
				dst.put ((char)0x3000);
				break;
			case 0x99:
				dst.put ((char)0x3000);
				break;
			case 0x9a:
				dst.put ((char)0x3000);
				break;
			case 0x9b:
				dst.put ((char)0x3000);
				break;
			case 0x9c:
				dst.put ((char)0x3000);
				break;
			case 0x9d:
				dst.put ((char)0x3000);
				break;
			case 0x9e:
				dst.put ((char)0x3000);
				break;
			case 0x9f:
				dst.put ((char)0x3000);
				break;
			// 0xa0 and 0xa5 both decode to 0xff65. From 0xa1 to 0xdf the char is 0xff00 plus the
			// byte, so 0xb3 gives 0xff73.
			case 0xa0:
				dst.put ((char)0xff65);
				break;
			case 0xa1:
				dst.put ((char)0xff61);
				break;
			case 0xa2:
				dst.put ((char)0xff62);
				break;
			case 0xa3:
				dst.put ((char)0xff63);
				break;
			case 0xa4:
				dst.put ((char)0xff64);
				break;
			case 0xa5:
				dst.put ((char)0xff65);
				break;
			case 0xa6:
				dst.put ((char)0xff66);
				break;
			case 0xa7:
				dst.put ((char)0xff67);
				break;
			case 0xa8:
				dst.put ((char)0xff68);
				break;
			case 0xa9:
				dst.put ((char)0xff69);
				break;
			case 0xaa:
				dst.put ((char)0xff6a);
				break;
			case 0xab:
				dst.put ((char)0xff6b);
				break;
			case 0xac:
				dst.put ((char)0xff6c);
				break;
			case 0xad:
				dst.put ((char)0xff6d);
				break;
			case 0xae:
				dst.put ((char)0xff6e);
				break;
			case 0xaf:
				dst.put ((char)0xff6f);
				break;
			case 0xb0:
				dst.put ((char)0xff70);
				break;
			case 0xb1:
				dst.put ((char)0xff71);
				break;
			case 0xb2:
				dst.put ((char)0xff72);
				break;
			case 0xb3:
				dst.put ((char)0xff73);
				break;
			case 0xb4:
				dst.put ((char)0xff74);
				break;
			case 0xb5:
				dst.put ((char)0xff75);
				break;
			case 0xb6:
				dst.put ((char)0xff76);
				break;
			case 0xb7:
				dst.put ((char)0xff77);
				break;
			case 0xb8:
				dst.put ((char)0xff78);
				break;
			case 0xb9:
				dst.put ((char)0xff79);
				break;
			case 0xba:
				dst.put ((char)0xff7a);
				break;
			case 0xbb:
				dst.put ((char)0xff7b);
				break;
			case 0xbc:
				dst.put ((char)0xff7c);
				break;
			case 0xbd:
				dst.put ((char)0xff7d);
				break;
			case 0xbe:
				dst.put ((char)0xff7e);
				break;
			case 0xbf:
				dst.put ((char)0xff7f);
				break;
			case 0xc0:
				dst.put ((char)0xff80);
				break;
			case 0xc1:
				dst.put ((char)0xff81);
				break;
			case 0xc2:
				dst.put ((char)0xff82);
				break;
			case 0xc3:
				dst.put ((char)0xff83);
				break;
			case 0xc4:
				dst.put ((char)0xff84);
				break;
			case 0xc5:
				dst.put ((char)0xff85);
				break;
			case 0xc6:
				dst.put ((char)0xff86);
				break;
			case 0xc7:
				dst.put ((char)0xff87);
				break;
			case 0xc8:
				dst.put ((char)0xff88);
				break;
			case 0xc9:
				dst.put ((char)0xff89);
				break;
			case 0xca:
				dst.put ((char)0xff8a);
				break;
			case 0xcb:
				dst.put ((char)0xff8b);
				break;
			case 0xcc:
				dst.put ((char)0xff8c);
				break;
			case 0xcd:
				dst.put ((char)0xff8d);
				break;
			case 0xce:
				dst.put ((char)0xff8e);
				break;
			case 0xcf:
				dst.put ((char)0xff8f);
				break;
			case 0xd0:
				dst.put ((char)0xff90);
				break;
			case 0xd1:
				dst.put ((char)0xff91);
				break;
			case 0xd2:
				dst.put ((char)0xff92);
				break;
			case 0xd3:
				dst.put ((char)0xff93);
				break;
			case 0xd4:
				dst.put ((char)0xff94);
				break;
			case 0xd5:
				dst.put ((char)0xff95);
				break;
			case 0xd6:
				dst.put ((char)0xff96);
				break;
			case 0xd7:
				dst.put ((char)0xff97);
				break;
			case 0xd8:
				dst.put ((char)0xff98);
				break;
			case 0xd9:
				dst.put ((char)0xff99);
				break;
			case 0xda:
				dst.put ((char)0xff9a);
				break;
			case 0xdb:
				dst.put ((char)0xff9b);
				break;
			case 0xdc:
				dst.put ((char)0xff9c);
				break;
			case 0xdd:
				dst.put ((char)0xff9d);
				break;
			case 0xde:
				dst.put ((char)0xff9e);
				break;
			case 0xdf:
				dst.put ((char)0xff9f);
				break;
			// 0xe0-0xe2 break the pattern of their neighbours: 0xe1 puts a 0x0000 char into dst
			// but, unlike byte 0x00, does not end decoding.
			case 0xe0:
				dst.put ((char)0x0033);
				break;
			case 0xe1:
				dst.put ((char)0x0000);
				break;
			case 0xe2:
				dst.put ((char)0x0080);
				break;
			// 0xe3-0xff run in order from 0xa35f, so the char is the byte plus 0xc07c; for example
			// 0xf0 gives 0xa36c.
			case 0xe3:
				dst.put ((char)0xa35f);
				break;
			case 0xe4:
				dst.put ((char)0xa360);
				break;
			case 0xe5:
				dst.put ((char)0xa361);
				break;
			case 0xe6:
				dst.put ((char)0xa362);
				break;
			case 0xe7:
				dst.put ((char)0xa363);
				break;
			case 0xe8:
				dst.put ((char)0xa364);
				break;
			case 0xe9:
				dst.put ((char)0xa365);
				break;
			case 0xea:
				dst.put ((char)0xa366);
				break;
			case 0xeb:
				dst.put ((char)0xa367);
				break;
			case 0xec:
				dst.put ((char)0xa368);
				break;
			case 0xed:
				dst.put ((char)0xa369);
				break;
			case 0xee:
				dst.put ((char)0xa36a);
				break;
			case 0xef:
				dst.put ((char)0xa36b);
				break;
			case 0xf0:
				dst.put ((char)0xa36c);
				break;
			case 0xf1:
				dst.put ((char)0xa36d);
				break;
			case 0xf2:
				dst.put ((char)0xa36e);
				break;
			case 0xf3:
				dst.put ((char)0xa36f);
				break;
			case 0xf4:
				dst.put ((char)0xa370);
				break;
			case 0xf5:
				dst.put ((char)0xa371);
				break;
			case 0xf6:
				dst.put ((char)0xa372);
				break;
			case 0xf7:
				dst.put ((char)0xa373);
				break;
			case 0xf8:
				dst.put ((char)0xa374);
				break;
			case 0xf9:
				dst.put ((char)0xa375);
				break;
			case 0xfa:
				dst.put ((char)0xa376);
				break;
			case 0xfb:
				dst.put ((char)0xa377);
				break;
			case 0xfc:
				dst.put ((char)0xa378);
				break;
			case 0xfd:
				dst.put ((char)0xa379);
				break;
			case 0xfe:
				dst.put ((char)0xa37a);
				break;
			case 0xff:
				dst.put ((char)0xa37b);
				break;
			// Reached only for 0x08-0x7f, since every other value from 0 to 255 has its own case.
			default:
				dst.put ((char)0xfffd);
				break;
			}
	    
	    // The result is true only for a zero byte or empty input; every other byte puts exactly
	    // one char and returns false.
	    return ret;
	}
}
