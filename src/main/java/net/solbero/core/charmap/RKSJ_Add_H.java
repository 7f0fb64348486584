/*
 * Decodes a byte stream of one- and two-byte codes into chars, and resolves nearly every code
 * through the shared Adobe_Japan1_UCS2 map. getCharsWithEvents reads one lead byte per pass.
 * Printable bytes 0x20-0x7E and bytes 0xA0-0xDF become codes by adding a fixed offset, and a zero
 * byte halts decoding. Forty-two listed lead bytes each go to their own decoder, which reads the
 * trail byte. That decoder builds a code from a per-range offset or an explicit per-byte value,
 * hands it to getSingle, and writes U+FFFD for trail bytes it does not accept. The static map is
 * the only shared state, and the optional events listener is notified once per pass.
 */
package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

class RKSJ_Add_H extends MBCSMap
{
    /**
     * Shared by every instance and fetched once when the class initializes. Each decoder below
     * hands its computed code and the caller's output buffer to this map's getSingle.
     */
    private static final CharMap adobeJapan1Ucs2Map = 
            CharMaps.Adobe_Japan1_UCS2.getInstance();
    
    /**
     * Decodes until a zero byte, the end of input, or a full output buffer, whichever comes first.
     * Each pass consumes one lead byte, plus a trail byte when the lead is one of the 42 listed
     * two-byte leads, and writes the result for that unit before the buffers are checked again.
     * The return value reports only the zero-byte stop, so a caller can tell that case apart from
     * simple exhaustion of either buffer.
     */
    @Override
    public final boolean getCharsWithEvents(ByteBuffer input, CharBuffer output, CharMapEvents events) throws IOException
    {
        short byte1;
        // Set by a zero byte, or by a lead decoder that finds no trail byte. Either way the loop
        // ends after the current pass.
        boolean endOfInput = false;
        
        // Output room is checked before each pass, so every pass starts with at least one free
        // char slot. The U+FFFD writes below rely on this, because put on a full CharBuffer throws
        // BufferOverflowException.
        while(!endOfInput && input.hasRemaining() && output.hasRemaining())
        {
            // The mask undoes Java's signed byte. A raw 0x81 reads as -127, and -127 & 0xFF gives
            // 129, which matches case 0x81 below; without the mask no byte above 0x7F could reach
            // its case.
            byte1 = (short)(input.get() & 0xFF);
            
            // Dispatch on the lead byte: zero stops decoding, the listed leads go to their
            // two-byte decoders, and every other value is a one-byte unit handled in default.
            switch(byte1)
            {
                // The zero byte itself is consumed, so the input position ends just past it and
                // whatever follows is left unread for the caller.
                case 0:
                {
                    endOfInput = true;
                    break;
                }
                
                // Each lead decoder reads at most one more byte. Its result is stored in
                // endOfInput, so a truncated pair at the end of input stops the loop.
                case (short)0x81: { endOfInput = decodeLeadByte81(input, output); break; }
                case (short)0x82: { endOfInput = decodeLeadByte82(input, output); break; }
                case (short)0x83: { endOfInput = decodeLeadByte83(input, output); break; }
                case (short)0x84: { endOfInput = decodeLeadByte84(input, output); break; }
                // Leads 0x85-0x87 have no case here. They fall to default and become one U+FFFD
                // each, and the byte after them is then read as a new lead, not as a trail.
                case (short)0x88: { endOfInput = decodeLeadByte88(input, output); break; }
                case (short)0x89: { endOfInput = decodeLeadByte89(input, output); break; }
                case (short)0x8A: { endOfInput = decodeLeadByte8A(input, output); break; }
                case (short)0x8B: { endOfInput = decodeLeadByte8B(input, output); break; }
                case (short)0x8C: { endOfInput = decodeLeadByte8C(input, output); break; }
                case (short)0x8D: { endOfInput = decodeLeadByte8D(input, output); break; }
                case (short)0x8E: { endOfInput = decodeLeadByte8E(input, output); break; }
                case (short)0x8F: { endOfInput = decodeLeadByte8F(input, output); break; }
                case (short)0x90: { endOfInput = decodeLeadByte90(input, output); break; }
                case (short)0x91: { endOfInput = decodeLeadByte91(input, output); break; }
                case (short)0x92: { endOfInput = decodeLeadByte92(input, output); break; }
                case (short)0x93: { endOfInput = decodeLeadByte93(input, output); break; }
                case (short)0x94: { endOfInput = decodeLeadByte94(input, output); break; }
                case (short)0x95: { endOfInput = decodeLeadByte95(input, output); break; }
                case (short)0x96: { endOfInput = decodeLeadByte96(input, output); break; }
                case (short)0x97: { endOfInput = decodeLeadByte97(input, output); break; }
                case (short)0x98: { endOfInput = decodeLeadByte98(input, output); break; }
                case (short)0x99: { endOfInput = decodeLeadByte99(input, output); break; }
                case (short)0x9A: { endOfInput = decodeLeadByte9A(input, output); break; }
                case (short)0x9B: { endOfInput = decodeLeadByte9B(input, output); break; }
                case (short)0x9C: { endOfInput = decodeLeadByte9C(input, output); break; }
                case (short)0x9D: { endOfInput = decodeLeadByte9D(input, output); break; }
                case (short)0x9E: { endOfInput = decodeLeadByte9E(input, output); break; }
                case (short)0x9F: { endOfInput = decodeLeadByte9F(input, output); break; }
                // The second lead block starts at 0xE0. The bytes 0xA0-0xDF that come before it
                // are one-byte units handled in default.
                case (short)0xE0: { endOfInput = decodeLeadByteE0(input, output); break; }
                case (short)0xE1: { endOfInput = decodeLeadByteE1(input, output); break; }
                case (short)0xE2: { endOfInput = decodeLeadByteE2(input, output); break; }
                case (short)0xE3: { endOfInput = decodeLeadByteE3(input, output); break; }
                case (short)0xE4: { endOfInput = decodeLeadByteE4(input, output); break; }
                case (short)0xE5: { endOfInput = decodeLeadByteE5(input, output); break; }
                case (short)0xE6: { endOfInput = decodeLeadByteE6(input, output); break; }
                case (short)0xE7: { endOfInput = decodeLeadByteE7(input, output); break; }
                case (short)0xE8: { endOfInput = decodeLeadByteE8(input, output); break; }
                case (short)0xE9: { endOfInput = decodeLeadByteE9(input, output); break; }
                case (short)0xEA: { endOfInput = decodeLeadByteEA(input, output); break; }
                // 0xEB has no case, and neither does 0xEE below. Like 0x85-0x87, they reach
                // default and yield U+FFFD on their own.
                case (short)0xEC: { endOfInput = decodeLeadByteEC(input, output); break; }
                case (short)0xED: { endOfInput = decodeLeadByteED(input, output); break; }
                // 0xEF is the highest lead handled here. Bytes 0xF0-0xFF fall to default and yield
                // one U+FFFD per byte.
                case (short)0xEF: { endOfInput = decodeLeadByteEF(input, output); break; }
                
                // Covers every byte not listed above. Two single-byte ranges get mapped codes;
                // everything else becomes U+FFFD one byte at a time, including control bytes
                // 0x01-0x1F, 0x7F, 0x80 and the unlisted leads.
                default:
                {
                    // Decode printable ASCII values.
                    if(byte1 >= (short)0x20 && byte1 < (short)0x7F)
                    {
                        // Worked example: 'A' is 0x41, and 0x41 + 0xC7 = 0x108, so 0x108 goes to
                        // getSingle. The range runs from 0x20, giving 0xE7, to 0x7E, giving 0x145.
                        adobeJapan1Ucs2Map.getSingle((char)(byte1 + 0xC7), output);
                    }
                    // Decode half-width katakana values.
                    else if(byte1 >= (short)0xA0 && byte1 < (short)0xE0)
                    {
                        // 0xA0 + 0xA6 = 0x146 and 0xDF + 0xA6 = 0x185, so this range picks up
                        // right after the printable range's last code 0x145, with no gap.
                        adobeJapan1Ucs2Map.getSingle((char)(byte1 + 0xA6), output);
                    }
                    
                    else
                    {
                        // Only the bad byte is consumed and replaced by one U+FFFD; no
                        // neighbouring byte is skipped.
                        output.put('\uFFFD');
                    }
                    break;
                }
            }
            
            // Fires once per pass, so a zero byte, a U+FFFD and a mapped code each count as one
            // event. A null events argument just skips notification.
            if(null != events)
            {
                events.mappedCharEvent();
            }
        }
        
        // Only a zero-byte stop can reach true: a truncated pair also sets endOfInput but leaves
        // the input empty. Example: input 41 00 42 with spare output decodes 'A', stops on 00 and
        // returns true with 42 unread; input 41 00 alone returns false, and so does 41 81.
        if(endOfInput && input.hasRemaining() && output.hasRemaining())
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    // Each lead-byte decoder returns true only when the trail byte is missing.
    private boolean decodeLeadByte81(ByteBuffer input, CharBuffer output) throws IOException
    {
        // The codes for lead 0x81 form one unbroken run, from 0x279 for trail 0x40 to 0x30B for
        // trail 0xFC. At each gap in accepted trail bytes the offset shrinks by the size of that
        // gap, so skipped trail bytes leave no holes in the codes.
        short byte2;
        boolean endOfInput = false;
        
        // Runs before any read so that a lone lead at the end of input still yields one U+FFFD.
        // The caller's loop has already made sure a free output slot exists for it.
        if(!input.hasRemaining())
        {
            output.put('\uFFFD');
            return true;
        }

        // The trail byte is consumed whatever its value, so an invalid pair costs both bytes and
        // yields one U+FFFD. The same holds in every lead decoder, and an ASCII byte after a lead
        // is taken as its trail.
        byte2 = (short)(input.get() & 0xFF);
        
        switch(byte2)
        {
            // 0xFC gives the last code of the run, 0x30B. The ranges end at 0xF7, which gives
            // 0x30A, so trail bytes 0xF8-0xFB fall through to U+FFFD.
            case 0xFC: 
                adobeJapan1Ucs2Map.getSingle(0x030B, output); 
                break;
            default:
            {
                // Decode byte2 0x40-0x7E.
                if(byte2 >= (short)0x40 && byte2 < (short)0x7F)
                {
                    // 0x40 + 0x239 = 0x279 and 0x7E + 0x239 = 0x2B7.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x239), output);
                }
                // Decode byte2 0x80-0xAC.
                else if(byte2 >= (short)0x80 && byte2 < (short)0xAD)
                {
                    // The offset drops by one to step over trail 0x7F: 0x80 + 0x238 = 0x2B8, right
                    // after 0x2B7.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x238), output);
                }
                // Decode byte2 0xB8-0xBF.
                else if(byte2 >= (short)0xB8 && byte2 < (short)0xC0)
                {
                    // Trail bytes 0xAD-0xB7, eleven values, are skipped, and the offset drops by
                    // 0xB to match: 0xAC + 0x238 = 0x2E4 and 0xB8 + 0x22D = 0x2E5.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x22D), output);
                }
                // Decode byte2 0xC8-0xCE.
                else if(byte2 >= (short)0xC8 && byte2 < (short)0xCF)
                {
                    // 0xBF + 0x22D = 0x2EC and 0xC8 + 0x225 = 0x2ED, so the run stays contiguous
                    // across the skipped trail bytes 0xC0-0xC7.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x225), output);
                }
                // Decode byte2 0xDA-0xE8.
                else if(byte2 >= (short)0xDA && byte2 < (short)0xE9)
                {
                    // 0xCE + 0x225 = 0x2F3 and 0xDA + 0x21A = 0x2F4.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x21A), output);
                }
                // Decode byte2 0xF0-0xF7.
                else if(byte2 >= (short)0xF0 && byte2 < (short)0xF8)
                {
                    // 0xE8 + 0x21A = 0x302 and 0xF0 + 0x213 = 0x303, up to 0xF7 + 0x213 = 0x30A.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x213), output);
                }
                
                else
                {
                    // Trail bytes that land here: anything below 0x40, 0x7F, 0xAD-0xB7, 0xC0-0xC7,
                    // 0xCF-0xD9, 0xE9-0xEF, 0xF8-0xFB and 0xFD-0xFF.
                    output.put('\uFFFD');
                }
                break;
            }
        }
        
        // False on every path that read a trail byte, whether or not that byte mapped.
        return endOfInput;
    }
    
    /**
     * Lead 0x82 has only ranges and no explicit cases. Trail bytes 0x4F through 0xF1 continue the
     * 0x81 run from 0x30C up to 0x39C, while 0xF2-0xF4 jump to a separate short run.
     */
    private boolean decodeLeadByte82(ByteBuffer input, CharBuffer output) throws IOException
    {
        short byte2;
        boolean endOfInput = false;
        
        if(!input.hasRemaining())
        {
            output.put('\uFFFD');
            return true;
        }

        byte2 = (short)(input.get() & 0xFF);

        // Decode byte2 0x4F-0x58.
        if(byte2 >= (short)0x4F && byte2 < (short)0x59)
        {
            // 0x4F + 0x2BD = 0x30C, one past the last code of lead 0x81, 0x30B.
            adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x2BD), output);            
        }
        // Decode byte2 0x60-0x79.
        else if(byte2 >= (short)0x60 && byte2 < (short)0x7A)
        {
            // 0x58 + 0x2BD = 0x315 and 0x60 + 0x2B6 = 0x316, which closes the gap left by trail
            // bytes 0x59-0x5F.
            adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x2B6), output);            
        }
        // Decode byte2 0x81-0x9A.
        else if(byte2 >= (short)0x81 && byte2 < (short)0x9B)
        {
            // 0x79 + 0x2B6 = 0x32F and 0x81 + 0x2AF = 0x330, bridging trail bytes 0x7A-0x80.
            adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x2AF), output);            
        }
        // Decode byte2 0x9F-0xF1.
        else if(byte2 >= (short)0x9F && byte2 < (short)0xF2)
        {
            // 0x9A + 0x2AF = 0x349 and 0x9F + 0x2AB = 0x34A; the range ends at 0xF1 + 0x2AB =
            // 0x39C.
            adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x2AB), output);            
        }        
        // Decode byte2 0xF2-0xF4.
        else if(byte2 >= (short)0xF2 && byte2 < (short)0xF5)
        {
            // Leaves the main run: 0xF2 + 0x1E24 = 0x1F16 through 0xF4 + 0x1E24 = 0x1F18.
            adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1E24), output);            
        }
                
        else
        {
            // Rejects trail bytes below 0x4F, 0x59-0x5F, 0x7A-0x80, 0x9B-0x9E and 0xF5 up.
            output.put('\uFFFD');
        }
        
        return endOfInput;
    }
    
    /**
     * Lead 0x83 has four ranges and no explicit cases. It continues the run from 0x39D at trail
     * 0x40 to 0x422 at trail 0xD6.
     */
    private boolean decodeLeadByte83(ByteBuffer input, CharBuffer output) throws IOException
    {
        short byte2;        
        boolean endOfInput = false;
        
        if(!input.hasRemaining())
        {
            output.put('\uFFFD');
            return true;
        }

        byte2 = (short)(input.get() & 0xFF);

        // Decode byte2 0x40-0x7E
        if(byte2 >= (short)0x40 && byte2 < (short)0x7F)
        {
            // 0x40 + 0x35D = 0x39D, which follows 0x39C, the last code of lead 0x82.
            adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x35D), output);            
        }
        // Decode byte2 0x80-0x96.
        else if(byte2 >= (short)0x80 && byte2 < (short)0x97)
        {
            // 0x7E + 0x35D = 0x3DB and 0x80 + 0x35C = 0x3DC; the one-step offset change skips
            // trail 0x7F.
            adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x35C), output);            
        }
        // Decode byte2 0x9F-0xB6.
        else if(byte2 >= (short)0x9F && byte2 < (short)0xB7)
        {
            // 0x96 + 0x35C = 0x3F2 and 0x9F + 0x354 = 0x3F3, bridging the skipped trail bytes
            // 0x97-0x9E.
            adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x354), output);            
        }
        // Decode byte2 0xBF-0xD6.
        else if(byte2 >= (short)0xBF && byte2 < (short)0xD7)
        {
            // 0xB6 + 0x354 = 0x40A and 0xBF + 0x34C = 0x40B, up to 0xD6 + 0x34C = 0x422.
            adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x34C), output);            
        }
                
        else
        {
            // Rejects trail bytes below 0x40, 0x7F, 0x97-0x9E, 0xB7-0xBE, and 0xD7 and above.
            output.put('\uFFFD');
        }
        
        return endOfInput;
    }
    
    /**
     * For lead 0x84 the range branches continue the run from 0x423 to 0x464. Trail bytes 0x9F-0xBE
     * each have an explicit code between 0x1D37 and 0x1D82, listed out of order, so no offset
     * formula covers them.
     */
    private boolean decodeLeadByte84(ByteBuffer input, CharBuffer output) throws IOException
    {
        short byte2;
        boolean endOfInput = false;

        if(!input.hasRemaining())
        {
            output.put('\uFFFD');
            return true;
        }

        byte2 = (short)(input.get() & 0xFF);
        
        // The switch runs first, but its 32 trail bytes 0x9F-0xBE all lie outside the range tests
        // in default anyway, so the order does not change any result.
        switch(byte2)
        {
            // Worked example: bytes 84 9F send 0x1D37 to getSingle, 84 A0 sends 0x1D39 and 84 AA
            // sends 0x1D38. Neighbouring trail bytes do not give neighbouring codes.
            case 0x9F: adobeJapan1Ucs2Map.getSingle(0x1D37, output); break;
            case 0xA0: adobeJapan1Ucs2Map.getSingle(0x1D39, output); break;
            case 0xA1: adobeJapan1Ucs2Map.getSingle(0x1D43, output); break;
            case 0xA2: adobeJapan1Ucs2Map.getSingle(0x1D47, output); break;
            case 0xA3: adobeJapan1Ucs2Map.getSingle(0x1D4F, output); break;
            case 0xA4: adobeJapan1Ucs2Map.getSingle(0x1D4B, output); break;
            case 0xA5: adobeJapan1Ucs2Map.getSingle(0x1D53, output); break;
            case 0xA6: adobeJapan1Ucs2Map.getSingle(0x1D63, output); break;
            case 0xA7: adobeJapan1Ucs2Map.getSingle(0x1D5B, output); break;
            case 0xA8: adobeJapan1Ucs2Map.getSingle(0x1D6B, output); break;
            case 0xA9: adobeJapan1Ucs2Map.getSingle(0x1D73, output); break;
            case 0xAA: adobeJapan1Ucs2Map.getSingle(0x1D38, output); break;
            case 0xAB: adobeJapan1Ucs2Map.getSingle(0x1D3A, output); break;
            case 0xAC: adobeJapan1Ucs2Map.getSingle(0x1D46, output); break;
            case 0xAD: adobeJapan1Ucs2Map.getSingle(0x1D4A, output); break;
            case 0xAE: adobeJapan1Ucs2Map.getSingle(0x1D52, output); break;
            case 0xAF: adobeJapan1Ucs2Map.getSingle(0x1D4E, output); break;
            case 0xB0: adobeJapan1Ucs2Map.getSingle(0x1D5A, output); break;
            case 0xB1: adobeJapan1Ucs2Map.getSingle(0x1D6A, output); break;
            case 0xB2: adobeJapan1Ucs2Map.getSingle(0x1D62, output); break;
            case 0xB3: adobeJapan1Ucs2Map.getSingle(0x1D72, output); break;
            case 0xB4: adobeJapan1Ucs2Map.getSingle(0x1D82, output); break;
            case 0xB5: adobeJapan1Ucs2Map.getSingle(0x1D57, output); break;
            case 0xB6: adobeJapan1Ucs2Map.getSingle(0x1D66, output); break;
            case 0xB7: adobeJapan1Ucs2Map.getSingle(0x1D5F, output); break;
            case 0xB8: adobeJapan1Ucs2Map.getSingle(0x1D6E, output); break;
            case 0xB9: adobeJapan1Ucs2Map.getSingle(0x1D76, output); break;
            case 0xBA: adobeJapan1Ucs2Map.getSingle(0x1D54, output); break;
            case 0xBB: adobeJapan1Ucs2Map.getSingle(0x1D67, output); break;
            case 0xBC: adobeJapan1Ucs2Map.getSingle(0x1D5C, output); break;
            case 0xBD: adobeJapan1Ucs2Map.getSingle(0x1D6F, output); break;
            case 0xBE: adobeJapan1Ucs2Map.getSingle(0x1D79, output); break;
                
            default:
            {
                if(byte2 >= (short)0x40 && byte2 < (short)0x61)
                {
                    // 0x40 + 0x3E3 = 0x423, following 0x422 from lead 0x83; the range ends at 0x60
                    // + 0x3E3 = 0x443.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x3E3), output);
                }
                else if(byte2 >= (short)0x70 && byte2 < (short)0x7F)
                {
                    // Trail bytes 0x61-0x6F are skipped, and 0x70 + 0x3D4 = 0x444 resumes the run.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x3D4), output);
                }
                else if(byte2 >= (short)0x80 && byte2 < (short)0x92)
                {
                    // 0x7E + 0x3D4 = 0x452 and 0x80 + 0x3D3 = 0x453, ending at 0x91 + 0x3D3 =
                    // 0x464.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x3D3), output);
                }
                else
                {
                    // Rejects trail bytes below 0x40, 0x61-0x6F, 0x7F, 0x92-0x9E, and 0xBF and up.
                    output.put('\uFFFD');
                }
                break;
            }
        }  
            
        return endOfInput;
    }
    
    /**
     * For lead 0x88 every range branch uses the same offset 0x3C6, so a mapped trail byte b gives
     * b + 0x3C6, from 0x467 up to 0x4C2. The gaps between the ranges are exactly the trail bytes
     * that have explicit cases. Trail bytes 0x40-0x9E are all rejected, so this lead maps only
     * trail 0x9F and above.
     */
    private boolean decodeLeadByte88(ByteBuffer input, CharBuffer output) throws IOException
    {
        short byte2;
        boolean endOfInput = false;

        if(!input.hasRemaining())
        {
            output.put('\uFFFD');
            return true;
        }

        byte2 = (short)(input.get() & 0xFF);

        switch(byte2)
        {
            // 0x9F + 0x3C6 = 0x465, the value the shared offset would give. It needs a case
            // because the ranges start at 0xA1, and it follows 0x464, the last code of lead 0x84.
            case 0x9F: adobeJapan1Ucs2Map.getSingle(0x465, output); break;
            // Trail 0xA0 is diverted to 0x1DD1 instead of the formula's 0x466, so this lead never
            // produces 0x466.
            case 0xA0: adobeJapan1Ucs2Map.getSingle(0x1DD1, output); break;
            case 0xB0: adobeJapan1Ucs2Map.getSingle(0x1F19, output); break;
            case 0xB9: adobeJapan1Ucs2Map.getSingle(0x1DD2, output); break;
            case 0xEC: adobeJapan1Ucs2Map.getSingle(0x1DD3, output); break;
            case 0xEF: adobeJapan1Ucs2Map.getSingle(0x1F1A, output); break;
            // Like 0x9F, trail 0xF0 yields the formula value: 0xF0 + 0x3C6 = 0x4B6.
            case 0xF0: adobeJapan1Ucs2Map.getSingle(0x4B6, output); break;
            case 0xF1: adobeJapan1Ucs2Map.getSingle(0x1DD4, output); break;
            case 0xFA: adobeJapan1Ucs2Map.getSingle(0x1DD5, output); break;
                
            default:
            {
                // Worked example: bytes 88 A1 give 0xA1 + 0x3C6 = 0x467.
                if(byte2 >= (short)0xA1 && byte2 < (short)0xB0)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x3C6), output);
                }
                else if(byte2 >= (short)0xB1 && byte2 < (short)0xB9)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x3C6), output);
                }
                else if(byte2 >= (short)0xBA && byte2 < (short)0xEC)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x3C6), output);
                }
                else if(byte2 >= (short)0xED && byte2 < (short)0xEF)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x3C6), output);
                }
                else if(byte2 >= (short)0xF2 && byte2 < (short)0xFA)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x3C6), output);
                }
                else if(byte2 >= (short)0xFB && byte2 < (short)0xFD)
                {
                    // The last range ends at 0xFC + 0x3C6 = 0x4C2.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x3C6), output);
                }
                else
                {
                    // Trail bytes below 0x9F and 0xFD-0xFF are rejected.
                    output.put('\uFFFD');
                }
                break;
            }
        }  
            
        return endOfInput;
    }

    /**
     * For lead 0x89 the range branches use offset 0x483 below trail 0x7F and 0x482 above it,
     * giving codes from 0x4C3 to 0x57E. The gaps between the ranges are the trail bytes listed in
     * the switch.
     */
    private boolean decodeLeadByte89(ByteBuffer input, CharBuffer output) throws IOException
    {
        short byte2;
        boolean endOfInput = false;

        if(!input.hasRemaining())
        {
            output.put('\uFFFD');
            return true;
        }

        byte2 = (short)(input.get() & 0xFF);

        switch(byte2)
        {
            case 0x49: adobeJapan1Ucs2Map.getSingle(0x1DD6, output); break;
            case 0x52: adobeJapan1Ucs2Map.getSingle(0x1F1B, output); break;
            // 0x53 + 0x483 = 0x4D6, so this case matches the formula even though its neighbours
            // 0x52 and 0x54 are diverted.
            case 0x53: adobeJapan1Ucs2Map.getSingle(0x4D6, output); break;
            case 0x54: adobeJapan1Ucs2Map.getSingle(0x1DD7, output); break;
            case 0x58: adobeJapan1Ucs2Map.getSingle(0x1F1C, output); break;
            case 0x5C: adobeJapan1Ucs2Map.getSingle(0x1DDA, output); break;
            case 0x61: adobeJapan1Ucs2Map.getSingle(0x1DDB, output); break;
            case 0x8B: adobeJapan1Ucs2Map.getSingle(0x1DDC, output); break;
            case 0xA6: adobeJapan1Ucs2Map.getSingle(0x1DDD, output); break;
            // 0xA7 + 0x482 = 0x529, again equal to the formula value, between the diverted 0xA6
            // and 0xA8.
            case 0xA7: adobeJapan1Ucs2Map.getSingle(0x529, output); break;
            case 0xA8: adobeJapan1Ucs2Map.getSingle(0x1DDE, output); break;
            case 0xDE: adobeJapan1Ucs2Map.getSingle(0x1DDF, output); break;
            case 0xE5: adobeJapan1Ucs2Map.getSingle(0x1F1D, output); break;
            case 0xF8: adobeJapan1Ucs2Map.getSingle(0x1DE0, output); break;
                
            default:
            {
                if(byte2 >= (short)0x40 && byte2 < (short)0x49)
                {
                    // 0x40 + 0x483 = 0x4C3, one past 0x4C2, the last code of lead 0x88.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x483), output);
                }
                else if(byte2 >= (short)0x4A && byte2 < (short)0x52)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x483), output);
                }
                else if(byte2 >= (short)0x55 && byte2 < (short)0x58)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x483), output);
                }
                else if(byte2 >= (short)0x59 && byte2 < (short)0x5C)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x483), output);
                }
                else if(byte2 >= (short)0x5D && byte2 < (short)0x61)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x483), output);
                }
                else if(byte2 >= (short)0x62 && byte2 < (short)0x7F)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x483), output);
                }
                else if(byte2 >= (short)0x80 && byte2 < (short)0x8B)
                {
                    // Above trail 0x7F the offset drops by one: 0x7E + 0x483 = 0x501 and 0x80 +
                    // 0x482 = 0x502.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x482), output);
                }
                else if(byte2 >= (short)0x8C && byte2 < (short)0xA6)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x482), output);
                }
                else if(byte2 >= (short)0xA9 && byte2 < (short)0xDE)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x482), output);
                }
                else if(byte2 >= (short)0xDF && byte2 < (short)0xE5)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x482), output);
                }
                else if(byte2 >= (short)0xE6 && byte2 < (short)0xF8)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x482), output);
                }
                else if(byte2 >= (short)0xF9 && byte2 < (short)0xFD)
                {
                    // The last range ends at 0xFC + 0x482 = 0x57E.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x482), output);
                }
                else
                {
                    // Only trail bytes below 0x40, 0x7F and 0xFD-0xFF get here. Every other value
                    // from 0x40 to 0xFC is either a case or inside a range.
                    output.put('\uFFFD');
                }
                break;
            }
        }
            
        return endOfInput;
    }

    /**
     * For lead 0x8A, offset 0x53F below trail 0x7F and 0x53E above it give codes 0x57F to 0x63A.
     * There are eight explicit cases, one of which matches the formula.
     */
    private boolean decodeLeadByte8A(ByteBuffer input, CharBuffer output) throws IOException
    {
        short byte2;
        boolean endOfInput = false;

        if(!input.hasRemaining())
        {
            output.put('\uFFFD');
            return true;
        }

        byte2 = (short)(input.get() & 0xFF);

        switch(byte2)
        {
            // 0x40 + 0x53F = 0x57F matches the formula and follows 0x57E from lead 0x89. It needs
            // a case because the first range starts at 0x42.
            case 0x40: adobeJapan1Ucs2Map.getSingle(0x57F, output); break;
            // Trail 0x41 is diverted to 0x1DE2, so 0x580 is skipped, and trail 0x42 resumes at
            // 0x42 + 0x53F = 0x581.
            case 0x41: adobeJapan1Ucs2Map.getSingle(0x1DE2, output); break;
            case 0x8B: adobeJapan1Ucs2Map.getSingle(0x1DE4, output); break;
            case 0x93: adobeJapan1Ucs2Map.getSingle(0x1DE5, output); break;
            case 0x9A: adobeJapan1Ucs2Map.getSingle(0x1DE6, output); break;
            case 0xC0: adobeJapan1Ucs2Map.getSingle(0x1DE7, output); break;
            case 0xCB: adobeJapan1Ucs2Map.getSingle(0x1DE8, output); break;
            case 0xE3: adobeJapan1Ucs2Map.getSingle(0x1DE9, output); break;
                
            default:
            {
                if(byte2 >= (short)0x42 && byte2 < (short)0x7F)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x53F), output);
                }
                else if(byte2 >= (short)0x80 && byte2 < (short)0x8B)
                {
                    // 0x7E + 0x53F = 0x5BD and 0x80 + 0x53E = 0x5BE.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x53E), output);
                }
                else if(byte2 >= (short)0x8C && byte2 < (short)0x93)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x53E), output);
                }
                else if(byte2 >= (short)0x94 && byte2 < (short)0x9A)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x53E), output);
                }
                else if(byte2 >= (short)0x9B && byte2 < (short)0xC0)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x53E), output);
                }
                else if(byte2 >= (short)0xC1 && byte2 < (short)0xCB)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x53E), output);
                }
                else if(byte2 >= (short)0xCC && byte2 < (short)0xE3)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x53E), output);
                }
                else if(byte2 >= (short)0xE4 && byte2 < (short)0xFD)
                {
                    // The last range ends at 0xFC + 0x53E = 0x63A.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x53E), output);
                }
                else
                {
                    // Rejects trail bytes below 0x40, 0x7F and 0xFD-0xFF; every other trail byte
                    // from 0x40 to 0xFC is mapped.
                    output.put('\uFFFD');
                }
                break;
            }
        }  
            
        return endOfInput;
    }
    
    /**
     * For lead 0x8B, offset 0x5FB and then 0x5FA from trail 0x80 give codes from 0x63B at trail
     * 0x40 to 0x6F6 at trail 0xFC. Fourteen trail bytes have explicit cases.
     */
    private boolean decodeLeadByte8B(ByteBuffer input, CharBuffer output) throws IOException
    {
        short byte2;
        boolean endOfInput = false;

        if(!input.hasRemaining())
        {
            output.put('\uFFFD');
            return true;
        }

        byte2 = (short)(input.get() & 0xFF);

        switch(byte2)
        {
            case 0x4A: adobeJapan1Ucs2Map.getSingle(0x1DEA, output); break;
            case 0x5F: adobeJapan1Ucs2Map.getSingle(0x1DEB, output); break;
            case 0x82: adobeJapan1Ucs2Map.getSingle(0x1F1E, output); break;
            case 0x88: adobeJapan1Ucs2Map.getSingle(0x1F1F, output); break;
            case 0xA0: adobeJapan1Ucs2Map.getSingle(0x1DEC, output); break;
            case 0xA8: adobeJapan1Ucs2Map.getSingle(0x1DED, output); break;
            case 0xC0: adobeJapan1Ucs2Map.getSingle(0x1F20, output); break;
            case 0xCD: adobeJapan1Ucs2Map.getSingle(0x1DEE, output); break;
            case 0xEB: adobeJapan1Ucs2Map.getSingle(0x1DEF, output); break;
            case 0xF2: adobeJapan1Ucs2Map.getSingle(0x1DF0, output); break;
            case 0xF9: adobeJapan1Ucs2Map.getSingle(0x1DF1, output); break;
            // 0xFA + 0x5FA = 0x6F4 and 0xFC + 0x5FA = 0x6F6 are both formula values. 0xFB between
            // them is diverted to 0x1DF2, so 0x6F5 is skipped.
            case 0xFA: adobeJapan1Ucs2Map.getSingle(0x6F4, output); break;
            case 0xFB: adobeJapan1Ucs2Map.getSingle(0x1DF2, output); break;
            case 0xFC: adobeJapan1Ucs2Map.getSingle(0x6F6, output); break;
                
            default:
            {
                if(byte2 >= (short)0x40 && byte2 < (short)0x4A)
                {
                    // 0x40 + 0x5FB = 0x63B, one past 0x63A, the last code of lead 0x8A.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x5FB), output);
                }
                else if(byte2 >= (short)0x4B && byte2 < (short)0x5F)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x5FB), output);
                }
                else if(byte2 >= (short)0x60 && byte2 < (short)0x7F)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x5FB), output);
                }
                else if(byte2 >= (short)0x80 && byte2 < (short)0x82)
                {
                    // 0x7E + 0x5FB = 0x679 and 0x80 + 0x5FA = 0x67A.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x5FA), output);
                }
                else if(byte2 >= (short)0x83 && byte2 < (short)0x88)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x5FA), output);
                }
                else if(byte2 >= (short)0x89 && byte2 < (short)0xA0)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x5FA), output);
                }
                else if(byte2 >= (short)0xA1 && byte2 < (short)0xA8)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x5FA), output);
                }
                else if(byte2 >= (short)0xA9 && byte2 < (short)0xC0)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x5FA), output);
                }
                else if(byte2 >= (short)0xC1 && byte2 < (short)0xCD)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x5FA), output);
                }
                else if(byte2 >= (short)0xCE && byte2 < (short)0xEB)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x5FA), output);
                }
                else if(byte2 >= (short)0xEC && byte2 < (short)0xF2)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x5FA), output);
                }
                else if(byte2 >= (short)0xF3 && byte2 < (short)0xF9)
                {
                    // The range branches stop at 0xF8; trail bytes 0xF9-0xFC are all handled by
                    // the switch above.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x5FA), output);
                }
                else
                {
                    // Rejects trail bytes below 0x40, 0x7F and 0xFD-0xFF. Every trail byte from
                    // 0x40 to 0xFC except 0x7F is either a case or inside a range.
                    output.put('\uFFFD');
                }
                break;
            }
        }        

        return endOfInput;
    }

    /**
     * For lead 0x8C, offset 0x6B7 below trail 0x7F and 0x6B6 above it cover codes 0x6F7 to 0x7B2,
     * and seven trail bytes are diverted by the switch.
     */
    private boolean decodeLeadByte8C(ByteBuffer input, CharBuffer output) throws IOException
    {
        short byte2;
        boolean endOfInput = false;

        if(!input.hasRemaining())
        {
            output.put('\uFFFD');
            return true;
        }

        byte2 = (short)(input.get() & 0xFF);

        switch(byte2)
        {
            case 0x56: adobeJapan1Ucs2Map.getSingle(0x1DF4, output); break;
            case 0x71: adobeJapan1Ucs2Map.getSingle(0x1DF7, output); break;
            case 0x91: adobeJapan1Ucs2Map.getSingle(0x1DFA, output); break;
            case 0x9D: adobeJapan1Ucs2Map.getSingle(0x1F21, output); break;
            case 0x9E: adobeJapan1Ucs2Map.getSingle(0x1DFC, output); break;
            case 0xB2: adobeJapan1Ucs2Map.getSingle(0x1DFD, output); break;
            case 0xBF: adobeJapan1Ucs2Map.getSingle(0x1DFE, output); break;
                
            default:
            {
                if(byte2 >= (short)0x40 && byte2 < (short)0x56)
                {
                    // 0x40 + 0x6B7 = 0x6F7, which follows 0x6F6, the last code of lead 0x8B.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x6B7), output);
                }
                else if(byte2 >= (short)0x57 && byte2 < (short)0x71)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x6B7), output);
                }
                else if(byte2 >= (short)0x72 && byte2 < (short)0x7F)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x6B7), output);
                }
                else if(byte2 >= (short)0x80 && byte2 < (short)0x91)
                {
                    // 0x80 + 0x6B6 = 0x736, right after 0x7E + 0x6B7 = 0x735.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x6B6), output);
                }
                else if(byte2 >= (short)0x92 && byte2 < (short)0x9D)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x6B6), output);
                }
                else if(byte2 >= (short)0x9F && byte2 < (short)0xB2)
                {
                    // Both 0x9D and 0x9E are cases, so this range resumes at 0x9F.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x6B6), output);
                }
                else if(byte2 >= (short)0xB3 && byte2 < (short)0xBF)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x6B6), output);
                }
                else if(byte2 >= (short)0xC0 && byte2 < (short)0xFD)
                {
                    // Runs from 0xC0 through 0xFC, ending at 0xFC + 0x6B6 = 0x7B2.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x6B6), output);
                }
                else
                {
                    // Only trail bytes below 0x40, 0x7F and 0xFD-0xFF reach here.
                    output.put('\uFFFD');
                }
                break;
            }
        }
            
        return endOfInput;
    }

    /**
     * For lead 0x8D, offsets 0x773 and then 0x772 give codes 0x7B3 to 0x86E, with seven switch
     * cases.
     */
    private boolean decodeLeadByte8D(ByteBuffer input, CharBuffer output) throws IOException
    {
        short byte2;
        boolean endOfInput = false;

        if(!input.hasRemaining())
        {
            output.put('\uFFFD');
            return true;
        }

        byte2 = (short)(input.get() & 0xFF);

        switch(byte2)
        {
            case 0x4A: adobeJapan1Ucs2Map.getSingle(0x1DFF, output); break;
            case 0x8D: adobeJapan1Ucs2Map.getSingle(0x1E02, output); break;
            case 0x94: adobeJapan1Ucs2Map.getSingle(0x1E03, output); break;
            case 0x99: adobeJapan1Ucs2Map.getSingle(0x1E04, output); break;
            case 0xD1: adobeJapan1Ucs2Map.getSingle(0x1E05, output); break;
            case 0xE5: adobeJapan1Ucs2Map.getSingle(0x1E06, output); break;
            case 0xF2: adobeJapan1Ucs2Map.getSingle(0x1E07, output); break;
                
            default:
            {
                if(byte2 >= (short)0x40 && byte2 < (short)0x4A)
                {
                    // 0x40 + 0x773 = 0x7B3, continuing from 0x7B2, the last code of lead 0x8C.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x773), output);
                }
                else if(byte2 >= (short)0x4B && byte2 < (short)0x7F)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x773), output);
                }
                else if(byte2 >= (short)0x80 && byte2 < (short)0x8D)
                {
                    // 0x7E + 0x773 = 0x7F1 and 0x80 + 0x772 = 0x7F2.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x772), output);
                }
                else if(byte2 >= (short)0x8E && byte2 < (short)0x94)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x772), output);
                }
                else if(byte2 >= (short)0x95 && byte2 < (short)0x99)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x772), output);
                }
                else if(byte2 >= (short)0x9A && byte2 < (short)0xD1)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x772), output);
                }
                else if(byte2 >= (short)0xD2 && byte2 < (short)0xE5)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x772), output);
                }
                else if(byte2 >= (short)0xE6 && byte2 < (short)0xF2)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x772), output);
                }
                else if(byte2 >= (short)0xF3 && byte2 < (short)0xFD)
                {
                    // The last range ends at 0xFC + 0x772 = 0x86E.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x772), output);
                }
                else
                {
                    // Only trail bytes below 0x40, 0x7F and 0xFD-0xFF get here.
                    output.put('\uFFFD');
                }
                break;
            }
        }        
        
        return endOfInput;
    }

    /**
     * For lead 0x8E, offsets 0x82F and 0x82E give codes 0x86F to 0x92A. The exceptions are trail
     * bytes 0xDB-0xDC, which take a separate offset, and seven switch cases.
     */
    private boolean decodeLeadByte8E(ByteBuffer input, CharBuffer output) throws IOException
    {
        short byte2;
        boolean endOfInput = false;

        if(!input.hasRemaining())
        {
            output.put('\uFFFD');
            return true;
        }

        byte2 = (short)(input.get() & 0xFF);

        switch(byte2)
        {
            case 0x46: adobeJapan1Ucs2Map.getSingle(0x1E08, output); break;
            case 0x49: adobeJapan1Ucs2Map.getSingle(0x1E09, output); break;
            // 0x4A + 0x82F = 0x879, the formula value, although its neighbours 0x49 and 0x4B are
            // diverted.
            case 0x4A: adobeJapan1Ucs2Map.getSingle(0x879, output); break;
            case 0x4B: adobeJapan1Ucs2Map.getSingle(0x1E0A, output); break;
            case 0x58: adobeJapan1Ucs2Map.getSingle(0x1E0B, output); break;
            case 0x60: adobeJapan1Ucs2Map.getSingle(0x1F22, output); break;
            case 0xC6: adobeJapan1Ucs2Map.getSingle(0x1E0D, output); break;
                
            default:
            {
                if(byte2 >= (short)0x40 && byte2 < (short)0x46)
                {
                    // 0x40 + 0x82F = 0x86F, which follows 0x86E, the last code of lead 0x8D.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x82F), output);
                }
                else if(byte2 >= (short)0x47 && byte2 < (short)0x49)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x82F), output);
                }
                else if(byte2 >= (short)0x4C && byte2 < (short)0x58)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x82F), output);
                }
                else if(byte2 >= (short)0x59 && byte2 < (short)0x60)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x82F), output);
                }
                else if(byte2 >= (short)0x61 && byte2 < (short)0x7F)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x82F), output);
                }
                else if(byte2 >= (short)0x80 && byte2 < (short)0xC6)
                {
                    // 0x7E + 0x82F = 0x8AD and 0x80 + 0x82E = 0x8AE.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x82E), output);
                }
                else if(byte2 >= (short)0xC7 && byte2 < (short)0xDB)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x82E), output);
                }
                else if(byte2 >= (short)0xDB && byte2 < (short)0xDD)
                {
                    // 0xDB + 0x1D34 = 0x1E0F and 0xDC + 0x1D34 = 0x1E10. The formula would have
                    // given 0x909 and 0x90A, which this lead never produces.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1D34), output);
                }
                else if(byte2 >= (short)0xDD && byte2 < (short)0xFD)
                {
                    // Resumes the formula at 0xDD + 0x82E = 0x90B and ends at 0xFC + 0x82E =
                    // 0x92A.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x82E), output);
                }
                else
                {
                    // Trail bytes below 0x40, 0x7F and 0xFD-0xFF get here.
                    output.put('\uFFFD');
                }
                break;
            }
        }
        
        return endOfInput;
    }

    /**
     * For lead 0x8F, offsets 0x8EB and 0x8EA give codes 0x92B to 0x9E6. Trail bytes 0x92-0x93 use
     * a separate offset, and eight trail bytes are switch cases.
     */
    private boolean decodeLeadByte8F(ByteBuffer input, CharBuffer output) throws IOException
    {
        short byte2;
        boolean endOfInput = false;

        if(!input.hasRemaining())
        {
            output.put('\uFFFD');
            return true;
        }

        byte2 = (short)(input.get() & 0xFF);

        switch(byte2)
        {
            case 0x4A: adobeJapan1Ucs2Map.getSingle(0x1E11, output); break;
            case 0x55: adobeJapan1Ucs2Map.getSingle(0x1E12, output); break;
            case 0x8C: adobeJapan1Ucs2Map.getSingle(0x1E13, output); break;
            case 0xA3: adobeJapan1Ucs2Map.getSingle(0x1E17, output); break;
            case 0xB1: adobeJapan1Ucs2Map.getSingle(0x1E18, output); break;
            case 0xD3: adobeJapan1Ucs2Map.getSingle(0x1E1A, output); break;
            case 0xDD: adobeJapan1Ucs2Map.getSingle(0x1E1B, output); break;
            case 0xE2: adobeJapan1Ucs2Map.getSingle(0x1E1C, output); break;
                
            default:
            {
                if(byte2 >= (short)0x40 && byte2 < (short)0x4A)
                {
                    // 0x40 + 0x8EB = 0x92B, after 0x92A, the last code of lead 0x8E.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x8EB), output);
                }
                else if(byte2 >= (short)0x4B && byte2 < (short)0x55)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x8EB), output);
                }
                else if(byte2 >= (short)0x56 && byte2 < (short)0x7F)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x8EB), output);
                }
                else if(byte2 >= (short)0x80 && byte2 < (short)0x8C)
                {
                    // 0x7E + 0x8EB = 0x969 and 0x80 + 0x8EA = 0x96A.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x8EA), output);
                }
                else if(byte2 >= (short)0x8D && byte2 < (short)0x92)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x8EA), output);
                }
                else if(byte2 >= (short)0x92 && byte2 < (short)0x94)
                {
                    // 0x92 + 0x1D83 = 0x1E15 and 0x93 + 0x1D83 = 0x1E16, in place of the formula's
                    // 0x97C and 0x97D.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1D83), output);
                }
                else if(byte2 >= (short)0x94 && byte2 < (short)0xA3)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x8EA), output);
                }
                else if(byte2 >= (short)0xA4 && byte2 < (short)0xB1)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x8EA), output);
                }
                else if(byte2 >= (short)0xB2 && byte2 < (short)0xD3)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x8EA), output);
                }
                else if(byte2 >= (short)0xD4 && byte2 < (short)0xDD)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x8EA), output);
                }
                else if(byte2 >= (short)0xDE && byte2 < (short)0xE2)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x8EA), output);
                }
                else if(byte2 >= (short)0xE3 && byte2 < (short)0xFD)
                {
                    // The last range ends at 0xFC + 0x8EA = 0x9E6.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x8EA), output);
                }
                else
                {
                    // Trail bytes below 0x40, 0x7F and 0xFD-0xFF get here.
                    output.put('\uFFFD');
                }
                break;
            }
        }
        
        return endOfInput;
    }

    /**
     * For lead 0x90, offsets 0x9A7 and 0x9A6 give codes from 0x9E7 to 0xAA2. Trail 0x80 is a case
     * here rather than the start of the upper range, and trail bytes 0xFA-0xFB use their own
     * offset.
     */
    private boolean decodeLeadByte90(ByteBuffer input, CharBuffer output) throws IOException
    {
        short byte2;
        boolean endOfInput = false;

        if(!input.hasRemaining())
        {
            output.put('\uFFFD');
            return true;
        }

        byte2 = (short)(input.get() & 0xFF);

        switch(byte2)
        {
            case 0x49: adobeJapan1Ucs2Map.getSingle(0x1E1D, output); break;
            case 0x78: adobeJapan1Ucs2Map.getSingle(0x1F23, output); break;
            // Trail 0x80 is diverted to 0x1E1F, so 0x80 + 0x9A6 = 0xA26 is skipped; the next code
            // is 0x81 + 0x9A6 = 0xA27.
            case 0x80: adobeJapan1Ucs2Map.getSingle(0x1E1F, output); break;
            case 0xA0: adobeJapan1Ucs2Map.getSingle(0x1E21, output); break;
            case 0xE4: adobeJapan1Ucs2Map.getSingle(0x1E23, output); break;
            case 0xEF: adobeJapan1Ucs2Map.getSingle(0x1E24, output); break;
            case 0xF7: adobeJapan1Ucs2Map.getSingle(0x1E26, output); break;
            case 0xF8: adobeJapan1Ucs2Map.getSingle(0x1F24, output); break;
            // 0xF9 + 0x9A6 = 0xA9F here, and 0xFC + 0x9A6 = 0xAA2 below, are formula values. They
            // are written as cases because 0xFA-0xFB between them leave the run.
            case 0xF9: adobeJapan1Ucs2Map.getSingle(0xA9F, output); break;
            case 0xFC: adobeJapan1Ucs2Map.getSingle(0xAA2, output); break;
                
            default:
            {
                if(byte2 >= (short)0x40 && byte2 < (short)0x49)
                {
                    // 0x40 + 0x9A7 = 0x9E7, after 0x9E6, the last code of lead 0x8F.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x9A7), output);
                }
                else if(byte2 >= (short)0x4A && byte2 < (short)0x78)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x9A7), output);
                }
                else if(byte2 >= (short)0x79 && byte2 < (short)0x7F)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x9A7), output);
                }
                else if(byte2 >= (short)0x81 && byte2 < (short)0xA0)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x9A6), output);
                }
                else if(byte2 >= (short)0xA1 && byte2 < (short)0xE4)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x9A6), output);
                }
                else if(byte2 >= (short)0xE5 && byte2 < (short)0xEF)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x9A6), output);
                }
                else if(byte2 >= (short)0xF0 && byte2 < (short)0xF7)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x9A6), output);
                }
                else if(byte2 >= (short)0xFA && byte2 < (short)0xFC)
                {
                    // 0xFA + 0x1E2B = 0x1F25 and 0xFB + 0x1E2B = 0x1F26.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1E2B), output);
                }
                else
                {
                    // Rejects trail bytes below 0x40, 0x7F, and 0xFD-0xFF.
                    output.put('\uFFFD');
                }
                break;
            }
        }
            
        return endOfInput;
    }

    /**
     * For lead 0x91, offsets 0xA63 and 0xA62 give codes 0xAA3 to 0xB5E, with fourteen switch
     * cases.
     */
    private boolean decodeLeadByte91(ByteBuffer input, CharBuffer output) throws IOException
    {
        short byte2;
        boolean endOfInput = false;

        if(!input.hasRemaining())
        {
            output.put('\uFFFD');
            return true;
        }

        byte2 = (short)(input.get() & 0xFF);

        switch(byte2)
        {
            case 0x46: adobeJapan1Ucs2Map.getSingle(0x1E28, output); break;
            case 0x58: adobeJapan1Ucs2Map.getSingle(0x1E29, output); break;
            case 0x6B: adobeJapan1Ucs2Map.getSingle(0x1E2A, output); break;
            case 0x6E: adobeJapan1Ucs2Map.getSingle(0x1E2B, output); break;
            // Trail 0x7E is a case, so the low ranges stop at 0x7D.
            case 0x7E: adobeJapan1Ucs2Map.getSingle(0x1E2C, output); break;
            case 0x89: adobeJapan1Ucs2Map.getSingle(0x1E2D, output); break;
            case 0xB5: adobeJapan1Ucs2Map.getSingle(0x1F27, output); break;
            case 0xBB: adobeJapan1Ucs2Map.getSingle(0x1E2E, output); break;
            case 0xCB: adobeJapan1Ucs2Map.getSingle(0x1E2F, output); break;
            case 0xDA: adobeJapan1Ucs2Map.getSingle(0x1E30, output); break;
            case 0xE1: adobeJapan1Ucs2Map.getSingle(0x1E31, output); break;
            case 0xED: adobeJapan1Ucs2Map.getSingle(0x1E32, output); break;
            case 0xFB: adobeJapan1Ucs2Map.getSingle(0x1E35, output); break;
            // 0xFC + 0xA62 = 0xB5E matches the formula; 0xFB before it is diverted to 0x1E35.
            case 0xFC: adobeJapan1Ucs2Map.getSingle(0xB5E, output); break;
                
            default:
            {
                if(byte2 >= (short)0x40 && byte2 < (short)0x46)
                {
                    // 0x40 + 0xA63 = 0xAA3, after 0xAA2, the last code of lead 0x90.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xA63), output);
                }
                else if(byte2 >= (short)0x47 && byte2 < (short)0x58)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xA63), output);
                }
                else if(byte2 >= (short)0x59 && byte2 < (short)0x6B)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xA63), output);
                }
                else if(byte2 >= (short)0x6C && byte2 < (short)0x6E)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xA63), output);
                }
                else if(byte2 >= (short)0x6F && byte2 < (short)0x7E)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xA63), output);
                }
                else if(byte2 >= (short)0x80 && byte2 < (short)0x89)
                {
                    // 0x80 + 0xA62 = 0xAE2. The offset is one lower than below 0x7F, which steps
                    // over trail 0x7F.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xA62), output);
                }
                else if(byte2 >= (short)0x8A && byte2 < (short)0xB5)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xA62), output);
                }
                else if(byte2 >= (short)0xB6 && byte2 < (short)0xBB)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xA62), output);
                }
                else if(byte2 >= (short)0xBC && byte2 < (short)0xCB)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xA62), output);
                }
                else if(byte2 >= (short)0xCC && byte2 < (short)0xDA)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xA62), output);
                }
                else if(byte2 >= (short)0xDB && byte2 < (short)0xE1)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xA62), output);
                }
                else if(byte2 >= (short)0xE2 && byte2 < (short)0xED)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xA62), output);
                }
                else if(byte2 >= (short)0xEE && byte2 < (short)0xFB)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xA62), output);
                }
                else
                {
                    // Rejects trail bytes below 0x40, 0x7F and 0xFD-0xFF.
                    output.put('\uFFFD');
                }
                break;
            }
        }
            
        return endOfInput;
    }

    /**
     * For lead 0x92, offsets 0xB1F and 0xB1E give codes 0xB5F to 0xC1A. Trail bytes 0x4C-0x4D take
     * a separate offset, and twelve trail bytes are switch cases.
     */
    private boolean decodeLeadByte92(ByteBuffer input, CharBuffer output) throws IOException
    {
        short byte2;
        boolean endOfInput = false;

        if(!input.hasRemaining())
        {
            output.put('\uFFFD');
            return true;
        }

        byte2 = (short)(input.get() & 0xFF);

        switch(byte2)
        {
            case 0x46: adobeJapan1Ucs2Map.getSingle(0x1E36, output); break;
            // 0x47 + 0xB1F = 0xB66, and at 0xC7 below, 0xC7 + 0xB1E = 0xBE5. Both are formula
            // values whose neighbours on each side are diverted.
            case 0x47: adobeJapan1Ucs2Map.getSingle(0xB66, output); break;
            case 0x48: adobeJapan1Ucs2Map.getSingle(0x1E37, output); break;
            case 0x5C: adobeJapan1Ucs2Map.getSingle(0x1E3B, output); break;
            case 0x90: adobeJapan1Ucs2Map.getSingle(0x1E3C, output); break;
            case 0x95: adobeJapan1Ucs2Map.getSingle(0x1E3D, output); break;
            case 0x9C: adobeJapan1Ucs2Map.getSingle(0x1E3E, output); break;
            case 0xBB: adobeJapan1Ucs2Map.getSingle(0x1E3F, output); break;
            case 0xC6: adobeJapan1Ucs2Map.getSingle(0x1E40, output); break;
            case 0xC7: adobeJapan1Ucs2Map.getSingle(0xBE5, output); break;
            case 0xC8: adobeJapan1Ucs2Map.getSingle(0x1E41, output); break;
            case 0xCD: adobeJapan1Ucs2Map.getSingle(0x1E43, output); break;
                
            default:
            {
                if(byte2 >= (short)0x40 && byte2 < (short)0x46)
                {
                    // 0x40 + 0xB1F = 0xB5F, after 0xB5E, the last code of lead 0x91.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xB1F), output);
                }
                else if(byte2 >= (short)0x49 && byte2 < (short)0x4C)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xB1F), output);
                }
                else if(byte2 >= (short)0x4C && byte2 < (short)0x4E)
                {
                    // 0x4C + 0x1DED = 0x1E39 and 0x4D + 0x1DED = 0x1E3A replace the formula's
                    // 0xB6B and 0xB6C. The tests for 0x49-0x4B, 0x4C-0x4D and 0x4E-0x5B are
                    // adjacent and do not overlap.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1DED), output);
                }
                else if(byte2 >= (short)0x4E && byte2 < (short)0x5C)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xB1F), output);
                }
                else if(byte2 >= (short)0x5D && byte2 < (short)0x7F)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xB1F), output);
                }
                else if(byte2 >= (short)0x80 && byte2 < (short)0x90)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xB1E), output);
                }
                else if(byte2 >= (short)0x91 && byte2 < (short)0x95)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xB1E), output);
                }
                else if(byte2 >= (short)0x96 && byte2 < (short)0x9C)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xB1E), output);
                }
                else if(byte2 >= (short)0x9D && byte2 < (short)0xBB)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xB1E), output);
                }
                else if(byte2 >= (short)0xBC && byte2 < (short)0xC6)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xB1E), output);
                }
                else if(byte2 >= (short)0xC9 && byte2 < (short)0xCD)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xB1E), output);
                }
                else if(byte2 >= (short)0xCE && byte2 < (short)0xFD)
                {
                    // The last range ends at 0xFC + 0xB1E = 0xC1A.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xB1E), output);
                }
                else
                {
                    // Rejects trail bytes below 0x40, 0x7F and 0xFD-0xFF.
                    output.put('\uFFFD');
                }
                break;
            }
        }
            
        return endOfInput;
    }

    /**
     * For lead 0x93, offsets 0xBDB and 0xBDA give codes 0xC1B to 0xCD6. Trail bytes 0xE4-0xE5 take
     * a separate offset, and seventeen trail bytes are switch cases.
     */
    private boolean decodeLeadByte93(ByteBuffer input, CharBuffer output) throws IOException
    {
        short byte2;
        boolean endOfInput = false;

        if(!input.hasRemaining())
        {
            output.put('\uFFFD');
            return true;
        }

        byte2 = (short)(input.get() & 0xFF);

        switch(byte2)
        {
            // 0x40 + 0xBDB = 0xC1B is the formula value and continues from 0xC1A, the last code of
            // lead 0x92. Trail 0x41 is then diverted, so the ranges start at 0x42.
            case 0x40: adobeJapan1Ucs2Map.getSingle(0xC1B, output); break;
            case 0x41: adobeJapan1Ucs2Map.getSingle(0x1E44, output); break;
            case 0x46: adobeJapan1Ucs2Map.getSingle(0x1E45, output); break;
            case 0x4D: adobeJapan1Ucs2Map.getSingle(0x1E46, output); break;
            case 0x55: adobeJapan1Ucs2Map.getSingle(0x1E47, output); break;
            case 0x5E: adobeJapan1Ucs2Map.getSingle(0x1E48, output); break;
            case 0x67: adobeJapan1Ucs2Map.getSingle(0x1E49, output); break;
            case 0x6A: adobeJapan1Ucs2Map.getSingle(0x1E4A, output); break;
            case 0x70: adobeJapan1Ucs2Map.getSingle(0x1F28, output); break;
            case 0x71: adobeJapan1Ucs2Map.getSingle(0x1E4C, output); break;
            case 0x84: adobeJapan1Ucs2Map.getSingle(0x1E4D, output); break;
            case 0x98: adobeJapan1Ucs2Map.getSingle(0x1E4E, output); break;
            case 0xC0: adobeJapan1Ucs2Map.getSingle(0x1E50, output); break;
            case 0xD2: adobeJapan1Ucs2Map.getSingle(0x1E51, output); break;
            case 0xD9: adobeJapan1Ucs2Map.getSingle(0x1E53, output); break;
            case 0xE8: adobeJapan1Ucs2Map.getSingle(0x1E58, output); break;
            case 0xF4: adobeJapan1Ucs2Map.getSingle(0x1EC0, output); break;
                
            default:
            {
                if(byte2 >= (short)0x42 && byte2 < (short)0x46)
                {
                    // 0x42 + 0xBDB = 0xC1D, so 0xC1C, which trail 0x41 would have given, is
                    // skipped.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xBDB), output);
                }
                else if(byte2 >= (short)0x47 && byte2 < (short)0x4D)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xBDB), output);
                }
                else if(byte2 >= (short)0x4E && byte2 < (short)0x55)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xBDB), output);
                }
                else if(byte2 >= (short)0x56 && byte2 < (short)0x5E)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xBDB), output);
                }
                else if(byte2 >= (short)0x5F && byte2 < (short)0x67)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xBDB), output);
                }
                else if(byte2 >= (short)0x68 && byte2 < (short)0x6A)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xBDB), output);
                }
                else if(byte2 >= (short)0x6B && byte2 < (short)0x70)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xBDB), output);
                }
                else if(byte2 >= (short)0x72 && byte2 < (short)0x7F)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xBDB), output);
                }
                else if(byte2 >= (short)0x80 && byte2 < (short)0x84)
                {
                    // 0x7E + 0xBDB = 0xC59 and 0x80 + 0xBDA = 0xC5A.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xBDA), output);
                }
                else if(byte2 >= (short)0x85 && byte2 < (short)0x98)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xBDA), output);
                }
                else if(byte2 >= (short)0x99 && byte2 < (short)0xC0)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xBDA), output);
                }
                else if(byte2 >= (short)0xC1 && byte2 < (short)0xD2)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xBDA), output);
                }
                else if(byte2 >= (short)0xD3 && byte2 < (short)0xD9)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xBDA), output);
                }
                else if(byte2 >= (short)0xDA && byte2 < (short)0xE4)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xBDA), output);
                }
                else if(byte2 >= (short)0xE4 && byte2 < (short)0xE6)
                {
                    // 0xE4 + 0x1D72 = 0x1E56 and 0xE5 + 0x1D72 = 0x1E57, instead of the formula's
                    // 0xCBE and 0xCBF.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1D72), output);
                }
                else if(byte2 >= (short)0xE6 && byte2 < (short)0xE8)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xBDA), output);
                }
                else if(byte2 >= (short)0xE9 && byte2 < (short)0xF4)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xBDA), output);
                }
                else if(byte2 >= (short)0xF5 && byte2 < (short)0xFD)
                {
                    // The last range ends at 0xFC + 0xBDA = 0xCD6.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xBDA), output);
                }
                else
                {
                    // Rejects trail bytes below 0x40, 0x7F and 0xFD-0xFF.
                    output.put('\uFFFD');
                }
                break;
            }
        }
            
        return endOfInput;
    }

    /**
     * For lead 0x94, offsets 0xC97 and 0xC96 give codes 0xCD7 to 0xD92, with fifteen switch cases.
     */
    private boolean decodeLeadByte94(ByteBuffer input, CharBuffer output) throws IOException
    {
        short byte2;
        boolean endOfInput = false;

        if(!input.hasRemaining())
        {
            output.put('\uFFFD');
            return true;
        }

        byte2 = (short)(input.get() & 0xFF);

        switch(byte2)
        {
            case 0x48: adobeJapan1Ucs2Map.getSingle(0x1E59, output); break;
            case 0x49: adobeJapan1Ucs2Map.getSingle(0x1F29, output); break;
            case 0x58: adobeJapan1Ucs2Map.getSingle(0x1E5A, output); break;
            case 0x76: adobeJapan1Ucs2Map.getSingle(0x1E5B, output); break;
            case 0x87: adobeJapan1Ucs2Map.getSingle(0x1E5C, output); break;
            // 0x88 + 0xC96 = 0xD1E is the formula value, while 0x87 and 0x89 on either side are
            // diverted. 0xAD below follows the same pattern: 0xAD + 0xC96 = 0xD43.
            case 0x88: adobeJapan1Ucs2Map.getSingle(0xD1E, output); break;
            case 0x89: adobeJapan1Ucs2Map.getSingle(0x1E5D, output); break;
            case 0x8D: adobeJapan1Ucs2Map.getSingle(0x1E5E, output); break;
            case 0xA2: adobeJapan1Ucs2Map.getSingle(0x1E5F, output); break;
            case 0xAC: adobeJapan1Ucs2Map.getSingle(0x1E60, output); break;
            case 0xAD: adobeJapan1Ucs2Map.getSingle(0xD43, output); break;
            case 0xAE: adobeJapan1Ucs2Map.getSingle(0x1E61, output); break;
            case 0xBE: adobeJapan1Ucs2Map.getSingle(0x1F2A, output); break;
            case 0xD2: adobeJapan1Ucs2Map.getSingle(0x1E62, output); break;
            case 0xF3: adobeJapan1Ucs2Map.getSingle(0x1E64, output); break;
                
            default:
            {
                if(byte2 >= (short)0x40 && byte2 < (short)0x48)
                {
                    // 0x40 + 0xC97 = 0xCD7, after 0xCD6, the last code of lead 0x93.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xC97), output);
                }
                else if(byte2 >= (short)0x4A && byte2 < (short)0x58)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xC97), output);
                }
                else if(byte2 >= (short)0x59 && byte2 < (short)0x76)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xC97), output);
                }
                else if(byte2 >= (short)0x77 && byte2 < (short)0x7F)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xC97), output);
                }
                else if(byte2 >= (short)0x80 && byte2 < (short)0x87)
                {
                    // 0x80 + 0xC96 = 0xD16, right after 0x7E + 0xC97 = 0xD15.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xC96), output);
                }
                else if(byte2 >= (short)0x8A && byte2 < (short)0x8D)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xC96), output);
                }
                else if(byte2 >= (short)0x8E && byte2 < (short)0xA2)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xC96), output);
                }
                else if(byte2 >= (short)0xA3 && byte2 < (short)0xAC)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xC96), output);
                }
                else if(byte2 >= (short)0xAF && byte2 < (short)0xBE)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xC96), output);
                }
                else if(byte2 >= (short)0xBF && byte2 < (short)0xD2)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xC96), output);
                }
                else if(byte2 >= (short)0xD3 && byte2 < (short)0xF3)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xC96), output);
                }
                else if(byte2 >= (short)0xF4 && byte2 < (short)0xFD)
                {
                    // The last range ends at 0xFC + 0xC96 = 0xD92.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xC96), output);
                }
                else
                {
                    // Rejects trail bytes below 0x40, 0x7F and 0xFD-0xFF.
                    output.put('\uFFFD');
                }
                break;
            }
        }
            
        return endOfInput;
    }

    /**
     * For lead 0x95, offsets 0xD53 and 0xD52 give codes 0xD93 to 0xE4E. Trail bytes 0x41-0x42 use
     * a separate offset, and eleven trail bytes are switch cases.
     */
    private boolean decodeLeadByte95(ByteBuffer input, CharBuffer output) throws IOException
    {
        short byte2;
        boolean endOfInput = false;

        if(!input.hasRemaining())
        {
            output.put('\uFFFD');
            return true;
        }

        byte2 = (short)(input.get() & 0xFF);

        switch(byte2)
        {
            // 0x40 + 0xD53 = 0xD93 is the formula value and continues from 0xD92, the last code of
            // lead 0x94.
            case 0x40: adobeJapan1Ucs2Map.getSingle(0xD93, output); break;
            case 0x4E: adobeJapan1Ucs2Map.getSingle(0x1E67, output); break;
            case 0x51: adobeJapan1Ucs2Map.getSingle(0x1E68, output); break;
            case 0x54: adobeJapan1Ucs2Map.getSingle(0x1E69, output); break;
            case 0x5F: adobeJapan1Ucs2Map.getSingle(0x1E6A, output); break;
            case 0x6D: adobeJapan1Ucs2Map.getSingle(0x1E6B, output); break;
            case 0xC1: adobeJapan1Ucs2Map.getSingle(0x1E6D, output); break;
            case 0xCB: adobeJapan1Ucs2Map.getSingle(0x1E6E, output); break;
            case 0xD1: adobeJapan1Ucs2Map.getSingle(0x1F2B, output); break;
            case 0xD8: adobeJapan1Ucs2Map.getSingle(0x1E6F, output); break;
            case 0xF7: adobeJapan1Ucs2Map.getSingle(0x1E70, output); break;
                
            default:
            {
                if(byte2 >= (short)0x41 && byte2 < (short)0x43)
                {
                    // 0x41 + 0x1E24 = 0x1E65 and 0x42 + 0x1E24 = 0x1E66 replace the formula's
                    // 0xD94 and 0xD95. The next range resumes at 0x43 + 0xD53 = 0xD96.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1E24), output);
                }
                else if(byte2 >= (short)0x43 && byte2 < (short)0x4E)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xD53), output);
                }
                else if(byte2 >= (short)0x4F && byte2 < (short)0x51)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xD53), output);
                }
                else if(byte2 >= (short)0x52 && byte2 < (short)0x54)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xD53), output);
                }
                else if(byte2 >= (short)0x55 && byte2 < (short)0x5F)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xD53), output);
                }
                else if(byte2 >= (short)0x60 && byte2 < (short)0x6D)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xD53), output);
                }
                else if(byte2 >= (short)0x6E && byte2 < (short)0x7F)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xD53), output);
                }
                else if(byte2 >= (short)0x80 && byte2 < (short)0xC1)
                {
                    // 0x7E + 0xD53 = 0xDD1 and 0x80 + 0xD52 = 0xDD2.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xD52), output);
                }
                else if(byte2 >= (short)0xC2 && byte2 < (short)0xCB)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xD52), output);
                }
                else if(byte2 >= (short)0xCC && byte2 < (short)0xD1)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xD52), output);
                }
                else if(byte2 >= (short)0xD2 && byte2 < (short)0xD8)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xD52), output);
                }
                else if(byte2 >= (short)0xD9 && byte2 < (short)0xF7)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xD52), output);
                }
                else if(byte2 >= (short)0xF8 && byte2 < (short)0xFD)
                {
                    // The last range ends at 0xFC + 0xD52 = 0xE4E.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xD52), output);
                }
                else
                {
                    // Rejects trail bytes below 0x40, 0x7F and 0xFD-0xFF.
                    output.put('\uFFFD');
                }
                break;
            }
        }
            
        return endOfInput;
    }

    /**
     * For lead 0x96, offsets 0xE0F and 0xE0E give codes 0xE4F to 0xF0A, with eleven switch cases.
     */
    private boolean decodeLeadByte96(ByteBuffer input, CharBuffer output) throws IOException
    {
        short byte2;
        boolean endOfInput = false;

        if(!input.hasRemaining())
        {
            output.put('\uFFFD');
            return true;
        }

        byte2 = (short)(input.get() & 0xFF);

        switch(byte2)
        {
            case 0x48: adobeJapan1Ucs2Map.getSingle(0x1E72, output); break;
            case 0x6A: adobeJapan1Ucs2Map.getSingle(0x1E73, output); break;
            case 0x90: adobeJapan1Ucs2Map.getSingle(0x1E74, output); break;
            case 0x98: adobeJapan1Ucs2Map.getSingle(0x1F2C, output); break;
            case 0xCB: adobeJapan1Ucs2Map.getSingle(0x1E75, output); break;
            case 0xD7: adobeJapan1Ucs2Map.getSingle(0x1E76, output); break;
            case 0xDD: adobeJapan1Ucs2Map.getSingle(0x1E77, output); break;
            case 0xE0: adobeJapan1Ucs2Map.getSingle(0x1E78, output); break;
            case 0xF8: adobeJapan1Ucs2Map.getSingle(0x1E79, output); break;
            // 0xF9 + 0xE0E = 0xF07 is the formula value. It is kept as a case because 0xF8 and
            // 0xFA beside it are diverted.
            case 0xF9: adobeJapan1Ucs2Map.getSingle(0xF07, output); break;
            case 0xFA: adobeJapan1Ucs2Map.getSingle(0x1E7A, output); break;
                
            default:
            {
                if(byte2 >= (short)0x40 && byte2 < (short)0x48)
                {
                    // 0x40 + 0xE0F = 0xE4F, after 0xE4E, the last code of lead 0x95.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xE0F), output);
                }
                else if(byte2 >= (short)0x49 && byte2 < (short)0x6A)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xE0F), output);
                }
                else if(byte2 >= (short)0x6B && byte2 < (short)0x7F)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xE0F), output);
                }
                else if(byte2 >= (short)0x80 && byte2 < (short)0x90)
                {
                    // 0x7E + 0xE0F = 0xE8D and 0x80 + 0xE0E = 0xE8E.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xE0E), output);
                }
                else if(byte2 >= (short)0x91 && byte2 < (short)0x98)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xE0E), output);
                }
                else if(byte2 >= (short)0x99 && byte2 < (short)0xCB)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xE0E), output);
                }
                else if(byte2 >= (short)0xCC && byte2 < (short)0xD7)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xE0E), output);
                }
                else if(byte2 >= (short)0xD8 && byte2 < (short)0xDD)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xE0E), output);
                }
                else if(byte2 >= (short)0xDE && byte2 < (short)0xE0)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xE0E), output);
                }
                else if(byte2 >= (short)0xE1 && byte2 < (short)0xF8)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xE0E), output);
                }
                else if(byte2 >= (short)0xFB && byte2 < (short)0xFD)
                {
                    // 0xFB + 0xE0E = 0xF09 and 0xFC + 0xE0E = 0xF0A end the codes for this lead.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xE0E), output);
                }
                else
                {
                    // Rejects trail bytes below 0x40, 0x7F and 0xFD-0xFF.
                    output.put('\uFFFD');
                }
                break;
            }
        }
            
        return endOfInput;
    }

    /**
     * For lead 0x97, offsets 0xECB and 0xECA give codes 0xF0B to 0xFC6. Trail bytes 0xF8-0xF9 use
     * a separate offset, and five trail bytes are switch cases.
     */
    private boolean decodeLeadByte97(ByteBuffer input, CharBuffer output) throws IOException
    {
        short byte2;
        boolean endOfInput = false;

        if(!input.hasRemaining())
        {
            output.put('\uFFFD');
            return true;
        }

        byte2 = (short)(input.get() & 0xFF);

        switch(byte2)
        {
            case 0x51: adobeJapan1Ucs2Map.getSingle(0x1E7C, output); break;
            case 0x6F: adobeJapan1Ucs2Map.getSingle(0x1E7D, output); break;
            case 0x73: adobeJapan1Ucs2Map.getSingle(0x1E7E, output); break;
            case 0x89: adobeJapan1Ucs2Map.getSingle(0x1E7F, output); break;
            case 0xFA: adobeJapan1Ucs2Map.getSingle(0x1F2D, output); break;
                
            default:
            {
                if(byte2 >= (short)0x40 && byte2 < (short)0x51)
                {
                    // 0x40 + 0xECB = 0xF0B, after 0xF0A, the last code of lead 0x96.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xECB), output);
                }
                else if(byte2 >= (short)0x52 && byte2 < (short)0x6F)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xECB), output);
                }
                else if(byte2 >= (short)0x70 && byte2 < (short)0x73)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xECB), output);
                }
                else if(byte2 >= (short)0x74 && byte2 < (short)0x7F)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xECB), output);
                }
                else if(byte2 >= (short)0x80 && byte2 < (short)0x89)
                {
                    // 0x7E + 0xECB = 0xF49 and 0x80 + 0xECA = 0xF4A.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xECA), output);
                }
                else if(byte2 >= (short)0x8A && byte2 < (short)0xF8)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xECA), output);
                }
                else if(byte2 >= (short)0xF8 && byte2 < (short)0xFA)
                {
                    // 0xF8 + 0x1D89 = 0x1E81 and 0xF9 + 0x1D89 = 0x1E82 replace the formula's
                    // 0xFC2 and 0xFC3. The test before this one stops at 0xF7, so the two do not
                    // overlap.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1D89), output);
                }
                else if(byte2 >= (short)0xFB && byte2 < (short)0xFD)
                {
                    // 0xFB + 0xECA = 0xFC5 and 0xFC + 0xECA = 0xFC6; trail 0xFA between them is a
                    // case.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xECA), output);
                }
                else
                {
                    // Rejects trail bytes below 0x40, 0x7F and 0xFD-0xFF.
                    output.put('\uFFFD');
                }
                break;
            }
        }
            
        return endOfInput;
    }

    /**
     * For lead 0x98, trail bytes 0x73-0x9E are rejected, yet the codes stay contiguous across that
     * gap: 0x72 + 0xF87 = 0xFF9 and 0x9F + 0xF5B = 0xFFA. Mapped codes run from 0xFC8 at trail
     * 0x41 to 0x1057 at trail 0xFC.
     */
    private boolean decodeLeadByte98(ByteBuffer input, CharBuffer output) throws IOException
    {
        short byte2;
        boolean endOfInput = false;

        if(!input.hasRemaining())
        {
            output.put('\uFFFD');
            return true;
        }

        byte2 = (short)(input.get() & 0xFF);

        switch(byte2)
        {
            // Trail 0x40 is diverted to 0x1E83, so 0xFC7, which the formula would give, is never
            // produced for this lead.
            case 0x40: adobeJapan1Ucs2Map.getSingle(0x1E83, output); break;
            case 0x50: adobeJapan1Ucs2Map.getSingle(0x1E84, output); break;
            case 0x58: adobeJapan1Ucs2Map.getSingle(0x1E85, output); break;
                
            default:
            {
                if(byte2 >= (short)0x41 && byte2 < (short)0x50)
                {
                    // 0x41 + 0xF87 = 0xFC8.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xF87), output);
                }
                else if(byte2 >= (short)0x51 && byte2 < (short)0x58)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xF87), output);
                }
                else if(byte2 >= (short)0x59 && byte2 < (short)0x73)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xF87), output);
                }
                else if(byte2 >= (short)0x9F && byte2 < (short)0xFD)
                {
                    // 0x9F + 0xF5B = 0xFFA, ending at 0xFC + 0xF5B = 0x1057. The offset drops by
                    // 0x2C, matching the 0x2C trail bytes skipped from 0x73 to 0x9E.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0xF5B), output);
                }
                else
                {
                    // Rejects trail bytes below 0x40, 0x73-0x9E (which includes 0x7F) and
                    // 0xFD-0xFF.
                    output.put('\uFFFD');
                }
                break;
            }
        }
            
        return endOfInput;
    }

    /**
     * For lead 0x99, offsets 0x1018 and 0x1017 give codes 0x1058 to 0x1113, with five switch
     * cases.
     */
    private boolean decodeLeadByte99(ByteBuffer input, CharBuffer output) throws IOException
    {
        short byte2;
        boolean endOfInput = false;

        if(!input.hasRemaining())
        {
            output.put('\uFFFD');
            return true;
        }

        byte2 = (short)(input.get() & 0xFF);

        switch(byte2)
        {
            // 0x40 + 0x1018 = 0x1058 is the formula value, one past 0x1057, the last code of lead
            // 0x98. Trail 0x41 is then diverted, so the first range starts at 0x42.
            case 0x40: adobeJapan1Ucs2Map.getSingle(0x1058, output); break;
            case 0x41: adobeJapan1Ucs2Map.getSingle(0x1F2E, output); break;
            case 0x5C: adobeJapan1Ucs2Map.getSingle(0x1E86, output); break;
            case 0x6C: adobeJapan1Ucs2Map.getSingle(0x1E89, output); break;
            case 0xB6: adobeJapan1Ucs2Map.getSingle(0x1F2F, output); break;
                
            default:
            {
                if(byte2 >= (short)0x42 && byte2 < (short)0x5C)
                {
                    // 0x42 + 0x1018 = 0x105A, so 0x1059 is skipped.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1018), output);
                }
                else if(byte2 >= (short)0x5D && byte2 < (short)0x6C)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1018), output);
                }
                else if(byte2 >= (short)0x6D && byte2 < (short)0x7F)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1018), output);
                }
                else if(byte2 >= (short)0x80 && byte2 < (short)0xB6)
                {
                    // 0x7E + 0x1018 = 0x1096 and 0x80 + 0x1017 = 0x1097.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1017), output);
                }
                else if(byte2 >= (short)0xB7 && byte2 < (short)0xFD)
                {
                    // The last range ends at 0xFC + 0x1017 = 0x1113.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1017), output);
                }
                else
                {
                    // Rejects trail bytes below 0x40, 0x7F and 0xFD-0xFF.
                    output.put('\uFFFD');
                }
                break;
            }
        }                        
        
        return endOfInput;
    }

    /**
     * For lead 0x9A, offsets 0x10D4 and 0x10D3 give codes 0x1114 to 0x11CF, with ten switch cases.
     */
    private boolean decodeLeadByte9A(ByteBuffer input, CharBuffer output) throws IOException
    {
        short byte2;
        boolean endOfInput = false;

        if(!input.hasRemaining())
        {
            output.put('\uFFFD');
            return true;
        }

        byte2 = (short)(input.get() & 0xFF);

        switch(byte2)
        {
            case 0x4F: adobeJapan1Ucs2Map.getSingle(0x1E8A, output); break;
            case 0x59: adobeJapan1Ucs2Map.getSingle(0x1E8B, output); break;
            case 0x67: adobeJapan1Ucs2Map.getSingle(0x1F30, output); break;
            case 0x7D: adobeJapan1Ucs2Map.getSingle(0x1E8D, output); break;
            // 0x7E + 0x10D4 = 0x1152 is the formula value. It is a case because the low range
            // stops at 0x7C, which lets 0x7D be diverted.
            case 0x7E: adobeJapan1Ucs2Map.getSingle(0x1152, output); break;
            case 0x8B: adobeJapan1Ucs2Map.getSingle(0x1E8E, output); break;
            case 0x8C: adobeJapan1Ucs2Map.getSingle(0x1F31, output); break;
            case 0xC2: adobeJapan1Ucs2Map.getSingle(0x1E8F, output); break;
            case 0xC3: adobeJapan1Ucs2Map.getSingle(0x1F32, output); break;
            case 0xEA: adobeJapan1Ucs2Map.getSingle(0x1F33, output); break;
                
            default:
            {
                if(byte2 >= (short)0x40 && byte2 < (short)0x4F)
                {
                    // 0x40 + 0x10D4 = 0x1114, after 0x1113, the last code of lead 0x99.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x10D4), output);
                }
                else if(byte2 >= (short)0x50 && byte2 < (short)0x59)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x10D4), output);
                }
                else if(byte2 >= (short)0x5A && byte2 < (short)0x67)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x10D4), output);
                }
                else if(byte2 >= (short)0x68 && byte2 < (short)0x7D)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x10D4), output);
                }
                else if(byte2 >= (short)0x80 && byte2 < (short)0x8B)
                {
                    // 0x80 + 0x10D3 = 0x1153, one past 0x1152, the code for trail 0x7E.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x10D3), output);
                }
                else if(byte2 >= (short)0x8D && byte2 < (short)0xC2)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x10D3), output);
                }
                else if(byte2 >= (short)0xC4 && byte2 < (short)0xEA)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x10D3), output);
                }
                else if(byte2 >= (short)0xEB && byte2 < (short)0xFD)
                {
                    // The last range ends at 0xFC + 0x10D3 = 0x11CF.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x10D3), output);
                }
                else
                {
                    // Rejects trail bytes below 0x40, 0x7F and 0xFD-0xFF.
                    output.put('\uFFFD');
                }
                break;
            }
        }                        
        
        return endOfInput;
    }

    /**
     * For lead 0x9B, offsets 0x1190 and 0x118F give codes 0x11D0 to 0x1289. Trail bytes 0xFB-0xFC
     * use a separate offset, and four trail bytes are switch cases.
     */
    private boolean decodeLeadByte9B(ByteBuffer input, CharBuffer output) throws IOException
    {
        short byte2;
        boolean endOfInput = false;

        if(!input.hasRemaining())
        {
            output.put('\uFFFD');
            return true;
        }

        byte2 = (short)(input.get() & 0xFF);

        switch(byte2)
        {
            case 0x5C: adobeJapan1Ucs2Map.getSingle(0x1E90, output); break;
            case 0x83: adobeJapan1Ucs2Map.getSingle(0x1E91, output); break;
            case 0x98: adobeJapan1Ucs2Map.getSingle(0x1F34, output); break;
            case 0xA0: adobeJapan1Ucs2Map.getSingle(0x1E92, output); break;
                
            default:
            {
                if(byte2 >= (short)0x40 && byte2 < (short)0x5C)
                {
                    // 0x40 + 0x1190 = 0x11D0, after 0x11CF, the last code of lead 0x9A.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1190), output);
                }
                else if(byte2 >= (short)0x5D && byte2 < (short)0x7F)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1190), output);
                }
                else if(byte2 >= (short)0x80 && byte2 < (short)0x83)
                {
                    // 0x7E + 0x1190 = 0x120E and 0x80 + 0x118F = 0x120F.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x118F), output);
                }
                else if(byte2 >= (short)0x84 && byte2 < (short)0x98)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x118F), output);
                }
                else if(byte2 >= (short)0x99 && byte2 < (short)0xA0)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x118F), output);
                }
                else if(byte2 >= (short)0xA1 && byte2 < (short)0xFB)
                {
                    // The run ends at 0xFA + 0x118F = 0x1289.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x118F), output);
                }
                else if(byte2 >= (short)0xFB && byte2 < (short)0xFD)
                {
                    // 0xFB + 0x1E3A = 0x1F35 and 0xFC + 0x1E3A = 0x1F36 replace the formula's
                    // 0x128A and 0x128B.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1E3A), output);
                }
                else
                {
                    // Rejects trail bytes below 0x40, 0x7F and 0xFD-0xFF.
                    output.put('\uFFFD');
                }
                break;
            }
        }                        
        
        return endOfInput;
    }

    /**
     * Lead 0x9C has one switch case and three ranges, with offsets 0x124C and 0x124B giving codes
     * 0x128C to 0x1347.
     */
    private boolean decodeLeadByte9C(ByteBuffer input, CharBuffer output) throws IOException
    {
        short byte2;
        boolean endOfInput = false;

        if(!input.hasRemaining())
        {
            output.put('\uFFFD');
            return true;
        }

        byte2 = (short)(input.get() & 0xFF);

        switch(byte2)
        {
            // Trail 0xA2 is diverted to 0x1E94 in place of 0xA2 + 0x124B = 0x12ED.
            case 0xA2: adobeJapan1Ucs2Map.getSingle(0x1E94, output); break;
                
            default:
            {
                if(byte2 >= (short)0x40 && byte2 < (short)0x7F)
                {
                    // 0x40 + 0x124C = 0x128C. Lead 0x9B's formula stops at 0x1289, so 0x128A and
                    // 0x128B, which its trail bytes 0xFB-0xFC would have given, are never
                    // produced.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x124C), output);
                }
                else if(byte2 >= (short)0x80 && byte2 < (short)0xA2)
                {
                    // 0x7E + 0x124C = 0x12CA and 0x80 + 0x124B = 0x12CB.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x124B), output);
                }
                else if(byte2 >= (short)0xA3 && byte2 < (short)0xFD)
                {
                    // The last range ends at 0xFC + 0x124B = 0x1347.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x124B), output);
                }
                else
                {
                    // Rejects trail bytes below 0x40, 0x7F and 0xFD-0xFF.
                    output.put('\uFFFD');
                }
                break;
            }
        }                        
        
        return endOfInput;
    }

    /**
     * For lead 0x9D, offsets 0x1308 and 0x1307 give codes 0x1348 to 0x1403. Trail 0x80 is a case,
     * so the upper ranges start at 0x81.
     */
    private boolean decodeLeadByte9D(ByteBuffer input, CharBuffer output) throws IOException
    {
        short byte2;
        boolean endOfInput = false;

        if(!input.hasRemaining())
        {
            output.put('\uFFFD');
            return true;
        }

        byte2 = (short)(input.get() & 0xFF);

        switch(byte2)
        {
            case 0x47: adobeJapan1Ucs2Map.getSingle(0x1F37, output); break;
            // Trail 0x80 is diverted to 0x1E95, so 0x80 + 0x1307 = 0x1387 is skipped.
            case 0x80: adobeJapan1Ucs2Map.getSingle(0x1E95, output); break;
            case 0x8C: adobeJapan1Ucs2Map.getSingle(0x1E96, output); break;
            case 0xB7: adobeJapan1Ucs2Map.getSingle(0x1E97, output); break;
            case 0xF8: adobeJapan1Ucs2Map.getSingle(0x1F38, output); break;
                
            default:
            {
                if(byte2 >= (short)0x40 && byte2 < (short)0x47)
                {
                    // 0x40 + 0x1308 = 0x1348, after 0x1347, the last code of lead 0x9C.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1308), output);
                }
                else if(byte2 >= (short)0x48 && byte2 < (short)0x7F)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1308), output);
                }
                else if(byte2 >= (short)0x81 && byte2 < (short)0x8C)
                {
                    // 0x81 + 0x1307 = 0x1388, the first code above trail 0x7F.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1307), output);
                }
                else if(byte2 >= (short)0x8D && byte2 < (short)0xB7)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1307), output);
                }
                else if(byte2 >= (short)0xB8 && byte2 < (short)0xF8)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1307), output);
                }
                else if(byte2 >= (short)0xF9 && byte2 < (short)0xFD)
                {
                    // The last range ends at 0xFC + 0x1307 = 0x1403.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1307), output);
                }
                else
                {
                    // Rejects trail bytes below 0x40, 0x7F and 0xFD-0xFF.
                    output.put('\uFFFD');
                }
                break;
            }
        }                        
                
        return endOfInput;
    }

    /**
     * For lead 0x9E, offsets 0x13C4 and 0x13C3 give codes 0x1404 to 0x14BF, with two switch cases.
     */
    private boolean decodeLeadByte9E(ByteBuffer input, CharBuffer output) throws IOException
    {
        short byte2;
        boolean endOfInput = false;

        if(!input.hasRemaining())
        {
            output.put('\uFFFD');
            return true;
        }

        byte2 = (short)(input.get() & 0xFF);

        switch(byte2)
        {
            case 0x64: adobeJapan1Ucs2Map.getSingle(0x1E99, output); break;
            case 0x8B: adobeJapan1Ucs2Map.getSingle(0x1E9B, output); break;
                
            default:
            {
                if(byte2 >= (short)0x40 && byte2 < (short)0x64)
                {
                    // 0x40 + 0x13C4 = 0x1404, after 0x1403, the last code of lead 0x9D.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x13C4), output);
                }
                else if(byte2 >= (short)0x65 && byte2 < (short)0x7F)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x13C4), output);
                }
                else if(byte2 >= (short)0x80 && byte2 < (short)0x8B)
                {
                    // 0x7E + 0x13C4 = 0x1442 and 0x80 + 0x13C3 = 0x1443.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x13C3), output);
                }
                else if(byte2 >= (short)0x8C && byte2 < (short)0xFD)
                {
                    // The last range ends at 0xFC + 0x13C3 = 0x14BF.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x13C3), output);
                }
                else
                {
                    // Rejects trail bytes below 0x40, 0x7F and 0xFD-0xFF.
                    output.put('\uFFFD');
                }
                break;
            }
        }        
                    
        return endOfInput;
    }

    /**
     * For lead 0x9F, offsets 0x1480 and 0x147F give codes 0x14C0 to 0x157B, with five switch
     * cases.
     */
    private boolean decodeLeadByte9F(ByteBuffer input, CharBuffer output) throws IOException
    {
        short byte2;
        boolean endOfInput = false;

        if(!input.hasRemaining())
        {
            output.put('\uFFFD');
            return true;
        }

        byte2 = (short)(input.get() & 0xFF);

        switch(byte2)
        {
            // 0x80 + 0x147F = 0x14FF is the formula value. It is a case because trail 0x81 is
            // diverted and the upper ranges start at 0x82.
            case 0x80: adobeJapan1Ucs2Map.getSingle(0x14FF, output); break;
            case 0x81: adobeJapan1Ucs2Map.getSingle(0x1F39, output); break;
            case 0xCE: adobeJapan1Ucs2Map.getSingle(0x1E9D, output); break;
            case 0xD4: adobeJapan1Ucs2Map.getSingle(0x1F3A, output); break;
            case 0xF4: adobeJapan1Ucs2Map.getSingle(0x1F3B, output); break;
                
            default:
            {
                if(byte2 >= (short)0x40 && byte2 < (short)0x7F)
                {
                    // 0x40 + 0x1480 = 0x14C0, after 0x14BF, the last code of lead 0x9E. 0x7E +
                    // 0x1480 = 0x14FE leads straight into 0x14FF for trail 0x80.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1480), output);
                }
                else if(byte2 >= (short)0x82 && byte2 < (short)0xCE)
                {
                    // 0x82 + 0x147F = 0x1501, so 0x1500 is skipped.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x147F), output);
                }
                else if(byte2 >= (short)0xCF && byte2 < (short)0xD4)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x147F), output);
                }
                else if(byte2 >= (short)0xD5 && byte2 < (short)0xF4)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x147F), output);
                }
                else if(byte2 >= (short)0xF5 && byte2 < (short)0xFD)
                {
                    // The last range ends at 0xFC + 0x147F = 0x157B.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x147F), output);
                }
                else
                {
                    // Rejects trail bytes below 0x40, 0x7F and 0xFD-0xFF.
                    output.put('\uFFFD');
                }
                break;
            }
        }        
                    
        return endOfInput;
    }

    /**
     * For lead 0xE0 the run carries on across the gap in lead bytes, from 0x157C at trail 0x40 to
     * 0x1637 at trail 0xFC, with three switch cases.
     */
    private boolean decodeLeadByteE0(ByteBuffer input, CharBuffer output) throws IOException
    {
        short byte2;        
        boolean endOfInput = false;
        
        if(!input.hasRemaining())
        {
            output.put('\uFFFD');
            return true;
        }
        
        byte2 = (short)(input.get() & 0xFF);
        
        switch(byte2)
        {
            case 0x93: adobeJapan1Ucs2Map.getSingle(0x1E9E, output); break;
            case 0xA4: adobeJapan1Ucs2Map.getSingle(0x1E9F, output); break;
            case 0xDD: adobeJapan1Ucs2Map.getSingle(0x1EA0, output); break;
                
            default:
            {
                if(byte2 >= (short)0x40 && byte2 < (short)0x7F)
                {
                    // 0x40 + 0x153C = 0x157C, one past 0x157B, the last code of lead 0x9F, even
                    // though bytes 0xA0-0xDF lie between the two leads.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x153C), output);
                }
                else if(byte2 >= (short)0x80 && byte2 < (short)0x93)
                {
                    // 0x7E + 0x153C = 0x15BA and 0x80 + 0x153B = 0x15BB.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x153B), output);
                }
                else if(byte2 >= (short)0x94 && byte2 < (short)0xA4)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x153B), output);
                }
                else if(byte2 >= (short)0xA5 && byte2 < (short)0xDD)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x153B), output);
                }
                else if(byte2 >= (short)0xDE && byte2 < (short)0xFD)
                {
                    // The last range ends at 0xFC + 0x153B = 0x1637.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x153B), output);
                }
                else
                {
                    // Rejects trail bytes below 0x40, 0x7F and 0xFD-0xFF.
                    output.put('\uFFFD');
                }
                break;
            }
        }                        
                    
        return endOfInput;
    }    
    
    /**
     * For lead 0xE1, offsets 0x15F8 and 0x15F7 give codes 0x1638 to 0x16F3, with two switch cases.
     */
    private boolean decodeLeadByteE1(ByteBuffer input, CharBuffer output) throws IOException
    {
        short byte2;        
        boolean endOfInput = false;
        
        if(!input.hasRemaining())
        {
            output.put('\uFFFD');
            return true;
        }
        
        byte2 = (short)(input.get() & 0xFF);
        
        switch(byte2)
        {
            case 0x4A: adobeJapan1Ucs2Map.getSingle(0x1EA1, output); break;
            case 0xED: adobeJapan1Ucs2Map.getSingle(0x1EA5, output); break;
                
            default:
            {
                if(byte2 >= (short)0x40 && byte2 < (short)0x4A)
                {
                    // 0x40 + 0x15F8 = 0x1638, after 0x1637, the last code of lead 0xE0.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x15F8), output);
                }
                else if(byte2 >= (short)0x4B && byte2 < (short)0x7F)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x15F8), output);
                }
                else if(byte2 >= (short)0x80 && byte2 < (short)0xED)
                {
                    // 0x7E + 0x15F8 = 0x1676 and 0x80 + 0x15F7 = 0x1677.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x15F7), output);
                }
                else if(byte2 >= (short)0xEE && byte2 < (short)0xFD)
                {
                    // The last range ends at 0xFC + 0x15F7 = 0x16F3.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x15F7), output);
                }
                else
                {
                    // Rejects trail bytes below 0x40, 0x7F and 0xFD-0xFF.
                    output.put('\uFFFD');
                }
                break;
            }
        }                        
                    
        return endOfInput;
    }    
    
    /**
     * For lead 0xE2, offsets 0x16B4 and 0x16B3 give codes 0x16F4 to 0x17AF, with seven switch
     * cases.
     */
    private boolean decodeLeadByteE2(ByteBuffer input, CharBuffer output) throws IOException
    {
        short byte2;        
        boolean endOfInput = false;
        
        if(!input.hasRemaining())
        {
            output.put('\uFFFD');
            return true;
        }
        
        byte2 = (short)(input.get() & 0xFF);
        
        switch(byte2)
        {
            case 0x69: adobeJapan1Ucs2Map.getSingle(0x1EA6, output); break;
            case 0x73: adobeJapan1Ucs2Map.getSingle(0x1EA7, output); break;
            case 0x78: adobeJapan1Ucs2Map.getSingle(0x1F3C, output); break;
            case 0xB7: adobeJapan1Ucs2Map.getSingle(0x1EA8, output); break;
            case 0xBE: adobeJapan1Ucs2Map.getSingle(0x1F3D, output); break;
            case 0xE2: adobeJapan1Ucs2Map.getSingle(0x1EA9, output); break;
            case 0xEC: adobeJapan1Ucs2Map.getSingle(0x1EAA, output); break;
                
            default:
            {
                if(byte2 >= (short)0x40 && byte2 < (short)0x69)
                {
                    // 0x40 + 0x16B4 = 0x16F4, after 0x16F3, the last code of lead 0xE1.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x16B4), output);
                }
                else if(byte2 >= (short)0x6A && byte2 < (short)0x73)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x16B4), output);
                }
                else if(byte2 >= (short)0x74 && byte2 < (short)0x78)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x16B4), output);
                }
                else if(byte2 >= (short)0x79 && byte2 < (short)0x7F)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x16B4), output);
                }
                else if(byte2 >= (short)0x80 && byte2 < (short)0xB7)
                {
                    // 0x7E + 0x16B4 = 0x1732 and 0x80 + 0x16B3 = 0x1733.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x16B3), output);
                }
                else if(byte2 >= (short)0xB8 && byte2 < (short)0xBE)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x16B3), output);
                }
                else if(byte2 >= (short)0xBF && byte2 < (short)0xE2)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x16B3), output);
                }
                else if(byte2 >= (short)0xE3 && byte2 < (short)0xEC)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x16B3), output);
                }
                else if(byte2 >= (short)0xED && byte2 < (short)0xFD)
                {
                    // The last range ends at 0xFC + 0x16B3 = 0x17AF.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x16B3), output);
                }
                else
                {
                    // Rejects trail bytes below 0x40, 0x7F and 0xFD-0xFF.
                    output.put('\uFFFD');
                }
                break;
            }
        }                        
                    
        return endOfInput;
    }    
    
    /**
     * For lead 0xE3, offsets 0x1770 and 0x176F give codes 0x17B0 to 0x186B, with five switch
     * cases.
     */
    private boolean decodeLeadByteE3(ByteBuffer input, CharBuffer output) throws IOException
    {
        short byte2;        
        boolean endOfInput = false;
        
        if(!input.hasRemaining())
        {
            output.put('\uFFFD');
            return true;
        }
        
        byte2 = (short)(input.get() & 0xFF);
        
        switch(byte2)
        {
            case 0x58: adobeJapan1Ucs2Map.getSingle(0x1EAB, output); break;
            // 0x59 + 0x1770 = 0x17C9 is the formula value, kept as a case between the diverted
            // 0x58 and 0x5A.
            case 0x59: adobeJapan1Ucs2Map.getSingle(0x17C9, output); break;
            case 0x5A: adobeJapan1Ucs2Map.getSingle(0x1EAC, output); break;
            case 0x65: adobeJapan1Ucs2Map.getSingle(0x1EAD, output); break;
            case 0xC7: adobeJapan1Ucs2Map.getSingle(0x1F3E, output); break;
                
            default:
            {
                if(byte2 >= (short)0x40 && byte2 < (short)0x58)
                {
                    // 0x40 + 0x1770 = 0x17B0, after 0x17AF, the last code of lead 0xE2.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1770), output);
                }
                else if(byte2 >= (short)0x5B && byte2 < (short)0x65)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1770), output);
                }
                else if(byte2 >= (short)0x66 && byte2 < (short)0x7F)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1770), output);
                }
                else if(byte2 >= (short)0x80 && byte2 < (short)0xC7)
                {
                    // 0x7E + 0x1770 = 0x17EE and 0x80 + 0x176F = 0x17EF.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x176F), output);
                }
                else if(byte2 >= (short)0xC8 && byte2 < (short)0xFD)
                {
                    // The last range ends at 0xFC + 0x176F = 0x186B.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x176F), output);
                }
                else
                {
                    // Rejects trail bytes below 0x40, 0x7F and 0xFD-0xFF.
                    output.put('\uFFFD');
                }
                break;
            }
        }                        
                    
        return endOfInput;
    }    
    
    /**
     * For lead 0xE4, offsets 0x182C and 0x182B give codes 0x186C to 0x1927, with five switch
     * cases.
     */
    private boolean decodeLeadByteE4(ByteBuffer input, CharBuffer output) throws IOException
    {
        short byte2;        
        boolean endOfInput = false;
        
        if(!input.hasRemaining())
        {
            output.put('\uFFFD');
            return true;
        }
        
        byte2 = (short)(input.get() & 0xFF);
        
        switch(byte2)
        {
            case 0x84: adobeJapan1Ucs2Map.getSingle(0x1EAF, output); break;
            case 0x89: adobeJapan1Ucs2Map.getSingle(0x1EB0, output); break;
            case 0x92: adobeJapan1Ucs2Map.getSingle(0x1EB1, output); break;
            case 0xB9: adobeJapan1Ucs2Map.getSingle(0x1EB3, output); break;
            case 0xCB: adobeJapan1Ucs2Map.getSingle(0x1F3F, output); break;
                
            default:
            {
                if(byte2 >= (short)0x40 && byte2 < (short)0x7F)
                {
                    // 0x40 + 0x182C = 0x186C, after 0x186B, the last code of lead 0xE3.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x182C), output);
                }
                else if(byte2 >= (short)0x80 && byte2 < (short)0x84)
                {
                    // 0x7E + 0x182C = 0x18AA and 0x80 + 0x182B = 0x18AB.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x182B), output);
                }
                else if(byte2 >= (short)0x85 && byte2 < (short)0x89)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x182B), output);
                }
                else if(byte2 >= (short)0x8A && byte2 < (short)0x92)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x182B), output);
                }
                else if(byte2 >= (short)0x93 && byte2 < (short)0xB9)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x182B), output);
                }
                else if(byte2 >= (short)0xBA && byte2 < (short)0xCB)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x182B), output);
                }
                else if(byte2 >= (short)0xCC && byte2 < (short)0xFD)
                {
                    // The last range ends at 0xFC + 0x182B = 0x1927.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x182B), output);
                }
                else
                {
                    // Rejects trail bytes below 0x40, 0x7F and 0xFD-0xFF.
                    output.put('\uFFFD');
                }
                break;
            }
        }                        
                    
        return endOfInput;
    }    
    
    /**
     * For lead 0xE5, offsets 0x18E8 and 0x18E7 give codes 0x1928 to 0x19E3. Trail bytes 0xBA-0xBB
     * use a separate offset, and two trail bytes are switch cases.
     */
    private boolean decodeLeadByteE5(ByteBuffer input, CharBuffer output) throws IOException
    {
        short byte2;        
        boolean endOfInput = false;
        
        if(!input.hasRemaining())
        {
            output.put('\uFFFD');
            return true;
        }
        
        byte2 = (short)(input.get() & 0xFF);
        
        switch(byte2)
        {
            case 0x9E: adobeJapan1Ucs2Map.getSingle(0x1F40, output); break;
            case 0xED: adobeJapan1Ucs2Map.getSingle(0x1EB8, output); break;
                
            default:
            {
                if(byte2 >= (short)0x40 && byte2 < (short)0x7F)
                {
                    // 0x40 + 0x18E8 = 0x1928, after 0x1927, the last code of lead 0xE4.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x18E8), output);
                }
                else if(byte2 >= (short)0x80 && byte2 < (short)0x9E)
                {
                    // 0x7E + 0x18E8 = 0x1966 and 0x80 + 0x18E7 = 0x1967.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x18E7), output);
                }
                else if(byte2 >= (short)0x9F && byte2 < (short)0xBA)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x18E7), output);
                }
                else if(byte2 >= (short)0xBA && byte2 < (short)0xBC)
                {
                    // 0xBA + 0x1E87 = 0x1F41 and 0xBB + 0x1E87 = 0x1F42 replace the formula's
                    // 0x19A1 and 0x19A2.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1E87), output);
                }
                else if(byte2 >= (short)0xBC && byte2 < (short)0xED)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x18E7), output);
                }
                else if(byte2 >= (short)0xEE && byte2 < (short)0xFD)
                {
                    // The last range ends at 0xFC + 0x18E7 = 0x19E3.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x18E7), output);
                }
                else
                {
                    // Rejects trail bytes below 0x40, 0x7F and 0xFD-0xFF.
                    output.put('\uFFFD');
                }
                break;
            }
        }                        
                    
        return endOfInput;
    }
    
    /**
     * For lead 0xE6, offsets 0x19A4 and 0x19A3 give codes 0x19E4 to 0x1A9F, with three switch
     * cases.
     */
    private boolean decodeLeadByteE6(ByteBuffer input, CharBuffer output) throws IOException
    {
        short byte2;        
        boolean endOfInput = false;
        
        if(!input.hasRemaining())
        {
            output.put('\uFFFD');
            return true;
        }
        
        byte2 = (short)(input.get() & 0xFF);
        
        switch(byte2)
        {
            case 0x51: adobeJapan1Ucs2Map.getSingle(0x1EB9, output); break;
            case 0x86: adobeJapan1Ucs2Map.getSingle(0x1EBA, output); break;
            case 0xE7: adobeJapan1Ucs2Map.getSingle(0x1EBC, output); break;
                
            default:
            {
                if(byte2 >= (short)0x40 && byte2 < (short)0x51)
                {
                    // 0x40 + 0x19A4 = 0x19E4, after 0x19E3, the last code of lead 0xE5.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x19A4), output);
                }
                else if(byte2 >= (short)0x52 && byte2 < (short)0x7F)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x19A4), output);
                }
                else if(byte2 >= (short)0x80 && byte2 < (short)0x86)
                {
                    // 0x7E + 0x19A4 = 0x1A22 and 0x80 + 0x19A3 = 0x1A23.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x19A3), output);
                }
                else if(byte2 >= (short)0x87 && byte2 < (short)0xE7)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x19A3), output);
                }
                else if(byte2 >= (short)0xE8 && byte2 < (short)0xFD)
                {
                    // The last range ends at 0xFC + 0x19A3 = 0x1A9F.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x19A3), output);
                }
                else
                {
                    // Rejects trail bytes below 0x40, 0x7F and 0xFD-0xFF.
                    output.put('\uFFFD');
                }
                break;
            }
        }                        
                    
        return endOfInput;
    }    
    
    /**
     * For lead 0xE7, offsets 0x1A60 and 0x1A5F give codes 0x1AA0 to 0x1B5B, with three switch
     * cases.
     */
    private boolean decodeLeadByteE7(ByteBuffer input, CharBuffer output) throws IOException
    {
        short byte2;        
        boolean endOfInput = false;
        
        if(!input.hasRemaining())
        {
            output.put('\uFFFD');
            return true;
        }
        
        byte2 = (short)(input.get() & 0xFF);
        
        switch(byte2)
        {
            case 0x6D: adobeJapan1Ucs2Map.getSingle(0x1EBE, output); break;
            case 0xA7: adobeJapan1Ucs2Map.getSingle(0x1EC1, output); break;
            case 0xBB: adobeJapan1Ucs2Map.getSingle(0x1EC2, output); break;
                
            default:
            {
                if(byte2 >= (short)0x40 && byte2 < (short)0x6D)
                {
                    // 0x40 + 0x1A60 = 0x1AA0, after 0x1A9F, the last code of lead 0xE6.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1A60), output);
                }
                else if(byte2 >= (short)0x6E && byte2 < (short)0x7F)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1A60), output);
                }
                else if(byte2 >= (short)0x80 && byte2 < (short)0xA7)
                {
                    // 0x7E + 0x1A60 = 0x1ADE and 0x80 + 0x1A5F = 0x1ADF.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1A5F), output);
                }
                else if(byte2 >= (short)0xA8 && byte2 < (short)0xBB)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1A5F), output);
                }
                else if(byte2 >= (short)0xBC && byte2 < (short)0xFD)
                {
                    // The last range ends at 0xFC + 0x1A5F = 0x1B5B.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1A5F), output);
                }
                else
                {
                    // Rejects trail bytes below 0x40, 0x7F and 0xFD-0xFF.
                    output.put('\uFFFD');
                }
                break;
            }
        }                        
                    
        return endOfInput;
    }
    
    /**
     * Lead 0xE8 has one switch case and three ranges, with offsets 0x1B1C and 0x1B1B giving codes
     * 0x1B5C to 0x1C17.
     */
    private boolean decodeLeadByteE8(ByteBuffer input, CharBuffer output) throws IOException
    {
        short byte2;        
        boolean endOfInput = false;
        
        if(!input.hasRemaining())
        {
            output.put('\uFFFD');
            return true;
        }
        
        byte2 = (short)(input.get() & 0xFF);
        
        switch(byte2)
        {
            // Trail 0xCF is diverted to 0x1EC7, so 0xCF + 0x1B1B = 0x1BEA is skipped.
            case 0xCF: adobeJapan1Ucs2Map.getSingle(0x1EC7, output); break;
                
            default:
            {
                if(byte2 >= (short)0x40 && byte2 < (short)0x7F)
                {
                    // 0x40 + 0x1B1C = 0x1B5C, after 0x1B5B, the last code of lead 0xE7.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1B1C), output);
                }
                else if(byte2 >= (short)0x80 && byte2 < (short)0xCF)
                {
                    // 0x7E + 0x1B1C = 0x1B9A and 0x80 + 0x1B1B = 0x1B9B.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1B1B), output);
                }
                else if(byte2 >= (short)0xD0 && byte2 < (short)0xFD)
                {
                    // The last range ends at 0xFC + 0x1B1B = 0x1C17.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1B1B), output);
                }
                else
                {
                    // Rejects trail bytes below 0x40, 0x7F and 0xFD-0xFF.
                    output.put('\uFFFD');
                }
                break;
            }
        }                        
                    
        return endOfInput;
    }
    
    /**
     * For lead 0xE9, offsets 0x1BD8 and 0x1BD7 give codes 0x1C18 to 0x1CD3, with four switch
     * cases.
     */
    private boolean decodeLeadByteE9(ByteBuffer input, CharBuffer output) throws IOException
    {
        short byte2;        
        boolean endOfInput = false;
        
        if(!input.hasRemaining())
        {
            output.put('\uFFFD');
            return true;
        }
        
        byte2 = (short)(input.get() & 0xFF);
        
        switch(byte2)
        {
            case 0x78: adobeJapan1Ucs2Map.getSingle(0x1F43, output); break;
            case 0xAB: adobeJapan1Ucs2Map.getSingle(0x1ECA, output); break;
            case 0xBA: adobeJapan1Ucs2Map.getSingle(0x1ECB, output); break;
            case 0xCC: adobeJapan1Ucs2Map.getSingle(0x1ECC, output); break;
                
            default:
            {
                if(byte2 >= (short)0x40 && byte2 < (short)0x78)
                {
                    // 0x40 + 0x1BD8 = 0x1C18, after 0x1C17, the last code of lead 0xE8.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1BD8), output);
                }
                else if(byte2 >= (short)0x79 && byte2 < (short)0x7F)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1BD8), output);
                }
                else if(byte2 >= (short)0x80 && byte2 < (short)0xAB)
                {
                    // 0x7E + 0x1BD8 = 0x1C56 and 0x80 + 0x1BD7 = 0x1C57.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1BD7), output);
                }
                else if(byte2 >= (short)0xAC && byte2 < (short)0xBA)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1BD7), output);
                }
                else if(byte2 >= (short)0xBB && byte2 < (short)0xCC)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1BD7), output);
                }
                else if(byte2 >= (short)0xCD && byte2 < (short)0xFD)
                {
                    // The last range ends at 0xFC + 0x1BD7 = 0x1CD3.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1BD7), output);
                }
                else
                {
                    // Rejects trail bytes below 0x40, 0x7F and 0xFD-0xFF.
                    output.put('\uFFFD');
                }
                break;
            }
        }                        
                    
        return endOfInput;
    }
    
    /**
     * Lead 0xEA ends its formula run early: codes run from 0x1CD4 at trail 0x40 to 0x1D35 at trail
     * 0xA2. Trail bytes 0xA3-0xA4 take a separate offset, and trail 0xA5 and above are rejected.
     */
    private boolean decodeLeadByteEA(ByteBuffer input, CharBuffer output) throws IOException
    {
        short byte2;        
        boolean endOfInput = false;
        
        if(!input.hasRemaining())
        {
            output.put('\uFFFD');
            return true;
        }
        
        byte2 = (short)(input.get() & 0xFF);
        
        switch(byte2)
        {
            case 0x70: adobeJapan1Ucs2Map.getSingle(0x1ECD, output); break;
            case 0x71: adobeJapan1Ucs2Map.getSingle(0x1F44, output); break;
            case 0x9D: adobeJapan1Ucs2Map.getSingle(0x1ECE, output); break;
                
            default:
            {
                if(byte2 >= (short)0x40 && byte2 < (short)0x70)
                {
                    // 0x40 + 0x1C94 = 0x1CD4, after 0x1CD3, the last code of lead 0xE9.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1C94), output);
                }
                else if(byte2 >= (short)0x72 && byte2 < (short)0x7F)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1C94), output);
                }
                else if(byte2 >= (short)0x80 && byte2 < (short)0x9D)
                {
                    // 0x7E + 0x1C94 = 0x1D12 and 0x80 + 0x1C93 = 0x1D13.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1C93), output);
                }
                else if(byte2 >= (short)0x9E && byte2 < (short)0xA3)
                {
                    // The run ends at 0xA2 + 0x1C93 = 0x1D35.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1C93), output);
                }
                else if(byte2 >= (short)0xA3 && byte2 < (short)0xA5)
                {
                    // 0xA3 + 0x1FB9 = 0x205C and 0xA4 + 0x1FB9 = 0x205D.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1FB9), output);
                }
                else
                {
                    // Rejects trail bytes below 0x40, 0x7F and 0xA5-0xFF.
                    output.put('\uFFFD');
                }
                break;
            }
        }                        
                    
        return endOfInput;
    }
    
    /**
     * For lead 0xEC no single offset holds; short ranges and explicit cases are interleaved, and
     * many trail bytes between 0x40 and 0xFC are rejected. Every mapped code falls in one of three
     * spans: 0x2F9-0x304, 0x1D83-0x1DBA and 0x1F45-0x1FAF.
     */
    private boolean decodeLeadByteEC(ByteBuffer input, CharBuffer output) throws IOException
    {
        short byte2;        
        boolean endOfInput = false;
        
        if(!input.hasRemaining())
        {
            output.put('\uFFFD');
            return true;
        }
        
        byte2 = (short)(input.get() & 0xFF);
        
        switch(byte2)
        {
            // Trail 0x46 gives 0x1F48, which fits between the 0x40-0x42 range (0x1F45-0x1F47) and
            // the 0x4D-0x57 range, which starts at 0x1F49.
            case 0x46: adobeJapan1Ucs2Map.getSingle(0x1F48, output); break;
            
            // Trail bytes 0x47-0x49 map to low codes, 0x300, 0x2FA and 0x2F9, in falling order.
            case 0x47: adobeJapan1Ucs2Map.getSingle(0x300, output); break;
            
            case 0x48: adobeJapan1Ucs2Map.getSingle(0x2FA, output); break;
            
            case 0x49: adobeJapan1Ucs2Map.getSingle(0x2F9, output); break;
            
            case 0x5E: adobeJapan1Ucs2Map.getSingle(0x1F54, output); break;
            
            case 0x5F: adobeJapan1Ucs2Map.getSingle(0x1DB7, output); break;
            
            case 0x70: adobeJapan1Ucs2Map.getSingle(0x303, output); break;
            
            case 0x71: adobeJapan1Ucs2Map.getSingle(0x1F62, output); break;
            
            case 0x72: adobeJapan1Ucs2Map.getSingle(0x304, output); break;
            
            case 0x76: adobeJapan1Ucs2Map.getSingle(0x1F65, output); break;
            
            case 0x78: adobeJapan1Ucs2Map.getSingle(0x1DA4, output); break;
            
            case 0x79: adobeJapan1Ucs2Map.getSingle(0x1DA1, output); break;
            
            case 0x7A: adobeJapan1Ucs2Map.getSingle(0x1F66, output); break;
            
            case 0x7B: adobeJapan1Ucs2Map.getSingle(0x1DA2, output); break;
            
            case 0x80: adobeJapan1Ucs2Map.getSingle(0x1DA6, output); break;
            
            case 0x81: adobeJapan1Ucs2Map.getSingle(0x1F6A, output); break;
            
            case 0x82: adobeJapan1Ucs2Map.getSingle(0x1DA8, output); break;
            
            case 0x83: adobeJapan1Ucs2Map.getSingle(0x1DAC, output); break;
            
            case 0x84: adobeJapan1Ucs2Map.getSingle(0x1F6B, output); break;
            
            case 0x85: adobeJapan1Ucs2Map.getSingle(0x1DAE, output); break;
            
            case 0x86: adobeJapan1Ucs2Map.getSingle(0x1DAB, output); break;
            
            case 0x89: adobeJapan1Ucs2Map.getSingle(0x1DAF, output); break;
            
            case 0x9A: adobeJapan1Ucs2Map.getSingle(0x1DBA, output); break;
            
            case 0x9B: adobeJapan1Ucs2Map.getSingle(0x1F7B, output); break;
            
            case 0x9E: adobeJapan1Ucs2Map.getSingle(0x1F7C, output); break;
            
            case 0xDB: adobeJapan1Ucs2Map.getSingle(0x1F9B, output); break;
            
            default:
            {
                if(byte2 >= (short)0x40 && byte2 < (short)0x43)
                {
                    // 0x40 + 0x1F05 = 0x1F45 through 0x42 + 0x1F05 = 0x1F47.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1F05), output);
                }
                else if(byte2 >= (short)0x4D && byte2 < (short)0x58)
                {
                    // 0x4D + 0x1EFC = 0x1F49 through 0x57 + 0x1EFC = 0x1F53.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1EFC), output);
                }
                else if(byte2 >= (short)0x5B && byte2 < (short)0x5E)
                {
                    // 0x5B + 0x1D56 = 0x1DB1 through 0x5D + 0x1D56 = 0x1DB3. With 0x63-0x65 below
                    // (0x1DB4-0x1DB6) and case 0x5F (0x1DB7), these form a second run.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1D56), output);
                }
                else if(byte2 >= (short)0x60 && byte2 < (short)0x63)
                {
                    // 0x60 + 0x1EF5 = 0x1F55 through 0x62 + 0x1EF5 = 0x1F57, following 0x1F54 from
                    // case 0x5E.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1EF5), output);
                }
                else if(byte2 >= (short)0x63 && byte2 < (short)0x66)
                {
                    // 0x63 + 0x1D51 = 0x1DB4 through 0x65 + 0x1D51 = 0x1DB6. This test follows the
                    // 0x60-0x62 one, and the bounds meet without overlapping.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1D51), output);
                }
                else if(byte2 >= (short)0x66 && byte2 < (short)0x70)
                {
                    // 0x66 + 0x1EF2 = 0x1F58 through 0x6F + 0x1EF2 = 0x1F61, so 0x1F62 from case
                    // 0x71 comes next.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1EF2), output);
                }
                else if(byte2 >= (short)0x73 && byte2 < (short)0x75)
                {
                    // 0x73 + 0x1EF0 = 0x1F63 and 0x74 + 0x1EF0 = 0x1F64. Case 0x76 then gives
                    // 0x1F65, and case 0x7A gives 0x1F66.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1EF0), output);
                }
                else if(byte2 >= (short)0x7C && byte2 < (short)0x7F)
                {
                    // 0x7C + 0x1EEB = 0x1F67 through 0x7E + 0x1EEB = 0x1F69. Cases 0x81 and 0x84
                    // give 0x1F6A and 0x1F6B.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1EEB), output);
                }
                else if(byte2 >= (short)0x87 && byte2 < (short)0x89)
                {
                    // 0x87 + 0x1EE5 = 0x1F6C and 0x88 + 0x1EE5 = 0x1F6D.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1EE5), output);
                }
                else if(byte2 >= (short)0x8A && byte2 < (short)0x91)
                {
                    // 0x8A + 0x1EE4 = 0x1F6E through 0x90 + 0x1EE4 = 0x1F74.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1EE4), output);
                }
                else if(byte2 >= (short)0x94 && byte2 < (short)0x9A)
                {
                    // 0x94 + 0x1EE1 = 0x1F75 through 0x99 + 0x1EE1 = 0x1F7A. Cases 0x9B and 0x9E
                    // give 0x1F7B and 0x1F7C.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1EE1), output);
                }
                else if(byte2 >= (short)0xA7 && byte2 < (short)0xB1)
                {
                    // 0xA7 + 0x1ED6 = 0x1F7D through 0xB0 + 0x1ED6 = 0x1F86.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1ED6), output);
                }
                else if(byte2 >= (short)0xB2 && byte2 < (short)0xC6)
                {
                    // 0xB2 + 0x1ED5 = 0x1F87 through 0xC5 + 0x1ED5 = 0x1F9A; case 0xDB gives the
                    // next code, 0x1F9B.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1ED5), output);
                }
                else if(byte2 >= (short)0xC7 && byte2 < (short)0xDB)
                {
                    // Switches to the lower span: 0xC7 + 0x1CBC = 0x1D83 through 0xDA + 0x1CBC =
                    // 0x1D96.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1CBC), output);
                }
                else if(byte2 >= (short)0xDC && byte2 < (short)0xE6)
                {
                    // 0xDC + 0x1CBB = 0x1D97 through 0xE5 + 0x1CBB = 0x1DA0. The offset is one
                    // lower to skip case 0xDB.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1CBB), output);
                }
                else if(byte2 >= (short)0xE9 && byte2 < (short)0xFD)
                {
                    // 0xE9 + 0x1EB3 = 0x1F9C through 0xFC + 0x1EB3 = 0x1FAF, right after 0x1F9B
                    // from case 0xDB.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1EB3), output);
                }
                else
                {
                    // Trail bytes rejected here: below 0x40, 0x43-0x45, 0x4A-0x4C, 0x58-0x5A,
                    // 0x75, 0x77, 0x7F, 0x91-0x93, 0x9C-0x9D, 0x9F-0xA6, 0xB1, 0xC6, 0xE6-0xE8 and
                    // 0xFD up.
                    output.put('\uFFFD');
                }
                break;
            }
        }                        
                    
        return endOfInput;
    }
    
    /**
     * For lead 0xED, trail bytes 0x40-0x9E map, with gaps, into an unbroken run from 0x1FB0 to
     * 0x1FF5, while four cases take codes outside it. Trail 0x9F and above are rejected.
     */
    private boolean decodeLeadByteED(ByteBuffer input, CharBuffer output) throws IOException
    {
        short byte2;        
        boolean endOfInput = false;
        
        if(!input.hasRemaining())
        {
            output.put('\uFFFD');
            return true;
        }
        
        byte2 = (short)(input.get() & 0xFF);
        
        switch(byte2)
        {
            // Trail 0x64 gives 0x1F16, the same code that lead 0x82 with trail 0xF2 produces.
            case 0x64: adobeJapan1Ucs2Map.getSingle(0x1F16, output); break;
            
            // Cases 0x6A, 0x6E and 0x74 give 0x1DC4, 0x1DC3 and 0x1DC2, falling as the trail byte
            // rises. Each one sits in a gap between the ranges below.
            case 0x6A: adobeJapan1Ucs2Map.getSingle(0x1DC4, output); break;
            
            case 0x6E: adobeJapan1Ucs2Map.getSingle(0x1DC3, output); break;
            
            case 0x74: adobeJapan1Ucs2Map.getSingle(0x1DC2, output); break;
            
            default:
            {
                if(byte2 >= (short)0x40 && byte2 < (short)0x5A)
                {
                    // 0x40 + 0x1F70 = 0x1FB0 through 0x59 + 0x1F70 = 0x1FC9, directly after
                    // 0x1FAF, the highest code of lead 0xEC.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1F70), output);
                }
                else if(byte2 >= (short)0x68 && byte2 < (short)0x6A)
                {
                    // 0x68 + 0x1F62 = 0x1FCA. Each later range lowers the offset by the number of
                    // trail bytes skipped before it, which keeps the codes contiguous.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1F62), output);
                }
                else if(byte2 >= (short)0x6B && byte2 < (short)0x6E)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1F61), output);
                }
                else if(byte2 >= (short)0x6F && byte2 < (short)0x74)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1F60), output);
                }
                else if(byte2 >= (short)0x75 && byte2 < (short)0x79)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1F5F), output);
                }
                else if(byte2 >= (short)0x7C && byte2 < (short)0x7F)
                {
                    // 0x7C + 0x1F5C = 0x1FD8, three lower than the previous offset for the three
                    // skipped trail bytes 0x79-0x7B.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1F5C), output);
                }
                else if(byte2 >= (short)0x80 && byte2 < (short)0x8B)
                {
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1F5B), output);
                }
                else if(byte2 >= (short)0x8F && byte2 < (short)0x9F)
                {
                    // 0x8F + 0x1F57 = 0x1FE6 through 0x9E + 0x1F57 = 0x1FF5, the last code in the
                    // run for this lead.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1F57), output);
                }
                else
                {
                    // Rejects trail bytes below 0x40, 0x5A-0x63, 0x65-0x67, 0x79-0x7B, 0x7F,
                    // 0x8B-0x8E, and 0x9F up.
                    output.put('\uFFFD');
                }
                break;
            }
        }                        
                    
        return endOfInput;
    }
    
    /**
     * For lead 0xEF, trail bytes 0x40-0x79, apart from the case bytes, map into a run from 0x1ECF
     * to 0x1F03 in which 0x1EED is the only code left out. Six cases and three short ranges take
     * codes elsewhere, and trail bytes 0x7C-0x8C are rejected.
     */
    private boolean decodeLeadByteEF(ByteBuffer input, CharBuffer output) throws IOException
    {
        short byte2;        
        boolean endOfInput = false;
        
        if(!input.hasRemaining())
        {
            output.put('\uFFFD');
            return true;
        }
        
        byte2 = (short)(input.get() & 0xFF);
        
        switch(byte2)
        {
            // Cases 0x42, 0x43 and 0x4E-0x51 give codes between 0x204C and 0x205A, not in
            // trail-byte order.
            case 0x42: adobeJapan1Ucs2Map.getSingle(0x204C, output); break;
            
            case 0x43: adobeJapan1Ucs2Map.getSingle(0x2052, output); break;
            
            case 0x4E: adobeJapan1Ucs2Map.getSingle(0x205A, output); break;
            
            case 0x4F: adobeJapan1Ucs2Map.getSingle(0x2053, output); break;
            
            case 0x50: adobeJapan1Ucs2Map.getSingle(0x2058, output); break;
            
            case 0x51: adobeJapan1Ucs2Map.getSingle(0x2055, output); break;
            
            default:
            {
                if(byte2 >= (short)0x40 && byte2 < (short)0x42)
                {
                    // 0x40 + 0x1E8F = 0x1ECF and 0x41 + 0x1E8F = 0x1ED0.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1E8F), output);
                }
                else if(byte2 >= (short)0x44 && byte2 < (short)0x4E)
                {
                    // 0x44 + 0x1E8D = 0x1ED1 through 0x4D + 0x1E8D = 0x1EDA. The offset is two
                    // lower to cover the two case bytes 0x42-0x43.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1E8D), output);
                }
                else if(byte2 >= (short)0x52 && byte2 < (short)0x64)
                {
                    // 0x52 + 0x1E89 = 0x1EDB through 0x63 + 0x1E89 = 0x1EEC.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1E89), output);
                }
                else if(byte2 >= (short)0x64 && byte2 < (short)0x7A)
                {
                    // The offset rises by one here: 0x64 + 0x1E8A = 0x1EEE, so 0x1EED is never
                    // produced, and 0x79 + 0x1E8A = 0x1F03 ends the run.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1E8A), output);
                }
                else if(byte2 >= (short)0x7A && byte2 < (short)0x7C)
                {
                    // 0x7A + 0x1FCE = 0x2048 and 0x7B + 0x1FCE = 0x2049.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1FCE), output);
                }
                else if(byte2 >= (short)0x8D && byte2 < (short)0x91)
                {
                    // 0x8D + 0x253 = 0x2E0 through 0x90 + 0x253 = 0x2E3.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x253), output);
                }
                else if(byte2 >= (short)0x91 && byte2 < (short)0x95)
                {
                    // 0x91 + 0x1F65 = 0x1FF6 through 0x94 + 0x1F65 = 0x1FF9, just past 0x1FF5, the
                    // last code of lead 0xED.
                    adobeJapan1Ucs2Map.getSingle((char)(byte2 + 0x1F65), output);
                }
                else
                {
                    // Rejects trail bytes below 0x40, 0x7C-0x8C, and 0x95 up.
                    output.put('\uFFFD');
                }
                break;
            }
        }                        
                    
        return endOfInput;
    }
    
    /**
     * Overrides any inherited toString so that instances print as an empty string.
     */
    @Override
    public String toString()
    {
        return "";
    }
}
