package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

// Single-byte decoding helpers: each reads one byte and writes the mapped character.
// They return true when the input is exhausted or the byte is zero.
class HWP_HANGUL extends MBCSMap
{

    /**
     * Reads at most one byte and writes at most one char; returns true when the caller should
     * stop, either because the input was already empty or because the byte read was zero.
     */
    private boolean decodePrivateUse( ByteBuffer in, CharBuffer out ) throws IOException
    {
        boolean error = false;
        // An empty input still writes a replacement character, so the output gains one char even
        // though no byte was consumed; callers counting output against input must allow for this.
        if ( !in.hasRemaining() )
        {
            out.put( '\ufffd' );
            return true;
        }

        // Masking with 0xff turns the signed Java byte into 0..255 so the hex case labels match;
        // without it bytes at 0x80 and above would be negative and fall through to the default.
        short b = (short) ( in.get() & 0xff );
        switch ( b )
        {
            // A zero byte is consumed but writes nothing and only sets the stop flag, so the
            // output gains no char for it.
            case 0x00:
                error = true;
                break;

            // Only bytes 0x01 through 0x0c have a mapping here, each to a distinct char in the
            // Private Use Area; the order of the chars is not sequential, so this table cannot be
            // replaced by an offset.
            case 0x01:
                out.put( '\uf73e' );
                break;

            case 0x02:
                out.put( '\uf73a' );
                break;

            case 0x03:
                out.put( '\uf749' );
                break;

            case 0x04:
                out.put( '\uf74b' );
                break;

            case 0x05:
                out.put( '\uf757' );
                break;

            case 0x06:
                out.put( '\uf761' );
                break;

            case 0x07:
                out.put( '\uf766' );
                break;

            case 0x08:
                out.put( '\uf768' );
                break;

            case 0x09:
                out.put( '\uf770' );
                break;

            case 0x0a:
                out.put( '\uf773' );
                break;

            case 0x0b:
                out.put( '\uf778' );
                break;

            case 0x0c:
                out.put( '\uf75e' );
                break;

            // Any byte from 0x0d to 0xff writes U+FFFD and returns false, so decoding continues
            // past unmapped bytes instead of stopping.
            default:
                out.put( '\ufffd' );
                break;
        }
        // False for every mapped or unmapped nonzero byte; true only for a zero byte here, since
        // the empty case returned earlier.
        return error;
    }

    /**
     * Same contract as decodePrivateUse: one byte in, at most one char out, true on empty input or
     * a zero byte. The table is wider and mostly follows fixed offsets, listed below.
     */
    private boolean decodeKana( ByteBuffer in, CharBuffer out ) throws IOException
    {
        boolean error = false;
        // As above, empty input writes U+FFFD and returns true without consuming anything.
        if ( !in.hasRemaining() )
        {
            out.put( '\ufffd' );
            return true;
        }

        // The mask keeps the value in 0..255 so the cases from 0x80 to 0xF0 can match.
        short b = (short) ( in.get() & 0xff );
        switch ( b )
        {
            // A zero byte writes nothing and signals the caller to stop.
            case 0x00:
                error = true;
                break;

            // Bytes 0x01..0x53 map linearly to U+3041..U+3093, that is, code = 0x3040 + b; for
            // example 0x01 gives U+3041 and 0x53 gives U+3093.
            case 0x01:
                out.put( '\u3041' );
                break;

            case 0x02:
                out.put( '\u3042' );
                break;

            case 0x03:
                out.put( '\u3043' );
                break;

            case 0x04:
                out.put( '\u3044' );
                break;

            case 0x05:
                out.put( '\u3045' );
                break;

            case 0x06:
                out.put( '\u3046' );
                break;

            case 0x07:
                out.put( '\u3047' );
                break;

            case 0x08:
                out.put( '\u3048' );
                break;

            case 0x09:
                out.put( '\u3049' );
                break;

            case 0x0a:
                out.put( '\u304a' );
                break;

            case 0x0b:
                out.put( '\u304b' );
                break;

            case 0x0c:
                out.put( '\u304c' );
                break;

            case 0x0d:
                out.put( '\u304d' );
                break;

            case 0x0e:
                out.put( '\u304e' );
                break;

            case 0x0f:
                out.put( '\u304f' );
                break;

            case 0x10:
                out.put( '\u3050' );
                break;

            case 0x11:
                out.put( '\u3051' );
                break;

            case 0x12:
                out.put( '\u3052' );
                break;

            case 0x13:
                out.put( '\u3053' );
                break;

            case 0x14:
                out.put( '\u3054' );
                break;

            case 0x15:
                out.put( '\u3055' );
                break;

            case 0x16:
                out.put( '\u3056' );
                break;

            case 0x17:
                out.put( '\u3057' );
                break;

            case 0x18:
                out.put( '\u3058' );
                break;

            case 0x19:
                out.put( '\u3059' );
                break;

            case 0x1a:
                out.put( '\u305a' );
                break;

            case 0x1b:
                out.put( '\u305b' );
                break;

            case 0x1c:
                out.put( '\u305c' );
                break;

            case 0x1d:
                out.put( '\u305d' );
                break;

            case 0x1e:
                out.put( '\u305e' );
                break;

            case 0x1f:
                out.put( '\u305f' );
                break;

            case 0x20:
                out.put( '\u3060' );
                break;

            case 0x21:
                out.put( '\u3061' );
                break;

            case 0x22:
                out.put( '\u3062' );
                break;

            case 0x23:
                out.put( '\u3063' );
                break;

            case 0x24:
                out.put( '\u3064' );
                break;

            case 0x25:
                out.put( '\u3065' );
                break;

            case 0x26:
                out.put( '\u3066' );
                break;

            case 0x27:
                out.put( '\u3067' );
                break;

            case 0x28:
                out.put( '\u3068' );
                break;

            case 0x29:
                out.put( '\u3069' );
                break;

            case 0x2a:
                out.put( '\u306a' );
                break;

            case 0x2b:
                out.put( '\u306b' );
                break;

            case 0x2c:
                out.put( '\u306c' );
                break;

            case 0x2d:
                out.put( '\u306d' );
                break;

            case 0x2e:
                out.put( '\u306e' );
                break;

            case 0x2f:
                out.put( '\u306f' );
                break;

            case 0x30:
                out.put( '\u3070' );
                break;

            case 0x31:
                out.put( '\u3071' );
                break;

            case 0x32:
                out.put( '\u3072' );
                break;

            case 0x33:
                out.put( '\u3073' );
                break;

            case 0x34:
                out.put( '\u3074' );
                break;

            case 0x35:
                out.put( '\u3075' );
                break;

            case 0x36:
                out.put( '\u3076' );
                break;

            case 0x37:
                out.put( '\u3077' );
                break;

            case 0x38:
                out.put( '\u3078' );
                break;

            case 0x39:
                out.put( '\u3079' );
                break;

            case 0x3a:
                out.put( '\u307a' );
                break;

            case 0x3b:
                out.put( '\u307b' );
                break;

            case 0x3c:
                out.put( '\u307c' );
                break;

            case 0x3d:
                out.put( '\u307d' );
                break;

            case 0x3e:
                out.put( '\u307e' );
                break;

            case 0x3f:
                out.put( '\u307f' );
                break;

            case 0x40:
                out.put( '\u3080' );
                break;

            case 0x41:
                out.put( '\u3081' );
                break;

            case 0x42:
                out.put( '\u3082' );
                break;

            case 0x43:
                out.put( '\u3083' );
                break;

            case 0x44:
                out.put( '\u3084' );
                break;

            case 0x45:
                out.put( '\u3085' );
                break;

            case 0x46:
                out.put( '\u3086' );
                break;

            case 0x47:
                out.put( '\u3087' );
                break;

            case 0x48:
                out.put( '\u3088' );
                break;

            case 0x49:
                out.put( '\u3089' );
                break;

            case 0x4a:
                out.put( '\u308a' );
                break;

            case 0x4b:
                out.put( '\u308b' );
                break;

            case 0x4c:
                out.put( '\u308c' );
                break;

            case 0x4d:
                out.put( '\u308d' );
                break;

            case 0x4e:
                out.put( '\u308e' );
                break;

            case 0x4f:
                out.put( '\u308f' );
                break;

            case 0x50:
                out.put( '\u3090' );
                break;

            case 0x51:
                out.put( '\u3091' );
                break;

            case 0x52:
                out.put( '\u3092' );
                break;

            case 0x53:
                out.put( '\u3093' );
                break;

            // Bytes 0x54..0x60 all map to U+3000, the ideographic space, so distinct input bytes
            // here become the same output char and cannot be told apart after decoding.
            case 0x54:
                out.put( '\u3000' );
                break;

            case 0x55:
                out.put( '\u3000' );
                break;

            case 0x56:
                out.put( '\u3000' );
                break;

            case 0x57:
                out.put( '\u3000' );
                break;

            case 0x58:
                out.put( '\u3000' );
                break;

            case 0x59:
                out.put( '\u3000' );
                break;

            case 0x5a:
                out.put( '\u3000' );
                break;

            case 0x5b:
                out.put( '\u3000' );
                break;

            case 0x5c:
                out.put( '\u3000' );
                break;

            case 0x5d:
                out.put( '\u3000' );
                break;

            case 0x5e:
                out.put( '\u3000' );
                break;

            case 0x5f:
                out.put( '\u3000' );
                break;

            case 0x60:
                out.put( '\u3000' );
                break;

            // Bytes 0x61..0xB6 map linearly to U+30A1..U+30F6, that is, code = 0x3040 + b; for
            // example 0x61 gives U+30A1 and 0xB6 gives U+30F6. This is the same 0x3040 offset as
            // the first run, so the two runs together cover 0x01..0xB6 apart from the gap at
            // 0x54..0x60.
            case 0x61:
                out.put( '\u30a1' );
                break;

            case 0x62:
                out.put( '\u30a2' );
                break;

            case 0x63:
                out.put( '\u30a3' );
                break;

            case 0x64:
                out.put( '\u30a4' );
                break;

            case 0x65:
                out.put( '\u30a5' );
                break;

            case 0x66:
                out.put( '\u30a6' );
                break;

            case 0x67:
                out.put( '\u30a7' );
                break;

            case 0x68:
                out.put( '\u30a8' );
                break;

            case 0x69:
                out.put( '\u30a9' );
                break;

            case 0x6a:
                out.put( '\u30aa' );
                break;

            case 0x6b:
                out.put( '\u30ab' );
                break;

            case 0x6c:
                out.put( '\u30ac' );
                break;

            case 0x6d:
                out.put( '\u30ad' );
                break;

            case 0x6e:
                out.put( '\u30ae' );
                break;

            case 0x6f:
                out.put( '\u30af' );
                break;

            case 0x70:
                out.put( '\u30b0' );
                break;

            case 0x71:
                out.put( '\u30b1' );
                break;

            case 0x72:
                out.put( '\u30b2' );
                break;

            case 0x73:
                out.put( '\u30b3' );
                break;

            case 0x74:
                out.put( '\u30b4' );
                break;

            case 0x75:
                out.put( '\u30b5' );
                break;

            case 0x76:
                out.put( '\u30b6' );
                break;

            case 0x77:
                out.put( '\u30b7' );
                break;

            case 0x78:
                out.put( '\u30b8' );
                break;

            case 0x79:
                out.put( '\u30b9' );
                break;

            case 0x7a:
                out.put( '\u30ba' );
                break;

            case 0x7b:
                out.put( '\u30bb' );
                break;

            case 0x7c:
                out.put( '\u30bc' );
                break;

            case 0x7d:
                out.put( '\u30bd' );
                break;

            case 0x7e:
                out.put( '\u30be' );
                break;

            case 0x7f:
                out.put( '\u30bf' );
                break;

            case 0x80:
                out.put( '\u30c0' );
                break;

            case 0x81:
                out.put( '\u30c1' );
                break;

            case 0x82:
                out.put( '\u30c2' );
                break;

            case 0x83:
                out.put( '\u30c3' );
                break;

            case 0x84:
                out.put( '\u30c4' );
                break;

            case 0x85:
                out.put( '\u30c5' );
                break;

            case 0x86:
                out.put( '\u30c6' );
                break;

            case 0x87:
                out.put( '\u30c7' );
                break;

            case 0x88:
                out.put( '\u30c8' );
                break;

            case 0x89:
                out.put( '\u30c9' );
                break;

            case 0x8a:
                out.put( '\u30ca' );
                break;

            case 0x8b:
                out.put( '\u30cb' );
                break;

            case 0x8c:
                out.put( '\u30cc' );
                break;

            case 0x8d:
                out.put( '\u30cd' );
                break;

            case 0x8e:
                out.put( '\u30ce' );
                break;

            case 0x8f:
                out.put( '\u30cf' );
                break;

            case 0x90:
                out.put( '\u30d0' );
                break;

            case 0x91:
                out.put( '\u30d1' );
                break;

            case 0x92:
                out.put( '\u30d2' );
                break;

            case 0x93:
                out.put( '\u30d3' );
                break;

            case 0x94:
                out.put( '\u30d4' );
                break;

            case 0x95:
                out.put( '\u30d5' );
                break;

            case 0x96:
                out.put( '\u30d6' );
                break;

            case 0x97:
                out.put( '\u30d7' );
                break;

            case 0x98:
                out.put( '\u30d8' );
                break;

            case 0x99:
                out.put( '\u30d9' );
                break;

            case 0x9a:
                out.put( '\u30da' );
                break;

            case 0x9b:
                out.put( '\u30db' );
                break;

            case 0x9c:
                out.put( '\u30dc' );
                break;

            case 0x9d:
                out.put( '\u30dd' );
                break;

            case 0x9e:
                out.put( '\u30de' );
                break;

            case 0x9f:
                out.put( '\u30df' );
                break;

            case 0xA0:
                out.put( '\u30e0' );
                break;

            case 0xA1:
                out.put( '\u30e1' );
                break;

            case 0xA2:
                out.put( '\u30e2' );
                break;

            case 0xA3:
                out.put( '\u30e3' );
                break;

            case 0xA4:
                out.put( '\u30e4' );
                break;

            case 0xA5:
                out.put( '\u30e5' );
                break;

            case 0xA6:
                out.put( '\u30e6' );
                break;

            case 0xA7:
                out.put( '\u30e7' );
                break;

            case 0xA8:
                out.put( '\u30e8' );
                break;

            case 0xA9:
                out.put( '\u30e9' );
                break;

            case 0xAA:
                out.put( '\u30ea' );
                break;

            case 0xAB:
                out.put( '\u30eb' );
                break;

            case 0xAC:
                out.put( '\u30ec' );
                break;

            case 0xAD:
                out.put( '\u30ed' );
                break;

            case 0xAE:
                out.put( '\u30ee' );
                break;

            case 0xAF:
                out.put( '\u30ef' );
                break;

            case 0xB0:
                out.put( '\u30f0' );
                break;

            case 0xB1:
                out.put( '\u30f1' );
                break;

            case 0xB2:
                out.put( '\u30f2' );
                break;

            case 0xB3:
                out.put( '\u30f3' );
                break;

            case 0xB4:
                out.put( '\u30f4' );
                break;

            case 0xB5:
                out.put( '\u30f5' );
                break;

            case 0xB6:
                out.put( '\u30f6' );
                break;

            // Bytes 0xB7..0xBF also collapse to U+3000, as with 0x54..0x60.
            case 0xB7:
                out.put( '\u3000' );
                break;

            case 0xB8:
                out.put( '\u3000' );
                break;

            case 0xB9:
                out.put( '\u3000' );
                break;

            case 0xBA:
                out.put( '\u3000' );
                break;

            case 0xBB:
                out.put( '\u3000' );
                break;

            case 0xBC:
                out.put( '\u3000' );
                break;

            case 0xBD:
                out.put( '\u3000' );
                break;

            case 0xBE:
                out.put( '\u3000' );
                break;

            case 0xBF:
                out.put( '\u3000' );
                break;

            // From 0xC0 on there is no offset rule; each byte has its own entry, so every case
            // must be edited individually.
            case 0xC0:
                out.put( '\u3001' );
                break;

            case 0xC1:
                out.put( '\u3002' );
                break;

            case 0xC2:
                out.put( '\u3003' );
                break;

            case 0xC3:
                out.put( '\u3005' );
                break;

            case 0xC4:
                out.put( '\u30fc' );
                break;

            case 0xC5:
                out.put( '\u309b' );
                break;

            case 0xC6:
                out.put( '\u309c' );
                break;

            // 0xC7, 0xC8 and 0xC9 yield combining marks (U+0301, U+0300, U+0305), which attach to
            // the char before them in the output rather than standing alone.
            case 0xC7:
                out.put( '\u0301' );
                break;

            case 0xC8:
                out.put( '\u0300' );
                break;

            case 0xC9:
                out.put( '\u0305' );
                break;

            case 0xCA:
                out.put( '\u30fd' );
                break;

            case 0xCB:
                out.put( '\u30fe' );
                break;

            case 0xCC:
                out.put( '\u309d' );
                break;

            case 0xCD:
                out.put( '\u309e' );
                break;

            // 0xCE maps outside the U+3xxx block used by the rest of this table.
            case 0xCE:
                out.put( '\u4edd' );
                break;

            case 0xCF:
                out.put( '\u3006' );
                break;

            case 0xD0:
                out.put( '\u3012' );
                break;

            case 0xD1:
                out.put( '\u3013' );
                break;

            // Bytes 0xD2..0xE2 and 0xE5 map to single squared compatibility chars in U+33xx; each
            // is one char, so the output still grows by exactly one char per byte.
            case 0xD2:
                out.put( '\u3349' );
                break;

            case 0xD3:
                out.put( '\u3314' );
                break;

            case 0xD4:
                out.put( '\u3322' );
                break;

            case 0xD5:
                out.put( '\u334d' );
                break;

            case 0xD6:
                out.put( '\u3318' );
                break;

            case 0xD7:
                out.put( '\u3327' );
                break;

            case 0xD8:
                out.put( '\u3303' );
                break;

            case 0xD9:
                out.put( '\u3336' );
                break;

            case 0xDA:
                out.put( '\u3351' );
                break;

            case 0xDB:
                out.put( '\u3357' );
                break;

            case 0xDC:
                out.put( '\u330d' );
                break;

            case 0xDD:
                out.put( '\u3326' );
                break;

            case 0xDE:
                out.put( '\u3323' );
                break;

            case 0xDF:
                out.put( '\u332b' );
                break;

            case 0xE0:
                out.put( '\u334a' );
                break;

            case 0xE1:
                out.put( '\u333b' );
                break;

            case 0xE2:
                out.put( '\u337b' );
                break;

            case 0xE3:
                out.put( '\u301e' );
                break;

            case 0xE4:
                out.put( '\u301f' );
                break;

            case 0xE5:
                out.put( '\u33cd' );
                break;

            // Bytes 0xE6..0xED map to circled or parenthesized ideograph chars in U+32xx, again
            // one char each.
            case 0xE6:
                out.put( '\u32a4' );
                break;

            case 0xE7:
                out.put( '\u32a5' );
                break;

            case 0xE8:
                out.put( '\u32a6' );
                break;

            case 0xE9:
                out.put( '\u32a7' );
                break;

            case 0xEA:
                out.put( '\u32a8' );
                break;

            case 0xEB:
                out.put( '\u3231' );
                break;

            case 0xEC:
                out.put( '\u3232' );
                break;

            case 0xED:
                out.put( '\u3239' );
                break;

            case 0xEE:
                out.put( '\u337e' );
                break;

            case 0xEF:
                out.put( '\u337d' );
                break;

            case 0xF0:
                out.put( '\u337c' );
                break;

            // Bytes 0xF1..0xFF have no entry, write U+FFFD and return false, so decoding goes on.
            default:
                out.put( '\ufffd' );
                break;
        }
        // False for every nonzero byte, mapped or not; true only for zero, since the empty case
        // returned earlier.
        return error;
    }

}
