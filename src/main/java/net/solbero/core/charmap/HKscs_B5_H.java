package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

// Decodes HKSCS Big5 byte sequences through the Adobe-CNS1 to UCS-2 char map.
// Each lead byte from 0x88 to 0xfe has its own trail byte decoder.
class HKscs_B5_H extends MBCSMap
{
    /**
     * One map object is shared by every decoder of this class, and each lead decoder passes its
     * computed code to it.
     */
    private static final CharMap cns1Map = CharMaps.Adobe_CNS1_UCS2.getInstance();

    /**
     * Returns <code>true</code> if a NUL byte ended decoding while input and
     * output space still remain.
     */
    @Override
    public final boolean getCharsWithEvents(ByteBuffer bytes, CharBuffer chars, CharMapEvents events) throws IOException
    {
        // Only a NUL byte or a missing trail byte sets this. All other input keeps the loop going
        // until the input is used up or the output is full.
        boolean done = false;

        // extract data until done, input is exhausted, or output is filled

        while (!done && bytes.hasRemaining() && chars.hasRemaining())
        {
            // The mask stops sign extension, so byte 0x88 becomes 0x88 rather than -120 and
            // matches the case labels.
            short code = (short)(bytes.get() & 0xff);

            // Only NUL and lead bytes 0x88 to 0xfe have cases. Every other byte goes to the
            // default branch, including control bytes 0x01 to 0x1f and bytes 0x7f to 0x87 and
            // 0xff.
            switch (code)
            {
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
              default:
                // Decode single byte codes; 32 <= x <= 126.
                if ((code >= 0x20) && (code < 0x7f))
                {
                    // Subtracting 0x1f turns byte 0x20 into code 1 and byte 0x7e into 0x5f, so the
                    // single byte range takes codes 1 to 0x5f of the map.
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
                // This fires once per loop pass: for a NUL, for a single byte, for a two byte code
                // and for a replacement character alike.
                events.mappedCharEvent();
            }
        }

        // True is returned only when a NUL byte set done and both buffers still have room, so the
        // caller can tell a NUL stop from running out of input or output. A lead decoder that
        // finds no trail byte also sets done, but the input is empty by then, so this still
        // returns false.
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

        // A lead byte at the very end of the input has no trail. U+FFFD is written for it, and
        // true ends the outer loop. The lead byte is already consumed, so a caller that feeds the
        // rest of the data later will not see it again.
        if (!bytes.hasRemaining())
        {
            chars.put('\ufffd');
            return true;
        }

        // The trail byte is consumed even when it falls in no range below. A bad trail therefore
        // yields one U+FFFD and is not tried again as a lead byte.
        short code = (short)(bytes.get() & 0xff);

        // Each range adds a fixed offset to the trail byte. For example, 0x40 gives 0x4489 + 0x40
        // = 0x44c9, 0x56 gives 0x4961, and 0xa1 gives 0x498a. Trails 0x7f to 0xa0 and 0xab and up
        // fall through to U+FFFD.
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

        // Once a trail byte has been read, done is never changed, so this path always returns
        // false and decoding goes on.
        return done;
    }

    // Decode leadbyte 0x89: Big5/HKSCS.
    private boolean decodeLead137(ByteBuffer bytes, CharBuffer chars) throws IOException
    {
        boolean done = false;

        // This is the same missing trail rule as for lead 0x88: U+FFFD is written and true ends
        // the loop.
        if (!bytes.hasRemaining())
        {
            chars.put('\ufffd');
            return true;
        }

        short code = (short)(bytes.get() & 0xff);

        // The ranges leave gaps, and each gap gives U+FFFD: 0x42, 0x44, 0x45, 0x4a, 0x4b, 0x7f to
        // 0xa0, 0xa7 to 0xaa, 0xaf, 0xb3, 0xb4, 0xc0, 0xc4 and 0xff. The offset shrinks by one
        // past some gaps so the codes stay in sequence. For example, 0x40 gives 0x4534, 0x52 gives
        // 0x453f, and 0xa1 gives 0x456c. The 0xea and 0xeb pair uses a separate base, so 0xea
        // gives 0x43a5.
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

        // This always returns false once a trail byte was read.
        return done;
    }

    // Decode leadbyte 0x8a: Big5/HKSCS.
    private boolean decodeLead138(ByteBuffer bytes, CharBuffer chars) throws IOException
    {
        boolean done = false;

        // This is the same missing trail rule: U+FFFD is written and true ends the loop.
        if (!bytes.hasRemaining())
        {
            // The trailing comment repeats the value being written. Nothing relies on it.
            chars.put('\ufffd');      // 0xfffd
            return true;
        }

        short code = (short)(bytes.get() & 0xff);

        // Every range is half open, so the single code tests and the ranges never overlap, and
        // their order does not change the result. For example, 0x43 gives 0x42c8 + 0x43 = 0x430b,
        // 0xa1 gives 0x4347, and 0xd6 gives 0x45c2. Trails that match no test give U+FFFD: 0x42,
        // 0x63, 0x75, 0x7f to 0xa0, 0xab, 0xb1, 0xba, 0xc8, 0xcd, 0xdd, 0xde, 0xf5 and 0xff.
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

        // This always returns false once a trail byte was read.
        return done;
    }

    // Decode leadbyte 0x8b: Big5/HKSCS.
    private boolean decodeLead139(ByteBuffer bytes, CharBuffer chars) throws IOException
    {
        boolean done = false;

        // This is the same missing trail rule: U+FFFD is written and true ends the loop.
        if (!bytes.hasRemaining())
        {
            chars.put('\ufffd');  // 0xfffd
            return true;
        }

        short code = (short)(bytes.get() & 0xff);

        // Single code tests alternate between two code runs, and short ranges fill in between
        // them. For example, 0x41 gives 0x434b + 0x41 = 0x438c, 0xa1 gives 0x460a, and 0xc0 gives
        // 0x44df. Trails 0x54, 0x7f to 0xa0, 0xdd, 0xfe and 0xff give U+FFFD.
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

        // This always returns false once a trail byte was read.
        return done;
    }

    // Decode leadbyte 0x8c: Big5/HKSCS.
    private boolean decodeLead140(ByteBuffer bytes, CharBuffer chars) throws IOException
    {
        boolean done = false;

        // This is the same missing trail rule: U+FFFD is written and true ends the loop.
        if (!bytes.hasRemaining())
        {
            chars.put('\ufffd');
            return true;
        }

        short code = (short)(bytes.get() & 0xff);

        // Each gap lowers the offset by one, which keeps the codes in sequence. For example, 0x40
        // gives 0x4961 + 0x40 = 0x49a1, 0x63 gives 0x49c3, and 0xa7 gives 0x49e4. Trails 0x62,
        // 0x7f to 0xa0, 0xa6, 0xc6 to 0xc8, 0xcd, 0xdb and 0xdd and up give U+FFFD.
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

        // This always returns false once a trail byte was read.
        return done;
    }
}
