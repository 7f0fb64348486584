package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Decodes the single-byte table for this map: each input byte yields at most one char, and a zero
 * byte yields none but reports the end of the text.
 */
class HWP_HANGUL extends MBCSMap {
	
    /**
     * Returns true when the caller should stop: either the source was already empty or a zero byte
     * was read. Returns false after any other byte, having written exactly one char to dst. Reads
     * at most one byte from src.
     */
    private boolean decodeSingleByte10(ByteBuffer src, CharBuffer dst)
	throws IOException {
	// set when a zero byte ends the text
	boolean terminated = false;
	// An empty source writes U+FFFD and returns true, so a caller looping until true ends instead
	// of spinning on a buffer with nothing left to read.
	if (!src.hasRemaining()) {
	    dst.put('\ufffd');
	    return true;
	}
	// Masking with 0xff turns the signed byte into 0..255; without it bytes 0x80..0xFF would
	// arrive as negative values and match no case. Example: byte -1 becomes 0xFF and maps to
	// U+A5C3.
	short chars = (short)(src.get() & 0xff);
	// The cases cover every value 0x00..0xFF, so after the mask the default branch is never
	// reached; a wider read into chars would need the default to stay.
	switch (chars) {
	   // A zero byte writes nothing to dst, so the caller sees the end through the return value
	   // and not through a char in the output.
	   case 0x0: terminated = true; break;
	   case 0x1: dst.put('\u05D1'); break;
	   case 0x2: dst.put('\u05D2'); break;
	   case 0x3: dst.put('\u05D3'); break;
	   case 0x4: dst.put('\u05D4'); break;
	   case 0x5: dst.put('\u05D5'); break;
	   case 0x6: dst.put('\u05D6'); break;
	   case 0x7: dst.put('\u05D7'); break;
	   case 0x8: dst.put('\u05D8'); break;
	   case 0x9: dst.put('\u05D9'); break;
	   // The table is not in code-point order: several neighbouring byte pairs map to swapped
	   // neighbours, here 0x0A to U+05DB and 0x0B to U+05DA. Reordering these cases to make the
	   // table look sorted would change the decoded text.
	   case 0xa: dst.put('\u05DB'); break;
	   case 0xb: dst.put('\u05DA'); break;
	   case 0xc: dst.put('\u05DC'); break;
	   case 0xd: dst.put('\u05DE'); break;
	   case 0xe: dst.put('\u05DD'); break;
	   case 0xf: dst.put('\u05E0'); break;
	   case 0x10: dst.put('\u05DF'); break;
	   case 0x11: dst.put('\u05E1'); break;
	   case 0x12: dst.put('\u05E2'); break;
	   case 0x13: dst.put('\u05E4'); break;
	   case 0x14: dst.put('\u05E3'); break;
	   case 0x15: dst.put('\u05E6'); break;
	   case 0x16: dst.put('\u05E5'); break;
	   case 0x17: dst.put('\u05E7'); break;
	   case 0x18: dst.put('\u05E8'); break;
	   // Two bytes here leave the U+05xx range for U+FB2B and U+FB2A, again in descending order;
	   // the table mixes U+05xx, U+FBxx and U+A5xx targets, so no arithmetic offset can replace
	   // the switch.
	   case 0x19: dst.put('\uFB2B'); break;
	   case 0x1a: dst.put('\uFB2A'); break;
	   case 0x1b: dst.put('\u05EA'); break;
	   // From here on most bytes map to consecutive U+A5xx values, starting at U+A500 for 0x1C,
	   // but the run is broken wherever a byte maps elsewhere. Inserting or removing a case shifts
	   // nothing else, since every byte names its char explicitly.
	   case 0x1c: dst.put('\uA500'); break;
	   case 0x1d: dst.put('\uA501'); break;
	   case 0x1e: dst.put('\u05BC'); break;
	   case 0x1f: dst.put('\u05B8'); break;
	   case 0x20: dst.put('\u05B7'); break;
	   case 0x21: dst.put('\u05B4'); break;
	   case 0x22: dst.put('\u05B5'); break;
	   case 0x23: dst.put('\uA502'); break;
	   case 0x24: dst.put('\u05C2'); break;
	   case 0x25: dst.put('\u05BB'); break;
	   case 0x26: dst.put('\u05B0'); break;
	   case 0x27: dst.put('\u05B2'); break;
	   case 0x28: dst.put('\u05B1'); break;
	   case 0x29: dst.put('\u05B3'); break;
	   case 0x2a: dst.put('\uA503'); break;
	   case 0x2b: dst.put('\u05BE'); break;
	   case 0x2c: dst.put('\u05C3'); break;
	   case 0x2d: dst.put('\u05E9'); break;
	   case 0x2e: dst.put('\uA504'); break;
	   case 0x2f: dst.put('\uA505'); break;
	   case 0x30: dst.put('\uA506'); break;
	   case 0x31: dst.put('\u05BD'); break;
	   case 0x32: dst.put('\uA507'); break;
	   case 0x33: dst.put('\uA508'); break;
	   case 0x34: dst.put('\uA509'); break;
	   case 0x35: dst.put('\uA50A'); break;
	   case 0x36: dst.put('\uA50B'); break;
	   case 0x37: dst.put('\u0591'); break;
	   case 0x38: dst.put('\uA50C'); break;
	   case 0x39: dst.put('\u05B9'); break;
	   case 0x3a: dst.put('\uA50D'); break;
	   case 0x3b: dst.put('\uA50E'); break;
	   case 0x3c: dst.put('\uA50F'); break;
	   case 0x3d: dst.put('\uA510'); break;
	   case 0x3e: dst.put('\uA511'); break;
	   case 0x3f: dst.put('\uA512'); break;
	   case 0x40: dst.put('\uA513'); break;
	   case 0x41: dst.put('\u05F3'); break;
	   case 0x42: dst.put('\u05F4'); break;
	   case 0x43: dst.put('\uA514'); break;
	   case 0x44: dst.put('\uA515'); break;
	   case 0x45: dst.put('\uA516'); break;
	   case 0x46: dst.put('\uA517'); break;
	   case 0x47: dst.put('\uA518'); break;
	   case 0x48: dst.put('\u05C0'); break;
	   case 0x49: dst.put('\uA519'); break;
	   case 0x4a: dst.put('\uA51A'); break;
	   case 0x4b: dst.put('\uA51B'); break;
	   case 0x4c: dst.put('\uA51C'); break;
	   case 0x4d: dst.put('\uA51D'); break;
	   // 0x4E and 0x4F map to U+FB2F and U+FB2E, the reverse of their byte order, while 0x50
	   // continues upward with U+FB30.
	   case 0x4e: dst.put('\uFB2F'); break;
	   case 0x4f: dst.put('\uFB2E'); break;
	   case 0x50: dst.put('\uFB30'); break;
	   case 0x51: dst.put('\uA51E'); break;
	   case 0x52: dst.put('\uA51F'); break;
	   case 0x53: dst.put('\uA520'); break;
	   case 0x54: dst.put('\uA521'); break;
	   case 0x55: dst.put('\uA522'); break;
	   case 0x56: dst.put('\uA523'); break;
	   case 0x57: dst.put('\uA524'); break;
	   case 0x58: dst.put('\uA525'); break;
	   case 0x59: dst.put('\uA526'); break;
	   case 0x5a: dst.put('\uA527'); break;
	   case 0x5b: dst.put('\uA528'); break;
	   case 0x5c: dst.put('\uA529'); break;
	   case 0x5d: dst.put('\uA52A'); break;
	   case 0x5e: dst.put('\uA52B'); break;
	   case 0x5f: dst.put('\uA52C'); break;
	   case 0x60: dst.put('\uA52D'); break;
	   case 0x61: dst.put('\uA52E'); break;
	   case 0x62: dst.put('\uFB31'); break;
	   case 0x63: dst.put('\uA52F'); break;
	   case 0x64: dst.put('\uA530'); break;
	   case 0x65: dst.put('\uA531'); break;
	   case 0x66: dst.put('\uA532'); break;
	   case 0x67: dst.put('\uA533'); break;
	   case 0x68: dst.put('\uA534'); break;
	   case 0x69: dst.put('\uA535'); break;
	   case 0x6a: dst.put('\uA536'); break;
	   case 0x6b: dst.put('\uA537'); break;
	   case 0x6c: dst.put('\uA538'); break;
	   case 0x6d: dst.put('\uA539'); break;
	   case 0x6e: dst.put('\uA53A'); break;
	   case 0x6f: dst.put('\uA53B'); break;
	   case 0x70: dst.put('\uA53C'); break;
	   case 0x71: dst.put('\uA53D'); break;
	   case 0x72: dst.put('\uA53E'); break;
	   case 0x73: dst.put('\uFB32'); break;
	   case 0x74: dst.put('\uA53F'); break;
	   case 0x75: dst.put('\uA540'); break;
	   case 0x76: dst.put('\uA541'); break;
	   case 0x77: dst.put('\uA542'); break;
	   case 0x78: dst.put('\uA543'); break;
	   case 0x79: dst.put('\uA544'); break;
	   case 0x7a: dst.put('\uA545'); break;
	   case 0x7b: dst.put('\uA546'); break;
	   case 0x7c: dst.put('\uA547'); break;
	   case 0x7d: dst.put('\uA548'); break;
	   case 0x7e: dst.put('\uA549'); break;
	   case 0x7f: dst.put('\uA54A'); break;
	   case 0x80: dst.put('\uA54B'); break;
	   case 0x81: dst.put('\uA54C'); break;
	   case 0x82: dst.put('\uA54D'); break;
	   case 0x83: dst.put('\uA54E'); break;
	   case 0x84: dst.put('\uFB33'); break;
	   case 0x85: dst.put('\uA54F'); break;
	   case 0x86: dst.put('\uA550'); break;
	   case 0x87: dst.put('\uA551'); break;
	   case 0x88: dst.put('\uA552'); break;
	   case 0x89: dst.put('\uA553'); break;
	   case 0x8a: dst.put('\uA554'); break;
	   case 0x8b: dst.put('\uA555'); break;
	   case 0x8c: dst.put('\uA556'); break;
	   case 0x8d: dst.put('\uA557'); break;
	   case 0x8e: dst.put('\uA558'); break;
	   case 0x8f: dst.put('\uA559'); break;
	   case 0x90: dst.put('\uA55A'); break;
	   case 0x91: dst.put('\uA55B'); break;
	   case 0x92: dst.put('\uA55C'); break;
	   case 0x93: dst.put('\uA55D'); break;
	   case 0x94: dst.put('\uA55E'); break;
	   case 0x95: dst.put('\uA55F'); break;
	   case 0x96: dst.put('\uA560'); break;
	   case 0x97: dst.put('\uA561'); break;
	   case 0x98: dst.put('\uA562'); break;
	   case 0x99: dst.put('\uFB34'); break;
	   case 0x9a: dst.put('\uA563'); break;
	   case 0x9b: dst.put('\uA564'); break;
	   case 0x9c: dst.put('\uA565'); break;
	   case 0x9d: dst.put('\uA566'); break;
	   case 0x9e: dst.put('\uA567'); break;
	   case 0x9f: dst.put('\uA568'); break;
	   case 0xa0: dst.put('\uA569'); break;
	   case 0xa1: dst.put('\uA56A'); break;
	   case 0xa2: dst.put('\uA56B'); break;
	   case 0xa3: dst.put('\uA56C'); break;
	   case 0xa4: dst.put('\uA56D'); break;
	   case 0xa5: dst.put('\uA56E'); break;
	   case 0xa6: dst.put('\uA56F'); break;
	   case 0xa7: dst.put('\uA570'); break;
	   case 0xa8: dst.put('\uA571'); break;
	   case 0xa9: dst.put('\uA572'); break;
	   case 0xaa: dst.put('\uA573'); break;
	   case 0xab: dst.put('\uFB4B'); break;
	   case 0xac: dst.put('\uA574'); break;
	   case 0xad: dst.put('\uA575'); break;
	   case 0xae: dst.put('\uFB35'); break;
	   case 0xaf: dst.put('\uA576'); break;
	   case 0xb0: dst.put('\uA577'); break;
	   case 0xb1: dst.put('\uA578'); break;
	   case 0xb2: dst.put('\uA579'); break;
	   case 0xb3: dst.put('\uA57A'); break;
	   case 0xb4: dst.put('\uA57B'); break;
	   case 0xb5: dst.put('\uA57C'); break;
	   case 0xb6: dst.put('\uA57D'); break;
	   case 0xb7: dst.put('\uA57E'); break;
	   case 0xb8: dst.put('\uA57F'); break;
	   case 0xb9: dst.put('\uA580'); break;
	   case 0xba: dst.put('\uA581'); break;
	   case 0xbb: dst.put('\uA582'); break;
	   case 0xbc: dst.put('\uA583'); break;
	   case 0xbd: dst.put('\uA584'); break;
	   case 0xbe: dst.put('\uA585'); break;
	   case 0xbf: dst.put('\uFB36'); break;
	   case 0xc0: dst.put('\uA586'); break;
	   case 0xc1: dst.put('\uA587'); break;
	   case 0xc2: dst.put('\uA588'); break;
	   case 0xc3: dst.put('\uA589'); break;
	   case 0xc4: dst.put('\uA58A'); break;
	   case 0xc5: dst.put('\uA58B'); break;
	   case 0xc6: dst.put('\uA58C'); break;
	   case 0xc7: dst.put('\uA58D'); break;
	   case 0xc8: dst.put('\uA58E'); break;
	   case 0xc9: dst.put('\uA58F'); break;
	   case 0xca: dst.put('\uA590'); break;
	   case 0xcb: dst.put('\uA591'); break;
	   case 0xcc: dst.put('\uA592'); break;
	   case 0xcd: dst.put('\uA593'); break;
	   case 0xce: dst.put('\uA594'); break;
	   case 0xcf: dst.put('\uA595'); break;
	   case 0xd0: dst.put('\uA596'); break;
	   case 0xd1: dst.put('\uA597'); break;
	   case 0xd2: dst.put('\uA598'); break;
	   case 0xd3: dst.put('\uA599'); break;
	   case 0xd4: dst.put('\uA59A'); break;
	   case 0xd5: dst.put('\uA59B'); break;
	   case 0xd6: dst.put('\uA59C'); break;
	   case 0xd7: dst.put('\uA59D'); break;
	   case 0xd8: dst.put('\uA59E'); break;
	   case 0xd9: dst.put('\uA59F'); break;
	   case 0xda: dst.put('\uA5A0'); break;
	   case 0xdb: dst.put('\uA5A1'); break;
	   case 0xdc: dst.put('\uA5A2'); break;
	   case 0xdd: dst.put('\uA5A3'); break;
	   case 0xde: dst.put('\uA5A4'); break;
	   case 0xdf: dst.put('\uA5A5'); break;
	   case 0xe0: dst.put('\uA5A6'); break;
	   case 0xe1: dst.put('\uA5A7'); break;
	   case 0xe2: dst.put('\uA5A8'); break;
	   case 0xe3: dst.put('\uA5A9'); break;
	   case 0xe4: dst.put('\uA5AA'); break;
	   case 0xe5: dst.put('\uA5AB'); break;
	   case 0xe6: dst.put('\uA5AC'); break;
	   case 0xe7: dst.put('\uA5AD'); break;
	   case 0xe8: dst.put('\uA5AE'); break;
	   case 0xe9: dst.put('\uFB38'); break;
	   case 0xea: dst.put('\uA5AF'); break;
	   case 0xeb: dst.put('\uA5B0'); break;
	   case 0xec: dst.put('\uA5B1'); break;
	   case 0xed: dst.put('\uA5B2'); break;
	   case 0xee: dst.put('\uA5B3'); break;
	   case 0xef: dst.put('\uA5B4'); break;
	   case 0xf0: dst.put('\uA5B5'); break;
	   case 0xf1: dst.put('\uA5B6'); break;
	   case 0xf2: dst.put('\uA5B7'); break;
	   case 0xf3: dst.put('\uA5B8'); break;
	   case 0xf4: dst.put('\uA5B9'); break;
	   case 0xf5: dst.put('\uA5BA'); break;
	   case 0xf6: dst.put('\uA5BB'); break;
	   case 0xf7: dst.put('\uA5BC'); break;
	   case 0xf8: dst.put('\uA5BD'); break;
	   case 0xf9: dst.put('\uA5BE'); break;
	   case 0xfa: dst.put('\uFB39'); break;
	   case 0xfb: dst.put('\uA5BF'); break;
	   case 0xfc: dst.put('\uA5C0'); break;
	   case 0xfd: dst.put('\uA5C1'); break;
	   case 0xfe: dst.put('\uA5C2'); break;
	   case 0xff: dst.put('\uA5C3'); break;
	      // Kept so that a value outside 0..255 still writes one replacement char and returns
	      // false instead of writing nothing.
	      default: dst.put('\ufffd');
	}
	// Each call handles one byte, so a run of text needs repeated calls; dst must have room for
	// one char, since put throws BufferOverflowException when dst is full, after the byte has
	// already been taken from src.
	return terminated;
    }

}
