package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Single-byte decoder that maps each of the 256 byte values to one char. A zero byte ends the
 * sequence instead of producing output.
 */
class HWP_HANGUL extends MBCSMap{

  // Decodes one byte into a character in the output buffer; returns true when the input
  // is exhausted or a zero byte ends the sequence.
  private boolean decodeByte18(
    ByteBuffer        in, 
    CharBuffer        out ) throws IOException
  {
    // This stays false for every non-zero byte, so the caller keeps decoding until a zero byte or
    // the end of input.
    boolean finished = false;
    
    // Running out of input is treated as the end of the sequence. The caller still receives one
    // replacement char, so empty input never yields an empty result for this call.
    if( !in.hasRemaining() ) {
      // The byte buffer is not advanced here, because there is nothing left to read.
      out.put( (char)0xFFFD ); // 0xFFFD Replacement Character
      return true;
    } else 
      switch( ((short)in.get()) & 0x00FF ) {
      // A zero byte is consumed but writes nothing. It is the only byte that sets the terminating
      // flag while input remains.
      case 0x00 : finished = true; break;
      // Bytes 0x01 to 0x1A map to a contiguous run of chars starting at 0xA1B2, each one higher
      // than the last. For example, 0x01 gives 0xA1B2 and 0x1A gives 0xA1CB. The other non-gap
      // runs below follow the same pattern, each continuing from where the previous run stopped.
      case 0x01 : out.put( (char)0xA1B2 ); break;
      case 0x02 : out.put( (char)0xA1B3 ); break;
      case 0x03 : out.put( (char)0xA1B4 ); break;
      case 0x04 : out.put( (char)0xA1B5 ); break;
      case 0x05 : out.put( (char)0xA1B6 ); break;
      case 0x06 : out.put( (char)0xA1B7 ); break;
      case 0x07 : out.put( (char)0xA1B8 ); break;
      case 0x08 : out.put( (char)0xA1B9 ); break;
      case 0x09 : out.put( (char)0xA1BA ); break;
      case 0x0A : out.put( (char)0xA1BB ); break;
      case 0x0B : out.put( (char)0xA1BC ); break;
      case 0x0C : out.put( (char)0xA1BD ); break;
      case 0x0D : out.put( (char)0xA1BE ); break;
      case 0x0E : out.put( (char)0xA1BF ); break;
      case 0x0F : out.put( (char)0xA1C0 ); break;
      case 0x10 : out.put( (char)0xA1C1 ); break;
      case 0x11 : out.put( (char)0xA1C2 ); break;
      case 0x12 : out.put( (char)0xA1C3 ); break;
      case 0x13 : out.put( (char)0xA1C4 ); break;
      case 0x14 : out.put( (char)0xA1C5 ); break;
      case 0x15 : out.put( (char)0xA1C6 ); break;
      case 0x16 : out.put( (char)0xA1C7 ); break;
      case 0x17 : out.put( (char)0xA1C8 ); break;
      case 0x18 : out.put( (char)0xA1C9 ); break;
      case 0x19 : out.put( (char)0xA1CA ); break;
      case 0x1A : out.put( (char)0xA1CB ); break;
      // Bytes in this gap produce the ideographic space U+3000 rather than a replacement char. The
      // same holds for every later gap in the table. The sequential run of chars does not advance
      // across a gap, so 0x21 continues with 0xA1CC.
      case 0x1B : out.put( (char)0x3000 ); break;
      case 0x1C : out.put( (char)0x3000 ); break;
      case 0x1D : out.put( (char)0x3000 ); break;
      case 0x1E : out.put( (char)0x3000 ); break;
      case 0x1F : out.put( (char)0x3000 ); break;
      case 0x20 : out.put( (char)0x3000 ); break;
      case 0x21 : out.put( (char)0xA1CC ); break;
      case 0x22 : out.put( (char)0xA1CD ); break;
      case 0x23 : out.put( (char)0xA1CE ); break;
      case 0x24 : out.put( (char)0xA1CF ); break;
      case 0x25 : out.put( (char)0xA1D0 ); break;
      case 0x26 : out.put( (char)0xA1D1 ); break;
      case 0x27 : out.put( (char)0xA1D2 ); break;
      case 0x28 : out.put( (char)0xA1D3 ); break;
      case 0x29 : out.put( (char)0xA1D4 ); break;
      case 0x2A : out.put( (char)0xA1D5 ); break;
      case 0x2B : out.put( (char)0xA1D6 ); break;
      case 0x2C : out.put( (char)0xA1D7 ); break;
      case 0x2D : out.put( (char)0xA1D8 ); break;
      case 0x2E : out.put( (char)0xA1D9 ); break;
      case 0x2F : out.put( (char)0xA1DA ); break;
      case 0x30 : out.put( (char)0xA1DB ); break;
      case 0x31 : out.put( (char)0xA1DC ); break;
      case 0x32 : out.put( (char)0xA1DD ); break;
      case 0x33 : out.put( (char)0xA1DE ); break;
      case 0x34 : out.put( (char)0xA1DF ); break;
      case 0x35 : out.put( (char)0xA1E0 ); break;
      case 0x36 : out.put( (char)0xA1E1 ); break;
      case 0x37 : out.put( (char)0xA1E2 ); break;
      case 0x38 : out.put( (char)0xA1E3 ); break;
      case 0x39 : out.put( (char)0xA1E4 ); break;
      case 0x3A : out.put( (char)0xA1E5 ); break;
      case 0x3B : out.put( (char)0x3000 ); break;
      case 0x3C : out.put( (char)0x3000 ); break;
      case 0x3D : out.put( (char)0x3000 ); break;
      case 0x3E : out.put( (char)0x3000 ); break;
      case 0x3F : out.put( (char)0x3000 ); break;
      case 0x40 : out.put( (char)0xA1E6 ); break;
      case 0x41 : out.put( (char)0xA1E7 ); break;
      case 0x42 : out.put( (char)0xA1E8 ); break;
      case 0x43 : out.put( (char)0xA1E9 ); break;
      case 0x44 : out.put( (char)0xA1EA ); break;
      case 0x45 : out.put( (char)0xA1EB ); break;
      case 0x46 : out.put( (char)0xA1EC ); break;
      case 0x47 : out.put( (char)0xA1ED ); break;
      case 0x48 : out.put( (char)0xA1EE ); break;
      case 0x49 : out.put( (char)0xA1EF ); break;
      case 0x4A : out.put( (char)0xA1F0 ); break;
      case 0x4B : out.put( (char)0xA1F1 ); break;
      case 0x4C : out.put( (char)0xA1F2 ); break;
      case 0x4D : out.put( (char)0xA1F3 ); break;
      case 0x4E : out.put( (char)0x3000 ); break;
      case 0x4F : out.put( (char)0x3000 ); break;
      case 0x50 : out.put( (char)0xA1F4 ); break;
      case 0x51 : out.put( (char)0xA1F5 ); break;
      case 0x52 : out.put( (char)0xA1F6 ); break;
      case 0x53 : out.put( (char)0xA1F7 ); break;
      case 0x54 : out.put( (char)0xA1F8 ); break;
      case 0x55 : out.put( (char)0xA1F9 ); break;
      case 0x56 : out.put( (char)0xA1FA ); break;
      case 0x57 : out.put( (char)0xA1FB ); break;
      case 0x58 : out.put( (char)0xA1FC ); break;
      case 0x59 : out.put( (char)0xA1FD ); break;
      case 0x5A : out.put( (char)0xA1FE ); break;
      case 0x5B : out.put( (char)0xA1FF ); break;
      case 0x5C : out.put( (char)0xA200 ); break;
      case 0x5D : out.put( (char)0xA201 ); break;
      case 0x5E : out.put( (char)0x3000 ); break;
      case 0x5F : out.put( (char)0x3000 ); break;
      case 0x60 : out.put( (char)0xA202 ); break;
      case 0x61 : out.put( (char)0xA203 ); break;
      case 0x62 : out.put( (char)0xA204 ); break;
      case 0x63 : out.put( (char)0xA205 ); break;
      case 0x64 : out.put( (char)0xA206 ); break;
      case 0x65 : out.put( (char)0xA207 ); break;
      case 0x66 : out.put( (char)0xA208 ); break;
      case 0x67 : out.put( (char)0xA209 ); break;
      case 0x68 : out.put( (char)0xA20A ); break;
      case 0x69 : out.put( (char)0xA20B ); break;
      case 0x6A : out.put( (char)0xA20C ); break;
      case 0x6B : out.put( (char)0xA20D ); break;
      case 0x6C : out.put( (char)0xA20E ); break;
      case 0x6D : out.put( (char)0xA20F ); break;
      case 0x6E : out.put( (char)0xA210 ); break;
      case 0x6F : out.put( (char)0xA211 ); break;
      case 0x70 : out.put( (char)0xA212 ); break;
      case 0x71 : out.put( (char)0xA213 ); break;
      case 0x72 : out.put( (char)0xA214 ); break;
      case 0x73 : out.put( (char)0xA215 ); break;
      case 0x74 : out.put( (char)0x3000 ); break;
      case 0x75 : out.put( (char)0x3000 ); break;
      case 0x76 : out.put( (char)0x3000 ); break;
      case 0x77 : out.put( (char)0x3000 ); break;
      case 0x78 : out.put( (char)0xA216 ); break;
      case 0x79 : out.put( (char)0xA217 ); break;
      case 0x7A : out.put( (char)0xA218 ); break;
      case 0x7B : out.put( (char)0xA219 ); break;
      case 0x7C : out.put( (char)0xA21A ); break;
      case 0x7D : out.put( (char)0xA21B ); break;
      case 0x7E : out.put( (char)0xA21C ); break;
      case 0x7F : out.put( (char)0x3000 ); break;
      // 0x80 breaks the pattern by mapping to U+2588 instead of the next sequential value. The run
      // resumes at 0x81 with 0xA21D, the char following the one from 0x7E.
      case 0x80 : out.put( (char)0x2588 ); break;
      case 0x81 : out.put( (char)0xA21D ); break;
      case 0x82 : out.put( (char)0xA21E ); break;
      case 0x83 : out.put( (char)0xA21F ); break;
      case 0x84 : out.put( (char)0xA220 ); break;
      case 0x85 : out.put( (char)0xA221 ); break;
      case 0x86 : out.put( (char)0xA222 ); break;
      case 0x87 : out.put( (char)0xA223 ); break;
      case 0x88 : out.put( (char)0xA224 ); break;
      case 0x89 : out.put( (char)0xA225 ); break;
      case 0x8A : out.put( (char)0xA226 ); break;
      case 0x8B : out.put( (char)0xA227 ); break;
      case 0x8C : out.put( (char)0xA228 ); break;
      case 0x8D : out.put( (char)0xA229 ); break;
      case 0x8E : out.put( (char)0xA22A ); break;
      case 0x8F : out.put( (char)0xA22B ); break;
      case 0x90 : out.put( (char)0xA22C ); break;
      case 0x91 : out.put( (char)0xA22D ); break;
      case 0x92 : out.put( (char)0xA22E ); break;
      case 0x93 : out.put( (char)0xA22F ); break;
      case 0x94 : out.put( (char)0xA230 ); break;
      case 0x95 : out.put( (char)0xA231 ); break;
      case 0x96 : out.put( (char)0xA232 ); break;
      case 0x97 : out.put( (char)0xA233 ); break;
      case 0x98 : out.put( (char)0xA234 ); break;
      case 0x99 : out.put( (char)0xA235 ); break;
      case 0x9A : out.put( (char)0xA236 ); break;
      case 0x9B : out.put( (char)0x3000 ); break;
      case 0x9C : out.put( (char)0x3000 ); break;
      case 0x9D : out.put( (char)0x3000 ); break;
      case 0x9E : out.put( (char)0x3000 ); break;
      case 0x9F : out.put( (char)0x3000 ); break;
      case 0xA0 : out.put( (char)0x3000 ); break;
      case 0xA1 : out.put( (char)0xA237 ); break;
      case 0xA2 : out.put( (char)0xA238 ); break;
      case 0xA3 : out.put( (char)0xA239 ); break;
      case 0xA4 : out.put( (char)0xA23A ); break;
      case 0xA5 : out.put( (char)0xA23B ); break;
      case 0xA6 : out.put( (char)0xA23C ); break;
      case 0xA7 : out.put( (char)0xA23D ); break;
      case 0xA8 : out.put( (char)0xA23E ); break;
      case 0xA9 : out.put( (char)0xA23F ); break;
      case 0xAA : out.put( (char)0xA240 ); break;
      case 0xAB : out.put( (char)0xA241 ); break;
      case 0xAC : out.put( (char)0xA242 ); break;
      case 0xAD : out.put( (char)0xA243 ); break;
      case 0xAE : out.put( (char)0xA244 ); break;
      case 0xAF : out.put( (char)0xA245 ); break;
      case 0xB0 : out.put( (char)0xA246 ); break;
      case 0xB1 : out.put( (char)0xA247 ); break;
      case 0xB2 : out.put( (char)0xA248 ); break;
      case 0xB3 : out.put( (char)0xA249 ); break;
      case 0xB4 : out.put( (char)0xA24A ); break;
      case 0xB5 : out.put( (char)0xA24B ); break;
      case 0xB6 : out.put( (char)0xA24C ); break;
      case 0xB7 : out.put( (char)0xA24D ); break;
      case 0xB8 : out.put( (char)0xA24E ); break;
      case 0xB9 : out.put( (char)0xA24F ); break;
      case 0xBA : out.put( (char)0xA250 ); break;
      case 0xBB : out.put( (char)0x3000 ); break;
      case 0xBC : out.put( (char)0x3000 ); break;
      case 0xBD : out.put( (char)0x3000 ); break;
      case 0xBE : out.put( (char)0x3000 ); break;
      case 0xBF : out.put( (char)0x3000 ); break;
      case 0xC0 : out.put( (char)0xA251 ); break;
      case 0xC1 : out.put( (char)0xA252 ); break;
      case 0xC2 : out.put( (char)0xA253 ); break;
      case 0xC3 : out.put( (char)0xA254 ); break;
      case 0xC4 : out.put( (char)0xA255 ); break;
      case 0xC5 : out.put( (char)0xA256 ); break;
      case 0xC6 : out.put( (char)0xA257 ); break;
      case 0xC7 : out.put( (char)0xA258 ); break;
      case 0xC8 : out.put( (char)0xA259 ); break;
      case 0xC9 : out.put( (char)0xA25A ); break;
      case 0xCA : out.put( (char)0xA25B ); break;
      case 0xCB : out.put( (char)0xA25C ); break;
      case 0xCC : out.put( (char)0xA25D ); break;
      case 0xCD : out.put( (char)0xA25E ); break;
      case 0xCE : out.put( (char)0x3000 ); break;
      case 0xCF : out.put( (char)0x3000 ); break;
      case 0xD0 : out.put( (char)0xA25F ); break;
      case 0xD1 : out.put( (char)0xA260 ); break;
      case 0xD2 : out.put( (char)0xA261 ); break;
      case 0xD3 : out.put( (char)0xA262 ); break;
      case 0xD4 : out.put( (char)0xA263 ); break;
      case 0xD5 : out.put( (char)0xA264 ); break;
      case 0xD6 : out.put( (char)0xA265 ); break;
      case 0xD7 : out.put( (char)0xA266 ); break;
      case 0xD8 : out.put( (char)0xA267 ); break;
      case 0xD9 : out.put( (char)0xA268 ); break;
      case 0xDA : out.put( (char)0xA269 ); break;
      case 0xDB : out.put( (char)0xA26A ); break;
      case 0xDC : out.put( (char)0xA26B ); break;
      case 0xDD : out.put( (char)0xA26C ); break;
      case 0xDE : out.put( (char)0x3000 ); break;
      case 0xDF : out.put( (char)0x3000 ); break;
      case 0xE0 : out.put( (char)0xA26D ); break;
      case 0xE1 : out.put( (char)0xA26E ); break;
      case 0xE2 : out.put( (char)0xA26F ); break;
      case 0xE3 : out.put( (char)0xA270 ); break;
      case 0xE4 : out.put( (char)0xA271 ); break;
      case 0xE5 : out.put( (char)0xA272 ); break;
      case 0xE6 : out.put( (char)0xA273 ); break;
      case 0xE7 : out.put( (char)0xA274 ); break;
      case 0xE8 : out.put( (char)0xA275 ); break;
      case 0xE9 : out.put( (char)0xA276 ); break;
      case 0xEA : out.put( (char)0xA277 ); break;
      case 0xEB : out.put( (char)0xA278 ); break;
      case 0xEC : out.put( (char)0xA279 ); break;
      case 0xED : out.put( (char)0xA27A ); break;
      case 0xEE : out.put( (char)0xA27B ); break;
      case 0xEF : out.put( (char)0xA27C ); break;
      case 0xF0 : out.put( (char)0xA27D ); break;
      case 0xF1 : out.put( (char)0xA27E ); break;
      case 0xF2 : out.put( (char)0xA27F ); break;
      case 0xF3 : out.put( (char)0xA280 ); break;
      case 0xF4 : out.put( (char)0x3000 ); break;
      case 0xF5 : out.put( (char)0x3000 ); break;
      case 0xF6 : out.put( (char)0x3000 ); break;
      case 0xF7 : out.put( (char)0x3000 ); break;
      case 0xF8 : out.put( (char)0xA281 ); break;
      case 0xF9 : out.put( (char)0xA282 ); break;
      case 0xFA : out.put( (char)0xA283 ); break;
      case 0xFB : out.put( (char)0xA284 ); break;
      case 0xFC : out.put( (char)0xA285 ); break;
      case 0xFD : out.put( (char)0xA286 ); break;
      case 0xFE : out.put( (char)0xA287 ); break;
      case 0xFF : out.put( (char)0x3000 ); break;
      // Every value from 0x00 to 0xFF has its own case, so this branch is never reached after the
      // mask. It is kept only as a fallback.
      default   : out.put( (char)0xFFFD ); break; // 0xFFFD Replacement Character
      }
    
    // Each call handles at most one input byte and writes at most one char. If the output buffer
    // is full, the put throws an overflow exception after the byte has already been consumed.
    return finished;
  }
}
