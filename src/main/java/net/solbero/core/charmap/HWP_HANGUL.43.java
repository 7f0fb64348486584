package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

class HWP_HANGUL extends MBCSMap {
    /** Decodes one byte through a 256-entry table into one UTF-16 char; returns true at end of input or on a zero byte. */
    private boolean decodeByteTable(ByteBuffer bb, CharBuffer cb) throws IOException {
        // Running out of input writes U+FFFD and reports end. Callers therefore see a truncated
        // stream as one replacement char followed by a stop, not as an exception from get().
        if(!bb.hasRemaining()) {
            // This put and the one in the default branch need room in cb just like the table
            // cases. A full buffer makes put throw BufferOverflowException after the byte has
            // already been consumed from bb, so the caller must leave room for one char per call.
            cb.put((char)0xFFFD);
            return true;
        }

        // The mask turns a signed byte such as -1 into 255, so value is always 0 to 255 and every
        // value has its own case below.
        short value = (short)(0xFF & bb.get());

        // Each byte from 0x01 to 0xFF yields exactly one char, so one input byte never produces
        // zero or two output chars. Keep the table one-to-one when changing entries, because
        // callers cannot tell how many bytes a char came from.
        switch(value) {
            // A zero byte ends decoding without writing anything, unlike end of input, which
            // writes U+FFFD first. A caller that stops on true cannot tell which case happened
            // except by whether cb grew.
            case 0x00 : 
                return true;
            case 0x01 : 
                // Cases 0x01 through 0xFF each write one fixed UTF-16 char and then break to the
                // shared return false. No case depends on earlier bytes, so this method keeps no
                // state between calls.
                cb.put((char)0x4A49);
                break;
            case 0x02 : 
                cb.put((char)0x99C2);
                break;
            case 0x03 : 
                cb.put((char)0x9CF5);
                break;
            case 0x04 : 
                cb.put((char)0x9D07);
                break;
            case 0x05 : 
                cb.put((char)0x9EFC);
                break;
            case 0x06 : 
                cb.put((char)0x5798);
                break;
            case 0x07 : 
                cb.put((char)0x58A3);
                break;
            case 0x08 : 
                cb.put((char)0x590D);
                break;
            case 0x09 : 
                cb.put((char)0x5E5E);
                break;
            case 0x0A : 
                cb.put((char)0x3864);
                break;
            case 0x0B : 
                cb.put((char)0x6251);
                break;
            case 0x0C : 
                cb.put((char)0x6534);
                break;
            case 0x0D : 
                cb.put((char)0x6535);
                break;
            case 0x0E : 
                cb.put((char)0x683F);
                break;
            case 0x0F : 
                cb.put((char)0x68F4);
                break;
            case 0x10 : 
                cb.put((char)0x6945);
                break;
            case 0x11 : 
                cb.put((char)0x6F93);
                break;
            case 0x12 : 
                cb.put((char)0xA75D);
                break;
            case 0x13 : 
                cb.put((char)0x6FEE);
                break;
            case 0x14 : 
                cb.put((char)0x735B);
                break;
            case 0x15 : 
                cb.put((char)0xA75E);
                break;
            case 0x16 : 
                cb.put((char)0x7B99);
                break;
            case 0x17 : 
                cb.put((char)0x7E80);
                break;
            case 0x18 : 
                cb.put((char)0x83D4);
                break;
            case 0x19 : 
                cb.put((char)0x844D);
                break;
            case 0x1A : 
                cb.put((char)0x8567);
                break;
            case 0x1B : 
                cb.put((char)0x8659);
                break;
            case 0x1C : 
                cb.put((char)0x8672);
                break;
            case 0x1D : 
                cb.put((char)0x8760);
                break;
            case 0x1E : 
                cb.put((char)0x876E);
                break;
            case 0x1F : 
                cb.put((char)0x88B1);
                break;
            case 0x20 : 
                cb.put((char)0x8946);
                break;
            case 0x21 : 
                cb.put((char)0x8984);
                break;
            case 0x22 : 
                cb.put((char)0x8AE8);
                break;
            case 0x23 : 
                cb.put((char)0x8D0C);
                break;
            case 0x24 : 
                cb.put((char)0x8E3E);
                break;
            case 0x25 : 
                cb.put((char)0x8E7C);
                break;
            case 0x26 : 
                cb.put((char)0x8F50);
                break;
            case 0x27 : 
                cb.put((char)0x91AD);
                break;
            case 0x28 : 
                cb.put((char)0x9351);
                break;
            case 0x29 : 
                cb.put((char)0x4A31);
                break;
            case 0x2A : 
                cb.put((char)0x9CEA);
                break;
            case 0x2B : 
                cb.put((char)0x9D69);
                break;
            case 0x2C : 
                cb.put((char)0x9D9D);
                break;
            case 0x2D : 
                cb.put((char)0x9E14);
                break;
            case 0x2E : 
                cb.put((char)0xA75F);
                break;
            case 0x2F : 
                cb.put((char)0x5460);
                break;
            case 0x30 : 
                cb.put((char)0x7D4A);
                break;
            case 0x31 : 
                cb.put((char)0xA760);
                break;
            case 0x32 : 
                cb.put((char)0x4E30);
                break;
            case 0x33 : 
                cb.put((char)0x552A);
                break;
            case 0x34 : 
                cb.put((char)0x57C4);
                break;
            case 0x35 : 
                cb.put((char)0x57F2);
                break;
            case 0x36 : 
                cb.put((char)0x585C);
                break;
            case 0x37 : 
                cb.put((char)0x5906);
                break;
            case 0x38 : 
                cb.put((char)0x59A6);
                break;
            case 0x39 : 
                cb.put((char)0x5D36);
                break;
            case 0x3A : 
                cb.put((char)0x6340);
                break;
            case 0x3B : 
                cb.put((char)0x6453);
                break;
            case 0x3C : 
                cb.put((char)0x687B);
                break;
            case 0x3D : 
                cb.put((char)0x6A25);
                break;
            case 0x3E : 
                cb.put((char)0x69F0);
                break;
            case 0x3F : 
                cb.put((char)0x6E84);
                break;
            case 0x40 : 
                cb.put((char)0x6F28);
                break;
            case 0x41 : 
                cb.put((char)0x7128);
                break;
            case 0x42 : 
                cb.put((char)0x728E);
                break;
            case 0x43 : 
                cb.put((char)0x7412);
                break;
            case 0x44 : 
                cb.put((char)0x7BC8);
                break;
            case 0x45 : 
                cb.put((char)0x7BF7);
                break;
            case 0x46 : 
                cb.put((char)0x8242);
                break;
            case 0x47 : 
                cb.put((char)0x8283);
                break;
            case 0x48 : 
                cb.put((char)0x83F6);
                break;
            case 0x49 : 
                cb.put((char)0x8451);
                break;
            case 0x4A : 
                cb.put((char)0x8982);
                break;
            case 0x4B : 
                cb.put((char)0x8CF5);
                break;
            case 0x4C : 
                cb.put((char)0x93BD);
                break;
            case 0x4D : 
                cb.put((char)0x945D);
                break;
            case 0x4E : 
                cb.put((char)0x979B);
                break;
            case 0x4F : 
                cb.put((char)0x97F8);
                break;
            case 0x50 : 
                cb.put((char)0x4B70);
                break;
            case 0x51 : 
                cb.put((char)0x9AFC);
                break;
            case 0x52 : 
                cb.put((char)0x4EC6);
                break;
            case 0x53 : 
                cb.put((char)0x4F15);
                break;
            case 0x54 : 
                cb.put((char)0x4FD8);
                break;
            case 0x55 : 
                cb.put((char)0x5069);
                break;
            case 0x56 : 
                cb.put((char)0x527B);
                break;
            case 0x57 : 
                cb.put((char)0x5DED);
                break;
            case 0x58 : 
                cb.put((char)0x5425);
                break;
            case 0x59 : 
                cb.put((char)0x356E);
                break;
            case 0x5A : 
                cb.put((char)0x56A9);
                break;
            case 0x5B : 
                cb.put((char)0x577F);
                break;
            case 0x5C : 
                cb.put((char)0x57BA);
                break;
            case 0x5D : 
                cb.put((char)0x59C7);
                break;
            case 0x5E : 
                cb.put((char)0x5A44);
                break;
            case 0x5F : 
                cb.put((char)0x5C03);
                break;
            case 0x60 : 
                cb.put((char)0x5CCA);
                break;
            case 0x61 : 
                cb.put((char)0x5ECD);
                break;
            case 0x62 : 
                cb.put((char)0x5F23);
                break;
            case 0x63 : 
                cb.put((char)0x6000);
                break;
            case 0x64 : 
                cb.put((char)0x6024);
                break;
            case 0x65 : 
                cb.put((char)0x6294);
                break;
            case 0x66 : 
                cb.put((char)0x62CA);
                break;
            case 0x67 : 
                cb.put((char)0x634A);
                break;
            case 0x68 : 
                cb.put((char)0x638A);
                break;
            case 0x69 : 
                cb.put((char)0x636C);
                break;
            case 0x6A : 
                cb.put((char)0x668A);
                break;
            case 0x6B : 
                cb.put((char)0x678E);
                break;
            case 0x6C : 
                cb.put((char)0x67CE);
                break;
            case 0x6D : 
                cb.put((char)0x6874);
                break;
            case 0x6E : 
                cb.put((char)0x68D3);
                break;
            case 0x6F : 
                cb.put((char)0x6991);
                break;
            case 0x70 : 
                cb.put((char)0x6B95);
                break;
            case 0x71 : 
                cb.put((char)0x6CED);
                break;
            case 0x72 : 
                cb.put((char)0x6DAA);
                break;
            case 0x73 : 
                cb.put((char)0x6ECF);
                break;
            case 0x74 : 
                cb.put((char)0x7F39);
                break;
            case 0x75 : 
                cb.put((char)0x70F0);
                break;
            case 0x76 : 
                cb.put((char)0x739E);
                break;
            case 0x77 : 
                cb.put((char)0x73B8);
                break;
            case 0x78 : 
                cb.put((char)0x7408);
                break;
            case 0x79 : 
                cb.put((char)0x74B7);
                break;
            case 0x7A : 
                cb.put((char)0x74FF);
                break;
            case 0x7B : 
                cb.put((char)0x75E1);
                break;
            case 0x7C : 
                cb.put((char)0x7806);
                break;
            case 0x7D : 
                cb.put((char)0x7954);
                break;
            case 0x7E : 
                cb.put((char)0x79A3);
                break;
            case 0x7F : 
                cb.put((char)0x7A03);
                break;
            case 0x80 : 
                cb.put((char)0x7BF0);
                break;
            case 0x81 : 
                cb.put((char)0x7CB0);
                break;
            case 0x82 : 
                cb.put((char)0x7CD0);
                break;
            case 0x83 : 
                cb.put((char)0x7D11);
                break;
            case 0x84 : 
                cb.put((char)0x7D28);
                break;
            case 0x85 : 
                cb.put((char)0x7D92);
                break;
            case 0x86 : 
                cb.put((char)0x7DEE);
                break;
            case 0x87 : 
                cb.put((char)0x7F58);
                break;
            case 0x88 : 
                cb.put((char)0x7F66);
                break;
            case 0x89 : 
                cb.put((char)0x80D5);
                break;
            case 0x8A : 
                cb.put((char)0x82A3);
                break;
            case 0x8B : 
                cb.put((char)0x82FB);
                break;
            case 0x8C : 
                cb.put((char)0x8374);
                break;
            case 0x8D : 
                cb.put((char)0x842F);
                break;
            case 0x8E : 
                cb.put((char)0x8500);
                break;
            case 0x8F : 
                cb.put((char)0x86A8);
                break;
            case 0x90 : 
                cb.put((char)0x86B9);
                break;
            case 0x91 : 
                cb.put((char)0x86D7);
                break;
            case 0x92 : 
                cb.put((char)0x8709);
                break;
            case 0x93 : 
                cb.put((char)0x875C);
                break;
            case 0x94 : 
                cb.put((char)0x886D);
                break;
            case 0x95 : 
                cb.put((char)0x88D2);
                break;
            case 0x96 : 
                cb.put((char)0x8914);
                break;
            case 0x97 : 
                cb.put((char)0x8DD7);
                break;
            case 0x98 : 
                cb.put((char)0x909E);
                break;
            case 0x99 : 
                cb.put((char)0x90D9);
                break;
            case 0x9A : 
                cb.put((char)0x90DB);
                break;
            case 0x9B : 
                cb.put((char)0x911C);
                break;
            case 0x9C : 
                cb.put((char)0x915C);
                break;
            case 0x9D : 
                cb.put((char)0x9207);
                break;
            case 0x9E : 
                cb.put((char)0x9307);
                break;
            case 0x9F : 
                cb.put((char)0x961D);
                break;
            case 0xA0 : 
                cb.put((char)0x4A96);
                break;
            case 0xA1 : 
                cb.put((char)0x982B);
                break;
            case 0xA2 : 
                cb.put((char)0x9B34);
                break;
            case 0xA3 : 
                cb.put((char)0x9B92);
                break;
            case 0xA4 : 
                cb.put((char)0x9D00);
                break;
            case 0xA5 : 
                cb.put((char)0x9CFA);
                break;
            case 0xA6 : 
                cb.put((char)0x9EA9);
                break;
            case 0xA7 : 
                cb.put((char)0x50F0);
                break;
            case 0xA8 : 
                cb.put((char)0x8E23);
                break;
            case 0xA9 : 
                cb.put((char)0x50E8);
                break;
            case 0xAA : 
                cb.put((char)0x55AF);
                break;
            case 0xAB : 
                cb.put((char)0x574C);
                break;
            case 0xAC : 
                cb.put((char)0x574B);
                break;
            case 0xAD : 
                cb.put((char)0x59A2);
                break;
            case 0xAE : 
                cb.put((char)0x5E69);
                break;
            case 0xAF : 
                cb.put((char)0x5F05);
                break;
            case 0xB0 : 
                cb.put((char)0x678C);
                break;
            case 0xB1 : 
                cb.put((char)0x68A4);
                break;
            case 0xB2 : 
                cb.put((char)0x68FB);
                break;
            case 0xB3 : 
                cb.put((char)0x68FC);
                break;
            case 0xB4 : 
                cb.put((char)0x6A68);
                break;
            case 0xB5 : 
                cb.put((char)0x6B55);
                break;
            case 0xB6 : 
                cb.put((char)0x6C1B);
                break;
            case 0xB7 : 
                cb.put((char)0x6CCD);
                break;
            case 0xB8 : 
                cb.put((char)0x6E00);
                break;
            case 0xB9 : 
                cb.put((char)0x6E53);
                break;
            case 0xBA : 
                cb.put((char)0x6FC6);
                break;
            case 0xBB : 
                cb.put((char)0x7035);
                break;
            case 0xBC : 
                cb.put((char)0x7083);
                break;
            case 0xBD : 
                cb.put((char)0x7287);
                break;
            case 0xBE : 
                cb.put((char)0x7356);
                break;
            case 0xBF : 
                cb.put((char)0x73A2);
                break;
            case 0xC0 : 
                cb.put((char)0x74F0);
                break;
            case 0xC1 : 
                cb.put((char)0x755A);
                break;
            case 0xC2 : 
                cb.put((char)0x780F);
                break;
            case 0xC3 : 
                cb.put((char)0x79CE);
                break;
            case 0xC4 : 
                cb.put((char)0x7AD5);
                break;
            case 0xC5 : 
                cb.put((char)0x7B28);
                break;
            case 0xC6 : 
                cb.put((char)0x7F92);
                break;
            case 0xC7 : 
                cb.put((char)0x7FB5);
                break;
            case 0xC8 : 
                cb.put((char)0x7FC2);
                break;
            case 0xC9 : 
                cb.put((char)0x7FC9);
                break;
            case 0xCA : 
                cb.put((char)0x7FF8);
                break;
            case 0xCB : 
                cb.put((char)0x80A6);
                break;
            case 0xCC : 
                cb.put((char)0x81B9);
                break;
            case 0xCD : 
                cb.put((char)0x82EF);
                break;
            case 0xCE : 
                cb.put((char)0x8450);
                break;
            case 0xCF : 
                cb.put((char)0x84B6);
                break;
            case 0xD0 : 
                cb.put((char)0x8561);
                break;
            case 0xD1 : 
                cb.put((char)0x86A1);
                break;
            case 0xD2 : 
                cb.put((char)0x86A0);
                break;
            case 0xD3 : 
                cb.put((char)0x886F);
                break;
            case 0xD4 : 
                cb.put((char)0x8C76);
                break;
            case 0xD5 : 
                cb.put((char)0x8EEC);
                break;
            case 0xD6 : 
                cb.put((char)0x8F52);
                break;
            case 0xD7 : 
                cb.put((char)0x915A);
                break;
            case 0xD8 : 
                cb.put((char)0x9216);
                break;
            case 0xD9 : 
                cb.put((char)0x931B);
                break;
            case 0xDA : 
                cb.put((char)0x943C);
                break;
            case 0xDB : 
                cb.put((char)0x9959);
                break;
            case 0xDC : 
                cb.put((char)0x99A9);
                break;
            case 0xDD : 
                cb.put((char)0x9B75);
                break;
            case 0xDE : 
                cb.put((char)0x9C5D);
                break;
            case 0xDF : 
                cb.put((char)0x9EC2);
                break;
            case 0xE0 : 
                cb.put((char)0x9EFA);
                break;
            case 0xE1 : 
                cb.put((char)0x9F16);
                break;
            case 0xE2 : 
                cb.put((char)0x9F22);
                break;
            case 0xE3 : 
                cb.put((char)0x4E40);
                break;
            case 0xE4 : 
                cb.put((char)0x4ECF);
                break;
            case 0xE5 : 
                cb.put((char)0x51B9);
                break;
            case 0xE6 : 
                cb.put((char)0x521C);
                break;
            case 0xE7 : 
                cb.put((char)0x5488);
                break;
            case 0xE8 : 
                cb.put((char)0x5772);
                break;
            case 0xE9 : 
                cb.put((char)0x5CAA);
                break;
            case 0xEA : 
                cb.put((char)0x5DFF);
                break;
            case 0xEB : 
                cb.put((char)0x5E17);
                break;
            case 0xEC : 
                cb.put((char)0x602B);
                break;
            case 0xED : 
                cb.put((char)0x6622);
                break;
            case 0xEE : 
                cb.put((char)0x67EB);
                break;
            case 0xEF : 
                cb.put((char)0x6C1F);
                break;
            case 0xF0 : 
                cb.put((char)0x7158);
                break;
            case 0xF1 : 
                cb.put((char)0x7953);
                break;
            case 0xF2 : 
                cb.put((char)0x7B30);
                break;
            case 0xF3 : 
                cb.put((char)0x7D3C);
                break;
            case 0xF4 : 
                cb.put((char)0x7D31);
                break;
            case 0xF5 : 
                cb.put((char)0x7FC7);
                break;
            case 0xF6 : 
                cb.put((char)0x8274);
                break;
            case 0xF7 : 
                cb.put((char)0x82BE);
                break;
            case 0xF8 : 
                cb.put((char)0x8300);
                break;
            case 0xF9 : 
                cb.put((char)0x97CD);
                break;
            case 0xFA : 
                cb.put((char)0x9AF4);
                break;
            case 0xFB : 
                cb.put((char)0x9EFB);
                break;
            case 0xFC : 
                cb.put((char)0x5017);
                break;
            case 0xFD : 
                cb.put((char)0x50B0);
                break;
            case 0xFE : 
                cb.put((char)0x5623);
                break;
            case 0xFF : 
                cb.put((char)0x580B);
                break;
            // Unreachable because the mask keeps value within 0x00 to 0xFF and all 256 values have
            // cases. It keeps the method writing U+FFFD if the range of value or the cases ever
            // change.
            default:
                cb.put((char)0xFFFD);
                break;
        }
        // Any byte other than zero returns false, so decoding goes on, including when the byte was
        // mapped to U+FFFD.
        return false;
    }
}
