/*
 * Turns a stream of bytes into chars, one lead byte at a time, fetching one more byte when the
 * lead starts a two-byte sequence. From the byte or pair it computes a numeric code and passes
 * that code, with the output buffer, to the getSingle method of one shared map. getCharsWithEvents
 * runs the loop and sends each lead byte to a helper for its row. Each helper consumes at most one
 * more byte, checks it against that row's ranges, and either forwards lead-plus-offset or writes
 * U+FFFD. The row offsets place rows 0xA1 through 0xF3 in one unbroken run of codes starting at
 * 633. The static map is the only state the class keeps.
 */
package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Holds no tables. Every mapping below is an offset or a switch written in code, so changing a row
 * means editing that row's helper.
 */
class EUC_H extends MBCSMap {
	/**
	 * Fetched once when the class loads and shared by every instance and call. Every helper and
	 * the ASCII branch hand their computed code to this map.
	 */
	private static final CharMap adobeJapan1Map = CharMaps.Adobe_Japan1_UCS2.getInstance();

	/**
	 * Decodes until it reads a null byte, runs out of input, or fills the output. For example,
	 * input 0x41 0x00 0x42 with room left writes for 0x41, stops on 0x00, leaves 0x42 unread and
	 * returns true. It returns true only in that case: done is set and both buffers still have
	 * room.
	 */
	@Override
	public final boolean getCharsWithEvents(ByteBuffer bytes, CharBuffer chars,
			CharMapEvents events) throws IOException {
		// Set by the null case, or by a helper that found its second byte missing. In both cases
		// the loop stops after the current iteration.
		boolean done = false;
		
		// chars is checked before each lead byte is read, so the first write of an iteration
		// always has a slot. A lead byte is never taken from the input without something being
		// written or the loop ending.
		while (!done && bytes.hasRemaining() && chars.hasRemaining()) {
			// Masking with 0xff turns the signed Java byte into 0..255. Without it, every byte
			// from 0x80 up would be negative and would miss every case label below.
			final short lead = (short)(bytes.get() & 0xff);
			// Lead bytes 0xA1–0xA8 and 0xB0–0xF4 start two-byte sequences, and 0x8E prefixes one
			// byte. Everything else is handled as a single byte in default.
			switch (lead) {
			case 0:
				// The null byte is consumed and nothing is written for it, but the event below
				// still fires for this iteration.
				done = true;		// Terminate on null
				break;
			case 142:
				// Only the byte after 0x8E is read. The helper returns false unless that byte is
				// missing.
				done = decodeSs2Katakana(bytes, chars);
				break;		
			case 161:
				// Rows 0xA1 to 0xA7 use one or more offset ranges each, and their codes run
				// without gaps from 633 to 1124.
				done = decodeLead161(bytes, chars);
				break;
			case 162:
				done = decodeLead162(bytes, chars);
				break;
			case 163:
				done = decodeLead163(bytes, chars);
				break;
			case 164:
				done = decodeLead164(bytes, chars);
				break;
			case 165:
				done = decodeLead165(bytes, chars);
				break;
			case 166:
				done = decodeLead166(bytes, chars);
				break;
			case 167:
				done = decodeLead167(bytes, chars);
				break;
			case 168:
				// Row 0xA8 is the only row mapped through an explicit switch instead of offsets.
				done = decodeLead168(bytes, chars);
				break;
			case 176:
				// Rows 0xB0 to 0xF4 continue the run at 1125. Each full row covers 94 codes and
				// starts where the previous row ended.
				done = decodeLead176(bytes, chars);
				break;
			case 177:
				done = decodeLead177(bytes, chars);
				break;
			case 178:
				done = decodeLead178(bytes, chars);
				break;
			case 179:
				done = decodeLead179(bytes, chars);
				break;
			case 180:
				done = decodeLead180(bytes, chars);
				break;
			case 181:
				done = decodeLead181(bytes, chars);
				break;
			case 182:
				done = decodeLead182(bytes, chars);
				break;
			case 183:
				done = decodeLead183(bytes, chars);
				break;
			case 184:
				done = decodeLead184(bytes, chars);
				break;
			case 185:
				done = decodeLead185(bytes, chars);
				break;
			case 186:
				done = decodeLead186(bytes, chars);
				break;
			case 187:
				done = decodeLead187(bytes, chars);
				break;
			case 188:
				done = decodeLead188(bytes, chars);
				break;
			case 189:
				done = decodeLead189(bytes, chars);
				break;
			case 190:
				done = decodeLead190(bytes, chars);
				break;
			case 191:
				done = decodeLead191(bytes, chars);
				break;
			case 192:
				done = decodeLead192(bytes, chars);
				break;
			case 193:
				done = decodeLead193(bytes, chars);
				break;
			case 194:
				done = decodeLead194(bytes, chars);
				break;
			case 195:
				done = decodeLead195(bytes, chars);
				break;
			case 196:
				done = decodeLead196(bytes, chars);
				break;
			case 197:
				done = decodeLead197(bytes, chars);
				break;
			case 198:
				done = decodeLead198(bytes, chars);
				break;
			case 199:
				done = decodeLead199(bytes, chars);
				break;
			case 200:
				done = decodeLead200(bytes, chars);
				break;
			case 201:
				done = decodeLead201(bytes, chars);
				break;
			case 202:
				done = decodeLead202(bytes, chars);
				break;
			case 203:
				done = decodeLead203(bytes, chars);
				break;
			case 204:
				done = decodeLead204(bytes, chars);
				break;
			case 205:
				done = decodeLead205(bytes, chars);
				break;
			case 206:
				done = decodeLead206(bytes, chars);
				break;
			case 207:
				done = decodeLead207(bytes, chars);
				break;
			case 208:
				done = decodeLead208(bytes, chars);
				break;
			case 209:
				done = decodeLead209(bytes, chars);
				break;
			case 210:
				done = decodeLead210(bytes, chars);
				break;
			case 211:
				done = decodeLead211(bytes, chars);
				break;
			case 212:
				done = decodeLead212(bytes, chars);
				break;
			case 213:
				done = decodeLead213(bytes, chars);
				break;
			case 214:
				done = decodeLead214(bytes, chars);
				break;
			case 215:
				done = decodeLead215(bytes, chars);
				break;
			case 216:
				done = decodeLead216(bytes, chars);
				break;
			case 217:
				done = decodeLead217(bytes, chars);
				break;
			case 218:
				done = decodeLead218(bytes, chars);
				break;
			case 219:
				done = decodeLead219(bytes, chars);
				break;
			case 220:
				done = decodeLead220(bytes, chars);
				break;
			case 221:
				done = decodeLead221(bytes, chars);
				break;
			case 222:
				done = decodeLead222(bytes, chars);
				break;
			case 223:
				done = decodeLead223(bytes, chars);
				break;
			case 224:
				done = decodeLead224(bytes, chars);
				break;
			case 225:
				done = decodeLead225(bytes, chars);
				break;
			case 226:
				done = decodeLead226(bytes, chars);
				break;
			case 227:
				done = decodeLead227(bytes, chars);
				break;
			case 228:
				done = decodeLead228(bytes, chars);
				break;
			case 229:
				done = decodeLead229(bytes, chars);
				break;
			case 230:
				done = decodeLead230(bytes, chars);
				break;
			case 231:
				done = decodeLead231(bytes, chars);
				break;
			case 232:
				done = decodeLead232(bytes, chars);
				break;
			case 233:
				done = decodeLead233(bytes, chars);
				break;
			case 234:
				done = decodeLead234(bytes, chars);
				break;
			case 235:
				done = decodeLead235(bytes, chars);
				break;
			case 236:
				done = decodeLead236(bytes, chars);
				break;
			case 237:
				done = decodeLead237(bytes, chars);
				break;
			case 238:
				done = decodeLead238(bytes, chars);
				break;
			case 239:
				done = decodeLead239(bytes, chars);
				break;
			case 240:
				done = decodeLead240(bytes, chars);
				break;
			case 241:
				done = decodeLead241(bytes, chars);
				break;
			case 242:
				done = decodeLead242(bytes, chars);
				break;
			case 243:
				done = decodeLead243(bytes, chars);
				break;
			case 244:
				done = decodeLead244(bytes, chars);
				break;
			default:
				// For example, a space (32) becomes code 231, 'A' (65) becomes 264, and '~' (126)
				// becomes 325. These sit just below the 0x8E run, which starts at 326.
				if (lead >= 32 && lead < 127) {
					// Single byte ASCII maps to lead byte + 199
					adobeJapan1Map.getSingle((char)(lead + 199), chars);
				} else {
					// Reached for bytes 1–31, 127–141, 143–160, 169–175 and 245–255. Only this one
					// byte is consumed, so decoding resumes at the very next byte.
					chars.put('\ufffd');
				}
				break;				
			}
			
			// Fires once per loop iteration, including the null terminator and U+FFFD output. A
			// null events argument simply skips the notification.
			if (events != null) {
				events.mappedCharEvent();
			}
		}
		
		// After a truncated pair, bytes is empty, so this test fails and false is returned even
		// though done is set.
		if (done && bytes.hasRemaining() && chars.hasRemaining()) {
			return true;
		}
		
		// Reached when input ran out, output filled, a pair was cut short, or the null byte was
		// the last byte or left no output room.
		return false;
	}

	/**
	 * Decode ss2 prefixed bytes to Katakana
	 */
	private boolean decodeSs2Katakana(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		// Stays false for every case except a missing second byte, which is what tells the
		// caller's loop to stop.
		boolean done = false;
		
		// 0x8E was the last input byte. U+FFFD stands for it, and true stops the caller, whose
		// final check then returns false because bytes is empty.
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// The local named lead holds the byte after 0x8E. 0xA0–0xDF give codes 326–389, for
		// example 0xA1 (161) gives 327.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 160 && lead < 224) {
			// lead + 166
			adobeJapan1Map.getSingle((char)(lead + 166), chars);
		} else {
			// An out-of-range byte is still consumed. 0x8E followed by 'A' produces one U+FFFD and
			// the 'A' is not decoded.
			chars.put('\ufffd');
		}
		
		return done;
	}
	
	/**
	 * Decode lead byte 161
	 */
	private boolean decodeLead161(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		// Every helper below follows this same pattern: false, unless the second byte is missing.
		boolean done = false;

		// Same truncation rule as the 0x8E helper: write U+FFFD and return true so the caller
		// stops.
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// Second byte of the pair. 0xA1–0xFE give codes 633–726, for example 0xA1 0xA1 gives 633.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 472
			adobeJapan1Map.getSingle((char)(lead + 472), chars);
		} else {
			// Trail bytes below 0xA1 or equal to 0xFF are consumed and replaced by a single
			// U+FFFD.
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 162
	 */
	private boolean decodeLead162(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// Five ranges plus one single byte. In order they yield 727–740, 741–748, 749–755, 756–770
		// and 771–778, and 0xFE gives 779, so row 0xA2 continues row 0xA1 without gaps.
		final short lead = (short)(bytes.get() & 0xff);
		switch (lead) {
		case 254:
			// 0xFE sits outside every offset range, so it gets a case of its own. Its code 779
			// directly follows the last range's 778.
			adobeJapan1Map.getSingle((char)779, chars);
			break;
		default:
			// Example: 0xA2 0xBA (186) skips the first range and gives 186+555 = 741, which
			// follows 740 from 0xAE.
			if (lead >= 161 && lead < 175) {
				// lead + 566
				adobeJapan1Map.getSingle((char)(lead + 566), chars);
			} else if	(lead >= 186 && lead < 194) {
				// lead + 555
				adobeJapan1Map.getSingle((char)(lead + 555), chars);
			} else if	(lead >= 202 && lead < 209) {
				// lead + 547
				adobeJapan1Map.getSingle((char)(lead + 547), chars);
			} else if	(lead >= 220 && lead < 235) {
				// lead + 536
				adobeJapan1Map.getSingle((char)(lead + 536), chars);
			} else if	(lead >= 242 && lead < 250) {
				// lead + 529
				adobeJapan1Map.getSingle((char)(lead + 529), chars);
			} else {
				// Gaps such as 0xAF–0xB9 or 0xC2–0xC9 land here.
				chars.put('\ufffd');
			}
			break;
		}
		return done;
	}

	/**
	 * Decode lead byte 163
	 */
	private boolean decodeLead163(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// Three ranges give 780–789, 790–815 and 816–841. Example: 0xA3 0xC1 (193) gives 790.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 176 && lead < 186) {
			// lead + 604
			adobeJapan1Map.getSingle((char)(lead + 604), chars);
		} else if	(lead >= 193 && lead < 219) {
			// lead + 597
			adobeJapan1Map.getSingle((char)(lead + 597), chars);
		} else if	(lead >= 225 && lead < 251) {
			// lead + 591
			adobeJapan1Map.getSingle((char)(lead + 591), chars);
		} else {
			// Bytes between the ranges, such as 0xBA–0xC0, produce U+FFFD.
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 164
	 */
	private boolean decodeLead164(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xF3 give 842–924, so 0xF4 through 0xFE are rejected in this row.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 244) {
			// lead + 681
			adobeJapan1Map.getSingle((char)(lead + 681), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 165
	 */
	private boolean decodeLead165(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xF6 give 925–1010, continuing directly from row 0xA4's 924.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 247) {
			// lead + 764
			adobeJapan1Map.getSingle((char)(lead + 764), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 166
	 */
	private boolean decodeLead166(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// Two ranges give 1011–1034 and 1035–1058. Example: 0xA6 0xC1 (193) gives 1035.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 185) {
			// lead + 850
			adobeJapan1Map.getSingle((char)(lead + 850), chars);
		} else if	(lead >= 193 && lead < 217) {
			// lead + 842
			adobeJapan1Map.getSingle((char)(lead + 842), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 167
	 */
	private boolean decodeLead167(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// Two ranges give 1059–1091 and 1092–1124. Code 1124 is followed by row 0xB0's first code,
		// 1125.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 194) {
			// lead + 898
			adobeJapan1Map.getSingle((char)(lead + 898), chars);
		} else if	(lead >= 209 && lead < 242) {
			// lead + 883
			adobeJapan1Map.getSingle((char)(lead + 883), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 168
	 */
	private boolean decodeLead168(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// Codes here fall between 7479 and 7554 and do not rise with the byte, so the table cannot
		// be reduced to an offset. Only 0xA1–0xC0 are accepted.
		final short lead = (short)(bytes.get() & 0xff);
		switch (lead) {
		case 161:
			// Example: 0xA8 0xA1 gives 7479, while 0xA8 0xAC gives 7480.
			adobeJapan1Map.getSingle((char)7479, chars);
			break;
		case 162:
			adobeJapan1Map.getSingle((char)7481, chars);
			break;
		case 163:
			adobeJapan1Map.getSingle((char)7491, chars);
			break;
		case 164:
			adobeJapan1Map.getSingle((char)7495, chars);
			break;
		case 165:
			adobeJapan1Map.getSingle((char)7503, chars);
			break;
		case 166:
			adobeJapan1Map.getSingle((char)7499, chars);
			break;
		case 167:
			adobeJapan1Map.getSingle((char)7507, chars);
			break;
		case 168:
			adobeJapan1Map.getSingle((char)7523, chars);
			break;
		case 169:
			adobeJapan1Map.getSingle((char)7515, chars);
			break;
		case 170:
			adobeJapan1Map.getSingle((char)7531, chars);
			break;
		case 171:
			adobeJapan1Map.getSingle((char)7539, chars);
			break;
		case 172:
			adobeJapan1Map.getSingle((char)7480, chars);
			break;
		case 173:
			adobeJapan1Map.getSingle((char)7482, chars);
			break;
		case 174:
			adobeJapan1Map.getSingle((char)7494, chars);
			break;
		case 175:
			adobeJapan1Map.getSingle((char)7498, chars);
			break;
		case 176:
			adobeJapan1Map.getSingle((char)7506, chars);
			break;
		case 177:
			adobeJapan1Map.getSingle((char)7502, chars);
			break;
		case 178:
			adobeJapan1Map.getSingle((char)7514, chars);
			break;
		case 179:
			adobeJapan1Map.getSingle((char)7530, chars);
			break;
		case 180:
			adobeJapan1Map.getSingle((char)7522, chars);
			break;
		case 181:
			adobeJapan1Map.getSingle((char)7538, chars);
			break;
		case 182:
			adobeJapan1Map.getSingle((char)7554, chars);
			break;
		case 183:
			adobeJapan1Map.getSingle((char)7511, chars);
			break;
		case 184:
			adobeJapan1Map.getSingle((char)7526, chars);
			break;
		case 185:
			adobeJapan1Map.getSingle((char)7519, chars);
			break;
		case 186:
			adobeJapan1Map.getSingle((char)7534, chars);
			break;
		case 187:
			adobeJapan1Map.getSingle((char)7542, chars);
			break;
		case 188:
			adobeJapan1Map.getSingle((char)7508, chars);
			break;
		case 189:
			adobeJapan1Map.getSingle((char)7527, chars);
			break;
		case 190:
			adobeJapan1Map.getSingle((char)7516, chars);
			break;
		case 191:
			adobeJapan1Map.getSingle((char)7535, chars);
			break;
		case 192:
			adobeJapan1Map.getSingle((char)7545, chars);
			break;
		default:
			// Any trail byte outside 0xA1–0xC0 is consumed and replaced by U+FFFD.
			chars.put('\ufffd');
			break;
		}
		return done;
	}

	/**
	 * Decode lead byte 176
	 */
	private boolean decodeLead176(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 1125–1218. Example: 0xB0 0xA1 gives 161+964 = 1125.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 964
			adobeJapan1Map.getSingle((char)(lead + 964), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 177
	 */
	private boolean decodeLead177(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 1219–1312, so this offset is the previous row's plus 94.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 1058
			adobeJapan1Map.getSingle((char)(lead + 1058), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 178
	 */
	private boolean decodeLead178(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 1313–1406.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 1152
			adobeJapan1Map.getSingle((char)(lead + 1152), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 179
	 */
	private boolean decodeLead179(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 1407–1500.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 1246
			adobeJapan1Map.getSingle((char)(lead + 1246), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 180
	 */
	private boolean decodeLead180(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 1501–1594.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 1340
			adobeJapan1Map.getSingle((char)(lead + 1340), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 181
	 */
	private boolean decodeLead181(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 1595–1688.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 1434
			adobeJapan1Map.getSingle((char)(lead + 1434), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 182
	 */
	private boolean decodeLead182(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 1689–1782.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 1528
			adobeJapan1Map.getSingle((char)(lead + 1528), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 183
	 */
	private boolean decodeLead183(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 1783–1876.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 1622
			adobeJapan1Map.getSingle((char)(lead + 1622), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 184
	 */
	private boolean decodeLead184(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 1877–1970.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 1716
			adobeJapan1Map.getSingle((char)(lead + 1716), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 185
	 */
	private boolean decodeLead185(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 1971–2064.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 1810
			adobeJapan1Map.getSingle((char)(lead + 1810), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 186
	 */
	private boolean decodeLead186(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 2065–2158. Example: 0xBA 0xB0 (176) gives 2080.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 1904
			adobeJapan1Map.getSingle((char)(lead + 1904), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 187
	 */
	private boolean decodeLead187(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 2159–2252.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 1998
			adobeJapan1Map.getSingle((char)(lead + 1998), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 188
	 */
	private boolean decodeLead188(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 2253–2346.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 2092
			adobeJapan1Map.getSingle((char)(lead + 2092), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 189
	 */
	private boolean decodeLead189(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 2347–2440.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 2186
			adobeJapan1Map.getSingle((char)(lead + 2186), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 190
	 */
	private boolean decodeLead190(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 2441–2534.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 2280
			adobeJapan1Map.getSingle((char)(lead + 2280), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 191
	 */
	private boolean decodeLead191(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 2535–2628.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 2374
			adobeJapan1Map.getSingle((char)(lead + 2374), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 192
	 */
	private boolean decodeLead192(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 2629–2722.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 2468
			adobeJapan1Map.getSingle((char)(lead + 2468), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 193
	 */
	private boolean decodeLead193(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 2723–2816.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 2562
			adobeJapan1Map.getSingle((char)(lead + 2562), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 194
	 */
	private boolean decodeLead194(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 2817–2910.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 2656
			adobeJapan1Map.getSingle((char)(lead + 2656), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 195
	 */
	private boolean decodeLead195(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 2911–3004.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 2750
			adobeJapan1Map.getSingle((char)(lead + 2750), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 196
	 */
	private boolean decodeLead196(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 3005–3098.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 2844
			adobeJapan1Map.getSingle((char)(lead + 2844), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 197
	 */
	private boolean decodeLead197(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 3099–3192.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 2938
			adobeJapan1Map.getSingle((char)(lead + 2938), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 198
	 */
	private boolean decodeLead198(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 3193–3286.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 3032
			adobeJapan1Map.getSingle((char)(lead + 3032), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 199
	 */
	private boolean decodeLead199(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 3287–3380.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 3126
			adobeJapan1Map.getSingle((char)(lead + 3126), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 200
	 */
	private boolean decodeLead200(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 3381–3474.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 3220
			adobeJapan1Map.getSingle((char)(lead + 3220), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 201
	 */
	private boolean decodeLead201(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 3475–3568.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 3314
			adobeJapan1Map.getSingle((char)(lead + 3314), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 202
	 */
	private boolean decodeLead202(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 3569–3662.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 3408
			adobeJapan1Map.getSingle((char)(lead + 3408), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 203
	 */
	private boolean decodeLead203(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 3663–3756.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 3502
			adobeJapan1Map.getSingle((char)(lead + 3502), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 204
	 */
	private boolean decodeLead204(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 3757–3850.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 3596
			adobeJapan1Map.getSingle((char)(lead + 3596), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 205
	 */
	private boolean decodeLead205(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 3851–3944.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 3690
			adobeJapan1Map.getSingle((char)(lead + 3690), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 206
	 */
	private boolean decodeLead206(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 3945–4038.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 3784
			adobeJapan1Map.getSingle((char)(lead + 3784), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 207
	 */
	private boolean decodeLead207(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		final short lead = (short)(bytes.get() & 0xff);
		// This row is short: only 0xA1–0xD3 (51 bytes) are accepted, giving 4039–4089. Bytes
		// 0xD4–0xFE fall to U+FFFD.
		if (lead >= 161 && lead < 212) {
			// lead + 3878
			adobeJapan1Map.getSingle((char)(lead + 3878), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 208
	 */
	private boolean decodeLead208(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// Picks up at 4090, so the offset grows by 51 here rather than 94. 0xA1–0xFE give
		// 4090–4183.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 3929
			adobeJapan1Map.getSingle((char)(lead + 3929), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 209
	 */
	private boolean decodeLead209(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 4184–4277.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 4023
			adobeJapan1Map.getSingle((char)(lead + 4023), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 210
	 */
	private boolean decodeLead210(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 4278–4371.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 4117
			adobeJapan1Map.getSingle((char)(lead + 4117), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 211
	 */
	private boolean decodeLead211(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 4372–4465.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 4211
			adobeJapan1Map.getSingle((char)(lead + 4211), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 212
	 */
	private boolean decodeLead212(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 4466–4559.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 4305
			adobeJapan1Map.getSingle((char)(lead + 4305), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 213
	 */
	private boolean decodeLead213(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 4560–4653.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 4399
			adobeJapan1Map.getSingle((char)(lead + 4399), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 214
	 */
	private boolean decodeLead214(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 4654–4747.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 4493
			adobeJapan1Map.getSingle((char)(lead + 4493), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 215
	 */
	private boolean decodeLead215(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 4748–4841.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 4587
			adobeJapan1Map.getSingle((char)(lead + 4587), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 216
	 */
	private boolean decodeLead216(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 4842–4935.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 4681
			adobeJapan1Map.getSingle((char)(lead + 4681), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 217
	 */
	private boolean decodeLead217(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 4936–5029.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 4775
			adobeJapan1Map.getSingle((char)(lead + 4775), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 218
	 */
	private boolean decodeLead218(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 5030–5123.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 4869
			adobeJapan1Map.getSingle((char)(lead + 4869), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 219
	 */
	private boolean decodeLead219(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 5124–5217.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 4963
			adobeJapan1Map.getSingle((char)(lead + 4963), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 220
	 */
	private boolean decodeLead220(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 5218–5311.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 5057
			adobeJapan1Map.getSingle((char)(lead + 5057), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 221
	 */
	private boolean decodeLead221(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 5312–5405.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 5151
			adobeJapan1Map.getSingle((char)(lead + 5151), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 222
	 */
	private boolean decodeLead222(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 5406–5499.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 5245
			adobeJapan1Map.getSingle((char)(lead + 5245), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 223
	 */
	private boolean decodeLead223(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 5500–5593.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 5339
			adobeJapan1Map.getSingle((char)(lead + 5339), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 224
	 */
	private boolean decodeLead224(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 5594–5687.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 5433
			adobeJapan1Map.getSingle((char)(lead + 5433), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 225
	 */
	private boolean decodeLead225(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 5688–5781.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 5527
			adobeJapan1Map.getSingle((char)(lead + 5527), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 226
	 */
	private boolean decodeLead226(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 5782–5875.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 5621
			adobeJapan1Map.getSingle((char)(lead + 5621), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 227
	 */
	private boolean decodeLead227(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 5876–5969.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 5715
			adobeJapan1Map.getSingle((char)(lead + 5715), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 228
	 */
	private boolean decodeLead228(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 5970–6063.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 5809
			adobeJapan1Map.getSingle((char)(lead + 5809), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 229
	 */
	private boolean decodeLead229(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 6064–6157.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 5903
			adobeJapan1Map.getSingle((char)(lead + 5903), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 230
	 */
	private boolean decodeLead230(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 6158–6251.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 5997
			adobeJapan1Map.getSingle((char)(lead + 5997), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 231
	 */
	private boolean decodeLead231(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 6252–6345.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 6091
			adobeJapan1Map.getSingle((char)(lead + 6091), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 232
	 */
	private boolean decodeLead232(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 6346–6439.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 6185
			adobeJapan1Map.getSingle((char)(lead + 6185), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 233
	 */
	private boolean decodeLead233(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 6440–6533.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 6279
			adobeJapan1Map.getSingle((char)(lead + 6279), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 234
	 */
	private boolean decodeLead234(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 6534–6627.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 6373
			adobeJapan1Map.getSingle((char)(lead + 6373), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 235
	 */
	private boolean decodeLead235(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 6628–6721.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 6467
			adobeJapan1Map.getSingle((char)(lead + 6467), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 236
	 */
	private boolean decodeLead236(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 6722–6815.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 6561
			adobeJapan1Map.getSingle((char)(lead + 6561), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 237
	 */
	private boolean decodeLead237(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 6816–6909.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 6655
			adobeJapan1Map.getSingle((char)(lead + 6655), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 238
	 */
	private boolean decodeLead238(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 6910–7003.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 6749
			adobeJapan1Map.getSingle((char)(lead + 6749), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 239
	 */
	private boolean decodeLead239(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 7004–7097.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 6843
			adobeJapan1Map.getSingle((char)(lead + 6843), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 240
	 */
	private boolean decodeLead240(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 7098–7191.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 6937
			adobeJapan1Map.getSingle((char)(lead + 6937), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 241
	 */
	private boolean decodeLead241(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 7192–7285.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 7031
			adobeJapan1Map.getSingle((char)(lead + 7031), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 242
	 */
	private boolean decodeLead242(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 7286–7379.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 7125
			adobeJapan1Map.getSingle((char)(lead + 7125), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 243
	 */
	private boolean decodeLead243(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// 0xA1–0xFE give 7380–7473. This is the last full row.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 255) {
			// lead + 7219
			adobeJapan1Map.getSingle((char)(lead + 7219), chars);
		} else {
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Decode lead byte 244
	 */
	private boolean decodeLead244(ByteBuffer bytes, CharBuffer chars)
			throws IOException {
		boolean done = false;

		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}
		
		// Only six trail bytes are accepted. 0xA1–0xA4 continue the run at 7474–7477, and
		// 0xA5–0xA6 jump to 8284–8285.
		final short lead = (short)(bytes.get() & 0xff);
		if (lead >= 161 && lead < 165) {
			// lead + 7313
			adobeJapan1Map.getSingle((char)(lead + 7313), chars);
		} else if	(lead >= 165 && lead < 167) {
			// lead + 8119
			adobeJapan1Map.getSingle((char)(lead + 8119), chars);
		} else {
			// Everything from 0xA7 up, and below 0xA1, becomes U+FFFD.
			chars.put('\ufffd');
		}
		return done;
	}

	/**
	 * Every instance prints as an empty string. Nothing in this class reads the result.
	 */
	@Override
	public String toString() {
		return "";
	}
}
