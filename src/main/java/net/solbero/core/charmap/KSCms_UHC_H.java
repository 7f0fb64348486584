/*
 * Decodes a byte stream in which bytes 0x20 to 0x7e stand alone and bytes 0x81 to 0xc8 and 0xca to
 * 0xfd open a two-byte code, and turns each unit into an index for the shared Adobe_Korea1_UCS2
 * map. getCharsWithEvents reads one lead byte at a time and dispatches on it to a private helper
 * whose number is that lead byte in decimal. The helper consumes the trail byte, adds an offset
 * chosen by the range the trail byte falls in, and passes the index with outBuf to getSingle. A
 * helper returns true only when the trail byte is missing, which stops the loop just as a zero
 * byte does. No state is kept between calls, so a two-byte code split across two input buffers is
 * not joined.
 */
package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * KSCms-UHC-H decoder.
 *
 * <p>
 * Byte codes are turned into Adobe-Korea1 indexes and mapped to characters
 * through the Adobe_Korea1_UCS2 map.
 * </p>
 */
class KSCms_UHC_H extends MBCSMap {

    // static fields ---------------------------------------------------------

    /**
     * The Adobe_Korea1_UCS2 map.
     */
    private static final CharMap adobeKorea1Ucs2Map = CharMaps.Adobe_Korea1_UCS2.getInstance();

    /**
     * Decodes bytes from the input buffer into the output buffer.
     *
     * <p>
     * Lead bytes 0x81 to 0xfd (except 0xc9) are combined with the following
     * trail byte; the bytes 0x20 to 0x7e are mapped as single bytes. Any other
     * byte, an unmapped trail byte or a missing trail byte yields the
     * replacement character '\uFFFD'. A zero byte stops decoding.
     * If an events object is given, it is told of every decoded unit.
     * </p>
     *
     * @param inBuf the input buffer.
     * @param outBuf the output buffer.
     * @param charMapEvents receives an event per decoded unit, may be null.
     *
     * @return true if decoding stopped while both buffers still have
     * remaining space, false otherwise.
     * @throws IOException if the underlying map fails.
     */
    @Override
	public final boolean getCharsWithEvents(ByteBuffer inBuf,CharBuffer outBuf, CharMapEvents charMapEvents) throws IOException {
    	// Set either by a zero byte or by a helper that found no trail byte. Once it is true the
    	// loop ends before any further byte is read.
    	boolean reset = false;

		// Both buffers are checked before each unit. When outBuf is already full, the next lead
		// byte stays unread in inBuf and a later call resumes from it.
		while (!reset && inBuf.hasRemaining() && outBuf.hasRemaining()) {
			// Masking with 0xff undoes the sign extension of Java's signed byte, so a raw byte of
			// -127 becomes 129 (0x81) and the hexadecimal case labels can match. A short holds the
			// full range 0 to 255.
			short b = (short) (inBuf.get() & 0xff);
			// Each case from 0x81 to 0xfd hands the rest of the unit to the helper whose number is
			// the lead byte in decimal, so 0x81 goes to the 129 helper. That helper reads the
			// trail byte itself, so when it returns the input position is already past both bytes.
			switch (b){

			// The zero byte is consumed and ends decoding for this call. Because the switch only
			// breaks, the event callback below still fires for it.
			case 0x00 :
				reset = true;
				break;

			// Leads 0x81 to 0xa0 use helpers that accept trail bytes in three runs: 0x41 to 0x5a,
			// 0x61 to 0x7a and 0x81 to 0xfe. That is 26 + 26 + 126 = 178 codes per lead byte.
			case 0x81 :
				reset = decodeLead129(inBuf, outBuf);
				break;

			case 0x82 :
				reset = decodeLead130(inBuf, outBuf);
				break;

			case 0x83 :
				reset = decodeLead131(inBuf, outBuf);
				break;

			case 0x84 :
				reset = decodeLead132(inBuf, outBuf);
				break;

			case 0x85 :
				reset = decodeLead133(inBuf, outBuf);
				break;

			case 0x86 :
				reset = decodeLead134(inBuf, outBuf);
				break;

			case 0x87 :
				reset = decodeLead135(inBuf, outBuf);
				break;

			case 0x88 :
				reset = decodeLead136(inBuf, outBuf);
				break;

			case 0x89 :
				reset = decodeLead137(inBuf, outBuf);
				break;

			case 0x8a :
				reset = decodeLead138(inBuf, outBuf);
				break;

			case 0x8b :
				reset = decodeLead139(inBuf, outBuf);
				break;

			case 0x8c :
				reset = decodeLead140(inBuf, outBuf);
				break;

			case 0x8d :
				reset = decodeLead141(inBuf, outBuf);
				break;

			case 0x8e :
				reset = decodeLead142(inBuf, outBuf);
				break;

			case 0x8f :
				reset = decodeLead143(inBuf, outBuf);
				break;

			case 0x90 :
				reset = decodeLead144(inBuf, outBuf);
				break;

			case 0x91 :
				reset = decodeLead145(inBuf, outBuf);
				break;

			case 0x92 :
				reset = decodeLead146(inBuf, outBuf);
				break;

			case 0x93 :
				reset = decodeLead147(inBuf, outBuf);
				break;

			case 0x94 :
				reset = decodeLead148(inBuf, outBuf);
				break;

			case 0x95 :
				reset = decodeLead149(inBuf, outBuf);
				break;

			case 0x96 :
				reset = decodeLead150(inBuf, outBuf);
				break;

			case 0x97 :
				reset = decodeLead151(inBuf, outBuf);
				break;

			case 0x98 :
				reset = decodeLead152(inBuf, outBuf);
				break;

			case 0x99 :
				reset = decodeLead153(inBuf, outBuf);
				break;

			case 0x9a :
				reset = decodeLead154(inBuf, outBuf);
				break;

			case 0x9b :
				reset = decodeLead155(inBuf, outBuf);
				break;

			case 0x9c :
				reset = decodeLead156(inBuf, outBuf);
				break;

			case 0x9d :
				reset = decodeLead157(inBuf, outBuf);
				break;

			case 0x9e :
				reset = decodeLead158(inBuf, outBuf);
				break;

			case 0x9f :
				reset = decodeLead159(inBuf, outBuf);
				break;

			case 0xa0 :
				reset = decodeLead160(inBuf, outBuf);
				break;

			// From lead 0xa1 onward the helpers accept trail bytes 0xa1 to 0xfe, which index a
			// separate, lower series. Leads 0xa1 to 0xc5 still accept the three runs from 0x41 to
			// 0xa0 as well, and lead 0xc6 accepts only 0x41 to 0x52 of them.
			case 0xa1 :
				reset = decodeLead161(inBuf, outBuf);
				break;

			case 0xa2 :
				reset = decodeLead162(inBuf, outBuf);
				break;

			case 0xa3 :
				reset = decodeLead163(inBuf, outBuf);
				break;

			case 0xa4 :
				reset = decodeLead164(inBuf, outBuf);
				break;

			case 0xa5 :
				reset = decodeLead165(inBuf, outBuf);
				break;

			case 0xa6 :
				reset = decodeLead166(inBuf, outBuf);
				break;

			case 0xa7 :
				reset = decodeLead167(inBuf, outBuf);
				break;

			case 0xa8 :
				reset = decodeLead168(inBuf, outBuf);
				break;

			case 0xa9 :
				reset = decodeLead169(inBuf, outBuf);
				break;

			case 0xaa :
				reset = decodeLead170(inBuf, outBuf);
				break;

			case 0xab :
				reset = decodeLead171(inBuf, outBuf);
				break;

			case 0xac :
				reset = decodeLead172(inBuf, outBuf);
				break;

			case 0xad :
				reset = decodeLead173(inBuf, outBuf);
				break;

			case 0xae :
				reset = decodeLead174(inBuf, outBuf);
				break;

			case 0xaf :
				reset = decodeLead175(inBuf, outBuf);
				break;

			case 0xb0 :
				reset = decodeLead176(inBuf, outBuf);
				break;

			case 0xb1 :
				reset = decodeLead177(inBuf, outBuf);
				break;

			case 0xb2 :
				reset = decodeLead178(inBuf, outBuf);
				break;

			case 0xb3 :
				reset = decodeLead179(inBuf, outBuf);
				break;

			case 0xb4 :
				reset = decodeLead180(inBuf, outBuf);
				break;

			case 0xb5 :
				reset = decodeLead181(inBuf, outBuf);
				break;

			case 0xb6 :
				reset = decodeLead182(inBuf, outBuf);
				break;

			case 0xb7 :
				reset = decodeLead183(inBuf, outBuf);
				break;

			case 0xb8 :
				reset = decodeLead184(inBuf, outBuf);
				break;

			case 0xb9 :
				reset = decodeLead185(inBuf, outBuf);
				break;

			case 0xba :
				reset = decodeLead186(inBuf, outBuf);
				break;

			case 0xbb :
				reset = decodeLead187(inBuf, outBuf);
				break;

			case 0xbc :
				reset = decodeLead188(inBuf, outBuf);
				break;

			case 0xbd :
				reset = decodeLead189(inBuf, outBuf);
				break;

			case 0xbe :
				reset = decodeLead190(inBuf, outBuf);
				break;

			case 0xbf :
				reset = decodeLead191(inBuf, outBuf);
				break;

			case 0xc0 :
				reset = decodeLead192(inBuf, outBuf);
				break;

			case 0xc1 :
				reset = decodeLead193(inBuf, outBuf);
				break;

			case 0xc2 :
				reset = decodeLead194(inBuf, outBuf);
				break;

			case 0xc3 :
				reset = decodeLead195(inBuf, outBuf);
				break;

			case 0xc4 :
				reset = decodeLead196(inBuf, outBuf);
				break;

			case 0xc5 :
				reset = decodeLead197(inBuf, outBuf);
				break;

			case 0xc6 :
				reset = decodeLead198(inBuf, outBuf);
				break;

			case 0xc7 :
				reset = decodeLead199(inBuf, outBuf);
				break;

			case 0xc8 :
				reset = decodeLead200(inBuf, outBuf);
				break;

			// There is no case for 0xc9, so that byte drops to the default branch. It yields one
			// U+FFFD and consumes only itself, and the byte after it is then read as a new lead or
			// single byte.
			case 0xca :
				reset = decodeLead202(inBuf, outBuf);
				break;

			case 0xcb :
				reset = decodeLead203(inBuf, outBuf);
				break;

			case 0xcc :
				reset = decodeLead204(inBuf, outBuf);
				break;

			case 0xcd :
				reset = decodeLead205(inBuf, outBuf);
				break;

			case 0xce :
				reset = decodeLead206(inBuf, outBuf);
				break;

			case 0xcf :
				reset = decodeLead207(inBuf, outBuf);
				break;

			case 0xd0 :
				reset = decodeLead208(inBuf, outBuf);
				break;

			case 0xd1 :
				reset = decodeLead209(inBuf, outBuf);
				break;

			case 0xd2 :
				reset = decodeLead210(inBuf, outBuf);
				break;

			case 0xd3 :
				reset = decodeLead211(inBuf, outBuf);
				break;

			case 0xd4 :
				reset = decodeLead212(inBuf, outBuf);
				break;

			case 0xd5 :
				reset = decodeLead213(inBuf, outBuf);
				break;

			case 0xd6 :
				reset = decodeLead214(inBuf, outBuf);
				break;

			case 0xd7 :
				reset = decodeLead215(inBuf, outBuf);
				break;

			case 0xd8 :
				reset = decodeLead216(inBuf, outBuf);
				break;

			case 0xd9 :
				reset = decodeLead217(inBuf, outBuf);
				break;

			case 0xda :
				reset = decodeLead218(inBuf, outBuf);
				break;

			case 0xdb :
				reset = decodeLead219(inBuf, outBuf);
				break;

			case 0xdc :
				reset = decodeLead220(inBuf, outBuf);
				break;

			case 0xdd :
				reset = decodeLead221(inBuf, outBuf);
				break;

			case 0xde :
				reset = decodeLead222(inBuf, outBuf);
				break;

			case 0xdf :
				reset = decodeLead223(inBuf, outBuf);
				break;

			case 0xe0 :
				reset = decodeLead224(inBuf, outBuf);
				break;

			case 0xe1 :
				reset = decodeLead225(inBuf, outBuf);
				break;

			case 0xe2 :
				reset = decodeLead226(inBuf, outBuf);
				break;

			case 0xe3 :
				reset = decodeLead227(inBuf, outBuf);
				break;

			case 0xe4 :
				reset = decodeLead228(inBuf, outBuf);
				break;

			case 0xe5 :
				reset = decodeLead229(inBuf, outBuf);
				break;

			case 0xe6 :
				reset = decodeLead230(inBuf, outBuf);
				break;

			case 0xe7 :
				reset = decodeLead231(inBuf, outBuf);
				break;

			case 0xe8 :
				reset = decodeLead232(inBuf, outBuf);
				break;

			case 0xe9 :
				reset = decodeLead233(inBuf, outBuf);
				break;

			case 0xea :
				reset = decodeLead234(inBuf, outBuf);
				break;

			case 0xeb :
				reset = decodeLead235(inBuf, outBuf);
				break;

			case 0xec :
				reset = decodeLead236(inBuf, outBuf);
				break;

			case 0xed :
				reset = decodeLead237(inBuf, outBuf);
				break;

			case 0xee :
				reset = decodeLead238(inBuf, outBuf);
				break;

			case 0xef :
				reset = decodeLead239(inBuf, outBuf);
				break;

			case 0xf0 :
				reset = decodeLead240(inBuf, outBuf);
				break;

			case 0xf1 :
				reset = decodeLead241(inBuf, outBuf);
				break;

			case 0xf2 :
				reset = decodeLead242(inBuf, outBuf);
				break;

			case 0xf3 :
				reset = decodeLead243(inBuf, outBuf);
				break;

			case 0xf4 :
				reset = decodeLead244(inBuf, outBuf);
				break;

			case 0xf5 :
				reset = decodeLead245(inBuf, outBuf);
				break;

			case 0xf6 :
				reset = decodeLead246(inBuf, outBuf);
				break;

			case 0xf7 :
				reset = decodeLead247(inBuf, outBuf);
				break;

			case 0xf8 :
				reset = decodeLead248(inBuf, outBuf);
				break;

			case 0xf9 :
				reset = decodeLead249(inBuf, outBuf);
				break;

			case 0xfa :
				reset = decodeLead250(inBuf, outBuf);
				break;

			case 0xfb :
				reset = decodeLead251(inBuf, outBuf);
				break;

			case 0xfc :
				reset = decodeLead252(inBuf, outBuf);
				break;

			// 0xfd is the highest lead byte. Bytes 0xfe, 0xff and 0x80 reach the default branch
			// instead.
			case 0xfd :
				reset = decodeLead253(inBuf, outBuf);
				break;

			default:

				// Bytes 0x20 to 0x7e map to indexes 1 to 95 by subtracting 31. For example, 0x41
				// (65) gives 34, and 0x7e (126) gives 95.
				if (b >= 0x20 && b < 0x7f) {
					adobeKorea1Ucs2Map.getSingle((char) (b - 31), outBuf);
				} else {
					// Every other byte that reaches here is replaced one byte at a time: 0x01 to
					// 0x1f, 0x7f, 0x80, 0xc9, 0xfe and 0xff.
					outBuf.put('\uFFFD');
				}
				break;
			}
			// The callback runs once per pass of the loop, that is once per unit of one or two
			// bytes. This includes units that produced U+FFFD and the zero byte that stops
			// decoding.
			if(charMapEvents!=null){
				charMapEvents.mappedCharEvent();
			}
    	}

		// True means the stop came from a zero byte while more input is waiting and outBuf still
		// has room. A missing trail byte also sets reset, but only when inBuf is empty, so that
		// path always returns false, as does a zero byte that is the last input byte. Example:
		// input 0x41 0x00 0x42 with ample output writes one character for index 34, stops at 0x00
		// and returns true, leaving 0x42 unread.
		if (reset && inBuf.hasRemaining() && outBuf.hasRemaining()) {
			return true;
		} else {
			return false;
		}
    }

    /**
     * Consumes the trail byte after lead 0x81 and builds an index by adding the offset for its
     * range. The three offsets step down by 6 so the runs pack end to end: 0x41 gives
     * 65+9268=9333, 0x5a gives 9358, 0x61 gives 97+9262=9359, 0x7a gives 9384, 0x81 gives
     * 129+9256=9385 and 0xfe gives 9510. The method returns false whenever a trail byte was
     * present.
     */
    private boolean decodeLead129(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 9268), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 9262), outBuf);
            } else if (b >= 0x81 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 9256), outBuf);
            } else {
                // Trail bytes outside the runs, such as 0x30, 0x5b or 0xff, are still consumed.
                // The pair becomes a single U+FFFD, and the trail byte is not decoded again as a
                // single-byte character.
                outBuf.put('\uFFFD');
            }
        }else{
            // The lead byte was the last byte in inBuf and has already been consumed. U+FFFD
            // stands in for the whole unit, and true stops the calling loop. The next call starts
            // with whatever byte comes next and does not pair it with this lead.
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * Uses the same three trail runs as lead 0x81 with every offset 178 higher. That is because
     * each lead from 0x81 to 0xa0 covers exactly 178 indexes. Here 0x41 gives 65+9446=9511, one
     * past the 9510 from 0x81 0xfe, so the indexes run on unbroken from one lead byte to the next.
     */
    private boolean decodeLead130(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 9446), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 9440), outBuf);
            } else if (b >= 0x81 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 9434), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            // As with every helper, a missing trail byte yields one U+FFFD and returns true so the
            // caller stops.
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * Each offset is 178 above the lead 0x82 helper's. Here 0x41 gives 65+9624=9689, 0x61 gives
     * 97+9618=9715, and 0xfe gives 254+9612=9866.
     */
    private boolean decodeLead131(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 9624), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 9618), outBuf);
            } else if (b >= 0x81 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 9612), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * Lead 0x84 continues the series: 0x41 gives 65+9802=9867, the index right after 9866 from
     * lead 0x83 with trail 0xfe. 0xfe here gives 254+9790=10044.
     */
    private boolean decodeLead132(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 9802), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 9796), outBuf);
            } else if (b >= 0x81 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 9790), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0x85, 0x41 gives 65+9980=10045 and 0x7a gives 122+9974=10096. 0x81 follows at
     * 129+9968=10097, with no gap between the letter runs and the high run.
     */
    private boolean decodeLead133(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 9980), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 9974), outBuf);
            } else if (b >= 0x81 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 9968), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0x86, 0x41 gives 10223 and 0xfe gives 254+10146=10400. Trail bytes 0x5b to 0x60 and
     * 0x7b to 0x80 have no range here and give U+FFFD.
     */
    private boolean decodeLead134(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 10158), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 10152), outBuf);
            } else if (b >= 0x81 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 10146), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0x87 the offsets are 10336, 10330 and 10324. Trail 0x41 gives 10401, which
     * continues from lead 0x86's last index, 10400.
     */
    private boolean decodeLead135(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 10336), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 10330), outBuf);
            } else if (b >= 0x81 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 10324), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0x88, 0x41 gives 65+10514=10579 and 0xfe gives 254+10502=10756. The three offsets
     * differ by 6 because each run starts 6 byte values after the previous run's end.
     */
    private boolean decodeLead136(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 10514), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 10508), outBuf);
            } else if (b >= 0x81 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 10502), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0x89, 0x61 gives 97+10686=10783. This is one more than 0x5a, which gives
     * 90+10692=10782.
     */
    private boolean decodeLead137(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 10692), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 10686), outBuf);
            } else if (b >= 0x81 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 10680), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0x8a, 0x41 gives 10935 and 0xfe gives 254+10858=11112. The same 178-wide step
     * separates these offsets from lead 0x89's.
     */
    private boolean decodeLead138(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 10870), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 10864), outBuf);
            } else if (b >= 0x81 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 10858), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0x8b, 0x41 gives 65+11048=11113, and 0x81 gives 129+11036=11165.
     */
    private boolean decodeLead139(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 11048), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 11042), outBuf);
            } else if (b >= 0x81 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 11036), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0x8c, 0x41 gives 11291 and 0xfe gives 254+11214=11468. A trail of 0x40 or below
     * gives U+FFFD.
     */
    private boolean decodeLead140(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 11226), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 11220), outBuf);
            } else if (b >= 0x81 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 11214), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0x8d the first run starts at 65+11404=11469, and the high run ends at
     * 254+11392=11646.
     */
    private boolean decodeLead141(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 11404), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 11398), outBuf);
            } else if (b >= 0x81 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 11392), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0x8e, 0x41 gives 11647. The letter run 0x61 to 0x7a covers 97+11576=11673 to
     * 122+11576=11698.
     */
    private boolean decodeLead142(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 11582), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 11576), outBuf);
            } else if (b >= 0x81 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 11570), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0x8f, 0x41 gives 65+11760=11825 and 0xfe gives 254+11748=12002.
     */
    private boolean decodeLead143(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 11760), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 11754), outBuf);
            } else if (b >= 0x81 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 11748), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0x90, 0x41 gives 12003, and 0x81 gives 129+11926=12055.
     */
    private boolean decodeLead144(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 11938), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 11932), outBuf);
            } else if (b >= 0x81 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 11926), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0x91, 0x41 gives 65+12116=12181 and 0xfe gives 254+12104=12358. Trail 0xff lies
     * outside every range and gives U+FFFD.
     */
    private boolean decodeLead145(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 12116), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 12110), outBuf);
            } else if (b >= 0x81 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 12104), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0x92, 0x41 gives 12359, continuing from lead 0x91's 12358. 0x7a gives
     * 122+12288=12410.
     */
    private boolean decodeLead146(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 12294), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 12288), outBuf);
            } else if (b >= 0x81 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 12282), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0x93, 0x41 gives 65+12472=12537 and 0xfe gives 254+12460=12714.
     */
    private boolean decodeLead147(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 12472), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 12466), outBuf);
            } else if (b >= 0x81 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 12460), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0x94, 0x41 gives 12715, and the high run 0x81 to 0xfe covers 12767 to 12892.
     */
    private boolean decodeLead148(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 12650), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 12644), outBuf);
            } else if (b >= 0x81 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 12638), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0x95, 0x41 gives 65+12828=12893. The offsets 12828, 12822 and 12816 keep the three
     * runs contiguous.
     */
    private boolean decodeLead149(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 12828), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 12822), outBuf);
            } else if (b >= 0x81 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 12816), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0x96, 0x41 gives 13071 and 0xfe gives 254+12994=13248.
     */
    private boolean decodeLead150(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 13006), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 13000), outBuf);
            } else if (b >= 0x81 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 12994), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0x97, 0x41 gives 65+13184=13249, and 0x61 gives 97+13178=13275.
     */
    private boolean decodeLead151(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 13184), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 13178), outBuf);
            } else if (b >= 0x81 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 13172), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0x98, 0x41 gives 13427 and 0xfe gives 254+13350=13604. A trail of 0x5b gives U+FFFD
     * and is consumed with the lead.
     */
    private boolean decodeLead152(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 13362), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 13356), outBuf);
            } else if (b >= 0x81 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 13350), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0x99, 0x41 gives 65+13540=13605 and 0x81 gives 129+13528=13657.
     */
    private boolean decodeLead153(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 13540), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 13534), outBuf);
            } else if (b >= 0x81 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 13528), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0x9a, 0x41 gives 13783 and 0xfe gives 254+13706=13960.
     */
    private boolean decodeLead154(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 13718), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 13712), outBuf);
            } else if (b >= 0x81 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 13706), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0x9b, 0x41 gives 65+13896=13961, continuing directly from lead 0x9a's last index.
     */
    private boolean decodeLead155(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 13896), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 13890), outBuf);
            } else if (b >= 0x81 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 13884), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0x9c, 0x41 gives 14139 and 0xfe gives 254+14062=14316.
     */
    private boolean decodeLead156(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 14074), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 14068), outBuf);
            } else if (b >= 0x81 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 14062), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0x9d, 0x41 gives 65+14252=14317 and 0x7a gives 122+14246=14368.
     */
    private boolean decodeLead157(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 14252), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 14246), outBuf);
            } else if (b >= 0x81 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 14240), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0x9e, 0x41 gives 14495 and 0xfe gives 254+14418=14672.
     */
    private boolean decodeLead158(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 14430), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 14424), outBuf);
            } else if (b >= 0x81 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 14418), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0x9f, 0x41 gives 65+14608=14673, and 0x81 gives 129+14596=14725.
     */
    private boolean decodeLead159(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 14608), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 14602), outBuf);
            } else if (b >= 0x81 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 14596), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * Lead 0xa0 is the last lead with the full 0x81 to 0xfe high run. Here 0x41 gives 14851 and
     * 0xfe gives 254+14774=15028.
     */
    private boolean decodeLead160(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 14786), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 14780), outBuf);
            } else if (b >= 0x81 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 14774), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * Lead 0xa1 keeps the lower runs but stops the 0x81 run at 0xa0. Trail 0x41 gives
     * 65+14964=15029 and 0xa0 gives 160+14952=15112. Trail bytes 0xa1 and above start a separate,
     * low index series.
     */
    private boolean decodeLead161(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 14964), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 14958), outBuf);
            } else if (b >= 0x81 && b < 0xa1) {
                // The bound is 0xa1 rather than 0xff, so trail bytes from 0xa1 reach the next
                // branch instead of this offset.
                adobeKorea1Ucs2Map.getSingle((char) (b + 14952), outBuf);
            } else if (b >= 0xa1 && b < 0xff) {
                // In the low series, 0xa1 gives 161-60=101 and 0xfe gives 254-60=194.
                adobeKorea1Ucs2Map.getSingle((char) (b - 60), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * Lead 0xa2 continues both series. The lower runs start at 65+15048=15113, right after 15112
     * from lead 0xa1, and the 0xa1 to 0xe5 run gives 161+34=195 to 229+34=263, right after 194.
     * Trail bytes 0xe6 to 0xfe give U+FFFD.
     */
    private boolean decodeLead162(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 15048), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 15042), outBuf);
            } else if (b >= 0x81 && b < 0xa1) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 15036), outBuf);
            } else if (b >= 0xa1 && b < 0xe6) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 34), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xa3, the lower runs start at 65+15132=15197. The low series runs from 161+103=264
     * to 254+103=357, picking up after 263 from lead 0xa2.
     */
    private boolean decodeLead163(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 15132), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 15126), outBuf);
            } else if (b >= 0x81 && b < 0xa1) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 15120), outBuf);
            } else if (b >= 0xa1 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 103), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * Lead 0xa4 skips trail byte 0xd4, which matches no range and gives U+FFFD. The offset drops
     * by one after the gap so no index is lost: 0xd3 gives 211+197=408 and 0xd5 gives 213+196=409.
     * The series starts at 161+197=358.
     */
    private boolean decodeLead164(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 15216), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 15210), outBuf);
            } else if (b >= 0x81 && b < 0xa1) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 15204), outBuf);
            } else if (b >= 0xa1 && b < 0xd4) {
                // The upper bound is exclusive, so 0xd4 itself is not part of this range.
                adobeKorea1Ucs2Map.getSingle((char) (b + 197), outBuf);
            } else if (b >= 0xd5 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 196), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * Lead 0xa5 accepts four separate blocks from 0xa1: 0xa1 to 0xaa, 0xb0 to 0xb9, 0xc1 to 0xd8
     * and 0xe1 to 0xf8. Each offset is lowered by the size of the gap before it, so 0xaa gives
     * 460, 0xb0 gives 176+285=461, 0xd8 gives 216+278=494 and 0xe1 gives 225+270=495. Trail bytes
     * in the gaps give U+FFFD.
     */
    private boolean decodeLead165(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 15300), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 15294), outBuf);
            } else if (b >= 0x81 && b < 0xa1) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 15288), outBuf);
            } else if (b >= 0xa1 && b < 0xab) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 290), outBuf);
            } else if (b >= 0xb0 && b < 0xba) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 285), outBuf);
            } else if (b >= 0xc1 && b < 0xd9) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 278), outBuf);
            } else if (b >= 0xe1 && b < 0xf9) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 270), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xa6, the lower runs start at 65+15384=15449. Trail bytes 0xa1 to 0xe4 give
     * 161+358=519 to 228+358=586, continuing from 518 at the end of lead 0xa5. Trail bytes 0xe5
     * and above give U+FFFD.
     */
    private boolean decodeLead166(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 15384), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 15378), outBuf);
            } else if (b >= 0x81 && b < 0xa1) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 15372), outBuf);
            } else if (b >= 0xa1 && b < 0xe5) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 358), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xa7, the 0xa1 to 0xef run gives 161+426=587 to 239+426=665. Trail bytes 0xf0 to
     * 0xfe have no index here.
     */
    private boolean decodeLead167(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 15468), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 15462), outBuf);
            } else if (b >= 0x81 && b < 0xa1) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 15456), outBuf);
            } else if (b >= 0xa1 && b < 0xf0) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 426), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * Lead 0xa8 mixes one listed trail byte with ranges. The switch is tested first, so 0xa6 goes
     * straight to 670, while 0xa5, 0xa7 and 0xb0 match neither a case nor a range and give U+FFFD.
     * The range offsets drop after each gap to keep indexes consecutive: 0xa4 gives 669, 0xa8
     * gives 168+503=671, 0xaf gives 678 and 0xb1 gives 177+502=679.
     */
    private boolean decodeLead168(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            switch(b){

            // 0xa6 is the only trail byte from 0xa5 to 0xa7 with an index. Its 670 fills the slot
            // between 669 from 0xa4 and 671 from 0xa8.
            case 0xa6 : adobeKorea1Ucs2Map.getSingle(670, outBuf);
            break;

            // For every other trail byte the usual lower runs apply, with 0x41 giving
            // 65+15552=15617. Only the part from 0xa1 needs gaps.
            default:
                if (b >= 0x41 && b < 0x5b) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 15552), outBuf);
                } else if (b >= 0x61 && b < 0x7b) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 15546), outBuf);
                } else if (b >= 0x81 && b < 0xa1) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 15540), outBuf);
                } else if (b >= 0xa1 && b < 0xa5) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 505), outBuf);
                } else if (b >= 0xa8 && b < 0xb0) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 503), outBuf);
                } else if (b >= 0xb1 && b < 0xff) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 502), outBuf);
                } else {
                    outBuf.put('\uFFFD');
                }
                break;
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xa9 the whole 0xa1 to 0xfe run is accepted: 0xa1 gives 161+596=757, continuing
     * from 756 at lead 0xa8 0xfe, and 0xfe gives 850.
     */
    private boolean decodeLead169(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 15636), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 15630), outBuf);
            } else if (b >= 0x81 && b < 0xa1) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 15624), outBuf);
            } else if (b >= 0xa1 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 596), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xaa the run from 0xa1 ends at 0xf3. 0xa1 gives 161+690=851 and 0xf3 gives
     * 243+690=933, and trail bytes 0xf4 to 0xfe give U+FFFD.
     */
    private boolean decodeLead170(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 15720), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 15714), outBuf);
            } else if (b >= 0x81 && b < 0xa1) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 15708), outBuf);
            } else if (b >= 0xa1 && b < 0xf4) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 690), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xab the run 0xa1 to 0xf6 gives 161+773=934 to 246+773=1019. The lower runs start
     * at 65+15804=15869.
     */
    private boolean decodeLead171(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 15804), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 15798), outBuf);
            } else if (b >= 0x81 && b < 0xa1) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 15792), outBuf);
            } else if (b >= 0xa1 && b < 0xf7) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 773), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * Lead 0xac has two blocks from 0xa1, with trail bytes 0xc2 to 0xd0 left out as U+FFFD. 0xc1
     * gives 193+859=1052 and 0xd1 gives 209+844=1053; the offset is 15 lower because the gap is 15
     * bytes wide. The block ends at 0xf1 with 1085.
     */
    private boolean decodeLead172(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 15888), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 15882), outBuf);
            } else if (b >= 0x81 && b < 0xa1) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 15876), outBuf);
            } else if (b >= 0xa1 && b < 0xc2) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 859), outBuf);
            } else if (b >= 0xd1 && b < 0xf2) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 844), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * Lead 0xad accepts only the runs from 0x41 to 0xa0. Every trail byte from 0xa1 gives U+FFFD.
     * 0x41 gives 65+15972=16037.
     */
    private boolean decodeLead173(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 15972), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 15966), outBuf);
            } else if (b >= 0x81 && b < 0xa1) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 15960), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * Lead 0xae also stops at 0xa0. 0x41 gives 65+16056=16121, and 0xa0 gives 160+16044=16204.
     */
    private boolean decodeLead174(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 16056), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 16050), outBuf);
            } else if (b >= 0x81 && b < 0xa1) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 16044), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * Lead 0xaf, like 0xad and 0xae, has no index for trail bytes 0xa1 and above. 0x41 gives
     * 65+16140=16205.
     */
    private boolean decodeLead175(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 16140), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 16134), outBuf);
            } else if (b >= 0x81 && b < 0xa1) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 16128), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * Lead 0xb0 resumes the low series after the gap at leads 0xad to 0xaf. 0xa1 gives
     * 161+925=1086, one past 1085 from lead 0xac, and 0xfe gives 1179. Leads from here to 0xc8
     * each cover 94 indexes in this series.
     */
    private boolean decodeLead176(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 16224), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 16218), outBuf);
            } else if (b >= 0x81 && b < 0xa1) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 16212), outBuf);
            } else if (b >= 0xa1 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 925), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xb1 the offsets are 94 above lead 0xb0's, so 0xa1 gives 161+1019=1180 and 0xfe
     * gives 1273. The lower runs start at 65+16308=16373.
     */
    private boolean decodeLead177(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 16308), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 16302), outBuf);
            } else if (b >= 0x81 && b < 0xa1) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 16296), outBuf);
            } else if (b >= 0xa1 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 1019), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xb2, 0xa1 gives 161+1113=1274 and 0xfe gives 1367. The 0x41 run starts at 16457.
     */
    private boolean decodeLead178(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 16392), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 16386), outBuf);
            } else if (b >= 0x81 && b < 0xa1) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 16380), outBuf);
            } else if (b >= 0xa1 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 1113), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xb3, 0xa1 gives 161+1207=1368 and 0x41 gives 65+16476=16541.
     */
    private boolean decodeLead179(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 16476), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 16470), outBuf);
            } else if (b >= 0x81 && b < 0xa1) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 16464), outBuf);
            } else if (b >= 0xa1 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 1207), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xb4, 0xa1 gives 1462 and 0xfe gives 254+1301=1555. The lower runs start at 16625.
     */
    private boolean decodeLead180(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 16560), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 16554), outBuf);
            } else if (b >= 0x81 && b < 0xa1) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 16548), outBuf);
            } else if (b >= 0xa1 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 1301), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xb5, 0xa1 gives 161+1395=1556, continuing from lead 0xb4's 1555. 0x41 gives 16709.
     */
    private boolean decodeLead181(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 16644), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 16638), outBuf);
            } else if (b >= 0x81 && b < 0xa1) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 16632), outBuf);
            } else if (b >= 0xa1 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 1395), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xb6, 0xa1 gives 1650 and 0xfe gives 254+1489=1743. 0x81 gives 129+16716=16845.
     */
    private boolean decodeLead182(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 16728), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 16722), outBuf);
            } else if (b >= 0x81 && b < 0xa1) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 16716), outBuf);
            } else if (b >= 0xa1 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 1489), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xb7, 0xa1 gives 161+1583=1744 and 0x41 gives 65+16812=16877.
     */
    private boolean decodeLead183(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 16812), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 16806), outBuf);
            } else if (b >= 0x81 && b < 0xa1) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 16800), outBuf);
            } else if (b >= 0xa1 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 1583), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xb8, 0xa1 gives 1838 and 0xfe gives 254+1677=1931. Trail 0xff falls outside all
     * ranges.
     */
    private boolean decodeLead184(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 16896), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 16890), outBuf);
            } else if (b >= 0x81 && b < 0xa1) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 16884), outBuf);
            } else if (b >= 0xa1 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 1677), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xb9, 0xa1 gives 161+1771=1932 and 0x41 gives 65+16980=17045.
     */
    private boolean decodeLead185(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 16980), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 16974), outBuf);
            } else if (b >= 0x81 && b < 0xa1) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 16968), outBuf);
            } else if (b >= 0xa1 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 1771), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xba, 0xa1 gives 2026 and 0xfe gives 254+1865=2119.
     */
    private boolean decodeLead186(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 17064), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 17058), outBuf);
            } else if (b >= 0x81 && b < 0xa1) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 17052), outBuf);
            } else if (b >= 0xa1 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 1865), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xbb, 0xa1 gives 161+1959=2120 and 0x61 gives 97+17142=17239.
     */
    private boolean decodeLead187(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 17148), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 17142), outBuf);
            } else if (b >= 0x81 && b < 0xa1) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 17136), outBuf);
            } else if (b >= 0xa1 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 1959), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xbc, 0xa1 gives 2214 and 0xfe gives 254+2053=2307. 0x41 gives 17297.
     */
    private boolean decodeLead188(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 17232), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 17226), outBuf);
            } else if (b >= 0x81 && b < 0xa1) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 17220), outBuf);
            } else if (b >= 0xa1 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 2053), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xbd, 0xa1 gives 161+2147=2308, and the 0x81 run covers 17433 to 17464.
     */
    private boolean decodeLead189(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 17316), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 17310), outBuf);
            } else if (b >= 0x81 && b < 0xa1) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 17304), outBuf);
            } else if (b >= 0xa1 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 2147), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xbe, 0xa1 gives 2402 and 0xfe gives 254+2241=2495. 0x41 gives 65+17400=17465.
     */
    private boolean decodeLead190(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 17400), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 17394), outBuf);
            } else if (b >= 0x81 && b < 0xa1) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 17388), outBuf);
            } else if (b >= 0xa1 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 2241), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xbf, 0xa1 gives 161+2335=2496 and 0x41 gives 17549.
     */
    private boolean decodeLead191(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 17484), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 17478), outBuf);
            } else if (b >= 0x81 && b < 0xa1) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 17472), outBuf);
            } else if (b >= 0xa1 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 2335), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xc0, 0xa1 gives 2590 and 0xfe gives 254+2429=2683.
     */
    private boolean decodeLead192(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 17568), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 17562), outBuf);
            } else if (b >= 0x81 && b < 0xa1) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 17556), outBuf);
            } else if (b >= 0xa1 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 2429), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xc1, 0xa1 gives 161+2523=2684 and 0x41 gives 65+17652=17717.
     */
    private boolean decodeLead193(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 17652), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 17646), outBuf);
            } else if (b >= 0x81 && b < 0xa1) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 17640), outBuf);
            } else if (b >= 0xa1 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 2523), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xc2, 0xa1 gives 2778 and 0xfe gives 254+2617=2871. 0x7a gives 122+17730=17852.
     */
    private boolean decodeLead194(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 17736), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 17730), outBuf);
            } else if (b >= 0x81 && b < 0xa1) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 17724), outBuf);
            } else if (b >= 0xa1 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 2617), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xc3, 0xa1 gives 161+2711=2872 and 0x41 gives 17885.
     */
    private boolean decodeLead195(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 17820), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 17814), outBuf);
            } else if (b >= 0x81 && b < 0xa1) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 17808), outBuf);
            } else if (b >= 0xa1 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 2711), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xc4, 0xa1 gives 2966 and 0xfe gives 254+2805=3059.
     */
    private boolean decodeLead196(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 17904), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 17898), outBuf);
            } else if (b >= 0x81 && b < 0xa1) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 17892), outBuf);
            } else if (b >= 0xa1 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 2805), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * Lead 0xc5 is the last lead with all three lower runs. 0xa0 gives 160+17976=18136, the top of
     * the extended series, and 0xa1 gives 161+2899=3060.
     */
    private boolean decodeLead197(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x5b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 17988), outBuf);
            } else if (b >= 0x61 && b < 0x7b) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 17982), outBuf);
            } else if (b >= 0x81 && b < 0xa1) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 17976), outBuf);
            } else if (b >= 0xa1 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 2899), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * Lead 0xc6 accepts only 0x41 to 0x52 below 0xa1. That run gives 65+18072=18137 to
     * 82+18072=18154, and 0x53 up to 0xa0 give U+FFFD. 0xa1 gives 161+2993=3154.
     */
    private boolean decodeLead198(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0x41 && b < 0x53) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 18072), outBuf);
            } else if (b >= 0xa1 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 2993), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * From lead 0xc7 only trail bytes 0xa1 to 0xfe are valid, and any lower trail byte gives
     * U+FFFD. 0xa1 gives 161+3087=3248 and 0xfe gives 3341.
     */
    private boolean decodeLead199(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0xa1 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 3087), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xc8, 0xa1 gives 161+3181=3342 and 0xfe gives 3435. The dispatcher then skips 0xc9
     * entirely.
     */
    private boolean decodeLead200(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0xa1 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 3181), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xca the offset continues straight on from lead 0xc8 as if 0xc9 had no codes. 0xa1
     * gives 161+3275=3436, one past 3435.
     */
    private boolean decodeLead202(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0xa1 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 3275), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xcb three trail bytes are listed with indexes taken from elsewhere: 0xd0 gives
     * 4116, 0xd6 gives 3678 and 0xe7 gives 7053. The range offsets drop by one after each of them,
     * so the run stays consecutive: 0xcf gives 207+3369=3576, 0xd1 gives 209+3368=3577, 0xe6 gives
     * 3597, 0xe8 gives 232+3366=3598 and 0xfe gives 3620.
     */
    private boolean decodeLead203(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            // The cases come before the ranges, so listed bytes never reach the offset arithmetic.
            switch(b){

            case 0xd0 : adobeKorea1Ucs2Map.getSingle(4116, outBuf);
            break;

            case 0xd6 : adobeKorea1Ucs2Map.getSingle(3678, outBuf);
            break;

            case 0xe7 : adobeKorea1Ucs2Map.getSingle(7053, outBuf);
            break;

            default:
                // This starts at 0xa1 with no lower runs; from lead 0xc7 onward trail bytes below
                // 0xa1 always give U+FFFD.
                if (b >= 0xa1 && b < 0xd0) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 3369), outBuf);
                } else if (b >= 0xd1 && b < 0xd6) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 3368), outBuf);
                } else if (b >= 0xd7 && b < 0xe7) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 3367), outBuf);
                } else if (b >= 0xe8 && b < 0xff) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 3366), outBuf);
                } else {
                    outBuf.put('\uFFFD');
                }
                break;
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xcc, 0xa1 gives 161+3460=3621, continuing from 3620 at lead 0xcb 0xfe, and 0xfe
     * gives 3714.
     */
    private boolean decodeLead204(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0xa1 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 3460), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xcd, 0xcf and 0xe8 are listed, giving 3460 and 7900. The rest runs from
     * 161+3554=3715 through 0xce at 3760; 0xd0 continues at 208+3553=3761 and 0xe9 at
     * 233+3552=3785, ending at 0xfe with 3806.
     */
    private boolean decodeLead205(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            switch(b){

            case 0xcf : adobeKorea1Ucs2Map.getSingle(3460, outBuf);
            break;

            case 0xe8 : adobeKorea1Ucs2Map.getSingle(7900, outBuf);
            break;

            default:
                if (b >= 0xa1 && b < 0xcf) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 3554), outBuf);
                } else if (b >= 0xd0 && b < 0xe8) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 3553), outBuf);
                } else if (b >= 0xe9 && b < 0xff) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 3552), outBuf);
                } else {
                    outBuf.put('\uFFFD');
                }
                break;
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xce only 0xad is listed, giving 3802. 0xac gives 172+3646=3818, 0xae gives
     * 174+3645=3819, and 0xfe gives 3899.
     */
    private boolean decodeLead206(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            switch(b){

            case 0xad : adobeKorea1Ucs2Map.getSingle(3802, outBuf);
            break;

            default:
                if (b >= 0xa1 && b < 0xad) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 3646), outBuf);
                } else if (b >= 0xae && b < 0xff) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 3645), outBuf);
                } else {
                    outBuf.put('\uFFFD');
                }
                break;
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xcf, 0xfb is listed as 3902. 0xfa gives 250+3739=3989, and 0xfc to 0xfe continue
     * at 252+3738=3990 to 3992.
     */
    private boolean decodeLead207(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            switch(b){

            case 0xfb : adobeKorea1Ucs2Map.getSingle(3902, outBuf);
            break;

            default:
                if (b >= 0xa1 && b < 0xfb) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 3739), outBuf);
                } else if (b >= 0xfc && b < 0xff) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 3738), outBuf);
                } else {
                    outBuf.put('\uFFFD');
                }
                break;
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xd0 five trail bytes are listed: 0xa1 gives 3993, 0xa2 and 0xb8 both give 3946,
     * 0xd0 gives 3708 and 0xdd gives 4131. The ranges start at 0xa3, and their offsets drop by one
     * past each later listed byte. So 0xb7 gives 183+3831=4014, 0xb9 gives 185+3830=4015, and 0xfe
     * gives 254+3828=4082.
     */
    private boolean decodeLead208(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            switch(b){

            case 0xa1 : adobeKorea1Ucs2Map.getSingle(3993, outBuf);
            break;

            case 0xa2 : adobeKorea1Ucs2Map.getSingle(3946, outBuf);
            break;

            case 0xb8 : adobeKorea1Ucs2Map.getSingle(3946, outBuf);
            break;

            case 0xd0 : adobeKorea1Ucs2Map.getSingle(3708, outBuf);
            break;

            case 0xdd : adobeKorea1Ucs2Map.getSingle(4131, outBuf);
            break;

            default:
                // 0xa3 is the first ranged byte because 0xa1 and 0xa2 are both cases. 0xa3 gives
                // 163+3831=3994, right after the 3993 listed for 0xa1.
                if (b >= 0xa3 && b < 0xb8) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 3831), outBuf);
                } else if (b >= 0xb9 && b < 0xd0) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 3830), outBuf);
                } else if (b >= 0xd1 && b < 0xdd) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 3829), outBuf);
                } else if (b >= 0xde && b < 0xff) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 3828), outBuf);
                } else {
                    outBuf.put('\uFFFD');
                }
                break;
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * Lead 0xd1 interleaves two index series. One run continues from lead 0xd0: 0xa1 to 0xd3 give
     * 4083 to 4133, and later 0xd6 to 0xda and 0xf3 to 0xf9 fill 4134 to 4148. Another run uses
     * offsets near 4155: 0xdb gives 219+4157=4376 and 0xfc to 0xfd give 4406 to 4407. Sixteen
     * listed trail bytes fill single slots in one series or the other, such as 0xd5 with 4156 and
     * 0xd4 with 4374.
     */
    private boolean decodeLead209(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            switch(b){

            case 0xd4 : adobeKorea1Ucs2Map.getSingle(4374, outBuf);
            break;

            case 0xd5 : adobeKorea1Ucs2Map.getSingle(4156, outBuf);
            break;

            case 0xd8 : adobeKorea1Ucs2Map.getSingle(4375, outBuf);
            break;

            case 0xe1 : adobeKorea1Ucs2Map.getSingle(4138, outBuf);
            break;

            case 0xe2 : adobeKorea1Ucs2Map.getSingle(5800, outBuf);
            break;

            case 0xe6 : adobeKorea1Ucs2Map.getSingle(4386, outBuf);
            break;

            case 0xe7 : adobeKorea1Ucs2Map.getSingle(4139, outBuf);
            break;

            case 0xec : adobeKorea1Ucs2Map.getSingle(4140, outBuf);
            break;

            case 0xed : adobeKorea1Ucs2Map.getSingle(4391, outBuf);
            break;

            case 0xee : adobeKorea1Ucs2Map.getSingle(4141, outBuf);
            break;

            case 0xf1 : adobeKorea1Ucs2Map.getSingle(4142, outBuf);
            break;

            case 0xf2 : adobeKorea1Ucs2Map.getSingle(4396, outBuf);
            break;

            case 0xf6 : adobeKorea1Ucs2Map.getSingle(4399, outBuf);
            break;

            case 0xfa : adobeKorea1Ucs2Map.getSingle(4403, outBuf);
            break;

            case 0xfb : adobeKorea1Ucs2Map.getSingle(4149, outBuf);
            break;

            case 0xfe : adobeKorea1Ucs2Map.getSingle(4409, outBuf);
            break;

            // A trail byte is checked against the ranges only after matching no case. The ranges
            // are tested in order and none overlap, so the first true test picks the offset.
            default:
                if (b >= 0xa1 && b < 0xd4) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 3922), outBuf);
                } else if (b >= 0xd6 && b < 0xd8) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 3920), outBuf);
                } else if (b >= 0xd9 && b < 0xdb) {
                    // 0xd9 and 0xda give 217+3919=4136 and 4137. 0xdb is excluded here by the
                    // exclusive bound and handled by the next test instead.
                    adobeKorea1Ucs2Map.getSingle((char) (b + 3919), outBuf);
                } else if (b >= 0xdb && b < 0xe1) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4157), outBuf);
                } else if (b >= 0xe3 && b < 0xe6) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4155), outBuf);
                } else if (b >= 0xe8 && b < 0xec) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4155), outBuf);
                } else if (b >= 0xef && b < 0xf1) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4155), outBuf);
                } else if (b >= 0xf3 && b < 0xf6) {
                    // This returns to the lower series: 0xf3 gives 243+3900=4143, which is the
                    // next free index after the 4142 listed for 0xf1.
                    adobeKorea1Ucs2Map.getSingle((char) (b + 3900), outBuf);
                } else if (b >= 0xf7 && b < 0xfa) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 3899), outBuf);
                } else if (b >= 0xfc && b < 0xfe) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4154), outBuf);
                } else {
                    outBuf.put('\uFFFD');
                }
                break;
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * Lead 0xd2 again alternates between two series. One series continues from lead 0xd1: 0xa1
     * gives 4150, 0xa4 to 0xa6 give 4151 to 4153, and it runs on to 0xf9 to 0xfe giving 4186 to
     * 4191. The other picks up after 4409 from lead 0xd1 0xfe: 0xa2 to 0xa3 give 162+4248=4410 and
     * 4411, and it runs on to 0xf7 to 0xf8 giving 4611 and 4612. Listed bytes fill single slots,
     * such as 0xab with 4419.
     */
    private boolean decodeLead210(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            switch(b){

            case 0xa1 : adobeKorea1Ucs2Map.getSingle(4150, outBuf);
            break;

            case 0xab : adobeKorea1Ucs2Map.getSingle(4419, outBuf);
            break;

            case 0xac : adobeKorea1Ucs2Map.getSingle(4154, outBuf);
            break;

            case 0xad : adobeKorea1Ucs2Map.getSingle(4420, outBuf);
            break;

            case 0xb2 : adobeKorea1Ucs2Map.getSingle(4424, outBuf);
            break;

            case 0xbe : adobeKorea1Ucs2Map.getSingle(4511, outBuf);
            break;

            case 0xc4 : adobeKorea1Ucs2Map.getSingle(4517, outBuf);
            break;

            case 0xc5 : adobeKorea1Ucs2Map.getSingle(4173, outBuf);
            break;

            case 0xcb : adobeKorea1Ucs2Map.getSingle(4524, outBuf);
            break;

            case 0xcc : adobeKorea1Ucs2Map.getSingle(4174, outBuf);
            break;

            case 0xd8 : adobeKorea1Ucs2Map.getSingle(4175, outBuf);
            break;

            case 0xe0 : adobeKorea1Ucs2Map.getSingle(4179, outBuf);
            break;

            case 0xe1 : adobeKorea1Ucs2Map.getSingle(4547, outBuf);
            break;

            case 0xe2 : adobeKorea1Ucs2Map.getSingle(4550, outBuf);
            break;

            case 0xe3 : adobeKorea1Ucs2Map.getSingle(4180, outBuf);
            break;

            case 0xe4 : adobeKorea1Ucs2Map.getSingle(4564, outBuf);
            break;

            case 0xeb : adobeKorea1Ucs2Map.getSingle(4576, outBuf);
            break;

            case 0xf6 : adobeKorea1Ucs2Map.getSingle(4185, outBuf);
            break;

            // Ranges here are often two to four bytes wide and usually alternate between the two
            // series. Reordering them is safe only because none overlap; 0xa4 to 0xa6 and 0xa7 to
            // 0xaa, for example, meet at an exclusive bound.
            default:
                if (b >= 0xa2 && b < 0xa4) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4248), outBuf);
                } else if (b >= 0xa4 && b < 0xa7) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 3987), outBuf);
                } else if (b >= 0xa7 && b < 0xab) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4245), outBuf);
                } else if (b >= 0xae && b < 0xb2) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 3981), outBuf);
                } else if (b >= 0xb3 && b < 0xbe) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 3980), outBuf);
                } else if (b >= 0xbf && b < 0xc2) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 3979), outBuf);
                } else if (b >= 0xc2 && b < 0xc4) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4319), outBuf);
                } else if (b >= 0xc6 && b < 0xcb) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4320), outBuf);
                } else if (b >= 0xcd && b < 0xcf) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4320), outBuf);
                } else if (b >= 0xcf && b < 0xd5) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4321), outBuf);
                } else if (b >= 0xd5 && b < 0xd8) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4322), outBuf);
                } else if (b >= 0xd9 && b < 0xdb) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4324), outBuf);
                } else if (b >= 0xdb && b < 0xde) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 3957), outBuf);
                } else if (b >= 0xde && b < 0xe0) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4323), outBuf);
                } else if (b >= 0xe5 && b < 0xe9) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4337), outBuf);
                } else if (b >= 0xe9 && b < 0xeb) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4338), outBuf);
                } else if (b >= 0xec && b < 0xf0) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 3945), outBuf);
                } else if (b >= 0xf0 && b < 0xf4) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4364), outBuf);
                } else if (b >= 0xf4 && b < 0xf6) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4365), outBuf);
                } else if (b >= 0xf7 && b < 0xf9) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4364), outBuf);
                } else if (b >= 0xf9 && b < 0xff) {
                    // The last run, 0xf9 to 0xfe, gives 249+3937=4186 to 4191, where lead 0xd3
                    // 0xa1 picks up at 4192.
                    adobeKorea1Ucs2Map.getSingle((char) (b + 3937), outBuf);
                } else {
                    outBuf.put('\uFFFD');
                }
                break;
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xd3, 0xa1 gives 161+4031=4192 and 0xfe gives 4285, continuing the lower series
     * from lead 0xd2.
     */
    private boolean decodeLead211(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0xa1 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 4031), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xd4, 0xe6 gives 4318 and 0xfc gives 4136. 0xe5 gives 229+4125=4354 and 0xe7
     * continues at 231+4124=4355. 0xfd and 0xfe give 253+4123=4376 and 4377.
     */
    private boolean decodeLead212(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            switch(b){

            case 0xe6 : adobeKorea1Ucs2Map.getSingle(4318, outBuf);
            break;

            case 0xfc : adobeKorea1Ucs2Map.getSingle(4136, outBuf);
            break;

            default:
                if (b >= 0xa1 && b < 0xe6) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4125), outBuf);
                } else if (b >= 0xe7 && b < 0xfc) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4124), outBuf);
                } else if (b >= 0xfd && b < 0xff) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4123), outBuf);
                } else {
                    outBuf.put('\uFFFD');
                }
                break;
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xd5, three bytes are listed: 0xa5 with 5800, 0xab with 4139 and 0xae with 4192.
     * The ranges step their offset down by one past each, so 0xa4 gives 4381, 0xa6 gives
     * 166+4216=4382, 0xad gives 4388, 0xaf gives 175+4214=4389 and 0xfe gives 4468.
     */
    private boolean decodeLead213(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            switch(b){

            case 0xa5 : adobeKorea1Ucs2Map.getSingle(5800, outBuf);
            break;

            case 0xab : adobeKorea1Ucs2Map.getSingle(4139, outBuf);
            break;

            case 0xae : adobeKorea1Ucs2Map.getSingle(4192, outBuf);
            break;

            default:
                if (b >= 0xa1 && b < 0xa5) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4217), outBuf);
                } else if (b >= 0xa6 && b < 0xab) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4216), outBuf);
                } else if (b >= 0xac && b < 0xae) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4215), outBuf);
                } else if (b >= 0xaf && b < 0xff) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4214), outBuf);
                } else {
                    outBuf.put('\uFFFD');
                }
                break;
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xd6, 0xb8 gives 4167 and 0xcd gives 4172. The run moves from 183+4308=4491 at 0xb7
     * to 185+4307=4492 at 0xb9, then to 206+4306=4512 at 0xce, and ends at 0xfe with 4560.
     */
    private boolean decodeLead214(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            switch(b){

            case 0xb8 : adobeKorea1Ucs2Map.getSingle(4167, outBuf);
            break;

            case 0xcd : adobeKorea1Ucs2Map.getSingle(4172, outBuf);
            break;

            default:
                if (b >= 0xa1 && b < 0xb8) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4308), outBuf);
                } else if (b >= 0xb9 && b < 0xcd) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4307), outBuf);
                } else if (b >= 0xce && b < 0xff) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4306), outBuf);
                } else {
                    outBuf.put('\uFFFD');
                }
                break;
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xd7, 0xcb gives 5552 and 0xe4 gives 6424. The rest runs from 161+4400=4561 to 0xfe
     * with 254+4398=4652, and the offset drops by one after each listed byte.
     */
    private boolean decodeLead215(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            switch(b){

            case 0xcb : adobeKorea1Ucs2Map.getSingle(5552, outBuf);
            break;

            case 0xe4 : adobeKorea1Ucs2Map.getSingle(6424, outBuf);
            break;

            default:
                if (b >= 0xa1 && b < 0xcb) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4400), outBuf);
                } else if (b >= 0xcc && b < 0xe4) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4399), outBuf);
                } else if (b >= 0xe5 && b < 0xff) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4398), outBuf);
                } else {
                    outBuf.put('\uFFFD');
                }
                break;
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xd8, 0xa1 gives 161+4492=4653 and 0xfe gives 4746. There are no listed exceptions.
     */
    private boolean decodeLead216(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0xa1 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 4492), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xd9, 0xa1 gives 161+4586=4747 and 0xfe gives 4840.
     */
    private boolean decodeLead217(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0xa1 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 4586), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xda, 0xa1 gives 161+4680=4841 and 0xfe gives 4934. Trail bytes below 0xa1 give
     * U+FFFD.
     */
    private boolean decodeLead218(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0xa1 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 4680), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xdb, 0xc5 gives 5151 and 0xe4 gives 4922. The run covers 0xa1 at 4935, then 0xc4
     * at 4970, 0xc6 at 198+4773=4971, and 0xfe at 5026.
     */
    private boolean decodeLead219(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            switch(b){

            case 0xc5 : adobeKorea1Ucs2Map.getSingle(5151, outBuf);
            break;

            case 0xe4 : adobeKorea1Ucs2Map.getSingle(4922, outBuf);
            break;

            default:
                if (b >= 0xa1 && b < 0xc5) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4774), outBuf);
                } else if (b >= 0xc6 && b < 0xe4) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4773), outBuf);
                } else if (b >= 0xe5 && b < 0xff) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4772), outBuf);
                } else {
                    outBuf.put('\uFFFD');
                }
                break;
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xdc only 0xa5 is listed, giving 7518. 0xa4 gives 164+4866=5030 and 0xa6 gives
     * 166+4865=5031.
     */
    private boolean decodeLead220(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            switch(b){

            case 0xa5 : adobeKorea1Ucs2Map.getSingle(7518, outBuf);
            break;

            default:
                if (b >= 0xa1 && b < 0xa5) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4866), outBuf);
                } else if (b >= 0xa6 && b < 0xff) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4865), outBuf);
                } else {
                    outBuf.put('\uFFFD');
                }
                break;
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xdd, 0xa5 gives 5079, 0xd5 gives 5109 and 0xf4 gives 7607. Around them the run
     * goes 0xa4 at 5123, 0xa6 at 5124, 0xd4 at 5170, 0xd6 at 5171, 0xf3 at 5200, 0xf5 at
     * 245+4956=5201, and ends at 0xfe with 5210.
     */
    private boolean decodeLead221(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            switch(b){

            case 0xa5 : adobeKorea1Ucs2Map.getSingle(5079, outBuf);
            break;

            case 0xd5 : adobeKorea1Ucs2Map.getSingle(5109, outBuf);
            break;

            case 0xf4 : adobeKorea1Ucs2Map.getSingle(7607, outBuf);
            break;

            default:
                if (b >= 0xa1 && b < 0xa5) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4959), outBuf);
                } else if (b >= 0xa6 && b < 0xd5) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4958), outBuf);
                } else if (b >= 0xd6 && b < 0xf4) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4957), outBuf);
                } else if (b >= 0xf5 && b < 0xff) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4956), outBuf);
                } else {
                    outBuf.put('\uFFFD');
                }
                break;
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xde the run 0xa1 to 0xfb gives 161+5050=5211 to 251+5050=5301. The last three
     * trail bytes are listed: 0xfc gives 5584, 0xfd gives 5302 and 0xfe gives 5367.
     */
    private boolean decodeLead222(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            switch(b){

            case 0xfc : adobeKorea1Ucs2Map.getSingle(5584, outBuf);
            break;

            case 0xfd : adobeKorea1Ucs2Map.getSingle(5302, outBuf);
            break;

            case 0xfe : adobeKorea1Ucs2Map.getSingle(5367, outBuf);
            break;

            // No range covers 0xfc to 0xfe, so they are reachable only through the cases above.
            default:
                if (b >= 0xa1 && b < 0xfc) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5050), outBuf);
                } else {
                    outBuf.put('\uFFFD');
                }
                break;
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xdf, 0xb3, 0xe1 and 0xe8 are listed with 7083, 5362 and 5485. The run starts at
     * 161+5142=5303 and reaches 0xb2 at 5320 and 0xb4 at 5321. It ends at 0xfe with 254+5139=5393,
     * the offset falling by one after each listed byte.
     */
    private boolean decodeLead223(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            switch(b){

            case 0xb3 : adobeKorea1Ucs2Map.getSingle(7083, outBuf);
            break;

            case 0xe1 : adobeKorea1Ucs2Map.getSingle(5362, outBuf);
            break;

            case 0xe8 : adobeKorea1Ucs2Map.getSingle(5485, outBuf);
            break;

            default:
                if (b >= 0xa1 && b < 0xb3) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5142), outBuf);
                } else if (b >= 0xb4 && b < 0xe1) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5141), outBuf);
                } else if (b >= 0xe2 && b < 0xe8) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5140), outBuf);
                } else if (b >= 0xe9 && b < 0xff) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5139), outBuf);
                } else {
                    outBuf.put('\uFFFD');
                }
                break;
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xe0, 0xf1 gives 6001. 0xf0 gives 240+5233=5473 and 0xf2 gives 242+5232=5474, so
     * the run closes over the gap.
     */
    private boolean decodeLead224(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            switch(b){

            case 0xf1 : adobeKorea1Ucs2Map.getSingle(6001, outBuf);
            break;

            default:
                if (b >= 0xa1 && b < 0xf1) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5233), outBuf);
                } else if (b >= 0xf2 && b < 0xff) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5232), outBuf);
                } else {
                    outBuf.put('\uFFFD');
                }
                break;
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xe1, 0xad gives 5460 and 0xed gives 5317. 0xac gives 5498 and 0xae gives
     * 174+5325=5499, and 0xee continues at 238+5324=5562.
     */
    private boolean decodeLead225(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            switch(b){

            case 0xad : adobeKorea1Ucs2Map.getSingle(5460, outBuf);
            break;

            case 0xed : adobeKorea1Ucs2Map.getSingle(5317, outBuf);
            break;

            default:
                if (b >= 0xa1 && b < 0xad) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5326), outBuf);
                } else if (b >= 0xae && b < 0xed) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5325), outBuf);
                } else if (b >= 0xee && b < 0xff) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5324), outBuf);
                } else {
                    outBuf.put('\uFFFD');
                }
                break;
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xe2, 0xa1 gives 161+5418=5579, continuing from 5578 at lead 0xe1 0xfe, and 0xfe
     * gives 5672.
     */
    private boolean decodeLead226(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0xa1 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 5418), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xe3, 0xf5 gives 7009. 0xf4 gives 244+5512=5756, and 0xf6 picks up at
     * 246+5511=5757.
     */
    private boolean decodeLead227(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            switch(b){

            case 0xf5 : adobeKorea1Ucs2Map.getSingle(7009, outBuf);
            break;

            default:
                if (b >= 0xa1 && b < 0xf5) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5512), outBuf);
                } else if (b >= 0xf6 && b < 0xff) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5511), outBuf);
                } else {
                    outBuf.put('\uFFFD');
                }
                break;
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xe4, 0xa1 gives 7370 and 0xa9 gives 5678. The ranged part begins at 0xa2 with
     * 162+5604=5766, reaches 0xa8 with 5772, then continues at 0xaa with 170+5603=5773.
     */
    private boolean decodeLead228(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            switch(b){

            case 0xa1 : adobeKorea1Ucs2Map.getSingle(7370, outBuf);
            break;

            case 0xa9 : adobeKorea1Ucs2Map.getSingle(5678, outBuf);
            break;

            default:
                if (b >= 0xa2 && b < 0xa9) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5604), outBuf);
                } else if (b >= 0xaa && b < 0xff) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5603), outBuf);
                } else {
                    outBuf.put('\uFFFD');
                }
                break;
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * Lead 0xe5 alternates between the series near 5858 and a series near 4425. 0xa1 to 0xad give
     * 5858 to 5870, 0xb1 to 0xb2 give 177+4248=4425 and 4426, and 0xd7 to 0xf9 give 5901 to 5935.
     * Thirteen listed trail bytes fill single slots in either series, such as 0xb9 with 4427 and
     * 0xfd with 5936.
     */
    private boolean decodeLead229(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            switch(b){

            case 0xae : adobeKorea1Ucs2Map.getSingle(5874, outBuf);
            break;

            case 0xb9 : adobeKorea1Ucs2Map.getSingle(4427, outBuf);
            break;

            case 0xba : adobeKorea1Ucs2Map.getSingle(5879, outBuf);
            break;

            case 0xc4 : adobeKorea1Ucs2Map.getSingle(4431, outBuf);
            break;

            case 0xce : adobeKorea1Ucs2Map.getSingle(4435, outBuf);
            break;

            case 0xcf : adobeKorea1Ucs2Map.getSingle(5896, outBuf);
            break;

            case 0xd0 : adobeKorea1Ucs2Map.getSingle(4436, outBuf);
            break;

            case 0xd1 : adobeKorea1Ucs2Map.getSingle(5897, outBuf);
            break;

            case 0xd2 : adobeKorea1Ucs2Map.getSingle(4437, outBuf);
            break;

            case 0xd6 : adobeKorea1Ucs2Map.getSingle(4439, outBuf);
            break;

            case 0xfc : adobeKorea1Ucs2Map.getSingle(4159, outBuf);
            break;

            case 0xfd : adobeKorea1Ucs2Map.getSingle(5936, outBuf);
            break;

            case 0xfe : adobeKorea1Ucs2Map.getSingle(4444, outBuf);
            break;

            // Ranges are tested only for bytes that match no case. 0xb9 and 0xba are both cases,
            // so the 0xbb range begins immediately after them.
            default:
                if (b >= 0xa1 && b < 0xae) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5697), outBuf);
                } else if (b >= 0xaf && b < 0xb1) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5696), outBuf);
                } else if (b >= 0xb1 && b < 0xb3) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4248), outBuf);
                } else if (b >= 0xb3 && b < 0xb9) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5694), outBuf);
                } else if (b >= 0xbb && b < 0xbd) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4242), outBuf);
                } else if (b >= 0xbd && b < 0xc4) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5691), outBuf);
                } else if (b >= 0xc5 && b < 0xce) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5690), outBuf);
                } else if (b >= 0xd3 && b < 0xd6) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5687), outBuf);
                } else if (b >= 0xd7 && b < 0xfa) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5686), outBuf);
                } else if (b >= 0xfa && b < 0xfc) {
                    // 0xfa and 0xfb give 250+4192=4442 and 4443. The next index in that series,
                    // 4444, is the case listed for 0xfe.
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4192), outBuf);
                } else {
                    outBuf.put('\uFFFD');
                }
                break;
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * Lead 0xe6 has the longest list of cases, 34, again splitting between a series from 5937
     * upward and one near 4450. Ranged examples: 0xa2 gives 162+5775=5937, 0xaf gives
     * 175+4280=4455, 0xc6 gives 198+4267=4465 and 0xfa gives 250+5741=5991. Listed bytes such as
     * 0xae with 5946 and 0xb2 with 5947 fill the slots between ranges.
     */
    private boolean decodeLead230(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            switch(b){

            case 0xa1 : adobeKorea1Ucs2Map.getSingle(4447, outBuf);
            break;

            case 0xa4 : adobeKorea1Ucs2Map.getSingle(4449, outBuf);
            break;

            case 0xa7 : adobeKorea1Ucs2Map.getSingle(4450, outBuf);
            break;

            case 0xad : adobeKorea1Ucs2Map.getSingle(4453, outBuf);
            break;

            case 0xae : adobeKorea1Ucs2Map.getSingle(5946, outBuf);
            break;

            case 0xb2 : adobeKorea1Ucs2Map.getSingle(5947, outBuf);
            break;

            case 0xb3 : adobeKorea1Ucs2Map.getSingle(4458, outBuf);
            break;

            case 0xbc : adobeKorea1Ucs2Map.getSingle(4463, outBuf);
            break;

            case 0xc4 : adobeKorea1Ucs2Map.getSingle(4160, outBuf);
            break;

            case 0xc5 : adobeKorea1Ucs2Map.getSingle(5961, outBuf);
            break;

            case 0xca : adobeKorea1Ucs2Map.getSingle(4161, outBuf);
            break;

            case 0xd2 : adobeKorea1Ucs2Map.getSingle(4468, outBuf);
            break;

            case 0xd6 : adobeKorea1Ucs2Map.getSingle(4469, outBuf);
            break;

            case 0xd9 : adobeKorea1Ucs2Map.getSingle(4470, outBuf);
            break;

            case 0xdc : adobeKorea1Ucs2Map.getSingle(4162, outBuf);
            break;

            case 0xdf : adobeKorea1Ucs2Map.getSingle(4471, outBuf);
            break;

            case 0xe0 : adobeKorea1Ucs2Map.getSingle(5980, outBuf);
            break;

            case 0xe1 : adobeKorea1Ucs2Map.getSingle(4472, outBuf);
            break;

            case 0xe4 : adobeKorea1Ucs2Map.getSingle(4474, outBuf);
            break;

            case 0xe5 : adobeKorea1Ucs2Map.getSingle(4473, outBuf);
            break;

            case 0xe6 : adobeKorea1Ucs2Map.getSingle(4475, outBuf);
            break;

            case 0xe7 : adobeKorea1Ucs2Map.getSingle(5983, outBuf);
            break;

            case 0xe8 : adobeKorea1Ucs2Map.getSingle(4476, outBuf);
            break;

            case 0xe9 : adobeKorea1Ucs2Map.getSingle(5984, outBuf);
            break;

            case 0xec : adobeKorea1Ucs2Map.getSingle(6447, outBuf);
            break;

            case 0xef : adobeKorea1Ucs2Map.getSingle(4481, outBuf);
            break;

            case 0xf0 : adobeKorea1Ucs2Map.getSingle(5987, outBuf);
            break;

            case 0xf1 : adobeKorea1Ucs2Map.getSingle(4482, outBuf);
            break;

            case 0xf2 : adobeKorea1Ucs2Map.getSingle(5460, outBuf);
            break;

            case 0xf5 : adobeKorea1Ucs2Map.getSingle(4483, outBuf);
            break;

            case 0xf6 : adobeKorea1Ucs2Map.getSingle(4163, outBuf);
            break;

            case 0xf7 : adobeKorea1Ucs2Map.getSingle(4166, outBuf);
            break;

            case 0xf8 : adobeKorea1Ucs2Map.getSingle(5990, outBuf);
            break;

            case 0xf9 : adobeKorea1Ucs2Map.getSingle(4485, outBuf);
            break;

            // Most ranges here are two or three bytes wide because listed bytes interrupt them so
            // often. Each offset is set so the first byte of a range follows the index before it;
            // for example 0xb9 gives 185+5766=5951, right after the 5950 from 0xb6.
            default:
                if (b >= 0xa2 && b < 0xa4) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5775), outBuf);
                } else if (b >= 0xa5 && b < 0xa7) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5774), outBuf);
                } else if (b >= 0xa8 && b < 0xad) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5773), outBuf);
                } else if (b >= 0xaf && b < 0xb2) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4280), outBuf);
                } else if (b >= 0xb4 && b < 0xb7) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5768), outBuf);
                } else if (b >= 0xb7 && b < 0xb9) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4276), outBuf);
                } else if (b >= 0xb9 && b < 0xbc) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5766), outBuf);
                } else if (b >= 0xbd && b < 0xc4) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5765), outBuf);
                } else if (b >= 0xc6 && b < 0xc8) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4267), outBuf);
                } else if (b >= 0xc8 && b < 0xca) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5762), outBuf);
                } else if (b >= 0xcb && b < 0xd2) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5761), outBuf);
                } else if (b >= 0xd3 && b < 0xd6) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5760), outBuf);
                } else if (b >= 0xd7 && b < 0xd9) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5759), outBuf);
                } else if (b >= 0xda && b < 0xdc) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5758), outBuf);
                } else if (b >= 0xdd && b < 0xdf) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5757), outBuf);
                } else if (b >= 0xe2 && b < 0xe4) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5755), outBuf);
                } else if (b >= 0xea && b < 0xec) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4244), outBuf);
                } else if (b >= 0xed && b < 0xef) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5748), outBuf);
                } else if (b >= 0xf3 && b < 0xf5) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5745), outBuf);
                } else if (b >= 0xfa && b < 0xff) {
                    // The last range, 0xfa to 0xfe, gives 5991 to 5995. Lead 0xe7 0xa2 then
                    // continues at 5996.
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5741), outBuf);
                } else {
                    outBuf.put('\uFFFD');
                }
                break;
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * Lead 0xe7 again interleaves a series from 5996 upward with one near 4490. 0xa2 gives
     * 162+5834=5996, 0xcf gives 207+4296=4503 and 0xf8 gives 248+5815=6063. Twenty-three listed
     * trail bytes cover single slots, such as 0xa1 with 4487 and 0xc1 with 7783.
     */
    private boolean decodeLead231(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            switch(b){

            case 0xa1 : adobeKorea1Ucs2Map.getSingle(4487, outBuf);
            break;

            case 0xa6 : adobeKorea1Ucs2Map.getSingle(4488, outBuf);
            break;

            case 0xa9 : adobeKorea1Ucs2Map.getSingle(4489, outBuf);
            break;

            case 0xaa : adobeKorea1Ucs2Map.getSingle(4491, outBuf);
            break;

            case 0xab : adobeKorea1Ucs2Map.getSingle(6002, outBuf);
            break;

            case 0xac : adobeKorea1Ucs2Map.getSingle(4167, outBuf);
            break;

            case 0xad : adobeKorea1Ucs2Map.getSingle(4493, outBuf);
            break;

            case 0xb0 : adobeKorea1Ucs2Map.getSingle(4494, outBuf);
            break;

            case 0xbf : adobeKorea1Ucs2Map.getSingle(4495, outBuf);
            break;

            case 0xc0 : adobeKorea1Ucs2Map.getSingle(6019, outBuf);
            break;

            case 0xc1 : adobeKorea1Ucs2Map.getSingle(7783, outBuf);
            break;

            case 0xc6 : adobeKorea1Ucs2Map.getSingle(4497, outBuf);
            break;

            case 0xc7 : adobeKorea1Ucs2Map.getSingle(4499, outBuf);
            break;

            case 0xcb : adobeKorea1Ucs2Map.getSingle(4501, outBuf);
            break;

            case 0xcc : adobeKorea1Ucs2Map.getSingle(6027, outBuf);
            break;

            case 0xcd : adobeKorea1Ucs2Map.getSingle(4502, outBuf);
            break;

            case 0xce : adobeKorea1Ucs2Map.getSingle(6028, outBuf);
            break;

            case 0xd3 : adobeKorea1Ucs2Map.getSingle(4506, outBuf);
            break;

            case 0xdf : adobeKorea1Ucs2Map.getSingle(4508, outBuf);
            break;

            case 0xe4 : adobeKorea1Ucs2Map.getSingle(4509, outBuf);
            break;

            case 0xe5 : adobeKorea1Ucs2Map.getSingle(6046, outBuf);
            break;

            case 0xe6 : adobeKorea1Ucs2Map.getSingle(4510, outBuf);
            break;

            case 0xf7 : adobeKorea1Ucs2Map.getSingle(5797, outBuf);
            break;

            default:
                if (b >= 0xa2 && b < 0xa6) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5834), outBuf);
                } else if (b >= 0xa7 && b < 0xa9) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5833), outBuf);
                } else if (b >= 0xae && b < 0xb0) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5829), outBuf);
                } else if (b >= 0xb1 && b < 0xbf) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5828), outBuf);
                } else if (b >= 0xc2 && b < 0xc6) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5826), outBuf);
                } else if (b >= 0xc8 && b < 0xcb) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5824), outBuf);
                } else if (b >= 0xcf && b < 0xd1) {
                    // Only 0xcf and 0xd0 use this offset, giving 4503 and 4504. They sit between
                    // the cases 0xcd with 4502 and 0xd3 with 4506.
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4296), outBuf);
                } else if (b >= 0xd1 && b < 0xd3) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5820), outBuf);
                } else if (b >= 0xd4 && b < 0xdf) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5819), outBuf);
                } else if (b >= 0xe0 && b < 0xe4) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5818), outBuf);
                } else if (b >= 0xe7 && b < 0xf7) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5816), outBuf);
                } else if (b >= 0xf8 && b < 0xff) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5815), outBuf);
                } else {
                    outBuf.put('\uFFFD');
                }
                break;
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xe8 the long run 0xa1 to 0xe6 gives 161+5909=6070 to 6139. 0xe7 and 0xe8 then
     * switch to 231+4320=4551 and 4552, and 0xe9 resumes at 233+5907=6140. Eight listed bytes from
     * 0xf0 to 0xfe are mixed between 0xf2 to 0xf6 (6147 to 6151) and 0xfc to 0xfd (6154 to 6155).
     */
    private boolean decodeLead232(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            switch(b){

            case 0xf0 : adobeKorea1Ucs2Map.getSingle(4553, outBuf);
            break;

            case 0xf1 : adobeKorea1Ucs2Map.getSingle(4180, outBuf);
            break;

            case 0xf7 : adobeKorea1Ucs2Map.getSingle(4555, outBuf);
            break;

            case 0xf8 : adobeKorea1Ucs2Map.getSingle(6152, outBuf);
            break;

            case 0xf9 : adobeKorea1Ucs2Map.getSingle(5800, outBuf);
            break;

            case 0xfa : adobeKorea1Ucs2Map.getSingle(6153, outBuf);
            break;

            case 0xfb : adobeKorea1Ucs2Map.getSingle(4556, outBuf);
            break;

            case 0xfe : adobeKorea1Ucs2Map.getSingle(4557, outBuf);
            break;

            default:
                if (b >= 0xa1 && b < 0xe7) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5909), outBuf);
                } else if (b >= 0xe7 && b < 0xe9) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4320), outBuf);
                } else if (b >= 0xe9 && b < 0xf0) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5907), outBuf);
                } else if (b >= 0xf2 && b < 0xf7) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5905), outBuf);
                } else if (b >= 0xfc && b < 0xfe) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5902), outBuf);
                } else {
                    outBuf.put('\uFFFD');
                }
                break;
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xe9, 0xa7, 0xac and 0xcc give 4560, 4561 and 4563, and 0xf7 gives 7988. The main
     * run goes from 161+5995=6156 to 254+5991=6245, its offset dropping by one at each listed
     * byte.
     */
    private boolean decodeLead233(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            switch(b){

            case 0xa7 : adobeKorea1Ucs2Map.getSingle(4560, outBuf);
            break;

            case 0xac : adobeKorea1Ucs2Map.getSingle(4561, outBuf);
            break;

            case 0xcc : adobeKorea1Ucs2Map.getSingle(4563, outBuf);
            break;

            case 0xf7 : adobeKorea1Ucs2Map.getSingle(7988, outBuf);
            break;

            default:
                if (b >= 0xa1 && b < 0xa7) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5995), outBuf);
                } else if (b >= 0xa8 && b < 0xac) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5994), outBuf);
                } else if (b >= 0xad && b < 0xcc) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5993), outBuf);
                } else if (b >= 0xcd && b < 0xf7) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5992), outBuf);
                } else if (b >= 0xf8 && b < 0xff) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 5991), outBuf);
                } else {
                    outBuf.put('\uFFFD');
                }
                break;
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xea seven bytes are listed, from 0xc1 with 6123 to 0xfe with 4582. The run starts
     * at 161+6085=6246, passes 0xc2 at 6278 and 0xe6 at 6313, and ends at 0xfb with 251+6081=6332.
     * The 6333 listed for 0xfd continues it.
     */
    private boolean decodeLead234(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            switch(b){

            case 0xc1 : adobeKorea1Ucs2Map.getSingle(6123, outBuf);
            break;

            case 0xe5 : adobeKorea1Ucs2Map.getSingle(4577, outBuf);
            break;

            case 0xf4 : adobeKorea1Ucs2Map.getSingle(4183, outBuf);
            break;

            case 0xf7 : adobeKorea1Ucs2Map.getSingle(4579, outBuf);
            break;

            case 0xfc : adobeKorea1Ucs2Map.getSingle(4581, outBuf);
            break;

            case 0xfd : adobeKorea1Ucs2Map.getSingle(6333, outBuf);
            break;

            case 0xfe : adobeKorea1Ucs2Map.getSingle(4582, outBuf);
            break;

            default:
                if (b >= 0xa1 && b < 0xc1) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 6085), outBuf);
                } else if (b >= 0xc2 && b < 0xe5) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 6084), outBuf);
                } else if (b >= 0xe6 && b < 0xf4) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 6083), outBuf);
                } else if (b >= 0xf5 && b < 0xf7) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 6082), outBuf);
                } else if (b >= 0xf8 && b < 0xfc) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 6081), outBuf);
                } else {
                    outBuf.put('\uFFFD');
                }
                break;
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * Lead 0xeb interleaves the series from 6334 with a series near 4590. 0xa1 gives 6334, 0xba to
     * 0xbb give 186+4404=4590 and 4591, 0xcf to 0xd1 give 4600 to 4602, and 0xd9 to 0xfe give 6373
     * to 6410. Twelve listed bytes fill single slots, such as 0xa4 with 4584 and 0xbc with 6355.
     */
    private boolean decodeLead235(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            switch(b){

            case 0xa4 : adobeKorea1Ucs2Map.getSingle(4584, outBuf);
            break;

            case 0xa7 : adobeKorea1Ucs2Map.getSingle(4586, outBuf);
            break;

            case 0xa8 : adobeKorea1Ucs2Map.getSingle(6339, outBuf);
            break;

            case 0xa9 : adobeKorea1Ucs2Map.getSingle(4588, outBuf);
            break;

            case 0xaa : adobeKorea1Ucs2Map.getSingle(4184, outBuf);
            break;

            case 0xbc : adobeKorea1Ucs2Map.getSingle(6355, outBuf);
            break;

            case 0xbd : adobeKorea1Ucs2Map.getSingle(4592, outBuf);
            break;

            case 0xc1 : adobeKorea1Ucs2Map.getSingle(4593, outBuf);
            break;

            case 0xc2 : adobeKorea1Ucs2Map.getSingle(4595, outBuf);
            break;

            case 0xcc : adobeKorea1Ucs2Map.getSingle(4599, outBuf);
            break;

            case 0xd2 : adobeKorea1Ucs2Map.getSingle(5552, outBuf);
            break;

            case 0xd8 : adobeKorea1Ucs2Map.getSingle(4603, outBuf);
            break;

            default:
                if (b >= 0xa1 && b < 0xa4) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 6173), outBuf);
                } else if (b >= 0xa5 && b < 0xa7) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 6172), outBuf);
                } else if (b >= 0xab && b < 0xba) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 6169), outBuf);
                } else if (b >= 0xba && b < 0xbc) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4404), outBuf);
                } else if (b >= 0xbe && b < 0xc1) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 6166), outBuf);
                } else if (b >= 0xc3 && b < 0xc6) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 6164), outBuf);
                } else if (b >= 0xc6 && b < 0xc8) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4398), outBuf);
                } else if (b >= 0xc8 && b < 0xcc) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 6162), outBuf);
                } else if (b >= 0xcd && b < 0xcf) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 6161), outBuf);
                } else if (b >= 0xcf && b < 0xd2) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4393), outBuf);
                } else if (b >= 0xd3 && b < 0xd8) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 6157), outBuf);
                } else if (b >= 0xd9 && b < 0xff) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 6156), outBuf);
                } else {
                    outBuf.put('\uFFFD');
                }
                break;
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * Lead 0xec has sixteen listed bytes and many short ranges that alternate between a series
     * from 6411 upward and one near 4614. 0xa1 gives 161+6250=6411, 0xb0 gives 176+4444=4620, 0xc9
     * gives 201+3987=4188, 0xf7 gives 247+4400=4647 and 0xfe gives 254+6224=6478.
     */
    private boolean decodeLead236(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            switch(b){

            case 0xa6 : adobeKorea1Ucs2Map.getSingle(4614, outBuf);
            break;

            case 0xa7 : adobeKorea1Ucs2Map.getSingle(4616, outBuf);
            break;

            case 0xaa : adobeKorea1Ucs2Map.getSingle(4618, outBuf);
            break;

            case 0xaf : adobeKorea1Ucs2Map.getSingle(5950, outBuf);
            break;

            case 0xb2 : adobeKorea1Ucs2Map.getSingle(4187, outBuf);
            break;

            case 0xb5 : adobeKorea1Ucs2Map.getSingle(4625, outBuf);
            break;

            case 0xb8 : adobeKorea1Ucs2Map.getSingle(4627, outBuf);
            break;

            case 0xb9 : adobeKorea1Ucs2Map.getSingle(6426, outBuf);
            break;

            case 0xba : adobeKorea1Ucs2Map.getSingle(4629, outBuf);
            break;

            case 0xc5 : adobeKorea1Ucs2Map.getSingle(4634, outBuf);
            break;

            case 0xc6 : adobeKorea1Ucs2Map.getSingle(4636, outBuf);
            break;

            case 0xd5 : adobeKorea1Ucs2Map.getSingle(4638, outBuf);
            break;

            case 0xe1 : adobeKorea1Ucs2Map.getSingle(4642, outBuf);
            break;

            case 0xe4 : adobeKorea1Ucs2Map.getSingle(4644, outBuf);
            break;

            case 0xf9 : adobeKorea1Ucs2Map.getSingle(6474, outBuf);
            break;

            case 0xfa : adobeKorea1Ucs2Map.getSingle(4650, outBuf);
            break;

            default:
                if (b >= 0xa1 && b < 0xa6) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 6250), outBuf);
                } else if (b >= 0xa8 && b < 0xaa) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 6248), outBuf);
                } else if (b >= 0xab && b < 0xaf) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 6247), outBuf);
                } else if (b >= 0xb0 && b < 0xb2) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4444), outBuf);
                } else if (b >= 0xb3 && b < 0xb5) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 6243), outBuf);
                } else if (b >= 0xb6 && b < 0xb8) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 6242), outBuf);
                } else if (b >= 0xbb && b < 0xc0) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 6240), outBuf);
                } else if (b >= 0xc0 && b < 0xc2) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4440), outBuf);
                } else if (b >= 0xc2 && b < 0xc5) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 6238), outBuf);
                } else if (b >= 0xc7 && b < 0xc9) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 6236), outBuf);
                } else if (b >= 0xc9 && b < 0xcb) {
                    // 0xc9 and 0xca give 4188 and 4189. That is below both neighbouring series, so
                    // this range cannot share an offset with the ranges around it.
                    adobeKorea1Ucs2Map.getSingle((char) (b + 3987), outBuf);
                } else if (b >= 0xcb && b < 0xd5) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 6234), outBuf);
                } else if (b >= 0xd6 && b < 0xdd) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 6233), outBuf);
                } else if (b >= 0xdd && b < 0xdf) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4419), outBuf);
                } else if (b >= 0xdf && b < 0xe1) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 6231), outBuf);
                } else if (b >= 0xe2 && b < 0xe4) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 6230), outBuf);
                } else if (b >= 0xe5 && b < 0xe7) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 6229), outBuf);
                } else if (b >= 0xe7 && b < 0xe9) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4414), outBuf);
                } else if (b >= 0xe9 && b < 0xf7) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 6227), outBuf);
                } else if (b >= 0xf7 && b < 0xf9) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4400), outBuf);
                } else if (b >= 0xfb && b < 0xff) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 6224), outBuf);
                } else {
                    outBuf.put('\uFFFD');
                }
                break;
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xed, 0xa1 to 0xa3 give 161+4492=4653 to 4655. 0xa4 then starts the main run at
     * 164+6315=6479, one past 6478 from lead 0xec 0xfe. 0xee is listed as 5351, and 0xef continues
     * at 239+6314=6553.
     */
    private boolean decodeLead237(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            switch(b){

            case 0xee : adobeKorea1Ucs2Map.getSingle(5351, outBuf);
            break;

            default:
                if (b >= 0xa1 && b < 0xa4) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 4492), outBuf);
                } else if (b >= 0xa4 && b < 0xee) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 6315), outBuf);
                } else if (b >= 0xef && b < 0xff) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 6314), outBuf);
                } else {
                    outBuf.put('\uFFFD');
                }
                break;
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xee, 0xdb gives 6494. The run goes 0xda at 218+6408=6626, 0xdc at 220+6407=6627,
     * and 0xfe at 6661.
     */
    private boolean decodeLead238(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            switch(b){

            case 0xdb : adobeKorea1Ucs2Map.getSingle(6494, outBuf);
            break;

            default:
                if (b >= 0xa1 && b < 0xdb) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 6408), outBuf);
                } else if (b >= 0xdc && b < 0xff) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 6407), outBuf);
                } else {
                    outBuf.put('\uFFFD');
                }
                break;
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xef, 0xa1 gives 161+6501=6662 and 0xfe gives 6755, with no exceptions.
     */
    private boolean decodeLead239(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0xa1 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 6501), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xf0, 0xa1 gives 161+6595=6756 and 0xfe gives 6849.
     */
    private boolean decodeLead240(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0xa1 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 6595), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xf1, 0xa1 gives 161+6689=6850 and 0xfe gives 6943. Trail bytes below 0xa1 give
     * U+FFFD.
     */
    private boolean decodeLead241(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0xa1 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 6689), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xf2, 0xbd gives 5731 and 0xfa gives 5771. The run goes 0xbc at 188+6783=6971, 0xbe
     * at 190+6782=6972, 0xf9 at 7031, 0xfb at 251+6781=7032, and ends at 0xfe with 7035.
     */
    private boolean decodeLead242(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            switch(b){

            case 0xbd : adobeKorea1Ucs2Map.getSingle(5731, outBuf);
            break;

            case 0xfa : adobeKorea1Ucs2Map.getSingle(5771, outBuf);
            break;

            default:
                if (b >= 0xa1 && b < 0xbd) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 6783), outBuf);
                } else if (b >= 0xbe && b < 0xfa) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 6782), outBuf);
                } else if (b >= 0xfb && b < 0xff) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 6781), outBuf);
                } else {
                    outBuf.put('\uFFFD');
                }
                break;
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xf3, 0xb1 gives 4191. 0xb0 gives 176+6875=7051 and 0xb2 gives 178+6874=7052.
     */
    private boolean decodeLead243(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            switch(b){

            case 0xb1 : adobeKorea1Ucs2Map.getSingle(4191, outBuf);
            break;

            default:
                if (b >= 0xa1 && b < 0xb1) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 6875), outBuf);
                } else if (b >= 0xb2 && b < 0xff) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 6874), outBuf);
                } else {
                    outBuf.put('\uFFFD');
                }
                break;
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xf4, 0xa7 gives 6484 and 0xee gives 6684. The run covers 0xa6 at 7134, 0xa8 at
     * 168+6967=7135, 0xed at 7204, 0xef at 239+6966=7205, and ends at 0xfe with 7220.
     */
    private boolean decodeLead244(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            switch(b){

            case 0xa7 : adobeKorea1Ucs2Map.getSingle(6484, outBuf);
            break;

            case 0xee : adobeKorea1Ucs2Map.getSingle(6684, outBuf);
            break;

            default:
                if (b >= 0xa1 && b < 0xa7) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 6968), outBuf);
                } else if (b >= 0xa8 && b < 0xee) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 6967), outBuf);
                } else if (b >= 0xef && b < 0xff) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 6966), outBuf);
                } else {
                    outBuf.put('\uFFFD');
                }
                break;
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xf5, 0xa1 gives 161+7060=7221 and 0xfe gives 7314.
     */
    private boolean decodeLead245(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0xa1 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 7060), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xf6, 0xf4, 0xf5 and 0xf6 are listed with 4279, 7398 and 7139. 0xf3 gives
     * 243+7154=7397, and 0xf7 resumes at 247+7152=7399. The offset falls by two because two of the
     * three listed bytes take no slot in this run.
     */
    private boolean decodeLead246(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            switch(b){

            case 0xf4 : adobeKorea1Ucs2Map.getSingle(4279, outBuf);
            break;

            case 0xf5 : adobeKorea1Ucs2Map.getSingle(7398, outBuf);
            break;

            case 0xf6 : adobeKorea1Ucs2Map.getSingle(7139, outBuf);
            break;

            default:
                if (b >= 0xa1 && b < 0xf4) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 7154), outBuf);
                } else if (b >= 0xf7 && b < 0xff) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 7152), outBuf);
                } else {
                    outBuf.put('\uFFFD');
                }
                break;
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xf7, 0xb8, 0xc8 and 0xd3 give 4247, 4266 and 4340. The run goes from 161+7246=7407
     * to 0xb7 at 7429, then 0xb9 at 7430, 0xc9 at 7445, 0xd4 at 212+7243=7455, and ends at 0xfe
     * with 7497.
     */
    private boolean decodeLead247(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            switch(b){

            case 0xb8 : adobeKorea1Ucs2Map.getSingle(4247, outBuf);
            break;

            case 0xc8 : adobeKorea1Ucs2Map.getSingle(4266, outBuf);
            break;

            case 0xd3 : adobeKorea1Ucs2Map.getSingle(4340, outBuf);
            break;

            default:
                if (b >= 0xa1 && b < 0xb8) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 7246), outBuf);
                } else if (b >= 0xb9 && b < 0xc8) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 7245), outBuf);
                } else if (b >= 0xc9 && b < 0xd3) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 7244), outBuf);
                } else if (b >= 0xd4 && b < 0xff) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 7243), outBuf);
                } else {
                    outBuf.put('\uFFFD');
                }
                break;
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xf8, 0xdb gives 7572 and 0xf0 gives 5088. 0xda gives 218+7337=7555 and 0xdc gives
     * 7556, and 0xf1 continues at 241+7335=7576 up to 7589.
     */
    private boolean decodeLead248(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            switch(b){

            case 0xdb : adobeKorea1Ucs2Map.getSingle(7572, outBuf);
            break;

            case 0xf0 : adobeKorea1Ucs2Map.getSingle(5088, outBuf);
            break;

            default:
                if (b >= 0xa1 && b < 0xdb) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 7337), outBuf);
                } else if (b >= 0xdc && b < 0xf0) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 7336), outBuf);
                } else if (b >= 0xf1 && b < 0xff) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 7335), outBuf);
                } else {
                    outBuf.put('\uFFFD');
                }
                break;
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xf9, 0xa1 gives 161+7429=7590 and 0xfe gives 7683.
     */
    private boolean decodeLead249(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0xa1 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 7429), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xfa, 0xa1 gives 7709, 0xa2 gives 3558 and 0xe6 gives 3644. The range part starts
     * at 0xa3 with 163+7521=7684 and runs to 0xe5 at 7750. 0xe7 continues at 231+7520=7751 and
     * ends at 0xfe with 7774.
     */
    private boolean decodeLead250(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            switch(b){

            case 0xa1 : adobeKorea1Ucs2Map.getSingle(7709, outBuf);
            break;

            case 0xa2 : adobeKorea1Ucs2Map.getSingle(3558, outBuf);
            break;

            case 0xe6 : adobeKorea1Ucs2Map.getSingle(3644, outBuf);
            break;

            default:
                if (b >= 0xa3 && b < 0xe6) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 7521), outBuf);
                } else if (b >= 0xe7 && b < 0xff) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 7520), outBuf);
                } else {
                    outBuf.put('\uFFFD');
                }
                break;
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xfb, 0xa1 gives 161+7614=7775 and 0xfe gives 7868.
     */
    private boolean decodeLead251(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0xa1 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 7614), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * For lead 0xfc, 0xa9 gives 3815. 0xa8 gives 168+7708=7876 and 0xaa gives 170+7707=7877.
     */
    private boolean decodeLead252(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            switch(b){

            case 0xa9 : adobeKorea1Ucs2Map.getSingle(3815, outBuf);
            break;

            default:
                if (b >= 0xa1 && b < 0xa9) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 7708), outBuf);
                } else if (b >= 0xaa && b < 0xff) {
                    adobeKorea1Ucs2Map.getSingle((char) (b + 7707), outBuf);
                } else {
                    outBuf.put('\uFFFD');
                }
                break;
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

    /**
     * Lead 0xfd is the last lead byte. 0xa1 gives 161+7801=7962 and 0xfe gives 254+7801=8055, the
     * highest index any helper computes by offset.
     */
    private boolean decodeLead253(ByteBuffer inBuf,CharBuffer outBuf) throws IOException {
        short b;
        boolean reset = false;

        if(inBuf.hasRemaining()){
            b = (short) (inBuf.get() & 0xff);

            if (b >= 0xa1 && b < 0xff) {
                adobeKorea1Ucs2Map.getSingle((char) (b + 7801), outBuf);
            } else {
                outBuf.put('\uFFFD');
            }
        }else{
            outBuf.put('\uFFFD');
            return true;
        }
        return reset;
    }

	/**
	 * Always yields the empty string, so printing an instance shows no text.
	 */
	@Override
	public String toString() {
		return "";
	}

}
