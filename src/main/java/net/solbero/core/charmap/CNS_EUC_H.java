/*
 * Decodes bytes into chars by turning each byte sequence into a numeric code and handing that
 * code, with the output buffer, to getSingle on one shared map from CharMaps.Adobe_CNS1_UCS2.
 * getCharsWithEvents reads a lead byte and picks a path: 0x00 stops, 0x20 to 0x7e map as single
 * bytes, 0x8e opens a four-byte sequence whose second byte selects plane 1 or plane 2, the listed
 * lead bytes from 0xa1 to 0xfd open a two-byte sequence, and any other byte yields U+FFFD.
 * Two-byte sequences and plane 1 four-byte sequences meet in the same decodePlane1RowNNN methods,
 * so the same row and trail bytes give the same code on both paths. Each row method reads one
 * trail byte, checks it against that row's accepted range, and returns true only when the input
 * ran out before that byte. Apart from the static map, the methods share nothing but the positions
 * of the two buffers.
 */
package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Holds no instance fields; every call works on the buffers passed in and the static map, and the
 * nested calls advance bufferIn one byte at a time as each part of a sequence is read.
 */
class CNS_EUC_H extends MBCSMap
{
    /**
     * Looked up once when the class is initialised and shared by all instances; every code
     * computed below goes to its getSingle together with charBufferOut, so switching to another
     * map changes what each offset in this class decodes to.
     */
    private static final CharMap adobeCns1Map = CharMaps.Adobe_CNS1_UCS2.getInstance();

    /**
     * Package-private and empty; instances carry no state of their own.
     */
    CNS_EUC_H()
    {
    }

    /**
     * Decodes from bufferIn into charBufferOut until a 0x00 byte is consumed, input runs out, or
     * output has no room before the next lead byte. Returns true only when the stop came from a
     * 0x00 byte and both buffers still have room; a sequence cut short at the end of input also
     * sets endOfInput, but input is then empty, so the result is false. A null cmEvents skips the
     * per-byte events.
     */
    @Override
    public final boolean getCharsWithEvents(final ByteBuffer bufferIn, final CharBuffer charBufferOut,
            final CharMapEvents cmEvents) throws IOException
    {
        // Set by the 0x00 case or by any decoder that found bufferIn empty mid-sequence; either
        // way the loop ends after the current iteration.
        boolean endOfInput = false;
        // Output room is checked once per lead byte, before reading it, so a full output buffer
        // stops decoding between sequences and leaves the rest of bufferIn unread. Empty input
        // skips the loop and returns false with no events.
        while (!endOfInput && bufferIn.hasRemaining() && charBufferOut.hasRemaining())
        {
            // Masking with 0xFF turns the signed byte into 0 to 255 so the hex case labels such as
            // 0x8e and 0xa1 can match; without it these bytes would read as negative values and
            // fall to the default branch.
            short leadByte = (short) (bufferIn.get() & 0xFF);
            // Lead bytes 0xa1 to 0xa9, 0xc2 and 0xc4 to 0xfd each go to their own
            // decodeLeadByteNNN, whose decimal suffix is the byte value (0xc4 is 196); 0xaa to
            // 0xc1, 0xc3, 0xfe and 0xff have no case and fall to the default branch.
            switch (leadByte)
            {
            // The zero byte is consumed but writes nothing; it still counts as one event below,
            // and any bytes after it stay in bufferIn for the caller.
            case 0x00:
                /*
                 * Check for end of string marker
                 */
                endOfInput = true;
                break;
            // Only a plane byte of 0xa1 or 0xa2 continues the sequence; for example 0x8e 0xa2 0xa2
            // 0xa1 decodes to code 6090 through decodePlane2Rows.
            case 0x8e:
                /*
                 * Handles SS2 single shift escape sequence
                 */
                endOfInput = decodeSs2(bufferIn, charBufferOut);
                break;
            // Two-byte form: 0xa1 0xa1 reaches decodePlane1Row161 and gives code 99, the same as
            // the four-byte 0x8e 0xa1 0xa1 0xa1.
            case 0xa1:
                /*
                 * Lead byte 0xa1
                 */
                endOfInput = decodeLeadByte161(bufferIn, charBufferOut);
                break;
            case 0xa2:
                /*
                 * Lead byte 0xa2
                 */
                endOfInput = decodeLeadByte162(bufferIn, charBufferOut);
                break;
            case 0xa3:
                /*
                 * Lead byte 0xa3
                 */
                endOfInput = decodeLeadByte163(bufferIn, charBufferOut);
                break;
            case 0xa4:
                /*
                 * Lead byte 0xa4
                 */
                endOfInput = decodeLeadByte164(bufferIn, charBufferOut);
                break;
            case 0xa5:
                /*
                 * Lead byte 0xa5
                 */
                endOfInput = decodeLeadByte165(bufferIn, charBufferOut);
                break;
            case 0xa6:
                /*
                 * Lead byte 0xa6
                 */
                endOfInput = decodeLeadByte166(bufferIn, charBufferOut);
                break;
            // Row 0xa7 is the first whose codes do not form one run; its trail bytes are matched
            // by cases and several offset ranges.
            case 0xa7:
                /*
                 * Lead byte 0xa7
                 */
                endOfInput = decodeLeadByte167(bufferIn, charBufferOut);
                break;
            case 0xa8:
                /*
                 * Lead byte 0xa8
                 */
                endOfInput = decodeLeadByte168(bufferIn, charBufferOut);
                break;
            case 0xa9:
                /*
                 * Lead byte 0xa9
                 */
                endOfInput = decodeLeadByte169(bufferIn, charBufferOut);
                break;
            // No case exists for 0xc3, so a 0xc3 lead byte writes U+FFFD without consuming a trail
            // byte, and that trail byte is then read as the next lead byte.
            case 0xc2:
                /*
                 * Lead byte 0xc2
                 */
                endOfInput = decodeLeadByte194(bufferIn, charBufferOut);
                break;
            // From 0xc4 to 0xfc every row is a full run of 94 trail bytes; 0xc4 0xa1 gives code
            // 595.
            case 0xc4:
                /*
                 * Lead byte 0xc4
                 */
                endOfInput = decodeLeadByte196(bufferIn, charBufferOut);
                break;
            case 0xc5:
                /*
                 * Lead byte 0xc5
                 */
                endOfInput = decodeLeadByte197(bufferIn, charBufferOut);
                break;
            case 0xc6:
                /*
                 * Lead byte 0xc6
                 */
                endOfInput = decodeLeadByte198(bufferIn, charBufferOut);
                break;
            case 0xc7:
                /*
                 * Lead byte 0xc7
                 */
                endOfInput = decodeLeadByte199(bufferIn, charBufferOut);
                break;
            case 0xc8:
                /*
                 * Lead byte 0xc8
                 */
                endOfInput = decodeLeadByte200(bufferIn, charBufferOut);
                break;
            case 0xc9:
                /*
                 * Lead byte 0xc9
                 */
                endOfInput = decodeLeadByte201(bufferIn, charBufferOut);
                break;
            case 0xca:
                /*
                 * Lead byte 0xca
                 */
                endOfInput = decodeLeadByte202(bufferIn, charBufferOut);
                break;
            case 0xcb:
                /*
                 * Lead byte 0xcb
                 */
                endOfInput = decodeLeadByte203(bufferIn, charBufferOut);
                break;
            case 0xcc:
                /*
                 * Lead byte 0xcc
                 */
                endOfInput = decodeLeadByte204(bufferIn, charBufferOut);
                break;
            case 0xcd:
                /*
                 * Lead byte 0xcd
                 */
                endOfInput = decodeLeadByte205(bufferIn, charBufferOut);
                break;
            case 0xce:
                /*
                 * Lead byte 0xce
                 */
                endOfInput = decodeLeadByte206(bufferIn, charBufferOut);
                break;
            case 0xcf:
                /*
                 * Lead byte 0xcf
                 */
                endOfInput = decodeLeadByte207(bufferIn, charBufferOut);
                break;
            case 0xd0:
                /*
                 * Lead byte 0xd0
                 */
                endOfInput = decodeLeadByte208(bufferIn, charBufferOut);
                break;
            case 0xd1:
                /*
                 * Lead byte 0xd1
                 */
                endOfInput = decodeLeadByte209(bufferIn, charBufferOut);
                break;
            case 0xd2:
                /*
                 * Lead byte 0xd2
                 */
                endOfInput = decodeLeadByte210(bufferIn, charBufferOut);
                break;
            case 0xd3:
                /*
                 * Lead byte 0xd3
                 */
                endOfInput = decodeLeadByte211(bufferIn, charBufferOut);
                break;
            case 0xd4:
                /*
                 * Lead byte 0xd4
                 */
                endOfInput = decodeLeadByte212(bufferIn, charBufferOut);
                break;
            case 0xd5:
                /*
                 * Lead byte 0xd5
                 */
                endOfInput = decodeLeadByte213(bufferIn, charBufferOut);
                break;
            case 0xd6:
                /*
                 * Lead byte 0xd6
                 */
                endOfInput = decodeLeadByte214(bufferIn, charBufferOut);
                break;
            case 0xd7:
                /*
                 * Lead byte 0xd7
                 */
                endOfInput = decodeLeadByte215(bufferIn, charBufferOut);
                break;
            case 0xd8:
                /*
                 * Lead byte 0xd8
                 */
                endOfInput = decodeLeadByte216(bufferIn, charBufferOut);
                break;
            case 0xd9:
                /*
                 * Lead byte 0xd9
                 */
                endOfInput = decodeLeadByte217(bufferIn, charBufferOut);
                break;
            case 0xda:
                /*
                 * Lead byte 0xda
                 */
                endOfInput = decodeLeadByte218(bufferIn, charBufferOut);
                break;
            case 0xdb:
                /*
                 * Lead byte 0xdb
                 */
                endOfInput = decodeLeadByte219(bufferIn, charBufferOut);
                break;
            case 0xdc:
                /*
                 * Lead byte 0xdc
                 */
                endOfInput = decodeLeadByte220(bufferIn, charBufferOut);
                break;
            case 0xdd:
                /*
                 * Lead byte 0xdd
                 */
                endOfInput = decodeLeadByte221(bufferIn, charBufferOut);
                break;
            case 0xde:
                /*
                 * Lead byte 0xde
                 */
                endOfInput = decodeLeadByte222(bufferIn, charBufferOut);
                break;
            case 0xdf:
                /*
                 * Lead byte 0xdf
                 */
                endOfInput = decodeLeadByte223(bufferIn, charBufferOut);
                break;
            case 0xe0:
                /*
                 * Lead byte 0xe0
                 */
                endOfInput = decodeLeadByte224(bufferIn, charBufferOut);
                break;
            case 0xe1:
                /*
                 * Lead byte 0xe1
                 */
                endOfInput = decodeLeadByte225(bufferIn, charBufferOut);
                break;
            case 0xe2:
                /*
                 * Lead byte 0xe2
                 */
                endOfInput = decodeLeadByte226(bufferIn, charBufferOut);
                break;
            case 0xe3:
                /*
                 * Lead byte 0xe3
                 */
                endOfInput = decodeLeadByte227(bufferIn, charBufferOut);
                break;
            case 0xe4:
                /*
                 * Lead byte 0xe4
                 */
                endOfInput = decodeLeadByte228(bufferIn, charBufferOut);
                break;
            case 0xe5:
                /*
                 * Lead byte 0xe5
                 */
                endOfInput = decodeLeadByte229(bufferIn, charBufferOut);
                break;
            case 0xe6:
                /*
                 * Lead byte 0xe6
                 */
                endOfInput = decodeLeadByte230(bufferIn, charBufferOut);
                break;
            case 0xe7:
                /*
                 * Lead byte 0xe7
                 */
                endOfInput = decodeLeadByte231(bufferIn, charBufferOut);
                break;
            case 0xe8:
                /*
                 * Lead byte 0xe8
                 */
                endOfInput = decodeLeadByte232(bufferIn, charBufferOut);
                break;
            case 0xe9:
                /*
                 * Lead byte 0xe9
                 */
                endOfInput = decodeLeadByte233(bufferIn, charBufferOut);
                break;
            case 0xea:
                /*
                 * Lead byte 0xea
                 */
                endOfInput = decodeLeadByte234(bufferIn, charBufferOut);
                break;
            case 0xeb:
                /*
                 * Lead byte 0xeb
                 */
                endOfInput = decodeLeadByte235(bufferIn, charBufferOut);
                break;
            case 0xec:
                /*
                 * Lead byte 0xec
                 */
                endOfInput = decodeLeadByte236(bufferIn, charBufferOut);
                break;
            case 0xed:
                /*
                 * Lead byte 0xed
                 */
                endOfInput = decodeLeadByte237(bufferIn, charBufferOut);
                break;
            case 0xee:
                /*
                 * Lead byte 0xee
                 */
                endOfInput = decodeLeadByte238(bufferIn, charBufferOut);
                break;
            case 0xef:
                /*
                 * Lead byte 0xef
                 */
                endOfInput = decodeLeadByte239(bufferIn, charBufferOut);
                break;
            case 0xf0:
                /*
                 * Lead byte 0xf0
                 */
                endOfInput = decodeLeadByte240(bufferIn, charBufferOut);
                break;
            case 0xf1:
                /*
                 * Lead byte 0xf1
                 */
                endOfInput = decodeLeadByte241(bufferIn, charBufferOut);
                break;
            case 0xf2:
                /*
                 * Lead byte 0xf2
                 */
                endOfInput = decodeLeadByte242(bufferIn, charBufferOut);
                break;
            case 0xf3:
                /*
                 * Lead byte 0xf3
                 */
                endOfInput = decodeLeadByte243(bufferIn, charBufferOut);
                break;
            case 0xf4:
                /*
                 * Lead byte 0xf4
                 */
                endOfInput = decodeLeadByte244(bufferIn, charBufferOut);
                break;
            case 0xf5:
                /*
                 * Lead byte 0xf5
                 */
                endOfInput = decodeLeadByte245(bufferIn, charBufferOut);
                break;
            case 0xf6:
                /*
                 * Lead byte 0xf6
                 */
                endOfInput = decodeLeadByte246(bufferIn, charBufferOut);
                break;
            case 0xf7:
                /*
                 * Lead byte 0xf7
                 */
                endOfInput = decodeLeadByte247(bufferIn, charBufferOut);
                break;
            case 0xf8:
                /*
                 * Lead byte 0xf8
                 */
                endOfInput = decodeLeadByte248(bufferIn, charBufferOut);
                break;
            case 0xf9:
                /*
                 * Lead byte 0xf9
                 */
                endOfInput = decodeLeadByte249(bufferIn, charBufferOut);
                break;
            case 0xfa:
                /*
                 * Lead byte 0xfa
                 */
                endOfInput = decodeLeadByte250(bufferIn, charBufferOut);
                break;
            case 0xfb:
                /*
                 * Lead byte 0xfb
                 */
                endOfInput = decodeLeadByte251(bufferIn, charBufferOut);
                break;
            case 0xfc:
                /*
                 * Lead byte 0xfc
                 */
                endOfInput = decodeLeadByte252(bufferIn, charBufferOut);
                break;
            // Last listed lead byte; its row accepts trail bytes only up to 0xcb.
            case 0xfd:
                /*
                 * Lead byte 0xfd
                 */
                endOfInput = decodeLeadByte253(bufferIn, charBufferOut);
                break;
            // Reached for printable single bytes and for every lead byte without a case, such as
            // 0x80 or 0xfe; no further byte is consumed here.
            default:
                // 0x7f and the control bytes 0x01 to 0x1f fail this test and produce U+FFFD, as do
                // all unlisted bytes from 0x80 up.
                if (leadByte >= 0x20 && leadByte < 0x7f)
                {
                    // Single bytes map to 13616 plus the byte value: 'A' (0x41, 65) becomes code
                    // 13681, and the range 0x20 to 0x7e gives 13648 to 13742.
                    adobeCns1Map.getSingle((char) (13616 + leadByte), charBufferOut);
                }
                else
                {
                    /*
                     * Not a DBCS escape lead byte
                     */
                    charBufferOut.put('\ufffd');
                }
            }
            // Fires once per lead byte consumed, whatever the outcome: valid sequences, U+FFFD
            // replacements and the terminating 0x00 each count once.
            if (cmEvents != null)
            {
                /*
                 * Map Event
                 */
                cmEvents.mappedCharEvent();
            }
        }
        // Decoders set endOfInput only when bufferIn was already empty, so a true result needs the
        // 0x00 path: the zero byte was read with more bytes after it and output still has room. A
        // zero as the very last input byte therefore returns false.
        if (endOfInput && bufferIn.hasRemaining() && charBufferOut.hasRemaining())
        {
            return true;
        }
        return false;
    }

    /*
     * Double byte pair SS2, 0x8e, escape sequence
     */
    private boolean decodeSs2(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        // Called with bufferIn just past the 0x8e byte; it consumes the plane byte and hands the
        // rest of the sequence to a plane method.
        boolean endOfInput = false;
        if (!bufferIn.hasRemaining())
        {
            /*
             * Not a double byte pair sequence
             */
            charBufferOut.put('\ufffd');
            // The 0x8e has already been consumed and is not pushed back, so a sequence split
            // across two calls gives U+FFFD here rather than being resumed.
            endOfInput = true;
        }
        else
        {
            // On the default path below only the plane byte is consumed, so the bytes after an
            // unknown plane byte are read again as lead bytes.
            short nextByte = (short) (bufferIn.get() & 0xff);
            switch (nextByte)
            {
            // Plane 1 reuses the row methods of the two-byte form, so 0x8e 0xa1 R T decodes
            // exactly as R T.
            case 0xa1:
                /*
                 * Plane 1 mapping
                 */
                endOfInput = decodePlane1Rows(bufferIn, charBufferOut);
                break;
            // Plane 2 rows are computed by one formula rather than by per-row methods.
            case 0xa2:
                /*
                 * Plane 2 mapping
                 */
                endOfInput = decodePlane2Rows(bufferIn, charBufferOut);
                break;
            default:
                /*
                 * Not a double byte pair sequence
                 */
                charBufferOut.put('\ufffd');
            }
        }
        // True only when bufferIn ran dry before the plane, row or trail byte.
        return endOfInput;
    }

    /*
     * Plane one rows
     */
    private boolean decodePlane1Rows(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        // Reads the row byte after 0x8e 0xa1 and forwards to the matching row method, which reads
        // the trail byte.
        boolean endOfInput = false;
        if (!bufferIn.hasRemaining())
        {
            /*
             * Row byte not found
             */
            charBufferOut.put('\ufffd');
            endOfInput = true;
        }
        else
        {
            short rowByte = (short) (bufferIn.get() & 0xff);
            // The row set matches the lead-byte cases in getCharsWithEvents: 0xa1 to 0xa9, 0xc2
            // and 0xc4 to 0xfd.
            switch (rowByte)
            {
            case 0xa1:
                endOfInput = decodePlane1Row161(bufferIn, charBufferOut);
                break;
            case 0xa2:
                endOfInput = decodePlane1Row162(bufferIn, charBufferOut);
                break;
            case 0xa3:
                endOfInput = decodePlane1Row163(bufferIn, charBufferOut);
                break;
            case 0xa4:
                endOfInput = decodePlane1Row164(bufferIn, charBufferOut);
                break;
            case 0xa5:
                endOfInput = decodePlane1Row165(bufferIn, charBufferOut);
                break;
            case 0xa6:
                endOfInput = decodePlane1Row166(bufferIn, charBufferOut);
                break;
            case 0xa7:
                endOfInput = decodePlane1Row167(bufferIn, charBufferOut);
                break;
            case 0xa8:
                endOfInput = decodePlane1Row168(bufferIn, charBufferOut);
                break;
            case 0xa9:
                endOfInput = decodePlane1Row169(bufferIn, charBufferOut);
                break;
            // No row 0xc3 exists here either, so 0x8e 0xa1 0xc3 gives U+FFFD and leaves the trail
            // byte to be read as a lead byte.
            case 0xc2:
                endOfInput = decodePlane1Row194(bufferIn, charBufferOut);
                break;
            case 0xc4:
                endOfInput = decodePlane1Row196(bufferIn, charBufferOut);
                break;
            case 0xc5:
                endOfInput = decodePlane1Row197(bufferIn, charBufferOut);
                break;
            case 0xc6:
                endOfInput = decodePlane1Row198(bufferIn, charBufferOut);
                break;
            case 0xc7:
                endOfInput = decodePlane1Row199(bufferIn, charBufferOut);
                break;
            case 0xc8:
                endOfInput = decodePlane1Row200(bufferIn, charBufferOut);
                break;
            case 0xc9:
                endOfInput = decodePlane1Row201(bufferIn, charBufferOut);
                break;
            case 0xca:
                endOfInput = decodePlane1Row202(bufferIn, charBufferOut);
                break;
            case 0xcb:
                endOfInput = decodePlane1Row203(bufferIn, charBufferOut);
                break;
            case 0xcc:
                endOfInput = decodePlane1Row204(bufferIn, charBufferOut);
                break;
            case 0xcd:
                endOfInput = decodePlane1Row205(bufferIn, charBufferOut);
                break;
            case 0xce:
                endOfInput = decodePlane1Row206(bufferIn, charBufferOut);
                break;
            case 0xcf:
                endOfInput = decodePlane1Row207(bufferIn, charBufferOut);
                break;
            case 0xd0:
                endOfInput = decodePlane1Row208(bufferIn, charBufferOut);
                break;
            case 0xd1:
                endOfInput = decodePlane1Row209(bufferIn, charBufferOut);
                break;
            case 0xd2:
                endOfInput = decodePlane1Row210(bufferIn, charBufferOut);
                break;
            case 0xd3:
                endOfInput = decodePlane1Row211(bufferIn, charBufferOut);
                break;
            case 0xd4:
                endOfInput = decodePlane1Row212(bufferIn, charBufferOut);
                break;
            case 0xd5:
                endOfInput = decodePlane1Row213(bufferIn, charBufferOut);
                break;
            case 0xd6:
                endOfInput = decodePlane1Row214(bufferIn, charBufferOut);
                break;
            case 0xd7:
                endOfInput = decodePlane1Row215(bufferIn, charBufferOut);
                break;
            case 0xd8:
                endOfInput = decodePlane1Row216(bufferIn, charBufferOut);
                break;
            case 0xd9:
                endOfInput = decodePlane1Row217(bufferIn, charBufferOut);
                break;
            case 0xda:
                endOfInput = decodePlane1Row218(bufferIn, charBufferOut);
                break;
            case 0xdb:
                endOfInput = decodePlane1Row219(bufferIn, charBufferOut);
                break;
            case 0xdc:
                endOfInput = decodePlane1Row220(bufferIn, charBufferOut);
                break;
            case 0xdd:
                endOfInput = decodePlane1Row221(bufferIn, charBufferOut);
                break;
            case 0xde:
                endOfInput = decodePlane1Row222(bufferIn, charBufferOut);
                break;
            case 0xdf:
                endOfInput = decodePlane1Row223(bufferIn, charBufferOut);
                break;
            case 0xe0:
                endOfInput = decodePlane1Row224(bufferIn, charBufferOut);
                break;
            case 0xe1:
                endOfInput = decodePlane1Row225(bufferIn, charBufferOut);
                break;
            case 0xe2:
                endOfInput = decodePlane1Row226(bufferIn, charBufferOut);
                break;
            case 0xe3:
                endOfInput = decodePlane1Row227(bufferIn, charBufferOut);
                break;
            case 0xe4:
                endOfInput = decodePlane1Row228(bufferIn, charBufferOut);
                break;
            case 0xe5:
                endOfInput = decodePlane1Row229(bufferIn, charBufferOut);
                break;
            case 0xe6:
                endOfInput = decodePlane1Row230(bufferIn, charBufferOut);
                break;
            case 0xe7:
                endOfInput = decodePlane1Row231(bufferIn, charBufferOut);
                break;
            case 0xe8:
                endOfInput = decodePlane1Row232(bufferIn, charBufferOut);
                break;
            case 0xe9:
                endOfInput = decodePlane1Row233(bufferIn, charBufferOut);
                break;
            case 0xea:
                endOfInput = decodePlane1Row234(bufferIn, charBufferOut);
                break;
            case 0xeb:
                endOfInput = decodePlane1Row235(bufferIn, charBufferOut);
                break;
            case 0xec:
                endOfInput = decodePlane1Row236(bufferIn, charBufferOut);
                break;
            case 0xed:
                endOfInput = decodePlane1Row237(bufferIn, charBufferOut);
                break;
            case 0xee:
                endOfInput = decodePlane1Row238(bufferIn, charBufferOut);
                break;
            case 0xef:
                endOfInput = decodePlane1Row239(bufferIn, charBufferOut);
                break;
            case 0xf0:
                endOfInput = decodePlane1Row240(bufferIn, charBufferOut);
                break;
            case 0xf1:
                endOfInput = decodePlane1Row241(bufferIn, charBufferOut);
                break;
            case 0xf2:
                endOfInput = decodePlane1Row242(bufferIn, charBufferOut);
                break;
            case 0xf3:
                endOfInput = decodePlane1Row243(bufferIn, charBufferOut);
                break;
            case 0xf4:
                endOfInput = decodePlane1Row244(bufferIn, charBufferOut);
                break;
            case 0xf5:
                endOfInput = decodePlane1Row245(bufferIn, charBufferOut);
                break;
            case 0xf6:
                endOfInput = decodePlane1Row246(bufferIn, charBufferOut);
                break;
            case 0xf7:
                endOfInput = decodePlane1Row247(bufferIn, charBufferOut);
                break;
            case 0xf8:
                endOfInput = decodePlane1Row248(bufferIn, charBufferOut);
                break;
            case 0xf9:
                endOfInput = decodePlane1Row249(bufferIn, charBufferOut);
                break;
            case 0xfa:
                endOfInput = decodePlane1Row250(bufferIn, charBufferOut);
                break;
            case 0xfb:
                endOfInput = decodePlane1Row251(bufferIn, charBufferOut);
                break;
            case 0xfc:
                endOfInput = decodePlane1Row252(bufferIn, charBufferOut);
                break;
            case 0xfd:
                endOfInput = decodePlane1Row253(bufferIn, charBufferOut);
                break;
            // Any other row byte, such as 0xaa, is consumed and replaced by U+FFFD.
            default:
                /*
                 * Not an SS2 double byte pair sequence
                 */
                charBufferOut.put('\ufffd');
            }
        }
        return endOfInput;
    }

    /**
     * Row 0xa1 maps trail bytes 0xa1 to 0xfe onto codes 99 to 192 by adding -62; the sum is never
     * negative because the trail byte is at least 161 on that path.
     */
    private boolean decodePlane1Row161(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        boolean endOfInput = false;
        if (!bufferIn.hasRemaining())
        {
            // A lead byte at the very end of bufferIn yields U+FFFD and ends the loop; the
            // consumed lead or row byte is not restored, and every row method below behaves the
            // same way.
            charBufferOut.put('\ufffd');
            endOfInput = true;
        }
        else
        {
            // The variable named leadByte here holds the trail byte, the last byte of the
            // sequence.
            short leadByte = (short) (bufferIn.get() & 0xFF);
            // 0xff and anything below 0xa1 is rejected after being consumed, so in 0xa1 0x41 the
            // 0x41 is not decoded as a single byte afterwards.
            if (leadByte >= 0xa1 && leadByte < 0xff)
            {
                adobeCns1Map.getSingle((char) (-62 + leadByte), charBufferOut);
            }
            else
            {
                /*
                 * Invalid trail byte
                 */
                charBufferOut.put('\ufffd');
            }
        }
        return endOfInput;
    }

    /**
     * Row 0xa2 continues straight on: offset 32 maps trail 0xa1 to 193, one past row 0xa1's last
     * code 192, and 0xfe to 286.
     */
    private boolean decodePlane1Row162(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        boolean endOfInput = false;
        if (!bufferIn.hasRemaining())
        {
            charBufferOut.put('\ufffd');
            endOfInput = true;
        }
        else
        {
            short leadByte = (short) (bufferIn.get() & 0xFF);
            if (leadByte >= 0xa1 && leadByte < 0xff)
            {
                adobeCns1Map.getSingle((char) (32 + leadByte), charBufferOut);
            }
            else
            {
                /*
                 * Invalid trail byte
                 */
                charBufferOut.put('\ufffd');
            }
        }
        return endOfInput;
    }

    /**
     * Row 0xa3 holds only 46 trail bytes, 0xa1 to 0xce, mapped onto 287 to 332; trail 0xcf and
     * above give U+FFFD.
     */
    private boolean decodePlane1Row163(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        boolean endOfInput = false;
        if (!bufferIn.hasRemaining())
        {
            charBufferOut.put('\ufffd');
            endOfInput = true;
        }
        else
        {
            short leadByte = (short) (bufferIn.get() & 0xFF);
            if (leadByte >= 0xa1 && leadByte < 0xcf)
            {
                adobeCns1Map.getSingle((char) (126 + leadByte), charBufferOut);
            }
            else
            {
                /*
                 * Invalid trail byte
                 */
                charBufferOut.put('\ufffd');
            }
        }
        return endOfInput;
    }

    /**
     * Row 0xa4 resumes at 333, right after row 0xa3's last code, and spans the full 0xa1 to 0xfe
     * to reach 426.
     */
    private boolean decodePlane1Row164(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        boolean endOfInput = false;
        if (!bufferIn.hasRemaining())
        {
            charBufferOut.put('\ufffd');
            endOfInput = true;
        }
        else
        {
            short leadByte = (short) (bufferIn.get() & 0xFF);
            if (leadByte >= 0xa1 && leadByte < 0xff)
            {
                adobeCns1Map.getSingle((char) (172 + leadByte), charBufferOut);
            }
            else
            {
                /*
                 * Invalid trail byte
                 */
                charBufferOut.put('\ufffd');
            }
        }
        return endOfInput;
    }

    /**
     * Row 0xa5 maps 0xa1 to 0xec onto 427 to 502, rejects 0xed, and maps 0xee to 0xf0 onto 503 to
     * 505.
     */
    private boolean decodePlane1Row165(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        boolean endOfInput = false;
        if (!bufferIn.hasRemaining())
        {
            charBufferOut.put('\ufffd');
            endOfInput = true;
        }
        else
        {
            short leadByte = (short) (bufferIn.get() & 0xFF);
            if (leadByte >= 0xa1 && leadByte < 0xed)
            {
                adobeCns1Map.getSingle((char) (266 + leadByte), charBufferOut);
            }
            else if (leadByte >= 0xee && leadByte < 0xf1)
            {
                // The offset drops by one to close the gap left by 0xed: 0xee (238) plus 265 gives
                // 503, directly after 0xec's 502.
                adobeCns1Map.getSingle((char) (265 + leadByte), charBufferOut);
            }
            else
            {
                /*
                 * Invalid trail byte
                 */
                charBufferOut.put('\ufffd');
            }
        }
        return endOfInput;
    }

    /**
     * Row 0xa6 accepts 0xa1 to 0xbe only, giving 506 to 535.
     */
    private boolean decodePlane1Row166(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        boolean endOfInput = false;
        if (!bufferIn.hasRemaining())
        {
            charBufferOut.put('\ufffd');
            endOfInput = true;
        }
        else
        {
            short leadByte = (short) (bufferIn.get() & 0xFF);
            if (leadByte >= 0xa1 && leadByte < 0xbf)
            {
                adobeCns1Map.getSingle((char) (345 + leadByte), charBufferOut);
            }
            else
            {
                /*
                 * Invalid trail byte
                 */
                charBufferOut.put('\ufffd');
            }
        }
        return endOfInput;
    }

    /**
     * Row 0xa7 covers every trail byte from 0xa1 to 0xfe, but the codes are not one run: bytes
     * listed as cases take fixed codes, and the ranges in the default branch each use their own
     * offset.
     */
    private boolean decodePlane1Row167(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        boolean endOfInput = false;
        if (!bufferIn.hasRemaining())
        {
            charBufferOut.put('\ufffd');
            endOfInput = true;
        }
        else
        {
            short leadByte = (short) (bufferIn.get() & 0xFF);
            // Case labels are tested first; none of their bytes lies inside a range of the default
            // chain, so each trail byte has exactly one rule.
            switch (leadByte)
            {
            case 0xa1:
                adobeCns1Map.getSingle(595, charBufferOut);
                break;
            case 0xa5:
                adobeCns1Map.getSingle(596, charBufferOut);
                break;
            case 0xa6:
                adobeCns1Map.getSingle(539, charBufferOut);
                break;
            case 0xa7:
                adobeCns1Map.getSingle(602, charBufferOut);
                break;
            case 0xa8:
                adobeCns1Map.getSingle(540, charBufferOut);
                break;
            case 0xb0:
                adobeCns1Map.getSingle(607, charBufferOut);
                break;
            case 0xb1:
                adobeCns1Map.getSingle(5998, charBufferOut);
                break;
            case 0xb2:
                adobeCns1Map.getSingle(608, charBufferOut);
                break;
            case 0xb3:
                adobeCns1Map.getSingle(610, charBufferOut);
                break;
            case 0xb4:
                adobeCns1Map.getSingle(544, charBufferOut);
                break;
            case 0xb5:
                adobeCns1Map.getSingle(611, charBufferOut);
                break;
            case 0xb6:
                adobeCns1Map.getSingle(5999, charBufferOut);
                break;
            case 0xb7:
                adobeCns1Map.getSingle(545, charBufferOut);
                break;
            case 0xba:
                adobeCns1Map.getSingle(546, charBufferOut);
                break;
            case 0xbb:
                adobeCns1Map.getSingle(6000, charBufferOut);
                break;
            case 0xbc:
                adobeCns1Map.getSingle(547, charBufferOut);
                break;
            case 0xbd:
                adobeCns1Map.getSingle(614, charBufferOut);
                break;
            case 0xbe:
                adobeCns1Map.getSingle(633, charBufferOut);
                break;
            case 0xbf:
                adobeCns1Map.getSingle(6005, charBufferOut);
                break;
            case 0xc2:
                adobeCns1Map.getSingle(548, charBufferOut);
                break;
            case 0xc7:
                adobeCns1Map.getSingle(549, charBufferOut);
                break;
            case 0xcc:
                adobeCns1Map.getSingle(6006, charBufferOut);
                break;
            case 0xcd:
                adobeCns1Map.getSingle(646, charBufferOut);
                break;
            case 0xce:
                adobeCns1Map.getSingle(550, charBufferOut);
                break;
            case 0xdb:
                adobeCns1Map.getSingle(6007, charBufferOut);
                break;
            case 0xe0:
                adobeCns1Map.getSingle(725, charBufferOut);
                break;
            case 0xe1:
                adobeCns1Map.getSingle(556, charBufferOut);
                break;
            case 0xe6:
                adobeCns1Map.getSingle(557, charBufferOut);
                break;
            case 0xee:
                adobeCns1Map.getSingle(6026, charBufferOut);
                break;
            case 0xf3:
                adobeCns1Map.getSingle(6028, charBufferOut);
                break;
            case 0xf9:
                adobeCns1Map.getSingle(6029, charBufferOut);
                break;
            case 0xfe:
                adobeCns1Map.getSingle(854, charBufferOut);
                break;
            default:
                // Each range is half-open, so neighbouring ranges such as 0xa9 to 0xac and 0xad to
                // 0xaf never share a byte; for example 0xa3 gives 374 + 163 = 537.
                if (leadByte >= 0xa2 && leadByte < 0xa5)
                {
                    adobeCns1Map.getSingle((char) (374 + leadByte), charBufferOut);
                }
                else if (leadByte >= 0xa9 && leadByte < 0xad)
                {
                    adobeCns1Map.getSingle((char) (434 + leadByte), charBufferOut);
                }
                else if (leadByte >= 0xad && leadByte < 0xb0)
                {
                    // This range jumps back below the previous one: 0xad gives 368 + 173 = 541,
                    // while 0xac above gave 434 + 172 = 606.
                    adobeCns1Map.getSingle((char) (368 + leadByte), charBufferOut);
                }
                else if (leadByte >= 0xb8 && leadByte < 0xba)
                {
                    adobeCns1Map.getSingle((char) (428 + leadByte), charBufferOut);
                }
                else if (leadByte >= 0xc0 && leadByte < 0xc2)
                {
                    adobeCns1Map.getSingle((char) (442 + leadByte), charBufferOut);
                }
                else if (leadByte >= 0xc3 && leadByte < 0xc7)
                {
                    adobeCns1Map.getSingle((char) (441 + leadByte), charBufferOut);
                }
                else if (leadByte >= 0xc8 && leadByte < 0xcc)
                {
                    adobeCns1Map.getSingle((char) (442 + leadByte), charBufferOut);
                }
                else if (leadByte >= 0xcf && leadByte < 0xd1)
                {
                    adobeCns1Map.getSingle((char) (441 + leadByte), charBufferOut);
                }
                else if (leadByte >= 0xd1 && leadByte < 0xd3)
                {
                    adobeCns1Map.getSingle((char) (443 + leadByte), charBufferOut);
                }
                else if (leadByte >= 0xd3 && leadByte < 0xd6)
                {
                    adobeCns1Map.getSingle((char) (340 + leadByte), charBufferOut);
                }
                else if (leadByte >= 0xd6 && leadByte < 0xd9)
                {
                    adobeCns1Map.getSingle((char) (440 + leadByte), charBufferOut);
                }
                else if (leadByte >= 0xd9 && leadByte < 0xdb)
                {
                    adobeCns1Map.getSingle((char) (337 + leadByte), charBufferOut);
                }
                else if (leadByte >= 0xdc && leadByte < 0xe0)
                {
                    adobeCns1Map.getSingle((char) (500 + leadByte), charBufferOut);
                }
                else if (leadByte >= 0xe2 && leadByte < 0xe6)
                {
                    adobeCns1Map.getSingle((char) (500 + leadByte), charBufferOut);
                }
                else if (leadByte >= 0xe7 && leadByte < 0xee)
                {
                    adobeCns1Map.getSingle((char) (499 + leadByte), charBufferOut);
                }
                else if (leadByte >= 0xef && leadByte < 0xf3)
                {
                    adobeCns1Map.getSingle((char) (498 + leadByte), charBufferOut);
                }
                else if (leadByte >= 0xf4 && leadByte < 0xf9)
                {
                    adobeCns1Map.getSingle((char) (497 + leadByte), charBufferOut);
                }
                else if (leadByte >= 0xfa && leadByte < 0xfe)
                {
                    adobeCns1Map.getSingle((char) (496 + leadByte), charBufferOut);
                }
                else
                {
                    /*
                     * Invalid trail byte
                     */
                    charBufferOut.put('\ufffd');
                }
            }
        }
        return endOfInput;
    }

    /**
     * Row 0xa8 also covers all of 0xa1 to 0xfe through cases and offset ranges; for example 0xa1
     * gives 694 + 161 = 855 and 0xfe gives 2297 + 254 = 2551.
     */
    private boolean decodePlane1Row168(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        boolean endOfInput = false;
        if (!bufferIn.hasRemaining())
        {
            charBufferOut.put('\ufffd');
            endOfInput = true;
        }
        else
        {
            short leadByte = (short) (bufferIn.get() & 0xFF);
            switch (leadByte)
            {
            case 0xa7:
                adobeCns1Map.getSingle(862, charBufferOut);
                break;
            case 0xa8:
                adobeCns1Map.getSingle(866, charBufferOut);
                break;
            case 0xb3:
                adobeCns1Map.getSingle(6066, charBufferOut);
                break;
            case 0xbb:
                adobeCns1Map.getSingle(6162, charBufferOut);
                break;
            case 0xcd:
                adobeCns1Map.getSingle(6163, charBufferOut);
                break;
            case 0xce:
                adobeCns1Map.getSingle(6168, charBufferOut);
                break;
            case 0xd3:
                adobeCns1Map.getSingle(6169, charBufferOut);
                break;
            case 0xda:
                adobeCns1Map.getSingle(6375, charBufferOut);
                break;
            case 0xe3:
                adobeCns1Map.getSingle(560, charBufferOut);
                break;
            case 0xe4:
                adobeCns1Map.getSingle(1307, charBufferOut);
                break;
            case 0xec:
                adobeCns1Map.getSingle(561, charBufferOut);
                break;
            default:
                if (leadByte >= 0xa1 && leadByte < 0xa7)
                {
                    adobeCns1Map.getSingle((char) (694 + leadByte), charBufferOut);
                }
                else if (leadByte >= 0xa9 && leadByte < 0xab)
                {
                    adobeCns1Map.getSingle((char) (389 + leadByte), charBufferOut);
                }
                else if (leadByte >= 0xab && leadByte < 0xb3)
                {
                    adobeCns1Map.getSingle((char) (696 + leadByte), charBufferOut);
                }
                else if (leadByte >= 0xb4 && leadByte < 0xb7)
                {
                    adobeCns1Map.getSingle((char) (695 + leadByte), charBufferOut);
                }
                else if (leadByte >= 0xb7 && leadByte < 0xbb)
                {
                    // 0xb7 to 0xba follow 0xb6 only by byte value; 0xb6 gives 877 while these give
                    // 1014 to 1017.
                    adobeCns1Map.getSingle((char) (831 + leadByte), charBufferOut);
                }
                else if (leadByte >= 0xbc && leadByte < 0xbf)
                {
                    adobeCns1Map.getSingle((char) (830 + leadByte), charBufferOut);
                }
                else if (leadByte >= 0xbf && leadByte < 0xc4)
                {
                    adobeCns1Map.getSingle((char) (831 + leadByte), charBufferOut);
                }
                else if (leadByte >= 0xc4 && leadByte < 0xcd)
                {
                    adobeCns1Map.getSingle((char) (833 + leadByte), charBufferOut);
                }
                else if (leadByte >= 0xcf && leadByte < 0xd3)
                {
                    adobeCns1Map.getSingle((char) (832 + leadByte), charBufferOut);
                }
                else if (leadByte >= 0xd4 && leadByte < 0xda)
                {
                    adobeCns1Map.getSingle((char) (1076 + leadByte), charBufferOut);
                }
                else if (leadByte >= 0xdb && leadByte < 0xe3)
                {
                    adobeCns1Map.getSingle((char) (1075 + leadByte), charBufferOut);
                }
                else if (leadByte >= 0xe5 && leadByte < 0xe8)
                {
                    adobeCns1Map.getSingle((char) (1083 + leadByte), charBufferOut);
                }
                else if (leadByte >= 0xe8 && leadByte < 0xec)
                {
                    adobeCns1Map.getSingle((char) (1454 + leadByte), charBufferOut);
                }
                else if (leadByte >= 0xed && leadByte < 0xf1)
                {
                    adobeCns1Map.getSingle((char) (1458 + leadByte), charBufferOut);
                }
                else if (leadByte >= 0xf1 && leadByte < 0xfc)
                {
                    adobeCns1Map.getSingle((char) (1845 + leadByte), charBufferOut);
                }
                else if (leadByte >= 0xfc && leadByte < 0xff)
                {
                    // 0xfc to 0xfe give 2549 to 2551, the last codes of this row.
                    adobeCns1Map.getSingle((char) (2297 + leadByte), charBufferOut);
                }
                else
                {
                    /*
                     * Invalid trail byte
                     */
                    charBufferOut.put('\ufffd');
                }
            }
        }
        return endOfInput;
    }

    /**
     * Row 0xa9 accepts only trail bytes 0xa1 to 0xb9; everything from 0xba up, and below 0xa1,
     * gives U+FFFD.
     */
    private boolean decodePlane1Row169(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        boolean endOfInput = false;
        if (!bufferIn.hasRemaining())
        {
            charBufferOut.put('\ufffd');
            endOfInput = true;
        }
        else
        {
            short leadByte = (short) (bufferIn.get() & 0xFF);
            switch (leadByte)
            {
            case 0xa1:
                adobeCns1Map.getSingle(7731, charBufferOut);
                break;
            case 0xa2:
                adobeCns1Map.getSingle(2552, charBufferOut);
                break;
            case 0xa3:
                adobeCns1Map.getSingle(7732, charBufferOut);
                break;
            case 0xaf:
                adobeCns1Map.getSingle(9056, charBufferOut);
                break;
            case 0xb0:
                adobeCns1Map.getSingle(9746, charBufferOut);
                break;
            case 0xb6:
                adobeCns1Map.getSingle(4745, charBufferOut);
                break;
            case 0xb9:
                adobeCns1Map.getSingle(12045, charBufferOut);
                break;
            default:
                // Ranges here are two to six bytes long: 0xa4 gives 2389 + 164 = 2553 and 0xb7
                // gives 4859 + 183 = 5042.
                if (leadByte >= 0xa4 && leadByte < 0xa6)
                {
                    adobeCns1Map.getSingle((char) (2389 + leadByte), charBufferOut);
                }
                else if (leadByte >= 0xa6 && leadByte < 0xac)
                {
                    adobeCns1Map.getSingle((char) (2875 + leadByte), charBufferOut);
                }
                else if (leadByte >= 0xac && leadByte < 0xaf)
                {
                    adobeCns1Map.getSingle((char) (3343 + leadByte), charBufferOut);
                }
                else if (leadByte >= 0xb1 && leadByte < 0xb4)
                {
                    adobeCns1Map.getSingle((char) (3786 + leadByte), charBufferOut);
                }
                else if (leadByte >= 0xb4 && leadByte < 0xb6)
                {
                    adobeCns1Map.getSingle((char) (4172 + leadByte), charBufferOut);
                }
                else if (leadByte >= 0xb7 && leadByte < 0xb9)
                {
                    adobeCns1Map.getSingle((char) (4859 + leadByte), charBufferOut);
                }
                else
                {
                    /*
                     * Invalid trail byte
                     */
                    charBufferOut.put('\ufffd');
                }
            }
        }
        return endOfInput;
    }

    /**
     * Row 0xc2 accepts 0xa1 to 0xc1, giving 562 to 594; 0xc2 0xc2 gives U+FFFD.
     */
    private boolean decodePlane1Row194(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        boolean endOfInput = false;
        if (!bufferIn.hasRemaining())
        {
            charBufferOut.put('\ufffd');
            endOfInput = true;
        }
        else
        {
            short leadByte = (short) (bufferIn.get() & 0xFF);
            if (leadByte >= 0xa1 && leadByte < 0xc2)
            {
                adobeCns1Map.getSingle((char) (401 + leadByte), charBufferOut);
            }
            else
            {
                /*
                 * Invalid trail byte
                 */
                charBufferOut.put('\ufffd');
            }
        }
        return endOfInput;
    }

    /**
     * Offset 434 maps the full row onto 595 to 688, one past row 0xc2's last code 594.
     */
    private boolean decodePlane1Row196(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 434);
    }

    /*
     * A row whose trail bytes 0xa1 to lastTrail follow on from CID offset + 0xa1
     */
    private boolean decodeRow(final ByteBuffer bufferIn, final CharBuffer charBufferOut, final int offset,
            final int lastTrail) throws IOException
    {
        // Shared by the full rows, row 0xfd and every plane 2 row; only the offset and the last
        // accepted trail byte differ between them.
        boolean endOfInput = false;
        if (!bufferIn.hasRemaining())
        {
            charBufferOut.put('\ufffd');
            endOfInput = true;
        }
        else
        {
            // The trail byte is consumed whether or not it is in range.
            short trailByte = (short) (bufferIn.get() & 0xFF);
            // The upper bound includes lastTrail, unlike the half-open ranges in the hand-written
            // rows, so lastTrail 0xcb accepts 0xcb itself.
            if (trailByte >= 0xa1 && trailByte <= lastTrail)
            {
                // A row's codes run from offset + 161 to offset + lastTrail; with offset 434,
                // trail 0xa1 gives 595.
                adobeCns1Map.getSingle((char) (offset + trailByte), charBufferOut);
            }
            else
            {
                /*
                 * Invalid trail byte
                 */
                charBufferOut.put('\ufffd');
            }
        }
        // True only in the empty-input branch.
        return endOfInput;
    }

    /*
     * A full row of 94 chars, trail bytes 0xa1 to 0xfe
     */
    private boolean decodeRowPlaceholder(final ByteBuffer bufferIn, final CharBuffer charBufferOut, final int offset)
            throws IOException
    {
        // Passes lastTrail 0xfe, so the row covers 94 trail bytes and 94 consecutive codes.
        return decodeRow(bufferIn, charBufferOut, offset, 0xfe);
    }

    /*
     * Plane two rows: rows 0xa1 to 0xf2 follow on from CID 5996 at 0x8ea2a1a1, 94 CIDs a row; the
     * last row ends at trail byte 0xc4
     */
    private boolean decodePlane2Rows(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        // Reads the row byte after 0x8e 0xa2; unlike plane 1, every row from 0xa1 to 0xf2 uses the
        // same formula.
        boolean endOfInput = false;
        if (!bufferIn.hasRemaining())
        {
            /*
             * Row byte not found
             */
            charBufferOut.put('\ufffd');
            endOfInput = true;
        }
        else
        {
            short rowByte = (short) (bufferIn.get() & 0xff);
            // Row bytes outside 0xa1 to 0xf2 are consumed and replaced; the trail byte after them
            // is then read as a new lead byte.
            if (rowByte >= 0xa1 && rowByte <= 0xf2)
            {
                // Offset 5835 plus 94 per row puts row 0xa1 trail 0xa1 at 5996 and row 0xf2 trail
                // 0xa1 at 13449 + 161 = 13610; row 0xf2 stops at trail 0xc4, code 13645, so its
                // 0xc5 to 0xfe give U+FFFD.
                endOfInput = decodeRow(bufferIn, charBufferOut, 5835 + (rowByte - 0xa1) * 94,
                        rowByte == 0xf2 ? 0xc4 : 0xfe);
            }
            else
            {
                /*
                 * Not an SS2 double byte pair sequence
                 */
                charBufferOut.put('\ufffd');
            }
        }
        return endOfInput;
    }

    /**
     * Row 0xc5 (offset 528): 0xa1 gives 689, 0xc0 gives 720 and 0xfe gives 782.
     */
    private boolean decodePlane1Row197(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 528);
    }

    /**
     * Row 0xc6 (offset 622): 0xa1 gives 783, 0xc0 gives 814 and 0xfe gives 876.
     */
    private boolean decodePlane1Row198(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 622);
    }

    /**
     * Row 0xc7 (offset 716): 0xa1 gives 877, 0xc0 gives 908 and 0xfe gives 970.
     */
    private boolean decodePlane1Row199(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 716);
    }

    /**
     * Row 0xc8 (offset 810): 0xa1 gives 971, 0xc0 gives 1002 and 0xfe gives 1064.
     */
    private boolean decodePlane1Row200(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 810);
    }

    /**
     * Row 0xc9 (offset 904): 0xa1 gives 1065, 0xc0 gives 1096 and 0xfe gives 1158.
     */
    private boolean decodePlane1Row201(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 904);
    }

    /**
     * Row 0xca (offset 998): 0xa1 gives 1159, 0xc0 gives 1190 and 0xfe gives 1252.
     */
    private boolean decodePlane1Row202(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 998);
    }

    /**
     * Row 0xcb (offset 1092): 0xa1 gives 1253, 0xc0 gives 1284 and 0xfe gives 1346.
     */
    private boolean decodePlane1Row203(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 1092);
    }

    /**
     * Row 0xcc (offset 1186): 0xa1 gives 1347, 0xc0 gives 1378 and 0xfe gives 1440.
     */
    private boolean decodePlane1Row204(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 1186);
    }

    /**
     * Row 0xcd (offset 1280): 0xa1 gives 1441, 0xc0 gives 1472 and 0xfe gives 1534.
     */
    private boolean decodePlane1Row205(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 1280);
    }

    /**
     * Row 0xce (offset 1374): 0xa1 gives 1535, 0xc0 gives 1566 and 0xfe gives 1628.
     */
    private boolean decodePlane1Row206(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 1374);
    }

    /**
     * Row 0xcf (offset 1468): 0xa1 gives 1629, 0xc0 gives 1660 and 0xfe gives 1722.
     */
    private boolean decodePlane1Row207(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 1468);
    }

    /**
     * Row 0xd0 (offset 1562): 0xa1 gives 1723, 0xc0 gives 1754 and 0xfe gives 1816.
     */
    private boolean decodePlane1Row208(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 1562);
    }

    /**
     * Row 0xd1 (offset 1656): 0xa1 gives 1817, 0xc0 gives 1848 and 0xfe gives 1910.
     */
    private boolean decodePlane1Row209(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 1656);
    }

    /**
     * Row 0xd2 (offset 1750): 0xa1 gives 1911, 0xc0 gives 1942 and 0xfe gives 2004.
     */
    private boolean decodePlane1Row210(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 1750);
    }

    /**
     * Row 0xd3 (offset 1844): 0xa1 gives 2005, 0xc0 gives 2036 and 0xfe gives 2098.
     */
    private boolean decodePlane1Row211(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 1844);
    }

    /**
     * Row 0xd4 (offset 1938): 0xa1 gives 2099, 0xc0 gives 2130 and 0xfe gives 2192.
     */
    private boolean decodePlane1Row212(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 1938);
    }

    /**
     * Row 0xd5 (offset 2032): 0xa1 gives 2193, 0xc0 gives 2224 and 0xfe gives 2286.
     */
    private boolean decodePlane1Row213(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 2032);
    }

    /**
     * Row 0xd6 (offset 2126): 0xa1 gives 2287, 0xc0 gives 2318 and 0xfe gives 2380.
     */
    private boolean decodePlane1Row214(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 2126);
    }

    /**
     * Row 0xd7 (offset 2220): 0xa1 gives 2381, 0xc0 gives 2412 and 0xfe gives 2474.
     */
    private boolean decodePlane1Row215(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 2220);
    }

    /**
     * Row 0xd8 (offset 2314): 0xa1 gives 2475, 0xc0 gives 2506 and 0xfe gives 2568.
     */
    private boolean decodePlane1Row216(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 2314);
    }

    /**
     * Row 0xd9 (offset 2408): 0xa1 gives 2569, 0xc0 gives 2600 and 0xfe gives 2662.
     */
    private boolean decodePlane1Row217(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 2408);
    }

    /**
     * Row 0xda (offset 2502): 0xa1 gives 2663, 0xc0 gives 2694 and 0xfe gives 2756.
     */
    private boolean decodePlane1Row218(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 2502);
    }

    /**
     * Row 0xdb (offset 2596): 0xa1 gives 2757, 0xc0 gives 2788 and 0xfe gives 2850.
     */
    private boolean decodePlane1Row219(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 2596);
    }

    /**
     * Row 0xdc (offset 2690): 0xa1 gives 2851, 0xc0 gives 2882 and 0xfe gives 2944.
     */
    private boolean decodePlane1Row220(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 2690);
    }

    /**
     * Row 0xdd (offset 2784): 0xa1 gives 2945, 0xc0 gives 2976 and 0xfe gives 3038.
     */
    private boolean decodePlane1Row221(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 2784);
    }

    /**
     * Row 0xde (offset 2878): 0xa1 gives 3039, 0xc0 gives 3070 and 0xfe gives 3132.
     */
    private boolean decodePlane1Row222(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 2878);
    }

    /**
     * Row 0xdf (offset 2972): 0xa1 gives 3133, 0xc0 gives 3164 and 0xfe gives 3226.
     */
    private boolean decodePlane1Row223(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 2972);
    }

    /**
     * Row 0xe0 (offset 3066): 0xa1 gives 3227, 0xc0 gives 3258 and 0xfe gives 3320.
     */
    private boolean decodePlane1Row224(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 3066);
    }

    /**
     * Row 0xe1 (offset 3160): 0xa1 gives 3321, 0xc0 gives 3352 and 0xfe gives 3414.
     */
    private boolean decodePlane1Row225(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 3160);
    }

    /**
     * Row 0xe2 (offset 3254): 0xa1 gives 3415, 0xc0 gives 3446 and 0xfe gives 3508.
     */
    private boolean decodePlane1Row226(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 3254);
    }

    /**
     * Row 0xe3 (offset 3348): 0xa1 gives 3509, 0xc0 gives 3540 and 0xfe gives 3602.
     */
    private boolean decodePlane1Row227(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 3348);
    }

    /**
     * Row 0xe4 (offset 3442): 0xa1 gives 3603, 0xc0 gives 3634 and 0xfe gives 3696.
     */
    private boolean decodePlane1Row228(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 3442);
    }

    /**
     * Row 0xe5 (offset 3536): 0xa1 gives 3697, 0xc0 gives 3728 and 0xfe gives 3790.
     */
    private boolean decodePlane1Row229(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 3536);
    }

    /**
     * Row 0xe6 (offset 3630): 0xa1 gives 3791, 0xc0 gives 3822 and 0xfe gives 3884.
     */
    private boolean decodePlane1Row230(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 3630);
    }

    /**
     * Row 0xe7 (offset 3724): 0xa1 gives 3885, 0xc0 gives 3916 and 0xfe gives 3978.
     */
    private boolean decodePlane1Row231(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 3724);
    }

    /**
     * Row 0xe8 (offset 3818): 0xa1 gives 3979, 0xc0 gives 4010 and 0xfe gives 4072.
     */
    private boolean decodePlane1Row232(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 3818);
    }

    /**
     * Row 0xe9 (offset 3912): 0xa1 gives 4073, 0xc0 gives 4104 and 0xfe gives 4166.
     */
    private boolean decodePlane1Row233(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 3912);
    }

    /**
     * Row 0xea (offset 4006): 0xa1 gives 4167, 0xc0 gives 4198 and 0xfe gives 4260.
     */
    private boolean decodePlane1Row234(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 4006);
    }

    /**
     * Row 0xeb (offset 4100): 0xa1 gives 4261, 0xc0 gives 4292 and 0xfe gives 4354.
     */
    private boolean decodePlane1Row235(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 4100);
    }

    /**
     * Row 0xec (offset 4194): 0xa1 gives 4355, 0xc0 gives 4386 and 0xfe gives 4448.
     */
    private boolean decodePlane1Row236(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 4194);
    }

    /**
     * Row 0xed (offset 4288): 0xa1 gives 4449, 0xc0 gives 4480 and 0xfe gives 4542.
     */
    private boolean decodePlane1Row237(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 4288);
    }

    /**
     * Row 0xee (offset 4382): 0xa1 gives 4543, 0xc0 gives 4574 and 0xfe gives 4636.
     */
    private boolean decodePlane1Row238(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 4382);
    }

    /**
     * Row 0xef (offset 4476): 0xa1 gives 4637, 0xc0 gives 4668 and 0xfe gives 4730.
     */
    private boolean decodePlane1Row239(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 4476);
    }

    /**
     * Row 0xf0 (offset 4570): 0xa1 gives 4731, 0xc0 gives 4762 and 0xfe gives 4824.
     */
    private boolean decodePlane1Row240(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 4570);
    }

    /**
     * Row 0xf1 (offset 4664): 0xa1 gives 4825, 0xc0 gives 4856 and 0xfe gives 4918.
     */
    private boolean decodePlane1Row241(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 4664);
    }

    /**
     * Row 0xf2 (offset 4758): 0xa1 gives 4919, 0xc0 gives 4950 and 0xfe gives 5012.
     */
    private boolean decodePlane1Row242(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 4758);
    }

    /**
     * Row 0xf3 (offset 4852): 0xa1 gives 5013, 0xc0 gives 5044 and 0xfe gives 5106.
     */
    private boolean decodePlane1Row243(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 4852);
    }

    /**
     * Row 0xf4 (offset 4946): 0xa1 gives 5107, 0xc0 gives 5138 and 0xfe gives 5200.
     */
    private boolean decodePlane1Row244(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 4946);
    }

    /**
     * Row 0xf5 (offset 5040): 0xa1 gives 5201, 0xc0 gives 5232 and 0xfe gives 5294.
     */
    private boolean decodePlane1Row245(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 5040);
    }

    /**
     * Row 0xf6 (offset 5134): 0xa1 gives 5295, 0xc0 gives 5326 and 0xfe gives 5388.
     */
    private boolean decodePlane1Row246(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 5134);
    }

    /**
     * Row 0xf7 (offset 5228): 0xa1 gives 5389, 0xc0 gives 5420 and 0xfe gives 5482.
     */
    private boolean decodePlane1Row247(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 5228);
    }

    /**
     * Row 0xf8 (offset 5322): 0xa1 gives 5483, 0xc0 gives 5514 and 0xfe gives 5576.
     */
    private boolean decodePlane1Row248(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 5322);
    }

    /**
     * Row 0xf9 (offset 5416): 0xa1 gives 5577, 0xc0 gives 5608 and 0xfe gives 5670.
     */
    private boolean decodePlane1Row249(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 5416);
    }

    /**
     * Row 0xfa (offset 5510): 0xa1 gives 5671, 0xc0 gives 5702 and 0xfe gives 5764.
     */
    private boolean decodePlane1Row250(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 5510);
    }

    /**
     * Row 0xfb (offset 5604): 0xa1 gives 5765, 0xc0 gives 5796 and 0xfe gives 5858.
     */
    private boolean decodePlane1Row251(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 5604);
    }

    /**
     * Row 0xfc (offset 5698): 0xa1 gives 5859, 0xc0 gives 5890 and 0xfe gives 5952.
     */
    private boolean decodePlane1Row252(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRowPlaceholder(bufferIn, charBufferOut, 5698);
    }

    /**
     * Row 0xfd is the only short row in this run of offset rows: lastTrail 0xcb maps 0xa1 to 0xcb
     * onto 5953 to 5995, one below the first plane 2 code 5996, and 0xcc to 0xfe give U+FFFD.
     */
    private boolean decodePlane1Row253(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodeRow(bufferIn, charBufferOut, 5792, 0xcb);
    }

    /**
     * Each decodeLeadByteNNN only forwards to the plane 1 row of the same number, so a change to a
     * row decoder affects the two-byte and the four-byte form alike.
     */
    private boolean decodeLeadByte161(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row161(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte162(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row162(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte163(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row163(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte164(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row164(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte165(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row165(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte166(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row166(bufferIn, charBufferOut);
    }

    /**
     * Lead 0xa7 reaches the row of mixed cases and ranges; 0xa7 0xb1 gives the fixed code 5998.
     */
    private boolean decodeLeadByte167(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row167(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte168(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row168(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte169(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row169(bufferIn, charBufferOut);
    }

    /**
     * 0xc2 0xa1 gives 401 + 161 = 562.
     */
    private boolean decodeLeadByte194(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row194(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte196(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row196(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte197(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row197(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte198(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row198(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte199(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row199(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte200(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row200(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte201(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row201(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte202(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row202(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte203(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row203(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte204(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row204(bufferIn, charBufferOut);
    }

    /**
     * 0xcd 0xa1 gives 1280 + 161 = 1441, the same as 0x8e 0xa1 0xcd 0xa1.
     */
    private boolean decodeLeadByte205(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row205(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte206(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row206(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte207(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row207(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte208(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row208(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte209(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row209(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte210(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row210(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte211(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row211(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte212(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row212(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte213(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row213(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte214(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row214(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte215(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row215(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte216(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row216(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte217(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row217(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte218(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row218(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte219(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row219(bufferIn, charBufferOut);
    }

    /**
     * 0xdc 0xfe gives 2690 + 254 = 2944.
     */
    private boolean decodeLeadByte220(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row220(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte221(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row221(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte222(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row222(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte223(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row223(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte224(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row224(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte225(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row225(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte226(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row226(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte227(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row227(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte228(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row228(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte229(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row229(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte230(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row230(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte231(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row231(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte232(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row232(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte233(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row233(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte234(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row234(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte235(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row235(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte236(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row236(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte237(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row237(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte238(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row238(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte239(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row239(bufferIn, charBufferOut);
    }

    /**
     * 0xf0 0xa1 gives 4570 + 161 = 4731.
     */
    private boolean decodeLeadByte240(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row240(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte241(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row241(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte242(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row242(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte243(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row243(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte244(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row244(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte245(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row245(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte246(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row246(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte247(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row247(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte248(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row248(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte249(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row249(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte250(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row250(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte251(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row251(bufferIn, charBufferOut);
    }

    private boolean decodeLeadByte252(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row252(bufferIn, charBufferOut);
    }

    /**
     * 0xfd 0xcb gives 5995, while 0xfd 0xcc gives U+FFFD with both bytes consumed.
     */
    private boolean decodeLeadByte253(final ByteBuffer bufferIn, final CharBuffer charBufferOut) throws IOException
    {
        return decodePlane1Row253(bufferIn, charBufferOut);
    }

    /**
     * Returns an empty string for every instance and does not call the superclass toString.
     */
    @Override
    public String toString()
    {
        return "";
    }
}
