/*
 * Converts a byte buffer of one- and two-byte codes into chars through one shared CID-to-char map.
 * getCharsWithEvents reads a lead byte and hands 0x88..0xFE to the private decoder named after its
 * decimal value; it maps printable bytes 0x20..0x7E itself and writes U+FFFD for every other byte.
 * Each decoder reads one trail byte and turns it into a CID, usually the trail byte plus a
 * constant chosen by range, sometimes a fixed value from a switch, then passes the CID and the
 * output buffer to getSingle, or writes U+FFFD when nothing matches. A decoder returns true only
 * when no trail byte was left, and a NUL lead byte also ends the loop. Leads 0xA1 and up hand out
 * CIDs in long consecutive runs, 157 per lead in most cases, while most leads from 0x88 to 0xA0
 * mix several runs.
 */
package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

// Decodes HKSCS Big5 byte sequences through the Adobe-CNS1 to UCS-2 char map.
// Each lead byte from 0x88 to 0xfe has its own trail byte decoder.
class HKscs_B5_H extends MBCSMap
{
    /**
     * One map instance held by the class and shared by every decoder of every HKscs_B5_H object,
     * fetched once when the class is loaded. Each lookup below passes a computed CID and the
     * output buffer to its getSingle; the static map is the only state outside the two buffers.
     */
    private static final CharMap cns1Map = CharMaps.Adobe_CNS1_UCS2.getInstance();

    /**
     * Returns <code>true</code> if a NUL byte ended decoding while input and
     * output space still remain.
     */
    @Override
    public final boolean getCharsWithEvents(ByteBuffer bytes, CharBuffer chars, CharMapEvents events) throws IOException
    {
        // Set either by a NUL lead byte or by a decoder that found no trail byte after its lead.
        // Either way the loop stops once the current pass has reported its event.
        boolean done = false;

        // extract data until done, input is exhausted, or output is filled

        while (!done && bytes.hasRemaining() && chars.hasRemaining())
        {
            // Java bytes are signed, so the mask is what lets the switch see lead bytes as
            // written: 0x88 is read as -120 and becomes 136 after & 0xff. The value always lies in
            // 0..255.
            short code = (short)(bytes.get() & 0xff);

            // One case per lead byte from 0x88 to 0xFE, each calling the decoder whose number is
            // that byte in decimal, so 0x88 (136) goes to decodeLead136. The decoder consumes the
            // trail byte itself, which means one loop pass handles a whole two-byte pair.
            switch (code)
            {
              // A NUL lead byte writes nothing and stops decoding. The bytes after it stay unread
              // in the input buffer, and the caller learns of them through the true return
              // described on the method.
              case 0:
                done = true;
                break;
              case 0x88:
                done = decodeLead136(bytes, chars);
                break;
              case 0x89:
                done = decodeLead137(bytes, chars);
                break;
              case 0x8a:
                done = decodeLead138(bytes, chars);
                break;
              case 0x8b:
                done = decodeLead139(bytes, chars);
                break;
              case 0x8c:
                done = decodeLead140(bytes, chars);
                break;
              case 0x8d:
                done = decodeLead141(bytes, chars);
                break;
              case 0x8e:
                done = decodeLead142(bytes, chars);
                break;
              case 0x8f:
                done = decodeLead143(bytes, chars);
                break;
              case 0x90:
                done = decodeLead144(bytes, chars);
                break;
              case 0x91:
                done = decodeLead145(bytes, chars);
                break;
              case 0x92:
                done = decodeLead146(bytes, chars);
                break;
              case 0x93:
                done = decodeLead147(bytes, chars);
                break;
              case 0x94:
                done = decodeLead148(bytes, chars);
                break;
              case 0x95:
                done = decodeLead149(bytes, chars);
                break;
              case 0x96:
                done = decodeLead150(bytes, chars);
                break;
              case 0x97:
                done = decodeLead151(bytes, chars);
                break;
              case 0x98:
                done = decodeLead152(bytes, chars);
                break;
              case 0x99:
                done = decodeLead153(bytes, chars);
                break;
              case 0x9a:
                done = decodeLead154(bytes, chars);
                break;
              case 0x9b:
                done = decodeLead155(bytes, chars);
                break;
              case 0x9c:
                done = decodeLead156(bytes, chars);
                break;
              case 0x9d:
                done = decodeLead157(bytes, chars);
                break;
              case 0x9e:
                done = decodeLead158(bytes, chars);
                break;
              case 0x9f:
                done = decodeLead159(bytes, chars);
                break;
              case 0xa0:
                done = decodeLead160(bytes, chars);
                break;
              case 0xa1:
                done = decodeLead161(bytes, chars);
                break;
              case 0xa2:
                done = decodeLead162(bytes, chars);
                break;
              case 0xa3:
                done = decodeLead163(bytes, chars);
                break;
              case 0xa4:
                done = decodeLead164(bytes, chars);
                break;
              case 0xa5:
                done = decodeLead165(bytes, chars);
                break;
              case 0xa6:
                done = decodeLead166(bytes, chars);
                break;
              case 0xa7:
                done = decodeLead167(bytes, chars);
                break;
              case 0xa8:
                done = decodeLead168(bytes, chars);
                break;
              case 0xa9:
                done = decodeLead169(bytes, chars);
                break;
              case 0xaa:
                done = decodeLead170(bytes, chars);
                break;
              case 0xab:
                done = decodeLead171(bytes, chars);
                break;
              case 0xac:
                done = decodeLead172(bytes, chars);
                break;
              case 0xad:
                done = decodeLead173(bytes, chars);
                break;
              case 0xae:
                done = decodeLead174(bytes, chars);
                break;
              case 0xaf:
                done = decodeLead175(bytes, chars);
                break;
              case 0xb0:
                done = decodeLead176(bytes, chars);
                break;
              case 0xb1:
                done = decodeLead177(bytes, chars);
                break;
              case 0xb2:
                done = decodeLead178(bytes, chars);
                break;
              case 0xb3:
                done = decodeLead179(bytes, chars);
                break;
              case 0xb4:
                done = decodeLead180(bytes, chars);
                break;
              case 0xb5:
                done = decodeLead181(bytes, chars);
                break;
              case 0xb6:
                done = decodeLead182(bytes, chars);
                break;
              case 0xb7:
                done = decodeLead183(bytes, chars);
                break;
              case 0xb8:
                done = decodeLead184(bytes, chars);
                break;
              case 0xb9:
                done = decodeLead185(bytes, chars);
                break;
              case 0xba:
                done = decodeLead186(bytes, chars);
                break;
              case 0xbb:
                done = decodeLead187(bytes, chars);
                break;
              case 0xbc:
                done = decodeLead188(bytes, chars);
                break;
              case 0xbd:
                done = decodeLead189(bytes, chars);
                break;
              case 0xbe:
                done = decodeLead190(bytes, chars);
                break;
              case 0xbf:
                done = decodeLead191(bytes, chars);
                break;
              case 0xc0:
                done = decodeLead192(bytes, chars);
                break;
              case 0xc1:
                done = decodeLead193(bytes, chars);
                break;
              case 0xc2:
                done = decodeLead194(bytes, chars);
                break;
              case 0xc3:
                done = decodeLead195(bytes, chars);
                break;
              case 0xc4:
                done = decodeLead196(bytes, chars);
                break;
              case 0xc5:
                done = decodeLead197(bytes, chars);
                break;
              case 0xc6:
                done = decodeLead198(bytes, chars);
                break;
              case 0xc7:
                done = decodeLead199(bytes, chars);
                break;
              case 0xc8:
                done = decodeLead200(bytes, chars);
                break;
              case 0xc9:
                done = decodeLead201(bytes, chars);
                break;
              case 0xca:
                done = decodeLead202(bytes, chars);
                break;
              case 0xcb:
                done = decodeLead203(bytes, chars);
                break;
              case 0xcc:
                done = decodeLead204(bytes, chars);
                break;
              case 0xcd:
                done = decodeLead205(bytes, chars);
                break;
              case 0xce:
                done = decodeLead206(bytes, chars);
                break;
              case 0xcf:
                done = decodeLead207(bytes, chars);
                break;
              case 0xd0:
                done = decodeLead208(bytes, chars);
                break;
              case 0xd1:
                done = decodeLead209(bytes, chars);
                break;
              case 0xd2:
                done = decodeLead210(bytes, chars);
                break;
              case 0xd3:
                done = decodeLead211(bytes, chars);
                break;
              case 0xd4:
                done = decodeLead212(bytes, chars);
                break;
              case 0xd5:
                done = decodeLead213(bytes, chars);
                break;
              case 0xd6:
                done = decodeLead214(bytes, chars);
                break;
              case 0xd7:
                done = decodeLead215(bytes, chars);
                break;
              case 0xd8:
                done = decodeLead216(bytes, chars);
                break;
              case 0xd9:
                done = decodeLead217(bytes, chars);
                break;
              case 0xda:
                done = decodeLead218(bytes, chars);
                break;
              case 0xdb:
                done = decodeLead219(bytes, chars);
                break;
              case 0xdc:
                done = decodeLead220(bytes, chars);
                break;
              case 0xdd:
                done = decodeLead221(bytes, chars);
                break;
              case 0xde:
                done = decodeLead222(bytes, chars);
                break;
              case 0xdf:
                done = decodeLead223(bytes, chars);
                break;
              case 0xe0:
                done = decodeLead224(bytes, chars);
                break;
              case 0xe1:
                done = decodeLead225(bytes, chars);
                break;
              case 0xe2:
                done = decodeLead226(bytes, chars);
                break;
              case 0xe3:
                done = decodeLead227(bytes, chars);
                break;
              case 0xe4:
                done = decodeLead228(bytes, chars);
                break;
              case 0xe5:
                done = decodeLead229(bytes, chars);
                break;
              case 0xe6:
                done = decodeLead230(bytes, chars);
                break;
              case 0xe7:
                done = decodeLead231(bytes, chars);
                break;
              case 0xe8:
                done = decodeLead232(bytes, chars);
                break;
              case 0xe9:
                done = decodeLead233(bytes, chars);
                break;
              case 0xea:
                done = decodeLead234(bytes, chars);
                break;
              case 0xeb:
                done = decodeLead235(bytes, chars);
                break;
              case 0xec:
                done = decodeLead236(bytes, chars);
                break;
              case 0xed:
                done = decodeLead237(bytes, chars);
                break;
              case 0xee:
                done = decodeLead238(bytes, chars);
                break;
              case 0xef:
                done = decodeLead239(bytes, chars);
                break;
              case 0xf0:
                done = decodeLead240(bytes, chars);
                break;
              case 0xf1:
                done = decodeLead241(bytes, chars);
                break;
              case 0xf2:
                done = decodeLead242(bytes, chars);
                break;
              case 0xf3:
                done = decodeLead243(bytes, chars);
                break;
              case 0xf4:
                done = decodeLead244(bytes, chars);
                break;
              case 0xf5:
                done = decodeLead245(bytes, chars);
                break;
              case 0xf6:
                done = decodeLead246(bytes, chars);
                break;
              case 0xf7:
                done = decodeLead247(bytes, chars);
                break;
              case 0xf8:
                done = decodeLead248(bytes, chars);
                break;
              case 0xf9:
                done = decodeLead249(bytes, chars);
                break;
              case 0xfa:
                done = decodeLead250(bytes, chars);
                break;
              case 0xfb:
                done = decodeLead251(bytes, chars);
                break;
              case 0xfc:
                done = decodeLead252(bytes, chars);
                break;
              case 0xfd:
                done = decodeLead253(bytes, chars);
                break;
              case 0xfe:
                done = decodeLead254(bytes, chars);
                break;
              // Every value without its own case lands here: 0x01..0x87 and 0xFF. Of these only
              // 0x20..0x7E map to a CID; the rest become U+FFFD without touching the next byte, so
              // a stray byte costs exactly one char and decoding resumes at the very next byte.
              default:
                // Decode single byte codes; 32 <= x <= 126.
                if ((code >= 0x20) && (code < 0x7f))
                {
                    // Subtracting 0x1F puts 0x20 at CID 1 and 0x7E at CID 0x5F. For example 'A'
                    // (0x41) is looked up as 0x41 - 0x1F = 0x22.
                    cns1Map.getSingle((char)(code - 0x1f),
                                                chars);
                }
                else
                {
                    // Invalid input, code does not exist.
                    chars.put('\ufffd');
                }
            }

            // Report each decoded code.
            if (events != null)
            {
                // Fires once per loop pass, whatever that pass produced: a mapped pair, a single
                // byte, a U+FFFD, and even the NUL that writes nothing. A null events argument
                // only skips the reporting.
                events.mappedCharEvent();
            }
        }

        // All three conditions must hold. A lead byte alone at the end of the input is consumed,
        // replaced by U+FFFD and ends the loop with done set, but the input is then empty, so that
        // case returns false just like plain exhaustion; the lead byte is not kept back for a
        // later call.
        if (done && bytes.hasRemaining() && chars.hasRemaining())
        {
            return true;
        }

        return false;
    }

    // Decode leadbyte 0x88: Big5/HKSCS.
    private boolean decodeLead136(ByteBuffer bytes, CharBuffer chars) throws IOException
    {
        boolean done = false;

        // The lead byte is already consumed when this runs, so an empty buffer here means the pair
        // was cut off. U+FFFD stands in for the whole pair, and true tells the loop to stop. Every
        // decoder below opens with this same guard.
        if (!bytes.hasRemaining())
        {
            chars.put('\ufffd');
            return true;
        }

        short code = (short)(bytes.get() & 0xff);

        // Four runs, each computed as trail byte plus a constant. 0x40..0x55 give 0x44C9..0x44DE
        // and 0x56..0x7E give 0x4961..0x4989. 0xA1..0xA8 continue that second run at
        // 0x498A..0x4991 (0x48E9 + 0xA1), and 0xA9..0xAA jump to 0x499C and 0x499D (0x48F3 +
        // 0xA9). Trail bytes 0xAB..0xFE, and anything outside 0x40..0x7E and 0xA1..0xFE, fall
        // through to U+FFFD.
        if ((code >= 0x40) && (code < 0x56))
                cns1Map.getSingle((char)(0x4489+code), chars);
        else if ((code >= 0x56) && (code < 0x7f))
                cns1Map.getSingle((char)(0x490b+code), chars);
        else if ((code >= 0xa1) && (code < 0xa9))
                cns1Map.getSingle((char)(0x48e9+code), chars);
        else if ((code >= 0xa9) && (code < 0xab))
                cns1Map.getSingle((char)(0x48f3+code), chars);
        else
            chars.put('\ufffd');

        // False means a trail byte was read, whether it mapped or became U+FFFD; only the
        // empty-input guard returns true.
        return done;
    }

    // Decode leadbyte 0x89: Big5/HKSCS.
    private boolean decodeLead137(ByteBuffer bytes, CharBuffer chars) throws IOException
    {
        boolean done = false;

        if (!bytes.hasRemaining())
        {
            chars.put('\ufffd');
            return true;
        }

        // Inside the trail ranges, 0x42, 0x44, 0x45, 0x4A, 0x4B, 0xA7..0xAA, 0xAF, 0xB3, 0xB4,
        // 0xC0 and 0xC4 match no branch and produce U+FFFD; every other byte in 0x40..0x7E and
        // 0xA1..0xFE hits a single case or a range.
        short code = (short)(bytes.get() & 0xff);

        // Most branches draw from one rising run that starts at 0x4534 (0x44F4 + 0x40) and ends at
        // 0x45B4 (0x44B6 + 0xFE). Each time a trail byte is left unmapped or sent elsewhere, the
        // next range's constant drops by one so the run stays gapless: 0x50 + 0x44EE = 0x453E,
        // case 0x51 takes 0x439A, and 0x52 + 0x44ED = 0x453F follows. The pair 0xEA..0xEB leaves
        // the run for 0x43A5 and 0x43A6 (0x42BB + 0xEA), and 0xEC picks it up again at 0x45A3.
        if ((code >= 0x40) && (code < 0x42))
                cns1Map.getSingle((char)(0x44f4 + code), chars);
        else if (code == 0x43)
                cns1Map.getSingle(0x4536, chars);
        else if ((code >= 0x46) && (code < 0x4a))
                cns1Map.getSingle((char)(0x44f1 + code), chars);
        else if (code == 0x4c)
                cns1Map.getSingle(0x453b, chars);
        else if (code == 0x4d)
                cns1Map.getSingle(0x43c3, chars);
        else if ((code >= 0x4e) && (code < 0x51))
                cns1Map.getSingle((char)(0x44ee + code), chars);
        else if (code == 0x51)
                cns1Map.getSingle(0x439a, chars);
        else if ((code >= 0x52) && (code < 0x7f))
                cns1Map.getSingle((char)(0x44ed + code), chars);
        else if ((code >= 0xa1) && (code < 0xa6))
                cns1Map.getSingle((char)(0x44cb + code), chars);
        else if (code == 0xa6)
                cns1Map.getSingle(0x43a2, chars);
        else if (code == 0xab)
                cns1Map.getSingle(0x43ec, chars);
        else if (code == 0xac)
                cns1Map.getSingle(0x4571, chars);
        else if (code == 0xad)
                cns1Map.getSingle(0x43eb, chars);
        else if (code == 0xae)
                cns1Map.getSingle(0x4572, chars);
        else if ((code >= 0xb0) && (code < 0xb3))
                cns1Map.getSingle((char)(0x44c3 + code), chars);
        else if ((code >= 0xb5) && (code < 0xc0))
                cns1Map.getSingle((char)(0x44c1 + code), chars);
        else if ((code >= 0xc1) && (code < 0xc4))
                cns1Map.getSingle((char)(0x44c0 + code), chars);
        else if ((code >= 0xc5) && (code < 0xcf))
                cns1Map.getSingle((char)(0x44bf + code), chars);
        else if (code == 0xcf)
                cns1Map.getSingle(0x43bc, chars);
        else if ((code >= 0xd0) && (code < 0xd9))
                cns1Map.getSingle((char)(0x44be + code), chars);
        else if (code == 0xd9)
                cns1Map.getSingle(0x439c, chars);
        else if (code == 0xda)
                cns1Map.getSingle(0x4597, chars);
        else if (code == 0xdb)
                cns1Map.getSingle(0x439e, chars);
        else if (code == 0xdc)
                cns1Map.getSingle(0x4598, chars);
        else if (code == 0xdd)
                cns1Map.getSingle(0x439f, chars);
        else if ((code >= 0xde) && (code < 0xe1))
                cns1Map.getSingle((char)(0x44bb + code), chars);
        else if (code == 0xe1)
                cns1Map.getSingle(0x43a1, chars);
        else if (code == 0xe2)
                cns1Map.getSingle(0x459c, chars);
        else if (code == 0xe3)
                cns1Map.getSingle(0x43a3, chars);
        else if ((code >= 0xe4) && (code < 0xea))
                cns1Map.getSingle((char)(0x44b9 + code), chars);
        else if ((code >= 0xea) && (code < 0xec))
                cns1Map.getSingle((char)(0x42bb + code), chars);
        else if ((code >= 0xec) && (code < 0xfa))
                cns1Map.getSingle((char)(0x44b7 + code), chars);
        else if (code == 0xfa)
                cns1Map.getSingle(0x43a9, chars);
        else if ((code >= 0xfb) && (code < 0xff))
                cns1Map.getSingle((char)(0x44b6 + code), chars);
        else
            chars.put('\ufffd');

        return done;
    }

    // Decode leadbyte 0x8a: Big5/HKSCS.
    private boolean decodeLead138(ByteBuffer bytes, CharBuffer chars) throws IOException
    {
        boolean done = false;

        if (!bytes.hasRemaining())
        {
            chars.put('\ufffd');      // 0xfffd
            return true;
        }

        short code = (short)(bytes.get() & 0xff);

        // 0x40 takes 0x45B5, one past the last run value of lead 0x89, and the single cases from
        // 0x45B6 to 0x45C1 carry that run on in trail order. The ranges between use 0x42C8 (low)
        // and 0x42A6 (high), which differ by 0x22, so the low part ends at 0x42C8 + 0x7E = 0x4346
        // and the high part starts at 0x42A6 + 0xA1 = 0x4347. Those constants stay put at the
        // cases, so a case's own in-range value, such as 0x42C8 + 0x4D = 0x4315, is simply not
        // produced.
        if (code == 0x40)
                cns1Map.getSingle(0x45b5, chars);
        else if (code == 0x41)
                cns1Map.getSingle(0x4309, chars);
        else if ((code >= 0x43) && (code < 0x4d))
                cns1Map.getSingle((char)(0x42c8 + code), chars);
        else if (code == 0x4d)
                cns1Map.getSingle(0x45b6, chars);
        else if ((code >= 0x4e) && (code < 0x5a))
                cns1Map.getSingle((char)(0x42c8 + code), chars);
        else if (code == 0x5a)
                cns1Map.getSingle(0x45b7, chars);
        else if ((code >= 0x5b) && (code < 0x5e))
                cns1Map.getSingle((char)(0x42c8 + code), chars);
        else if (code == 0x5e)
                cns1Map.getSingle(0x45b8, chars);
        else if ((code >= 0x5f) && (code < 0x63))
                cns1Map.getSingle((char)(0x42c8 + code), chars);
        else if ((code >= 0x64) && (code < 0x71))
                cns1Map.getSingle((char)(0x42c8 + code), chars);
        else if (code == 0x71)
                cns1Map.getSingle(0x45b9, chars);
        else if ((code >= 0x72) && (code < 0x75))
                cns1Map.getSingle((char)(0x42c8 + code), chars);
        else if (code == 0x76)
                cns1Map.getSingle(0x433e, chars);
        else if (code == 0x77)
                cns1Map.getSingle(0x45ba, chars);
        else if ((code >= 0x78) && (code < 0x7a))
                cns1Map.getSingle((char)(0x42c8 + code), chars);
        else if (code == 0x7a)
                cns1Map.getSingle(0x45bb, chars);
        else if (code == 0x7b)
                cns1Map.getSingle(0x4343, chars);
        else if (code == 0x7c)
                cns1Map.getSingle(0x45bc, chars);
        else if (code == 0x7d)
                cns1Map.getSingle(0x4345, chars);
        else if (code == 0x7e)
                cns1Map.getSingle(0x45bd, chars);
        else if (code == 0xa8)
                cns1Map.getSingle(0x45be, chars);
        else if ((code >= 0xa1) && (code < 0xa8))
                cns1Map.getSingle((char)(0x42a6 + code), chars);
        else if (code == 0xb6)
                cns1Map.getSingle(0x45bf, chars);
        else if (code == 0xb7)
                cns1Map.getSingle(0x435d, chars);
        else if (code == 0xb8)
                cns1Map.getSingle(0x45c0, chars);
        else if (code == 0xb9)
                cns1Map.getSingle(0x435f, chars);
        else if ((code >= 0xa9) && (code < 0xab))
                cns1Map.getSingle((char)(0x42a6 + code), chars);
        else if ((code >= 0xac) && (code < 0xb1))
                cns1Map.getSingle((char)(0x42a6 + code), chars);
        else if ((code >= 0xb2) && (code < 0xb6))
                cns1Map.getSingle((char)(0x42a6 + code), chars);
        else if ((code >= 0xbb) && (code < 0xc8))
                cns1Map.getSingle((char)(0x42a6 + code), chars);
        else if (code == 0xcc)
                cns1Map.getSingle(0x45c1, chars);
        else if ((code >= 0xc9) && (code < 0xcc))
                cns1Map.getSingle((char)(0x42a6 + code), chars);
        else if ((code >= 0xce) && (code < 0xd6))
                cns1Map.getSingle((char)(0x42a6 + code), chars);
        else if ((code >= 0xd6) && (code < 0xd8))
                cns1Map.getSingle((char)(0x44ec + code), chars);
        else if ((code >= 0xd8) && (code < 0xdd))
                cns1Map.getSingle((char)(0x42a6 + code), chars);
        else if ((code >= 0xdf) && (code < 0xe6))
                cns1Map.getSingle((char)(0x42a6 + code), chars);
        else if (code == 0xe6)
                cns1Map.getSingle(0x45c4, chars);
        else if (code == 0xe7)
                cns1Map.getSingle(0x43db, chars);
        else if ((code >= 0xe8) && (code < 0xf5))
                cns1Map.getSingle((char)(0x44dd + code), chars);
        else if ((code >= 0xf6) && (code < 0xff))
                cns1Map.getSingle((char)(0x44dc + code), chars);
        else
            chars.put('\ufffd');

        // Some cases return exactly what the range formula would give, as 0x41 gives 0x4309
        // (0x42C8 + 0x41) and 0xB7 gives 0x435D (0x42A6 + 0xB7). Near the end 0xD6..0xD7 (0x44EC +
        // 0xD6 = 0x45C2), 0xE6 and the ranges from 0xE8 finish the 0x45xx run at 0x45DA; 0x42,
        // 0x63, 0x75, 0xAB, 0xB1, 0xBA, 0xC8, 0xCD, 0xDD, 0xDE and 0xF5 stay unmapped.
        return done;
    }

    // Decode leadbyte 0x8b: Big5/HKSCS.
    private boolean decodeLead139(ByteBuffer bytes, CharBuffer chars) throws IOException
    {
        boolean done = false;

        if (!bytes.hasRemaining())
        {
            chars.put('\ufffd');  // 0xfffd
            return true;
        }

        short code = (short)(bytes.get() & 0xff);

        // 0x40 continues the run at 0x45DB. Up to 0x60 the trail bytes alternate between that run
        // and a second one near 0x438C (0x434B + 0x41). When the main run resumes, its constant is
        // lower by the count of bytes given away: 0x53 + 0x4591 = 0x45E4, 0x54 is unmapped, and
        // 0x55 + 0x4590 = 0x45E5.
        if (code == 0x40)
                cns1Map.getSingle(0x45db, chars);
        else if ((code >= 0x41) && (code < 0x43))
                cns1Map.getSingle((char)(0x434b + code), chars);
        else if ((code >= 0x43) && (code < 0x45))
                cns1Map.getSingle((char)(0x4599 + code), chars);
        else if (code == 0x45)
                cns1Map.getSingle(0x438e, chars);
        else if (code == 0x46)
                cns1Map.getSingle(0x45de, chars);
        else if (code == 0x47)
                cns1Map.getSingle(0x438f, chars);
        else if (code == 0x48)
                cns1Map.getSingle(0x45df, chars);
        else if (code == 0x49)
                cns1Map.getSingle(0x4390, chars);
        else if (code == 0x4a)
                cns1Map.getSingle(0x45e0, chars);
        else if (code == 0x4b)
                cns1Map.getSingle(0x4391, chars);
        else if (code == 0x4c)
                cns1Map.getSingle(0x45e1, chars);
        else if ((code >= 0x4d) && (code < 0x51))
                cns1Map.getSingle((char)(0x4345 + code), chars);
        else if ((code >= 0x51) && (code < 0x54))
                cns1Map.getSingle((char)(0x4591 + code), chars);
        else if ((code >= 0x55) && (code < 0x58))
                cns1Map.getSingle((char)(0x4590 + code), chars);
        else if (code == 0x58)
                cns1Map.getSingle(0x4397, chars);
        else if (code == 0x59)
                cns1Map.getSingle(0x45e8, chars);
        else if (code == 0x5a)
                cns1Map.getSingle(0x4398, chars);
        else if (code == 0x5b)
                cns1Map.getSingle(0x43c4, chars);
        else if ((code >= 0x5c) && (code < 0x61))
                cns1Map.getSingle((char)(0x458d + code), chars);
        else if (code == 0x61)
                cns1Map.getSingle(0x43a7, chars);
        else if ((code >= 0x62) && (code < 0x68))
                cns1Map.getSingle((char)(0x458c + code), chars);
        else if (code == 0x68)
                cns1Map.getSingle(0x43ac, chars);
        else if ((code >= 0x69) && (code < 0x7f))
                cns1Map.getSingle((char)(0x458b + code), chars);
        else if ((code >= 0xa1) && (code < 0xc0))
                cns1Map.getSingle((char)(0x4569 + code), chars);
        else if ((code >= 0xc0) && (code < 0xdd))
                cns1Map.getSingle((char)(0x441f + code), chars);
        else if ((code >= 0xde) && (code < 0xfe))
                cns1Map.getSingle((char)(0x441e + code), chars);
        else
            chars.put('\ufffd');

        // The high half splits. 0xA1..0xBF finish the main run at 0x4628 (0x4569 + 0xBF), while
        // 0xC0..0xFD start a separate run at 0x44DF (0x441F + 0xC0) and reach 0x451B (0x441E +
        // 0xFD); 0xDD and 0xFE are unmapped.
        return done;
    }

    // Decode leadbyte 0x8c: Big5/HKSCS.
    private boolean decodeLead140(ByteBuffer bytes, CharBuffer chars) throws IOException
    {
        boolean done = false;

        if (!bytes.hasRemaining())
        {
            chars.put('\ufffd');
            return true;
        }

        short code = (short)(bytes.get() & 0xff);

        // One gapless run from 0x49A1 (0x4961 + 0x40) to 0x4A14 at 0xDC. Each unmapped byte (0x62,
        // 0xA6, 0xC6..0xC8, 0xCD, 0xDB) lowers the next constant by its count, so the run does not
        // skip: 0xC5 + 0x493D = 0x4A02, then three U+FFFD bytes, then 0xC9 + 0x493A = 0x4A03. Low
        // and high halves also meet, since 0x7E + 0x4960 = 0x49DE and 0xA1 + 0x493E = 0x49DF.
        // Trail bytes from 0xDD up are unmapped.
        if ((code >= 0x40) && (code < 0x62))
                cns1Map.getSingle((char)(0x4961 + code), chars);
        else if ((code >= 0x63) && (code < 0x7f))
                cns1Map.getSingle((char)(0x4960 + code), chars);
        else if ((code >= 0xa1) && (code < 0xa6))
                cns1Map.getSingle((char)(0x493e + code), chars);
        else if ((code >= 0xa7) && (code < 0xc6))
                cns1Map.getSingle((char)(0x493d + code), chars);
        else if ((code >= 0xc9) && (code < 0xcd))
                cns1Map.getSingle((char)(0x493a + code), chars);
        else if ((code >= 0xce) && (code < 0xdb))
                cns1Map.getSingle((char)(0x4939 + code), chars);
        else if (code == 0xdc)
                cns1Map.getSingle(0x4a14, chars);
        else
            chars.put('\ufffd');

        return done;
    }


   /**
    * The switch checks single trail bytes first, and the default ranges then cover the rest. Trail
    * bytes 0x40..0x5F match nothing and give U+FFFD. The ranges pick up the run lead 0x8B ended at
    * 0x4628: 0x60 + 0x45C9 = 0x4629, and the run ends at 0xFE + 0x4599 = 0x4697.
    */
   private boolean decodeLead141(ByteBuffer input, CharBuffer output) throws IOException{
      boolean hasErrorChar = false;
      // The missing-trail case sets hasErrorChar before returning it, which gives the same true
      // the other decoders return; after a trail byte is read the flag stays false.
      if(!input.hasRemaining()){ output.put('\ufffd'); hasErrorChar=true; return hasErrorChar; }
      short blk_off = (short)(input.get() & 0xff);
      switch(blk_off) {
          case 0x62:
              cns1Map.getSingle((char)0x43BA,output);
              break;
          case 0x68:
              cns1Map.getSingle((char)0x43BB,output);
              break;
          case 0x69:
              cns1Map.getSingle((char)0x43A0,output);
              break;
          case 0x6a:
              cns1Map.getSingle((char)0x43BD,output);
              break;
          case 0x6e:
              cns1Map.getSingle((char)0x43BE,output);
              break;
          case 0x76:
              cns1Map.getSingle((char)0x43BF,output);
              break;
          case 0x7a:
              cns1Map.getSingle((char)0x43C0,output);
              break;
          case 0x7b:
              cns1Map.getSingle((char)0x463D,output);
              break;
          case 0x7c:
              cns1Map.getSingle((char)0x43C1,output);
              break;
          case 0xa5:
              cns1Map.getSingle((char)0x43C2,output);
              break;
          case 0xa8:
              cns1Map.getSingle((char)0x43B9,output);
              break;
          case 0xa9:
              cns1Map.getSingle((char)0x43AD,output);
              break;
          case 0xb6:
              cns1Map.getSingle((char)0x43C7,output);
              break;
          case 0xc3:
              cns1Map.getSingle((char)0x43C8,output);
              break;
          case 0xfa:
              cns1Map.getSingle((char)0x43F9,output);
              break;
          default:
              // Each constant is one lower than the one before for each byte taken by a case in
              // between. 0x62 goes to the switch, so 0x63 uses 0x45C8; 0x68..0x6A go to the
              // switch, so 0x6B uses 0x45C5, three lower. Case 0x7B returns 0x463D, which is
              // itself the run value between 0x79 + 0x45C3 = 0x463C and 0x7D + 0x45C1 = 0x463E.
              if( blk_off>=0x60 && blk_off<0x62){
                  cns1Map.getSingle((char)(0x45C9 + blk_off),output);
              } else if( blk_off>=0x63 && blk_off<0x68){
                  cns1Map.getSingle((char)(0x45C8 + blk_off),output);
              } else if( blk_off>=0x6b && blk_off<0x6e){
                  cns1Map.getSingle((char)(0x45C5 + blk_off),output);
              } else if( blk_off>=0x6f && blk_off<0x76){
                  cns1Map.getSingle((char)(0x45C4 + blk_off),output);
              } else if( blk_off>=0x77 && blk_off<0x7a){
                  cns1Map.getSingle((char)(0x45C3 + blk_off),output);
              } else if( blk_off>=0x7d && blk_off<0x7f){
                  cns1Map.getSingle((char)(0x45C1 + blk_off),output);
              } else if( blk_off>=0xa1 && blk_off<0xa5){
                  cns1Map.getSingle((char)(0x459F + blk_off),output);
              } else if( blk_off>=0xa6 && blk_off<0xa8){
                  cns1Map.getSingle((char)(0x459E + blk_off),output);
              } else if( blk_off>=0xaa && blk_off<0xb6){
                  cns1Map.getSingle((char)(0x459C + blk_off),output);
              } else if( blk_off>=0xb7 && blk_off<0xc3){
                  cns1Map.getSingle((char)(0x459B + blk_off),output);
              } else if( blk_off>=0xc4 && blk_off<0xfa){
                  cns1Map.getSingle((char)(0x459A + blk_off),output);
              } else if( blk_off>=0xfb && blk_off<0xff){
                  cns1Map.getSingle((char)(0x4599 + blk_off),output);
              } else {
                   output.put('\ufffd');
              }
      }
      return hasErrorChar;
   }
   /**
    * Same layout as decodeLead141. The switch cases take priority, and the ranges cover 0x40..0x7e
    * and 0xa1..0xfe with their gaps.
    */
   private boolean decodeLead142(ByteBuffer input, CharBuffer output) throws IOException{
      boolean hasErrorChar = false;
      if(!input.hasRemaining()){ output.put('\ufffd'); hasErrorChar=true; return hasErrorChar; }
      short blk_off = (short)(input.get() & 0xff);
      // The cases at 0x45, 0x76, 0x7B, 0xA6, 0xB8, 0xC9, 0xE5, 0xEF and 0xF6 give 0x4698 and
      // 0x469B..0x46A2 in rising trail order, carrying on the run that lead 0x8D ended at 0x4697.
      // The default range 0x6B..0x6C supplies the two values between them, 0x4699 and 0x469A
      // (0x462E + 0x6B).
      switch(blk_off) {
          case 0x45:
              cns1Map.getSingle((char)0x4698,output);
              break;
          case 0x69:
              cns1Map.getSingle((char)0x1055,output);
              break;
          case 0x6a:
              cns1Map.getSingle((char)0x3754,output);
              break;
          case 0x6f:
              cns1Map.getSingle((char)0x2DE8,output);
              break;
          case 0x76:
              cns1Map.getSingle((char)0x469B,output);
              break;
          case 0x7b:
              cns1Map.getSingle((char)0x469C,output);
              break;
          case 0x7e:
              cns1Map.getSingle((char)0x0121,output);
              break;
          case 0xa6:
              cns1Map.getSingle((char)0x469D,output);
              break;
          case 0xab:
              cns1Map.getSingle((char)0x106B,output);
              break;
          case 0xb4:
              cns1Map.getSingle((char)0x1326,output);
              break;
          case 0xb8:
              cns1Map.getSingle((char)0x469E,output);
              break;
          case 0xc9:
              cns1Map.getSingle((char)0x469F,output);
              break;
          case 0xcd:
              cns1Map.getSingle((char)0x066B,output);
              break;
          case 0xd0:
              cns1Map.getSingle((char)0x132E,output);
              break;
          case 0xe5:
              cns1Map.getSingle((char)0x46A0,output);
              break;
          case 0xef:
              cns1Map.getSingle((char)0x46A1,output);
              break;
          case 0xf6:
              cns1Map.getSingle((char)0x46A2,output);
              break;
          default:
              // The remaining ranges form a second run starting at 0x372B (0x36EB + 0x40). After
              // case 0x45 the constant drops by one, so 0x44 + 0x36EB = 0x372F is followed by 0x46
              // + 0x36EA = 0x3730. The low part ends at 0x7D + 0x36E8 = 0x3765 and the high part
              // starts at 0xA1 + 0x36C5 = 0x3766.
              if( blk_off>=0x40 && blk_off<0x45){
                  cns1Map.getSingle((char)(0x36EB + blk_off),output);
              } else if( blk_off>=0x46 && blk_off<0x69){
                  cns1Map.getSingle((char)(0x36EA + blk_off),output);
              } else if( blk_off>=0x6b && blk_off<0x6d){
                  cns1Map.getSingle((char)(0x462E + blk_off),output);
              } else if( blk_off>=0x6d && blk_off<0x6f){
                  cns1Map.getSingle((char)(0x36E9 + blk_off),output);
              } else if( blk_off>=0x70 && blk_off<0x76){
                  cns1Map.getSingle((char)(0x36E9 + blk_off),output);
              } else if( blk_off>=0x77 && blk_off<0x7b){
                  cns1Map.getSingle((char)(0x36E8 + blk_off),output);
              } else if( blk_off>=0x7c && blk_off<0x7e){
                  cns1Map.getSingle((char)(0x36E8 + blk_off),output);
              } else if( blk_off>=0xa1 && blk_off<0xa6){
                  cns1Map.getSingle((char)(0x36C5 + blk_off),output);
              } else if( blk_off>=0xa7 && blk_off<0xab){
                  cns1Map.getSingle((char)(0x36C4 + blk_off),output);
              } else if( blk_off>=0xac && blk_off<0xb4){
                  cns1Map.getSingle((char)(0x36C4 + blk_off),output);
              } else if( blk_off>=0xb5 && blk_off<0xb8){
                  cns1Map.getSingle((char)(0x36C4 + blk_off),output);
              } else if( blk_off>=0xb9 && blk_off<0xc9){
                  cns1Map.getSingle((char)(0x36C4 + blk_off),output);
              } else if( blk_off>=0xca && blk_off<0xcd){
                  cns1Map.getSingle((char)(0x36C3 + blk_off),output);
              } else if( blk_off>=0xce && blk_off<0xd0){
                  cns1Map.getSingle((char)(0x36C3 + blk_off),output);
              } else if( blk_off>=0xd1 && blk_off<0xe5){
                  cns1Map.getSingle((char)(0x36C3 + blk_off),output);
              } else if( blk_off>=0xe6 && blk_off<0xef){
                  cns1Map.getSingle((char)(0x36C2 + blk_off),output);
              } else if( blk_off>=0xf0 && blk_off<0xf6){
                  cns1Map.getSingle((char)(0x36C1 + blk_off),output);
              } else if( blk_off>=0xf7 && blk_off<0xff){
                  // The last range ends at 0xFE + 0x36C1 = 0x37BF, and lead 0x8F begins its ranges
                  // at 0x37C0.
                  cns1Map.getSingle((char)(0x36C1 + blk_off),output);
              } else {
                   // Every byte in 0x40..0x7E and 0xA1..0xFE is either a switch case or inside a
                   // range here, so this U+FFFD is only for bytes outside the two trail ranges.
                   output.put('\ufffd');
              }
      }
      return hasErrorChar;
   }
   /**
    * Same layout as decodeLead141. The ranges start at 0x40, and 0xfc..0xfe are all switch cases.
    */
   private boolean decodeLead143(ByteBuffer input, CharBuffer output) throws IOException{
      boolean hasErrorChar = false;
      if(!input.hasRemaining()){ output.put('\ufffd'); hasErrorChar=true; return hasErrorChar; }
      short blk_off = (short)(input.get() & 0xff);
      // The cases at 0x59, 0x5F, 0x67, 0x79, 0xB0, 0xC5, 0xC7, 0xCA, 0xDA, 0xE3 and 0xFC give
      // 0x46A3 through 0x46AD in trail order, the next stretch of the run that lead 0x8E left at
      // 0x46A2.
      switch(blk_off) {
          case 0x57:
              cns1Map.getSingle((char)0x0D35,output);
              break;
          case 0x58:
              cns1Map.getSingle((char)0x37D8,output);
              break;
          case 0x59:
              cns1Map.getSingle((char)0x46A3,output);
              break;
          case 0x5f:
              cns1Map.getSingle((char)0x46A4,output);
              break;
          case 0x67:
              cns1Map.getSingle((char)0x46A5,output);
              break;
          case 0x68:
              cns1Map.getSingle((char)0x37E5,output);
              break;
          case 0x69:
              cns1Map.getSingle((char)0x27C2,output);
              break;
          case 0x6e:
              cns1Map.getSingle((char)0x22AD,output);
              break;
          case 0x79:
              cns1Map.getSingle((char)0x46A6,output);
              break;
          case 0xb0:
              cns1Map.getSingle((char)0x46A7,output);
              break;
          case 0xc5:
              cns1Map.getSingle((char)0x46A8,output);
              break;
          case 0xc6:
              cns1Map.getSingle((char)0x3820,output);
              break;
          case 0xc7:
              cns1Map.getSingle((char)0x46A9,output);
              break;
          case 0xca:
              cns1Map.getSingle((char)0x46AA,output);
              break;
          case 0xcb:
              cns1Map.getSingle((char)0x134C,output);
              break;
          case 0xcc:
              cns1Map.getSingle((char)0x3FF9,output);
              break;
          case 0xda:
              cns1Map.getSingle((char)0x46AB,output);
              break;
          case 0xe3:
              cns1Map.getSingle((char)0x46AC,output);
              break;
          case 0xfc:
              cns1Map.getSingle((char)0x46AD,output);
              break;
          case 0xfd:
              cns1Map.getSingle((char)0x3854,output);
              break;
          case 0xfe:
              cns1Map.getSingle((char)0x09CE,output);
              break;
          default:
              // The ranges continue lead 0x8E's second run: 0x40 + 0x3780 = 0x37C0 follows 0x37BF.
              // Some cases land on the run's next value themselves, as 0x58 gives 0x37D8 (= 0x3780
              // + 0x58), so 0x5A uses 0x377F to give 0x37D9. Likewise case 0xFD returns 0x3854,
              // the value after 0xFB + 0x3758 = 0x3853.
              if( blk_off>=0x40 && blk_off<0x57){
                  cns1Map.getSingle((char)(0x3780 + blk_off),output);
              } else if( blk_off>=0x5a && blk_off<0x5f){
                  cns1Map.getSingle((char)(0x377F + blk_off),output);
              } else if( blk_off>=0x60 && blk_off<0x67){
                  cns1Map.getSingle((char)(0x377E + blk_off),output);
              } else if( blk_off>=0x6a && blk_off<0x6e){
                  cns1Map.getSingle((char)(0x377D + blk_off),output);
              } else if( blk_off>=0x6f && blk_off<0x79){
                  cns1Map.getSingle((char)(0x377D + blk_off),output);
              } else if( blk_off>=0x7a && blk_off<0x7f){
                  cns1Map.getSingle((char)(0x377D + blk_off),output);
              } else if( blk_off>=0xa1 && blk_off<0xb0){
                  cns1Map.getSingle((char)(0x375B + blk_off),output);
              } else if( blk_off>=0xb1 && blk_off<0xc5){
                  cns1Map.getSingle((char)(0x375B + blk_off),output);
              } else if( blk_off>=0xc8 && blk_off<0xca){
                  cns1Map.getSingle((char)(0x3759 + blk_off),output);
              } else if( blk_off>=0xcd && blk_off<0xda){
                  cns1Map.getSingle((char)(0x3759 + blk_off),output);
              } else if( blk_off>=0xdb && blk_off<0xe3){
                  cns1Map.getSingle((char)(0x3758 + blk_off),output);
              } else if( blk_off>=0xe4 && blk_off<0xfc){
                  cns1Map.getSingle((char)(0x3758 + blk_off),output);
              } else {
                   // Every byte of both trail ranges is covered by a case or a range here, so this
                   // U+FFFD is reached only by bytes outside them.
                   output.put('\ufffd');
              }
      }
      return hasErrorChar;
   }
   /**
    * Same layout as decodeLead141, with ranges covering 0x40..0x7e and 0xa1..0xfe apart from the
    * switch cases.
    */
   private boolean decodeLead144(ByteBuffer input, CharBuffer output) throws IOException{
      boolean hasErrorChar = false;
      if(!input.hasRemaining()){ output.put('\ufffd'); hasErrorChar=true; return hasErrorChar; }
      short blk_off = (short)(input.get() & 0xff);
      // 0x55, 0x6F, 0xA6 and 0xB8 give 0x46AE, 0x46B2, 0x46B3 and 0x46B4. The default range
      // 0x5C..0x5E fills 0x46AF..0x46B1 (0x4653 + 0x5C), so the rising run from lead 0x8F
      // continues without a gap.
      switch(blk_off) {
          case 0x55:
              cns1Map.getSingle((char)0x46AE,output);
              break;
          case 0x6d:
              cns1Map.getSingle((char)0x0BC7,output);
              break;
          case 0x6e:
              cns1Map.getSingle((char)0x3882,output);
              break;
          case 0x6f:
              cns1Map.getSingle((char)0x46B2,output);
              break;
          case 0x7a:
              cns1Map.getSingle((char)0x36E9,output);
              break;
          case 0xa6:
              cns1Map.getSingle((char)0x46B3,output);
              break;
          case 0xb8:
              cns1Map.getSingle((char)0x46B4,output);
              break;
          case 0xdc:
              cns1Map.getSingle((char)0x1391,output);
              break;
          case 0xf1:
              cns1Map.getSingle((char)0x16A4,output);
              break;
          default:
              // The main run starts at 0x3856 (0x3816 + 0x40). 0x55 takes a case but 0x56 keeps
              // the same constant, so 0x3816 + 0x55 = 0x386B is not produced. After the 0x5C..0x5E
              // detour, 0x5B gives 0x3871 and 0x5F, the next range byte, gives 0x3873 (0x3814 +
              // 0x5F).
              if( blk_off>=0x40 && blk_off<0x55){
                  cns1Map.getSingle((char)(0x3816 + blk_off),output);
              } else if( blk_off>=0x56 && blk_off<0x5c){
                  cns1Map.getSingle((char)(0x3816 + blk_off),output);
              } else if( blk_off>=0x5c && blk_off<0x5f){
                  cns1Map.getSingle((char)(0x4653 + blk_off),output);
              } else if( blk_off>=0x5f && blk_off<0x6d){
                  cns1Map.getSingle((char)(0x3814 + blk_off),output);
              } else if( blk_off>=0x70 && blk_off<0x7a){
                  cns1Map.getSingle((char)(0x3813 + blk_off),output);
              } else if( blk_off>=0x7b && blk_off<0x7f){
                  cns1Map.getSingle((char)(0x3812 + blk_off),output);
              } else if( blk_off>=0xa1 && blk_off<0xa6){
                  cns1Map.getSingle((char)(0x37F0 + blk_off),output);
              } else if( blk_off>=0xa7 && blk_off<0xb8){
                  cns1Map.getSingle((char)(0x37EF + blk_off),output);
              } else if( blk_off>=0xb9 && blk_off<0xdc){
                  cns1Map.getSingle((char)(0x37EE + blk_off),output);
              } else if( blk_off>=0xdd && blk_off<0xf1){
                  cns1Map.getSingle((char)(0x37EE + blk_off),output);
              } else if( blk_off>=0xf2 && blk_off<0xff){
                  // The last range ends at 0xFE + 0x37EE = 0x38EC, and lead 0x91 starts its main
                  // run at 0x38ED.
                  cns1Map.getSingle((char)(0x37EE + blk_off),output);
              } else {
                   output.put('\ufffd');
              }
      }
      return hasErrorChar;
   }
   /**
    * Same layout as decodeLead141. Cases 0xa1 and 0xa2 take the start of the upper range.
    */
   private boolean decodeLead145(ByteBuffer input, CharBuffer output) throws IOException{
      boolean hasErrorChar = false;
      if(!input.hasRemaining()){ output.put('\ufffd'); hasErrorChar=true; return hasErrorChar; }
      short blk_off = (short)(input.get() & 0xff);
      // 0x65, 0x6E, 0x7E, 0xA2 and 0xC8 give 0x46B5..0x46B9 in order, the run's next values after
      // lead 0x90. 0xA1 takes 0x3929, the value the main run reaches next after 0x7D + 0x38AB =
      // 0x3928.
      switch(blk_off) {
          case 0x65:
              cns1Map.getSingle((char)0x46B5,output);
              break;
          case 0x6e:
              cns1Map.getSingle((char)0x46B6,output);
              break;
          case 0x7e:
              cns1Map.getSingle((char)0x46B7,output);
              break;
          case 0xa1:
              cns1Map.getSingle((char)0x3929,output);
              break;
          case 0xa2:
              cns1Map.getSingle((char)0x46B8,output);
              break;
          case 0xbf:
              cns1Map.getSingle((char)0x3072,output);
              break;
          case 0xc8:
              cns1Map.getSingle((char)0x46B9,output);
              break;
          default:
              // The main run's constant drops by one after each case that takes a run value. 0x40
              // + 0x38AD = 0x38ED through 0x64 + 0x38AD = 0x3911, then 0x66 + 0x38AC = 0x3912. In
              // the high half 0xA3 + 0x3887 = 0x392A follows 0xA1's 0x3929. The constant then
              // stays at 0x3887 past 0xBF and 0xC8, so their in-range values 0x3946 and 0x394F are
              // not produced, and the lead ends at 0x3985.
              if( blk_off>=0x40 && blk_off<0x65){
                  cns1Map.getSingle((char)(0x38AD + blk_off),output);
              } else if( blk_off>=0x66 && blk_off<0x6e){
                  cns1Map.getSingle((char)(0x38AC + blk_off),output);
              } else if( blk_off>=0x6f && blk_off<0x7e){
                  cns1Map.getSingle((char)(0x38AB + blk_off),output);
              } else if( blk_off>=0xa3 && blk_off<0xbf){
                  cns1Map.getSingle((char)(0x3887 + blk_off),output);
              } else if( blk_off>=0xc0 && blk_off<0xc8){
                  cns1Map.getSingle((char)(0x3887 + blk_off),output);
              } else if( blk_off>=0xc9 && blk_off<0xff){
                  cns1Map.getSingle((char)(0x3887 + blk_off),output);
              } else {
                   output.put('\ufffd');
              }
      }
      return hasErrorChar;
   }
   /**
    * Same layout as decodeLead141.
    */
   private boolean decodeLead146(ByteBuffer input, CharBuffer output) throws IOException{
      boolean hasErrorChar = false;
      if(!input.hasRemaining()){ output.put('\ufffd'); hasErrorChar=true; return hasErrorChar; }
      short blk_off = (short)(input.get() & 0xff);
      // 0x64, 0x6D, 0xE5 and 0xF2 give 0x46BA..0x46BD, continuing the run from lead 0x91.
      switch(blk_off) {
          case 0x44:
              cns1Map.getSingle((char)0x3988,output);
              break;
          case 0x64:
              cns1Map.getSingle((char)0x46BA,output);
              break;
          case 0x6d:
              cns1Map.getSingle((char)0x46BB,output);
              break;
          case 0xb1:
              cns1Map.getSingle((char)0x011C,output);
              break;
          case 0xb2:
              cns1Map.getSingle((char)0x011B,output);
              break;
          case 0xc8:
              cns1Map.getSingle((char)0x3FAC,output);
              break;
          case 0xd1:
              cns1Map.getSingle((char)0x297C,output);
              break;
          case 0xe5:
              cns1Map.getSingle((char)0x46BC,output);
              break;
          case 0xf2:
              cns1Map.getSingle((char)0x46BD,output);
              break;
          default:
              // The low ranges all use 0x3946, so 0x40 gives 0x3986, right after lead 0x91's last
              // value 0x3985. The case bytes 0x44, 0x64 and 0x6D leave their in-range values
              // unused instead of shifting the bytes after them.
              if( blk_off>=0x40 && blk_off<0x44){
                  cns1Map.getSingle((char)(0x3946 + blk_off),output);
              } else if( blk_off>=0x45 && blk_off<0x64){
                  cns1Map.getSingle((char)(0x3946 + blk_off),output);
              } else if( blk_off>=0x65 && blk_off<0x6d){
                  cns1Map.getSingle((char)(0x3946 + blk_off),output);
              } else if( blk_off>=0x6e && blk_off<0x7f){
                  cns1Map.getSingle((char)(0x3946 + blk_off),output);
              } else if( blk_off>=0xa1 && blk_off<0xaf){
                  cns1Map.getSingle((char)(0x3924 + blk_off),output);
              } else if( blk_off>=0xaf && blk_off<0xb1){
                  // 0xAF and 0xB0 leave the run for 0x0119 and 0x011A (0x006A + 0xAF), and cases
                  // 0xB1 and 0xB2 continue with 0x011C and 0x011B in falling order. 0xB3 then
                  // resumes at 0x3920 + 0xB3 = 0x39D3, four below where 0x3924 would put it. The
                  // lead ends at 0xFE + 0x391E = 0x3A1C.
                  cns1Map.getSingle((char)(0x006A + blk_off),output);
              } else if( blk_off>=0xb3 && blk_off<0xc8){
                  cns1Map.getSingle((char)(0x3920 + blk_off),output);
              } else if( blk_off>=0xc9 && blk_off<0xd1){
                  cns1Map.getSingle((char)(0x3920 + blk_off),output);
              } else if( blk_off>=0xd2 && blk_off<0xe5){
                  cns1Map.getSingle((char)(0x3920 + blk_off),output);
              } else if( blk_off>=0xe6 && blk_off<0xf2){
                  cns1Map.getSingle((char)(0x391F + blk_off),output);
              } else if( blk_off>=0xf3 && blk_off<0xff){
                  cns1Map.getSingle((char)(0x391E + blk_off),output);
              } else {
                   output.put('\ufffd');
              }
      }
      return hasErrorChar;
   }
   /**
    * Same layout as decodeLead141.
    */
   private boolean decodeLead147(ByteBuffer input, CharBuffer output) throws IOException{
      boolean hasErrorChar = false;
      if(!input.hasRemaining()){ output.put('\ufffd'); hasErrorChar=true; return hasErrorChar; }
      short blk_off = (short)(input.get() & 0xff);
      // The six cases give 0x46BE..0x46C3 in trail order. The ranges form one run from 0x3A1D
      // (0x39DD + 0x40) to 0x3AB4 (0x39B6 + 0xFE), and the constant drops by one after each case
      // except 0xE8: 0xE7 + 0x39B7 = 0x3A9E and 0xE9 + 0x39B7 = 0x3AA0, so 0x3A9F is left out.
      switch(blk_off) {
          case 0x68:
              cns1Map.getSingle((char)0x46BE,output);
              break;
          case 0xaa:
              cns1Map.getSingle((char)0x46BF,output);
              break;
          case 0xc2:
              cns1Map.getSingle((char)0x46C0,output);
              break;
          case 0xe5:
              cns1Map.getSingle((char)0x46C1,output);
              break;
          case 0xe8:
              cns1Map.getSingle((char)0x46C2,output);
              break;
          case 0xeb:
              cns1Map.getSingle((char)0x46C3,output);
              break;
          default:
              if( blk_off>=0x40 && blk_off<0x68){
                  cns1Map.getSingle((char)(0x39DD + blk_off),output);
              } else if( blk_off>=0x69 && blk_off<0x7f){
                  cns1Map.getSingle((char)(0x39DC + blk_off),output);
              } else if( blk_off>=0xa1 && blk_off<0xaa){
                  cns1Map.getSingle((char)(0x39BA + blk_off),output);
              } else if( blk_off>=0xab && blk_off<0xc2){
                  cns1Map.getSingle((char)(0x39B9 + blk_off),output);
              } else if( blk_off>=0xc3 && blk_off<0xe5){
                  cns1Map.getSingle((char)(0x39B8 + blk_off),output);
              } else if( blk_off>=0xe6 && blk_off<0xe8){
                  cns1Map.getSingle((char)(0x39B7 + blk_off),output);
              } else if( blk_off>=0xe9 && blk_off<0xeb){
                  cns1Map.getSingle((char)(0x39B7 + blk_off),output);
              } else if( blk_off>=0xec && blk_off<0xff){
                  cns1Map.getSingle((char)(0x39B6 + blk_off),output);
              } else {
                   output.put('\ufffd');
              }
      }
      return hasErrorChar;
   }
   /**
    * Same layout as decodeLead141.
    */
   private boolean decodeLead148(ByteBuffer input, CharBuffer output) throws IOException{
      boolean hasErrorChar = false;
      if(!input.hasRemaining()){ output.put('\ufffd'); hasErrorChar=true; return hasErrorChar; }
      short blk_off = (short)(input.get() & 0xff);
      // 0x46, 0x79 and 0xCB give 0x46C4..0x46C6, the run's next three values; 0x47 and 0xCA take
      // values outside both runs.
      switch(blk_off) {
          case 0x46:
              cns1Map.getSingle((char)0x46C4,output);
              break;
          case 0x47:
              cns1Map.getSingle((char)0x1D06,output);
              break;
          case 0x79:
              cns1Map.getSingle((char)0x46C5,output);
              break;
          case 0xca:
              cns1Map.getSingle((char)0x29A1,output);
              break;
          case 0xcb:
              cns1Map.getSingle((char)0x46C6,output);
              break;
          default:
              // 0x40..0x45 give 0x3AB5..0x3ABA, continuing lead 0x93. The constant drops by one
              // after 0x46 only, so 0x48 + 0x3A74 = 0x3ABC and 0x47's in-range 0x3ABB goes unused.
              // 0x79 and 0xCA..0xCB cause no drop. The halves meet at 0x3AF2 and 0x3AF3, and the
              // lead ends at 0x3B50.
              if( blk_off>=0x40 && blk_off<0x46){
                  cns1Map.getSingle((char)(0x3A75 + blk_off),output);
              } else if( blk_off>=0x48 && blk_off<0x79){
                  cns1Map.getSingle((char)(0x3A74 + blk_off),output);
              } else if( blk_off>=0x7a && blk_off<0x7f){
                  cns1Map.getSingle((char)(0x3A74 + blk_off),output);
              } else if( blk_off>=0xa1 && blk_off<0xca){
                  cns1Map.getSingle((char)(0x3A52 + blk_off),output);
              } else if( blk_off>=0xcc && blk_off<0xff){
                  cns1Map.getSingle((char)(0x3A52 + blk_off),output);
              } else {
                   output.put('\ufffd');
              }
      }
      return hasErrorChar;
   }
   /**
    * Same layout as decodeLead141.
    */
   private boolean decodeLead149(ByteBuffer input, CharBuffer output) throws IOException{
      boolean hasErrorChar = false;
      if(!input.hasRemaining()){ output.put('\ufffd'); hasErrorChar=true; return hasErrorChar; }
      short blk_off = (short)(input.get() & 0xff);
      // 0x4D, 0x5A, 0x5F and 0xC6 give 0x46C7..0x46CA, the run's next four values after lead
      // 0x94's 0x46C6.
      switch(blk_off) {
          case 0x4d:
              cns1Map.getSingle((char)0x46C7,output);
              break;
          case 0x5a:
              cns1Map.getSingle((char)0x46C8,output);
              break;
          case 0x5f:
              cns1Map.getSingle((char)0x46C9,output);
              break;
          case 0xc6:
              cns1Map.getSingle((char)0x46CA,output);
              break;
          case 0xd9:
              cns1Map.getSingle((char)0x181B,output);
              break;
          default:
              // 0x40 gives 0x3B51 (0x3B11 + 0x40), just after lead 0x94's 0x3B50. The constant
              // falls by one after 0x4D, 0x5A and 0xC6 but not after 0x5F or 0xD9, so 0x3B0F +
              // 0x5F = 0x3B6E and 0x3AEC + 0xD9 = 0x3BC5 are never produced. The lead ends at 0xFE
              // + 0x3AEC = 0x3BEA.
              if( blk_off>=0x40 && blk_off<0x4d){
                  cns1Map.getSingle((char)(0x3B11 + blk_off),output);
              } else if( blk_off>=0x4e && blk_off<0x5a){
                  cns1Map.getSingle((char)(0x3B10 + blk_off),output);
              } else if( blk_off>=0x5b && blk_off<0x5f){
                  cns1Map.getSingle((char)(0x3B0F + blk_off),output);
              } else if( blk_off>=0x60 && blk_off<0x7f){
                  cns1Map.getSingle((char)(0x3B0F + blk_off),output);
              } else if( blk_off>=0xa1 && blk_off<0xc6){
                  cns1Map.getSingle((char)(0x3AED + blk_off),output);
              } else if( blk_off>=0xc7 && blk_off<0xd9){
                  cns1Map.getSingle((char)(0x3AEC + blk_off),output);
              } else if( blk_off>=0xda && blk_off<0xff){
                  cns1Map.getSingle((char)(0x3AEC + blk_off),output);
              } else {
                   output.put('\ufffd');
              }
      }
      return hasErrorChar;
   }

    /**
     * Same scheme as the hexadecimal decoders before it, written in decimal: 64 is 0x40, 127 is
     * 0x7F, 161 is 0xA1 and 255 is 0xFF. Each range branch breaks out of the switch as soon as it
     * writes, so the trailing U+FFFD is reached only when no range matched.
     */
    private boolean decodeLead150(ByteBuffer byteBuffer, CharBuffer charBuffer) throws IOException {
        boolean result = false;
        if (!byteBuffer.hasRemaining()) {
            charBuffer.put('\uFFFD');
            return true;
        }

        short code = (short)(byteBuffer.get() & 0xFF);
        switch (code) {
        case 68:
            // Cases 81, 106 and 212 give 18123..18125, the run that leads 0x8D..0x95 carried up to
            // 0x46CA (18122).
            cns1Map.getSingle((char)15919, charBuffer);
            break;
        case 81:
            cns1Map.getSingle((char)18123, charBuffer);
            break;
        case 106:
            cns1Map.getSingle((char)18124, charBuffer);
            break;
        case 212:
            cns1Map.getSingle((char)18125, charBuffer);
            break;
        case 237:
            cns1Map.getSingle((char)15478, charBuffer);
            break;
        case 252:
            cns1Map.getSingle((char)11044, charBuffer);
            break;

        default:
            // The low ranges all use 15275, so 64 gives 15339, right after lead 0x95's last value
            // 0x3BEA (15338). The case bytes 68, 81 and 106 leave 15343, 15356 and 15381 unused.
            // 126 gives 15401, and 161 continues at 15241 + 161 = 15402.
            if ((code >= 64) && (code < 68)) {
                cns1Map.getSingle((char)(15275 + code), charBuffer);
                break;
            }
            if ((code >= 69) && (code < 81)) {
                cns1Map.getSingle((char)(15275 + code), charBuffer);
                break;
            }
            if ((code >= 82) && (code < 106)) {
                cns1Map.getSingle((char)(15275 + code), charBuffer);
                break;
            }
            if ((code >= 107) && (code < 127)) {
                cns1Map.getSingle((char)(15275 + code), charBuffer);
                break;
            }
            if ((code >= 161) && (code < 212)) {
                cns1Map.getSingle((char)(15241 + code), charBuffer);
                break;
            }
            // After the case at 212 the constant drops to 15240, so 213 gives 15453, the value 212
            // would have had with 15241.
            if ((code >= 213) && (code < 237)) {
                cns1Map.getSingle((char)(15240 + code), charBuffer);
                break;
            }
            if ((code >= 238) && (code < 252)) {
                cns1Map.getSingle((char)(15240 + code), charBuffer);
                break;
            }
            // 253 and 254 end the lead at 15493 and 15494, and lead 0x97 begins at 15495.
            if ((code >= 253) && (code < 255)) {
                cns1Map.getSingle((char)(15240 + code), charBuffer);
                break;
            }
            charBuffer.put('\uFFFD');
            break;
        }
        // result stays false on every path after the trail byte is read.
        return result;
    }

    /**
     * 63 low trail bytes give 15495..15557 and 94 high ones give 15558..15651, 157 consecutive
     * values with no cases, and lead 0x98 starts at 15652.
     */
    private boolean decodeLead151(ByteBuffer byteBuffer, CharBuffer charBuffer) throws IOException {
        boolean result = false;
        if (!byteBuffer.hasRemaining()) {
            charBuffer.put('\uFFFD');
            return true;
        }

        short code = (short)(byteBuffer.get() & 0xFF);
        if ((code >= 0x40) && (code < 0x7F)) {
            cns1Map.getSingle((char)(15431 + code), charBuffer);
        }
        else if ((code >= 0xA1) && (code < 0xFF)) {
            cns1Map.getSingle((char)(15397 + code), charBuffer);
        }
        else
            charBuffer.put('\uFFFD');
        return result;
    }

    /**
     * From here three groups interleave. Values from 15652 continue lead 0x97; values from 18126
     * continue the run that lead 0x96 left at 18125; a third set lies between about 17354 and
     * 17402. Each range constant is the group's next value minus the trail byte, so it changes
     * whenever bytes between two ranges were taken by another group.
     */
    private boolean decodeLead152(ByteBuffer byteBuffer, CharBuffer charBuffer) throws IOException {
        boolean result = false;
        if (!byteBuffer.hasRemaining()) {
            charBuffer.put('\uFFFD');
            return true;
        }

        short code = (short)(byteBuffer.get() & 0xFF);
        switch (code) {
        case 111:
            cns1Map.getSingle((char)18128, charBuffer);
            break;
        case 119:
            cns1Map.getSingle((char)15705, charBuffer);
            break;
        case 122:
            cns1Map.getSingle((char)15706, charBuffer);
            break;
        case 163:
            cns1Map.getSingle((char)15707, charBuffer);
            break;
        case 175:
            cns1Map.getSingle((char)15708, charBuffer);
            break;
        case 180:
            cns1Map.getSingle((char)17354, charBuffer);
            break;
        case 181:
            cns1Map.getSingle((char)18154, charBuffer);
            break;
        case 182:
            cns1Map.getSingle((char)15709, charBuffer);
            break;
        case 183:
            cns1Map.getSingle((char)18155, charBuffer);
            break;
        case 184:
            cns1Map.getSingle((char)17356, charBuffer);
            break;
        case 185:
            cns1Map.getSingle((char)15710, charBuffer);
            break;
        case 186:
            cns1Map.getSingle((char)18156, charBuffer);
            break;
        case 187:
            cns1Map.getSingle((char)17402, charBuffer);
            break;
        case 188:
            cns1Map.getSingle((char)18157, charBuffer);
            break;
        case 194:
            cns1Map.getSingle((char)15713, charBuffer);
            break;
        case 195:
            cns1Map.getSingle((char)18161, charBuffer);
            break;
        case 196:
            cns1Map.getSingle((char)15714, charBuffer);
            break;
        case 197:
            cns1Map.getSingle((char)18162, charBuffer);
            break;
        case 210:
            cns1Map.getSingle((char)17357, charBuffer);
            break;
        case 218:
            cns1Map.getSingle((char)18178, charBuffer);
            break;
        case 219:
            cns1Map.getSingle((char)17361, charBuffer);
            break;
        case 223:
            cns1Map.getSingle((char)17364, charBuffer);
            break;
        case 227:
            cns1Map.getSingle((char)15717, charBuffer);
            break;
        case 231:
            cns1Map.getSingle((char)15718, charBuffer);
            break;
        case 237:
            cns1Map.getSingle((char)15719, charBuffer);
            break;
        case 240:
            cns1Map.getSingle((char)15720, charBuffer);
            break;
        case 241:
            cns1Map.getSingle((char)18195, charBuffer);
            break;
        case 242:
            cns1Map.getSingle((char)15721, charBuffer);
            break;
        case 243:
            cns1Map.getSingle((char)18196, charBuffer);
            break;
        case 252:
            cns1Map.getSingle((char)15722, charBuffer);
            break;
        case 253:
            cns1Map.getSingle((char)18203, charBuffer);
            break;
        case 254:
            cns1Map.getSingle((char)17367, charBuffer);
            break;

        default:
            // 64..67 give 15652..15655. 68 and 69 switch to the other run (18058 + 68 = 18126,
            // 18127), and 70 returns to 15588, so 15656 and 15657 are simply skipped.
            if ((code >= 64) && (code < 68)) {
                cns1Map.getSingle((char)(15588 + code), charBuffer);
                break;
            }
            if ((code >= 68) && (code < 70)) {
                cns1Map.getSingle((char)(18058 + code), charBuffer);
                break;
            }
            if ((code >= 70) && (code < 111)) {
                cns1Map.getSingle((char)(15588 + code), charBuffer);
                break;
            }
            if ((code >= 112) && (code < 117)) {
                cns1Map.getSingle((char)(15588 + code), charBuffer);
                break;
            }
            // 117 and 118 give 18129 and 18130, after case 111 took 18128. Each later 18xxx range
            // lowers its constant by the number of bytes in between that went elsewhere, e.g. 120
            // + 18011 = 18131.
            if ((code >= 117) && (code < 119)) {
                cns1Map.getSingle((char)(18012 + code), charBuffer);
                break;
            }
            if ((code >= 120) && (code < 122)) {
                cns1Map.getSingle((char)(18011 + code), charBuffer);
                break;
            }
            if ((code >= 123) && (code < 127)) {
                cns1Map.getSingle((char)(18010 + code), charBuffer);
                break;
            }
            if ((code >= 161) && (code < 163)) {
                cns1Map.getSingle((char)(17976 + code), charBuffer);
                break;
            }
            if ((code >= 164) && (code < 175)) {
                cns1Map.getSingle((char)(17975 + code), charBuffer);
                break;
            }
            // 176..179 give 18150..18153, and the cases 181, 183, 186 and 188 carry the run to
            // 18157. 189 and 190 then fall back to the 15xxx run at 15711 and 15712 (15522 + 189).
            if ((code >= 176) && (code < 180)) {
                cns1Map.getSingle((char)(17974 + code), charBuffer);
                break;
            }
            if ((code >= 189) && (code < 191)) {
                cns1Map.getSingle((char)(15522 + code), charBuffer);
                break;
            }
            if ((code >= 191) && (code < 194)) {
                cns1Map.getSingle((char)(17967 + code), charBuffer);
                break;
            }
            if ((code >= 198) && (code < 200)) {
                cns1Map.getSingle((char)(15517 + code), charBuffer);
                break;
            }
            if ((code >= 200) && (code < 210)) {
                cns1Map.getSingle((char)(17963 + code), charBuffer);
                break;
            }
            if ((code >= 211) && (code < 216)) {
                cns1Map.getSingle((char)(17962 + code), charBuffer);
                break;
            }
            // 216 and 217 give 17358 and 17359, between case 210's 17357 and case 219's 17361.
            if ((code >= 216) && (code < 218)) {
                cns1Map.getSingle((char)(17142 + code), charBuffer);
                break;
            }
            if ((code >= 220) && (code < 223)) {
                cns1Map.getSingle((char)(17959 + code), charBuffer);
                break;
            }
            if ((code >= 224) && (code < 227)) {
                cns1Map.getSingle((char)(17958 + code), charBuffer);
                break;
            }
            if ((code >= 228) && (code < 231)) {
                cns1Map.getSingle((char)(17957 + code), charBuffer);
                break;
            }
            if ((code >= 232) && (code < 237)) {
                cns1Map.getSingle((char)(17956 + code), charBuffer);
                break;
            }
            if ((code >= 238) && (code < 240)) {
                cns1Map.getSingle((char)(17955 + code), charBuffer);
                break;
            }
            if ((code >= 244) && (code < 246)) {
                cns1Map.getSingle((char)(17121 + code), charBuffer);
                break;
            }
            // 246..251 give 18197..18202 and case 253 gives 18203; lead 0x99 starts its 18xxx
            // values at 18204.
            if ((code >= 246) && (code < 252)) {
                cns1Map.getSingle((char)(17951 + code), charBuffer);
                break;
            }
            // Every byte in 64..126 and 161..254 is either a case or inside a range here, so this
            // U+FFFD is for bytes outside the two trail ranges.
            charBuffer.put('\uFFFD');
            break;
        }
        return result;
    }

    /**
     * Same interleaving as decodeLead152. The ranges carry the 18xxx run from 18204 (64 + 18140)
     * to 18330 (254 + 18076), with the constant matching the run's next value each time. The cases
     * supply that run's 18206, 18207, 18255..18257 and 18308..18310. They also give the 15xxx
     * run's values 15723 to 15735 and several 17xxx values.
     */
    private boolean decodeLead153(ByteBuffer byteBuffer, CharBuffer charBuffer) throws IOException {
        boolean result = false;
        if (!byteBuffer.hasRemaining()) {
            charBuffer.put('\uFFFD');
            return true;
        }

        short code = (short)(byteBuffer.get() & 0xFF);
        switch (code) {
        case 66:
            cns1Map.getSingle((char)17404, charBuffer);
            break;
        case 67:
            cns1Map.getSingle((char)15723, charBuffer);
            break;
        case 68:
            cns1Map.getSingle((char)18206, charBuffer);
            break;
        case 69:
            cns1Map.getSingle((char)15724, charBuffer);
            break;
        case 70:
            cns1Map.getSingle((char)18207, charBuffer);
            break;
        case 71:
            cns1Map.getSingle((char)17368, charBuffer);
            break;
        case 79:
            cns1Map.getSingle((char)15725, charBuffer);
            break;
        case 84:
            cns1Map.getSingle((char)17369, charBuffer);
            break;
        case 92:
            cns1Map.getSingle((char)17370, charBuffer);
            break;
        case 100:
            cns1Map.getSingle((char)17372, charBuffer);
            break;
        case 106:
            cns1Map.getSingle((char)15726, charBuffer);
            break;
        case 110:
            cns1Map.getSingle((char)15727, charBuffer);
            break;
        case 117:
            cns1Map.getSingle((char)15728, charBuffer);
            break;
        case 120:
            cns1Map.getSingle((char)15729, charBuffer);
            break;
        case 161:
            cns1Map.getSingle((char)18255, charBuffer);
            break;
        case 162:
            cns1Map.getSingle((char)15730, charBuffer);
            break;
        case 163:
            cns1Map.getSingle((char)18256, charBuffer);
            break;
        case 164:
            cns1Map.getSingle((char)17349, charBuffer);
            break;
        case 165:
            cns1Map.getSingle((char)18257, charBuffer);
            break;
        case 166:
            cns1Map.getSingle((char)17350, charBuffer);
            break;
        case 174:
            cns1Map.getSingle((char)15731, charBuffer);
            break;
        case 178:
            cns1Map.getSingle((char)17374, charBuffer);
            break;
        case 182:
            cns1Map.getSingle((char)15732, charBuffer);
            break;
        case 186:
            cns1Map.getSingle((char)15733, charBuffer);
            break;
        case 202:
            cns1Map.getSingle((char)17376, charBuffer);
            break;
        case 205:
            cns1Map.getSingle((char)17378, charBuffer);
            break;
        case 211:
            cns1Map.getSingle((char)17379, charBuffer);
            break;
        case 214:
            cns1Map.getSingle((char)17381, charBuffer);
            break;
        case 223:
            cns1Map.getSingle((char)17375, charBuffer);
            break;
        case 226:
            cns1Map.getSingle((char)15734, charBuffer);
            break;
        case 227:
            cns1Map.getSingle((char)18308, charBuffer);
            break;
        case 228:
            cns1Map.getSingle((char)17323, charBuffer);
            break;
        case 229:
            cns1Map.getSingle((char)18309, charBuffer);
            break;
        case 230:
            cns1Map.getSingle((char)17383, charBuffer);
            break;
        case 231:
            cns1Map.getSingle((char)18310, charBuffer);
            break;
        case 232:
            cns1Map.getSingle((char)17385, charBuffer);
            break;
        case 239:
            cns1Map.getSingle((char)17405, charBuffer);
            break;
        case 244:
            cns1Map.getSingle((char)15735, charBuffer);
            break;

        default:
            // 64 and 65 give 18204 and 18205, case 68 gives 18206 and case 70 gives 18207. 72 +
            // 18136 = 18208 then resumes after the four bytes 66, 67, 69 and 71 went to other
            // values.
            if ((code >= 64) && (code < 66)) {
                cns1Map.getSingle((char)(18140 + code), charBuffer);
                break;
            }
            if ((code >= 72) && (code < 79)) {
                cns1Map.getSingle((char)(18136 + code), charBuffer);
                break;
            }
            if ((code >= 80) && (code < 84)) {
                cns1Map.getSingle((char)(18135 + code), charBuffer);
                break;
            }
            if ((code >= 85) && (code < 92)) {
                cns1Map.getSingle((char)(18134 + code), charBuffer);
                break;
            }
            if ((code >= 93) && (code < 100)) {
                cns1Map.getSingle((char)(18133 + code), charBuffer);
                break;
            }
            if ((code >= 101) && (code < 106)) {
                cns1Map.getSingle((char)(18132 + code), charBuffer);
                break;
            }
            if ((code >= 107) && (code < 110)) {
                cns1Map.getSingle((char)(18131 + code), charBuffer);
                break;
            }
            if ((code >= 111) && (code < 117)) {
                cns1Map.getSingle((char)(18130 + code), charBuffer);
                break;
            }
            if ((code >= 118) && (code < 120)) {
                cns1Map.getSingle((char)(18129 + code), charBuffer);
                break;
            }
            if ((code >= 121) && (code < 127)) {
                cns1Map.getSingle((char)(18128 + code), charBuffer);
                break;
            }
            // The high half's part of the run starts at 161 with 18255..18257 from cases, so 167 +
            // 18091 = 18258 comes next; 166 went to 17350 in between.
            if ((code >= 167) && (code < 174)) {
                cns1Map.getSingle((char)(18091 + code), charBuffer);
                break;
            }
            if ((code >= 175) && (code < 178)) {
                cns1Map.getSingle((char)(18090 + code), charBuffer);
                break;
            }
            if ((code >= 179) && (code < 182)) {
                cns1Map.getSingle((char)(18089 + code), charBuffer);
                break;
            }
            if ((code >= 183) && (code < 186)) {
                cns1Map.getSingle((char)(18088 + code), charBuffer);
                break;
            }
            if ((code >= 187) && (code < 202)) {
                cns1Map.getSingle((char)(18087 + code), charBuffer);
                break;
            }
            if ((code >= 203) && (code < 205)) {
                cns1Map.getSingle((char)(18086 + code), charBuffer);
                break;
            }
            if ((code >= 206) && (code < 211)) {
                cns1Map.getSingle((char)(18085 + code), charBuffer);
                break;
            }
            if ((code >= 212) && (code < 214)) {
                cns1Map.getSingle((char)(18084 + code), charBuffer);
                break;
            }
            if ((code >= 215) && (code < 223)) {
                cns1Map.getSingle((char)(18083 + code), charBuffer);
                break;
            }
            if ((code >= 224) && (code < 226)) {
                cns1Map.getSingle((char)(18082 + code), charBuffer);
                break;
            }
            // After the cases at 227, 229 and 231 give 18308..18310, 233 + 18078 = 18311
            // continues. 239 and 244 are the remaining breaks, and 245..254 end the run at 18330.
            if ((code >= 233) && (code < 239)) {
                cns1Map.getSingle((char)(18078 + code), charBuffer);
                break;
            }
            if ((code >= 240) && (code < 244)) {
                cns1Map.getSingle((char)(18077 + code), charBuffer);
                break;
            }
            if ((code >= 245) && (code < 255)) {
                cns1Map.getSingle((char)(18076 + code), charBuffer);
                break;
            }
            charBuffer.put('\uFFFD');
            break;
        }
        return result;
    }

    /**
     * The 18xxx run goes from 18331 (64 + 18267), one past lead 0x99's 18330, to 18452 (254 +
     * 18198). The cases fill its values such as 18341 at 75, and add the 15xxx run from 15736 to
     * 15758 and some 17xxx values.
     */
    private boolean decodeLead154(ByteBuffer byteBuffer, CharBuffer charBuffer) throws IOException {
        boolean result = false;
        if (!byteBuffer.hasRemaining()) {
            charBuffer.put('\uFFFD');
            return true;
        }

        short code = (short)(byteBuffer.get() & 0xFF);
        switch (code) {
        case 74:
            cns1Map.getSingle((char)15736, charBuffer);
            break;
        case 75:
            cns1Map.getSingle((char)18341, charBuffer);
            break;
        case 76:
            cns1Map.getSingle((char)15737, charBuffer);
            break;
        case 89:
            cns1Map.getSingle((char)15738, charBuffer);
            break;
        case 95:
            cns1Map.getSingle((char)17327, charBuffer);
            break;
        case 96:
            cns1Map.getSingle((char)18359, charBuffer);
            break;
        case 97:
            cns1Map.getSingle((char)15739, charBuffer);
            break;
        case 102:
            cns1Map.getSingle((char)17389, charBuffer);
            break;
        case 103:
            cns1Map.getSingle((char)18364, charBuffer);
            break;
        case 104:
            cns1Map.getSingle((char)15740, charBuffer);
            break;
        case 105:
            cns1Map.getSingle((char)17390, charBuffer);
            break;
        case 106:
            cns1Map.getSingle((char)18365, charBuffer);
            break;
        case 107:
            cns1Map.getSingle((char)17407, charBuffer);
            break;
        case 115:
            cns1Map.getSingle((char)15741, charBuffer);
            break;
        case 116:
            cns1Map.getSingle((char)18373, charBuffer);
            break;
        case 117:
            cns1Map.getSingle((char)17393, charBuffer);
            break;
        case 126:
            cns1Map.getSingle((char)15742, charBuffer);
            break;
        case 163:
            cns1Map.getSingle((char)17395, charBuffer);
            break;
        case 164:
            cns1Map.getSingle((char)18384, charBuffer);
            break;
        case 165:
            cns1Map.getSingle((char)17394, charBuffer);
            break;
        case 169:
            cns1Map.getSingle((char)17400, charBuffer);
            break;
        case 170:
            cns1Map.getSingle((char)17396, charBuffer);
            break;
        case 178:
            cns1Map.getSingle((char)15743, charBuffer);
            break;
        case 183:
            cns1Map.getSingle((char)15744, charBuffer);
            break;
        case 184:
            cns1Map.getSingle((char)18399, charBuffer);
            break;
        case 185:
            cns1Map.getSingle((char)15745, charBuffer);
            break;
        case 186:
            cns1Map.getSingle((char)18400, charBuffer);
            break;
        case 187:
            cns1Map.getSingle((char)15746, charBuffer);
            break;
        case 188:
            cns1Map.getSingle((char)18401, charBuffer);
            break;
        case 189:
            cns1Map.getSingle((char)17335, charBuffer);
            break;
        case 199:
            cns1Map.getSingle((char)15747, charBuffer);
            break;
        case 208:
            cns1Map.getSingle((char)15748, charBuffer);
            break;
        case 209:
            cns1Map.getSingle((char)18419, charBuffer);
            break;
        case 210:
            cns1Map.getSingle((char)15749, charBuffer);
            break;
        case 226:
            cns1Map.getSingle((char)15753, charBuffer);
            break;
        case 227:
            cns1Map.getSingle((char)18432, charBuffer);
            break;
        case 228:
            cns1Map.getSingle((char)15754, charBuffer);
            break;
        case 232:
            cns1Map.getSingle((char)15755, charBuffer);
            break;
        case 233:
            cns1Map.getSingle((char)17328, charBuffer);
            break;
        case 238:
            cns1Map.getSingle((char)17330, charBuffer);
            break;
        case 242:
            cns1Map.getSingle((char)15756, charBuffer);
            break;
        case 246:
            cns1Map.getSingle((char)15757, charBuffer);
            break;
        case 251:
            cns1Map.getSingle((char)15758, charBuffer);
            break;

        default:
            // 64..73 give 18331..18340 and case 75 gives 18341. 77 + 18265 = 18342 continues after
            // 74 and 76 went to the 15xxx run.
            if ((code >= 64) && (code < 74)) {
                cns1Map.getSingle((char)(18267 + code), charBuffer);
                break;
            }
            if ((code >= 77) && (code < 89)) {
                cns1Map.getSingle((char)(18265 + code), charBuffer);
                break;
            }
            if ((code >= 90) && (code < 95)) {
                cns1Map.getSingle((char)(18264 + code), charBuffer);
                break;
            }
            if ((code >= 98) && (code < 102)) {
                cns1Map.getSingle((char)(18262 + code), charBuffer);
                break;
            }
            if ((code >= 108) && (code < 115)) {
                cns1Map.getSingle((char)(18258 + code), charBuffer);
                break;
            }
            if ((code >= 118) && (code < 126)) {
                cns1Map.getSingle((char)(18256 + code), charBuffer);
                break;
            }
            if ((code >= 161) && (code < 163)) {
                cns1Map.getSingle((char)(18221 + code), charBuffer);
                break;
            }
            if ((code >= 166) && (code < 169)) {
                cns1Map.getSingle((char)(18219 + code), charBuffer);
                break;
            }
            if ((code >= 171) && (code < 178)) {
                cns1Map.getSingle((char)(18217 + code), charBuffer);
                break;
            }
            if ((code >= 179) && (code < 183)) {
                cns1Map.getSingle((char)(18216 + code), charBuffer);
                break;
            }
            if ((code >= 190) && (code < 199)) {
                cns1Map.getSingle((char)(18212 + code), charBuffer);
                break;
            }
            if ((code >= 200) && (code < 208)) {
                cns1Map.getSingle((char)(18211 + code), charBuffer);
                break;
            }
            if ((code >= 211) && (code < 217)) {
                cns1Map.getSingle((char)(18209 + code), charBuffer);
                break;
            }
            // 217..219 are the only range in the 15xxx run here: 15533 + 217 = 15750, between case
            // 210's 15749 and case 226's 15753.
            if ((code >= 217) && (code < 220)) {
                cns1Map.getSingle((char)(15533 + code), charBuffer);
                break;
            }
            if ((code >= 220) && (code < 226)) {
                cns1Map.getSingle((char)(18206 + code), charBuffer);
                break;
            }
            if ((code >= 229) && (code < 232)) {
                cns1Map.getSingle((char)(18204 + code), charBuffer);
                break;
            }
            if ((code >= 234) && (code < 238)) {
                cns1Map.getSingle((char)(18202 + code), charBuffer);
                break;
            }
            if ((code >= 239) && (code < 242)) {
                cns1Map.getSingle((char)(18201 + code), charBuffer);
                break;
            }
            if ((code >= 243) && (code < 246)) {
                cns1Map.getSingle((char)(18200 + code), charBuffer);
                break;
            }
            if ((code >= 247) && (code < 251)) {
                cns1Map.getSingle((char)(18199 + code), charBuffer);
                break;
            }
            if ((code >= 252) && (code < 255)) {
                cns1Map.getSingle((char)(18198 + code), charBuffer);
                break;
            }
            // Every byte of both trail ranges is a case or inside a range in this decoder.
            charBuffer.put('\uFFFD');
            break;
        }
        return result;
    }

    //
    // Decodes one trail byte through the Adobe-CNS1 map. Returns true when no
    // trail byte was left; unmapped bytes produce U+FFFD.
    //
    private boolean decodeLead155( ByteBuffer inputBuffer, CharBuffer outputBuffer ) throws IOException
    {
        boolean incompleteSequenceCheck = false;

        if ( !inputBuffer.hasRemaining() )
        {
            outputBuffer.put( '\uFFFD' );
            return true;
        }

        // The mask keeps bytes 0x80..0xFF positive, so the decimal cases from 161 to 254 can
        // match.
        short result = (short) (inputBuffer.get() & 0xFF);

        // The 15xxx run goes on from 15759 (case 70), and the 18xxx run from 18453 (64 + 18389),
        // one past lead 0x9A's 18452. A few cases, such as 120 → 5925 and 246 → 4841, belong to
        // neither.
        switch ( result )
        {
            case 70 :
                cns1Map.getSingle( 15759, outputBuffer );
                break;
            case 74 :
                cns1Map.getSingle( 15760, outputBuffer );
                break;
            case 84 :
                cns1Map.getSingle( 15762, outputBuffer );
                break;
            case 88 :
                cns1Map.getSingle( 15763, outputBuffer );
                break;
            case 89 :
                cns1Map.getSingle( 18474, outputBuffer );
                break;
            case 90 :
                cns1Map.getSingle( 15764, outputBuffer );
                break;
            case 91 :
                cns1Map.getSingle( 18475, outputBuffer );
                break;
            case 92 :
                cns1Map.getSingle( 15765, outputBuffer );
                break;
            case 93 :
                cns1Map.getSingle( 18476, outputBuffer );
                break;
            case 96 :
                cns1Map.getSingle( 18477, outputBuffer );
                break;
            case 118 :
                cns1Map.getSingle( 12112, outputBuffer );
                break;
            case 119 :
                cns1Map.getSingle( 15773, outputBuffer );
                break;
            case 120 :
                cns1Map.getSingle( 5925, outputBuffer );
                break;
            case 123 :
                cns1Map.getSingle( 13037, outputBuffer );
                break;
            case 124 :
                cns1Map.getSingle( 15776, outputBuffer );
                break;
            case 125 :
                cns1Map.getSingle( 18496, outputBuffer );
                break;
            case 126 :
                cns1Map.getSingle( 15777, outputBuffer );
                break;
            case 161 :
                cns1Map.getSingle( 15778, outputBuffer );
                break;
            case 162 :
                cns1Map.getSingle( 18497, outputBuffer );
                break;
            case 171 :
                cns1Map.getSingle( 18500, outputBuffer );
                break;
            case 172 :
                cns1Map.getSingle( 15785, outputBuffer );
                break;
            case 175 :
                cns1Map.getSingle( 15786, outputBuffer );
                break;
            case 190 :
                cns1Map.getSingle( 15795, outputBuffer );
                break;
            case 191 :
                cns1Map.getSingle( 18509, outputBuffer );
                break;
            case 198 :
                cns1Map.getSingle( 10969, outputBuffer );
                break;
            case 202 :
                cns1Map.getSingle( 15803, outputBuffer );
                break;
            case 203 :
                cns1Map.getSingle( 18513, outputBuffer );
                break;
            case 204 :
                cns1Map.getSingle( 15804, outputBuffer );
                break;
            case 205 :
                cns1Map.getSingle( 18514, outputBuffer );
                break;
            case 206 :
                cns1Map.getSingle( 17360, outputBuffer );
                break;
            case 207 :
                cns1Map.getSingle( 18515, outputBuffer );
                break;
            case 210 :
                cns1Map.getSingle( 18516, outputBuffer );
                break;
            case 211 :
                cns1Map.getSingle( 15807, outputBuffer );
                break;
            case 212 :
                cns1Map.getSingle( 18517, outputBuffer );
                break;
            case 213 :
                cns1Map.getSingle( 15808, outputBuffer );
                break;
            case 221 :
                cns1Map.getSingle( 15812, outputBuffer );
                break;
            case 222 :
                cns1Map.getSingle( 7188, outputBuffer );
                break;
            case 223 :
                cns1Map.getSingle( 15813, outputBuffer );
                break;
            case 224 :
                cns1Map.getSingle( 18522, outputBuffer );
                break;
            case 225 :
                cns1Map.getSingle( 15814, outputBuffer );
                break;
            case 226 :
                cns1Map.getSingle( 18523, outputBuffer );
                break;
            case 227 :
                cns1Map.getSingle( 15815, outputBuffer );
                break;
            case 231 :
                cns1Map.getSingle( 15816, outputBuffer );
                break;
            case 232 :
                cns1Map.getSingle( 18527, outputBuffer );
                break;
            case 236 :
                cns1Map.getSingle( 16890, outputBuffer );
                break;
            case 237 :
                cns1Map.getSingle( 18528, outputBuffer );
                break;
            case 243 :
                cns1Map.getSingle( 15823, outputBuffer );
                break;
            case 246 :
                cns1Map.getSingle( 4841, outputBuffer );
                break;
            case 247 :
                cns1Map.getSingle( 18534, outputBuffer );
                break;
            case 250 :
                cns1Map.getSingle( 18535, outputBuffer );
                break;
            default :
            {
                // 64..69 give 18453..18458, and 71 + 18388 = 18459 resumes after case 70 gave
                // 15759. The 15xxx ranges slot in by trail order; for example 94 and 95 give 15766
                // and 15767 (15672 + 94), right after case 92's 15765.
                if ( result >= 64 && result < 70 )
                {
                    cns1Map.getSingle( (char) (18389 + result), outputBuffer );
                }
                else if ( result >= 71 && result < 74 )
                {
                    cns1Map.getSingle( (char) (18388 + result), outputBuffer );
                }
                else if ( result >= 75 && result < 84 )
                {
                    cns1Map.getSingle( (char) (18387 + result), outputBuffer );
                }
                else if ( result >= 85 && result < 88 )
                {
                    cns1Map.getSingle( (char) (18386 + result), outputBuffer );
                }
                else if ( result >= 94 && result < 96 )
                {
                    cns1Map.getSingle( (char) (15672 + result), outputBuffer );
                }
                else if ( result >= 98 && result < 112 )
                {
                    cns1Map.getSingle( (char) (18380 + result), outputBuffer );
                }
                else if ( result >= 112 && result < 116 )
                {
                    cns1Map.getSingle( (char) (15656 + result), outputBuffer );
                }
                else if ( result >= 116 && result < 118 )
                {
                    cns1Map.getSingle( (char) (18376 + result), outputBuffer );
                }
                else if ( result >= 121 && result < 123 )
                {
                    cns1Map.getSingle( (char) (18373 + result), outputBuffer );
                }
                else if ( result >= 163 && result < 165 )
                {
                    cns1Map.getSingle( (char) (15616 + result), outputBuffer );
                }
                else if ( result >= 165 && result < 167 )
                {
                    cns1Map.getSingle( (char) (18333 + result), outputBuffer );
                }
                else if ( result >= 167 && result < 171 )
                {
                    cns1Map.getSingle( (char) (15614 + result), outputBuffer );
                }
                else if ( result >= 173 && result < 175 )
                {
                    cns1Map.getSingle( (char) (18328 + result), outputBuffer );
                }
                else if ( result >= 176 && result < 178 )
                {
                    cns1Map.getSingle( (char) (18327 + result), outputBuffer );
                }
                else if ( result >= 178 && result < 186 )
                {
                    cns1Map.getSingle( (char) (15609 + result), outputBuffer );
                }
                else if ( result >= 186 && result < 190 )
                {
                    cns1Map.getSingle( (char) (18319 + result), outputBuffer );
                }
                else if ( result >= 192 && result < 198 )
                {
                    cns1Map.getSingle( (char) (15604 + result), outputBuffer );
                }
                else if ( result >= 199 && result < 202 )
                {
                    cns1Map.getSingle( (char) (18311 + result), outputBuffer );
                }
                else if ( result >= 208 && result < 210 )
                {
                    cns1Map.getSingle( (char) (15597 + result), outputBuffer );
                }
                else if ( result >= 214 && result < 216 )
                {
                    cns1Map.getSingle( (char) (18304 + result), outputBuffer );
                }
                else if ( result >= 216 && result < 219 )
                {
                    cns1Map.getSingle( (char) (15593 + result), outputBuffer );
                }
                else if ( result >= 219 && result < 221 )
                {
                    cns1Map.getSingle( (char) (18301 + result), outputBuffer );
                }
                else if ( result >= 228 && result < 231 )
                {
                    cns1Map.getSingle( (char) (18296 + result), outputBuffer );
                }
                else if ( result >= 233 && result < 236 )
                {
                    cns1Map.getSingle( (char) (15584 + result), outputBuffer );
                }
                else if ( result >= 238 && result < 240 )
                {
                    cns1Map.getSingle( (char) (15583 + result), outputBuffer );
                }
                else if ( result >= 240 && result < 243 )
                {
                    cns1Map.getSingle( (char) (18289 + result), outputBuffer );
                }
                else if ( result >= 244 && result < 246 )
                {
                    cns1Map.getSingle( (char) (18288 + result), outputBuffer );
                }
                else if ( result >= 248 && result < 250 )
                {
                    cns1Map.getSingle( (char) (15577 + result), outputBuffer );
                }
                else if ( result >= 251 && result < 253 )
                {
                    cns1Map.getSingle( (char) (15576 + result), outputBuffer );
                }
                else if ( result >= 253 && result < 255 )
                {
                    cns1Map.getSingle( (char) (18283 + result), outputBuffer );
                }
                else
                {
                    outputBuffer.put( '\uFFFD' );
                }
                break;
            }
        }

        return incompleteSequenceCheck;
    }

    //
    // Decodes one trail byte through the Adobe-CNS1 map. Returns true when no
    // trail byte was left; unmapped bytes produce U+FFFD.
    //
    private boolean decodeLead156( ByteBuffer inputBuffer, CharBuffer outputBuffer ) throws IOException
    {
        boolean incompleteSequenceCheck = false;

        if ( !inputBuffer.hasRemaining() )
        {
            outputBuffer.put( '\uFFFD' );
            return true;
        }

        short result = (short) (inputBuffer.get() & 0xFF);

        switch ( result )
        {
            case 66 :
                cns1Map.getSingle( 11438, outputBuffer );
                break;
            case 67 :
                cns1Map.getSingle( 18538, outputBuffer );
                break;
            case 71 :
                cns1Map.getSingle( 18539, outputBuffer );
                break;
            case 72 :
                cns1Map.getSingle( 15835, outputBuffer );
                break;
            case 73 :
                cns1Map.getSingle( 18540, outputBuffer );
                break;
            case 74 :
                cns1Map.getSingle( 15836, outputBuffer );
                break;
            case 83 :
                cns1Map.getSingle( 6756, outputBuffer );
                break;
            case 84 :
                cns1Map.getSingle( 18543, outputBuffer );
                break;
            case 85 :
                cns1Map.getSingle( 15844, outputBuffer );
                break;
            case 86 :
                cns1Map.getSingle( 18544, outputBuffer );
                break;
            case 92 :
                cns1Map.getSingle( 18545, outputBuffer );
                break;
            case 93 :
                cns1Map.getSingle( 15850, outputBuffer );
                break;
            case 96 :
                cns1Map.getSingle( 15851, outputBuffer );
                break;
            case 97 :
                cns1Map.getSingle( 18548, outputBuffer );
                break;
            case 98 :
                cns1Map.getSingle( 5124, outputBuffer );
                break;
            case 99 :
                cns1Map.getSingle( 18549, outputBuffer );
                break;
            case 103 :
                cns1Map.getSingle( 18550, outputBuffer );
                break;
            case 104 :
                cns1Map.getSingle( 8996, outputBuffer );
                break;
            case 105 :
                cns1Map.getSingle( 18551, outputBuffer );
                break;
            case 106 :
                cns1Map.getSingle( 15857, outputBuffer );
                break;
            case 107 :
                cns1Map.getSingle( 13418, outputBuffer );
                break;
            case 108 :
                cns1Map.getSingle( 18552, outputBuffer );
                break;
            case 109 :
                cns1Map.getSingle( 15858, outputBuffer );
                break;
            case 110 :
                cns1Map.getSingle( 18553, outputBuffer );
                break;
            case 119 :
                cns1Map.getSingle( 8849, outputBuffer );
                break;
            case 120 :
                cns1Map.getSingle( 18556, outputBuffer );
                break;
            case 121 :
                cns1Map.getSingle( 15866, outputBuffer );
                break;
            case 122 :
                cns1Map.getSingle( 18557, outputBuffer );
                break;
            case 125 :
                cns1Map.getSingle( 18558, outputBuffer );
                break;
            case 126 :
                cns1Map.getSingle( 15869, outputBuffer );
                break;
            case 165 :
                cns1Map.getSingle( 15872, outputBuffer );
                break;
            case 170 :
                cns1Map.getSingle( 18563, outputBuffer );
                break;
            case 171 :
                cns1Map.getSingle( 15875, outputBuffer );
                break;
            case 172 :
                cns1Map.getSingle( 18564, outputBuffer );
                break;
            case 187 :
                cns1Map.getSingle( 18567, outputBuffer );
                break;
            case 188 :
                cns1Map.getSingle( 6023, outputBuffer );
                break;
            case 189 :
                cns1Map.getSingle( 2399, outputBuffer );
                break;
            case 206 :
                cns1Map.getSingle( 18571, outputBuffer );
                break;
            case 207 :
                cns1Map.getSingle( 15903, outputBuffer );
                break;
            case 208 :
                cns1Map.getSingle( 7833, outputBuffer );
                break;
            case 219 :
                cns1Map.getSingle( 18576, outputBuffer );
                break;
            case 230 :
                cns1Map.getSingle( 18577, outputBuffer );
                break;
            case 234 :
                cns1Map.getSingle( 18578, outputBuffer );
                break;
            case 237 :
                cns1Map.getSingle( 18579, outputBuffer );
                break;
            case 253 :
                cns1Map.getSingle( 15938, outputBuffer );
                break;
            case 254 :
                cns1Map.getSingle( 18583, outputBuffer );
                break;
            default :
            {
                if ( result >= 64 && result < 66 )
                {
                    cns1Map.getSingle( (char) (15765 + result), outputBuffer );
                }
                else if ( result >= 68 && result < 71 )
                {
                    cns1Map.getSingle( (char) (15764 + result), outputBuffer );
                }
                else if ( result >= 75 && result < 77 )
                {
                    cns1Map.getSingle( (char) (18466 + result), outputBuffer );
                }
                else if ( result >= 77 && result < 83 )
                {
                    cns1Map.getSingle( (char) (15760 + result), outputBuffer );
                }
                else if ( result >= 87 && result < 92 )
                {
                    cns1Map.getSingle( (char) (15758 + result), outputBuffer );
                }
                else if ( result >= 94 && result < 96 )
                {
                    cns1Map.getSingle( (char) (18452 + result), outputBuffer );
                }
                else if ( result >= 100 && result < 103 )
                {
                    cns1Map.getSingle( (char) (15753 + result), outputBuffer );
                }
                else if ( result >= 111 && result < 115 )
                {
                    cns1Map.getSingle( (char) (15748 + result), outputBuffer );
                }
                else if ( result >= 115 && result < 117 )
                {
                    cns1Map.getSingle( (char) (18439 + result), outputBuffer );
                }
                else if ( result >= 117 && result < 119 )
                {
                    cns1Map.getSingle( (char) (15746 + result), outputBuffer );
                }
                else if ( result >= 123 && result < 125 )
                {
                    cns1Map.getSingle( (char) (15744 + result), outputBuffer );
                }
                else if ( result >= 161 && result < 163 )
                {
                    cns1Map.getSingle( (char) (15709 + result), outputBuffer );
                }
                else if ( result >= 163 && result < 165 )
                {
                    cns1Map.getSingle( (char) (18396 + result), outputBuffer );
                }
                else if ( result >= 166 && result < 168 )
                {
                    cns1Map.getSingle( (char) (18395 + result), outputBuffer );
                }
                else if ( result >= 168 && result < 170 )
                {
                    cns1Map.getSingle( (char) (15705 + result), outputBuffer );
                }
                else if ( result >= 173 && result < 175 )
                {
                    cns1Map.getSingle( (char) (15703 + result), outputBuffer );
                }
                else if ( result >= 175 && result < 177 )
                {
                    cns1Map.getSingle( (char) (18390 + result), outputBuffer );
                }
                else if ( result >= 177 && result < 187 )
                {
                    cns1Map.getSingle( (char) (15701 + result), outputBuffer );
                }
                else if ( result >= 190 && result < 195 )
                {
                    cns1Map.getSingle( (char) (15700 + result), outputBuffer );
                }
                else if ( result >= 195 && result < 198 )
                {
                    cns1Map.getSingle( (char) (18373 + result), outputBuffer );
                }
                else if ( result >= 198 && result < 206 )
                {
                    cns1Map.getSingle( (char) (15697 + result), outputBuffer );
                }
                else if ( result >= 209 && result < 212 )
                {
                    cns1Map.getSingle( (char) (15696 + result), outputBuffer );
                }
                else if ( result >= 212 && result < 216 )
                {
                    cns1Map.getSingle( (char) (18360 + result), outputBuffer );
                }
                else if ( result >= 216 && result < 219 )
                {
                    cns1Map.getSingle( (char) (15692 + result), outputBuffer );
                }
                else if ( result >= 220 && result < 230 )
                {
                    cns1Map.getSingle( (char) (15691 + result), outputBuffer );
                }
                else if ( result >= 231 && result < 234 )
                {
                    cns1Map.getSingle( (char) (15690 + result), outputBuffer );
                }
                else if ( result >= 235 && result < 237 )
                {
                    cns1Map.getSingle( (char) (15689 + result), outputBuffer );
                }
                else if ( result >= 238 && result < 250 )
                {
                    cns1Map.getSingle( (char) (15688 + result), outputBuffer );
                }
                else if ( result >= 250 && result < 253 )
                {
                    cns1Map.getSingle( (char) (18330 + result), outputBuffer );
                }
                else
                {
                    outputBuffer.put( '\uFFFD' );
                }
                break;
            }
        }

        return incompleteSequenceCheck;
    }

    //
    // Decodes one trail byte through the Adobe-CNS1 map. Returns true when no
    // trail byte was left; unmapped bytes produce U+FFFD.
    //
    private boolean decodeLead157( ByteBuffer inputBuffer, CharBuffer outputBuffer ) throws IOException
    {
        boolean incompleteSequenceCheck = false;

        if ( !inputBuffer.hasRemaining() )
        {
            outputBuffer.put( '\uFFFD' );
            return true;
        }

        short result = (short) (inputBuffer.get() & 0xFF);

        switch ( result )
        {
            case 64 :
                cns1Map.getSingle( 17384, outputBuffer );
                break;
            case 70 :
                cns1Map.getSingle( 15939, outputBuffer );
                break;
            case 73 :
                cns1Map.getSingle( 15940, outputBuffer );
                break;
            case 78 :
                cns1Map.getSingle( 18593, outputBuffer );
                break;
            case 79 :
                cns1Map.getSingle( 15944, outputBuffer );
                break;
            case 80 :
                cns1Map.getSingle( 18594, outputBuffer );
                break;
            case 81 :
                cns1Map.getSingle( 15945, outputBuffer );
                break;
            case 85 :
                cns1Map.getSingle( 15946, outputBuffer );
                break;
            case 86 :
                cns1Map.getSingle( 18598, outputBuffer );
                break;
            case 87 :
                cns1Map.getSingle( 9665, outputBuffer );
                break;
            case 90 :
                cns1Map.getSingle( 3340, outputBuffer );
                break;
            case 97 :
                cns1Map.getSingle( 17353, outputBuffer );
                break;
            case 98 :
                cns1Map.getSingle( 15948, outputBuffer );
                break;
            case 99 :
                cns1Map.getSingle( 18607, outputBuffer );
                break;
            case 100 :
                cns1Map.getSingle( 15949, outputBuffer );
                break;
            case 120 :
                cns1Map.getSingle( 17397, outputBuffer );
                break;
            case 121 :
                cns1Map.getSingle( 15950, outputBuffer );
                break;
            case 126 :
                cns1Map.getSingle( 15951, outputBuffer );
                break;
            case 169 :
                cns1Map.getSingle( 18635, outputBuffer );
                break;
            case 170 :
                cns1Map.getSingle( 15956, outputBuffer );
                break;
            case 171 :
                cns1Map.getSingle( 18636, outputBuffer );
                break;
            case 176 :
                cns1Map.getSingle( 15960, outputBuffer );
                break;
            case 179 :
                cns1Map.getSingle( 15961, outputBuffer );
                break;
            case 180 :
                cns1Map.getSingle( 18641, outputBuffer );
                break;
            case 181 :
                cns1Map.getSingle( 15962, outputBuffer );
                break;
            case 182 :
                cns1Map.getSingle( 18642, outputBuffer );
                break;
            case 183 :
                cns1Map.getSingle( 15963, outputBuffer );
                break;
            case 190 :
                cns1Map.getSingle( 18647, outputBuffer );
                break;
            case 195 :
                cns1Map.getSingle( 15968, outputBuffer );
                break;
            case 196 :
                cns1Map.getSingle( 1510, outputBuffer );
                break;
            case 201 :
                cns1Map.getSingle( 18652, outputBuffer );
                break;
            case 202 :
                cns1Map.getSingle( 15972, outputBuffer );
                break;
            case 210 :
                cns1Map.getSingle( 18655, outputBuffer );
                break;
            case 252 :
                cns1Map.getSingle( 18660, outputBuffer );
                break;
            default :
            {
                if ( result >= 65 && result < 70 )
                {
                    cns1Map.getSingle( (char) (18519 + result), outputBuffer );
                }
                else if ( result >= 71 && result < 73 )
                {
                    cns1Map.getSingle( (char) (18518 + result), outputBuffer );
                }
                else if ( result >= 74 && result < 76 )
                {
                    cns1Map.getSingle( (char) (18517 + result), outputBuffer );
                }
                else if ( result >= 76 && result < 78 )
                {
                    cns1Map.getSingle( (char) (15866 + result), outputBuffer );
                }
                else if ( result >= 82 && result < 85 )
                {
                    cns1Map.getSingle( (char) (18513 + result), outputBuffer );
                }
                else if ( result >= 88 && result < 90 )
                {
                    cns1Map.getSingle( (char) (18511 + result), outputBuffer );
                }
                else if ( result >= 91 && result < 97 )
                {
                    cns1Map.getSingle( (char) (18510 + result), outputBuffer );
                }
                else if ( result >= 101 && result < 120 )
                {
                    cns1Map.getSingle( (char) (18507 + result), outputBuffer );
                }
                else if ( result >= 122 && result < 126 )
                {
                    cns1Map.getSingle( (char) (18505 + result), outputBuffer );
                }
                else if ( result >= 161 && result < 165 )
                {
                    cns1Map.getSingle( (char) (18470 + result), outputBuffer );
                }
                else if ( result >= 165 && result < 169 )
                {
                    cns1Map.getSingle( (char) (15787 + result), outputBuffer );
                }
                else if ( result >= 172 && result < 174 )
                {
                    cns1Map.getSingle( (char) (15785 + result), outputBuffer );
                }
                else if ( result >= 174 && result < 176 )
                {
                    cns1Map.getSingle( (char) (18463 + result), outputBuffer );
                }
                else if ( result >= 177 && result < 179 )
                {
                    cns1Map.getSingle( (char) (18462 + result), outputBuffer );
                }
                else if ( result >= 184 && result < 188 )
                {
                    cns1Map.getSingle( (char) (18459 + result), outputBuffer );
                }
                else if ( result >= 188 && result < 190 )
                {
                    cns1Map.getSingle( (char) (15776 + result), outputBuffer );
                }
                else if ( result >= 191 && result < 193 )
                {
                    cns1Map.getSingle( (char) (15775 + result), outputBuffer );
                }
                else if ( result >= 193 && result < 195 )
                {
                    cns1Map.getSingle( (char) (18455 + result), outputBuffer );
                }
                else if ( result >= 197 && result < 199 )
                {
                    cns1Map.getSingle( (char) (18453 + result), outputBuffer );
                }
                else if ( result >= 199 && result < 201 )
                {
                    cns1Map.getSingle( (char) (15771 + result), outputBuffer );
                }
                else if ( result >= 203 && result < 205 )
                {
                    cns1Map.getSingle( (char) (18450 + result), outputBuffer );
                }
                else if ( result >= 205 && result < 210 )
                {
                    cns1Map.getSingle( (char) (15768 + result), outputBuffer );
                }
                else if ( result >= 211 && result < 214 )
                {
                    cns1Map.getSingle( (char) (15767 + result), outputBuffer );
                }
                else if ( result >= 214 && result < 218 )
                {
                    cns1Map.getSingle( (char) (18442 + result), outputBuffer );
                }
                else if ( result >= 218 && result < 252 )
                {
                    cns1Map.getSingle( (char) (15763 + result), outputBuffer );
                }
                else if ( result >= 253 && result < 255 )
                {
                    cns1Map.getSingle( (char) (15762 + result), outputBuffer );
                }
                else
                {
                    outputBuffer.put( '\uFFFD' );
                }
                break;
            }
        }

        return incompleteSequenceCheck;
    }

    private boolean decodeLead158(ByteBuffer src,CharBuffer trg)throws IOException{
        boolean werr = false;
        if(!src.hasRemaining()){
            trg.put('\uFFFD');
            return true;
        }

        short bb = (short)(src.get() & 0xFF);

        switch(bb){
          case 0x43: cns1Map.getSingle(0x48E5,trg); break;
          case 0x5F: cns1Map.getSingle(0x48E6,trg); break;
          case 0x63: cns1Map.getSingle(0x48E7,trg); break;
          case 0x68: cns1Map.getSingle(0x3EB6,trg); break;
          case 0x69: cns1Map.getSingle(0x48EA,trg); break;
          case 0x6A: cns1Map.getSingle(0x3EB7,trg); break;
          case 0x71: cns1Map.getSingle(0x3EB8,trg); break;
          case 0x72: cns1Map.getSingle(0x48F1,trg); break;
          case 0x73: cns1Map.getSingle(0x3EB9,trg); break;
          case 0x79: cns1Map.getSingle(0x48F5,trg); break;
          case 0x7A: cns1Map.getSingle(0x3EBC,trg); break;
          case 0x7B: cns1Map.getSingle(0x48F6,trg); break;
          case 0x7C: cns1Map.getSingle(0x3EBD,trg); break;
          case 0x7D: cns1Map.getSingle(0x48F7,trg); break;
          case 0x7E: cns1Map.getSingle(0x3EBE,trg); break;
          case 0xA3: cns1Map.getSingle(0x48F8,trg); break;
          case 0xA9: cns1Map.getSingle(0x728,trg); break;
          case 0xAA: cns1Map.getSingle(0x3EC5,trg); break;
          case 0xAB: cns1Map.getSingle(0x48FB,trg); break;
          case 0xAE: cns1Map.getSingle(0x48FC,trg); break;
          case 0xB4: cns1Map.getSingle(0x3ECB,trg); break;
          case 0xB5: cns1Map.getSingle(0x48FF,trg); break;
          case 0xB8: cns1Map.getSingle(0x4900,trg); break;
          case 0xB9: cns1Map.getSingle(0x3ECE,trg); break;
          case 0xBC: cns1Map.getSingle(0x3ECF,trg); break;
          case 0xC6: cns1Map.getSingle(0x4908,trg); break;
          case 0xCD: cns1Map.getSingle(0x3ED9,trg); break;
          case 0xD2: cns1Map.getSingle(0x490D,trg); break;
          case 0xD3: cns1Map.getSingle(0x3EDC,trg); break;
          case 0xEF: cns1Map.getSingle(0x24B6,trg); break;
          case 0xF2: cns1Map.getSingle(0x4912,trg); break;
          case 0xFB: cns1Map.getSingle(0x4916,trg); break;
          case 0xFC: cns1Map.getSingle(0x3EFC,trg); break;
          case 0xFD: cns1Map.getSingle(0x1806,trg); break;
          case 0xFE: cns1Map.getSingle(0x3EFE,trg); break;
            default: {
                if(bb>=0x40 && bb<0x43){
                    cns1Map.getSingle((char)(0x3E51+bb),trg);
                }else if(bb>=0x44 && bb<0x5F){
                    cns1Map.getSingle((char)(0x3E51+bb),trg);
                }else if(bb>=0x60 && bb<0x63){
                    cns1Map.getSingle((char)(0x3E51+bb),trg);
                }else if(bb>=0x64 && bb<0x66){
                    cns1Map.getSingle((char)(0x3E50+bb),trg);
                }else if(bb>=0x66 && bb<0x68){
                    cns1Map.getSingle((char)(0x4882+bb),trg);
                }else if(bb>=0x6B && bb<0x71){
                    cns1Map.getSingle((char)(0x4880+bb),trg);
                }else if(bb>=0x74 && bb<0x77){
                    cns1Map.getSingle((char)(0x487E+bb),trg);
                }else if(bb>=0x77 && bb<0x79){
                    cns1Map.getSingle((char)(0x3E43+bb),trg);
                }else if(bb>=0xA1 && bb<0xA3){
                    cns1Map.getSingle((char)(0x3E1E+bb),trg);
                }else if(bb>=0xA4 && bb<0xA7){
                    cns1Map.getSingle((char)(0x3E1D+bb),trg);
                }else if(bb>=0xA7 && bb<0xA9){
                    cns1Map.getSingle((char)(0x4852+bb),trg);
                }else if(bb>=0xAC && bb<0xAE){
                    cns1Map.getSingle((char)(0x3E1A+bb),trg);
                }else if(bb>=0xAF && bb<0xB2){
                    cns1Map.getSingle((char)(0x3E19+bb),trg);
                }else if(bb>=0xB2 && bb<0xB4){
                    cns1Map.getSingle((char)(0x484B+bb),trg);
                }else if(bb>=0xB6 && bb<0xB8){
                    cns1Map.getSingle((char)(0x3E16+bb),trg);
                }else if(bb>=0xBA && bb<0xBC){
                    cns1Map.getSingle((char)(0x4847+bb),trg);
                }else if(bb>=0xBD && bb<0xBF){
                    cns1Map.getSingle((char)(0x4846+bb),trg);
                }else if(bb>=0xBF && bb<0xC1){
                    cns1Map.getSingle((char)(0x3E11+bb),trg);
                }else if(bb>=0xC1 && bb<0xC4){
                    cns1Map.getSingle((char)(0x4844+bb),trg);
                }else if(bb>=0xC4 && bb<0xC6){
                    cns1Map.getSingle((char)(0x3E0E+bb),trg);
                }else if(bb>=0xC7 && bb<0xCB){
                    cns1Map.getSingle((char)(0x3E0D+bb),trg);
                }else if(bb>=0xCB && bb<0xCD){
                    cns1Map.getSingle((char)(0x483E+bb),trg);
                }else if(bb>=0xCE && bb<0xD0){
                    cns1Map.getSingle((char)(0x483D+bb),trg);
                }else if(bb>=0xD0 && bb<0xD2){
                    cns1Map.getSingle((char)(0x3E0A+bb),trg);
                }else if(bb>=0xD4 && bb<0xD6){
                    cns1Map.getSingle((char)(0x483A+bb),trg);
                }else if(bb>=0xD6 && bb<0xD8){
                    cns1Map.getSingle((char)(0x3E07+bb),trg);
                }else if(bb>=0xD8 && bb<0xDA){
                    cns1Map.getSingle((char)(0x4838+bb),trg);
                }else if(bb>=0xDA && bb<0xEF){
                    cns1Map.getSingle((char)(0x3E05+bb),trg);
                }else if(bb>=0xF0 && bb<0xF2){
                    cns1Map.getSingle((char)(0x3E05+bb),trg);
                }else if(bb>=0xF3 && bb<0xF6){
                    cns1Map.getSingle((char)(0x3E04+bb),trg);
                }else if(bb>=0xF6 && bb<0xF9){
                    cns1Map.getSingle((char)(0x481D+bb),trg);
                }else if(bb>=0xF9 && bb<0xFB){
                    cns1Map.getSingle((char)(0x3E01+bb),trg);
                }else{
                    trg.put('\uFFFD');
                }
            }
        }
        return werr;
    }

    private boolean decodeLead159(ByteBuffer src,CharBuffer trg)throws IOException{
        boolean werr = false;
        if(!src.hasRemaining()){
            trg.put('\uFFFD');
            return true;
        }

        short bb = (short)(src.get() & 0xFF);

        switch(bb){
          case 0x43: cns1Map.getSingle(0x4917,trg); break;
          case 0x48: cns1Map.getSingle(0x4918,trg); break;
          case 0x60: cns1Map.getSingle(0x3511,trg); break;
          case 0x66: cns1Map.getSingle(0x3945,trg); break;
          case 0x70: cns1Map.getSingle(0x491D,trg); break;
          case 0xB5: cns1Map.getSingle(0x491E,trg); break;
          case 0xBB: cns1Map.getSingle(0x491F,trg); break;
          case 0xBF: cns1Map.getSingle(0x4920,trg); break;
          case 0xC0: cns1Map.getSingle(0x3F54,trg); break;
          case 0xC1: cns1Map.getSingle(0x4921,trg); break;
          case 0xCB: cns1Map.getSingle(0xF82,trg); break;
          case 0xCC: cns1Map.getSingle(0x4922,trg); break;
          case 0xD4: cns1Map.getSingle(0x4923,trg); break;
          case 0xD8: cns1Map.getSingle(0x3A3E,trg); break;
          case 0xE4: cns1Map.getSingle(0x4924,trg); break;
          case 0xF9: cns1Map.getSingle(0x4925,trg); break;
            default: {
                if(bb>=0x40 && bb<0x43){
                    cns1Map.getSingle((char)(0x3EBF+bb),trg);
                }else if(bb>=0x44 && bb<0x48){
                    cns1Map.getSingle((char)(0x3EBE+bb),trg);
                }else if(bb>=0x49 && bb<0x4B){
                    cns1Map.getSingle((char)(0x3EBD+bb),trg);
                }else if(bb>=0x4B && bb<0x4D){
                    cns1Map.getSingle((char)(0x48CE+bb),trg);
                }else if(bb>=0x4D && bb<0x60){
                    cns1Map.getSingle((char)(0x3EBB+bb),trg);
                }else if(bb>=0x61 && bb<0x66){
                    cns1Map.getSingle((char)(0x3EBB+bb),trg);
                }else if(bb>=0x67 && bb<0x69){
                    cns1Map.getSingle((char)(0x48B4+bb),trg);
                }else if(bb>=0x69 && bb<0x70){
                    cns1Map.getSingle((char)(0x3EBA+bb),trg);
                }else if(bb>=0x71 && bb<0x7F){
                    cns1Map.getSingle((char)(0x3EB9+bb),trg);
                }else if(bb>=0xA1 && bb<0xB5){
                    cns1Map.getSingle((char)(0x3E97+bb),trg);
                }else if(bb>=0xB6 && bb<0xBB){
                    cns1Map.getSingle((char)(0x3E96+bb),trg);
                }else if(bb>=0xBC && bb<0xBF){
                    cns1Map.getSingle((char)(0x3E95+bb),trg);
                }else if(bb>=0xC2 && bb<0xCB){
                    cns1Map.getSingle((char)(0x3E93+bb),trg);
                }else if(bb>=0xCD && bb<0xD4){
                    cns1Map.getSingle((char)(0x3E93+bb),trg);
                }else if(bb>=0xD5 && bb<0xD8){
                    cns1Map.getSingle((char)(0x3E93+bb),trg);
                }else if(bb>=0xD9 && bb<0xE4){
                    cns1Map.getSingle((char)(0x3E93+bb),trg);
                }else if(bb>=0xE5 && bb<0xF9){
                    cns1Map.getSingle((char)(0x3E92+bb),trg);
                }else if(bb>=0xFA && bb<0xFF){
                    cns1Map.getSingle((char)(0x3E91+bb),trg);
                }else{
                    trg.put('\uFFFD');
                }
            }
        }
        return werr;
    }

    private boolean decodeLead160(ByteBuffer src,CharBuffer trg)throws IOException{
        boolean werr = false;
        if(!src.hasRemaining()){
            trg.put('\uFFFD');
            return true;
        }

        short bb = (short)(src.get() & 0xFF);

        switch(bb){
          case 0x40: cns1Map.getSingle(0x4926,trg); break;
          case 0x47: cns1Map.getSingle(0x4927,trg); break;
          case 0x55: cns1Map.getSingle(0x4928,trg); break;
          case 0x63: cns1Map.getSingle(0x3811,trg); break;
          case 0x6D: cns1Map.getSingle(0x4929,trg); break;
          case 0x77: cns1Map.getSingle(0x5F2,trg); break;
          case 0x7B: cns1Map.getSingle(0x492A,trg); break;
          case 0xA1: cns1Map.getSingle(0x3FCA,trg); break;
          case 0xA2: cns1Map.getSingle(0x492B,trg); break;
          case 0xA7: cns1Map.getSingle(0x492C,trg); break;
          case 0xC5: cns1Map.getSingle(0x492D,trg); break;
          case 0xD0: cns1Map.getSingle(0x492E,trg); break;
          case 0xD5: cns1Map.getSingle(0x3AEE,trg); break;
          case 0xDF: cns1Map.getSingle(0x247D,trg); break;
          case 0xE3: cns1Map.getSingle(0x492F,trg); break;
          case 0xE4: cns1Map.getSingle(0x3AC9,trg); break;
          case 0xEE: cns1Map.getSingle(0x43B4,trg); break;
          case 0xF2: cns1Map.getSingle(0x43B8,trg); break;
            default:{
                if(bb>=0x41 && bb<0x47){
                    cns1Map.getSingle((char)(0x3F4F+bb),trg);
                }else if(bb>=0x48 && bb<0x55){
                    cns1Map.getSingle((char)(0x3F4E+bb),trg);
                }else if(bb>=0x56 && bb<0x63){
                    cns1Map.getSingle((char)(0x3F4D+bb),trg);
                }else if(bb>=0x64 && bb<0x6D){
                    cns1Map.getSingle((char)(0x3F4D+bb),trg);
                }else if(bb>=0x6E && bb<0x77){
                    cns1Map.getSingle((char)(0x3F4C+bb),trg);
                }else if(bb>=0x78 && bb<0x7B){
                    cns1Map.getSingle((char)(0x3F4C+bb),trg);
                }else if(bb>=0x7C && bb<0x7F){
                    cns1Map.getSingle((char)(0x3F4B+bb),trg);
                }else if(bb>=0xA3 && bb<0xA7){
                    cns1Map.getSingle((char)(0x3F28+bb),trg);
                }else if(bb>=0xA8 && bb<0xC5){
                    cns1Map.getSingle((char)(0x3F27+bb),trg);
                }else if(bb>=0xC6 && bb<0xD0){
                    cns1Map.getSingle((char)(0x3F26+bb),trg);
                }else if(bb>=0xD1 && bb<0xD5){
                    cns1Map.getSingle((char)(0x3F25+bb),trg);
                }else if(bb>=0xD6 && bb<0xDF){
                    cns1Map.getSingle((char)(0x3F25+bb),trg);
                }else if(bb>=0xE0 && bb<0xE3){
                    cns1Map.getSingle((char)(0x3F25+bb),trg);
                }else if(bb>=0xE5 && bb<0xE7){
                    cns1Map.getSingle((char)(0x3F24+bb),trg);
                }else if(bb>=0xE7 && bb<0xEE){
                    cns1Map.getSingle((char)(0x4849+bb),trg);
                }else if(bb>=0xEF && bb<0xF2){
                    cns1Map.getSingle((char)(0x4848+bb),trg);
                }else if(bb>=0xF3 && bb<0xFF){
                    cns1Map.getSingle((char)(0x4847+bb),trg);
                }else{
                    trg.put('\uFFFD');
                }
            }
        }
        return werr;
    }

    private boolean decodeLead161(ByteBuffer src,CharBuffer trg)throws IOException{
        boolean werr = false;
        if(!src.hasRemaining()){
            trg.put('\uFFFD');
            return true;
        }

        short bb = (short)(src.get() & 0xFF);

        switch(bb){
          case 0xF6: cns1Map.getSingle(0xF8,trg); break;
          case 0xF7: cns1Map.getSingle(0xF7,trg); break;
            default: {
                if(bb>=0x40 && bb<0x59){
                    cns1Map.getSingle((char)(0x23+bb),trg);
                }else if(bb>=0x59 && bb<0x5D){
                    cns1Map.getSingle((char)(0x3556+bb),trg);
                }else if(bb>=0x5D && bb<0x7F){
                    cns1Map.getSingle((char)(0x23+bb),trg);
                }else if(bb>=0xA1 && bb<0xF6){
                    cns1Map.getSingle((char)(0x01+bb),trg);
                }else if(bb>=0xF8 && bb<0xFF){
                    cns1Map.getSingle((char)(0x01+bb),trg);
                }else{
                    trg.put('\uFFFD');
                }
            }
        }
        return werr;
    }

    private boolean decodeLead162(ByteBuffer src,CharBuffer trg)throws IOException{
        boolean werr=false;

        if(!src.hasRemaining()) {
            trg.put('\uFFFD');
            return true;
        }
        short bb = (short)(src.get() & 0xFF);
        if(bb>=0x40 && bb<0x7F){
            cns1Map.getSingle((char)(0xC0 + bb),trg);
        }else if(bb>=0xA1 && bb<0xFF){
            cns1Map.getSingle((char)(0x9E + bb),trg);
        }else{
            trg.put('\uFFFD');
        }
        return werr;
    }
    private boolean decodeLead163(ByteBuffer src,CharBuffer trg)throws IOException{
        boolean werr=false;

        if(!src.hasRemaining()) {
            trg.put('\uFFFD');
            return true;
        }
        short bb = (short)(src.get() & 0xFF);
        if(bb>=0x40 && bb <0x7F){
            cns1Map.getSingle((char)(0x15D + bb),trg);
        }else if(bb>=0xA1 && bb<0xBC){
            cns1Map.getSingle((char)(0x13B + bb),trg);
        } else if(bb>=0xBD && bb<0xC0){
            cns1Map.getSingle((char)(0x13A + bb),trg);
        }else{
            trg.put('\uFFFD');
        }
        return werr;
    }
    private boolean decodeLead164(ByteBuffer src,CharBuffer trg)throws IOException{
        boolean werr=false;

        if(!src.hasRemaining()) {
            trg.put('\uFFFD');
            return true;
        }
        short bb = (short)(src.get() & 0xFF);
        if(bb>=0x40 && bb<0x7F){
            cns1Map.getSingle((char)(0x213 + bb),trg);
        }else if (bb>=0xA1 && bb<0xFF){
            cns1Map.getSingle((char)(0x1F1 + bb),trg);
        }else{
            trg.put('\uFFFD');
        }
        return werr;
    }
    private boolean decodeLead165(ByteBuffer src,CharBuffer trg)throws IOException{
        boolean werr=false;

        if(!src.hasRemaining()) {
            trg.put('\uFFFD');
            return true;
        }
        short bb = (short)(src.get() & 0xFF);

        if(bb>=0x40 && bb<0x7F){
            cns1Map.getSingle((char)(0x2B0 + bb),trg);
        }else if(bb>=0xA1 && bb<0xFF){
            cns1Map.getSingle((char)(0x28E + bb),trg);
        }else{
            trg.put('\uFFFD');
        }
        return werr;
    }
    private boolean decodeLead166(ByteBuffer src,CharBuffer trg)throws IOException{
        boolean werr=false;

        if(!src.hasRemaining()) {
            trg.put('\uFFFD');
            return true;
        }
        short bb = (short)(src.get() & 0xFF);
        if(bb>=0x40 && bb<0x7F){
            cns1Map.getSingle((char)(0x34D + bb),trg);
        }else if(bb>=0xA1 && bb<0xFF){
            cns1Map.getSingle((char)(0x32B + bb),trg);
        }else{
            trg.put('\uFFFD');
        }
        return werr;
    }
    private boolean decodeLead167(ByteBuffer src,CharBuffer trg)throws IOException{
        boolean werr=false;

        if(!src.hasRemaining()) {
            trg.put('\uFFFD');
            return true;
        }
        short bb = (short)(src.get() & 0xFF);
        if(bb>=0x40 && bb<0x7F){
            cns1Map.getSingle((char)(0x3EA + bb),trg);
        }else if (bb>=0xA1 && bb<0xFF){
            cns1Map.getSingle((char)(0x3C8 + bb),trg);
        }else{
            trg.put('\uFFFD');
        }
        return werr;
    }
    private boolean decodeLead168(ByteBuffer src,CharBuffer trg)throws IOException{
        boolean werr=false;

        if(!src.hasRemaining()) {
            trg.put('\uFFFD');
            return true;
        }
        short bb = (short)(src.get() & 0xFF);
        if(bb>=0x40 && bb<0x7F){
            cns1Map.getSingle((char)(0x487 + bb),trg);
        }else if(bb>=0xA1 && bb<0xFF){
            cns1Map.getSingle((char)(0x465 + bb),trg);
        }else{
            trg.put('\uFFFD');
        }
        return werr;
    }
    private boolean decodeLead169(ByteBuffer src,CharBuffer trg)throws IOException{
        boolean werr=false;

        if(!src.hasRemaining()) {
            trg.put('\uFFFD');
            return true;
        }
        short bb = (short)(src.get() & 0xFF);
        if(bb>=0x40 && bb<0x7F){
            cns1Map.getSingle((char)(0x524 + bb),trg);
        }else if(bb>=0xA1 && bb<0xFF){
            cns1Map.getSingle((char)(0x502 + bb),trg);
        }else{
            trg.put('\uFFFD');
        }
        return werr;
    }
    private boolean decodeLead170(ByteBuffer src,CharBuffer trg)throws IOException{
        boolean werr=false;

        if(!src.hasRemaining()) {
            trg.put('\uFFFD');
            return true;
        }
        short bb = (short)(src.get() & 0xFF);
        if(bb>=0x40 && bb<0x7F){
            cns1Map.getSingle((char)(0x5C1 + bb),trg);
        }else if(bb>=0xA1 && bb<0xFF){
            cns1Map.getSingle((char)(0x59F + bb),trg);
        }else{
            trg.put('\uFFFD');
        }
        return werr;
    }
    private boolean decodeLead171(ByteBuffer src,CharBuffer trg)throws IOException{
        boolean werr=false;

        if(!src.hasRemaining()) {
            trg.put('\uFFFD');
            return true;
        }
        short bb = (short)(src.get() & 0xFF);
        if(bb>=0x40 && bb<0x7F){
            cns1Map.getSingle((char)(0x65E + bb),trg);
        }else if(bb>=0xA1 && bb<0xFF){
            cns1Map.getSingle((char)(0x63C + bb),trg);
        }else{
            trg.put('\uFFFD');
        }
        return werr;
    }
    private boolean decodeLead172(ByteBuffer src,CharBuffer trg)throws IOException{
        boolean werr=false;
        if(!src.hasRemaining()) {
            trg.put('\uFFFD');
            return true;
        }
        short bb = (short)(src.get() & 0xFF);
        switch(bb){
          case 0xFE: cns1Map.getSingle(0x97F,trg); break;
            default: {
                if(bb>=0x40 && bb<0x7F){
                    cns1Map.getSingle((char)(0x6FB + bb),trg);
                }else if(bb>=0xA1 && bb<0xFE){
                    cns1Map.getSingle((char)(0x6D9 + bb),trg);
                }else{
                    trg.put('\uFFFD');
                }
            }
        }
        return werr;
    }

    private boolean decodeLead173(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        if (i < 64) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 127) {
            cns1Map.getSingle((char) (1943 + i), cb);
        } else if (i < 161) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 255) {
            cns1Map.getSingle((char) (1909 + i), cb);
        } else {
            //no mapping
            cb.put('\uFFFD');
        }
        return forcePut;
    }

    private boolean decodeLead174(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        if (i < 64) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 127) {
            cns1Map.getSingle((char) (2100 + i), cb);
        } else if (i < 161) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 255) {
            cns1Map.getSingle((char) (2066 + i), cb);
        } else {
            //no mapping
            cb.put('\uFFFD');
        }
        return forcePut;
    }

    private boolean decodeLead175(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        if (i < 64) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 127) {
            cns1Map.getSingle((char) (2257 + i), cb);
        } else if (i < 161) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 208) {
            cns1Map.getSingle((char) (2223 + i), cb);
        } else if (i < 255) {
            cns1Map.getSingle((char) (2224 + i), cb);
        } else {
            //no mapping
            cb.put('\uFFFD');
        }
        return forcePut;
    }

    private boolean decodeLead176(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        if (i < 64) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 127) {
            cns1Map.getSingle((char) (2415 + i), cb);
        } else if (i < 161) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 255) {
            cns1Map.getSingle((char) (2381 + i), cb);
        } else {
            //no mapping
            cb.put('\uFFFD');
        }
        return forcePut;
    }

    private boolean decodeLead177(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        if (i < 64) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 127) {
            cns1Map.getSingle((char) (2572 + i), cb);
        } else if (i < 161) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 255) {
            cns1Map.getSingle((char) (2538 + i), cb);
        } else {
            //no mapping
            cb.put('\uFFFD');
        }
        return forcePut;
    }

    private boolean decodeLead178(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        if (i < 64) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 127) {
            cns1Map.getSingle((char) (2729 + i), cb);
        } else if (i < 161) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 255) {
            cns1Map.getSingle((char) (2695 + i), cb);
        } else {
            //no mapping
            cb.put('\uFFFD');
        }
        return forcePut;
    }

    private boolean decodeLead179(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        if (i < 64) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 127) {
            cns1Map.getSingle((char) (2886 + i), cb);
        } else if (i < 161) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 255) {
            cns1Map.getSingle((char) (2852 + i), cb);
        } else {
            //no mapping
            cb.put('\uFFFD');
        }
        return forcePut;
    }

    private boolean decodeLead180(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        if (i < 64) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 127) {
            cns1Map.getSingle((char) (3043 + i), cb);
        } else if (i < 161) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 255) {
            cns1Map.getSingle((char) (3009 + i), cb);
        } else {
            //no mapping
            cb.put('\uFFFD');
        }
        return forcePut;
    }

    private boolean decodeLead181(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        if (i < 64) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 127) {
            cns1Map.getSingle((char) (3200 + i), cb);
        } else if (i < 161) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 255) {
            cns1Map.getSingle((char) (3166 + i), cb);
        } else {
            //no mapping
            cb.put('\uFFFD');
        }
        return forcePut;
    }

    private boolean decodeLead182(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        if (i < 64) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 127) {
            cns1Map.getSingle((char) (3357 + i), cb);
        } else if (i < 161) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 255) {
            cns1Map.getSingle((char) (3323 + i), cb);
        } else {
            //no mapping
            cb.put('\uFFFD');
        }
        return forcePut;
    }

    private boolean decodeLead183(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        if (i < 64) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 127) {
            cns1Map.getSingle((char) (3514 + i), cb);
        } else if (i < 161) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 255) {
            cns1Map.getSingle((char) (3480 + i), cb);
        } else {
            //no mapping
            cb.put('\uFFFD');
        }
        return forcePut;
    }

    private boolean decodeLead184(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        if (i < 64) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 127) {
            cns1Map.getSingle((char) (3671 + i), cb);
        } else if (i < 161) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 255) {
            cns1Map.getSingle((char) (3637 + i), cb);
        } else {
            //no mapping
            cb.put('\uFFFD');
        }
        return forcePut;
    }

    private boolean decodeLead185(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        if (i < 64) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 127) {
            cns1Map.getSingle((char) (3828 + i), cb);
        } else if (i < 161) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 255) {
            cns1Map.getSingle((char) (3794 + i), cb);
        } else {
            //no mapping
            cb.put('\uFFFD');
        }
        return forcePut;
    }

    private boolean decodeLead186(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        if (i < 64) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 127) {
            cns1Map.getSingle((char) (3985 + i), cb);
        } else if (i < 161) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 255) {
            cns1Map.getSingle((char) (3951 + i), cb);
        } else {
            //no mapping
            cb.put('\uFFFD');
        }
        return forcePut;
    }

    /**
     * The offset rises by one at trail 200, so CID 4308 is left out of this block's sequence;
     * decodeLead190 maps trail 0x52 to that CID.
     */
    private boolean decodeLead187(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        if (i < 64) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 127) {
            cns1Map.getSingle((char) (4142 + i), cb);
        } else if (i < 161) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 200) {
            cns1Map.getSingle((char) (4108 + i), cb);
        } else if (i < 255) {
            cns1Map.getSingle((char) (4109 + i), cb);
        } else {
            //no mapping
            cb.put('\uFFFD');
        }
        return forcePut;
    }

    /**
     * This block goes up by 158 from the one before (4142 to 4300), which makes up for the CID
     * skipped in decodeLead187.
     */
    private boolean decodeLead188(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        if (i < 64) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 127) {
            cns1Map.getSingle((char) (4300 + i), cb);
        } else if (i < 161) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 255) {
            cns1Map.getSingle((char) (4266 + i), cb);
        } else {
            //no mapping
            cb.put('\uFFFD');
        }
        return forcePut;
    }

    private boolean decodeLead189(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        if (i < 64) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 127) {
            cns1Map.getSingle((char) (4457 + i), cb);
        } else if (i < 161) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 255) {
            cns1Map.getSingle((char) (4423 + i), cb);
        } else {
            //no mapping
            cb.put('\uFFFD');
        }
        return forcePut;
    }

    private boolean decodeLead190(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        switch (i) {
            case 0x52:
                cns1Map.getSingle(4308, cb);
                break;
            default:
                if (i < 64) {
                    //no mapping
                    cb.put('\uFFFD');
                } else if (i < 82) {
                    cns1Map.getSingle((char) (4614 + i), cb);
                } else if (i < 127) {
                    cns1Map.getSingle((char) (4613 + i), cb);
                } else if (i < 161) {
                    //no mapping
                    cb.put('\uFFFD');
                } else if (i < 255) {
                    cns1Map.getSingle((char) (4579 + i), cb);
                } else {
                    //no mapping
                    cb.put('\uFFFD');
                }
        }
        return forcePut;
    }

    private boolean decodeLead191(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        if (i < 64) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 127) {
            cns1Map.getSingle((char) (4770 + i), cb);
        } else if (i < 161) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 255) {
            cns1Map.getSingle((char) (4736 + i), cb);
        } else {
            //no mapping
            cb.put('\uFFFD');
        }
        return forcePut;
    }

    private boolean decodeLead192(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        if (i < 64) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 127) {
            cns1Map.getSingle((char) (4927 + i), cb);
        } else if (i < 161) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 255) {
            cns1Map.getSingle((char) (4893 + i), cb);
        } else {
            //no mapping
            cb.put('\uFFFD');
        }
        return forcePut;
    }

    private boolean decodeLead193(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        if (i < 64) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 127) {
            cns1Map.getSingle((char) (5084 + i), cb);
        } else if (i < 161) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 171) {
            cns1Map.getSingle((char) (5050 + i), cb);
        } else if (i < 255) {
            cns1Map.getSingle((char) (5051 + i), cb);
        } else {
            //no mapping
            cb.put('\uFFFD');
        }
        return forcePut;
    }

    private boolean decodeLead194(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        switch (i) {
            case 0xcb:
                cns1Map.getSingle(5221, cb);
                break;
            default:
                if (i < 64) {
                    //no mapping
                    cb.put('\uFFFD');
                } else if (i < 127) {
                    cns1Map.getSingle((char) (5242 + i), cb);
                } else if (i < 161) {
                    //no mapping
                    cb.put('\uFFFD');
                } else if (i < 203) {
                    cns1Map.getSingle((char) (5208 + i), cb);
                } else if (i < 255) {
                    cns1Map.getSingle((char) (5207 + i), cb);
                } else {
                    //no mapping
                    cb.put('\uFFFD');
                }
        }
        return forcePut;
    }

    private boolean decodeLead195(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        switch (i) {
            case 0xb9:
                cns1Map.getSingle(5551, cb);
                break;
            case 0xba:
                cns1Map.getSingle(5550, cb);
                break;
            default:
                if (i < 64) {
                    //no mapping
                    cb.put('\uFFFD');
                } else if (i < 97) {
                    cns1Map.getSingle((char) (5398 + i), cb);
                } else if (i < 127) {
                    cns1Map.getSingle((char) (5399 + i), cb);
                } else if (i < 161) {
                    //no mapping
                    cb.put('\uFFFD');
                } else if (i < 185) {
                    cns1Map.getSingle((char) (5365 + i), cb);
                } else if (i < 255) {
                    cns1Map.getSingle((char) (5365 + i), cb);
                } else {
                    //no mapping
                    cb.put('\uFFFD');
                }
        }
        return forcePut;
    }

    private boolean decodeLead196(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        switch (i) {
            case 0x56:
                cns1Map.getSingle(5495, cb);
                break;
            default:
                if (i < 64) {
                    //no mapping
                    cb.put('\uFFFD');
                } else if (i < 86) {
                    cns1Map.getSingle((char) (5556 + i), cb);
                } else if (i < 127) {
                    cns1Map.getSingle((char) (5555 + i), cb);
                } else if (i < 161) {
                    //no mapping
                    cb.put('\uFFFD');
                } else if (i < 255) {
                    cns1Map.getSingle((char) (5521 + i), cb);
                } else {
                    //no mapping
                    cb.put('\uFFFD');
                }
        }
        return forcePut;
    }

    private boolean decodeLead197(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        if (i < 64) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 127) {
            cns1Map.getSingle((char) (5712 + i), cb);
        } else if (i < 161) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 255) {
            cns1Map.getSingle((char) (5678 + i), cb);
        } else {
            //no mapping
            cb.put('\uFFFD');
        }
        return forcePut;
    }

    private boolean decodeLead198(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        switch (i) {
            case 0xd4:
                cns1Map.getSingle(558, cb);
                break;
            case 0xd6:
                cns1Map.getSingle(560, cb);
                break;
            default:
                if (i < 64) {
                    //no mapping
                    cb.put('\uFFFD');
                } else if (i < 127) {
                    cns1Map.getSingle((char) (5869 + i), cb);
                } else if (i < 161) {
                    //no mapping
                    cb.put('\uFFFD');
                } else if (i < 191) {
                    cns1Map.getSingle((char) (345 + i), cb);
                } else if (i < 207) {
                    cns1Map.getSingle((char) (346 + i), cb);
                } else if (i < 208) {
                    //no mapping
                    cb.put('\uFFFD');
                } else if (i < 211) {
                    cns1Map.getSingle((char) (346 + i), cb);
                } else if (i < 216) {
                    //no mapping
                    cb.put('\uFFFD');
                } else if (i < 222) {
                    cns1Map.getSingle((char) (13531 + i), cb);
                } else if (i < 224) {
                    //no mapping
                    cb.put('\uFFFD');
                } else if (i < 255) {
                    cns1Map.getSingle((char) (13530 + i), cb);
                } else {
                    //no mapping
                    cb.put('\uFFFD');
                }
        }
        return forcePut;
    }

    /**
     * The low range picks up at 13721 + 64 = 13785, right after the last CID of decodeLead198.
     */
    private boolean decodeLead199(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        if (i < 64) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 127) {
            cns1Map.getSingle((char) (13721 + i), cb);
        } else if (i < 161) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 255) {
            cns1Map.getSingle((char) (13687 + i), cb);
        } else {
            //no mapping
            cb.put('\uFFFD');
        }
        return forcePut;
    }

    private boolean decodeLead200(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        switch (i) {
            case 0xe0:
                cns1Map.getSingle(18846, cb);
                break;
            case 0xe9:
                cns1Map.getSingle(18847, cb);
                break;
            case 0xf1:
                cns1Map.getSingle(18848, cb);
                break;
            default:
                if (i < 64) {
                    //no mapping
                    cb.put('\uFFFD');
                } else if (i < 127) {
                    cns1Map.getSingle((char) (13878 + i), cb);
                } else if (i < 161) {
                    //no mapping
                    cb.put('\uFFFD');
                } else if (i < 165) {
                    cns1Map.getSingle((char) (13844 + i), cb);
                } else if (i < 205) {
                    //no mapping
                    cb.put('\uFFFD');
                } else if (i < 212) {
                    cns1Map.getSingle((char) (13844 + i), cb);
                } else if (i < 215) {
                    cns1Map.getSingle((char) (17394 + i), cb);
                } else if (i < 224) {
                    cns1Map.getSingle((char) (17477 + i), cb);
                } else if (i < 233) {
                    cns1Map.getSingle((char) (17476 + i), cb);
                } else if (i < 241) {
                    cns1Map.getSingle((char) (17475 + i), cb);
                } else if (i < 245) {
                    //no mapping
                    cb.put('\uFFFD');
                } else if (i < 255) {
                    cns1Map.getSingle((char) (18589 + i), cb);
                } else {
                    //no mapping
                    cb.put('\uFFFD');
                }
        }
        return forcePut;
    }

    private boolean decodeLead201(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        switch (i) {
            case 0x4a:
                cns1Map.getSingle(628, cb);
                break;
            case 0xbe:
                cns1Map.getSingle(6039, cb);
                break;
            default:
                if (i < 64) {
                    //no mapping
                    cb.put('\uFFFD');
                } else if (i < 74) {
                    cns1Map.getSingle((char) (5932 + i), cb);
                } else if (i < 108) {
                    cns1Map.getSingle((char) (5931 + i), cb);
                } else if (i < 127) {
                    cns1Map.getSingle((char) (5932 + i), cb);
                } else if (i < 161) {
                    //no mapping
                    cb.put('\uFFFD');
                } else if (i < 190) {
                    cns1Map.getSingle((char) (5898 + i), cb);
                } else if (i < 237) {
                    cns1Map.getSingle((char) (5897 + i), cb);
                } else if (i < 255) {
                    cns1Map.getSingle((char) (5898 + i), cb);
                } else {
                    //no mapping
                    cb.put('\uFFFD');
                }
        }
        return forcePut;
    }

    private boolean decodeLead202(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        switch (i) {
            case 0xf7:
                cns1Map.getSingle(6134, cb);
                break;
            default:
                if (i < 64) {
                    //no mapping
                    cb.put('\uFFFD');
                } else if (i < 127) {
                    cns1Map.getSingle((char) (6089 + i), cb);
                } else if (i < 161) {
                    //no mapping
                    cb.put('\uFFFD');
                } else if (i < 247) {
                    cns1Map.getSingle((char) (6055 + i), cb);
                } else if (i < 255) {
                    cns1Map.getSingle((char) (6054 + i), cb);
                } else {
                    //no mapping
                    cb.put('\uFFFD');
                }
        }
        return forcePut;
    }

    private boolean decodeLead203(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        if (i < 64) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 127) {
            cns1Map.getSingle((char) (6245 + i), cb);
        } else if (i < 161) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 255) {
            cns1Map.getSingle((char) (6211 + i), cb);
        } else {
            //no mapping
            cb.put('\uFFFD');
        }
        return forcePut;
    }

    private boolean decodeLead204(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        if (i < 64) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 127) {
            cns1Map.getSingle((char) (6402 + i), cb);
        } else if (i < 161) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 255) {
            cns1Map.getSingle((char) (6368 + i), cb);
        } else {
            //no mapping
            cb.put('\uFFFD');
        }
        return forcePut;
    }

    private boolean decodeLead205(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        if (i < 64) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 127) {
            cns1Map.getSingle((char) (6559 + i), cb);
        } else if (i < 161) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 255) {
            cns1Map.getSingle((char) (6525 + i), cb);
        } else {
            //no mapping
            cb.put('\uFFFD');
        }
        return forcePut;
    }

	private boolean decodeLead206(ByteBuffer in, CharBuffer out) throws IOException {

		boolean retVal = false;

      if (!in.hasRemaining()) {
         out.put((char) 0xFFFD);
         return true;
      }

		short datum = (short) (in.get() & 0xFF);

		if (datum >= 0x40 && datum < 0x7F) {
			cns1Map.getSingle((char) (datum + 0x1A3C), out);
		} else if (datum >= 0xA1 && datum < 0xFF) {
			cns1Map.getSingle((char) (datum + 0x1A1A), out);
		} else {
			out.put((char) 0xFFFD);
		}

		return retVal;
	}

	private boolean decodeLead207(ByteBuffer in, CharBuffer out) throws IOException {

		boolean retVal = false;

      if (!in.hasRemaining()) {
         out.put((char) 0xFFFD);
         return true;
      }

		short datum = (short) (in.get() & 0xFF);

		if (datum >= 0x40 && datum < 0x7F) {
			cns1Map.getSingle((char) (datum + 0x1AD9), out);
		} else if (datum >= 0xA1 && datum < 0xFF) {
			cns1Map.getSingle((char) (datum + 0x1AB7), out);
		} else {
			out.put((char) 0xFFFD);
		}

		return retVal;
	}

	private boolean decodeLead208(ByteBuffer in, CharBuffer out) throws IOException {

		boolean retVal = false;

      if (!in.hasRemaining()) {
         out.put((char) 0xFFFD);
         return true;
      }

		short datum = (short) (in.get() & 0xFF);

		if (datum >= 0x40 && datum < 0x7F) {
			cns1Map.getSingle((char) (datum + 0x1B76), out);
		} else if (datum >= 0xA1 && datum < 0xFF) {
			cns1Map.getSingle((char) (datum + 0x1B54), out);
		} else {
			out.put((char) 0xFFFD);
		}

		return retVal;
	}

	private boolean decodeLead209(ByteBuffer in, CharBuffer out) throws IOException {

		boolean retVal = false;

      if (!in.hasRemaining()) {
         out.put((char) 0xFFFD);
         return true;
      }

		short datum = (short) (in.get() & 0xFF);

		if (datum >= 0x40 && datum < 0x7F) {
			cns1Map.getSingle((char) (datum + 0x1C13), out);
		} else if (datum >= 0xA1 && datum < 0xFF) {
			cns1Map.getSingle((char) (datum + 0x1BF1), out);
		} else {
			out.put((char) 0xFFFD);
		}

		return retVal;
	}

	private boolean decodeLead210(ByteBuffer in, CharBuffer out) throws IOException {

		boolean retVal = false;

      if (!in.hasRemaining()) {
         out.put((char) 0xFFFD);
         return true;
      }

		short datum = (short) (in.get() & 0xFF);

		if (datum >= 0x40 && datum < 0x7F) {
			cns1Map.getSingle((char) (datum + 0x1CB0), out);
		} else if (datum >= 0xA1 && datum < 0xFF) {
			cns1Map.getSingle((char) (datum + 0x1C8E), out);
		} else {
			out.put((char) 0xFFFD);
		}

		return retVal;
	}

	private boolean decodeLead211(ByteBuffer in, CharBuffer out) throws IOException {

		boolean retVal = false;

      if (!in.hasRemaining()) {
         out.put((char) 0xFFFD);
         return true;
      }

		short datum = (short) (in.get() & 0xFF);

		if (datum >= 0x40 && datum < 0x7F) {
			cns1Map.getSingle((char) (datum + 0x1D4D), out);
		} else if (datum >= 0xA1 && datum < 0xFF) {
			cns1Map.getSingle((char) (datum + 0x1D2B), out);
		} else {
			out.put((char) 0xFFFD);
		}

		return retVal;
	}

	private boolean decodeLead212(ByteBuffer in, CharBuffer out) throws IOException {

		boolean retVal = false;

      if (!in.hasRemaining()) {
         out.put((char) 0xFFFD);
         return true;
      }

		short datum = (short) (in.get() & 0xFF);

		if (datum >= 0x40 && datum < 0x7F) {
			cns1Map.getSingle((char) (datum + 0x1DEA), out);
		} else if (datum >= 0xA1 && datum < 0xFF) {
			cns1Map.getSingle((char) (datum + 0x1DC8), out);
		} else {
			out.put((char) 0xFFFD);
		}

		return retVal;
	}

	private boolean decodeLead213(ByteBuffer in, CharBuffer out) throws IOException {

		boolean retVal = false;

      if (!in.hasRemaining()) {
         out.put((char) 0xFFFD);
         return true;
      }

		short datum = (short) (in.get() & 0xFF);

		if (datum >= 0x40 && datum < 0x7F) {
			cns1Map.getSingle((char) (datum + 0x1E87), out);
		} else if (datum >= 0xA1 && datum < 0xFF) {
			cns1Map.getSingle((char) (datum + 0x1E65), out);
		} else {
			out.put((char) 0xFFFD);
		}

		return retVal;
	}

	private boolean decodeLead214(ByteBuffer in, CharBuffer out) throws IOException {

		boolean retVal = false;

      if (!in.hasRemaining()) {
         out.put((char) 0xFFFD);
         return true;
      }

		short datum = (short) (in.get() & 0xFF);

		// 0xCC is taken out of sequence. It maps to 0x2254, which decodeLead218 would give
		// trail 0xDF as 0xDF + 0x2175. Run13 in turn sends 0xDF to 0x1FCE, which is this run's
		// in-sequence CID for 0xCC (0xCC + 0x1F02). The two are swapped.
		switch (datum) {

		   case 0XCC :
				cns1Map.getSingle((char) 0x2254, out);
				break;

		   default :
   		   
   			if (datum >= 0x40 && datum < 0x7F) {
   				cns1Map.getSingle((char) (datum + 0x1F24), out);
   			} else if (datum >= 0xA1 && datum < 0xCC) {
   				cns1Map.getSingle((char) (datum + 0x1F02), out);
   			} else if (datum >= 0xCD && datum < 0xFF) {
    				cns1Map.getSingle((char) (datum + 0x1F02), out);
   			} else {
   				out.put((char) 0xFFFD);
   			}
   			
		}

		return retVal;
	}

	private boolean decodeLead215(ByteBuffer in, CharBuffer out) throws IOException {

		boolean retVal = false;

      if (!in.hasRemaining()) {
         out.put((char) 0xFFFD);
         return true;
      }

		short datum = (short) (in.get() & 0xFF);

		// 0x7A maps to 0x22B9. That is the CID decodeLead219 skips at trail 0xA7 (0xA7 +
		// 0x2212).
		switch (datum) {

		   case 0X7A :
				cns1Map.getSingle((char) 0x22B9, out);
				break;

		   default :
   			if (datum >= 0x40 && datum < 0x7A) {
   				cns1Map.getSingle((char) (datum + 0x1FC1), out);
   			} else if (datum >= 0x7B && datum < 0x7F) {
   				cns1Map.getSingle((char) (datum + 0x1FC0), out);
   			} else if (datum >= 0xA1 && datum < 0xFF) {
   				cns1Map.getSingle((char) (datum + 0x1F9E), out);
   			} else {
   				out.put((char) 0xFFFD);
   			}
		}

		return retVal;
	}

	private boolean decodeLead216(ByteBuffer in, CharBuffer out) throws IOException {

		boolean retVal = false;

      if (!in.hasRemaining()) {
         out.put((char) 0xFFFD);
         return true;
      }

		short datum = (short) (in.get() & 0xFF);

		if (datum >= 0x40 && datum < 0x7F) {
			cns1Map.getSingle((char) (datum + 0x205D), out);
		} else if (datum >= 0xA1 && datum < 0xFF) {
			cns1Map.getSingle((char) (datum + 0x203B), out);
		} else {
			out.put((char) 0xFFFD);
		}

		return retVal;
	}

	private boolean decodeLead217(ByteBuffer in, CharBuffer out) throws IOException {

		boolean retVal = false;

      if (!in.hasRemaining()) {
         out.put((char) 0xFFFD);
         return true;
      }

		short datum = (short) (in.get() & 0xFF);

		if (datum >= 0x40 && datum < 0x7F) {
			cns1Map.getSingle((char) (datum + 0x20FA), out);
		} else if (datum >= 0xA1 && datum < 0xFF) {
			cns1Map.getSingle((char) (datum + 0x20D8), out);
		} else {
			out.put((char) 0xFFFD);
		}

		return retVal;
	}

	private boolean decodeLead218(ByteBuffer in, CharBuffer out) throws IOException {

		boolean retVal = false;

      if (!in.hasRemaining()) {
         out.put((char) 0xFFFD);
         return true;
      }

		short datum = (short) (in.get() & 0xFF);

		// 0xDF maps to 0x1FCE, the other half of the swap with decodeLead214 trail 0xCC.
		switch (datum) {
         case 0XDF :
				cns1Map.getSingle((char) 0x1FCE, out);
				break;
			default :
				if (datum >= 0x40 && datum < 0x7F) {
					cns1Map.getSingle((char) (datum + 0x2197), out);
				} else if (datum >= 0xA1 && datum < 0xDF) {
					cns1Map.getSingle((char) (datum + 0x2175), out);
				} else if (datum >= 0xE0 && datum < 0xFF) {
					cns1Map.getSingle((char) (datum + 0x2175), out);
				} else {
					out.put((char) 0xFFFD);
				}
		}

		return retVal;
	}

	private boolean decodeLead219(ByteBuffer in, CharBuffer out) throws IOException {

		boolean retVal = false;

      if (!in.hasRemaining()) {
         out.put((char) 0xFFFD);
         return true;
      }

		short datum = (short) (in.get() & 0xFF);

		if (datum >= 0x40 && datum < 0x7F) {
			cns1Map.getSingle((char) (datum + 0x2234), out);
		} else if (datum >= 0xA1 && datum < 0xA7) {
			cns1Map.getSingle((char) (datum + 0x2212), out);
		} else if (datum >= 0xA7 && datum < 0xFF) {
			cns1Map.getSingle((char) (datum + 0x2213), out);
		} else {
			out.put((char) 0xFFFD);
		}

		return retVal;
	}

	private boolean decodeLead220(ByteBuffer in, CharBuffer out) throws IOException {

		boolean retVal = false;

      if (!in.hasRemaining()) {
         out.put((char) 0xFFFD);
         return true;
      }

		short datum = (short) (in.get() & 0xFF);

		if (datum >= 0x40 && datum < 0x7F) {
			cns1Map.getSingle((char) (datum + 0x22D2), out);
		} else if (datum >= 0xA1 && datum < 0xFF) {
			cns1Map.getSingle((char) (datum + 0x22B0), out);
		} else {
			out.put((char) 0xFFFD);
		}

		return retVal;
	}

	private boolean decodeLead221(ByteBuffer in, CharBuffer out) throws IOException {

		boolean retVal = false;

      if (!in.hasRemaining()) {
         out.put((char) 0xFFFD);
         return true;
      }

		short datum = (short) (in.get() & 0xFF);

		switch (datum) {
		   case 0XFC :
				cns1Map.getSingle((char) 0x2381, out);
				break;
		   default :
  			   if (datum >= 0x40 && datum < 0x7F) {
  				cns1Map.getSingle((char) (datum + 0x236F), out);
  			} else if (datum >= 0xA1 && datum < 0xFC) {
  				cns1Map.getSingle((char) (datum + 0x234D), out);
  			} else if (datum >= 0xFD && datum < 0xFF) {
  				cns1Map.getSingle((char) (datum + 0x234C), out);
  			} else {
  				out.put((char) 0xFFFD);
  			}
		}

		return retVal;
	}

	private boolean decodeLead222(ByteBuffer in, CharBuffer out) throws IOException {

		boolean retVal = false;

      if (!in.hasRemaining()) {
         out.put((char) 0xFFFD);
         return true;
      }

		short datum = (short) (in.get() & 0xFF);

		if (datum >= 0x40 && datum < 0x7F) {
			cns1Map.getSingle((char) (datum + 0x240B), out);
		} else if (datum >= 0xA1 && datum < 0xFF) {
			cns1Map.getSingle((char) (datum + 0x23E9), out);
		} else {
			out.put((char) 0xFFFD);
		}

		return retVal;
	}

	private boolean decodeLead223(ByteBuffer in, CharBuffer out) throws IOException {

		boolean retVal = false;

      if (!in.hasRemaining()) {
         out.put((char) 0xFFFD);
         return true;
      }

		short datum = (short) (in.get() & 0xFF);

		if (datum >= 0x40 && datum < 0x7F) {
			cns1Map.getSingle((char) (datum + 0x24A8), out);
		} else if (datum >= 0xA1 && datum < 0xFF) {
			cns1Map.getSingle((char) (datum + 0x2486), out);
		} else {
			out.put((char) 0xFFFD);
		}

		return retVal;
	}

	private boolean decodeLead224(ByteBuffer in, CharBuffer out) throws IOException {

		boolean retVal = false;

      if (!in.hasRemaining()) {
         out.put((char) 0xFFFD);
         return true;
      }

		short datum = (short) (in.get() & 0xFF);

		if (datum >= 0x40 && datum < 0x7F) {
			cns1Map.getSingle((char) (datum + 0x2545), out);
		} else if (datum >= 0xA1 && datum < 0xFF) {
			cns1Map.getSingle((char) (datum + 0x2523), out);
		} else {
			out.put((char) 0xFFFD);
		}

		return retVal;
	}

	private boolean decodeLead225(ByteBuffer in, CharBuffer out) throws IOException {

		boolean retVal = false;

      if (!in.hasRemaining()) {
         out.put((char) 0xFFFD);
         return true;
      }

		short datum = (short) (in.get() & 0xFF);

		if (datum >= 0x40 && datum < 0x7F) {
			cns1Map.getSingle((char) (datum + 0x25E2), out);
		} else if (datum >= 0xA1 && datum < 0xFF) {
			cns1Map.getSingle((char) (datum + 0x25C0), out);
		} else {
			out.put((char) 0xFFFD);
		}

		return retVal;
	}

	private boolean decodeLead226(ByteBuffer in, CharBuffer out) throws IOException {

		boolean retVal = false;

      if (!in.hasRemaining()) {
         out.put((char) 0xFFFD);
         return true;
      }

		short datum = (short) (in.get() & 0xFF);

		if (datum >= 0x40 && datum < 0x7F) {
			cns1Map.getSingle((char) (datum + 0x267F), out);
		} else if (datum >= 0xA1 && datum < 0xFF) {
			cns1Map.getSingle((char) (datum + 0x265D), out);
		} else {
			out.put((char) 0xFFFD);
		}
		
		return retVal;
	}

	private boolean decodeLead227(ByteBuffer in, CharBuffer out) throws IOException {

		boolean retVal = false;

      if (!in.hasRemaining()) {
         out.put((char) 0xFFFD);
         return true;
      }

		short datum = (short) (in.get() & 0xFF);

		if (datum >= 0x40 && datum < 0x7F) {
			cns1Map.getSingle((char) (datum + 0x271C), out);
		} else if (datum >= 0xA1 && datum < 0xFF) {
			cns1Map.getSingle((char) (datum + 0x26FA), out);
		} else {
			out.put((char) 0xFFFD);
		}

		return retVal;
	}

	private boolean decodeLead228(ByteBuffer in, CharBuffer out) throws IOException {

		boolean retVal = false;

      if (!in.hasRemaining()) {
         out.put((char) 0xFFFD);
         return true;
      }

		short datum = (short) (in.get() & 0xFF);

		if (datum >= 0x40 && datum < 0x7F) {
			cns1Map.getSingle((char) (datum + 0x27B9), out);
		} else if (datum >= 0xA1 && datum < 0xFF) {
			cns1Map.getSingle((char) (datum + 0x2797), out);
		} else {
			out.put((char) 0xFFFD);
		}
		
		return retVal;
	}

	private boolean decodeLead229(ByteBuffer in, CharBuffer out) throws IOException {

		boolean retVal = false;

      if (!in.hasRemaining()) {
         out.put((char) 0xFFFD);
         return true;
      }

		short datum = (short) (in.get() & 0xFF);

		if (datum >= 0x40 && datum < 0x7F) {
			cns1Map.getSingle((char) (datum + 0x2856), out);
		} else if (datum >= 0xA1 && datum < 0xFF) {
			cns1Map.getSingle((char) (datum + 0x2834), out);
		} else {
			out.put((char) 0xFFFD);
		}
		
		return retVal;
	}

	private boolean decodeLead230(ByteBuffer in, CharBuffer out) throws IOException {

		boolean retVal = false;

      if (!in.hasRemaining()) {
         out.put((char) 0xFFFD);
         return true;
      }

    	short datum = (short) (in.get() & 0xFF);

		if (datum >= 0x40 && datum < 0x7F) {
			cns1Map.getSingle((char) (datum + 0x28F3), out);
		} else if (datum >= 0xA1 && datum < 0xFF) {
			cns1Map.getSingle((char) (datum + 0x28D1), out);
		} else {
			out.put((char) 0xFFFD);
		}
		
		return retVal;
	}

	private boolean decodeLead231(ByteBuffer in, CharBuffer out) throws IOException {

		boolean retVal = false;

      if (!in.hasRemaining()) {
         out.put((char) 0xFFFD);
         return true;
      }

    	short datum = (short) (in.get() & 0xFF);

		if (datum >= 0x40 && datum < 0x7F) {
			cns1Map.getSingle((char) (datum + 0x2990), out);
		} else if (datum >= 0xA1 && datum < 0xFF) {
			cns1Map.getSingle((char) (datum + 0x296E), out);
		} else {
			out.put((char) 0xFFFD);
		}
		
		return retVal;
	}

	private boolean decodeLead232(ByteBuffer in, CharBuffer out) throws IOException {

		boolean retVal = false;

      if (!in.hasRemaining()) {
         out.put((char) 0xFFFD);
         return true;
      }

    	short datum = (short) (in.get() & 0xFF);

		if (datum >= 0x40 && datum < 0x7F) {
			cns1Map.getSingle((char) (datum + 0x2A2D), out);
		} else if (datum >= 0xA1 && datum < 0xA3) {
			cns1Map.getSingle((char) (datum + 0x2A0B), out);
		} else if (datum >= 0xA3 && datum < 0xFF) {
			cns1Map.getSingle((char) (datum + 0x2A0C), out);
		} else {
			out.put((char) 0xFFFD);
		}
    	
		return retVal;
	}

	private boolean decodeLead233(ByteBuffer in, CharBuffer out) throws IOException {

		boolean retVal = false;

      if (!in.hasRemaining()) {
         out.put((char) 0xFFFD);
         return true;
      }

    	short datum = (short) (in.get() & 0xFF);

		// Trail bytes from 0x76 on add one more, so CID 0x76 + 0x2ACB = 0x2B41 is skipped.
		// decodeLead236 gives it to trail 0xDE.
		if (datum >= 0x40 && datum < 0x76) {
			cns1Map.getSingle((char) (datum + 0x2ACB), out);
		} else if (datum >= 0x76 && datum < 0x7F) {
			cns1Map.getSingle((char) (datum + 0x2ACC), out);
		} else if (datum >= 0xA1 && datum < 0xFF) {
			cns1Map.getSingle((char) (datum + 0x2AAA), out);
		} else {
			out.put((char) 0xFFFD);
		}
		
		return retVal;
	}

	private boolean decodeLead234(ByteBuffer in, CharBuffer out) throws IOException {

		boolean retVal = false;

      if (!in.hasRemaining()) {
         out.put((char) 0xFFFD);
         return true;
      }

    	short datum = (short) (in.get() & 0xFF);

		if (datum >= 0x40 && datum < 0x7F) {
			cns1Map.getSingle((char) (datum + 0x2B69), out);
		} else if (datum >= 0xA1 && datum < 0xFF) {
			cns1Map.getSingle((char) (datum + 0x2B47), out);
		} else {
			out.put((char) 0xFFFD);
		}
		
		return retVal;
	}

	private boolean decodeLead235(ByteBuffer in, CharBuffer out) throws IOException {

		boolean retVal = false;

      if (!in.hasRemaining()) {
         out.put((char) 0xFFFD);
         return true;
      }

    	short datum = (short) (in.get() & 0xFF);

		// 0xF1 takes CID 0x2AAE, the one skipped in decodeLead232.
		switch (datum) {
		case 0XF1:
			cns1Map.getSingle((char) 0x2AAE, out);
			break;

		default:
			// From 0x5B the offset rises by one, skipping 0x5B + 0x2C06 = 0x2C61. decodeLead240
			// trail 0xCB uses that CID.
			if (datum >= 0x40 && datum < 0x5B) {
				cns1Map.getSingle((char) (datum + 0x2C06), out);
			} else if (datum >= 0x5B && datum < 0x7F) {
				cns1Map.getSingle((char) (datum + 0x2C07), out);
			} else if (datum >= 0xA1 && datum < 0xF1) {
				cns1Map.getSingle((char) (datum + 0x2BE5), out);
			} else if (datum >= 0xF2 && datum < 0xFF) {
				cns1Map.getSingle((char) (datum + 0x2BE4), out);
			} else {
				out.put((char) 0xFFFD);
			}
	    	}
		return retVal;
	}

	private boolean decodeLead236(ByteBuffer in, CharBuffer out) throws IOException {

		boolean retVal = false;

      if (!in.hasRemaining()) {
         out.put((char) 0xFFFD);
         return true;
      }

    	short datum = (short) (in.get() & 0xFF);

		// 0xDE takes CID 0x2B41, the one skipped in decodeLead233. Later bytes shift down one.
		switch (datum) {
		case 0XDE:
			cns1Map.getSingle((char) 0x2B41, out);
			break;

		default:
			if (datum >= 0x40 && datum < 0x7F) {
				cns1Map.getSingle((char) (datum + 0x2CA3), out);
			} else if (datum >= 0xA1 && datum < 0xDE) {
				cns1Map.getSingle((char) (datum + 0x2C81), out);
			} else if (datum >= 0xDF && datum < 0xFF) {
				cns1Map.getSingle((char) (datum + 0x2C80), out);
			} else {
				out.put((char) 0xFFFD);
			}
		}

		return retVal;
	}

	private boolean decodeLead237(ByteBuffer in, CharBuffer out) throws IOException {

		boolean retVal = false;

      if (!in.hasRemaining()) {
         out.put((char) 0xFFFD);
         return true;
      }

    	short datum = (short) (in.get() & 0xFF);

		if (datum >= 0x40 && datum < 0x7F) {
			cns1Map.getSingle((char) (datum + 0x2D3F), out);
		} else if (datum >= 0xA1 && datum < 0xAA) {
			cns1Map.getSingle((char) (datum + 0x2D1D), out);
		} else if (datum >= 0xAA && datum < 0xFF) {
			cns1Map.getSingle((char) (datum + 0x2D1E), out);
		} else {
			out.put((char) 0xFFFD);
		}
		
		return retVal;
	}

	private boolean decodeLead238(ByteBuffer in, CharBuffer out) throws IOException {

		boolean retVal = false;

      if (!in.hasRemaining()) {
         out.put((char) 0xFFFD);
         return true;
      }

    	short datum = (short) (in.get() & 0xFF);

		switch (datum) {
		case 0XEB:
			cns1Map.getSingle((char) 0x3014, out);
			break;

		default:

			if (datum >= 0x40 && datum < 0x7F) {
				cns1Map.getSingle((char) (datum + 0x2DDD), out);
			} else if (datum >= 0xA1 && datum < 0xEB) {
				cns1Map.getSingle((char) (datum + 0x2DBB), out);
			} else if (datum >= 0xEC && datum < 0xFF) {
				cns1Map.getSingle((char) (datum + 0x2DBA), out);
			} else {
				out.put((char) 0xFFFD);
			}

		}

		return retVal;
	}

	private boolean decodeLead239(ByteBuffer in, CharBuffer out) throws IOException {

		boolean retVal = false;

      if (!in.hasRemaining()) {
         out.put((char) 0xFFFD);
         return true;
      }

    	short datum = (short) (in.get() & 0xFF);

		if (datum >= 0x40 && datum < 0x7F) {
			cns1Map.getSingle((char) (datum + 0x2E79), out);
		} else if (datum >= 0xA1 && datum < 0xFF) {
			cns1Map.getSingle((char) (datum + 0x2E57), out);
		} else {
			out.put((char) 0xFFFD);
		}
		
		return retVal;
	}

	private boolean decodeLead240(ByteBuffer in, CharBuffer out) throws IOException {

		boolean retVal = false;

      if (!in.hasRemaining()) {
         out.put((char) 0xFFFD);
         return true;
      }

    	short datum = (short) (in.get() & 0xFF);

		// This run has two out-of-sequence trail bytes. 0x56 takes 0x2DC7, skipped in
		// decodeLead237, and 0xCB takes 0x2C61, skipped in decodeLead235.
		switch (datum) {
		case 0X56:
			cns1Map.getSingle((char) 0x2DC7, out);
			break;
		case 0XCB:
			cns1Map.getSingle((char) 0x2C61, out);
			break;
		default:
			// The bytes after each special case shift down one. For example, 0x57 + 0x2F15 =
			// 0x2F6C, which is 0x56's in-sequence CID.
			if (datum >= 0x40 && datum < 0x56) {
				cns1Map.getSingle((char) (datum + 0x2F16), out);
			} else if (datum >= 0x57 && datum < 0x7F) {
				cns1Map.getSingle((char) (datum + 0x2F15), out);
			} else if (datum >= 0xA1 && datum < 0xCB) {
				cns1Map.getSingle((char) (datum + 0x2EF3), out);
			} else if (datum >= 0xCC && datum < 0xFF) {
				cns1Map.getSingle((char) (datum + 0x2EF2), out);
			} else {
				out.put((char) 0xFFFD);
			}
		}

		return retVal;
	}

    private boolean decodeLead241(ByteBuffer source, CharBuffer target) throws IOException{
        boolean error = false;
        if(!source.hasRemaining()){
            target.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0x00FF&source.get());
        switch(trailByte){
            case 0x6B:cns1Map.getSingle(0x3160,target); break;
            default:
                if(trailByte>=0x40 && trailByte<0x63){
                    cns1Map.getSingle((char)(0x2FB1+trailByte),target);
                }
                else if(trailByte>=0x63 && trailByte<0x6B){
                    cns1Map.getSingle((char)(0x2FB2+trailByte),target);
                }
                else if(trailByte>=0x6C && trailByte<0x7F){
                    cns1Map.getSingle((char)(0x2FB1+trailByte),target);
                }
                else if(trailByte>=0xA1 && trailByte<0xFF){
                    cns1Map.getSingle((char)(0x2F8F+trailByte),target);
                }
                else{
                    target.put('\ufffd');
                }
        }
        return error;
    }

    private boolean decodeLead242(ByteBuffer source, CharBuffer target) throws IOException{
        boolean error = false;
        if(!source.hasRemaining()){
            target.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0x00FF&source.get());
        switch(trailByte){
            case 0x68:cns1Map.getSingle(0x31EF,target); break;
            default:
                if(trailByte>=0x40 && trailByte<0x68){
                    cns1Map.getSingle((char)(0x304E+trailByte),target);
                }
                else if(trailByte>=0x69 && trailByte<0x7F){
                    cns1Map.getSingle((char)(0x304D+trailByte),target);
                }
                else if(trailByte>=0xA1 && trailByte<0xC3){
                    cns1Map.getSingle((char)(0x302B+trailByte),target);
                }
                else if(trailByte>=0xC3 && trailByte<0xFF){
                    cns1Map.getSingle((char)(0x302C+trailByte),target);
                }
                else{
                    target.put('\ufffd');
                }
        }
        return error;
    }

    private boolean decodeLead243(ByteBuffer source, CharBuffer target) throws IOException{
        boolean error = false;
        if(!source.hasRemaining()){
            target.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0x00FF&source.get());
        if(trailByte>=0x40 && trailByte<0x75){
            cns1Map.getSingle((char)(0x30EB+trailByte),target);
        }
        else if(trailByte>=0x75 && trailByte<0x7F){
            cns1Map.getSingle((char)(0x30EC+trailByte),target);
        }
        else if(trailByte>=0xA1 && trailByte<0xFF){
            cns1Map.getSingle((char)(0x30CA+trailByte),target);
        }
        else{
            target.put('\ufffd');
        }
        return error;
    }

    private boolean decodeLead244(ByteBuffer source, CharBuffer target) throws IOException{
        boolean error = false;
        if(!source.hasRemaining()){
            target.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0x00FF&source.get());
        switch(trailByte){
            case 0xB5: cns1Map.getSingle(0x30EE,target); break;
            default:
            if(trailByte>=0x40 && trailByte<0x66){
                cns1Map.getSingle((char)(0x3189+trailByte),target);
            }
            else if(trailByte>=0x66 && trailByte<0x7F){
                cns1Map.getSingle((char)(0x318A+trailByte),target);
            }
            else if(trailByte>=0xA1 && trailByte<0xB5){
                cns1Map.getSingle((char)(0x3168+trailByte),target);
            }
            else if(trailByte>=0xB6 && trailByte<0xFD){
                cns1Map.getSingle((char)(0x3167+trailByte),target);
            }
            else if(trailByte>=0xFD && trailByte<0xFF){
                cns1Map.getSingle((char)(0x3168+trailByte),target);
            }
            else{
                target.put('\ufffd');
            }
        }
        return error;
    }

    private boolean decodeLead245(ByteBuffer source, CharBuffer target) throws IOException{
        boolean error = false;
        if(!source.hasRemaining()){
            target.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0x00FF&source.get());
        if(trailByte>=0x40 && trailByte<0x7F){
            cns1Map.getSingle((char)(0x3227+trailByte),target);
        }
        else if(trailByte>=0xA1 && trailByte<0xFF){
            cns1Map.getSingle((char)(0x3205+trailByte),target);
        }
        else{
            target.put('\ufffd');
        }
        return error;
    }

    private boolean decodeLead246(ByteBuffer source, CharBuffer target) throws IOException{
        boolean error = false;
        if(!source.hasRemaining()){
            target.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0x00FF&source.get());
        switch(trailByte){
            case 0x63: cns1Map.getSingle(0x3264,target);break;
            default:
                if(trailByte>=0x40 && trailByte<0x63){
                    cns1Map.getSingle((char)(0x32C4+trailByte),target);
                }
                else if(trailByte>=0x64 && trailByte<0x7F){
                    cns1Map.getSingle((char)(0x32C3+trailByte),target);
                }
                else if(trailByte>=0xA1 && trailByte<0xFF){
                    cns1Map.getSingle((char)(0x32A1+trailByte),target);
                }
                else{
                    target.put('\ufffd');
                }
        }
        return error;
    }

    private boolean decodeLead247(ByteBuffer source, CharBuffer target) throws IOException{
        boolean error = false;
        if(!source.hasRemaining()){
            target.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0x00FF&source.get());
        if(trailByte>=0x40 && trailByte<0x7F){
            cns1Map.getSingle((char)(0x3360+trailByte),target);
        }
        else if(trailByte>=0xA1 && trailByte<0xFF){
            cns1Map.getSingle((char)(0x333E+trailByte),target);
        }
        else{
            target.put('\ufffd');
        }
        return error;
    }

    private boolean decodeLead248(ByteBuffer source, CharBuffer target) throws IOException{
        boolean error = false;
        if(!source.hasRemaining()){
            target.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0x00FF&source.get());
        if(trailByte>=0x40 && trailByte<0x7F){
            cns1Map.getSingle((char)(0x33FD+trailByte),target);
        }
        else if(trailByte>=0xA1 && trailByte<0xFF){
            cns1Map.getSingle((char)(0x33DB+trailByte),target);
        }
        else{
            target.put('\ufffd');
        }

        return error;
    }

    private boolean decodeLead249(ByteBuffer source, CharBuffer target) throws IOException{
        boolean error = false;
        if(!source.hasRemaining()){
            target.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0x00FF&source.get());
        switch(trailByte){
            case 0xC4: cns1Map.getSingle(0x3511,target); break;
            case 0xC5: cns1Map.getSingle(0x353D,target); break;
            case 0xC6: cns1Map.getSingle(0x3549,target); break;
            default:
                if(trailByte>=0x40 && trailByte<0x77){
                    cns1Map.getSingle((char)(0x349A+trailByte),target);
                }
                else if(trailByte>=0x77 && trailByte<0x7F){
                    cns1Map.getSingle((char)(0x349B+trailByte),target);
                }
                else if(trailByte>=0xA1 && trailByte<0xC4){
                    cns1Map.getSingle((char)(0x3479+trailByte),target);
                }
                else if(trailByte>=0xC7 && trailByte<0xD2){
                    cns1Map.getSingle((char)(0x3477+trailByte),target);
                }
                else if(trailByte>=0xD2 && trailByte<0xD6){
                    cns1Map.getSingle((char)(0x3478+trailByte),target);
                }
                else if(trailByte>=0xD6 && trailByte<0xFF){
                    cns1Map.getSingle((char)(0x3612+trailByte),target);
                }
                else{
                    target.put('\ufffd');
                }
        }
        return error;
    }

    private boolean decodeLead250(ByteBuffer source, CharBuffer target) throws IOException{
        boolean error = false;
        if(!source.hasRemaining()){
            target.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0x00FF&source.get());
        switch(trailByte){
            case 0x5F: cns1Map.getSingle(0x083A,target); break;
            case 0x66: cns1Map.getSingle(0x09FD,target); break;
            case 0xBD: cns1Map.getSingle(0x030D,target); break;
            case 0xC5: cns1Map.getSingle(0x016B,target); break;
            case 0xD5: cns1Map.getSingle(0x0860,target); break;
            default:
                if(trailByte>=0x40 && trailByte<0x5F){
                    cns1Map.getSingle((char)(0x3FCB+trailByte),target);
                }
                else if(trailByte>=0x60 && trailByte<0x66){
                    cns1Map.getSingle((char)(0x3FCB+trailByte),target);
                }
                else if(trailByte>=0x67 && trailByte<0x7F){
                    cns1Map.getSingle((char)(0x3FCB+trailByte),target);
                }
                else if(trailByte>=0xA1 && trailByte<0xA9){
                    cns1Map.getSingle((char)(0x3FA9+trailByte),target);
                }
                else if(trailByte>=0xA9 && trailByte<0xAB){
                    cns1Map.getSingle((char)(0x489D+trailByte),target);
                }
                else if(trailByte>=0xAB && trailByte<0xBD){
                    cns1Map.getSingle((char)(0x3FA9+trailByte),target);
                }
                else if(trailByte>=0xBE && trailByte<0xC5){
                    cns1Map.getSingle((char)(0x3FA9+trailByte),target);
                }
                else if(trailByte>=0xC6 && trailByte<0xD5){
                    cns1Map.getSingle((char)(0x3FA9+trailByte),target);
                }
                else if(trailByte>=0xD6 && trailByte<0xFF){
                    cns1Map.getSingle((char)(0x3FA9+trailByte),target);
                }
                else{
                    target.put('\ufffd');
                }
        }
        return error;
    }

    private boolean decodeLead251(ByteBuffer source, CharBuffer target) throws IOException{
        boolean error = false;
        if(!source.hasRemaining()){
            target.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0x00FF&source.get());
        switch(trailByte){
            case 0x48: cns1Map.getSingle(0x3E82,target); break;
            case 0x53: cns1Map.getSingle(0x4948,target); break;
            case 0x6E: cns1Map.getSingle(0x4949,target); break;
            case 0xA3: cns1Map.getSingle(0x494A,target); break;
            case 0xB8: cns1Map.getSingle(0x0C23,target); break;
            case 0xBF: cns1Map.getSingle(0x494B,target); break;
            case 0xCD: cns1Map.getSingle(0x494C,target); break;
            case 0xF3: cns1Map.getSingle(0x17E4,target); break;
            case 0xF9: cns1Map.getSingle(0x3E8E,target); break;
            default:
                if(trailByte>=0x40 && trailByte<0x48){
                    cns1Map.getSingle((char)(0x4068+trailByte),target);
                }
                else if(trailByte>=0x49 && trailByte<0x53){
                    cns1Map.getSingle((char)(0x4068+trailByte),target);
                }
                else if(trailByte>=0x54 && trailByte<0x6E){
                    cns1Map.getSingle((char)(0x4068+trailByte),target);
                }
                else if(trailByte>=0x6F && trailByte<0x7F){
                    cns1Map.getSingle((char)(0x4068+trailByte),target);
                }
                else if(trailByte>=0xA1 && trailByte<0xA3){
                    cns1Map.getSingle((char)(0x4046+trailByte),target);
                }
                else if(trailByte>=0xA4 && trailByte<0xB8){
                    cns1Map.getSingle((char)(0x4046+trailByte),target);
                }
                else if(trailByte>=0xB9 && trailByte<0xBF){
                    cns1Map.getSingle((char)(0x4046+trailByte),target);
                }
                else if(trailByte>=0xC0 && trailByte<0xCD){
                    cns1Map.getSingle((char)(0x4045+trailByte),target);
                }
                else if(trailByte>=0xCE && trailByte<0xF3){
                    cns1Map.getSingle((char)(0x4044+trailByte),target);
                }
                else if(trailByte>=0xF4 && trailByte<0xF9){
                    cns1Map.getSingle((char)(0x4044+trailByte),target);
                }
                else if(trailByte>=0xFA && trailByte<0xFF){
                    cns1Map.getSingle((char)(0x4044+trailByte),target);
                }
                else{
                    target.put('\ufffd');
                }
        }
        return error;
    }

    private boolean decodeLead252(ByteBuffer source, CharBuffer target) throws IOException{
        boolean error = false;
        if(!source.hasRemaining()){
            target.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0x00FF&source.get());
        switch(trailByte){
            case 0x4A: cns1Map.getSingle(0x494D,target); break;
            case 0x4F: cns1Map.getSingle(0x212F,target); break;
            case 0x52: cns1Map.getSingle(0x494E,target); break;
            case 0x63: cns1Map.getSingle(0x494F,target); break;
            case 0x6C: cns1Map.getSingle(0x4001,target); break;
            case 0x6D: cns1Map.getSingle(0x4950,target); break;
            case 0x75: cns1Map.getSingle(0x4951,target); break;
            case 0xB9: cns1Map.getSingle(0x115F,target); break;
            case 0xCC: cns1Map.getSingle(0x4954,target); break;
            case 0xE2: cns1Map.getSingle(0x0C79,target); break;
            case 0xE3: cns1Map.getSingle(0x4955,target); break;
            case 0xEE: cns1Map.getSingle(0x4956,target); break;
            case 0xF1: cns1Map.getSingle(0x04C3,target); break;
            default:
                if(trailByte>=0x40 && trailByte<0x4A){
                    cns1Map.getSingle((char)(0x4103+trailByte),target);
                }
                else if(trailByte>=0x4B && trailByte<0x4F){
                    cns1Map.getSingle((char)(0x4102+trailByte),target);
                }
                else if(trailByte>=0x50 && trailByte<0x52){
                    cns1Map.getSingle((char)(0x4101+trailByte),target);
                }
                else if(trailByte>=0x53 && trailByte<0x63){
                    cns1Map.getSingle((char)(0x4100+trailByte),target);
                }
                else if(trailByte>=0x64 && trailByte<0x6C){
                    cns1Map.getSingle((char)(0x40FF+trailByte),target);
                }
                else if(trailByte>=0x6E && trailByte<0x75){
                    cns1Map.getSingle((char)(0x40FF+trailByte),target);
                }
                else if(trailByte>=0x76 && trailByte<0x7F){
                    cns1Map.getSingle((char)(0x40FE+trailByte),target);
                }
                else if(trailByte>=0xA1 && trailByte<0xB9){
                    cns1Map.getSingle((char)(0x40DC+trailByte),target);
                }
                else if(trailByte>=0xBA && trailByte<0xBC){
                    cns1Map.getSingle((char)(0x40DB+trailByte),target);
                }
                else if(trailByte>=0xBC && trailByte<0xBE){
                    cns1Map.getSingle((char)(0x4896+trailByte),target);
                }
                else if(trailByte>=0xBE && trailByte<0xCC){
                    cns1Map.getSingle((char)(0x40DA+trailByte),target);
                }
                else if(trailByte>=0xCD && trailByte<0xE2){
                    cns1Map.getSingle((char)(0x40DA+trailByte),target);
                }
                else if(trailByte>=0xE4 && trailByte<0xEE){
                    cns1Map.getSingle((char)(0x40D9+trailByte),target);
                }
                else if(trailByte>=0xEF && trailByte<0xF1){
                    cns1Map.getSingle((char)(0x40D8+trailByte),target);
                }
                else if(trailByte>=0xF2 && trailByte<0xFF){
                    cns1Map.getSingle((char)(0x40D8+trailByte),target);
                }
                else{
                    target.put('\ufffd');
                }
        }
        return error;
    }

    private boolean decodeLead253(ByteBuffer source, CharBuffer target) throws IOException{
        boolean error = false;
        if(!source.hasRemaining()){
            target.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0x00FF&source.get());
        switch(trailByte){
            case 0x49: cns1Map.getSingle(0x4957,target); break;
            case 0x6A: cns1Map.getSingle(0x4958,target); break;
            case 0xB7: cns1Map.getSingle(0x18BD,target); break;
            case 0xB8: cns1Map.getSingle(0x0CBD,target); break;
            case 0xBB: cns1Map.getSingle(0x0CA5,target); break;
            case 0xE3: cns1Map.getSingle(0x4959,target); break;
            case 0xF1: cns1Map.getSingle(0x0CCE,target); break;
            case 0xF2: cns1Map.getSingle(0x495A,target); break;
            default:
                if(trailByte>=0x40 && trailByte<0x49){
                    cns1Map.getSingle((char)(0x4197+trailByte),target);
                }
                else if(trailByte>=0x4A && trailByte<0x6A){
                    cns1Map.getSingle((char)(0x4196+trailByte),target);
                }
                else if(trailByte>=0x6B && trailByte<0x7F){
                    cns1Map.getSingle((char)(0x4196+trailByte),target);
                }
                else if(trailByte>=0xA1 && trailByte<0xB7){
                    cns1Map.getSingle((char)(0x4174+trailByte),target);
                }
                else if(trailByte>=0xB9 && trailByte<0xBB){
                    cns1Map.getSingle((char)(0x4174+trailByte),target);
                }
                else if(trailByte>=0xBC && trailByte<0xE3){
                    cns1Map.getSingle((char)(0x4174+trailByte),target);
                }
                else if(trailByte>=0xE4 && trailByte<0xF1){
                    cns1Map.getSingle((char)(0x4174+trailByte),target);
                }
                else if(trailByte>=0xF3 && trailByte<0xFF){
                    cns1Map.getSingle((char)(0x4173+trailByte),target);
                }
                else{
                    target.put('\ufffd');
                }
        }
        return error;
    }

    private boolean decodeLead254(ByteBuffer source, CharBuffer target) throws IOException{
        boolean error = false;
        if(!source.hasRemaining()){
            target.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0x00FF&source.get());
        switch(trailByte){
            case 0x52: cns1Map.getSingle(0x3D70,target); break;
            case 0x6D: cns1Map.getSingle(0x495B,target); break;
            case 0x6E: cns1Map.getSingle(0x429F,target); break;
            case 0x6F: cns1Map.getSingle(0x0E84,target); break;
            case 0x78: cns1Map.getSingle(0x495C,target); break;
            case 0xAA: cns1Map.getSingle(0x0120,target); break;
            case 0xDD: cns1Map.getSingle(0x1BA8,target); break;
            default:
                if(trailByte>=0x40 && trailByte<0x52){
                    cns1Map.getSingle((char)(0x4232+trailByte),target);
                }
                else if(trailByte>=0x53 && trailByte<0x6D){
                    cns1Map.getSingle((char)(0x4232+trailByte),target);
                }
                else if(trailByte>=0x70 && trailByte<0x78){
                    cns1Map.getSingle((char)(0x4231+trailByte),target);
                }
                else if(trailByte>=0x79 && trailByte<0x7F){
                    cns1Map.getSingle((char)(0x4230+trailByte),target);
                }
                else if(trailByte>=0xA1 && trailByte<0xAA){
                    cns1Map.getSingle((char)(0x420E+trailByte),target);
                }
                else if(trailByte>=0xAB && trailByte<0xDD){
                    cns1Map.getSingle((char)(0x420D+trailByte),target);
                }
                else if(trailByte>=0xDE && trailByte<0xE0){
                    cns1Map.getSingle((char)(0x487F+trailByte),target);
                }
                else if(trailByte>=0xE0 && trailByte<0xED){
                    cns1Map.getSingle((char)(0x420B+trailByte),target);
                }
                else if(trailByte>=0xED && trailByte<0xEF){
                    cns1Map.getSingle((char)(0x4872+trailByte),target);
                }
                else if(trailByte>=0xEF && trailByte<0xFF){
                    cns1Map.getSingle((char)(0x4209+trailByte),target);
                }
                else{
                    target.put('\ufffd');
                }
        }
        return error;
    }

    @Override
    public String toString(){
        return "";
    }
}
