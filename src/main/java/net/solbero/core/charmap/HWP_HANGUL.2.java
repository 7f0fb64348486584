package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Single-byte decoder for this charmap. The method below takes exactly one input byte per call and
 * writes at most one UTF-16 char per call; every byte value from 1 to 0xff writes exactly one
 * char.
 */
class HWP_HANGUL extends MBCSMap
{

  /*
   * Reads one byte and writes the character it maps to. Returns true when the
   * input is exhausted or the byte is zero.
   */
  private boolean DecodeSingleByte9(ByteBuffer inBuffer, CharBuffer outBuffer) throws IOException
  {
      // Stays false for every byte except zero, so the return value reports end of input or a zero
      // byte. It does not report an unmapped byte, because those still write a char.
      boolean isError = false;

      // On empty input a replacement char U+FFFD is written before returning true. A caller that
      // stops on true therefore still gets one char of output for the missing byte. The input
      // position does not move.
      if (!inBuffer.hasRemaining()) {
          outBuffer.put('\ufffd');
          return true;
      }

      // The mask turns the signed byte into 0..255, so byte 0xA0 (which Java reads as -96) matches
      // case 0x00a0 and not the default. Without the mask, every byte from 0x80 up would fall
      // through to U+FFFD.
      int val = inBuffer.get() & 0xff; /* One byte... */
      // The output buffer needs room for one char before the call. CharBuffer.put throws
      // BufferOverflowException when it is full, and the byte has already been consumed by then.
      switch (val)
      {
        // A zero byte is consumed but writes nothing. It is the only case that sets the error
        // flag, so the caller sees true and no output for that byte.
        case 0x0000: isError =  true;     break;
        // The two bytes 0x01 and 0x02 map to modifier letters U+02BF and U+02BE. They are the only
        // entries that fall outside the Greek blocks, the Yi block and the U+3000 filler.
        case 0x0001: {outBuffer.put('\u02bf');} break;
        case 0x0002: {outBuffer.put('\u02be');} break;
        // U+3000 (ideographic space) is used as the filler for byte values that have no character
        // of their own here. It fills 0x03..0x13, 0x1b, 0x1d, 0x32, 0x5f, 0x86..0x8f and
        // 0x98..0x9f. Any of these bytes decodes to a space rather than to U+FFFD.
        case 0x0003: {outBuffer.put('\u3000');} break;
        case 0x0004: {outBuffer.put('\u3000');} break;
        case 0x0005: {outBuffer.put('\u3000');} break;
        case 0x0006: {outBuffer.put('\u3000');} break;
        case 0x0007: {outBuffer.put('\u3000');} break;
        case 0x0008: {outBuffer.put('\u3000');} break;
        case 0x0009: {outBuffer.put('\u3000');} break;
        case 0x000a: {outBuffer.put('\u3000');} break;
        case 0x000b: {outBuffer.put('\u3000');} break;
        case 0x000c: {outBuffer.put('\u3000');} break;
        case 0x000d: {outBuffer.put('\u3000');} break;
        case 0x000e: {outBuffer.put('\u3000');} break;
        case 0x000f: {outBuffer.put('\u3000');} break;
        case 0x0010: {outBuffer.put('\u3000');} break;
        case 0x0011: {outBuffer.put('\u3000');} break;
        case 0x0012: {outBuffer.put('\u3000');} break;
        case 0x0013: {outBuffer.put('\u3000');} break;
        // From here up to 0x82 most entries follow a fixed offset of 0x370 from the byte value.
        // For example, 0x21 maps to U+0391 and 0x59 maps to U+03C9. The filler entries at 0x1b,
        // 0x1d, 0x32 and 0x5f sit exactly where the offset would land on U+038B, U+038D, U+03A2
        // and U+03CF.
        case 0x0014: {outBuffer.put('\u0384');} break;
        case 0x0015: {outBuffer.put('\u0385');} break;
        case 0x0016: {outBuffer.put('\u0386');} break;
        case 0x0017: {outBuffer.put('\u0387');} break;
        case 0x0018: {outBuffer.put('\u0388');} break;
        case 0x0019: {outBuffer.put('\u0389');} break;
        case 0x001a: {outBuffer.put('\u038a');} break;
        case 0x001b: {outBuffer.put('\u3000');} break;
        case 0x001c: {outBuffer.put('\u038c');} break;
        case 0x001d: {outBuffer.put('\u3000');} break;
        case 0x001e: {outBuffer.put('\u038e');} break;
        case 0x001f: {outBuffer.put('\u038f');} break;
        case 0x0020: {outBuffer.put('\u0390');} break;
        case 0x0021: {outBuffer.put('\u0391');} break;
        case 0x0022: {outBuffer.put('\u0392');} break;
        case 0x0023: {outBuffer.put('\u0393');} break;
        case 0x0024: {outBuffer.put('\u0394');} break;
        case 0x0025: {outBuffer.put('\u0395');} break;
        case 0x0026: {outBuffer.put('\u0396');} break;
        case 0x0027: {outBuffer.put('\u0397');} break;
        case 0x0028: {outBuffer.put('\u0398');} break;
        case 0x0029: {outBuffer.put('\u0399');} break;
        case 0x002a: {outBuffer.put('\u039a');} break;
        case 0x002b: {outBuffer.put('\u039b');} break;
        case 0x002c: {outBuffer.put('\u039c');} break;
        case 0x002d: {outBuffer.put('\u039d');} break;
        case 0x002e: {outBuffer.put('\u039e');} break;
        case 0x002f: {outBuffer.put('\u039f');} break;
        case 0x0030: {outBuffer.put('\u03a0');} break;
        case 0x0031: {outBuffer.put('\u03a1');} break;
        case 0x0032: {outBuffer.put('\u3000');} break;
        case 0x0033: {outBuffer.put('\u03a3');} break;
        case 0x0034: {outBuffer.put('\u03a4');} break;
        case 0x0035: {outBuffer.put('\u03a5');} break;
        case 0x0036: {outBuffer.put('\u03a6');} break;
        case 0x0037: {outBuffer.put('\u03a7');} break;
        case 0x0038: {outBuffer.put('\u03a8');} break;
        case 0x0039: {outBuffer.put('\u03a9');} break;
        case 0x003a: {outBuffer.put('\u03aa');} break;
        case 0x003b: {outBuffer.put('\u03ab');} break;
        case 0x003c: {outBuffer.put('\u03ac');} break;
        case 0x003d: {outBuffer.put('\u03ad');} break;
        case 0x003e: {outBuffer.put('\u03ae');} break;
        case 0x003f: {outBuffer.put('\u03af');} break;
        case 0x0040: {outBuffer.put('\u03b0');} break;
        case 0x0041: {outBuffer.put('\u03b1');} break;
        case 0x0042: {outBuffer.put('\u03b2');} break;
        case 0x0043: {outBuffer.put('\u03b3');} break;
        case 0x0044: {outBuffer.put('\u03b4');} break;
        case 0x0045: {outBuffer.put('\u03b5');} break;
        case 0x0046: {outBuffer.put('\u03b6');} break;
        case 0x0047: {outBuffer.put('\u03b7');} break;
        case 0x0048: {outBuffer.put('\u03b8');} break;
        case 0x0049: {outBuffer.put('\u03b9');} break;
        case 0x004a: {outBuffer.put('\u03ba');} break;
        case 0x004b: {outBuffer.put('\u03bb');} break;
        case 0x004c: {outBuffer.put('\u03bc');} break;
        case 0x004d: {outBuffer.put('\u03bd');} break;
        case 0x004e: {outBuffer.put('\u03be');} break;
        case 0x004f: {outBuffer.put('\u03bf');} break;
        case 0x0050: {outBuffer.put('\u03c0');} break;
        case 0x0051: {outBuffer.put('\u03c1');} break;
        case 0x0052: {outBuffer.put('\u03c2');} break;
        case 0x0053: {outBuffer.put('\u03c3');} break;
        case 0x0054: {outBuffer.put('\u03c4');} break;
        case 0x0055: {outBuffer.put('\u03c5');} break;
        case 0x0056: {outBuffer.put('\u03c6');} break;
        case 0x0057: {outBuffer.put('\u03c7');} break;
        case 0x0058: {outBuffer.put('\u03c8');} break;
        case 0x0059: {outBuffer.put('\u03c9');} break;
        case 0x005a: {outBuffer.put('\u03ca');} break;
        case 0x005b: {outBuffer.put('\u03cb');} break;
        case 0x005c: {outBuffer.put('\u03cc');} break;
        case 0x005d: {outBuffer.put('\u03cd');} break;
        case 0x005e: {outBuffer.put('\u03ce');} break;
        case 0x005f: {outBuffer.put('\u3000');} break;
        case 0x0060: {outBuffer.put('\u03d0');} break;
        case 0x0061: {outBuffer.put('\u03d1');} break;
        case 0x0062: {outBuffer.put('\u03d2');} break;
        case 0x0063: {outBuffer.put('\u03d3');} break;
        case 0x0064: {outBuffer.put('\u03d4');} break;
        case 0x0065: {outBuffer.put('\u03d5');} break;
        case 0x0066: {outBuffer.put('\u03d6');} break;
        // At this point the offset pattern stops. Bytes 0x67..0x69 map to U+037E, U+0374 and
        // U+0375 instead of U+03D7..U+03D9.
        case 0x0067: {outBuffer.put('\u037e');} break;
        case 0x0068: {outBuffer.put('\u0374');} break;
        case 0x0069: {outBuffer.put('\u0375');} break;
        case 0x006a: {outBuffer.put('\u03da');} break;
        // Several bytes in this range and in 0xf5..0xfc map into the U+A4xx block instead of
        // Greek. They take U+A420 through U+A427 in byte order: 0x6b, 0x6d, 0x6e, 0x6f, 0x71,
        // 0xf5, 0xf8 and 0xfc.
        case 0x006b: {outBuffer.put('\ua420');} break;
        case 0x006c: {outBuffer.put('\u03dc');} break;
        case 0x006d: {outBuffer.put('\ua421');} break;
        case 0x006e: {outBuffer.put('\ua422');} break;
        case 0x006f: {outBuffer.put('\ua423');} break;
        case 0x0070: {outBuffer.put('\u03e0');} break;
        case 0x0071: {outBuffer.put('\ua424');} break;
        case 0x0072: {outBuffer.put('\u03e2');} break;
        case 0x0073: {outBuffer.put('\u03e3');} break;
        case 0x0074: {outBuffer.put('\u03e4');} break;
        case 0x0075: {outBuffer.put('\u03e5');} break;
        case 0x0076: {outBuffer.put('\u03e6');} break;
        case 0x0077: {outBuffer.put('\u03e7');} break;
        case 0x0078: {outBuffer.put('\u03e8');} break;
        case 0x0079: {outBuffer.put('\u03e9');} break;
        case 0x007a: {outBuffer.put('\u03ea');} break;
        case 0x007b: {outBuffer.put('\u03eb');} break;
        case 0x007c: {outBuffer.put('\u03ec');} break;
        case 0x007d: {outBuffer.put('\u03ed');} break;
        case 0x007e: {outBuffer.put('\u03ee');} break;
        case 0x007f: {outBuffer.put('\u03ef');} break;
        case 0x0080: {outBuffer.put('\u03f0');} break;
        case 0x0081: {outBuffer.put('\u03f1');} break;
        case 0x0082: {outBuffer.put('\u03f2');} break;
        // Bytes 0x83 and 0x85 both map to U+0384, and 0x84 maps to U+0385. These repeat the chars
        // already produced by 0x14 and 0x15, so decoding is not one-to-one here. Encoding U+0384
        // back cannot tell which of the three bytes it came from.
        case 0x0083: {outBuffer.put('\u0384');} break;
        case 0x0084: {outBuffer.put('\u0385');} break;
        case 0x0085: {outBuffer.put('\u0384');} break;
        case 0x0086: {outBuffer.put('\u3000');} break;
        case 0x0087: {outBuffer.put('\u3000');} break;
        case 0x0088: {outBuffer.put('\u3000');} break;
        case 0x0089: {outBuffer.put('\u3000');} break;
        case 0x008a: {outBuffer.put('\u3000');} break;
        case 0x008b: {outBuffer.put('\u3000');} break;
        case 0x008c: {outBuffer.put('\u3000');} break;
        case 0x008d: {outBuffer.put('\u3000');} break;
        case 0x008e: {outBuffer.put('\u3000');} break;
        case 0x008f: {outBuffer.put('\u3000');} break;
        // From 0x90 onward the bytes map into the U+1Fxx block. The entries do not follow a single
        // offset, so each one is listed on its own.
        case 0x0090: {outBuffer.put('\u1fde');} break;
        case 0x0091: {outBuffer.put('\u1fce');} break;
        case 0x0092: {outBuffer.put('\u1fdd');} break;
        case 0x0093: {outBuffer.put('\u1fcd');} break;
        case 0x0094: {outBuffer.put('\u1fdf');} break;
        case 0x0095: {outBuffer.put('\u1fcf');} break;
        case 0x0096: {outBuffer.put('\u1fed');} break;
        case 0x0097: {outBuffer.put('\u1fee');} break;
        case 0x0098: {outBuffer.put('\u3000');} break;
        case 0x0099: {outBuffer.put('\u3000');} break;
        case 0x009a: {outBuffer.put('\u3000');} break;
        case 0x009b: {outBuffer.put('\u3000');} break;
        case 0x009c: {outBuffer.put('\u3000');} break;
        case 0x009d: {outBuffer.put('\u3000');} break;
        case 0x009e: {outBuffer.put('\u3000');} break;
        case 0x009f: {outBuffer.put('\u3000');} break;
        case 0x00a0: {outBuffer.put('\u1f01');} break;
        case 0x00a1: {outBuffer.put('\u1f09');} break;
        case 0x00a2: {outBuffer.put('\u1f00');} break;
        case 0x00a3: {outBuffer.put('\u1f08');} break;
        case 0x00a4: {outBuffer.put('\u1f70');} break;
        case 0x00a5: {outBuffer.put('\u1f71');} break;
        case 0x00a6: {outBuffer.put('\u1f05');} break;
        case 0x00a7: {outBuffer.put('\u1f0d');} break;
        case 0x00a8: {outBuffer.put('\u1f04');} break;
        case 0x00a9: {outBuffer.put('\u1f0c');} break;
        case 0x00aa: {outBuffer.put('\u1f03');} break;
        case 0x00ab: {outBuffer.put('\u1f0b');} break;
        case 0x00ac: {outBuffer.put('\u1f02');} break;
        case 0x00ad: {outBuffer.put('\u1f0a');} break;
        case 0x00ae: {outBuffer.put('\u1f07');} break;
        case 0x00af: {outBuffer.put('\u1f0f');} break;
        case 0x00b0: {outBuffer.put('\u1f06');} break;
        case 0x00b1: {outBuffer.put('\u1f0e');} break;
        case 0x00b2: {outBuffer.put('\u1f11');} break;
        case 0x00b3: {outBuffer.put('\u1f19');} break;
        case 0x00b4: {outBuffer.put('\u1f10');} break;
        case 0x00b5: {outBuffer.put('\u1f18');} break;
        case 0x00b6: {outBuffer.put('\u1f72');} break;
        case 0x00b7: {outBuffer.put('\u1f15');} break;
        case 0x00b8: {outBuffer.put('\u1f1d');} break;
        case 0x00b9: {outBuffer.put('\u1f14');} break;
        case 0x00ba: {outBuffer.put('\u1f1c');} break;
        case 0x00bb: {outBuffer.put('\u1f13');} break;
        case 0x00bc: {outBuffer.put('\u1f1b');} break;
        case 0x00bd: {outBuffer.put('\u1f12');} break;
        case 0x00be: {outBuffer.put('\u1f1a');} break;
        case 0x00bf: {outBuffer.put('\u1f21');} break;
        case 0x00c0: {outBuffer.put('\u1f29');} break;
        case 0x00c1: {outBuffer.put('\u1f20');} break;
        case 0x00c2: {outBuffer.put('\u1f28');} break;
        case 0x00c3: {outBuffer.put('\u1f74');} break;
        case 0x00c4: {outBuffer.put('\u1f75');} break;
        case 0x00c5: {outBuffer.put('\u1f25');} break;
        case 0x00c6: {outBuffer.put('\u1f2d');} break;
        case 0x00c7: {outBuffer.put('\u1f24');} break;
        case 0x00c8: {outBuffer.put('\u1f2c');} break;
        case 0x00c9: {outBuffer.put('\u1f23');} break;
        case 0x00ca: {outBuffer.put('\u1f2b');} break;
        case 0x00cb: {outBuffer.put('\u1f22');} break;
        case 0x00cc: {outBuffer.put('\u1f2a');} break;
        case 0x00cd: {outBuffer.put('\u1f27');} break;
        case 0x00ce: {outBuffer.put('\u1f2f');} break;
        case 0x00cf: {outBuffer.put('\u1f26');} break;
        case 0x00d0: {outBuffer.put('\u1f2e');} break;
        case 0x00d1: {outBuffer.put('\u1f31');} break;
        case 0x00d2: {outBuffer.put('\u1f39');} break;
        case 0x00d3: {outBuffer.put('\u1f30');} break;
        case 0x00d4: {outBuffer.put('\u1f38');} break;
        case 0x00d5: {outBuffer.put('\u1f76');} break;
        case 0x00d6: {outBuffer.put('\u1f77');} break;
        case 0x00d7: {outBuffer.put('\u1f35');} break;
        case 0x00d8: {outBuffer.put('\u1f3d');} break;
        case 0x00d9: {outBuffer.put('\u1f34');} break;
        case 0x00da: {outBuffer.put('\u1f3c');} break;
        case 0x00db: {outBuffer.put('\u1f33');} break;
        case 0x00dc: {outBuffer.put('\u1f3b');} break;
        case 0x00dd: {outBuffer.put('\u1f32');} break;
        case 0x00de: {outBuffer.put('\u1f3a');} break;
        case 0x00df: {outBuffer.put('\u1f37');} break;
        case 0x00e0: {outBuffer.put('\u1f3f');} break;
        case 0x00e1: {outBuffer.put('\u1f36');} break;
        case 0x00e2: {outBuffer.put('\u1f3e');} break;
        case 0x00e3: {outBuffer.put('\u1fd2');} break;
        case 0x00e4: {outBuffer.put('\u1fd3');} break;
        case 0x00e5: {outBuffer.put('\u1f41');} break;
        case 0x00e6: {outBuffer.put('\u1f49');} break;
        case 0x00e7: {outBuffer.put('\u1f40');} break;
        case 0x00e8: {outBuffer.put('\u1f48');} break;
        case 0x00e9: {outBuffer.put('\u1f78');} break;
        case 0x00ea: {outBuffer.put('\u1f45');} break;
        case 0x00eb: {outBuffer.put('\u1f4d');} break;
        case 0x00ec: {outBuffer.put('\u1f44');} break;
        case 0x00ed: {outBuffer.put('\u1f4c');} break;
        case 0x00ee: {outBuffer.put('\u1f43');} break;
        case 0x00ef: {outBuffer.put('\u1f4b');} break;
        case 0x00f0: {outBuffer.put('\u1f42');} break;
        case 0x00f1: {outBuffer.put('\u1f4a');} break;
        case 0x00f2: {outBuffer.put('\u1f51');} break;
        case 0x00f3: {outBuffer.put('\u1f59');} break;
        case 0x00f4: {outBuffer.put('\u1f50');} break;
        case 0x00f5: {outBuffer.put('\ua425');} break;
        case 0x00f6: {outBuffer.put('\u1f7a');} break;
        case 0x00f7: {outBuffer.put('\u1f7b');} break;
        case 0x00f8: {outBuffer.put('\ua426');} break;
        case 0x00f9: {outBuffer.put('\u1f55');} break;
        case 0x00fa: {outBuffer.put('\u1f5d');} break;
        case 0x00fb: {outBuffer.put('\u1f54');} break;
        case 0x00fc: {outBuffer.put('\ua427');} break;
        case 0x00fd: {outBuffer.put('\u1f53');} break;
        case 0x00fe: {outBuffer.put('\u1f5b');} break;
        case 0x00ff: {outBuffer.put('\u1f52');} break;
        // This branch is never reached, because the mask limits the switch value to 0..255 and all
        // 256 values have a case. It still writes U+FFFD and keeps the flag false, so a value
        // outside the table would be replaced rather than stop decoding.
        default: {outBuffer.put('\ufffd');} break;
      }
      // A true result means either the input was empty (U+FFFD was written) or the byte was zero
      // (nothing was written). The two cases can only be told apart by checking the output
      // position.
      return (isError);
  }

}
