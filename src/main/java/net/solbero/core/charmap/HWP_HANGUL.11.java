package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Single-byte code table for HWP Hangul text. decodeChar3 maps every byte value 0x00-0xff, so each
 * call consumes exactly one input byte unless the input is already empty.
 */
class HWP_HANGUL extends MBCSMap 
{
   // Reads one byte and writes its mapped character. Returns true when the
   // byte is zero or the buffer is already exhausted.
   private boolean decodeChar3 (ByteBuffer bb, CharBuffer cb) throws IOException {
      // Only the 0x00 case sets this, so the method returns true for a zero byte or empty input
      // and false for every other byte.
      boolean end = false;
      // The empty-input check must come before bb.get(), which would otherwise throw
      // BufferUnderflowException. A U+FFFD is written even though no byte was read.
      if (!bb.hasRemaining()) {
         cb.put ('\ufffd');
         return true;
      }
      // The byte is masked with 0xff so values 0x80-0xff become 128-255 rather than negative ints.
      // Without the mask, those bytes would never match their case labels and would fall to
      // default.
      switch(bb.get() & 0xff) {
      // A zero byte writes nothing to cb. It only signals the end, so the caller sees a true
      // return with no character added for this byte.
      case 0x00: // terminator
         end = true;
         break;
      // Most entries follow the rule U+2200 plus the byte value, for example 0x41 gives U+2241.
      // The cases listed separately break that rule, so check each one before replacing the table
      // with arithmetic.
      case 0x01:
         cb.put('\u2201');
         break;
      case 0x02:
         cb.put('\u2202');
         break;
      case 0x03:
         cb.put('\u2203');
         break;
      case 0x04:
         cb.put('\u2204');
         break;
      case 0x05:
         cb.put('\u2205');
         break;
      case 0x06:
         cb.put('\u2206');
         break;
      case 0x07:
         cb.put('\u2207');
         break;
      case 0x08:
         cb.put('\u2208');
         break;
      case 0x09:
         cb.put('\u2209');
         break;
      // 0x0a maps to U+A03E instead of U+220A. A generated formula would get this byte wrong.
      case 0x0a:
         cb.put('\ua03e');
         break;
      case 0x0b:
         cb.put('\u220b');
         break;
      case 0x0c:
         cb.put('\u220c');
         break;
      // 0x0d maps to U+A03F instead of U+220D. Like 0x0a, it is taken out of the U+2200 run.
      case 0x0d:
         cb.put('\ua03f');
         break;
      case 0x0e:
         cb.put('\u220e');
         break;
      case 0x0f:
         cb.put('\u220f');
         break;
      case 0x10:
         cb.put('\u2210');
         break;
      case 0x11:
         cb.put('\u2211');
         break;
      case 0x12:
         cb.put('\u2212');
         break;
      case 0x13:
         cb.put('\u2213');
         break;
      case 0x14:
         cb.put('\u2214');
         break;
      case 0x15:
         cb.put('\u2215');
         break;
      case 0x16:
         cb.put('\u2216');
         break;
      case 0x17:
         cb.put('\u2217');
         break;
      case 0x18:
         cb.put('\u2218');
         break;
      case 0x19:
         cb.put('\u2219');
         break;
      case 0x1a:
         cb.put('\u221a');
         break;
      case 0x1b:
         cb.put('\u221b');
         break;
      case 0x1c:
         cb.put('\u221c');
         break;
      case 0x1d:
         cb.put('\u221d');
         break;
      case 0x1e:
         cb.put('\u221e');
         break;
      case 0x1f:
         cb.put('\u221f');
         break;
      case 0x20:
         cb.put('\u2220');
         break;
      case 0x21:
         cb.put('\u2221');
         break;
      case 0x22:
         cb.put('\u2222');
         break;
      case 0x23:
         cb.put('\u2223');
         break;
      case 0x24:
         cb.put('\u2224');
         break;
      case 0x25:
         cb.put('\u2225');
         break;
      case 0x26:
         cb.put('\u2226');
         break;
      case 0x27:
         cb.put('\u2227');
         break;
      case 0x28:
         cb.put('\u2228');
         break;
      case 0x29:
         cb.put('\u2229');
         break;
      case 0x2a:
         cb.put('\u222a');
         break;
      case 0x2b:
         cb.put('\u222b');
         break;
      case 0x2c:
         cb.put('\u222c');
         break;
      case 0x2d:
         cb.put('\u222d');
         break;
      case 0x2e:
         cb.put('\u222e');
         break;
      case 0x2f:
         cb.put('\u222f');
         break;
      case 0x30:
         cb.put('\u2230');
         break;
      case 0x31:
         cb.put('\u2231');
         break;
      case 0x32:
         cb.put('\u2232');
         break;
      case 0x33:
         cb.put('\u2233');
         break;
      case 0x34:
         cb.put('\u2234');
         break;
      case 0x35:
         cb.put('\u2235');
         break;
      case 0x36:
         cb.put('\u2236');
         break;
      case 0x37:
         cb.put('\u2237');
         break;
      case 0x38:
         cb.put('\u2238');
         break;
      case 0x39:
         cb.put('\u2239');
         break;
      case 0x3a:
         cb.put('\u223a');
         break;
      case 0x3b:
         cb.put('\u223b');
         break;
      case 0x3c:
         cb.put('\u223c');
         break;
      // 0x3d maps to U+A040 instead of U+223D.
      case 0x3d:
         cb.put('\ua040');
         break;
      case 0x3e:
         cb.put('\u223e');
         break;
      case 0x3f:
         cb.put('\u223f');
         break;
      case 0x40:
         cb.put('\u2240');
         break;
      case 0x41:
         cb.put('\u2241');
         break;
      case 0x42:
         cb.put('\u2242');
         break;
      case 0x43:
         cb.put('\u2243');
         break;
      case 0x44:
         cb.put('\u2244');
         break;
      case 0x45:
         cb.put('\u2245');
         break;
      case 0x46:
         cb.put('\u2246');
         break;
      case 0x47:
         cb.put('\u2247');
         break;
      case 0x48:
         cb.put('\u2248');
         break;
      case 0x49:
         cb.put('\u2249');
         break;
      case 0x4a:
         cb.put('\u224a');
         break;
      case 0x4b:
         cb.put('\u224b');
         break;
      case 0x4c:
         cb.put('\u224c');
         break;
      case 0x4d:
         cb.put('\u224d');
         break;
      case 0x4e:
         cb.put('\u224e');
         break;
      case 0x4f:
         cb.put('\u224f');
         break;
      case 0x50:
         cb.put('\u2250');
         break;
      case 0x51:
         cb.put('\u2251');
         break;
      case 0x52:
         cb.put('\u2252');
         break;
      case 0x53:
         cb.put('\u2253');
         break;
      case 0x54:
         cb.put('\u2254');
         break;
      case 0x55:
         cb.put('\u2255');
         break;
      case 0x56:
         cb.put('\u2256');
         break;
      case 0x57:
         cb.put('\u2257');
         break;
      case 0x58:
         cb.put('\u2258');
         break;
      case 0x59:
         cb.put('\u2259');
         break;
      case 0x5a:
         cb.put('\u225a');
         break;
      // 0x5b maps to U+A041 instead of U+225B.
      case 0x5b:
         cb.put('\ua041');
         break;
      case 0x5c:
         cb.put('\u225c');
         break;
      case 0x5d:
         cb.put('\u225d');
         break;
      case 0x5e:
         cb.put('\u225e');
         break;
      case 0x5f:
         cb.put('\u225f');
         break;
      case 0x60:
         cb.put('\u2260');
         break;
      case 0x61:
         cb.put('\u2261');
         break;
      case 0x62:
         cb.put('\u2262');
         break;
      case 0x63:
         cb.put('\u2263');
         break;
      case 0x64:
         cb.put('\u2264');
         break;
      case 0x65:
         cb.put('\u2265');
         break;
      case 0x66:
         cb.put('\u2266');
         break;
      case 0x67:
         cb.put('\u2267');
         break;
      case 0x68:
         cb.put('\u2268');
         break;
      case 0x69:
         cb.put('\u2269');
         break;
      case 0x6a:
         cb.put('\u226a');
         break;
      case 0x6b:
         cb.put('\u226b');
         break;
      case 0x6c:
         cb.put('\u226c');
         break;
      case 0x6d:
         cb.put('\u226d');
         break;
      case 0x6e:
         cb.put('\u226e');
         break;
      case 0x6f:
         cb.put('\u226f');
         break;
      case 0x70:
         cb.put('\u2270');
         break;
      case 0x71:
         cb.put('\u2271');
         break;
      case 0x72:
         cb.put('\u2272');
         break;
      case 0x73:
         cb.put('\u2273');
         break;
      case 0x74:
         cb.put('\u2274');
         break;
      case 0x75:
         cb.put('\u2275');
         break;
      case 0x76:
         cb.put('\u2276');
         break;
      case 0x77:
         cb.put('\u2277');
         break;
      case 0x78:
         cb.put('\u2278');
         break;
      case 0x79:
         cb.put('\u2279');
         break;
      case 0x7a:
         cb.put('\u227a');
         break;
      case 0x7b:
         cb.put('\u227b');
         break;
      case 0x7c:
         cb.put('\u227c');
         break;
      case 0x7d:
         cb.put('\u227d');
         break;
      case 0x7e:
         cb.put('\u227e');
         break;
      case 0x7f:
         cb.put('\u227f');
         break;
      case 0x80:
         cb.put('\u2280');
         break;
      case 0x81:
         cb.put('\u2281');
         break;
      case 0x82:
         cb.put('\u2282');
         break;
      case 0x83:
         cb.put('\u2283');
         break;
      case 0x84:
         cb.put('\u2284');
         break;
      case 0x85:
         cb.put('\u2285');
         break;
      case 0x86:
         cb.put('\u2286');
         break;
      case 0x87:
         cb.put('\u2287');
         break;
      case 0x88:
         cb.put('\u2288');
         break;
      case 0x89:
         cb.put('\u2289');
         break;
      case 0x8a:
         cb.put('\u228a');
         break;
      case 0x8b:
         cb.put('\u228b');
         break;
      case 0x8c:
         cb.put('\u228c');
         break;
      case 0x8d:
         cb.put('\u228d');
         break;
      case 0x8e:
         cb.put('\u228e');
         break;
      case 0x8f:
         cb.put('\u228f');
         break;
      case 0x90:
         cb.put('\u2290');
         break;
      case 0x91:
         cb.put('\u2291');
         break;
      case 0x92:
         cb.put('\u2292');
         break;
      // 0x93 and 0x94 are swapped relative to the U+2200 pattern. 0x93 gives U+2294 and 0x94 gives
      // U+2293, so keep this order if the table is regenerated.
      case 0x93:
         cb.put('\u2294');
         break;
      case 0x94:
         cb.put('\u2293');
         break;
      case 0x95:
         cb.put('\u2295');
         break;
      case 0x96:
         cb.put('\u2296');
         break;
      case 0x97:
         cb.put('\u2297');
         break;
      case 0x98:
         cb.put('\u2298');
         break;
      case 0x99:
         cb.put('\u2299');
         break;
      case 0x9a:
         cb.put('\u229a');
         break;
      case 0x9b:
         cb.put('\u229b');
         break;
      case 0x9c:
         cb.put('\u229c');
         break;
      case 0x9d:
         cb.put('\u229d');
         break;
      case 0x9e:
         cb.put('\u229e');
         break;
      case 0x9f:
         cb.put('\u229f');
         break;
      case 0xa0:
         cb.put('\u22a0');
         break;
      case 0xa1:
         cb.put('\u22a1');
         break;
      case 0xa2:
         cb.put('\u22a2');
         break;
      case 0xa3:
         cb.put('\u22a3');
         break;
      case 0xa4:
         cb.put('\u22a4');
         break;
      case 0xa5:
         cb.put('\u22a5');
         break;
      case 0xa6:
         cb.put('\u22a6');
         break;
      case 0xa7:
         cb.put('\u22a7');
         break;
      case 0xa8:
         cb.put('\u22a8');
         break;
      case 0xa9:
         cb.put('\u22a9');
         break;
      case 0xaa:
         cb.put('\u22aa');
         break;
      case 0xab:
         cb.put('\u22ab');
         break;
      case 0xac:
         cb.put('\u22ac');
         break;
      case 0xad:
         cb.put('\u22ad');
         break;
      case 0xae:
         cb.put('\u22ae');
         break;
      case 0xaf:
         cb.put('\u22af');
         break;
      case 0xb0:
         cb.put('\u22b0');
         break;
      case 0xb1:
         cb.put('\u22b1');
         break;
      case 0xb2:
         cb.put('\u22b2');
         break;
      case 0xb3:
         cb.put('\u22b3');
         break;
      case 0xb4:
         cb.put('\u22b4');
         break;
      case 0xb5:
         cb.put('\u22b5');
         break;
      case 0xb6:
         cb.put('\u22b6');
         break;
      case 0xb7:
         cb.put('\u22b7');
         break;
      case 0xb8:
         cb.put('\u22b8');
         break;
      case 0xb9:
         cb.put('\u22b9');
         break;
      case 0xba:
         cb.put('\u22ba');
         break;
      case 0xbb:
         cb.put('\u22bb');
         break;
      case 0xbc:
         cb.put('\u22bc');
         break;
      case 0xbd:
         cb.put('\u22bd');
         break;
      case 0xbe:
         cb.put('\u22be');
         break;
      case 0xbf:
         cb.put('\u22bf');
         break;
      case 0xc0:
         cb.put('\u22c0');
         break;
      case 0xc1:
         cb.put('\u22c1');
         break;
      case 0xc2:
         cb.put('\u22c2');
         break;
      case 0xc3:
         cb.put('\u22c3');
         break;
      case 0xc4:
         cb.put('\u22c4');
         break;
      case 0xc5:
         cb.put('\u22c5');
         break;
      case 0xc6:
         cb.put('\u22c6');
         break;
      case 0xc7:
         cb.put('\u22c7');
         break;
      case 0xc8:
         cb.put('\u22c8');
         break;
      case 0xc9:
         cb.put('\u22c9');
         break;
      case 0xca:
         cb.put('\u22ca');
         break;
      case 0xcb:
         cb.put('\u22cb');
         break;
      case 0xcc:
         cb.put('\u22cc');
         break;
      // 0xcd gives U+3000 rather than U+22CD. This is the first of several bytes that all produce
      // U+3000, so decoding cannot be reversed for them.
      case 0xcd:
         cb.put('\u3000');
         break;
      case 0xce:
         cb.put('\u22ce');
         break;
      case 0xcf:
         cb.put('\u22cf');
         break;
      case 0xd0:
         cb.put('\u22d0');
         break;
      case 0xd1:
         cb.put('\u22d1');
         break;
      case 0xd2:
         cb.put('\u22d2');
         break;
      case 0xd3:
         cb.put('\u22d3');
         break;
      case 0xd4:
         cb.put('\u22d4');
         break;
      case 0xd5:
         cb.put('\u22d5');
         break;
      case 0xd6:
         cb.put('\u22d6');
         break;
      case 0xd7:
         cb.put('\u22d7');
         break;
      case 0xd8:
         cb.put('\u22d8');
         break;
      case 0xd9:
         cb.put('\u22d9');
         break;
      case 0xda:
         cb.put('\u22da');
         break;
      case 0xdb:
         cb.put('\u22db');
         break;
      case 0xdc:
         cb.put('\u22dc');
         break;
      case 0xdd:
         cb.put('\u22dd');
         break;
      case 0xde:
         cb.put('\u22de');
         break;
      case 0xdf:
         cb.put('\u22df');
         break;
      case 0xe0:
         cb.put('\u22e0');
         break;
      case 0xe1:
         cb.put('\u22e1');
         break;
      case 0xe2:
         cb.put('\u22e2');
         break;
      case 0xe3:
         cb.put('\u22e3');
         break;
      case 0xe4:
         cb.put('\u22e4');
         break;
      case 0xe5:
         cb.put('\u22e5');
         break;
      case 0xe6:
         cb.put('\u22e6');
         break;
      case 0xe7:
         cb.put('\u22e7');
         break;
      case 0xe8:
         cb.put('\u22e8');
         break;
      case 0xe9:
         cb.put('\u22e9');
         break;
      case 0xea:
         cb.put('\u22ea');
         break;
      case 0xeb:
         cb.put('\u22eb');
         break;
      case 0xec:
         cb.put('\u22ec');
         break;
      case 0xed:
         cb.put('\u22ed');
         break;
      case 0xee:
         cb.put('\u22ee');
         break;
      case 0xef:
         cb.put('\u22ef');
         break;
      case 0xf0:
         cb.put('\u22f0');
         break;
      case 0xf1:
         cb.put('\u22f1');
         break;
      // From 0xf2 to 0xff, bytes map either to the U+A042-U+A048 run or to U+3000. The U+A0xx
      // values continue in byte order from U+A03E (0x0a) through U+A048 (0xff).
      case 0xf2:
         cb.put('\ua042');
         break;
      case 0xf3:
         cb.put('\ua043');
         break;
      case 0xf4:
         cb.put('\ua044');
         break;
      case 0xf5:
         cb.put('\ua045');
         break;
      // 0xf6 and 0xf8-0xfd all give U+3000, the same as 0xcd. That is eight source bytes sharing
      // one output character.
      case 0xf6:
         cb.put('\u3000');
         break;
      case 0xf7:
         cb.put('\ua046');
         break;
      case 0xf8:
         cb.put('\u3000');
         break;
      case 0xf9:
         cb.put('\u3000');
         break;
      case 0xfa:
         cb.put('\u3000');
         break;
      case 0xfb:
         cb.put('\u3000');
         break;
      case 0xfc:
         cb.put('\u3000');
         break;
      case 0xfd:
         cb.put('\u3000');
         break;
      case 0xfe:
         cb.put('\ua047');
         break;
      case 0xff:
         cb.put('\ua048');
         break;
      // This branch can never be reached, because the masked value is always 0-255 and every value
      // has its own case. It only guards against cases being removed later.
      default:
         cb.put('\ufffd');
      }
      // cb.put in every branch throws BufferOverflowException if cb is full. In that case the byte
      // has already been consumed from bb and no value is returned.
      return end;
   }
}
