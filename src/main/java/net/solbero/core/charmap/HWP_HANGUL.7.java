package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Package-private decoder table for one byte of input; only the method below is shown, and each
 * call reads at most one byte from the input buffer.
 */
class HWP_HANGUL extends MBCSMap {

    // Maps one trail byte to a char; returns true when input ran out or a zero byte was read.
    private boolean decodeByte16(ByteBuffer in, CharBuffer out)
            throws IOException {
        // Only a zero byte sets this. Every nonzero byte appends exactly one char and leaves the
        // result false, so the caller keeps reading.
        boolean isComplete = false;
        // An empty input yields the replacement char U+FFFD and reports completion, so a sequence
        // cut off at the end of the buffer still produces one output char instead of stalling. The
        // output buffer must have room for it: CharBuffer.put throws BufferOverflowException when
        // the output is full.
        if (!in.hasRemaining()) {
            out.put((char) 0xFFFD);
            return true;
        }
        // The mask turns the signed Java byte into 0..255. Without it, bytes 0x80 and above would
        // read as negative, match none of the cases 128..255, and all decode as U+FFFD. The byte
        // is consumed before the char is written, so an overflow in put loses that byte from the
        // input.
        switch (in.get() & 0xff) {

            // A zero byte ends the sequence and appends nothing. It is the only path that returns
            // true while leaving the output position where it was.
            case 0: {

                isComplete = true;

            }
            break;
            // The table is not monotonic in its output. Neighbouring inputs often map out of
            // order, for example 13 to 0xF691 and 14 to 0xF690, and values from the 0xA4xx range
            // are interleaved with the 0xF6xx and 0xF7xx ones. Keep each case paired exactly as
            // written rather than sorting or generating the values from a formula.
            case 1: {

                out.put((char) 0xF6B6);

            }
            break;
            case 2: {

                out.put((char) 0xF6B7);

            }
            break;
            case 3: {

                out.put((char) 0xF6B9);

            }
            break;
            case 4: {

                out.put((char) 0xF67F);

            }
            break;
            case 5: {

                out.put((char) 0xF681);

            }
            break;
            case 6: {

                out.put((char) 0xF683);

            }
            break;
            case 7: {

                out.put((char) 0xF684);

            }
            break;
            case 8: {

                out.put((char) 0xF685);

            }
            break;
            case 9: {

                out.put((char) 0xF686);

            }
            break;
            case 10: {

                out.put((char) 0xF687);

            }
            break;
            case 11: {

                out.put((char) 0xF688);

            }
            break;
            case 12: {

                out.put((char) 0xF689);

            }
            break;
            case 13: {

                out.put((char) 0xF691);

            }
            break;
            case 14: {

                out.put((char) 0xF690);

            }
            break;
            case 15: {

                out.put((char) 0xF73C);

            }
            break;
            case 16: {

                out.put((char) 0xF68C);

            }
            break;
            case 17: {

                // Cases 17, 23, 24, 39, 45, 47 and 48 step through 0xA450..0xA456 in order, but
                // they are scattered among the 0xF6xx entries. An edit to one range must not shift
                // the other.
                out.put((char) 0xA450);

            }
            break;
            case 18: {

                out.put((char) 0xF68B);

            }
            break;
            case 19: {

                out.put((char) 0xF68A);

            }
            break;
            case 20: {

                out.put((char) 0xF68D);

            }
            break;
            case 21: {

                out.put((char) 0xF68E);

            }
            break;
            case 22: {

                out.put((char) 0xF68F);

            }
            break;
            case 23: {

                out.put((char) 0xA451);

            }
            break;
            case 24: {

                out.put((char) 0xA452);

            }
            break;
            case 25: {

                out.put((char) 0xF6AC);

            }
            break;
            case 26: {

                out.put((char) 0xF6AE);

            }
            break;
            case 27: {

                out.put((char) 0xF6AF);

            }
            break;
            case 28: {

                out.put((char) 0xF69B);

            }
            break;
            case 29: {

                out.put((char) 0xF698);

            }
            break;
            case 30: {

                out.put((char) 0xF699);

            }
            break;
            case 31: {

                out.put((char) 0xF69A);

            }
            break;
            case 32: {

                out.put((char) 0xF69E);

            }
            break;
            case 33: {

                out.put((char) 0xF69F);

            }
            break;
            case 34: {

                out.put((char) 0xF6A1);

            }
            break;
            case 35: {

                out.put((char) 0xF6A4);

            }
            break;
            case 36: {

                out.put((char) 0xF6A5);

            }
            break;
            case 37: {

                out.put((char) 0xF6A6);

            }
            break;
            case 38: {

                out.put((char) 0xF6A8);

            }
            break;
            case 39: {

                out.put((char) 0xA453);

            }
            break;
            case 40: {

                out.put((char) 0xF6AB);

            }
            break;
            case 41: {

                out.put((char) 0xF6B0);

            }
            break;
            case 42: {

                out.put((char) 0xF6B1);

            }
            break;
            case 43: {

                out.put((char) 0xF6B2);

            }
            break;
            case 44: {

                out.put((char) 0xF6B3);

            }
            break;
            case 45: {

                out.put((char) 0xA454);

            }
            break;
            case 46: {

                out.put((char) 0xF6B5);

            }
            break;
            case 47: {

                out.put((char) 0xA455);

            }
            break;
            case 48: {

                out.put((char) 0xA456);

            }
            break;
            case 49: {

                out.put((char) 0xF6BD);

            }
            break;
            case 50: {

                out.put((char) 0xF6BA);

            }
            break;
            case 51: {

                out.put((char) 0xF6BB);

            }
            break;
            case 52: {

                out.put((char) 0xF6BC);

            }
            break;
            case 53: {

                out.put((char) 0xF75C);

            }
            break;
            case 54: {

                out.put((char) 0xF6BE);

            }
            break;
            case 55: {

                out.put((char) 0xF6C0);

            }
            break;
            case 56: {

                out.put((char) 0xF6C1);

            }
            break;
            case 57: {

                out.put((char) 0xA457);

            }
            break;
            case 58: {

                out.put((char) 0xF6C2);

            }
            break;
            case 59: {

                out.put((char) 0xF6C3);

            }
            break;
            case 60: {

                out.put((char) 0xF6C4);

            }
            break;
            case 61: {

                out.put((char) 0xF6CE);

            }
            break;
            case 62: {

                out.put((char) 0xF6C5);

            }
            break;
            case 63: {

                out.put((char) 0xF6C6);

            }
            break;
            case 64: {

                out.put((char) 0xF6C7);

            }
            break;
            case 65: {

                out.put((char) 0xF6C8);

            }
            break;
            case 66: {

                out.put((char) 0xF6B4);

            }
            break;
            case 67: {

                out.put((char) 0xF6C9);

            }
            break;
            case 68: {

                out.put((char) 0xF6CD);

            }
            break;
            case 69: {

                out.put((char) 0xF6CA);

            }
            break;
            case 70: {

                out.put((char) 0xF6CC);

            }
            break;
            case 71: {

                out.put((char) 0xF6CB);

            }
            break;
            case 72: {

                out.put((char) 0xA458);

            }
            break;
            case 73: {

                out.put((char) 0xA459);

            }
            break;
            case 74: {

                out.put((char) 0xA45A);

            }
            break;
            case 75: {

                out.put((char) 0xF6CF);

            }
            break;
            case 76: {

                out.put((char) 0xF6D0);

            }
            break;
            case 77: {

                out.put((char) 0xF6D1);

            }
            break;
            case 78: {

                out.put((char) 0xF6D2);

            }
            break;
            case 79: {

                out.put((char) 0xF6D3);

            }
            break;
            case 80: {

                out.put((char) 0xF6EB);

            }
            break;
            case 81: {

                out.put((char) 0xF6EC);

            }
            break;
            case 82: {

                out.put((char) 0xF6EA);

            }
            break;
            case 83: {

                out.put((char) 0xF6D4);

            }
            break;
            case 84: {

                out.put((char) 0xF6D5);

            }
            break;
            case 85: {

                out.put((char) 0xF6D6);

            }
            break;
            case 86: {

                out.put((char) 0xF6D7);

            }
            break;
            case 87: {

                out.put((char) 0xF6D8);

            }
            break;
            case 88: {

                out.put((char) 0xF69C);

            }
            break;
            case 89: {

                out.put((char) 0xF69D);

            }
            break;
            case 90: {

                out.put((char) 0xF6D9);

            }
            break;
            case 91: {

                out.put((char) 0xF6DA);

            }
            break;
            case 92: {

                out.put((char) 0xF6DB);

            }
            break;
            case 93: {

                out.put((char) 0xF6DC);

            }
            break;
            case 94: {

                out.put((char) 0xF6DE);

            }
            break;
            case 95: {

                out.put((char) 0xF6DD);

            }
            break;
            case 96: {

                out.put((char) 0xF6DF);

            }
            break;
            case 97: {

                out.put((char) 0xF6E0);

            }
            break;
            case 98: {

                out.put((char) 0xF6E1);

            }
            break;
            case 99: {

                out.put((char) 0xF6A2);

            }
            break;
            case 100: {

                out.put((char) 0xF6A3);

            }
            break;
            case 101: {

                out.put((char) 0xA45B);

            }
            break;
            case 102: {

                out.put((char) 0xF6E3);

            }
            break;
            case 103: {

                out.put((char) 0xF6E4);

            }
            break;
            case 104: {

                out.put((char) 0xF6E5);

            }
            break;
            case 105: {

                out.put((char) 0xF6E7);

            }
            break;
            case 106: {

                out.put((char) 0xF6E2);

            }
            break;
            case 107: {

                out.put((char) 0xA45C);

            }
            break;
            case 108: {

                out.put((char) 0xF6E8);

            }
            break;
            case 109: {

                out.put((char) 0xF6E9);

            }
            break;
            case 110: {

                out.put((char) 0xF703);

            }
            break;
            case 111: {

                out.put((char) 0xF704);

            }
            break;
            case 112: {

                out.put((char) 0xF702);

            }
            break;
            case 113: {

                out.put((char) 0xF6F2);

            }
            break;
            case 114: {

                out.put((char) 0xF6ED);

            }
            break;
            case 115: {

                out.put((char) 0xF6EE);

            }
            break;
            case 116: {

                out.put((char) 0xF6EF);

            }
            break;
            case 117: {

                out.put((char) 0xF6F0);

            }
            break;
            case 118: {

                out.put((char) 0xF6F3);

            }
            break;
            case 119: {

                out.put((char) 0xF6F4);

            }
            break;
            case 120: {

                out.put((char) 0xF6F6);

            }
            break;
            case 121: {

                out.put((char) 0xF6F8);

            }
            break;
            case 122: {

                out.put((char) 0xF6F7);

            }
            break;
            case 123: {

                out.put((char) 0xA45D);

            }
            break;
            case 124: {

                out.put((char) 0xF6F9);

            }
            break;
            case 125: {

                out.put((char) 0xF6FA);

            }
            break;
            case 126: {

                out.put((char) 0xF6FB);

            }
            break;
            case 127: {

                out.put((char) 0xF6FC);

            }
            break;
            case 128: {

                out.put((char) 0xF6FD);

            }
            break;
            case 129: {

                out.put((char) 0xF6FE);

            }
            break;
            case 130: {

                out.put((char) 0xF6FF);

            }
            break;
            case 131: {

                out.put((char) 0xA45E);

            }
            break;
            case 132: {

                out.put((char) 0xF701);

            }
            break;
            case 133: {

                out.put((char) 0xF700);

            }
            break;
            case 134: {

                out.put((char) 0xF707);

            }
            break;
            case 135: {

                out.put((char) 0xF708);

            }
            break;
            case 136: {

                out.put((char) 0xF709);

            }
            break;
            case 137: {

                out.put((char) 0xF706);

            }
            break;
            case 138: {

                out.put((char) 0xF722);

            }
            break;
            case 139: {

                out.put((char) 0xF723);

            }
            break;
            case 140: {

                out.put((char) 0xF70A);

            }
            break;
            case 141: {

                out.put((char) 0xF70B);

            }
            break;
            case 142: {

                out.put((char) 0xF70D);

            }
            break;
            case 143: {

                out.put((char) 0xF70E);

            }
            break;
            case 144: {

                out.put((char) 0xF70F);

            }
            break;
            case 145: {

                out.put((char) 0xF712);

            }
            break;
            case 146: {

                out.put((char) 0xF713);

            }
            break;
            case 147: {

                out.put((char) 0xF711);

            }
            break;
            case 148: {

                out.put((char) 0xA45F);

            }
            break;
            case 149: {

                out.put((char) 0xF710);

            }
            break;
            case 150: {

                out.put((char) 0xF714);

            }
            break;
            case 151: {

                out.put((char) 0xF715);

            }
            break;
            case 152: {

                out.put((char) 0xF716);

            }
            break;
            case 153: {

                out.put((char) 0xA460);

            }
            break;
            case 154: {

                out.put((char) 0xA461);

            }
            break;
            case 155: {

                out.put((char) 0xF71A);

            }
            break;
            case 156: {

                out.put((char) 0xF71B);

            }
            break;
            case 157: {

                out.put((char) 0xF717);

            }
            break;
            case 158: {

                out.put((char) 0xF718);

            }
            break;
            case 159: {

                out.put((char) 0xF719);

            }
            break;
            case 160: {

                out.put((char) 0xF71C);

            }
            break;
            case 161: {

                out.put((char) 0xF71D);

            }
            break;
            case 162: {

                out.put((char) 0xF71E);

            }
            break;
            case 163: {

                out.put((char) 0xA462);

            }
            break;
            case 164: {

                out.put((char) 0xF720);

            }
            break;
            case 165: {

                out.put((char) 0xF721);

            }
            break;
            case 166: {

                out.put((char) 0xF724);

            }
            break;
            case 167: {

                out.put((char) 0xF726);

            }
            break;
            case 168: {

                out.put((char) 0xF725);

            }
            break;
            case 169: {

                out.put((char) 0xF72A);

            }
            break;
            case 170: {

                out.put((char) 0xF729);

            }
            break;
            case 171: {

                out.put((char) 0xF72B);

            }
            break;
            // Input 172 reaches back into the 0xF6Axx block (0xF6AD), well behind its neighbours
            // in the 0xF72x range. It is an individual entry, not part of the surrounding run.
            case 172: {

                out.put((char) 0xF6AD);

            }
            break;
            case 173: {

                out.put((char) 0xF728);

            }
            break;
            case 174: {

                out.put((char) 0xF727);

            }
            break;
            case 175: {

                out.put((char) 0xF72C);

            }
            break;
            case 176: {

                out.put((char) 0xF72D);

            }
            break;
            case 177: {

                out.put((char) 0xF72E);

            }
            break;
            case 178: {

                out.put((char) 0xF72F);

            }
            break;
            case 179: {

                out.put((char) 0xF730);

            }
            break;
            case 180: {

                out.put((char) 0xF731);

            }
            break;
            case 181: {

                out.put((char) 0xA463);

            }
            break;
            case 182: {

                out.put((char) 0xF734);

            }
            break;
            case 183: {

                out.put((char) 0xF736);

            }
            break;
            case 184: {

                out.put((char) 0xF737);

            }
            break;
            case 185: {

                out.put((char) 0xF73B);

            }
            break;
            case 186: {

                out.put((char) 0xA464);

            }
            break;
            case 187: {

                out.put((char) 0xF73D);

            }
            break;
            case 188: {

                out.put((char) 0xF739);

            }
            break;
            case 189: {

                out.put((char) 0xF760);

            }
            break;
            case 190: {

                out.put((char) 0xF73F);

            }
            break;
            case 191: {

                out.put((char) 0xF742);

            }
            break;
            case 192: {

                out.put((char) 0xF743);

            }
            break;
            case 193: {

                out.put((char) 0xF741);

            }
            break;
            case 194: {

                out.put((char) 0xF740);

            }
            break;
            case 195: {

                out.put((char) 0xF744);

            }
            break;
            case 196: {

                out.put((char) 0xA465);

            }
            break;
            case 197: {

                out.put((char) 0xA466);

            }
            break;
            case 198: {

                out.put((char) 0xA467);

            }
            break;
            case 199: {

                out.put((char) 0xF745);

            }
            break;
            case 200: {

                out.put((char) 0xF746);

            }
            break;
            case 201: {

                out.put((char) 0xA468);

            }
            break;
            case 202: {

                out.put((char) 0xF747);

            }
            break;
            case 203: {

                out.put((char) 0xA469);

            }
            break;
            case 204: {

                out.put((char) 0xA46A);

            }
            break;
            case 205: {

                out.put((char) 0xF748);

            }
            break;
            case 206: {

                out.put((char) 0xA46B);

            }
            break;
            case 207: {

                out.put((char) 0xF758);

            }
            break;
            case 208: {

                out.put((char) 0xF74D);

            }
            break;
            case 209: {

                out.put((char) 0xF74E);

            }
            break;
            case 210: {

                out.put((char) 0xA46C);

            }
            break;
            case 211: {

                out.put((char) 0xA46D);

            }
            break;
            case 212: {

                out.put((char) 0xF74F);

            }
            break;
            case 213: {

                out.put((char) 0xF751);

            }
            break;
            case 214: {

                out.put((char) 0xF750);

            }
            break;
            case 215: {

                out.put((char) 0xF753);

            }
            break;
            case 216: {

                out.put((char) 0xF752);

            }
            break;
            case 217: {

                out.put((char) 0xA46E);

            }
            break;
            case 218: {

                out.put((char) 0xF756);

            }
            break;
            case 219: {

                out.put((char) 0xF755);

            }
            break;
            case 220: {

                out.put((char) 0xF759);

            }
            break;
            case 221: {

                out.put((char) 0xF75B);

            }
            break;
            case 222: {

                out.put((char) 0xF75F);

            }
            break;
            case 223: {

                out.put((char) 0xF762);

            }
            break;
            case 224: {

                out.put((char) 0xF763);

            }
            break;
            case 225: {

                out.put((char) 0xF765);

            }
            break;
            case 226: {

                out.put((char) 0xF77B);

            }
            break;
            case 227: {

                out.put((char) 0xF767);

            }
            break;
            case 228: {

                out.put((char) 0xF769);

            }
            break;
            case 229: {

                out.put((char) 0xF76A);

            }
            break;
            case 230: {

                out.put((char) 0xF76B);

            }
            break;
            case 231: {

                out.put((char) 0xF76C);

            }
            break;
            case 232: {

                out.put((char) 0xF76D);

            }
            break;
            case 233: {

                out.put((char) 0xF76E);

            }
            break;
            case 234: {

                out.put((char) 0xF76F);

            }
            break;
            case 235: {

                out.put((char) 0xA46F);

            }
            break;
            case 236: {

                out.put((char) 0xA470);

            }
            break;
            case 237: {

                out.put((char) 0xF771);

            }
            break;
            case 238: {

                out.put((char) 0xF772);

            }
            break;
            case 239: {

                out.put((char) 0xF774);

            }
            break;
            case 240: {

                out.put((char) 0xF775);

            }
            break;
            case 241: {

                out.put((char) 0xF776);

            }
            break;
            case 242: {

                out.put((char) 0xF777);

            }
            break;
            case 243: {

                out.put((char) 0xF779);

            }
            break;
            case 244: {

                out.put((char) 0xF77A);

            }
            break;
            // Inputs 245..255 map back into lower parts of the output range, for example 245 to
            // 0xF695 and 246 to 0xF680, instead of continuing after 244 to 0xF77A.
            case 245: {

                out.put((char) 0xF695);

            }
            break;
            case 246: {

                out.put((char) 0xF680);

            }
            break;
            case 247: {

                out.put((char) 0xF693);

            }
            break;
            case 248: {

                out.put((char) 0xF6A0);

            }
            break;
            case 249: {

                out.put((char) 0xF6A7);

            }
            break;
            case 250: {

                out.put((char) 0xF6AA);

            }
            break;
            case 251: {

                out.put((char) 0xF6B8);

            }
            break;
            case 252: {

                out.put((char) 0xF6E6);

            }
            break;
            case 253: {

                out.put((char) 0xF6BF);

            }
            break;
            case 254: {

                out.put((char) 0xF764);

            }
            break;
            case 255: {

                out.put((char) 0xF71F);

            }
            break;

            // Cases 0..255 cover every value the masked byte can take, so this branch is never
            // reached. It keeps the switch total if the mask or the case list ever changes.
            default: {

                out.put((char) 0xFFFD);

            }
        }
        // This is false for every nonzero byte and true only for a zero byte; the empty-input path
        // returns true earlier.
        return isComplete;
    }

}
