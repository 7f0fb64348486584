package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * This single-byte table assigns a fixed character to each byte value. It decodes one byte per
 * call and has no state between calls, so the same input always gives the same output regardless
 * of what was decoded before.
 */
class HWP_HANGUL extends MBCSMap {

	/*
	 * Maps one input byte to one output character. Returns true when the
	 * input is exhausted or the byte is zero.
	 */
	private boolean decodeByte(ByteBuffer in, CharBuffer out) throws IOException {
		// This flag changes only in the zero-byte case. Every other branch leaves it false, so
		// non-zero bytes never end decoding from within the switch.
		boolean done = false;
		// An exhausted input is not silent. Unlike a zero byte, it still writes one U+FFFD to the
		// output before reporting completion. A caller that loops until this method returns true
		// therefore gets one trailing replacement character when the input runs out without a zero
		// terminator. It gets none when the input ends with a zero byte.
		if (!in.hasRemaining()) {
			// CharBuffer.put throws BufferOverflowException when the output has no room left. The
			// caller must leave space for at least one character before each call, and that
			// includes the call that finds the input empty.
			out.put('\ufffd');
			return true;
		}

		// Masking with 0xff turns the signed Java byte into 0 to 255 before the switch. Without
		// it, bytes 0x80 to 0xff would arrive as negative values, match none of the upper cases
		// and fall to the default. The cast to short keeps that range unchanged. This call also
		// consumes the byte, so the input position advances by exactly one on every path past the
		// empty-input check.
		switch ((short) (in.get() & 0xff)) {
		// A zero byte acts as a terminator. It consumes one input byte, writes nothing, and makes
		// the method return true. The caller can tell this case from exhaustion only by checking
		// whether the output gained a character.
		case 0x000: {
			done = true;
			break;
		}
		// Every case from 0x01 to 0xff writes exactly one char, so one input byte always yields
		// one output unit. The output position advances in step with the input. All mapped values
		// fit in a single UTF-16 unit, so no surrogate pairs are produced. Changing an entry into
		// a two-char sequence would break that one-to-one count.
		case 0x001: {
			out.put('\u8a41');
			break;
		}
		case 0x002: {
			out.put('\u8dcd');
			break;
		}
		case 0x003: {
			out.put('\u8ef1');
			break;
		}
		case 0x004: {
			out.put('\u8ef2');
			break;
		}
		case 0x005: {
			out.put('\u90dc');
			break;
		}
		case 0x006: {
			out.put('\u9164');
			break;
		}
		case 0x007: {
			out.put('\u9232');
			break;
		}
		case 0x008: {
			out.put('\u9237');
			break;
		}
		case 0x009: {
			out.put('\u92ac');
			break;
		}
		case 0x00a: {
			out.put('\u92ef');
			break;
		}
		case 0x00b: {
			out.put('\u9760');
			break;
		}
		case 0x00c: {
			out.put('\u993b');
			break;
		}
		case 0x00d: {
			out.put('\u9ab7');
			break;
		}
		case 0x00e: {
			out.put('\u4bfb');
			break;
		}
		case 0x00f: {
			out.put('\u9b95');
			break;
		}
		case 0x010: {
			out.put('\u9bdd');
			break;
		}
		case 0x011: {
			out.put('\u9d23');
			break;
		}
		case 0x012: {
			out.put('\u9dce');
			break;
		}
		case 0x013: {
			out.put('\u9f14');
			break;
		}
		case 0x014: {
			out.put('\u9f1b');
			break;
		}
		case 0x015: {
			out.put('\u5503');
			break;
		}
		case 0x016: {
			out.put('\u561d');
			break;
		}
		case 0x017: {
			out.put('\u56b3');
			break;
		}
		case 0x018: {
			out.put('\u69f2');
			break;
		}
		case 0x019: {
			out.put('\ua717');
			break;
		}
		case 0x01a: {
			out.put('\u6d40');
			break;
		}
		case 0x01b: {
			out.put('\u6ff2');
			break;
		}
		case 0x01c: {
			out.put('\u7014');
			break;
		}
		case 0x01d: {
			out.put('\u702b');
			break;
		}
		case 0x01e: {
			out.put('\u7105');
			break;
		}
		case 0x01f: {
			out.put('\u7100');
			break;
		}
		case 0x020: {
			out.put('\u727f');
			break;
		}
		case 0x021: {
			out.put('\u7474');
			break;
		}
		case 0x022: {
			out.put('\u785e');
			break;
		}
		case 0x023: {
			out.put('\ua718');
			break;
		}
		case 0x024: {
			out.put('\u7cac');
			break;
		}
		case 0x025: {
			out.put('\u7e20');
			break;
		}
		case 0x026: {
			out.put('\u851b');
			break;
		}
		case 0x027: {
			out.put('\u86d0');
			break;
		}
		case 0x028: {
			out.put('\u879c');
			break;
		}
		case 0x029: {
			out.put('\u89f3');
			break;
		}
		case 0x02a: {
			out.put('\u8f42');
			break;
		}
		case 0x02b: {
			out.put('\u9af7');
			break;
		}
		case 0x02c: {
			out.put('\ua719');
			break;
		}
		case 0x02d: {
			out.put('\u4e28');
			break;
		}
		case 0x02e: {
			out.put('\u5803');
			break;
		}
		case 0x02f: {
			out.put('\u5812');
			break;
		}
		case 0x030: {
			out.put('\u58fc');
			break;
		}
		case 0x031: {
			out.put('\u5d10');
			break;
		}
		case 0x032: {
			out.put('\u6083');
			break;
		}
		case 0x033: {
			out.put('\u60c3');
			break;
		}
		case 0x034: {
			out.put('\u6346');
			break;
		}
		case 0x035: {
			out.put('\u665c');
			break;
		}
		case 0x036: {
			out.put('\ua71a');
			break;
		}
		case 0x037: {
			out.put('\u68de');
			break;
		}
		case 0x038: {
			out.put('\u6d83');
			break;
		}
		case 0x039: {
			out.put('\u7111');
			break;
		}
		case 0x03a: {
			out.put('\u71b4');
			break;
		}
		case 0x03b: {
			out.put('\u7311');
			break;
		}
		case 0x03c: {
			out.put('\ua71b');
			break;
		}
		case 0x03d: {
			out.put('\u74ad');
			break;
		}
		case 0x03e: {
			out.put('\u774f');
			break;
		}
		case 0x03f: {
			out.put('\u7754');
			break;
		}
		case 0x040: {
			out.put('\u7871');
			break;
		}
		case 0x041: {
			out.put('\ua71c');
			break;
		}
		case 0x042: {
			out.put('\u7a07');
			break;
		}
		case 0x043: {
			out.put('\u7d91');
			break;
		}
		case 0x044: {
			out.put('\u7dc4');
			break;
		}
		case 0x045: {
			out.put('\ua71d');
			break;
		}
		case 0x046: {
			out.put('\u81d7');
			break;
		}
		case 0x047: {
			out.put('\u83ce');
			break;
		}
		case 0x048: {
			out.put('\u8509');
			break;
		}
		case 0x049: {
			out.put('\u88cd');
			break;
		}
		case 0x04a: {
			out.put('\u88e9');
			break;
		}
		case 0x04b: {
			out.put('\u890c');
			break;
		}
		case 0x04c: {
			out.put('\u8f25');
			break;
		}
		case 0x04d: {
			out.put('\u918c');
			break;
		}
		case 0x04e: {
			out.put('\u9315');
			break;
		}
		case 0x04f: {
			out.put('\u95ab');
			break;
		}
		case 0x050: {
			out.put('\u9a09');
			break;
		}
		case 0x051: {
			out.put('\u9ae1');
			break;
		}
		case 0x052: {
			out.put('\u9b8c');
			break;
		}
		case 0x053: {
			out.put('\u9bc0');
			break;
		}
		case 0x054: {
			out.put('\u9d7e');
			break;
		}
		case 0x055: {
			out.put('\u9da4');
			break;
		}
		case 0x056: {
			out.put('\u9f6b');
			break;
		}
		case 0x057: {
			out.put('\u3414');
			break;
		}
		case 0x058: {
			out.put('\u3423');
			break;
		}
		case 0x059: {
			out.put('\u50a6');
			break;
		}
		case 0x05a: {
			out.put('\u5723');
			break;
		}
		case 0x05b: {
			out.put('\u5c33');
			break;
		}
		case 0x05c: {
			out.put('\u6132');
			break;
		}
		case 0x05d: {
			out.put('\u6287');
			break;
		}
		case 0x05e: {
			out.put('\u6430');
			break;
		}
		case 0x05f: {
			out.put('\u675a');
			break;
		}
		case 0x060: {
			out.put('\u69be');
			break;
		}
		case 0x061: {
			out.put('\u77fb');
			break;
		}
		case 0x062: {
			out.put('\u7e0e');
			break;
		}
		case 0x063: {
			out.put('\u84c7');
			break;
		}
		case 0x064: {
			out.put('\u985d');
			break;
		}
		case 0x065: {
			out.put('\u9936');
			break;
		}
		case 0x066: {
			out.put('\u9dbb');
			break;
		}
		case 0x067: {
			out.put('\u4be9');
			break;
		}
		case 0x068: {
			out.put('\u359c');
			break;
		}
		case 0x069: {
			out.put('\u848a');
			break;
		}
		case 0x06a: {
			out.put('\u5ee4');
			break;
		}
		case 0x06b: {
			out.put('\ua71e');
			break;
		}
		case 0x06c: {
			out.put('\u5025');
			break;
		}
		case 0x06d: {
			out.put('\u5868');
			break;
		}
		case 0x06e: {
			out.put('\u5d06');
			break;
		}
		case 0x06f: {
			out.put('\u382b');
			break;
		}
		case 0x070: {
			out.put('\u5e4a');
			break;
		}
		case 0x071: {
			out.put('\u5efe');
			break;
		}
		case 0x072: {
			out.put('\u60be');
			break;
		}
		case 0x073: {
			out.put('\u6129');
			break;
		}
		case 0x074: {
			out.put('\u62f2');
			break;
		}
		case 0x075: {
			out.put('\u684f');
			break;
		}
		case 0x076: {
			out.put('\u6831');
			break;
		}
		case 0x077: {
			out.put('\u3b5f');
			break;
		}
		case 0x078: {
			out.put('\u69d3');
			break;
		}
		case 0x079: {
			out.put('\u6db3');
			break;
		}
		case 0x07a: {
			out.put('\u6ed8');
			break;
		}
		case 0x07b: {
			out.put('\u7068');
			break;
		}
		case 0x07c: {
			out.put('\u3eac');
			break;
		}
		case 0x07d: {
			out.put('\u7598');
			break;
		}
		case 0x07e: {
			out.put('\u40ac');
			break;
		}
		case 0x07f: {
			out.put('\u787f');
			break;
		}
		case 0x080: {
			out.put('\ua71f');
			break;
		}
		case 0x081: {
			out.put('\u7b3b');
			break;
		}
		case 0x082: {
			out.put('\u7b47');
			break;
		}
		case 0x083: {
			out.put('\u7b9c');
			break;
		}
		case 0x084: {
			out.put('\u7be2');
			break;
		}
		case 0x085: {
			out.put('\u7fbe');
			break;
		}
		case 0x086: {
			out.put('\u823c');
			break;
		}
		case 0x087: {
			out.put('\ua720');
			break;
		}
		case 0x088: {
			out.put('\u4508');
			break;
		}
		case 0x089: {
			out.put('\u86ec');
			break;
		}
		case 0x08a: {
			out.put('\u86e9');
			break;
		}
		case 0x08b: {
			out.put('\u8d1b');
			break;
		}
		case 0x08c: {
			out.put('\u8deb');
			break;
		}
		case 0x08d: {
			out.put('\u8f01');
			break;
		}
		case 0x08e: {
			out.put('\u909b');
			break;
		}
		case 0x08f: {
			out.put('\u928e');
			break;
		}
		case 0x090: {
			out.put('\u979a');
			break;
		}
		case 0x091: {
			out.put('\u4c4b');
			break;
		}
		case 0x092: {
			out.put('\u9f94');
			break;
		}
		case 0x093: {
			out.put('\ua721');
			break;
		}
		case 0x094: {
			out.put('\u4f89');
			break;
		}
		case 0x095: {
			out.put('\u526e');
			break;
		}
		case 0x096: {
			out.put('\u54b5');
			break;
		}
		case 0x097: {
			out.put('\u576c');
			break;
		}
		case 0x098: {
			out.put('\u57ae');
			break;
		}
		case 0x099: {
			out.put('\u5801');
			break;
		}
		case 0x09a: {
			out.put('\u581d');
			break;
		}
		case 0x09b: {
			out.put('\u5925');
			break;
		}
		case 0x09c: {
			out.put('\u5938');
			break;
		}
		case 0x09d: {
			out.put('\u59f1');
			break;
		}
		case 0x09e: {
			out.put('\u5d59');
			break;
		}
		case 0x09f: {
			out.put('\u60c8');
			break;
		}
		case 0x0a0: {
			out.put('\u39d3');
			break;
		}
		case 0x0a1: {
			out.put('\u64be');
			break;
		}
		case 0x0a2: {
			out.put('\u6564');
			break;
		}
		case 0x0a3: {
			out.put('\u6647');
			break;
		}
		case 0x0a4: {
			out.put('\u68f5');
			break;
		}
		case 0x0a5: {
			out.put('\u6a9b');
			break;
		}
		case 0x0a6: {
			out.put('\u6dc9');
			break;
		}
		case 0x0a7: {
			out.put('\u6fc4');
			break;
		}
		case 0x0a8: {
			out.put('\u7290');
			break;
		}
		case 0x0a9: {
			out.put('\u7313');
			break;
		}
		case 0x0aa: {
			out.put('\ua722');
			break;
		}
		case 0x0ab: {
			out.put('\u7611');
			break;
		}
		case 0x0ac: {
			out.put('\u7a1e');
			break;
		}
		case 0x0ad: {
			out.put('\u7aa0');
			break;
		}
		case 0x0ae: {
			out.put('\u7c3b');
			break;
		}
		case 0x0af: {
			out.put('\u7cbf');
			break;
		}
		case 0x0b0: {
			out.put('\u80ef');
			break;
		}
		case 0x0b1: {
			out.put('\u81bc');
			break;
		}
		case 0x0b2: {
			out.put('\u823f');
			break;
		}
		case 0x0b3: {
			out.put('\u8342');
			break;
		}
		case 0x0b4: {
			out.put('\u842a');
			break;
		}
		case 0x0b5: {
			out.put('\u8596');
			break;
		}
		case 0x0b6: {
			out.put('\u873e');
			break;
		}
		case 0x0b7: {
			out.put('\u874c');
			break;
		}
		case 0x0b8: {
			out.put('\u88f9');
			break;
		}
		case 0x0b9: {
			out.put('\u8e1d');
			break;
		}
		case 0x0ba: {
			out.put('\u8f20');
			break;
		}
		case 0x0bb: {
			out.put('\u9299');
			break;
		}
		case 0x0bc: {
			out.put('\u9301');
			break;
		}
		case 0x0bd: {
			out.put('\u9439');
			break;
		}
		case 0x0be: {
			out.put('\u991c');
			break;
		}
		case 0x0bf: {
			out.put('\ua723');
			break;
		}
		case 0x0c0: {
			out.put('\u9a0d');
			break;
		}
		case 0x0c1: {
			out.put('\u9abb');
			break;
		}
		case 0x0c2: {
			out.put('\u9ac1');
			break;
		}
		case 0x0c3: {
			out.put('\u588e');
			break;
		}
		case 0x0c4: {
			out.put('\u5d1e');
			break;
		}
		case 0x0c5: {
			out.put('\u3c0c');
			break;
		}
		case 0x0c6: {
			out.put('\u6b14');
			break;
		}
		case 0x0c7: {
			out.put('\u6f37');
			break;
		}
		case 0x0c8: {
			out.put('\u7016');
			break;
		}
		case 0x0c9: {
			out.put('\u7668');
			break;
		}
		case 0x0ca: {
			out.put('\u7c57');
			break;
		}
		case 0x0cb: {
			out.put('\u8ea9');
			break;
		}
		case 0x0cc: {
			out.put('\u9481');
			break;
		}
		case 0x0cd: {
			out.put('\u970d');
			break;
		}
		case 0x0ce: {
			out.put('\u97b9');
			break;
		}
		case 0x0cf: {
			out.put('\u4e31');
			break;
		}
		case 0x0d0: {
			out.put('\u500c');
			break;
		}
		case 0x0d1: {
			out.put('\u535d');
			break;
		}
		case 0x0d2: {
			out.put('\u60ba');
			break;
		}
		case 0x0d3: {
			out.put('\u60b9');
			break;
		}
		case 0x0d4: {
			out.put('\u645c');
			break;
		}
		case 0x0d5: {
			out.put('\u6a0c');
			break;
		}
		case 0x0d6: {
			out.put('\u6bcc');
			break;
		}
		case 0x0d7: {
			out.put('\u6dab');
			break;
		}
		case 0x0d8: {
			out.put('\u70ea');
			break;
		}
		case 0x0d9: {
			out.put('\u721f');
			break;
		}
		case 0x0da: {
			out.put('\u75ef');
			break;
		}
		case 0x0db: {
			out.put('\u761d');
			break;
		}
		case 0x0dc: {
			out.put('\u76e5');
			break;
		}
		case 0x0dd: {
			out.put('\u77d4');
			break;
		}
		case 0x0de: {
			out.put('\u7936');
			break;
		}
		case 0x0df: {
			out.put('\u797c');
			break;
		}
		case 0x0e0: {
			out.put('\u7abe');
			break;
		}
		case 0x0e1: {
			out.put('\u7b66');
			break;
		}
		case 0x0e2: {
			out.put('\u7db0');
			break;
		}
		case 0x0e3: {
			out.put('\u7f46');
			break;
		}
		case 0x0e4: {
			out.put('\u43d3');
			break;
		}
		case 0x0e5: {
			out.put('\u8218');
			break;
		}
		case 0x0e6: {
			out.put('\u8484');
			break;
		}
		case 0x0e7: {
			out.put('\u4540');
			break;
		}
		case 0x0e8: {
			out.put('\u8cd7');
			break;
		}
		case 0x0e9: {
			out.put('\u8f28');
			break;
		}
		case 0x0ea: {
			out.put('\u9327');
			break;
		}
		case 0x0eb: {
			out.put('\u9467');
			break;
		}
		case 0x0ec: {
			out.put('\u9475');
			break;
		}
		case 0x0ed: {
			out.put('\u96da');
			break;
		}
		case 0x0ee: {
			out.put('\u9ad6');
			break;
		}
		case 0x0ef: {
			out.put('\u4c98');
			break;
		}
		case 0x0f0: {
			out.put('\u9c79');
			break;
		}
		case 0x0f1: {
			out.put('\u9e1b');
			break;
		}
		case 0x0f2: {
			out.put('\u4f78');
			break;
		}
		case 0x0f3: {
			out.put('\u5280');
			break;
		}
		case 0x0f4: {
			out.put('\u61d6');
			break;
		}
		case 0x0f5: {
			out.put('\u681d');
			break;
		}
		case 0x0f6: {
			out.put('\u7b48');
			break;
		}
		case 0x0f7: {
			out.put('\u8052');
			break;
		}
		case 0x0f8: {
			out.put('\u44b7');
			break;
		}
		case 0x0f9: {
			out.put('\u8440');
			break;
		}
		case 0x0fa: {
			out.put('\u98b3');
			break;
		}
		case 0x0fb: {
			out.put('\u4bcf');
			break;
		}
		case 0x0fc: {
			out.put('\u9afa');
			break;
		}
		case 0x0fd: {
			out.put('\u9b20');
			break;
		}
		case 0x0fe: {
			out.put('\u9d30');
			break;
		}
		case 0x0ff: {
			out.put('\u4fc7');
			break;
		}
		// After the 0xff mask every value from 0x00 to 0xff has its own case, so this branch is
		// never reached. It writes the same replacement character that the empty-input path uses.
		default: {
			out.put('\ufffd');
			break;
		}
		}
		// A false result does not mean more input remains. The next call may find the input empty
		// and return true then.
		return done;
	}

}
