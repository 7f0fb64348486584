/*
 * Turns a byte stream of single bytes and two-byte JIS codes into chars by rewriting each accepted
 * pair as a CP932 code and handing it to the shared CP932 map. getCharsWithEvents reads one lead
 * byte per pass. Lead bytes that have a decodeLeadByte method hand both buffers to that method,
 * which reads the trail byte, checks it against that row's ranges and adds a row-specific offset.
 * Consecutive JIS lead bytes share one CP932 first byte: an odd lead fills CP932 second bytes
 * 0x40–0x9e, skipping 0x7f, and an even lead fills 0x9f–0xfc. Out-of-range bytes become U+FFFD,
 * and a 0x00 byte or a missing trail byte ends the call. The optional events object is notified
 * once per pass.
 */
package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

// Decodes two-byte JIS codes by shifting each code pair onto its CP932 code and looking it up there.
class JIS extends MBCSMap
{
		/**
		 * One CP932 map shared by every instance and every decoder method. Every char this class
		 * emits, other than the U+FFFD written directly here, is left to a getSingle call on this
		 * map.
		 */
		private static final CharMap cp932 = CharMaps.CP932.getInstance();
		
		/**
		 * Decodes until the input runs out, the output has no room, a 0x00 byte is read, or a pair
		 * is cut off at the end of the input. It returns true only when a 0x00 byte stopped it
		 * while both buffers still had room. For example, input 41 00 42 stops after the zero byte
		 * with 42 still unread and returns true, while input 41 00 returns false because nothing
		 * is left to read.
		 */
		@Override
		public final boolean getCharsWithEvents(final ByteBuffer in, final CharBuffer out, final CharMapEvents events) throws IOException
		{
				// Serves as the stop flag as well as the result seed. It is set by the 0x00 case
				// or by a decoder that found no trail byte.
				boolean outOverflow = false;
				// The room check runs before every lead byte, so each pass starts with at least
				// one free char slot for the single U+FFFD a pass can write directly.
				while(!outOverflow && in.hasRemaining() && out.hasRemaining()) {

						// Masking removes the sign of Java's byte, so byte -1 becomes 0xff (255)
						// and every key lies in 0–255.
						final short key = (short) (0x000000ff & (short) in.get());
						switch(key) {

							// The zero byte is consumed and nothing is written for it. The loop
							// then ends, but the event below still fires for this pass.
							case 0x000 : //00
									outOverflow = true;
									break;

							// Lead bytes 0x21 through 0x28 each have their own decoder. 0x29–0x2c,
							// 0x2e and 0x2f have no case and reach the single-byte default path.
							case 0x021 : //33
									outOverflow = decodeLeadByte33(in, out);
									break;

							case 0x022 : //34
									outOverflow = decodeLeadByte34(in, out);
									break;

							case 0x023 : //35
									outOverflow = decodeLeadByte35(in, out);
									break;

							case 0x024 : //36
									outOverflow = decodeLeadByte36(in, out);
									break;

							case 0x025 : //37
									outOverflow = decodeLeadByte37(in, out);
									break;

							case 0x026 : //38
									outOverflow = decodeLeadByte38(in, out);
									break;

							case 0x027 : //39
									outOverflow = decodeLeadByte39(in, out);
									break;

							case 0x028 : //40
									outOverflow = decodeLeadByte40(in, out);
									break;

							// 0x2d is the only lead between 0x29 and 0x2f with a decoder. It maps
							// into CP932 first byte 0x87.
							case 0x02d : //45
									outOverflow = decodeLeadByte45(in, out);
									break;

							// From 0x30 to 0x74 every lead byte has a decoder. Each step of two
							// lead bytes raises the CP932 first byte by one.
							case 0x030 : //48
									outOverflow = decodeLeadByte48(in, out);
									break;

							case 0x031 : //49
									outOverflow = decodeLeadByte49(in, out);
									break;

							case 0x032 : //50
									outOverflow = decodeLeadByte50(in, out);
									break;

							case 0x033 : //51
									outOverflow = decodeLeadByte51(in, out);
									break;

							case 0x034 : //52
									outOverflow = decodeLeadByte52(in, out);
									break;

							case 0x035 : //53
									outOverflow = decodeLeadByte53(in, out);
									break;

							case 0x036 : //54
									outOverflow = decodeLeadByte54(in, out);
									break;

							case 0x037 : //55
									outOverflow = decodeLeadByte55(in, out);
									break;

							case 0x038 : //56
									outOverflow = decodeLeadByte56(in, out);
									break;

							case 0x039 : //57
									outOverflow = decodeLeadByte57(in, out);
									break;

							case 0x03a : //58
									outOverflow = decodeLeadByte58(in, out);
									break;

							case 0x03b : //59
									outOverflow = decodeLeadByte59(in, out);
									break;

							case 0x03c : //60
									outOverflow = decodeLeadByte60(in, out);
									break;

							case 0x03d : //61
									outOverflow = decodeLeadByte61(in, out);
									break;

							case 0x03e : //62
									outOverflow = decodeLeadByte62(in, out);
									break;

							case 0x03f : //63
									outOverflow = decodeLeadByte63(in, out);
									break;

							case 0x040 : //64
									outOverflow = decodeLeadByte64(in, out);
									break;

							case 0x041 : //65
									outOverflow = decodeLeadByte65(in, out);
									break;

							case 0x042 : //66
									outOverflow = decodeLeadByte66(in, out);
									break;

							case 0x043 : //67
									outOverflow = decodeLeadByte67(in, out);
									break;

							case 0x044 : //68
									outOverflow = decodeLeadByte68(in, out);
									break;

							case 0x045 : //69
									outOverflow = decodeLeadByte69(in, out);
									break;

							case 0x046 : //70
									outOverflow = decodeLeadByte70(in, out);
									break;

							case 0x047 : //71
									outOverflow = decodeLeadByte71(in, out);
									break;

							case 0x048 : //72
									outOverflow = decodeLeadByte72(in, out);
									break;

							case 0x049 : //73
									outOverflow = decodeLeadByte73(in, out);
									break;

							case 0x04a : //74
									outOverflow = decodeLeadByte74(in, out);
									break;

							case 0x04b : //75
									outOverflow = decodeLeadByte75(in, out);
									break;

							case 0x04c : //76
									outOverflow = decodeLeadByte76(in, out);
									break;

							case 0x04d : //77
									outOverflow = decodeLeadByte77(in, out);
									break;

							case 0x04e : //78
									outOverflow = decodeLeadByte78(in, out);
									break;

							case 0x04f : //79
									outOverflow = decodeLeadByte79(in, out);
									break;

							case 0x050 : //80
									outOverflow = decodeLeadByte80(in, out);
									break;

							case 0x051 : //81
									outOverflow = decodeLeadByte81(in, out);
									break;

							case 0x052 : //82
									outOverflow = decodeLeadByte82(in, out);
									break;

							case 0x053 : //83
									outOverflow = decodeLeadByte83(in, out);
									break;

							case 0x054 : //84
									outOverflow = decodeLeadByte84(in, out);
									break;

							case 0x055 : //85
									outOverflow = decodeLeadByte85(in, out);
									break;

							case 0x056 : //86
									outOverflow = decodeLeadByte86(in, out);
									break;

							case 0x057 : //87
									outOverflow = decodeLeadByte87(in, out);
									break;

							case 0x058 : //88
									outOverflow = decodeLeadByte88(in, out);
									break;

							case 0x059 : //89
									outOverflow = decodeLeadByte89(in, out);
									break;

							case 0x05a : //90
									outOverflow = decodeLeadByte90(in, out);
									break;

							case 0x05b : //91
									outOverflow = decodeLeadByte91(in, out);
									break;

							case 0x05c : //92
									outOverflow = decodeLeadByte92(in, out);
									break;

							case 0x05d : //93
									outOverflow = decodeLeadByte93(in, out);
									break;

							// 0x5e is the last lead that maps below 0xa0, ending at 0x9ffc. The
							// next lead continues at 0xe040.
							case 0x05e : //94
									outOverflow = decodeLeadByte94(in, out);
									break;

							case 0x05f : //95
									outOverflow = decodeLeadByte95(in, out);
									break;

							case 0x060 : //96
									outOverflow = decodeLeadByte96(in, out);
									break;

							case 0x061 : //97
									outOverflow = decodeLeadByte97(in, out);
									break;

							case 0x062 : //98
									outOverflow = decodeLeadByte98(in, out);
									break;

							case 0x063 : //99
									outOverflow = decodeLeadByte99(in, out);
									break;

							case 0x064 : //100
									outOverflow = decodeLeadByte100(in, out);
									break;

							case 0x065 : //101
									outOverflow = decodeLeadByte101(in, out);
									break;

							case 0x066 : //102
									outOverflow = decodeLeadByte102(in, out);
									break;

							case 0x067 : //103
									outOverflow = decodeLeadByte103(in, out);
									break;

							case 0x068 : //104
									outOverflow = decodeLeadByte104(in, out);
									break;

							case 0x069 : //105
									outOverflow = decodeLeadByte105(in, out);
									break;

							case 0x06a : //106
									outOverflow = decodeLeadByte106(in, out);
									break;

							case 0x06b : //107
									outOverflow = decodeLeadByte107(in, out);
									break;

							case 0x06c : //108
									outOverflow = decodeLeadByte108(in, out);
									break;

							case 0x06d : //109
									outOverflow = decodeLeadByte109(in, out);
									break;

							case 0x06e : //110
									outOverflow = decodeLeadByte110(in, out);
									break;

							case 0x06f : //111
									outOverflow = decodeLeadByte111(in, out);
									break;

							case 0x070 : //112
									outOverflow = decodeLeadByte112(in, out);
									break;

							case 0x071 : //113
									outOverflow = decodeLeadByte113(in, out);
									break;

							case 0x072 : //114
									outOverflow = decodeLeadByte114(in, out);
									break;

							case 0x073 : //115
									outOverflow = decodeLeadByte115(in, out);
									break;

							case 0x074 : //116
									outOverflow = decodeLeadByte116(in, out);
									break;

							// Reached by any byte without a case, including 0x01–0x20, 0x29–0x2c,
							// 0x2e, 0x2f and 0x75–0xff. Each such byte is one full code and no
							// trail byte is read.
							default:
									// After the mask, key is never negative, so only the upper
									// bound decides between the lookup and U+FFFD.
									if ((key >= 0x00) && (key < 0x80)) {
										// The byte is passed as a one-byte code with a zero high
										// byte; for example, 0x41 becomes (char) 0x0041.
										cp932.getSingle((char) (key + 0x0000), out);
									}
									else {
										// Bytes 0x80–0xff have no mapping on this path. Each one
										// consumes exactly one input byte and produces one U+FFFD.
										out.put('\uFFFD');
									}

						}

						// Fires once per loop pass, so a two-byte pair counts once. Passes for a
						// zero byte, a U+FFFD and a cut-off pair also count.
						if (events != null)
							events.mappedCharEvent();
				}

				// A decoder only returns true when the input is empty, so in that case this test
				// fails and the method returns false. Only the zero-byte stop with data left
				// yields true.
				if (outOverflow && in.hasRemaining() && out.hasRemaining())
					return true;

				return false;
		}


		/**
		 * Lead 0x21: trail 0x21–0x5f plus 0x811f gives 0x8140–0x817e, and trail 0x60–0x7e plus
		 * 0x8120 gives 0x8180–0x819e. All the other decoders follow this shape, differing only in
		 * ranges and offsets.
		 */
		private boolean decodeLeadByte33(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        // Stays false on every path except the cut-off case below, so a decoded or rejected trail
        // byte lets the caller keep reading.
        boolean overflow = false;
        // The caller has already consumed the lead byte, so one U+FFFD stands for the cut-off
        // pair. Returning true stops the caller's loop, and because the input is then empty the
        // caller returns false.
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				// Same sign mask as for the lead byte; a trail byte of 0x80 or above stays 128–255
				// and fails both range tests.
				final short key = (short) (0x000000ff & (short) in.get());
				// The sum of the short key and the int offset is computed as an int. The largest
				// sum in this class, 0x7e + 0xea7e = 0xeafc, fits in a char, so the cast never
				// wraps.
				if ((key >= 0x21) && (key < 0x60)) {
					cp932.getSingle((char) (key + 0x811f), out);
				}
				else if ((key >= 0x60) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0x8120), out);
				}
				else {
					// The rejected trail byte stays consumed. It is not re-read as a new lead
					// byte, and one U+FFFD replaces the whole pair.
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x22 pairs with 0x21: trail 0x21–0x7e plus 0x817e gives 0x819f–0x81fc, the upper
		 * half of first byte 0x81.
		 */
		private boolean decodeLeadByte34(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0x817e), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x23 accepts two narrow bands. Trail 0x30–0x5a gives 0x824f–0x8279 (e.g. 0x30 +
		 * 0x821f = 0x824f), and 0x61–0x7a gives 0x8281–0x829a. Trail 0x21–0x2f, 0x5b–0x60 and
		 * 0x7b–0x7e become U+FFFD.
		 */
		private boolean decodeLeadByte35(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				// Starting at 0x30 instead of 0x21 means the first 15 trail values of this row are
				// rejected.
				if ((key >= 0x30) && (key < 0x5b)) {
					cp932.getSingle((char) (key + 0x821f), out);
				}
				else if ((key >= 0x61) && (key < 0x7b)) {
					cp932.getSingle((char) (key + 0x8220), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x24: trail 0x21–0x73 plus 0x827e gives 0x829f–0x82f1. Trail 0x74 and above is
		 * rejected.
		 */
		private boolean decodeLeadByte36(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x74)) {
					cp932.getSingle((char) (key + 0x827e), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x25: trail 0x21–0x5f gives 0x8340–0x837e, and trail 0x60–0x76 gives 0x8380–0x8396.
		 * Trail 0x77–0x7e becomes U+FFFD.
		 */
		private boolean decodeLeadByte37(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x60)) {
					cp932.getSingle((char) (key + 0x831f), out);
				}
				else if ((key >= 0x60) && (key < 0x77)) {
					cp932.getSingle((char) (key + 0x8320), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x26: trail 0x21–0x58 plus 0x837e gives 0x839f–0x83d6. Trail values above 0x58 are
		 * rejected.
		 */
		private boolean decodeLeadByte38(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x59)) {
					cp932.getSingle((char) (key + 0x837e), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x27: trail 0x21–0x5f gives 0x8440–0x847e, and trail 0x60–0x71 gives 0x8480–0x8491.
		 * Trail 0x72–0x7e is rejected.
		 */
		private boolean decodeLeadByte39(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x60)) {
					cp932.getSingle((char) (key + 0x841f), out);
				}
				else if ((key >= 0x60) && (key < 0x72)) {
					cp932.getSingle((char) (key + 0x8420), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x28: trail 0x21–0x40 plus 0x847e gives 0x849f–0x84be. Only 32 trail values are
		 * accepted.
		 */
		private boolean decodeLeadByte40(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x41)) {
					cp932.getSingle((char) (key + 0x847e), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x2d: trail 0x21–0x5f gives 0x8740–0x877e, and trail 0x60–0x7c gives 0x8780–0x879c.
		 * Trail 0x7d and 0x7e are rejected.
		 */
		private boolean decodeLeadByte45(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x60)) {
					cp932.getSingle((char) (key + 0x871f), out);
				}
				else if ((key >= 0x60) && (key < 0x7d)) {
					cp932.getSingle((char) (key + 0x8720), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x30 fills only the upper half of first byte 0x88: trail 0x21–0x7e plus 0x887e
		 * gives 0x889f–0x88fc. Lead 0x2f reaches the single-byte path instead.
		 */
		private boolean decodeLeadByte48(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0x887e), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x31: trail 0x21 + 0x891f = 0x8940 up to 0x897e, then trail 0x60 + 0x8920 = 0x8980
		 * up to 0x899e.
		 */
		private boolean decodeLeadByte49(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x60)) {
					cp932.getSingle((char) (key + 0x891f), out);
				}
				else if ((key >= 0x60) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0x8920), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x32 pairs with 0x31: trail 0x21–0x7e plus 0x897e gives 0x899f–0x89fc.
		 */
		private boolean decodeLeadByte50(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0x897e), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x33: trail 0x21–0x5f gives 0x8a40–0x8a7e, and trail 0x60–0x7e gives 0x8a80–0x8a9e.
		 */
		private boolean decodeLeadByte51(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x60)) {
					cp932.getSingle((char) (key + 0x8a1f), out);
				}
				else if ((key >= 0x60) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0x8a20), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x34: trail 0x21–0x7e plus 0x8a7e gives 0x8a9f–0x8afc, completing first byte 0x8a.
		 */
		private boolean decodeLeadByte52(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0x8a7e), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x35: trail 0x21–0x5f gives 0x8b40–0x8b7e, and trail 0x60–0x7e gives 0x8b80–0x8b9e.
		 */
		private boolean decodeLeadByte53(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x60)) {
					cp932.getSingle((char) (key + 0x8b1f), out);
				}
				else if ((key >= 0x60) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0x8b20), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x36: trail 0x21–0x7e plus 0x8b7e gives 0x8b9f–0x8bfc.
		 */
		private boolean decodeLeadByte54(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0x8b7e), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x37: trail 0x21–0x5f gives 0x8c40–0x8c7e, and trail 0x60–0x7e gives 0x8c80–0x8c9e.
		 */
		private boolean decodeLeadByte55(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x60)) {
					cp932.getSingle((char) (key + 0x8c1f), out);
				}
				else if ((key >= 0x60) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0x8c20), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x38: trail 0x21–0x7e plus 0x8c7e gives 0x8c9f–0x8cfc.
		 */
		private boolean decodeLeadByte56(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0x8c7e), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x39: trail 0x21–0x5f gives 0x8d40–0x8d7e, and trail 0x60–0x7e gives 0x8d80–0x8d9e.
		 */
		private boolean decodeLeadByte57(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x60)) {
					cp932.getSingle((char) (key + 0x8d1f), out);
				}
				else if ((key >= 0x60) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0x8d20), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x3a: trail 0x21–0x7e plus 0x8d7e gives 0x8d9f–0x8dfc.
		 */
		private boolean decodeLeadByte58(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0x8d7e), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x3b: trail 0x21–0x5f gives 0x8e40–0x8e7e, and trail 0x60–0x7e gives 0x8e80–0x8e9e.
		 */
		private boolean decodeLeadByte59(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x60)) {
					cp932.getSingle((char) (key + 0x8e1f), out);
				}
				else if ((key >= 0x60) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0x8e20), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x3c: trail 0x21–0x7e plus 0x8e7e gives 0x8e9f–0x8efc.
		 */
		private boolean decodeLeadByte60(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0x8e7e), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x3d: trail 0x21–0x5f gives 0x8f40–0x8f7e, and trail 0x60–0x7e gives 0x8f80–0x8f9e.
		 */
		private boolean decodeLeadByte61(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x60)) {
					cp932.getSingle((char) (key + 0x8f1f), out);
				}
				else if ((key >= 0x60) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0x8f20), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x3e: trail 0x21–0x7e plus 0x8f7e gives 0x8f9f–0x8ffc.
		 */
		private boolean decodeLeadByte62(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0x8f7e), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x3f: trail 0x21–0x5f gives 0x9040–0x907e, and trail 0x60–0x7e gives 0x9080–0x909e.
		 */
		private boolean decodeLeadByte63(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x60)) {
					cp932.getSingle((char) (key + 0x901f), out);
				}
				else if ((key >= 0x60) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0x9020), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x40: trail 0x21–0x7e plus 0x907e gives 0x909f–0x90fc.
		 */
		private boolean decodeLeadByte64(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0x907e), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x41: trail 0x21–0x5f gives 0x9140–0x917e, and trail 0x60–0x7e gives 0x9180–0x919e.
		 */
		private boolean decodeLeadByte65(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x60)) {
					cp932.getSingle((char) (key + 0x911f), out);
				}
				else if ((key >= 0x60) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0x9120), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x42: trail 0x21–0x7e plus 0x917e gives 0x919f–0x91fc.
		 */
		private boolean decodeLeadByte66(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0x917e), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x43: trail 0x21–0x5f gives 0x9240–0x927e, and trail 0x60–0x7e gives 0x9280–0x929e.
		 */
		private boolean decodeLeadByte67(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x60)) {
					cp932.getSingle((char) (key + 0x921f), out);
				}
				else if ((key >= 0x60) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0x9220), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x44: trail 0x21–0x7e plus 0x927e gives 0x929f–0x92fc.
		 */
		private boolean decodeLeadByte68(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0x927e), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x45: trail 0x21–0x5f gives 0x9340–0x937e, and trail 0x60–0x7e gives 0x9380–0x939e.
		 */
		private boolean decodeLeadByte69(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x60)) {
					cp932.getSingle((char) (key + 0x931f), out);
				}
				else if ((key >= 0x60) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0x9320), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x46: trail 0x21–0x7e plus 0x937e gives 0x939f–0x93fc.
		 */
		private boolean decodeLeadByte70(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0x937e), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x47: trail 0x21–0x5f gives 0x9440–0x947e, and trail 0x60–0x7e gives 0x9480–0x949e.
		 */
		private boolean decodeLeadByte71(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x60)) {
					cp932.getSingle((char) (key + 0x941f), out);
				}
				else if ((key >= 0x60) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0x9420), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x48: trail 0x21–0x7e plus 0x947e gives 0x949f–0x94fc.
		 */
		private boolean decodeLeadByte72(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0x947e), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x49: trail 0x21–0x5f gives 0x9540–0x957e, and trail 0x60–0x7e gives 0x9580–0x959e.
		 */
		private boolean decodeLeadByte73(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x60)) {
					cp932.getSingle((char) (key + 0x951f), out);
				}
				else if ((key >= 0x60) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0x9520), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x4a: trail 0x21–0x7e plus 0x957e gives 0x959f–0x95fc.
		 */
		private boolean decodeLeadByte74(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0x957e), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x4b: trail 0x21–0x5f gives 0x9640–0x967e, and trail 0x60–0x7e gives 0x9680–0x969e.
		 */
		private boolean decodeLeadByte75(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x60)) {
					cp932.getSingle((char) (key + 0x961f), out);
				}
				else if ((key >= 0x60) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0x9620), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x4c: trail 0x21–0x7e plus 0x967e gives 0x969f–0x96fc.
		 */
		private boolean decodeLeadByte76(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0x967e), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x4d: trail 0x21–0x5f gives 0x9740–0x977e, and trail 0x60–0x7e gives 0x9780–0x979e.
		 */
		private boolean decodeLeadByte77(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x60)) {
					cp932.getSingle((char) (key + 0x971f), out);
				}
				else if ((key >= 0x60) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0x9720), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x4e: trail 0x21–0x7e plus 0x977e gives 0x979f–0x97fc.
		 */
		private boolean decodeLeadByte78(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0x977e), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x4f has a single band: trail 0x21–0x53 plus 0x981f gives 0x9840–0x9872. Trail
		 * 0x54–0x7e is rejected, so this row never reaches the 0x9880 range.
		 */
		private boolean decodeLeadByte79(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x54)) {
					cp932.getSingle((char) (key + 0x981f), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x50: trail 0x21–0x7e plus 0x987e gives 0x989f–0x98fc, even though lead 0x4f stops
		 * at 0x9872.
		 */
		private boolean decodeLeadByte80(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0x987e), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x51: trail 0x21–0x5f gives 0x9940–0x997e, and trail 0x60–0x7e gives 0x9980–0x999e.
		 */
		private boolean decodeLeadByte81(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x60)) {
					cp932.getSingle((char) (key + 0x991f), out);
				}
				else if ((key >= 0x60) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0x9920), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x52: trail 0x21–0x7e plus 0x997e gives 0x999f–0x99fc.
		 */
		private boolean decodeLeadByte82(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0x997e), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x53: trail 0x21–0x5f gives 0x9a40–0x9a7e, and trail 0x60–0x7e gives 0x9a80–0x9a9e.
		 */
		private boolean decodeLeadByte83(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x60)) {
					cp932.getSingle((char) (key + 0x9a1f), out);
				}
				else if ((key >= 0x60) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0x9a20), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x54: trail 0x21–0x7e plus 0x9a7e gives 0x9a9f–0x9afc.
		 */
		private boolean decodeLeadByte84(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0x9a7e), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x55: trail 0x21–0x5f gives 0x9b40–0x9b7e, and trail 0x60–0x7e gives 0x9b80–0x9b9e.
		 */
		private boolean decodeLeadByte85(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x60)) {
					cp932.getSingle((char) (key + 0x9b1f), out);
				}
				else if ((key >= 0x60) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0x9b20), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x56: trail 0x21–0x7e plus 0x9b7e gives 0x9b9f–0x9bfc.
		 */
		private boolean decodeLeadByte86(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0x9b7e), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x57: trail 0x21–0x5f gives 0x9c40–0x9c7e, and trail 0x60–0x7e gives 0x9c80–0x9c9e.
		 */
		private boolean decodeLeadByte87(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x60)) {
					cp932.getSingle((char) (key + 0x9c1f), out);
				}
				else if ((key >= 0x60) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0x9c20), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x58: trail 0x21–0x7e plus 0x9c7e gives 0x9c9f–0x9cfc.
		 */
		private boolean decodeLeadByte88(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0x9c7e), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x59: trail 0x21–0x5f gives 0x9d40–0x9d7e, and trail 0x60–0x7e gives 0x9d80–0x9d9e.
		 */
		private boolean decodeLeadByte89(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x60)) {
					cp932.getSingle((char) (key + 0x9d1f), out);
				}
				else if ((key >= 0x60) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0x9d20), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x5a: trail 0x21–0x7e plus 0x9d7e gives 0x9d9f–0x9dfc.
		 */
		private boolean decodeLeadByte90(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0x9d7e), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x5b: trail 0x21–0x5f gives 0x9e40–0x9e7e, and trail 0x60–0x7e gives 0x9e80–0x9e9e.
		 */
		private boolean decodeLeadByte91(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x60)) {
					cp932.getSingle((char) (key + 0x9e1f), out);
				}
				else if ((key >= 0x60) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0x9e20), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x5c: trail 0x21–0x7e plus 0x9e7e gives 0x9e9f–0x9efc.
		 */
		private boolean decodeLeadByte92(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0x9e7e), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x5d: trail 0x21–0x5f gives 0x9f40–0x9f7e, and trail 0x60–0x7e gives 0x9f80–0x9f9e.
		 */
		private boolean decodeLeadByte93(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x60)) {
					cp932.getSingle((char) (key + 0x9f1f), out);
				}
				else if ((key >= 0x60) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0x9f20), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x5e: trail 0x21–0x7e plus 0x9f7e gives 0x9f9f–0x9ffc, the highest codes below 0xa0
		 * that this class forms.
		 */
		private boolean decodeLeadByte94(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0x9f7e), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x5f: trail 0x21–0x5f gives 0xe040–0xe07e, and trail 0x60–0x7e gives 0xe080–0xe09e.
		 * CP932 first bytes 0xa0–0xdf are never produced by any decoder.
		 */
		private boolean decodeLeadByte95(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x60)) {
					// The offset jumps from the 0x9f-based values of the previous row to
					// 0xe0-based ones. Following the earlier step pattern would give 0xa0, so the
					// extra 0x40 here is what lands the row at 0xe040.
					cp932.getSingle((char) (key + 0xe01f), out);
				}
				else if ((key >= 0x60) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0xe020), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x60: trail 0x21–0x7e plus 0xe07e gives 0xe09f–0xe0fc.
		 */
		private boolean decodeLeadByte96(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0xe07e), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x61: trail 0x21–0x5f gives 0xe140–0xe17e, and trail 0x60–0x7e gives 0xe180–0xe19e.
		 */
		private boolean decodeLeadByte97(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x60)) {
					cp932.getSingle((char) (key + 0xe11f), out);
				}
				else if ((key >= 0x60) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0xe120), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x62: trail 0x21–0x7e plus 0xe17e gives 0xe19f–0xe1fc.
		 */
		private boolean decodeLeadByte98(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0xe17e), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x63: trail 0x21–0x5f gives 0xe240–0xe27e, and trail 0x60–0x7e gives 0xe280–0xe29e.
		 */
		private boolean decodeLeadByte99(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x60)) {
					cp932.getSingle((char) (key + 0xe21f), out);
				}
				else if ((key >= 0x60) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0xe220), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x64: trail 0x21–0x7e plus 0xe27e gives 0xe29f–0xe2fc.
		 */
		private boolean decodeLeadByte100(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0xe27e), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x65: trail 0x21–0x5f gives 0xe340–0xe37e, and trail 0x60–0x7e gives 0xe380–0xe39e.
		 */
		private boolean decodeLeadByte101(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x60)) {
					cp932.getSingle((char) (key + 0xe31f), out);
				}
				else if ((key >= 0x60) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0xe320), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x66: trail 0x21–0x7e plus 0xe37e gives 0xe39f–0xe3fc.
		 */
		private boolean decodeLeadByte102(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0xe37e), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x67: trail 0x21–0x5f gives 0xe440–0xe47e, and trail 0x60–0x7e gives 0xe480–0xe49e.
		 */
		private boolean decodeLeadByte103(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x60)) {
					cp932.getSingle((char) (key + 0xe41f), out);
				}
				else if ((key >= 0x60) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0xe420), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x68: trail 0x21–0x7e plus 0xe47e gives 0xe49f–0xe4fc.
		 */
		private boolean decodeLeadByte104(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0xe47e), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x69: trail 0x21–0x5f gives 0xe540–0xe57e, and trail 0x60–0x7e gives 0xe580–0xe59e.
		 */
		private boolean decodeLeadByte105(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x60)) {
					cp932.getSingle((char) (key + 0xe51f), out);
				}
				else if ((key >= 0x60) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0xe520), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x6a: trail 0x21–0x7e plus 0xe57e gives 0xe59f–0xe5fc.
		 */
		private boolean decodeLeadByte106(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0xe57e), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x6b: trail 0x21–0x5f gives 0xe640–0xe67e, and trail 0x60–0x7e gives 0xe680–0xe69e.
		 */
		private boolean decodeLeadByte107(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x60)) {
					cp932.getSingle((char) (key + 0xe61f), out);
				}
				else if ((key >= 0x60) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0xe620), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x6c: trail 0x21–0x7e plus 0xe67e gives 0xe69f–0xe6fc.
		 */
		private boolean decodeLeadByte108(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0xe67e), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x6d: trail 0x21–0x5f gives 0xe740–0xe77e, and trail 0x60–0x7e gives 0xe780–0xe79e.
		 */
		private boolean decodeLeadByte109(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x60)) {
					cp932.getSingle((char) (key + 0xe71f), out);
				}
				else if ((key >= 0x60) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0xe720), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x6e: trail 0x21–0x7e plus 0xe77e gives 0xe79f–0xe7fc.
		 */
		private boolean decodeLeadByte110(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0xe77e), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x6f: trail 0x21–0x5f gives 0xe840–0xe87e, and trail 0x60–0x7e gives 0xe880–0xe89e.
		 */
		private boolean decodeLeadByte111(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x60)) {
					cp932.getSingle((char) (key + 0xe81f), out);
				}
				else if ((key >= 0x60) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0xe820), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x70: trail 0x21–0x7e plus 0xe87e gives 0xe89f–0xe8fc.
		 */
		private boolean decodeLeadByte112(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0xe87e), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x71: trail 0x21–0x5f gives 0xe940–0xe97e, and trail 0x60–0x7e gives 0xe980–0xe99e.
		 */
		private boolean decodeLeadByte113(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x60)) {
					cp932.getSingle((char) (key + 0xe91f), out);
				}
				else if ((key >= 0x60) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0xe920), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x72: trail 0x21–0x7e plus 0xe97e gives 0xe99f–0xe9fc.
		 */
		private boolean decodeLeadByte114(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0xe97e), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x73: trail 0x21–0x5f gives 0xea40–0xea7e, and trail 0x60–0x7e gives 0xea80–0xea9e.
		 */
		private boolean decodeLeadByte115(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x60)) {
					cp932.getSingle((char) (key + 0xea1f), out);
				}
				else if ((key >= 0x60) && (key < 0x7f)) {
					cp932.getSingle((char) (key + 0xea20), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}

		/**
		 * Lead 0x74 is the highest lead byte with a decoder. Only trail 0x21–0x26 is accepted,
		 * giving 0xea9f–0xeaa4 (e.g. 0x26 + 0xea7e = 0xeaa4); any other trail becomes U+FFFD.
		 */
		private boolean decodeLeadByte116(final ByteBuffer in, final CharBuffer out) throws IOException
		{
        boolean overflow = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
				final short key = (short) (0x000000ff & (short) in.get());
				if ((key >= 0x21) && (key < 0x27)) {
					cp932.getSingle((char) (key + 0xea7e), out);
				}
				else {
					out.put('\uFFFD');
				}
				
				return overflow;
		}



		/**
		 * Returns a string with no characters, so printing or logging this map shows nothing to
		 * identify it.
		 */
		@Override
		public String toString()
		{
				return "";
		}



}
