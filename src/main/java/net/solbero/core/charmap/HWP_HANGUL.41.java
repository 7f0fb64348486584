package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Single-byte mapping for the HWP_HANGUL charmap, built on MBCSMap. Each call reads at most one
 * byte from the input and writes at most one char to the output.
 */
class HWP_HANGUL extends MBCSMap {
  
  // Decodes one byte through a fixed table; returns true when the byte is 0 or the input is exhausted.
  private boolean decodeSingleByte7(ByteBuffer bb,
    CharBuffer cb) throws IOException {
    // This stays false for every byte from 1 to 255. Only a zero byte or an empty input sets it.
    boolean error = false;
    
    // With no input left, nothing is read. The else branch writes a replacement char and reports
    // an error.
    if (bb.hasRemaining() ) {    
      
      // get() moves the input position forward by one before the char is written. If cb.put then
      // throws BufferOverflowException because the output is full, that byte is already used up
      // and is not decoded again. Masking with 0xff turns a signed byte into 0..255, so byte 0x80
      // gives case 128 rather than -128. Without the mask, the cases above 127 would never match.
      switch ((short)(bb.get() & 0xff)) {
        
        // A zero byte writes nothing to the output. It only sets the flag, so the caller sees true
        // and the output position does not move.
        case 0: error = true; break;
          
        // Cases 1 to 255 each write exactly one fixed char. Every byte value except 0 adds one
        // char to the output.
        case 1: cb.put('\u9267'); break;
        case 2: cb.put('\u936a'); break;
        case 3: cb.put('\u4950'); break;
        case 4: cb.put('\u97aa'); break;
        case 5: cb.put('\u9a16'); break;
        case 6: cb.put('\u9af3'); break;
        case 7: cb.put('\u9d50'); break;
        case 8: cb.put('\u9de1'); break;
        case 9: cb.put('\u563f'); break;
        case 10: cb.put('\u569c'); break;
        case 11: cb.put('\u7205'); break;
        case 12: cb.put('\u7e86'); break;
        case 13: cb.put('\u87d4'); break;
        case 14: cb.put('\u5301'); break; 
        case 15: cb.put('\u5461'); break;
        case 16: cb.put('\u598f'); break;
        case 17: cb.put('\u5f63'); break;
        case 18: cb.put('\u6286'); break;
        case 19: cb.put('\u636b'); break;
        case 20: cb.put('\u66aa'); break;
        case 21: cb.put('\u7086'); break;
        case 22: cb.put('\u748a'); break;
        case 23: cb.put('\u74ba'); break;
        case 24: cb.put('\u7d7b'); break;
        case 25: cb.put('\u8117'); break;
        case 26: cb.put('\u82a0'); break;
        case 27: cb.put('\u83db'); break;
        case 28: cb.put('\u864b'); break;
        case 29: cb.put('\u922b'); break;
        case 30: cb.put('\u9346'); break;
        case 31: cb.put('\u95bf'); break;
        case 32: cb.put('\u95ba'); break;
        case 33: cb.put('\u95c5'); break;
        case 34: cb.put('\u99c7'); break;
        case 35: cb.put('\u99bc'); break;
        case 36: cb.put('\u9b70'); break;
        case 37: cb.put('\u9cfc'); break;
        case 38: cb.put('\u9f24'); break;
        case 39: cb.put('\u5c89'); break;
        case 40: cb.put('\u6612'); break;
        case 41: cb.put('\u66f6'); break;
        case 42: cb.put('\u6706'); break;
        case 43: cb.put('\u7c85'); break;
        case 44: cb.put('\u8985'); break;
        case 45: cb.put('\u4eb9'); break;
        case 46: cb.put('\u4f8e');break;
        case 47: cb.put('\u519e');break;
        case 48: cb.put('\u54aa');break;
        case 49: cb.put('\u54a9');break;
        case 50: cb.put('\u5833');break;
        case 51: cb.put('\u5a13');break;
        case 52: cb.put('\u5a84');break;
        case 53: cb.put('\u5aba');break;
        case 54: cb.put('\u5db6');break;
        case 55: cb.put('\ua74f');break;
        case 56: cb.put('\u5f25');break;
        case 57: cb.put('\u5f2d');break;
        case 58: cb.put('\ua750');break;
        case 59: cb.put('\ua751');break;
        case 60: cb.put('\u5fbe');break;
        case 61: cb.put('\u6364');break;
        case 62: cb.put('\u6517');break;
        case 63: cb.put('\u6520');break;
        case 64: cb.put('\u6549');break;
        case 65: cb.put('\u6596');break;
        case 66: cb.put('\u6d23');break;
        case 67: cb.put('\u6d58');break;
        case 68: cb.put('\u6e33');break;
        case 69: cb.put('\u6ea6');break;
        case 70: cb.put('\u3d5f');break;
        case 71: cb.put('\u7030');break;
        case 72: cb.put('\u7056');break;
        case 73: cb.put('\u715d');break;
        case 74: cb.put('\u7222');break;
        case 75: cb.put('\u7338');break;
        case 76: cb.put('\u737c');break;
        case 77: cb.put('\u7442');break;
        case 78: cb.put('\u7653');break;
        case 79: cb.put('\u772f');break;
        case 80: cb.put('\u7787');break;
        case 81: cb.put('\u7a48');break;
        case 82: cb.put('\u418a');break;
        case 83: cb.put('\u7cdc');break;
        case 84: cb.put('\u7e3b');break;
        case 85: cb.put('\u7f8b');break;
        case 86: cb.put('\u8249');break;
        case 87: cb.put('\u83cb');break;
        case 88: cb.put('\u845e');break;
        case 89: cb.put('\u851d');break;
        case 90: cb.put('\u862a');break;
        case 91: cb.put('\u863c');break;
        case 92: cb.put('\u875e');break;
        case 93: cb.put('\u89b9');break;
        case 94: cb.put('\u8ebe');break;
        case 95: cb.put('\u90ff');break;
        case 96: cb.put('\u919a');break;
        case 97: cb.put('\u91be');break;
        case 98: cb.put('\u92a4');break;
        case 99: cb.put('\u9382');break;
        case 100: cb.put('\u973a');break;
        case 101: cb.put('\u9b87');break;
        case 102: cb.put('\u9da5');break;
        case 103: cb.put('\u9e8b');break;
        case 104: cb.put('\u9e8a');break;
        case 105: cb.put('\u9e9b');break;
        case 106: cb.put('\u50f6');break;
        case 107: cb.put('\u5221');break;
        case 108: cb.put('\u578a');break;
        case 109: cb.put('\u5d0f');break;
        case 110: cb.put('\u5fdf');break;
        case 111: cb.put('\u5fde');break;
        case 112: cb.put('\u600b');break;
        case 113: cb.put('\u615c');break;
        case 114: cb.put('\u62bf');break;
        case 115: cb.put('\u6543');break;
        case 116: cb.put('\u656f');break;
        case 117: cb.put('\u668b');break;
        case 118: cb.put('\u6f63');break;
        case 119: cb.put('\u6fa0');break;
        case 120: cb.put('\u71dc');break;
        case 121: cb.put('\u71d8');break;
        case 122: cb.put('\u741d');break;
        case 123: cb.put('\u7449');break;
        case 124: cb.put('\u75fb');break;
        case 125: cb.put('\u7b22');break;
        case 126: cb.put('\u7c22');break;
        case 127: cb.put('\u7f60');break;
        case 128: cb.put('\u82e0');break;
        case 129: cb.put('\u9231');break;
        case 130: cb.put('\u9309');break;
        case 131: cb.put('\u9372');break;
        case 132: cb.put('\u95a9');break;
        case 133: cb.put('\u4ab8');break;
        case 134: cb.put('\u9c35');break;
        case 135: cb.put('\u9efd');break;
        case 136: cb.put('\u5627');break;
        case 137: cb.put('\u6a12');break;
        case 138: cb.put('\u6ac1');break;
        case 139: cb.put('\u6ef5');break;
        case 140: cb.put('\u8524');break;
        case 141: cb.put('\u8820');break;
        case 142: cb.put('\u4eb3');break;
        case 143: cb.put('\u556a');break;
        case 144: cb.put('\u5657');break;
        case 145: cb.put('\u5697');break;
        case 146: cb.put('\u5724');break;
        case 147: cb.put('\u5f74');break;
        case 148: cb.put('\u61ea');break;
        case 149: cb.put('\u6b02');break;
        case 150: cb.put('\u70de');break;
        case 151: cb.put('\u717f');break;
        case 152: cb.put('\u7254');break;
        case 153: cb.put('\u72a6');break;
        case 154: cb.put('\u72db');break;
        case 155: cb.put('\u733c');break;
        case 156: cb.put('\u74df');break;
        case 157: cb.put('\u77a8');break;
        case 158: cb.put('\u7921');break;
        case 159: cb.put('\u7934');break;
        case 160: cb.put('\u7a87');break;
        case 161: cb.put('\u420f');break;
        case 162: cb.put('\u7c19');break;
        case 163: cb.put('\ua752');break;
        case 164: cb.put('\u80c9');break;
        case 165: cb.put('\u8421');break;
        case 166: cb.put('\u84aa');break;
        case 167: cb.put('\u45da');break;
        case 168: cb.put('\u896e');break;
        case 169: cb.put('\u8db5');break;
        case 170: cb.put('\u91d9');break;
        case 171: cb.put('\u9251');break;
        case 172: cb.put('\u939b');break;
        case 173: cb.put('\u93f7');break;
        case 174: cb.put('\u946e');break;
        case 175: cb.put('\u98ae');break;
        case 176: cb.put('\u993a');break;
        case 177: cb.put('\u99ee');break;
        case 178: cb.put('\u9ab2');break;
        case 179: cb.put('\u9ac6');break;
        case 180: cb.put('\u51b8');break;
        case 181: cb.put('\u5762');break;
        case 182: cb.put('\u59c5');break;
        case 183: cb.put('\u5abb');break;
        case 184: cb.put('\u5b14');break;
        case 185: cb.put('\u5e4b');break;
        case 186: cb.put('\u6011');break;
        case 187: cb.put('\u6273');break;
        case 188: cb.put('\u642b');break;
        case 189: cb.put('\u653d');break;
        case 190: cb.put('\u6592');break;
        case 191: cb.put('\u67c8');break;
        case 192: cb.put('\u3bbd');break;
        case 193: cb.put('\u6c9c');break;
        case 194: cb.put('\u6ebf');break;
        case 195: cb.put('\u700a');break;
        case 196: cb.put('\u7249');break;
        case 197: cb.put('\u764d');break;
        case 198: cb.put('\ua753');break;
        case 199: cb.put('\u7e0f');break;
        case 200: cb.put('\u80d6');break;
        case 201: cb.put('\u84b0');break;
        case 202: cb.put('\u8668');break;
        case 203: cb.put('\u878c');break;
        case 204: cb.put('\u8929');break;
        case 205: cb.put('\u897b');break;
        case 206: cb.put('\u8a4a');break;
        case 207: cb.put('\u8dd8');break;
        case 208: cb.put('\u8e63');break;
        case 209: cb.put('\u9261');break;
        case 210: cb.put('\u95c6');break;
        case 211: cb.put('\u977d');break;
        case 212: cb.put('\u97b6');break;
        case 213: cb.put('\u9816');break;
        case 214: cb.put('\u9b6c');break;
        case 215: cb.put('\u9cfb');break;
        case 216: cb.put('\u54f1');break;
        case 217: cb.put('\u39ca');break;
        case 218: cb.put('\u632c');break;
        case 219: cb.put('\u3a8d');break;
        case 220: cb.put('\u67ed');break;
        case 221: cb.put('\u6872');break;
        case 222: cb.put('\ua754');break;
        case 223: cb.put('\u6cb7');break;
        case 224: cb.put('\u6d61');break;
        case 225: cb.put('\u3db1');break;
        case 226: cb.put('\u72ae');break;
        case 227: cb.put('\u7676');break;
        case 228: cb.put('\u7679');break;
        case 229: cb.put('\u76cb');break;
        case 230: cb.put('\ua755');break;
        case 231: cb.put('\u7835');break;
        case 232: cb.put('\u79e1');break;
        case 233: cb.put('\u7d8d');break;
        case 234: cb.put('\u7f3d');break;
        case 235: cb.put('\u80c8');break;
        case 236: cb.put('\u8116');break;
        case 237: cb.put('\u8307');break;
        case 238: cb.put('\u8378');break;
        case 239: cb.put('\u83dd');break;
        case 240: cb.put('\u8467');break;
        case 241: cb.put('\u889a');break;
        case 242: cb.put('\u894f');break;
        case 243: cb.put('\u8a59');break;
        case 244: cb.put('\u8e73');break;
        case 245: cb.put('\u8ef7');break;
        case 246: cb.put('\u90e3');break;
        case 247: cb.put('\u9238');break;
        case 248: cb.put('\u92cd');break;
        case 249: cb.put('\u93fa');break;
        case 250: cb.put('\u9911');break;
        case 251: cb.put('\u999e');break;
        case 252: cb.put('\u4bcb');break;
        case 253: cb.put('\u9b81');break;
        case 254: cb.put('\u9c4d');break;
        case 255: cb.put('\u9d53');break;

        // After the mask, every value 0..255 has its own case above, so the switch resolves the
        // byte without this branch.
        default: cb.put('\uFFFD'); break; 
      }      
    } else {
    	// Here, unlike the zero-byte case, a char is still written. An empty input adds one U+FFFD
    	// to the output as well as returning true. Callers that stop on true will therefore see
    	// this trailing replacement char.
    	cb.put('\uFFFD');
    	error = true; 
    }
    // The method returns true in two cases. A zero byte returns true with no output, and an
    // exhausted input returns true with U+FFFD written. The caller cannot tell these two apart
    // from the return value alone.
    return error;
  }
  
}
