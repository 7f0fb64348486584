package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

class HKscs_B5_H extends MBCSMap
{

    /**
     * One static map is shared by all three decoders and all instances. Each match writes its
     * result into the caller's output buffer through getSingle.
     */
    private static final CharMap cns1Map = CharMaps.Adobe_CNS1_UCS2.getInstance();

    //
    // Decodes one trail byte through the Adobe-CNS1 map. Returns true when no
    // trail byte was left; unmapped bytes produce U+FFFD.
    //
    private boolean decodeHkscsSingle1( ByteBuffer inputBuffer, CharBuffer outputBuffer ) throws IOException
    {
        // Only the early return on empty input reports true. Every path that reads a byte leaves
        // this false, including unmapped bytes.
        boolean incompleteSequenceCheck = false;

        // With no byte left, nothing is consumed and exactly one U+FFFD is written, so the caller
        // still gets one output character for the broken sequence.
        if ( !inputBuffer.hasRemaining() )
        {
            // CharBuffer.put throws BufferOverflowException when the buffer is full. The caller
            // must leave room for at least one character per call.
            outputBuffer.put( '\uFFFD' );
            return true;
        }

        // Masking with 0xFF turns the signed byte into 0..255. Without it, bytes 0x80 and above
        // come out negative, miss every case from 161 up, and decode as U+FFFD.
        short result = (short) (inputBuffer.get() & 0xFF);

        // Listed cases are single bytes whose ids break from the runs below. Since the switch
        // matches them first, the default ranges only ever see the bytes between them.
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
            // Each range is half-open (low inclusive, high exclusive) and the ranges never
            // overlap. Their offsets belong to two id series, one near 15600 and one near 18300,
            // and each series keeps rising across the listed cases. For example, 64..69 give
            // 18453..18458, case 70 gives 15759, and 71 gives 18459. Each time the series resumes
            // after a gap, its offset drops by one, so the ids stay consecutive.
            default :
            {
                if ( result >= 64 && result < 70 )
                {
                    // Byte 64 gives 18389 + 64 = 18453, and byte 69 gives 18458.
                    cns1Map.getSingle( (char) (18389 + result), outputBuffer );
                }
                else if ( result >= 71 && result < 74 )
                {
                    // Byte 71 gives 18459, continuing on from byte 69 past the listed case 70.
                    cns1Map.getSingle( (char) (18388 + result), outputBuffer );
                }
                else if ( result >= 75 && result < 84 )
                {
                    // Byte 75 gives 18462 and byte 83 gives 18470. Byte 84 is a listed case in the
                    // other series.
                    cns1Map.getSingle( (char) (18387 + result), outputBuffer );
                }
                else if ( result >= 85 && result < 88 )
                {
                    cns1Map.getSingle( (char) (18386 + result), outputBuffer );
                }
                else if ( result >= 94 && result < 96 )
                {
                    // Byte 94 gives 15766, following listed case 92 (15765) in the lower series.
                    cns1Map.getSingle( (char) (15672 + result), outputBuffer );
                }
                else if ( result >= 98 && result < 112 )
                {
                    // Bytes 98..111 give 18478..18491, continuing from listed case 96 (18477).
                    cns1Map.getSingle( (char) (18380 + result), outputBuffer );
                }
                else if ( result >= 112 && result < 116 )
                {
                    // The half-open bound means byte 112 falls here and not in the range before
                    // it: 112 gives 15768.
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
                    // Bytes 127..160 are matched by no case or range, so they fall through to
                    // U+FFFD. Byte 163 gives 15616 + 163 = 15779, next after listed case 161
                    // (15778).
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
                    // Bytes 253 and 254 give 18536 and 18537, next after listed case 250 (18535).
                    // Byte 255 is outside every range.
                    cns1Map.getSingle( (char) (18283 + result), outputBuffer );
                }
                else
                {
                    outputBuffer.put( '\uFFFD' );
                }
                break;
            }
        }

        // The result is false here on every path, so true can only come from the empty-input check
        // at the top.
        return incompleteSequenceCheck;
    }

    //
    // Decodes one trail byte through the Adobe-CNS1 map. Returns true when no
    // trail byte was left; unmapped bytes produce U+FFFD.
    //
    private boolean decodeHkscsSingle2( ByteBuffer inputBuffer, CharBuffer outputBuffer ) throws IOException
    {
        boolean incompleteSequenceCheck = false;

        if ( !inputBuffer.hasRemaining() )
        {
            outputBuffer.put( '\uFFFD' );
            return true;
        }

        short result = (short) (inputBuffer.get() & 0xFF);

        // Same layout as the first table: listed bytes first, then half-open runs from two
        // interleaved id series.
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
                // Bytes 64 and 65 give 15829 and 15830. Listed byte 66 breaks away to 11438, and
                // 67 (18538) belongs to the upper series.
                if ( result >= 64 && result < 66 )
                {
                    cns1Map.getSingle( (char) (15765 + result), outputBuffer );
                }
                else if ( result >= 68 && result < 71 )
                {
                    // Bytes 68..70 give 15832..15834. Byte 71 is listed and returns to the upper
                    // series at 18539.
                    cns1Map.getSingle( (char) (15764 + result), outputBuffer );
                }
                else if ( result >= 75 && result < 77 )
                {
                    // Bytes 75 and 76 give 18541 and 18542, continuing on from listed case 73
                    // (18540).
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
                    // Bytes 177..186 give 15878..15887 in one run.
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
                    // Bytes 250..252 give 18580..18582, next after listed case 237 (18579). Bytes
                    // 253 and 254 are listed.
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
    private boolean decodeHkscsSingle3( ByteBuffer inputBuffer, CharBuffer outputBuffer ) throws IOException
    {
        boolean incompleteSequenceCheck = false;

        if ( !inputBuffer.hasRemaining() )
        {
            outputBuffer.put( '\uFFFD' );
            return true;
        }

        short result = (short) (inputBuffer.get() & 0xFF);

        // Same layout again, with this table's own ids. Only the bytes are shared with the other
        // tables, not the targets.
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
                // Bytes 65..69 give 18584..18588. Byte 64 is listed separately.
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
                    // Bytes 101..119 give 18608..18626, continuing from listed case 99 (18607).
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
                    // The longest run: bytes 218..251 give 15981..16014. Listed case 252 (18660)
                    // is in the upper series.
                    cns1Map.getSingle( (char) (15763 + result), outputBuffer );
                }
                else if ( result >= 253 && result < 255 )
                {
                    // Bytes 253 and 254 give 16015 and 16016, so the lower series continues past
                    // byte 252.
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

}
