package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

class HWP_HANGUL extends MBCSMap {

    // Returns true when no byte is left to read or the byte is 0.
    private boolean decodeHanja(ByteBuffer input, CharBuffer output) throws IOException {
        boolean error = false;
        if ( !input.hasRemaining() ) {
            output.put( '\ufffd' );
            return true;
        }
        // Masking with 0xFF turns the signed byte into 0..255, so a byte such as 0x80 matches case
        // 0x80 instead of becoming -128 and falling through to the default.
        final short b1 = (short)(((short)input.get())&0xFF);
        final short value = b1;
        switch( value ) {
            // A zero byte writes no character at all, unlike an unmapped byte. The caller gets
            // true and nothing is added to the output.
            case 0:
                error = true;
                break;
            // Each case consumes exactly one byte and writes exactly one char. Callers can rely on
            // one output char per call except for the zero byte and empty input.
            case 0x01:
                output.put( '\u9bf5' );
                break;
            case 0x02:
                output.put( '\u82c5' );
                break;
            case 0x03:
                output.put( '\u51b4' );
                break;
            case 0x04:
                output.put( '\u5b8d' );
                break;
            case 0x05:
                output.put( '\u5eff' );
                break;
            case 0x06:
                output.put( '\u7872' );
                break;
            case 0x07:
                output.put( '\u5f25' );
                break;
            case 0x08:
                output.put( '\u9453' );
                break;
            case 0x09:
                output.put( '\u5f0c' );
                break;
            case 0x0A:
                output.put( '\u5050' );
                break;
            case 0x0B:
                output.put( '\u5116' );
                break;
            case 0x0C:
                output.put( '\u5214' );
                break;
            case 0x0D:
                output.put( '\u5918' );
                break;
            case 0x0E:
                output.put( '\u54d8' );
                break;
            case 0x0F:
                output.put( '\u554c' );
                break;
            case 0x10:
                output.put( '\u555d' );
                break;
            case 0x11:
                output.put( '\u56ce' );
                break;
            case 0x12:
                output.put( '\u5726' );
                break;
            case 0x13:
                output.put( '\u5737' );
                break;
            case 0x14:
                output.put( '\u577f' );
                break;
            case 0x15:
                output.put( '\u57b3' );
                break;
            case 0x16:
                output.put( '\u57aa' );
                break;
            case 0x17:
                output.put( '\u57b0' );
                break;
            case 0x18:
                output.put( '\u57d6' );
                break;
            case 0x19:
                output.put( '\u57e3' );
                break;
            case 0x1A:
                output.put( '\u5870' );
                break;
            case 0x1B:
                output.put( '\u583d' );
                break;
            case 0x1C:
                output.put( '\u58b9' );
                break;
            case 0x1D:
                output.put( '\u58b8' );
                break;
            case 0x1E:
                output.put( '\u58d7' );
                break;
            case 0x1F:
                output.put( '\u58e5' );
                break;
            case 0x20:
                output.put( '\u5ad0' );
                break;
            case 0x21:
                output.put( '\u5bc9' );
                break;
            case 0x22:
                output.put( '\u4e62' );
                break;
            case 0x23:
                output.put( '\u5c76' );
                break;
            case 0x24:
                output.put( '\u599b' );
                break;
            case 0x25:
                output.put( '\u5cbb' );
                break;
            case 0x26:
                output.put( '\u5cbc' );
                break;
            case 0x27:
                output.put( '\u5cc5' );
                break;
            case 0x28:
                output.put( '\u5cfa' );
                break;
            case 0x29:
                output.put( '\u5d76' );
                break;
            case 0x2A:
                output.put( '\u5d90' );
                break;
            case 0x2B:
                output.put( '\u5f09' );
                break;
            case 0x2C:
                output.put( '\u5f41' );
                break;
            case 0x2D:
                output.put( '\u603a' );
                break;
            case 0x2E:
                output.put( '\u613d' );
                break;
            case 0x2F:
                output.put( '\u6327' );
                break;
            case 0x30:
                output.put( '\u63b5' );
                break;
            case 0x31:
                output.put( '\u64f6' );
                break;
            case 0x32:
                output.put( '\u6683' );
                break;
            case 0x33:
                output.put( '\u66bc' );
                break;
            case 0x34:
                output.put( '\u6741' );
                break;
            case 0x35:
                output.put( '\u6737' );
                break;
            case 0x36:
                output.put( '\u6764' );
                break;
            case 0x37:
                output.put( '\u68b9' );
                break;
            case 0x38:
                output.put( '\u68ba' );
                break;
            case 0x39:
                output.put( '\u6901' );
                break;
            case 0x3A:
                output.put( '\u6926' );
                break;
            case 0x3B:
                output.put( '\u6928' );
                break;
            case 0x3C:
                output.put( '\u6923' );
                break;
            case 0x3D:
                output.put( '\u6921' );
                break;
            case 0x3E:
                output.put( '\u697e' );
                break;
            case 0x3F:
                output.put( '\u6981' );
                break;
            case 0x40:
                output.put( '\u69dd' );
                break;
            case 0x41:
                output.put( '\u6a2e' );
                break;
            case 0x42:
                output.put( '\u6a36' );
                break;
            case 0x43:
                output.put( '\u6a78' );
                break;
            case 0x44:
                output.put( '\u6a22' );
                break;
            case 0x45:
                output.put( '\u6b1f' );
                break;
            case 0x46:
                output.put( '\u6c62' );
                break;
            case 0x47:
                output.put( '\u6e76' );
                break;
            case 0x48:
                output.put( '\u6e82' );
                break;
            case 0x49:
                output.put( '\u7195' );
                break;
            case 0x4A:
                output.put( '\u71d7' );
                break;
            case 0x4B:
                output.put( '\u72b9' );
                break;
            case 0x4C:
                output.put( '\u72b2' );
                break;
            case 0x4D:
                output.put( '\u732f' );
                break;
            case 0x4E:
                output.put( '\u7549' );
                break;
            case 0x4F:
                output.put( '\u7569' );
                break;
            case 0x50:
                output.put( '\u862f' );
                break;
            case 0x51:
                output.put( '\u7874' );
                break;
            case 0x52:
                output.put( '\u78b5' );
                break;
            case 0x53:
                output.put( '\u78c6' );
                break;
            case 0x54:
                output.put( '\u7907' );
                break;
            case 0x55:
                output.put( '\u7a43' );
                break;
            case 0x56:
                output.put( '\u9f9d' );
                break;
            case 0x57:
                output.put( '\u7b02' );
                break;
            case 0x58:
                output.put( '\u7b36' );
                break;
            case 0x59:
                output.put( '\u7c13' );
                break;
            case 0x5A:
                output.put( '\u7bf6' );
                break;
            case 0x5B:
                output.put( '\u7c58' );
                break;
            case 0x5C:
                output.put( '\u7c90' );
                break;
            case 0x5D:
                output.put( '\u7cad' );
                break;
            case 0x5E:
                output.put( '\u7cab' );
                break;
            case 0x5F:
                output.put( '\u7cc2' );
                break;
            case 0x60:
                output.put( '\u7cd8' );
                break;
            case 0x61:
                output.put( '\u7e67' );
                break;
            // Byte 0x62 and byte 0xB0 both produce the same char, so this table cannot be inverted
            // one-to-one when encoding.
            case 0x62:
                output.put( '\u7e5d' );
                break;
            case 0x63:
                output.put( '\u7e83' );
                break;
            case 0x64:
                output.put( '\u7dd5' );
                break;
            case 0x65:
                output.put( '\u7e7f' );
                break;
            case 0x66:
                output.put( '\u7e90' );
                break;
            case 0x67:
                output.put( '\u805f' );
                break;
            case 0x68:
                output.put( '\u5190' );
                break;
            case 0x69:
                output.put( '\u81a4' );
                break;
            case 0x6A:
                output.put( '\u825d' );
                break;
            case 0x6B:
                output.put( '\u83f7' );
                break;
            case 0x6C:
                output.put( '\u8422' );
                break;
            case 0x6D:
                output.put( '\u8420' );
                break;
            case 0x6E:
                output.put( '\u84d9' );
                break;
            case 0x6F:
                output.put( '\u8630' );
                break;
            case 0x70:
                output.put( '\u86ab' );
                break;
            case 0x71:
                output.put( '\u87d0' );
                break;
            case 0x72:
                output.put( '\u8842' );
                break;
            case 0x73:
                output.put( '\u88ae' );
                break;
            case 0x74:
                output.put( '\u88b0' );
                break;
            case 0x75:
                output.put( '\u8ada' );
                break;
            case 0x76:
                output.put( '\u621d' );
                break;
            case 0x77:
                output.put( '\u8ec5' );
                break;
            case 0x78:
                output.put( '\u8f4c' );
                break;
            case 0x79:
                output.put( '\u9027' );
                break;
            case 0x7A:
                output.put( '\u900e' );
                break;
            case 0x7B:
                output.put( '\u9056' );
                break;
            case 0x7C:
                output.put( '\u91d6' );
                break;
            case 0x7D:
                output.put( '\u91df' );
                break;
            case 0x7E:
                output.put( '\u91f6' );
                break;
            case 0x7F:
                output.put( '\u941a' );
                break;
            case 0x80:
                output.put( '\u9344' );
                break;
            case 0x81:
                output.put( '\u933b' );
                break;
            case 0x82:
                output.put( '\u93e5' );
                break;
            case 0x83:
                output.put( '\u9441' );
                break;
            case 0x84:
                output.put( '\u9587' );
                break;
            case 0x85:
                output.put( '\u9596' );
                break;
            case 0x86:
                output.put( '\u9666' );
                break;
            case 0x87:
                output.put( '\u894d' );
                break;
            case 0x88:
                output.put( '\u9764' );
                break;
            case 0x89:
                output.put( '\u9779' );
                break;
            case 0x8A:
                output.put( '\u9786' );
                break;
            case 0x8B:
                output.put( '\u9790' );
                break;
            case 0x8C:
                output.put( '\u97c8' );
                break;
            case 0x8D:
                output.put( '\u98aa' );
                break;
            case 0x8E:
                output.put( '\u99f2' );
                break;
            case 0x8F:
                output.put( '\u9ade' );
                break;
            case 0x90:
                output.put( '\u9b96' );
                break;
            case 0x91:
                output.put( '\u9bb4' );
                break;
            case 0x92:
                output.put( '\u9bcf' );
                break;
            case 0x93:
                output.put( '\u9bd1' );
                break;
            case 0x94:
                output.put( '\u9bd2' );
                break;
            case 0x95:
                output.put( '\u9be3' );
                break;
            case 0x96:
                output.put( '\u9c3a' );
                break;
            case 0x97:
                output.put( '\u9bf2' );
                break;
            case 0x98:
                output.put( '\u9c04' );
                break;
            case 0x99:
                output.put( '\u9c30' );
                break;
            case 0x9A:
                output.put( '\u9d48' );
                break;
            case 0x9B:
                output.put( '\u9d64' );
                break;
            case 0x9C:
                output.put( '\u9dab' );
                break;
            case 0x9D:
                output.put( '\u4e99' );
                break;
            case 0x9E:
                output.put( '\u4eb0' );
                break;
            case 0x9F:
                output.put( '\u4e17' );
                break;
            case 0xA0:
                output.put( '\u51d6' );
                break;
            case 0xA1:
                output.put( '\u53b0' );
                break;
            case 0xA2:
                output.put( '\u5f16' );
                break;
            case 0xA3:
                output.put( '\u66f5' );
                break;
            case 0xA4:
                output.put( '\u6e0a' );
                break;
            case 0xA5:
                output.put( '\u7188' );
                break;
            case 0xA6:
                output.put( '\u753c' );
                break;
            case 0xA7:
                output.put( '\u76b9' );
                break;
            case 0xA8:
                output.put( '\u89e7' );
                break;
            case 0xA9:
                output.put( '\u8d71' );
                break;
            case 0xAA:
                output.put( '\u98c3' );
                break;
            case 0xAB:
                output.put( '\u76b7' );
                break;
            case 0xAC:
                output.put( '\u591b' );
                break;
            case 0xAD:
                output.put( '\u4e8a' );
                break;
            case 0xAE:
                output.put( '\u9f98' );
                break;
            case 0xAF:
                output.put( '\u77e4' );
                break;
            case 0xB0:
                output.put( '\u7e5d' );
                break;
            case 0xB1:
                output.put( '\u833d' );
                break;
            case 0xB2:
                output.put( '\u83ed' );
                break;
            case 0xB3:
                output.put( '\u847c' );
                break;
            case 0xB4:
                output.put( '\u8716' );
                break;
            case 0xB5:
                output.put( '\u8a80' );
                break;
            case 0xB6:
                output.put( '\u8ae3' );
                break;
            case 0xB7:
                output.put( '\u9018' );
                break;
            case 0xB8:
                output.put( '\u90c0' );
                break;
            case 0xB9:
                output.put( '\u91e5' );
                break;
            case 0xBA:
                output.put( '\u936b' );
                break;
            case 0xBB:
                output.put( '\u986e' );
                break;
            case 0xBC:
                output.put( '\u470c' );
                break;
            // Bytes above 0xBC write U+FFFD but still return false. Only empty input and the zero
            // byte report an error, and the unmapped byte stays consumed.
            default:
                output.put( '\ufffd' );
                break;
        }
        return error;
    }
    
    /**
     * Decodes one byte into one char. It returns true only when no byte is left. Every byte value
     * from 0 to 255 writes exactly one char, including U+FFFD for unmapped values.
     */
    private boolean decodeJamo(ByteBuffer input, CharBuffer output) throws IOException {
        boolean error = false;
        // On empty input a U+FFFD is still written, so the output gains a char even though true is
        // returned.
        if ( !input.hasRemaining() ) {
            output.put( '\ufffd' );
            return true;
        }
        // Masking keeps the range checks below valid for bytes of 0x80 and above. Without it,
        // negative values would fail every ">= 0x00" test.
        final short b1 = (short)(((short)input.get())&0xFF);
        final short value = b1;
        switch( value ) {
            // The explicit cases run before the default ranges, and their values sit exactly in
            // the gaps the ranges leave out. A value added to a range that overlaps one of these
            // cases would never reach the range.
            case 0x1E:
                output.put( '\u3172' );
                break;
            case 0x1F:
                output.put( '\u3173' );
                break;
            // 0x2A, 0x2D and 0x2E fill codes that the offset runs skip: 0x2D gives E2B6, 0x2A
            // gives E2B9 and 0x2E gives E2BD. This is why the offsets in the default ranges step
            // up between runs.
            case 0x2A:
                output.put( '\ue2b9' );
                break;
            case 0x2D:
                output.put( '\ue2b6' );
                break;
            case 0x2E:
                output.put( '\ue2bd' );
                break;
            // From here the explicit cases give consecutive codes E679 to E67F for scattered byte
            // values. Adding a case in between would shift nothing, but reusing one of these codes
            // would create a duplicate.
            case 0x61:
                output.put( '\ue679' );
                break;
            case 0x62:
                output.put( '\ue67a' );
                break;
            case 0x71:
                output.put( '\ue67b' );
                break;
            case 0x81:
                output.put( '\ue67c' );
                break;
            case 0x85:
                output.put( '\ue67d' );
                break;
            case 0xE1:
                output.put( '\ue67e' );
                break;
            case 0xF5:
                output.put( '\ue67f' );
                break;
            default:
                // Contiguous runs map by a fixed offset from the byte value
                if ( value >= 0x00 && value < 0x1E ) {
                    output.put( (char)(0x3131 + value) );
                    break;
                }
                // 0x20 to 0x24 give E2B0 to E2B4.
                if ( value >= 0x20 && value < 0x25 ) {
                    output.put( (char)(0xE290 + value) );
                    break;
                }
                // The offset rises by 2 over the previous run, so 0x25 gives E2B7 and 0x26 gives
                // E2B8, stepping past E2B5 and the E2B6 that 0x2D produces.
                if ( value >= 0x25 && value < 0x27 ) {
                    output.put( (char)(0xE292 + value) );
                    break;
                }
                // 0x27 to 0x29 give E2BA to E2BC. The run stops before 0x2A, whose case supplies
                // E2B9.
                if ( value >= 0x27 && value < 0x2A ) {
                    output.put( (char)(0xE293 + value) );
                    break;
                }
                // This run shares the 0xE293 offset with the run before it, because 0x2A is
                // skipped by its own case. 0x2B gives E2BE and 0x2C gives E2BF.
                if ( value >= 0x2B && value < 0x2D ) {
                    output.put( (char)(0xE293 + value) );
                    break;
                }
                // The offset drops back to 0xE292 here, so 0x2F gives E2C1 and 0x30 gives E2C2,
                // after the E2BD that 0x2E produces.
                if ( value >= 0x2F && value < 0x31 ) {
                    output.put( (char)(0xE292 + value) );
                    break;
                }
                // 0x31 gives E2C4 and 0x32 gives E2C5, so E2C3 is never produced.
                if ( value >= 0x31 && value < 0x33 ) {
                    output.put( (char)(0xE293 + value) );
                    break;
                }
                // 0x33 to 0x3F give E2C7 to E2D3. Every value from 0x40 up that has no explicit
                // case ends at the U+FFFD below.
                if ( value >= 0x33 && value < 0x40 ) {
                    output.put( (char)(0xE294 + value) );
                    break;
                }
                // Unmapped bytes write U+FFFD but return false, so the caller cannot tell this
                // from a real character except by the char itself.
                output.put( '\ufffd' );
                break;
        }
        return error;
    }

    /**
     * Decodes one byte into one of nine consecutive codes, E680 to E688. These follow directly
     * after the E67F that decodeJamo ends with. True is returned only on empty input.
     */
    private boolean decodeUserDefinedA(ByteBuffer input, CharBuffer output) throws IOException {
        boolean error = false;
        if ( !input.hasRemaining() ) {
            output.put( '\ufffd' );
            return true;
        }
        // Masking matters here because several keys, such as 0x81, 0x89, 0xA1 and 0xB5, are above
        // 0x7F.
        final short b1 = (short)(((short)input.get())&0xFF);
        final short value = b1;
        switch( value ) {
            case 0x41:
                output.put( '\uE680' );
                break;
            case 0x49:
                output.put( '\uE681' );
                break;
            case 0x61:
                output.put( '\uE682' );
                break;
            case 0x65:
                output.put( '\uE683' );
                break;
            case 0x75:
                output.put( '\uE684' );
                break;
            case 0x81:
                output.put( '\uE685' );
                break;
            case 0x89:
                output.put( '\uE686' );
                break;
            case 0xA1:
                output.put( '\uE687' );
                break;
            case 0xB5:
                output.put( '\uE688' );
                break;
            // Any other byte, including zero, writes U+FFFD and returns false. Unlike decodeHanja,
            // there is no silent zero case here.
            default:
                output.put( '\ufffd' );
                break;
        }
        return error;
    }

    /**
     * Decodes one byte into one of nine consecutive codes, E689 to E691, continuing right after
     * decodeUserDefinedA's E688. The two tables must not be given overlapping codes if a reverse
     * mapping is built from them.
     */
    private boolean decodeUserDefinedB(ByteBuffer input, CharBuffer output) throws IOException {
        boolean error = false;
        // As in the other decoders, empty input writes U+FFFD and returns true. The output
        // therefore always gains one char per call.
        if ( !input.hasRemaining() ) {
            output.put( '\ufffd' );
            return true;
        }
        // Keys 0x81 through 0xE1 are above 0x7F and are matched only because of this mask.
        final short b1 = (short)(((short)input.get())&0xFF);
        final short value = b1;
        switch( value ) {
            case 0x21:
                output.put( '\uE689' );
                break;
            case 0x35:
                output.put( '\uE68A' );
                break;
            case 0x81:
                output.put( '\uE68B' );
                break;
            case 0x89:
                output.put( '\uE68C' );
                break;
            case 0x91:
                output.put( '\uE68D' );
                break;
            case 0x95:
                output.put( '\uE68E' );
                break;
            case 0xA1:
                output.put( '\uE68F' );
                break;
            case 0xC1:
                output.put( '\uE690' );
                break;
            case 0xE1:
                output.put( '\uE691' );
                break;
            // Unmapped bytes, zero included, consume their byte, write U+FFFD and report no error.
            default:
                output.put( '\ufffd' );
                break;
        }
        return error;
    }

}
