/*
 * Decodes a byte stream in the ETen Big Five layout into chars by turning each single byte or
 * lead/trail pair into a number and handing it, with the output buffer, to getSingle of one shared
 * Adobe-CNS1 map. getCharsWithEvents reads lead bytes one at a time. Bytes 0x20-0x7E add a fixed
 * offset, a zero byte stops decoding, bytes 0xA1-0xF9 go to a per-lead helper, and any other byte
 * becomes U+FFFD. Each helper reads one trail byte, adds an offset chosen by the trail's range,
 * and reports back only whether the input ran out in the middle of a pair. An optional events
 * object is told once per lead byte.
 */
package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/*
 * ETen B5 with mapping to Adobe-CNS1
 */
class ETen_B5_H extends MBCSMap {
    /**
     * Resolved once when the class is initialised and shared by every instance; each number
     * computed below goes to its getSingle together with the caller's chars buffer, so the
     * characters produced depend on that map's contents rather than on anything stored in this
     * class.
     */
    private final static CharMap adobeCns1Map = CharMaps.Adobe_CNS1_UCS2.getInstance();

    /**
     * Decodes from bytes into chars until the input runs out, the output fills or a zero byte is
     * read. Each pass consumes one lead byte, plus a trail byte for leads 0xA1-0xF9, so the
     * positions of both buffers advance as a side effect. It returns true only when it stopped on
     * a zero byte and both bytes and chars still have room left; every other way of stopping
     * returns false.
     */
    @Override
    public final boolean getCharsWithEvents(ByteBuffer bytes, CharBuffer chars, CharMapEvents events) throws IOException {
        // Kept as a short so the unsigned value 0-255 fits after masking.
        short leadByte;
        // Set by the zero byte or by a helper that found no trail byte; it stops the loop before
        // another lead byte is read.
        boolean endOfOutput = false;

        // Checked before each lead byte, so a branch that writes U+FFFD has at least one free
        // slot, and a pending zero byte is left unread once chars is full.
        while(!endOfOutput && bytes.hasRemaining() && chars.hasRemaining()) {
            // bytes.get() returns a signed byte, so 0xA1 arrives as -95; masking with 0xFF
            // restores 161 so the case labels and range tests match.
            leadByte = (short) (bytes.get() & 0x00FF);

            switch(leadByte) {
                // A zero byte is consumed but writes nothing; the loop ends right after, any
                // following bytes stay unread, and the event below still fires for it.
                case 0:
                    endOfOutput = true; // we are done
                    break;
                // Leads 0xA1 to 0xF9 each have their own helper, which reads the trail byte
                // itself; its result is true only when the input ended right after the lead byte.
                case 0x00a1: // 161
                    endOfOutput = decodeLead161(bytes, chars);
                    break;
                case 0x00a2: // 162
                    endOfOutput = decodeLead162(bytes, chars);
                    break;
                case 0x00a3: // 163
                    endOfOutput = decodeLead163(bytes, chars);
                    break;
                case 0x00a4: // 164
                    endOfOutput = decodeLead164(bytes, chars);
                    break;
                case 0x00a5: // 165
                    endOfOutput = decodeLead165(bytes, chars);
                    break;
                case 0x00a6: // 166
                    endOfOutput = decodeLead166(bytes, chars);
                    break;
                case 0x00a7: // 167
                    endOfOutput = decodeLead167(bytes, chars);
                    break;
                case 0x00a8: // 168
                    endOfOutput = decodeLead168(bytes, chars);
                    break;
                case 0x00a9: // 169
                    endOfOutput = decodeLead169(bytes, chars);
                    break;
                case 0x00aa: // 170
                    endOfOutput = decodeLead170(bytes, chars);
                    break;
                case 0x00ab: // 171
                    endOfOutput = decodeLead171(bytes, chars);
                    break;
                case 0x00ac: // 172
                    endOfOutput = decodeLead172(bytes, chars);
                    break;
                case 0x00ad: // 173
                    endOfOutput = decodeLead173(bytes, chars);
                    break;
                case 0x00ae: // 174
                    endOfOutput = decodeLead174(bytes, chars);
                    break;
                case 0x00af: // 175
                    endOfOutput = decodeLead175(bytes, chars);
                    break;
                case 0x00b0: // 176
                    endOfOutput = decodeLead176(bytes, chars);
                    break;
                case 0x00b1: // 177
                    endOfOutput = decodeLead177(bytes, chars);
                    break;
                case 0x00b2: // 178
                    endOfOutput = decodeLead178(bytes, chars);
                    break;
                case 0x00b3: // 179
                    endOfOutput = decodeLead179(bytes, chars);
                    break;
                case 0x00b4: // 180
                    endOfOutput = decodeLead180(bytes, chars);
                    break;
                case 0x00b5: // 181
                    endOfOutput = decodeLead181(bytes, chars);
                    break;
                case 0x00b6: // 182
                    endOfOutput = decodeLead182(bytes, chars);
                    break;
                case 0x00b7: // 183
                    endOfOutput = decodeLead183(bytes, chars);
                    break;
                case 0x00b8: // 184
                    endOfOutput = decodeLead184(bytes, chars);
                    break;
                case 0x00b9: // 185
                    endOfOutput = decodeLead185(bytes, chars);
                    break;
                case 0x00ba: // 186
                    endOfOutput = decodeLead186(bytes, chars);
                    break;
                case 0x00bb: // 187
                    endOfOutput = decodeLead187(bytes, chars);
                    break;
                case 0x00bc: // 188
                    endOfOutput = decodeLead188(bytes, chars);
                    break;
                case 0x00bd: // 189
                    endOfOutput = decodeLead189(bytes, chars);
                    break;
                case 0x00be: // 190
                    endOfOutput = decodeLead190(bytes, chars);
                    break;
                case 0x00bf: // 191
                    endOfOutput = decodeLead191(bytes, chars);
                    break;
                case 0x00c0: // 192
                    endOfOutput = decodeLead192(bytes, chars);
                    break;
                case 0x00c1: // 193
                    endOfOutput = decodeLead193(bytes, chars);
                    break;
                case 0x00c2: // 194
                    endOfOutput = decodeLead194(bytes, chars);
                    break;
                case 0x00c3: // 195
                    endOfOutput = decodeLead195(bytes, chars);
                    break;
                case 0x00c4: // 196
                    endOfOutput = decodeLead196(bytes, chars);
                    break;
                case 0x00c5: // 197
                    endOfOutput = decodeLead197(bytes, chars);
                    break;
                case 0x00c6: // 198
                    endOfOutput = decodeLead198(bytes, chars);
                    break;
                case 0x00c7: // 199
                    endOfOutput = decodeLead199(bytes, chars);
                    break;
                case 0x00c8: // 200
                    endOfOutput = decodeLead200(bytes, chars);
                    break;
                case 0x00c9: // 201
                    endOfOutput = decodeLead201(bytes, chars);
                    break;
                case 0x00ca: // 202
                    endOfOutput = decodeLead202(bytes, chars);
                    break;
                case 0x00cb: // 203
                    endOfOutput = decodeLead203(bytes, chars);
                    break;
                case 0x00cc: // 204
                    endOfOutput = decodeLead204(bytes, chars);
                    break;
                case 0x00cd: // 205
                    endOfOutput = decodeLead205(bytes, chars);
                    break;
                case 0x00ce: // 206
                    endOfOutput = decodeLead206(bytes, chars);
                    break;
                case 0x00cf: // 207
                    endOfOutput = decodeLead207(bytes, chars);
                    break;
                case 0x00d0: // 208
                    endOfOutput = decodeLead208(bytes, chars);
                    break;
                case 0x00d1: // 209
                    endOfOutput = decodeLead209(bytes, chars);
                    break;
                case 0x00d2: // 210
                    endOfOutput = decodeLead210(bytes, chars);
                    break;
                case 0x00d3: // 211
                    endOfOutput = decodeLead211(bytes, chars);
                    break;
                case 0x00d4: // 212
                    endOfOutput = decodeLead212(bytes, chars);
                    break;
                case 0x00d5: // 213
                    endOfOutput = decodeLead213(bytes, chars);
                    break;
                case 0x00d6: // 214
                    endOfOutput = decodeLead214(bytes, chars);
                    break;
                case 0x00d7: // 215
                    endOfOutput = decodeLead215(bytes, chars);
                    break;
                case 0x00d8: // 216
                    endOfOutput = decodeLead216(bytes, chars);
                    break;
                case 0x00d9: // 217
                    endOfOutput = decodeLead217(bytes, chars);
                    break;
                case 0x00da: // 218
                    endOfOutput = decodeLead218(bytes, chars);
                    break;
                case 0x00db: // 219
                    endOfOutput = decodeLead219(bytes, chars);
                    break;
                case 0x00dc: // 220
                    endOfOutput = decodeLead220(bytes, chars);
                    break;
                case 0x00dd: // 221
                    endOfOutput = decodeLead221(bytes, chars);
                    break;
                case 0x00de: // 222
                    endOfOutput = decodeLead222(bytes, chars);
                    break;
                case 0x00df: // 223
                    endOfOutput = decodeLead223(bytes, chars);
                    break;
                case 0x00e0: // 224
                    endOfOutput = decodeLead224(bytes, chars);
                    break;
                case 0x00e1: // 225
                    endOfOutput = decodeLead225(bytes, chars);
                    break;
                case 0x00e2: // 226
                    endOfOutput = decodeLead226(bytes, chars);
                    break;
                case 0x00e3: // 227
                    endOfOutput = decodeLead227(bytes, chars);
                    break;
                case 0x00e4: // 228
                    endOfOutput = decodeLead228(bytes, chars);
                    break;
                case 0x00e5: // 229
                    endOfOutput = decodeLead229(bytes, chars);
                    break;
                case 0x00e6: // 230
                    endOfOutput = decodeLead230(bytes, chars);
                    break;
                case 0x00e7: // 231
                    endOfOutput = decodeLead231(bytes, chars);
                    break;
                case 0x00e8: // 232
                    endOfOutput = decodeLead232(bytes, chars);
                    break;
                case 0x00e9: // 233
                    endOfOutput = decodeLead233(bytes, chars);
                    break;
                case 0x00ea: // 234
                    endOfOutput = decodeLead234(bytes, chars);
                    break;
                case 0x00eb: // 235
                    endOfOutput = decodeLead235(bytes, chars);
                    break;
                case 0x00ec: // 236
                    endOfOutput = decodeLead236(bytes, chars);
                    break;
                case 0x00ed: // 237
                    endOfOutput = decodeLead237(bytes, chars);
                    break;
                case 0x00ee: // 238
                    endOfOutput = decodeLead238(bytes, chars);
                    break;
                case 0x00ef: // 239
                    endOfOutput = decodeLead239(bytes, chars);
                    break;
                case 0x00f0: // 240
                    endOfOutput = decodeLead240(bytes, chars);
                    break;
                case 0x00f1: // 241
                    endOfOutput = decodeLead241(bytes, chars);
                    break;
                case 0x00f2: // 242
                    endOfOutput = decodeLead242(bytes, chars);
                    break;
                case 0x00f3: // 243
                    endOfOutput = decodeLead243(bytes, chars);
                    break;
                case 0x00f4: // 244
                    endOfOutput = decodeLead244(bytes, chars);
                    break;
                case 0x00f5: // 245
                    endOfOutput = decodeLead245(bytes, chars);
                    break;
                case 0x00f6: // 246
                    endOfOutput = decodeLead246(bytes, chars);
                    break;
                case 0x00f7: // 247
                    endOfOutput = decodeLead247(bytes, chars);
                    break;
                case 0x00f8: // 248
                    endOfOutput = decodeLead248(bytes, chars);
                    break;
                case 0x00f9: // 249
                    endOfOutput = decodeLead249(bytes, chars);
                    break;
                default:
                    // Single-byte range: the lead plus 0x3530, so 0x20 gives 0x3550, 0x41 gives
                    // 0x3571 and 0x7E gives 0x35AE.
                    if ( (leadByte >= 0x0020) && (leadByte < 0x007f)) {
                        adobeCns1Map.getSingle( ((char) (0x3530 + leadByte)), chars );  // 0x0020-0x007e
                    } else {
                        // Leads 0x01-0x1F, 0x7F-0xA0 and 0xFA-0xFF land here: one U+FFFD is
                        // written and only the lead byte is used, so the byte after it is read as
                        // a new lead.
                        chars.put('\ufffd');
                    }
                    break;
            } // end switch(leadByte)

            // Fired once per lead byte handled, whatever branch ran, including the zero byte, a
            // U+FFFD and a truncated pair; passing null skips notification.
            if (events != null) {
                events.mappedCharEvent();
            }
        }

        // Example: input 41 00 42 with room in chars decodes 0x41, stops at 00 with 42 still
        // unread and returns true. Input A4 with nothing after it writes U+FFFD and sets
        // endOfOutput, but bytes is then empty, so this returns false. Stopping because either
        // buffer ran out also returns false.
        if(!endOfOutput || !bytes.hasRemaining() || !chars.hasRemaining()) {
            return false;
        }

        return true;
    }

    /**
     * Decodes a pair whose lead is 0xA1. Like the other helpers here, it writes U+FFFD and returns
     * true when no trail byte is left. Otherwise it reads one trail, chooses an offset by the
     * trail's range, passes offset plus trail to getSingle and returns false. Trails below 0x40,
     * trails from 0x7F to 0xA0, and 0xFF match no range and give U+FFFD. The trail is consumed
     * either way, so A1 20 swallows the space.
     */
    private boolean decodeLead161(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        // The input ended right after the lead byte, which is already consumed, so U+FFFD stands
        // for the cut pair and true makes the caller stop.
        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            switch (trailByte) {
                // Trails 0xF6 and 0xF7 swap the values the A1-F5 run would give them (0xF7 and
                // 0xF8); after them the run resumes with F8 giving 0xF9.
                case 0x00f6: // 246
                    // single char
                    adobeCns1Map.getSingle( 0xF8, chars );
                    break;
                case 0x00f7: // 247
                    // single char
                    adobeCns1Map.getSingle( 0xF7, chars );
                    break;
                default:
                    // Example: A1 40 gives 0x23+0x40 = 0x63 and A1 58 gives 0x7B.
                    if ( (trailByte >= 0x0040) && (trailByte < 0x0059) ) {
                        adobeCns1Map.getSingle( ((char) (0x23 + trailByte)), chars );
                    } else if ( (trailByte >= 0x0059) && (trailByte < 0x005D) ) {
                        // Trails 0x59-0x5C leave the run for 0x3556+trail, which is 0x35AF to
                        // 0x35B2, right after the last single-byte value 0x35AE. The next range
                        // keeps offset 0x23, so the values 0x7C-0x7F are not produced by this
                        // lead.
                        adobeCns1Map.getSingle( ((char) (0x3556 + trailByte)), chars );
                    } else if ( (trailByte >= 0x005D) && (trailByte < 0x007F) ) {
                        adobeCns1Map.getSingle( ((char) (0x23 + trailByte)), chars );
                    } else if ( (trailByte >= 0x00a1) && (trailByte < 0x00f6) ) {
                        // Example: A1 A1 gives 0x01+0xA1 = 0xA2. Because A1 7E gives 0x23+0x7E =
                        // 0xA1, the run of values is unbroken across the gap in trail values.
                        adobeCns1Map.getSingle( ((char) (0x01 + trailByte)), chars );
                    } else if( (trailByte >= 0x00f8) && (trailByte < 0x00ff) ) {
                        adobeCns1Map.getSingle( ((char) (0x01 + trailByte)), chars );
                    } else {
                        // Covers trails below 0x40, 0x7F-0xA0 and 0xFF.
                        chars.put('\ufffd');
                    }
                    break;
            }
        }

        return endOfOutput;
    }

    /**
     * Lead 0xA2 has no cased trails. The two offsets differ by 0x22, which is the distance from
     * trail 0x7E to trail 0xA1 less one. The 63 low and 94 high trails therefore form one run of
     * 157 values: A2 40 gives 0x100, A2 7E gives 0x13E, A2 A1 gives 0x13F and A2 FE gives 0x19C.
     */
    private boolean decodeLead162(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        // Same truncation rule as every helper: U+FFFD, then true so the caller stops.
        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0xC0 + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x9E + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xA3 picks up where A2 stopped: A3 40 gives 0x15D+0x40 = 0x19D, one past A2 FE, and A3
     * 7E gives 0x1DB. High trails stop early. A1-BB give 0x1DC-0x1F6, and BD-BF use an offset one
     * lower to give 0x1F7-0x1F9, so no value is skipped. BC and C0-FE give U+FFFD.
     */
    private boolean decodeLead163(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x015D + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00BC) ) {
                adobeCns1Map.getSingle( ((char) (0x013B + trailByte)), chars );
            } else if ( (trailByte >= 0x00BD) && (trailByte < 0x00C0) ){ 
                adobeCns1Map.getSingle( ((char) (0x013A + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xA4 is a full row of 157 values, from 0x213+0x40 = 0x253 to 0x1F1+0xFE = 0x2EF. It
     * does not start right after A3's last value 0x1F9; part of that gap is filled by lead 0xC6
     * trails A1-D7, starting at 0x1FA.
     */
    private boolean decodeLead164(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x0213 + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x01F1 + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xA5: trail 40 gives 0x2B0+0x40 = 0x2F0, one past A4 FE, and FE gives 0x28E+0xFE =
     * 0x38C. As in A2, the lower offset is 0x22 above the upper one, so A5 7E (0x32E) and A5 A1
     * (0x32F) are adjacent.
     */
    private boolean decodeLead165(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x02B0 + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x028E + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xA6 runs from 0x34D+0x40 = 0x38D to 0x32B+0xFE = 0x429, continuing from A5 FE with no
     * gap. A6 80 or A6 A0 match neither range and give U+FFFD, consuming the trail.
     */
    private boolean decodeLead166(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x034D + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x032B + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xA7 maps 157 trails to 0x42A-0x4C6; for example, A7 50 gives 0x3EA+0x50 = 0x43A and A7
     * B0 gives 0x3C8+0xB0 = 0x478.
     */
    private boolean decodeLead167(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x03EA + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x03C8 + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xA8 runs 0x4C7-0x563: A8 40 gives 0x487+0x40 = 0x4C7 and A8 FE gives 0x465+0xFE =
     * 0x563. A trail of 0xFF is outside both ranges because both upper bounds are exclusive at
     * 0xFF.
     */
    private boolean decodeLead168(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x0487 + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x0465 + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xA9 runs 0x564-0x600; A9 7E gives 0x524+0x7E = 0x5A2 and A9 A1 gives 0x502+0xA1 =
     * 0x5A3.
     */
    private boolean decodeLead169(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x0524 + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x0502 + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xAA runs 0x601-0x69D; AA 60 gives 0x5C1+0x60 = 0x621 and AA E0 gives 0x59F+0xE0 =
     * 0x67F.
     */
    private boolean decodeLead170(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x05C1 + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x059F + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xAB runs 0x69E-0x73A: AB 40 gives 0x65E+0x40 = 0x69E and AB FE gives 0x63C+0xFE =
     * 0x73A. A change to one offset shifts every value in that trail range at once.
     */
    private boolean decodeLead171(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x065E + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x063C + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xAC covers 0x73B (AC 40) to 0x7D6 (AC FD), which is 156 values. Trail FE is handled
     * separately and gets 0x97F, the value lead 0xAF leaves out of its own run. Meanwhile 0x7D7,
     * the value FE would have taken, becomes the first value of lead 0xAD.
     */
    private boolean decodeLead172(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            switch (trailByte) {
                case 0x00fe: // 254
                    // single char
                    adobeCns1Map.getSingle( 0x97F, chars );
                    break;
                default:
                    if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                        adobeCns1Map.getSingle( ((char) (0x06FB + trailByte)), chars );
                    } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FE) ) {
                        adobeCns1Map.getSingle( ((char) (0x06D9 + trailByte)), chars );
                    } else {
                        chars.put('\ufffd');
                    }
                    break;
            }
        }

        return endOfOutput;
    }

    /**
     * Lead 0xAD starts at 0x797+0x40 = 0x7D7, directly after AC FD, and ends at 0x775+0xFE =
     * 0x873.
     */
    private boolean decodeLead173(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x0797 + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x0775 + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xAE runs 0x874-0x910; AE 41 gives 0x834+0x41 = 0x875.
     */
    private boolean decodeLead174(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x0834 + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x0812 + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xAF runs 0x911-0x9AE with one hole. A1-CF use 0x8AF and give 0x950-0x97E, and D0-FE
     * use 0x8B0 and give 0x980-0x9AE. So 0x97F, the value of AC FE, is not produced here.
     */
    private boolean decodeLead175(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x08D1 + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00D0) ) {
                adobeCns1Map.getSingle( ((char) (0x08AF + trailByte)), chars );
            } else if ( (trailByte >= 0x00D0) && (trailByte < 0x00FF) ){ 
                adobeCns1Map.getSingle( ((char) (0x08B0 + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xB0 runs 0x9AF-0xA4B, starting one past AF FE; B0 7E gives 0x9ED and B0 A1 gives
     * 0x94D+0xA1 = 0x9EE.
     */
    private boolean decodeLead176(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x096F + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x094D + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xB1 runs 0xA4C-0xAE8; B1 70 gives 0xA0C+0x70 = 0xA7C.
     */
    private boolean decodeLead177(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x0A0C + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x09EA + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xB2 runs 0xAE9-0xB85; B2 C0 gives 0xA87+0xC0 = 0xB47.
     */
    private boolean decodeLead178(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x0AA9 + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x0A87 + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xB3 runs 0xB86-0xC22; B3 40 gives 0xB46+0x40 = 0xB86, one past B2 FE.
     */
    private boolean decodeLead179(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x0B46 + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x0B24 + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xB4 runs 0xC23-0xCBF; B4 FE gives 0xBC1+0xFE = 0xCBF.
     */
    private boolean decodeLead180(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x0BE3 + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x0BC1 + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xB5 runs 0xCC0-0xD5C; B5 5A gives 0xC80+0x5A = 0xCDA.
     */
    private boolean decodeLead181(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x0C80 + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x0C5E + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xB6 runs 0xD5D-0xDF9; B6 D0 gives 0xCFB+0xD0 = 0xDCB.
     */
    private boolean decodeLead182(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x0D1D + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x0CFB + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xB7 runs 0xDFA-0xE96; B7 7E gives 0xDBA+0x7E = 0xE38 and B7 A1 gives 0xD98+0xA1 =
     * 0xE39.
     */
    private boolean decodeLead183(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x0DBA + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x0D98 + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xB8 runs 0xE97-0xF33; B8 A5 gives 0xE35+0xA5 = 0xEDA.
     */
    private boolean decodeLead184(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x0E57 + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x0E35 + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

/**
 * Lead 0xB9 runs 0xF34-0xFD0; B9 40 gives 0xEF4+0x40 = 0xF34.
 */
private boolean decodeLead185(ByteBuffer bytes, CharBuffer chars) throws IOException {
    short trailByte;
    boolean endOfOutput = false;

    if(!bytes.hasRemaining()) {
        chars.put('\ufffd');
        endOfOutput = true;
    } else {
        trailByte = (short) (bytes.get() & 0x00FF);

        if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
            adobeCns1Map.getSingle( ((char) (0x0EF4 + trailByte)), chars );
        } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
            adobeCns1Map.getSingle( ((char) (0x0ED2 + trailByte)), chars );
        } else {
            chars.put('\ufffd');
        }

    }

    return endOfOutput;
}

    /**
     * Lead 0xBA runs 0xFD1-0x106D, crossing 0x1000; BA FE gives 0xF6F+0xFE = 0x106D, which the
     * char cast keeps intact.
     */
    private boolean decodeLead186(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x0F91 + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x0F6F + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xBB runs 0x106E-0x110B with one hole. A1-C7 use 0x100C and give 0x10AD-0x10D3, and
     * C8-FE use 0x100D and give 0x10D5-0x110B. This leaves out 0x10D4, which lead 0xBE trail 0x52
     * produces instead.
     */
    private boolean decodeLead187(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x102E + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00C8) ) {
                adobeCns1Map.getSingle( ((char) (0x100C + trailByte)), chars );
            } else if ( (trailByte >= 0x00C8) && (trailByte < 0x00FF) ){ 
                adobeCns1Map.getSingle( ((char) (0x100D + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xBC runs 0x110C-0x11A8; BC B0 gives 0x10AA+0xB0 = 0x115A.
     */
    private boolean decodeLead188(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x10CC + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x10AA + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xBD runs 0x11A9-0x1245; BD 60 gives 0x1169+0x60 = 0x11C9.
     */
    private boolean decodeLead189(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x1169 + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x1147 + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xBE takes trail 0x52 out of its run and gives it 0x10D4, the value lead 0xBB skips.
     * Trails 40-51 give 0x1246-0x1257. Trails 53-7E use an offset one lower, so 53 gives 0x1258
     * with no gap. Trails A1-FE then give 0x1284-0x12E1.
     */
    private boolean decodeLead190(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            switch (trailByte) {
                case 0x0052: // 82
                    // single char
                    adobeCns1Map.getSingle( 0x10D4, chars );
                    break;
                default:
                    if ( (trailByte >= 0x0040) && (trailByte < 0x0052) ) {
                        adobeCns1Map.getSingle( ((char) (0x1206 + trailByte)), chars );
                    } else if ( (trailByte >= 0x0053) && (trailByte < 0x007F) ) {
                        adobeCns1Map.getSingle( ((char) (0x1205 + trailByte)), chars );
                    } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                        adobeCns1Map.getSingle( ((char) (0x11E3 + trailByte)), chars );
                    } else {
                        chars.put('\ufffd');
                    }
                    break;
            }
        }

        return endOfOutput;
    }

    /**
     * Lead 0xBF runs 0x12E2-0x137E; BF 40 gives 0x12A2+0x40 = 0x12E2, one past BE FE.
     */
    private boolean decodeLead191(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x12A2 + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x1280 + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xC0 runs 0x137F-0x141B; C0 A1 gives 0x131D+0xA1 = 0x13BE.
     */
    private boolean decodeLead192(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x133F + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x131D + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xC1 runs 0x141C-0x14B9 with one hole. A1-AA give 0x145B-0x1464, and AB-FE use an
     * offset one higher to give 0x1466-0x14B9. So 0x1465 is left to lead 0xC2 trail 0xCB.
     */
    private boolean decodeLead193(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x13DC + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00AB) ) {
                adobeCns1Map.getSingle( ((char) (0x13BA + trailByte)), chars );
            } else if ( (trailByte >= 0x00AB) && (trailByte < 0x00FF) ){
                adobeCns1Map.getSingle( ((char) (0x13BB + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xC2: 40-7E give 0x14BA-0x14F8 and A1-CA give 0x14F9-0x1522. CC-FE use an offset one
     * lower and give 0x1523-0x1555. CB is taken out of the run and gives 0x1465, the value skipped
     * by lead 0xC1.
     */
    private boolean decodeLead194(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            switch (trailByte) {
                case 0x00cb: // 203
                    // single char
                    adobeCns1Map.getSingle( 0x1465, chars );
                    break;
                default:
                    if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                        adobeCns1Map.getSingle( ((char) (0x147A + trailByte)), chars );
                    } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00CB) ) {
                        adobeCns1Map.getSingle( ((char) (0x1458 + trailByte)), chars );
                    } else if ( (trailByte >= 0x00CC) && (trailByte < 0x00FF) ){
                        adobeCns1Map.getSingle( ((char) (0x1457 + trailByte)), chars );
                    } else {
                        chars.put('\ufffd');
                    }
                    break;
            }
        }

        return endOfOutput;
    }

    /**
     * Lead 0xC3: 40-60 give 0x1556-0x1576, and 61-7E give 0x1578-0x1595, skipping 0x1577 for lead
     * 0xC4 trail 0x56. A1-B8 give 0x1596-0x15AD, and BB-FE use the same offset to give
     * 0x15B0-0x15F3. B9 and BA swap the two values the run would give them, 0x15AE and 0x15AF.
     */
    private boolean decodeLead195(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            switch (trailByte) {
                // Without these cases B9 and BA would fail both the A1-B8 and BB-FE tests and give
                // U+FFFD.
                case 0x00b9: // 185
                    // single char
                    adobeCns1Map.getSingle( 0x15AF, chars );
                    break;
                case 0x00ba: // 186
                    // single char
                    adobeCns1Map.getSingle( 0x15AE, chars );
                    break;
                default:
                    if ( (trailByte >= 0x0040) && (trailByte < 0x0061) ) {
                        adobeCns1Map.getSingle( ((char) (0x1516 + trailByte)), chars );
                    } else if ( (trailByte >= 0x0061) && (trailByte < 0x007F) ){
                        adobeCns1Map.getSingle( ((char) (0x1517 + trailByte)), chars );
                    } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00B9) ) {
                        adobeCns1Map.getSingle( ((char) (0x14F5 + trailByte)), chars );
                    } else if ( (trailByte >= 0x00BB) && (trailByte < 0x00FF) ){
                        adobeCns1Map.getSingle( ((char) (0x14F5 + trailByte)), chars );
                    } else {
                        chars.put('\ufffd');
                    }
                    break;
            }
        }

        return endOfOutput;
    }

    /**
     * Lead 0xC4: 40-55 give 0x15F4-0x1609, 57-7E use an offset one lower and give 0x160A-0x1631,
     * and A1-FE give 0x1632-0x168F. Trail 56 is taken out and gives 0x1577, the value lead 0xC3
     * skips.
     */
    private boolean decodeLead196(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            switch (trailByte) {
                case 0x0056: // 86
                    // single char
                    adobeCns1Map.getSingle( 0x1577, chars );
                    break;
                default:
                    if ( (trailByte >= 0x0040) && (trailByte < 0x0056) ) {
                        adobeCns1Map.getSingle( ((char) (0x15B4 + trailByte)), chars );
                    } else if ( (trailByte >= 0x0057) && (trailByte < 0x007F) ) {
                        adobeCns1Map.getSingle( ((char) (0x15B3 + trailByte)), chars );
                    } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                        adobeCns1Map.getSingle( ((char) (0x1591 + trailByte)), chars );
                    } else {
                        chars.put('\ufffd');
                    }
                    break;
            }
        }

        return endOfOutput;
    }

    /**
     * Lead 0xC5 runs 0x1690-0x172C; C5 FE gives 0x162E+0xFE = 0x172C.
     */
    private boolean decodeLead197(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x1650 + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x162E + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xC6 splits its row into distant blocks. 40-7E give 0x172D-0x176B, continuing from C5.
     * A1-BE give 0x1FA-0x217 and BF-D7 give 0x219-0x231, so 0x218 is not produced. D8-DE give
     * 0x35B3-0x35B9, right after lead 0xA1 trails 59-5C, and E0-FE give 0x35BA-0x35D8. Trail DF
     * gets 0x1794 instead.
     */
    private boolean decodeLead198(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            switch (trailByte) {
                case 0x00df: // 223
                    // single char
                    adobeCns1Map.getSingle( 0x1794, chars );
                    break;
                default:
                    if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                        adobeCns1Map.getSingle( ((char) (0x16ED + trailByte)), chars );
                    } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00BF) ) {
                        // Example: C6 A1 gives 0x159+0xA1 = 0x1FA, one past lead 0xA3's last value
                        // 0x1F9.
                        adobeCns1Map.getSingle( ((char) (0x0159 + trailByte)), chars );
                    } else if ( (trailByte >= 0x00BF) && (trailByte < 0x00D8) ){
                        adobeCns1Map.getSingle( ((char) (0x015A + trailByte)), chars );
                    } else if ( (trailByte >= 0x00D8) && (trailByte < 0x00DF) ){
                        // Example: C6 D8 gives 0x34DB+0xD8 = 0x35B3; E0 below uses an offset one
                        // lower, so it gives 0x35BA, right after DE's 0x35B9.
                        adobeCns1Map.getSingle( ((char) (0x34DB + trailByte)), chars );
                    } else if ( (trailByte >= 0x00E0) && (trailByte < 0x00FF) ){
                        adobeCns1Map.getSingle( ((char) (0x34DA + trailByte)), chars );
                    } else {
                        chars.put('\ufffd');
                    }
                    break;
            }
        }

        return endOfOutput;
    }

    /**
     * Lead 0xC7 starts at 0x3599+0x40 = 0x35D9, one past C6 FE, and ends at 0x3577+0xFE = 0x3675.
     */
    private boolean decodeLead199(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x3599 + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x3577 + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xC8 is partial: 40-7E give 0x3676-0x36B4 and A1-D3 give 0x36B5-0x36E7, while D4-FE
     * give U+FFFD. The next value, 0x36E8, is where lead 0xF9 trail D6 begins.
     */
    private boolean decodeLead200(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x3636 + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00D4) ) {
                adobeCns1Map.getSingle( ((char) (0x3614 + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xC9 continues from C6 7E. 40-49 give 0x176C-0x1775, 4B-6B give 0x1776-0x1796 and 6C-7E
     * give 0x1798-0x17AA. A1-BD give 0x17AB-0x17C7, BF-EC give 0x17C8-0x17F5 and ED-FE give
     * 0x17F7-0x1808. The offsets step by one around the cased trails and the holes. BE takes the
     * hole 0x1797, and 0x17F6 goes to lead 0xCA trail F7.
     */
    private boolean decodeLead201(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            switch (trailByte) {
                // Example: C9 4A gives 0x274 directly rather than 0x172C+0x4A; lead 0xA4 trail 61
                // also yields 0x213+0x61 = 0x274.
                case 0x004a: // 74
                    // single char
                    adobeCns1Map.getSingle( 0x274, chars );
                    break;
                case 0x00be: // 190
                    // single char
                    adobeCns1Map.getSingle( 0x1797, chars );
                    break;
                default:
                    if ( (trailByte >= 0x0040) && (trailByte < 0x004A) ) {
                        adobeCns1Map.getSingle( ((char) (0x172C + trailByte)), chars );
                    } else if ( (trailByte >= 0x004B) && (trailByte < 0x006C) ) {
                        adobeCns1Map.getSingle( ((char) (0x172B + trailByte)), chars );
                    } else if ( (trailByte >= 0x006C) && (trailByte < 0x007F) ) {
                        adobeCns1Map.getSingle( ((char) (0x172C + trailByte)), chars );
                    } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00BE) ) {
                        adobeCns1Map.getSingle( ((char) (0x170A + trailByte)), chars );
                    } else if ( (trailByte >= 0x00BF) && (trailByte < 0x00ED) ) {
                        adobeCns1Map.getSingle( ((char) (0x1709 + trailByte)), chars );
                    } else if ( (trailByte >= 0x00ED) && (trailByte < 0x00FF) ) {
                        adobeCns1Map.getSingle( ((char) (0x170A + trailByte)), chars );
                    } else {
                        chars.put('\ufffd');
                    }
                    break;
            }
        }

        return endOfOutput;
    }

    /**
     * Lead 0xCA tests its high range first, which changes nothing because the ranges do not
     * overlap. 40-7E give 0x1809-0x1847, one past C9 FE, and A1-F6 give 0x1848-0x189D. F8-FE use
     * an offset one lower and give 0x189E-0x18A4. F7 is taken out and gives 0x17F6, the hole left
     * by lead 0xC9.
     */
    private boolean decodeLead202(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            switch (trailByte) {
                case 0x00f7: // 247
                    // single char
                    adobeCns1Map.getSingle( 0x17F6, chars );
                    break;
                default:
                    if ( (trailByte >= 0x00a1) && (trailByte < 0x00f7) ) {
                        adobeCns1Map.getSingle( ((char) (0x17A7 + trailByte)), chars );
                    } else if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                        adobeCns1Map.getSingle( ((char) (0x17C9 + trailByte)), chars );
                    } else if ( (trailByte >= 0x00F8) && (trailByte < 0x00FF) ){
                        adobeCns1Map.getSingle( ((char) (0x17A6 + trailByte)), chars );
                    } else {
                        chars.put('\ufffd');
                    }
                    break;
            }
        }

        return endOfOutput;
    }

    /**
     * Lead 0xCB runs 0x18A5-0x1941; CB 40 gives 0x1865+0x40 = 0x18A5.
     */
    private boolean decodeLead203(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x1865 + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x1843 + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xCC runs 0x1942-0x19DE; CC 7E gives 0x1980 and CC A1 gives 0x18E0+0xA1 = 0x1981.
     */
    private boolean decodeLead204(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x1902 + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x18E0 + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xCD runs 0x19DF-0x1A7B; CD 55 gives 0x199F+0x55 = 0x19F4.
     */
    private boolean decodeLead205(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x199F + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x197D + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xCE runs 0x1A7C-0x1B18; CE FE gives 0x1A1A+0xFE = 0x1B18.
     */
    private boolean decodeLead206(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x1A3C + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x1A1A + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xCF runs 0x1B19-0x1BB5; CF C8 gives 0x1AB7+0xC8 = 0x1B7F.
     */
    private boolean decodeLead207(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x1AD9 + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x1AB7 + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xD0 runs 0x1BB6-0x1C52; D0 40 gives 0x1B76+0x40 = 0x1BB6.
     */
    private boolean decodeLead208(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x1B76 + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x1B54 + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xD1 runs 0x1C53-0x1CEF; D1 70 gives 0x1C13+0x70 = 0x1C83.
     */
    private boolean decodeLead209(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x1C13 + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x1BF1 + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xD2 runs 0x1CF0-0x1D8C; D2 B0 gives 0x1C8E+0xB0 = 0x1D3E.
     */
    private boolean decodeLead210(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x1CB0 + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x1C8E + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xD3 runs 0x1D8D-0x1E29; D3 7E gives 0x1D4D+0x7E = 0x1DCB.
     */
    private boolean decodeLead211(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x1D4D + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x1D2B + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xD4 runs 0x1E2A-0x1EC6; D4 E0 gives 0x1DC8+0xE0 = 0x1EA8.
     */
    private boolean decodeLead212(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x1DEA + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x1DC8 + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xD5 runs 0x1EC7-0x1F63; D5 A1 gives 0x1E65+0xA1 = 0x1F06.
     */
    private boolean decodeLead213(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x1E87 + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x1E65 + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xD6: 40-7E give 0x1F64-0x1FA2 and A1-CB give 0x1FA3-0x1FCD. CD-FE use the same offset
     * and give 0x1FCF-0x2000, so 0x1FCE is left for lead 0xDA trail DF. Trail CC is taken out and
     * gives 0x2254, the value lead 0xDA skips.
     */
    private boolean decodeLead214(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            switch (trailByte) {
                case 0x00cc: // 204
                    // single char
                    adobeCns1Map.getSingle( 0x2254, chars );
                    break;
                default:
                    if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                        adobeCns1Map.getSingle( ((char) (0x1F24 + trailByte)), chars );
                    } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00CC) ) {
                        adobeCns1Map.getSingle( ((char) (0x1F02 + trailByte)), chars );
                    } else if ( (trailByte >= 0x00CD) && (trailByte < 0x00FF) ){
                        adobeCns1Map.getSingle( ((char) (0x1F02 + trailByte)), chars );
                    } else {
                        chars.put('\ufffd');
                    }
                    break;
            }
        }

        return endOfOutput;
    }

    /**
     * Lead 0xD7: 40-79 give 0x2001-0x203A, 7B-7E use an offset one lower and give 0x203B-0x203E,
     * and A1-FE give 0x203F-0x209C. Trail 7A is taken out and gives 0x22B9, the hole in lead
     * 0xDB's run.
     */
    private boolean decodeLead215(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            switch (trailByte) {
                case 0x007a: // 122
                    // single char
                    adobeCns1Map.getSingle( 0x22B9, chars );
                    break;
                default:
                    if ( (trailByte >= 0x0040) && (trailByte < 0x007A) ) {
                        adobeCns1Map.getSingle( ((char) (0x1FC1 + trailByte)), chars );
                    } else if ( (trailByte >= 0x007B) && (trailByte < 0x007F) ) {
                        adobeCns1Map.getSingle( ((char) (0x1FC0 + trailByte)), chars );
                    } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                        adobeCns1Map.getSingle( ((char) (0x1F9E + trailByte)), chars );
                    } else {
                        chars.put('\ufffd');
                    }
                    break;
            }
        }

        return endOfOutput;
    }

    /**
     * Lead 0xD8 runs 0x209D-0x2139; D8 C0 gives 0x203B+0xC0 = 0x20FB.
     */
    private boolean decodeLead216(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x205D + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x203B + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xD9 runs 0x213A-0x21D6; D9 40 gives 0x20FA+0x40 = 0x213A.
     */
    private boolean decodeLead217(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x20FA + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x20D8 + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xDA: 40-7E give 0x21D7-0x2215 and A1-DE give 0x2216-0x2253. E0-FE use the same offset
     * and give 0x2255-0x2273, skipping 0x2254 for lead 0xD6 trail CC. Trail DF is taken out and
     * gives 0x1FCE, the value lead 0xD6 skips.
     */
    private boolean decodeLead218(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            switch (trailByte) {
                case 0x00df: // 223
                    // single char
                    adobeCns1Map.getSingle( 0x1FCE, chars );
                    break;
                default:
                    if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                        adobeCns1Map.getSingle( ((char) (0x2197 + trailByte)), chars );
                    } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00DF) ) {
                        adobeCns1Map.getSingle( ((char) (0x2175 + trailByte)), chars );
                    } else if ( (trailByte >= 0x00E0) && (trailByte < 0x00FF) ) {
                        adobeCns1Map.getSingle( ((char) (0x2175 + trailByte)), chars );
                    } else {
                        chars.put('\ufffd');
                    }
                    break;
            }
        }

        return endOfOutput;
    }

    /**
     * Lead 0xDB: 40-7E give 0x2274-0x22B2 and A1-A6 give 0x22B3-0x22B8. A7-FE use an offset one
     * higher and give 0x22BA-0x2311, leaving 0x22B9 to lead 0xD7 trail 7A.
     */
    private boolean decodeLead219(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x2234 + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00A7) ) {
                adobeCns1Map.getSingle( ((char) (0x2212 + trailByte)), chars );
            } else if ( (trailByte >= 0x00A7) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x2213 + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xDC runs 0x2312-0x23AE; DC D1 gives 0x22B0+0xD1 = 0x2381, the same value lead 0xDD
     * trail FC is cased to.
     */
    private boolean decodeLead220(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x22D2 + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x22B0 + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xDD: 40-7E give 0x23AF-0x23ED and A1-FB give 0x23EE-0x2448. FD-FE use an offset one
     * lower and give 0x2449-0x244A, so the run has no hole where FC was removed. FC itself gives
     * 0x2381.
     */
    private boolean decodeLead221(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            switch (trailByte) {
                case 0x00fc: // 252
                    // single char
                    adobeCns1Map.getSingle( 0x2381, chars );
                    break;
                default:
                    if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                        adobeCns1Map.getSingle( ((char) (0x236F + trailByte)), chars );
                    } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00fc) ) {
                        adobeCns1Map.getSingle( ((char) (0x234D + trailByte)), chars );
                    } else if ( (trailByte >= 0x00fd) && (trailByte < 0x00FF) ){
                        adobeCns1Map.getSingle( ((char) (0x234C + trailByte)), chars );
                    } else {
                        chars.put('\ufffd');
                    }
                    break;
            }
        }

        return endOfOutput;
    }

    /**
     * Lead 0xDE runs 0x244B-0x24E7, starting one past DD FE; DE A1 gives 0x23E9+0xA1 = 0x248A.
     */
    private boolean decodeLead222(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x240B + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x23E9 + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xDF runs 0x24E8-0x2584; DF 50 gives 0x24A8+0x50 = 0x24F8.
     */
    private boolean decodeLead223(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x24A8 + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x2486 + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xE0 runs 0x2585-0x2621; E0 FE gives 0x2523+0xFE = 0x2621.
     */
    private boolean decodeLead224(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x2545 + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x2523 + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xE1 runs 0x2622-0x26BE; E1 B5 gives 0x25C0+0xB5 = 0x2675.
     */
    private boolean decodeLead225(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x25E2 + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x25C0 + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xE2 runs 0x26BF-0x275B; E2 40 gives 0x267F+0x40 = 0x26BF.
     */
    private boolean decodeLead226(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x267F + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x265D + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xE3 runs 0x275C-0x27F8; E3 7E gives 0x271C+0x7E = 0x279A.
     */
    private boolean decodeLead227(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x271C + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x26FA + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xE4 runs 0x27F9-0x2895; E4 D0 gives 0x2797+0xD0 = 0x2867.
     */
    private boolean decodeLead228(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x27B9 + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x2797 + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xE5 runs 0x2896-0x2932; E5 61 gives 0x2856+0x61 = 0x28B7.
     */
    private boolean decodeLead229(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x2856 + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x2834 + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xE6 runs 0x2933-0x29CF; E6 A1 gives 0x28D1+0xA1 = 0x2972.
     */
    private boolean decodeLead230(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x28F3 + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x28D1 + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xE7 runs 0x29D0-0x2A6C; E7 F0 gives 0x296E+0xF0 = 0x2A5E.
     */
    private boolean decodeLead231(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x2990 + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x296E + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xE8: 40-7E give 0x2A6D-0x2AAB and A1-A2 give 0x2AAC-0x2AAD. A3-FE use an offset one
     * higher and give 0x2AAF-0x2B0A, leaving 0x2AAE to lead 0xEB trail F1.
     */
    private boolean decodeLead232(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x2A2D + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00A3) ) {
                adobeCns1Map.getSingle( ((char) (0x2A0B + trailByte)), chars );
            } else if ( (trailByte >= 0x00A3) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x2A0C + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xE9: 40-75 give 0x2B0B-0x2B40. 76-7E use an offset one higher and give 0x2B42-0x2B4A,
     * leaving 0x2B41 to lead 0xEC trail DE. A1-FE give 0x2B4B-0x2BA8.
     */
    private boolean decodeLead233(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x0076) ) {
                adobeCns1Map.getSingle( ((char) (0x2ACB + trailByte)), chars );
            } else if ( (trailByte >= 0x0076) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x2ACC + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x2AAA + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xEA runs 0x2BA9-0x2C45; EA 40 gives 0x2B69+0x40 = 0x2BA9.
     */
    private boolean decodeLead234(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x2B69 + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x2B47 + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xEB: 40-5A give 0x2C46-0x2C60, and 5B-7E give 0x2C62-0x2C85, leaving 0x2C61 to lead
     * 0xF0 trail CB. A1-F0 give 0x2C86-0x2CD5, and F2-FE use an offset one lower and give
     * 0x2CD6-0x2CE2. F1 is taken out and gives 0x2AAE, the hole in lead 0xE8.
     */
    private boolean decodeLead235(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            switch (trailByte) {
                case 0x00f1: // 241
                    // single char
                    adobeCns1Map.getSingle( 0x2AAE, chars );
                    break;
                default:
                    if ( (trailByte >= 0x0040) && (trailByte < 0x005B) ) {
                        adobeCns1Map.getSingle( ((char) (0x2C06 + trailByte)), chars );
                    } else if ( (trailByte >= 0x005B) && (trailByte < 0x007F) ) {
                        adobeCns1Map.getSingle( ((char) (0x2C07 + trailByte)), chars );
                    } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00F1) ) {
                        adobeCns1Map.getSingle( ((char) (0x2BE5 + trailByte)), chars );
                    } else if ( (trailByte >= 0x00F2) && (trailByte < 0x00FF) ) {
                        adobeCns1Map.getSingle( ((char) (0x2BE4 + trailByte)), chars );
                    } else {
                        chars.put('\ufffd');
                    }
                    break;
            }
        }

        return endOfOutput;
    }

    /**
     * Lead 0xEC: 40-7E give 0x2CE3-0x2D21 and A1-DD give 0x2D22-0x2D5E. DF-FE use an offset one
     * lower and give 0x2D5F-0x2D7E. DE is taken out and gives 0x2B41, the hole in lead 0xE9.
     */
    private boolean decodeLead236(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            switch (trailByte) {
                case 0x00de: // 222
                    // single char
                    adobeCns1Map.getSingle( 0x2B41, chars );
                    break;
                default:
                    if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                        adobeCns1Map.getSingle( ((char) (0x2CA3 + trailByte)), chars );
                    } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00DE) ) {
                        adobeCns1Map.getSingle( ((char) (0x2C81 + trailByte)), chars );
                    } else if ( (trailByte >= 0x00DF) && (trailByte < 0x00FF) ) {
                        adobeCns1Map.getSingle( ((char) (0x2C80 + trailByte)), chars );
                    } else {
                        chars.put('\ufffd');
                    }
                    break;
            }
        }

        return endOfOutput;
    }

    /**
     * Lead 0xED: 40-7E give 0x2D7F-0x2DBD and A1-A9 give 0x2DBE-0x2DC6. AA-FE use an offset one
     * higher and give 0x2DC8-0x2E1C, leaving 0x2DC7 to lead 0xF0 trail 56.
     */
    private boolean decodeLead237(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x2D3F + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00AA) ) {
                adobeCns1Map.getSingle( ((char) (0x2D1D + trailByte)), chars );
            } else if ( (trailByte >= 0x00AA) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x2D1E + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

    /**
     * Lead 0xEE: 40-7E give 0x2E1D-0x2E5B and A1-EA give 0x2E5C-0x2EA5. EC-FE use an offset one
     * lower and give 0x2EA6-0x2EB8. EB is taken out and gives 0x3014, the hole in lead 0xF1.
     */
    private boolean decodeLead238(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            switch (trailByte) {
                case 0x00eb: // 235
                    // single char
                    adobeCns1Map.getSingle( 0x3014, chars );
                    break;
                default:
                    if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                        adobeCns1Map.getSingle( ((char) (0x2DDD + trailByte)), chars );
                    } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00EB) ) {
                        adobeCns1Map.getSingle( ((char) (0x2DBB + trailByte)), chars );
                    } else if ( (trailByte >= 0x00EC) && (trailByte < 0x00FF) ) {
                        adobeCns1Map.getSingle( ((char) (0x2DBA + trailByte)), chars );
                    } else {
                        chars.put('\ufffd');
                    }
                    break;
            }
        }

        return endOfOutput;
    }

    /**
     * Lead 0xEF runs 0x2EB9-0x2F55; EF A1 gives 0x2E57+0xA1 = 0x2EF8.
     */
    private boolean decodeLead239(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x2E79 + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x2E57 + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

/**
 * Lead 0xF0 has two cased trails, 56 giving 0x2DC7 and CB giving 0x2C61, which fill the holes of
 * leads 0xED and 0xEB. Around them, 40-55 give 0x2F56-0x2F6B, 57-7E give 0x2F6C-0x2F93, A1-CA give
 * 0x2F94-0x2FBD and CC-FE give 0x2FBE-0x2FF0. The range after each cased trail uses an offset one
 * lower, so the run stays unbroken.
 */
private boolean decodeLead240(ByteBuffer bytes, CharBuffer chars) throws IOException {
    short trailByte;
    boolean endOfOutput = false;

    if(!bytes.hasRemaining()) {
        chars.put('\ufffd');
        endOfOutput = true;
    } else {
        trailByte = (short) (bytes.get() & 0x00FF);

        switch (trailByte) {
            case 0x0056: // 86
                adobeCns1Map.getSingle( 0x2DC7, chars );
                break;
            case 0x00cb: // 203
                adobeCns1Map.getSingle( 0x2C61, chars );
                break;
            default:
                if ( (trailByte >= 0x0040) && (trailByte < 0x0056) ) {
                    adobeCns1Map.getSingle( ((char) (0x2F16 + trailByte)), chars );
                } else if ( (trailByte >= 0x0057) && (trailByte < 0x007F) ) {
                    adobeCns1Map.getSingle( ((char) (0x2F15 + trailByte)), chars );
                } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00cb) ) {
                    adobeCns1Map.getSingle( ((char) (0x2ef3 + trailByte)), chars );
                } else if ( (trailByte >= 0x00cc) && (trailByte < 0x00FF) ) {
                    adobeCns1Map.getSingle( ((char) (0x2ef2 + trailByte)), chars );
                } else {
                    chars.put('\ufffd');
                }
                break;
        } // end switch(trailByte)
    } // end else

    return endOfOutput;
}

    /**
     * Lead 0xF1: 40-62 give 0x2FF1-0x3013. 63-6A use an offset one higher and give 0x3015-0x301C,
     * leaving 0x3014 to lead 0xEE trail EB. 6C-7E return to the first offset and give
     * 0x301D-0x302F, closing the place 6B leaves, and A1-FE give 0x3030-0x308D. 6B is taken out
     * and gives 0x3160, the hole in lead 0xF3.
     */
    private boolean decodeLead241(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            switch (trailByte) {
                case 0x006b: // 107
                    // single char
                    adobeCns1Map.getSingle( 0x3160, chars );
                    break;
                default:
                    if ( (trailByte >= 0x0040) && (trailByte < 0x0063) ) {
                        adobeCns1Map.getSingle( ((char) (0x2FB1 + trailByte)), chars );
                    } else if ( (trailByte >= 0x0063) && (trailByte < 0x006b) ) {
                        adobeCns1Map.getSingle( ((char) (0x2FB2 + trailByte)), chars );
                    } else if ( (trailByte >= 0x006c) && (trailByte < 0x007F) ) {
                        adobeCns1Map.getSingle( ((char) (0x2FB1 + trailByte)), chars );
                    } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                        adobeCns1Map.getSingle( ((char) (0x2f8f + trailByte)), chars );
                    } else {
                        chars.put('\ufffd');
                    }
                    break;
            }
        }

        return endOfOutput;
    }

/**
 * Lead 0xF2: 40-67 give 0x308E-0x30B5, and 69-7E use an offset one lower and give 0x30B6-0x30CB.
 * A1-C2 give 0x30CC-0x30ED, and C3-FE use an offset one higher and give 0x30EF-0x312A, leaving
 * 0x30EE to lead 0xF4 trail B5. 68 is taken out and gives 0x31EF, the hole in lead 0xF4.
 */
private boolean decodeLead242(ByteBuffer bytes, CharBuffer chars) throws IOException {
    short trailByte;
    boolean endOfOutput = false;

    if(!bytes.hasRemaining()) {
        chars.put('\ufffd');
        endOfOutput = true;
    } else {
        trailByte = (short) (bytes.get() & 0x00FF);

        switch (trailByte) {
            case 0x0068: // 104
                adobeCns1Map.getSingle( 0x31EF, chars );
                break;
            default:
                if ( (trailByte >= 0x0040) && (trailByte < 0x0068) ) {
                    adobeCns1Map.getSingle( ((char) (0x304E + trailByte)), chars );
                } else if ( (trailByte >= 0x0069) && (trailByte < 0x007F) ) {
                    adobeCns1Map.getSingle( ((char) (0x304D + trailByte)), chars );
                } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00C3) ) {
                    adobeCns1Map.getSingle( ((char) (0x302B + trailByte)), chars );
                } else if ( (trailByte >= 0x00C3) && (trailByte < 0x00FF) ) {
                    adobeCns1Map.getSingle( ((char) (0x302C + trailByte)), chars );
                } else {
                    chars.put('\ufffd');
                }
                break;
        } // end switch(trailByte)
    } // end else

    return endOfOutput;
}

    /**
     * Lead 0xF3: 40-74 give 0x312B-0x315F. 75-7E use an offset one higher and give 0x3161-0x316A,
     * leaving 0x3160 to lead 0xF1 trail 6B. A1-FE give 0x316B-0x31C8.
     */
    private boolean decodeLead243(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x0075) ) {
                adobeCns1Map.getSingle( ((char) (0x30EB + trailByte)), chars );
            } else if ( (trailByte >= 0x0075) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x30EC + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x30CA + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

/**
 * Lead 0xF4: 40-65 give 0x31C9-0x31EE and 66-7E give 0x31F0-0x3208, leaving 0x31EF to lead 0xF2
 * trail 68. A1-B4 give 0x3209-0x321C, B6-FC give 0x321D-0x3263 and FD-FE give 0x3265-0x3266,
 * leaving 0x3264 to lead 0xF6 trail 63. B5 is taken out and gives 0x30EE, the hole in lead 0xF2.
 */
private boolean decodeLead244(ByteBuffer bytes, CharBuffer chars) throws IOException {
    short trailByte;
    boolean endOfOutput = false;

    if(!bytes.hasRemaining()) {
        chars.put('\ufffd');
        endOfOutput = true;
    } else {
        trailByte = (short) (bytes.get() & 0x00FF);

        switch (trailByte) {
            case 0x00b5: // 181
                adobeCns1Map.getSingle( 0x30EE, chars );
                break;
            default:
                if ( (trailByte >= 0x0040) && (trailByte < 0x0066) ) {
                    adobeCns1Map.getSingle( ((char) (0x3189 + trailByte)), chars );
                } else if ( (trailByte >= 0x0066) && (trailByte < 0x007F) ) {
                    adobeCns1Map.getSingle( ((char) (0x318A + trailByte)), chars );
                } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00B5) ) {
                    adobeCns1Map.getSingle( ((char) (0x3168 + trailByte)), chars );
                } else if ( (trailByte >= 0x00B6) && (trailByte < 0x00FD) ) {
                    adobeCns1Map.getSingle( ((char) (0x3167 + trailByte)), chars );
                } else if ( (trailByte >= 0x00FD) && (trailByte < 0x00FF) ) {
                    adobeCns1Map.getSingle( ((char) (0x3168 + trailByte)), chars );
                } else {
                    chars.put('\ufffd');
                }
                break;
        } // end switch(trailByte)
    } // end else

    return endOfOutput;
}

    /**
     * Lead 0xF5 runs 0x3267-0x3303; F5 40 gives 0x3227+0x40 = 0x3267, one past F4 FE.
     */
    private boolean decodeLead245(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x3227 + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x3205 + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

/**
 * Lead 0xF6: 40-62 give 0x3304-0x3326, 64-7E use an offset one lower and give 0x3327-0x3341, and
 * A1-FE give 0x3342-0x339F. 63 is taken out and gives 0x3264, the hole in lead 0xF4.
 */
private boolean decodeLead246(ByteBuffer bytes, CharBuffer chars) throws IOException {
    short trailByte;
    boolean endOfOutput = false;

    if(!bytes.hasRemaining()) {
        chars.put('\ufffd');
        endOfOutput = true;
    } else {
        trailByte = (short) (bytes.get() & 0x00FF);

        switch (trailByte) {
            case 0x0063: // 99
                adobeCns1Map.getSingle( 0x3264, chars );
                break;
            default:
                if ( (trailByte >= 0x0040) && (trailByte < 0x0063) ) {
                    adobeCns1Map.getSingle( ((char) (0x32C4 + trailByte)), chars );
                } else if ( (trailByte >= 0x0064) && (trailByte < 0x007F) ) {
                    adobeCns1Map.getSingle( ((char) (0x32C3 + trailByte)), chars );
                } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                    adobeCns1Map.getSingle( ((char) (0x32A1 + trailByte)), chars );
                } else {
                    chars.put('\ufffd');
                }
                break;
        } // end switch(trailByte)
    } // end else

    return endOfOutput;
}

    /**
     * Lead 0xF7 runs 0x33A0-0x343C; F7 C0 gives 0x333E+0xC0 = 0x33FE.
     */
    private boolean decodeLead247(ByteBuffer bytes, CharBuffer chars) throws IOException {
        short trailByte;
        boolean endOfOutput = false;

        if(!bytes.hasRemaining()) {
            chars.put('\ufffd');
            endOfOutput = true;
        } else {
            trailByte = (short) (bytes.get() & 0x00FF);

            if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
                adobeCns1Map.getSingle( ((char) (0x3360 + trailByte)), chars );
            } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
                adobeCns1Map.getSingle( ((char) (0x333E + trailByte)), chars );
            } else {
                chars.put('\ufffd');
            }

        }

        return endOfOutput;
    }

/**
 * Lead 0xF8 runs 0x343D-0x34D9; F8 7E gives 0x33FD+0x7E = 0x347B and F8 A1 gives 0x33DB+0xA1 =
 * 0x347C.
 */
private boolean decodeLead248(ByteBuffer bytes, CharBuffer chars) throws IOException {
    short trailByte;
    boolean endOfOutput = false;

    if(!bytes.hasRemaining()) {
        chars.put('\ufffd');
        endOfOutput = true;
    } else {
        trailByte = (short) (bytes.get() & 0x00FF);

        if ( (trailByte >= 0x0040) && (trailByte < 0x007F) ) {
            adobeCns1Map.getSingle( ((char) (0x33FD + trailByte)), chars );
        } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00FF) ) {
            adobeCns1Map.getSingle( ((char) (0x33DB + trailByte)), chars );
        } else {
            chars.put('\ufffd');
        }

    }

    return endOfOutput;
}

/**
 * Lead 0xF9 is the last lead with a helper. 40-76 give 0x34DA-0x3510, 77-7E give 0x3512-0x3519,
 * A1-C3 give 0x351A-0x353C, C7-D1 give 0x353E-0x3548 and D2-D5 give 0x354A-0x354D. The holes
 * 0x3511, 0x353D and 0x3549 go to the cased trails C4, C5 and C6.
 */
private boolean decodeLead249(ByteBuffer bytes, CharBuffer chars) throws IOException {
    short trailByte;
    boolean endOfOutput = false;

    if(!bytes.hasRemaining()) {
        chars.put('\ufffd');
        endOfOutput = true;
    } else {
        trailByte = (short) (bytes.get() & 0x00FF);

        switch (trailByte) {
            case 0x00c4: // 196
                adobeCns1Map.getSingle( 0x3511, chars );
                break;
            case 0x00c5: // 197
                adobeCns1Map.getSingle( 0x353D, chars );
                break;
            case 0x00c6: // 198
                adobeCns1Map.getSingle( 0x3549, chars );
                break;
            default:
                if ( (trailByte >= 0x0040) && (trailByte < 0x0077) ) {
                    adobeCns1Map.getSingle( ((char) (0x349A + trailByte)), chars );
                } else if ( (trailByte >= 0x0077) && (trailByte < 0x007F) ) {
                    adobeCns1Map.getSingle( ((char) (0x349B + trailByte)), chars );
                } else if ( (trailByte >= 0x00A1) && (trailByte < 0x00c4) ) {
                    adobeCns1Map.getSingle( ((char) (0x3479 + trailByte)), chars );
                } else if ( (trailByte >= 0x00c7) && (trailByte < 0x00D2) ) {
                    adobeCns1Map.getSingle( ((char) (0x3477 + trailByte)), chars );
                } else if ( (trailByte >= 0x00D2) && (trailByte < 0x00D6) ) {
                    adobeCns1Map.getSingle( ((char) (0x3478 + trailByte)), chars );
                } else if ( (trailByte >= 0x00D6) && (trailByte < 0x00FF) ) {
                    // Trails D6-FE jump to 0x3612+trail, 0x36E8-0x3710, directly after lead 0xC8's
                    // last value 0x36E7.
                    adobeCns1Map.getSingle( ((char) (0x3612 + trailByte)), chars );
                } else {
                    chars.put('\ufffd');
                }
                break;
        } // end switch(trailByte)
    } // end else

    return endOfOutput;
}

// toString
@Override
public String toString() {
    // Appending an empty literal to a new StringBuffer leaves it empty, so this returns an empty
    // string and shows none of the decoder's settings.
    StringBuffer buf = new StringBuffer();
    buf.append("");
    return buf.toString();
}

}
