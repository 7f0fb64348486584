/*
 * Turns a byte stream of two-byte codes into characters by way of a shared character map.
 * getCharsWithEvents reads a lead byte and sends lead bytes 33–40 and 48–116 to a row method. That
 * method reads one trail byte and checks it against the row's allowed ranges. It turns the byte
 * into an index by adding a fixed offset, then passes the index and outbuf to japan1Map.getSingle.
 * Bytes that fit no row or range produce U+FFFD. The offsets give valid pairs, taken row by row in
 * trail order, consecutive indices from 633 to 7477, with row 40 and the last two codes of row 116
 * placed apart; decoding stops on a zero lead byte, a lead byte with no trail byte, or when either
 * buffer runs out.
 */
package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

class AdobeJapan1Decoder extends MBCSMap {

    /**
     * Loaded once when the class is initialised and shared by every instance and every row method;
     * each accepted pair ends in a call to its getSingle with the computed index and the caller's
     * outbuf.
     */
    private static final CharMap japan1Map =
            CharMaps.Adobe_Japan1_UCS2.getInstance();

    // The lead byte selects a row; each row method reads the trail byte and maps it.
    @Override
    public final boolean getCharsWithEvents(ByteBuffer inbuf,
            CharBuffer outbuf, CharMapEvents events)
            throws IOException {

        // Becomes true in only two cases: a zero lead byte, or a row method that found no trail
        // byte after its lead byte. Either one ends the loop at the next test, even if both
        // buffers still have room.
        boolean out_of_space = false;

        // Output room is checked only here, before the lead byte is read, so each pass starts with
        // at least one free slot in outbuf for the row method or the replacement character.
        while (!out_of_space && inbuf.hasRemaining() && outbuf.hasRemaining()) {

            // ByteBuffer.get returns a signed byte, so the mask maps it onto 0–255; without it a
            // byte such as 0xA1 would read as -95 instead of 161, though both land in the default
            // branch.
            short c0 = (short)(inbuf.get() & 0xff);

            // Only lead bytes 0, 33–40 and 48–116 have cases; 41–47 and everything from 117 up
            // fall through to the default branch.
            switch (c0) {

                // A zero lead byte is consumed but writes nothing and ends decoding: for input
                // 0x00 0x30 0x21 the loop stops after one byte and leaves 0x30 0x21 in inbuf, and
                // the method returns true because both buffers still have room.
                case 0:
                    out_of_space = true;
                    break;
                // Each row method reads its own trail byte from inbuf and returns true only when
                // that byte is missing.
                case 33:
                    out_of_space = decodeRow33(inbuf, outbuf);
                    break;
                case 34:
                    out_of_space = decodeRow34(inbuf, outbuf);
                    break;
                case 35:
                    out_of_space = decodeRow35(inbuf, outbuf);
                    break;
                case 36:
                    out_of_space = decodeRow36(inbuf, outbuf);
                    break;
                case 37:
                    out_of_space = decodeRow37(inbuf, outbuf);
                    break;
                case 38:
                    out_of_space = decodeRow38(inbuf, outbuf);
                    break;
                case 39:
                    out_of_space = decodeRow39(inbuf, outbuf);
                    break;
                case 40:
                    out_of_space = decodeRow40(inbuf, outbuf);
                    break;
                // Rows 48 to 116 use the same trail-byte pattern, mostly the full 0x21–0x7E range;
                // lead bytes 41–47, between this case and the previous one, have no row method.
                case 48:
                    out_of_space = decodeRow48(inbuf, outbuf);
                    break;
                case 49:
                    out_of_space = decodeRow49(inbuf, outbuf);
                    break;
                case 50:
                    out_of_space = decodeRow50(inbuf, outbuf);
                    break;
                case 51:
                    out_of_space = decodeRow51(inbuf, outbuf);
                    break;
                case 52:
                    out_of_space = decodeRow52(inbuf, outbuf);
                    break;
                case 53:
                    out_of_space = decodeRow53(inbuf, outbuf);
                    break;
                case 54:
                    out_of_space = decodeRow54(inbuf, outbuf);
                    break;
                case 55:
                    out_of_space = decodeRow55(inbuf, outbuf);
                    break;
                case 56:
                    out_of_space = decodeRow56(inbuf, outbuf);
                    break;
                case 57:
                    out_of_space = decodeRow57(inbuf, outbuf);
                    break;
                case 58:
                    out_of_space = decodeRow58(inbuf, outbuf);
                    break;
                case 59:
                    out_of_space = decodeRow59(inbuf, outbuf);
                    break;
                case 60:
                    out_of_space = decodeRow60(inbuf, outbuf);
                    break;
                case 61:
                    out_of_space = decodeRow61(inbuf, outbuf);
                    break;
                case 62:
                    out_of_space = decodeRow62(inbuf, outbuf);
                    break;
                case 63:
                    out_of_space = decodeRow63(inbuf, outbuf);
                    break;
                case 64:
                    out_of_space = decodeRow64(inbuf, outbuf);
                    break;
                case 65:
                    out_of_space = decodeRow65(inbuf, outbuf);
                    break;
                case 66:
                    out_of_space = decodeRow66(inbuf, outbuf);
                    break;
                case 67:
                    out_of_space = decodeRow67(inbuf, outbuf);
                    break;
                case 68:
                    out_of_space = decodeRow68(inbuf, outbuf);
                    break;
                case 69:
                    out_of_space = decodeRow69(inbuf, outbuf);
                    break;
                case 70:
                    out_of_space = decodeRow70(inbuf, outbuf);
                    break;
                case 71:
                    out_of_space = decodeRow71(inbuf, outbuf);
                    break;
                case 72:
                    out_of_space = decodeRow72(inbuf, outbuf);
                    break;
                case 73:
                    out_of_space = decodeRow73(inbuf, outbuf);
                    break;
                case 74:
                    out_of_space = decodeRow74(inbuf, outbuf);
                    break;
                case 75:
                    out_of_space = decodeRow75(inbuf, outbuf);
                    break;
                case 76:
                    out_of_space = decodeRow76(inbuf, outbuf);
                    break;
                case 77:
                    out_of_space = decodeRow77(inbuf, outbuf);
                    break;
                case 78:
                    out_of_space = decodeRow78(inbuf, outbuf);
                    break;
                case 79:
                    out_of_space = decodeRow79(inbuf, outbuf);
                    break;
                case 80:
                    out_of_space = decodeRow80(inbuf, outbuf);
                    break;
                case 81:
                    out_of_space = decodeRow81(inbuf, outbuf);
                    break;
                case 82:
                    out_of_space = decodeRow82(inbuf, outbuf);
                    break;
                case 83:
                    out_of_space = decodeRow83(inbuf, outbuf);
                    break;
                case 84:
                    out_of_space = decodeRow84(inbuf, outbuf);
                    break;
                case 85:
                    out_of_space = decodeRow85(inbuf, outbuf);
                    break;
                case 86:
                    out_of_space = decodeRow86(inbuf, outbuf);
                    break;
                case 87:
                    out_of_space = decodeRow87(inbuf, outbuf);
                    break;
                case 88:
                    out_of_space = decodeRow88(inbuf, outbuf);
                    break;
                case 89:
                    out_of_space = decodeRow89(inbuf, outbuf);
                    break;
                case 90:
                    out_of_space = decodeRow90(inbuf, outbuf);
                    break;
                case 91:
                    out_of_space = decodeRow91(inbuf, outbuf);
                    break;
                case 92:
                    out_of_space = decodeRow92(inbuf, outbuf);
                    break;
                case 93:
                    out_of_space = decodeRow93(inbuf, outbuf);
                    break;
                case 94:
                    out_of_space = decodeRow94(inbuf, outbuf);
                    break;
                case 95:
                    out_of_space = decodeRow95(inbuf, outbuf);
                    break;
                case 96:
                    out_of_space = decodeRow96(inbuf, outbuf);
                    break;
                case 97:
                    out_of_space = decodeRow97(inbuf, outbuf);
                    break;
                case 98:
                    out_of_space = decodeRow98(inbuf, outbuf);
                    break;
                case 99:
                    out_of_space = decodeRow99(inbuf, outbuf);
                    break;
                case 100:
                    out_of_space = decodeRow100(inbuf, outbuf);
                    break;
                case 101:
                    out_of_space = decodeRow101(inbuf, outbuf);
                    break;
                case 102:
                    out_of_space = decodeRow102(inbuf, outbuf);
                    break;
                case 103:
                    out_of_space = decodeRow103(inbuf, outbuf);
                    break;
                case 104:
                    out_of_space = decodeRow104(inbuf, outbuf);
                    break;
                case 105:
                    out_of_space = decodeRow105(inbuf, outbuf);
                    break;
                case 106:
                    out_of_space = decodeRow106(inbuf, outbuf);
                    break;
                case 107:
                    out_of_space = decodeRow107(inbuf, outbuf);
                    break;
                case 108:
                    out_of_space = decodeRow108(inbuf, outbuf);
                    break;
                case 109:
                    out_of_space = decodeRow109(inbuf, outbuf);
                    break;
                case 110:
                    out_of_space = decodeRow110(inbuf, outbuf);
                    break;
                case 111:
                    out_of_space = decodeRow111(inbuf, outbuf);
                    break;
                case 112:
                    out_of_space = decodeRow112(inbuf, outbuf);
                    break;
                case 113:
                    out_of_space = decodeRow113(inbuf, outbuf);
                    break;
                case 114:
                    out_of_space = decodeRow114(inbuf, outbuf);
                    break;
                case 115:
                    out_of_space = decodeRow115(inbuf, outbuf);
                    break;
                case 116:
                    out_of_space = decodeRow116(inbuf, outbuf);
                    break;
                // Only the lead byte is consumed here, so the byte after an unknown lead is read
                // as the next lead byte: for 0x29 0x30 0x21 the first byte gives U+FFFD, and then
                // 0x30 0x21 is decoded as a row-48 pair.
                default:
                    outbuf.put('\ufffd');
            }
            // Fires once per lead byte taken in this pass, including a zero lead byte that wrote
            // nothing and an unknown lead replaced by U+FFFD; a null events argument just skips
            // the notification.
            if (events != null) 
                events.mappedCharEvent();
        }
        // True only when a zero lead byte stopped the loop and both buffers still have room. A
        // missing trail byte leaves inbuf empty, so the result is false: input 0x30 alone writes
        // U+FFFD, sets out_of_space and returns false. Running out of either buffer also returns
        // false.
        return (out_of_space && inbuf.hasRemaining() && outbuf.hasRemaining());
    }

    /**
     * Maps a row-33 trail byte from 0x21 to 0x7E onto indices 633–726 by adding 600, so 0x21 (33)
     * gives 633 and 0x7E (126) gives 726; any other trail byte gives U+FFFD.
     */
    private boolean decodeRow33(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	// Never reassigned, so a row method that reaches its end returns false and the only true
    	// result comes from the early return below; every other row method follows the same rule.
    	boolean out_of_space = false;
    	
        // The caller has already consumed the lead byte; with no trail byte left, a single U+FFFD
        // stands for the incomplete pair, and true tells the caller to stop.
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        // Masked to 0–255 like the lead byte; the trail byte is consumed even when it is out of
        // range, so a rejected pair always costs two input bytes.
        short c1 = (short)(inbuf.get() & 0xff);

        // The upper bound is exclusive, so 0x7F and every byte from 0x80 up are rejected along
        // with 0x00–0x20.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 600), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    /**
     * Row 34 accepts six separate trail ranges and packs them into the unbroken index run 727–779,
     * continuing from row 33's last index 726.
     */
    private boolean decodeRow34(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        switch (c1) {
            // 0x7E lies outside every range below and maps to 779, one past the last range's final
            // index 778.
            case 126:
                japan1Map.getSingle(779, outbuf);
                break;
            default:
                // Each later range subtracts the width of the gap before it: 0x21–0x2E give
                // 727–740, 0x3A–0x41 give 58+683 = 741 to 748, 0x4A–0x50 give 749–755, 0x5C–0x6A
                // give 756–770 and 0x72–0x79 give 114+657 = 771 to 778.
                if (c1 >= 0x21 && c1 < 0x2f)
                    japan1Map.getSingle((char)(c1 + 694), outbuf);
                else if (c1 >= 0x3a && c1 < 0x42)
                    japan1Map.getSingle((char)(c1 + 683), outbuf);
                else if (c1 >= 0x4a && c1 < 0x51)
                    japan1Map.getSingle((char)(c1 + 675), outbuf);
                else if (c1 >= 0x5c && c1 < 0x6b)
                    japan1Map.getSingle((char)(c1 + 664), outbuf);
                else if (c1 >= 0x72 && c1 < 0x7a)
                    japan1Map.getSingle((char)(c1 + 657), outbuf);
                else
                    outbuf.put('\ufffd');
        }
        return out_of_space;
    }

    /**
     * Row 35 accepts three trail ranges, 0x30–0x39, 0x41–0x5A and 0x61–0x7A, and joins them into
     * indices 780–841 right after row 34's 779.
     */
    private boolean decodeRow35(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // Worked bounds: 0x30 is 48+732 = 780 and 0x39 is 789; 0x41 is 65+725 = 790 and 0x5A is
        // 815; 0x61 is 97+719 = 816 and 0x7A is 841. The offset falls by 7 and then 6, the widths
        // of the skipped gaps.
        if (c1 >= 0x30 && c1 < 0x3a)
            japan1Map.getSingle((char)(c1 + 732), outbuf);
        else if (c1 >= 0x41 && c1 < 0x5b)
            japan1Map.getSingle((char)(c1 + 725), outbuf);
        else if (c1 >= 0x61 && c1 < 0x7b)
            japan1Map.getSingle((char)(c1 + 719), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow36(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // Trail bytes 0x21–0x73 give 33+809 = 842 up to 115+809 = 924, following row 35's 841;
        // 0x74 and above are rejected.
        if (c1 >= 0x21 && c1 < 0x74)
            japan1Map.getSingle((char)(c1 + 809), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow37(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
	    if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // Trail bytes 0x21–0x76 give 925 up to 118+892 = 1010, continuing after row 36's 924; the
        // last eight bytes before 0x7F are rejected.
        if (c1 >= 0x21 && c1 < 0x77)
            japan1Map.getSingle((char)(c1 + 892), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow38(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
    	    
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // Two runs of 24 bytes: 0x21–0x38 give 1011–1034, and 0x41–0x58 give 65+970 = 1035 to
        // 1058. The offset drops by 8, the width of the skipped 0x39–0x40, so the two runs meet.
        if (c1 >= 0x21 && c1 < 0x39)
            japan1Map.getSingle((char)(c1 + 978), outbuf);
        else if (c1 >= 0x41 && c1 < 0x59)
            japan1Map.getSingle((char)(c1 + 970), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow39(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
    	if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // Two runs of 33 bytes: 0x21–0x41 give 1059–1091, and 0x51–0x71 give 81+1011 = 1092 to
        // 1124; the offset falls by 15 to skip 0x42–0x50.
        if (c1 >= 0x21 && c1 < 0x42)
            japan1Map.getSingle((char)(c1 + 1026), outbuf);
        else if (c1 >= 0x51 && c1 < 0x72)
            japan1Map.getSingle((char)(c1 + 1011), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    /**
     * Row 40 has no arithmetic rule: each of the 32 trail bytes 0x21–0x40 has its own index from a
     * table spread over 7479–7554, outside the run that the other rows build.
     */
    private boolean decodeRow40(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        switch (c1) {

            // Trail order does not follow index order: 0x21 gives 7479, 0x2C gives 7480 and 0x22
            // gives 7481, so a change here has to be checked entry by entry.
            case 0x21:
                japan1Map.getSingle(7479, outbuf);
                break;
            case 0x22:
                japan1Map.getSingle(7481, outbuf);
                break;
            case 0x23:
                japan1Map.getSingle(7491, outbuf);
                break;
            case 0x24:
                japan1Map.getSingle(7495, outbuf);
                break;
            case 0x25:
                japan1Map.getSingle(7503, outbuf);
                break;
            case 0x26:
                japan1Map.getSingle(7499, outbuf);
                break;
            case 0x27:
                japan1Map.getSingle(7507, outbuf);
                break;
            case 0x28:
                japan1Map.getSingle(7523, outbuf);
                break;
            case 0x29:
                japan1Map.getSingle(7515, outbuf);
                break;
            case 0x2a:
                japan1Map.getSingle(7531, outbuf);
                break;
            case 0x2b:
                japan1Map.getSingle(7539, outbuf);
                break;
            case 0x2c:
                japan1Map.getSingle(7480, outbuf);
                break;
            case 0x2d:
                japan1Map.getSingle(7482, outbuf);
                break;
            case 0x2e:
                japan1Map.getSingle(7494, outbuf);
                break;
            case 0x2f:
                japan1Map.getSingle(7498, outbuf);
                break;
            case 0x30:
                japan1Map.getSingle(7506, outbuf);
                break;
            case 0x31:
                japan1Map.getSingle(7502, outbuf);
                break;
            case 0x32:
                japan1Map.getSingle(7514, outbuf);
                break;
            case 0x33:
                japan1Map.getSingle(7530, outbuf);
                break;
            case 0x34:
                japan1Map.getSingle(7522, outbuf);
                break;
            case 0x35:
                japan1Map.getSingle(7538, outbuf);
                break;
            case 0x36:
                japan1Map.getSingle(7554, outbuf);
                break;
            case 0x37:
                japan1Map.getSingle(7511, outbuf);
                break;
            case 0x38:
                japan1Map.getSingle(7526, outbuf);
                break;
            case 0x39:
                japan1Map.getSingle(7519, outbuf);
                break;
            case 0x3a:
                japan1Map.getSingle(7534, outbuf);
                break;
            case 0x3b:
                japan1Map.getSingle(7542, outbuf);
                break;
            case 0x3c:
                japan1Map.getSingle(7508, outbuf);
                break;
            case 0x3d:
                japan1Map.getSingle(7527, outbuf);
                break;
            case 0x3e:
                japan1Map.getSingle(7516, outbuf);
                break;
            case 0x3f:
                japan1Map.getSingle(7535, outbuf);
                break;
            case 0x40:
                japan1Map.getSingle(7545, outbuf);
                break;

            // Trail bytes below 0x21 or above 0x40 have no entry and give U+FFFD.
            default:
                outbuf.put('\ufffd');
        }

        return out_of_space;
    }

    /**
     * Row 48 starts the block of full rows: trail 0x21–0x7E gives 33+1092 = 1125 to 126+1092 =
     * 1218, right after row 39's 1124. Each row up to 78 adds 94, the number of bytes in a full
     * trail range, to the previous offset.
     */
    private boolean decodeRow48(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 1092), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow49(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
		if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // Offset 1186 is 1092 plus 94, so indices run from 1219 to 1312, one past row 48's 1218.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 1186), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow50(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // Indices 1313 (trail 0x21) to 1406 (trail 0x7E).
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 1280), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow51(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // 33+1374 = 1407 up to 126+1374 = 1500.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 1374), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow52(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;

        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // Indices 1501–1594, starting one after row 51's 1500.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 1468), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow53(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // 0x21 gives 1595 and 0x7E gives 1688.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 1562), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow54(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;

        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // Indices 1689–1782; offset 1656 is 1562 plus 94.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 1656), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow55(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // 33+1750 = 1783 up to 126+1750 = 1876.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 1750), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow56(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;

        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // Indices 1877–1970, continuing from row 55's 1876.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 1844), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow57(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // 0x21 gives 1971 and 0x7E gives 2064.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 1938), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow58(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;

        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // Indices 2065–2158; offset 2032 is 1938 plus 94.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 2032), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow59(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // 33+2126 = 2159 up to 126+2126 = 2252.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 2126), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow60(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // Indices 2253–2346, starting one after row 59's 2252.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 2220), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow61(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
		if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // 0x21 gives 2347 and 0x7E gives 2440.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 2314), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow62(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // Indices 2441–2534; offset 2408 is 2314 plus 94.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 2408), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow63(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // 33+2502 = 2535 up to 126+2502 = 2628.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 2502), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow64(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // Indices 2629–2722, continuing from row 63's 2628.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 2596), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow65(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // 0x21 gives 2723 and 0x7E gives 2816.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 2690), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow66(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // Indices 2817–2910; offset 2784 is 2690 plus 94.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 2784), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow67(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // 33+2878 = 2911 up to 126+2878 = 3004.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 2878), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow68(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // Indices 3005–3098, starting one after row 67's 3004.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 2972), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow69(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // 0x21 gives 3099 and 0x7E gives 3192.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 3066), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow70(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // Indices 3193–3286; offset 3160 is 3066 plus 94.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 3160), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow71(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // 33+3254 = 3287 up to 126+3254 = 3380.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 3254), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow72(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // Indices 3381–3474, continuing from row 71's 3380.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 3348), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow73(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // 0x21 gives 3475 and 0x7E gives 3568.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 3442), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow74(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // Indices 3569–3662; offset 3536 is 3442 plus 94.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 3536), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow75(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // 33+3630 = 3663 up to 126+3630 = 3756.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 3630), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow76(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	 
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // Indices 3757–3850, starting one after row 75's 3756.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 3724), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow77(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
   	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // 0x21 gives 3851 and 0x7E gives 3944.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 3818), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow78(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // Indices 3945–4038; offset 3912 is 3818 plus 94.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 3912), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow79(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // Row 79 is short: only 0x21–0x53 are accepted, giving 33+4006 = 4039 to 83+4006 = 4089,
        // and 0x54 onward give U+FFFD.
        if (c1 >= 0x21 && c1 < 0x54)
            japan1Map.getSingle((char)(c1 + 4006), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow80(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // Offset 4057 is row 79's 4006 plus 51, the length of row 79's range, so index 4090
        // follows 4089; 0x7E gives 4183, and from here each row adds 94 again.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 4057), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow81(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // 33+4151 = 4184 up to 126+4151 = 4277.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 4151), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow82(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // Indices 4278–4371, continuing from row 81's 4277.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 4245), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow83(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // 0x21 gives 4372 and 0x7E gives 4465.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 4339), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow84(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // Indices 4466–4559; offset 4433 is 4339 plus 94.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 4433), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow85(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // 33+4527 = 4560 up to 126+4527 = 4653.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 4527), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow86(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // Indices 4654–4747, starting one after row 85's 4653.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 4621), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow87(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // 0x21 gives 4748 and 0x7E gives 4841.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 4715), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow88(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;

        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // Indices 4842–4935; offset 4809 is 4715 plus 94.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 4809), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow89(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // 33+4903 = 4936 up to 126+4903 = 5029.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 4903), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow90(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // Indices 5030–5123, continuing from row 89's 5029.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 4997), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow91(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // 0x21 gives 5124 and 0x7E gives 5217.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 5091), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow92(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;

        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // Indices 5218–5311; offset 5185 is 5091 plus 94.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 5185), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow93(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // 33+5279 = 5312 up to 126+5279 = 5405.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 5279), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow94(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // Indices 5406–5499, starting one after row 93's 5405.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 5373), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow95(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // 0x21 gives 5500 and 0x7E gives 5593.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 5467), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow96(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // Indices 5594–5687; offset 5561 is 5467 plus 94.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 5561), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow97(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // 33+5655 = 5688 up to 126+5655 = 5781.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 5655), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow98(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // Indices 5782–5875, continuing from row 97's 5781.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 5749), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow99(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // 0x21 gives 5876 and 0x7E gives 5969.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 5843), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow100(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // Indices 5970–6063; offset 5937 is 5843 plus 94.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 5937), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow101(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // 33+6031 = 6064 up to 126+6031 = 6157.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 6031), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow102(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // Indices 6158–6251, starting one after row 101's 6157.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 6125), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow103(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // 0x21 gives 6252 and 0x7E gives 6345.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 6219), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow104(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // Indices 6346–6439; offset 6313 is 6219 plus 94.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 6313), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow105(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // 33+6407 = 6440 up to 126+6407 = 6533.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 6407), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow106(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // Indices 6534–6627, continuing from row 105's 6533.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 6501), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow107(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // 0x21 gives 6628 and 0x7E gives 6721.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 6595), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow108(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // Indices 6722–6815; offset 6689 is 6595 plus 94.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 6689), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow109(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // 33+6783 = 6816 up to 126+6783 = 6909.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 6783), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow110(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // Indices 6910–7003, starting one after row 109's 6909.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 6877), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow111(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
   	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // 0x21 gives 7004 and 0x7E gives 7097.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 6971), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow112(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // Indices 7098–7191; offset 7065 is 6971 plus 94.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 7065), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow113(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // 33+7159 = 7192 up to 126+7159 = 7285.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 7159), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow114(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // Indices 7286–7379, continuing from row 113's 7285.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 7253), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    private boolean decodeRow115(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // Last full row: 0x21 gives 7380 and 0x7E gives 7473, the highest index reached through
        // the offset rows before row 116.
        if (c1 >= 0x21 && c1 < 0x7f)
            japan1Map.getSingle((char)(c1 + 7347), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    /**
     * Row 116 accepts only four plus two trail bytes, in two runs that do not join.
     */
    private boolean decodeRow116(ByteBuffer inbuf, CharBuffer outbuf)
		throws IOException
    {
    	boolean out_of_space = false;
    	
        // As in every row, a lead byte of 116 at the very end of inbuf yields one U+FFFD and stops
        // decoding.
        if (!inbuf.hasRemaining()) {
            outbuf.put('\ufffd');
            return true;
        }

        short c1 = (short)(inbuf.get() & 0xff);

        // 0x21–0x24 continue the main run as 33+7441 = 7474 to 7477, after row 115's 7473; 0x25
        // and 0x26 jump to 37+8247 = 8284 and 8285, and every other trail byte gives U+FFFD.
        if (c1 >= 0x21 && c1 < 0x25)
            japan1Map.getSingle((char)(c1 + 7441), outbuf);
        else if (c1 >= 0x25 && c1 < 0x27)
            japan1Map.getSingle((char)(c1 + 8247), outbuf);
        else
            outbuf.put('\ufffd');

        return out_of_space;
    }

    @Override
    public String toString() {
        // Returns an empty string instead of the inherited form.
        return "";
    }
}
