package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Each method maps the trail byte of a two-byte code to one char. The lead byte is picked and
 * consumed by the caller. Each block continues the run of chars where the one before stopped.
 */
class HWP_HANGUL extends MBCSMap {

	/**
	 * Covers twelve trail ranges of 17 or 11 bytes each, so 168 chars in all. 0x41 gives
	 * 53683+0x41 = 53748, and the last byte, 0xFD, gives 53662+0xFD = 53915.
	 */
	private boolean decodeHangulBlockOne(ByteBuffer input, CharBuffer output) throws IOException {
		boolean result = false;

		// A lead byte with no trail byte still writes one replacement char, so the output stays
		// one char per code. The true result tells the caller that input ran out.
		if( !input.hasRemaining() ){
			output.put('\uFFFD');
			return true;
		}			

	    // Masking keeps bytes 0x80 and up positive, so the ranges below can compare them.
	    int value = input.get() & 0x00FF;

	    // Each offset is one less than the one before, to skip the trail bytes left out (0x52,
	    // 0x5E..0x60, 0x72, 0x7E..0x80 and so on). This keeps the output contiguous. 0x51 gives
	    // 53683+0x51 = 53764 and 0x53 gives 53682+0x53 = 53765. Changing one offset shifts every
	    // char in its range.
	    if (value >= 0x41 && value < 0x52)
	    	output.put((char)(53683+value));
	    else if (value >= 0x53 && value < 0x5E)
	    	output.put((char)(53682+value));
	    else if (value >= 0x61 && value < 0x72)
	    	output.put((char)(53679+value));
	    else if (value >= 0x73 && value < 0x7E)
	    	output.put((char)(53678+value));
	    else if (value >= 0x81 && value < 0x92)
	    	output.put((char)(53675+value));
	    else if (value >= 0x93 && value < 0x9E)
	    	output.put((char)(53674+value));
	    else if (value >= 0xA1 && value < 0xB2)
	    	output.put((char)(53671+value));
	    else if (value >= 0xB3 && value < 0xBE)
	    	output.put((char)(53670+value));
	    else if (value >= 0xC1 && value < 0xD2)
		    output.put((char)(53667+value));
	    else if (value >= 0xD3 && value < 0xDE)
		    output.put((char)(53666+value));
	    else if (value >= 0xE1 && value < 0xF2)
	    	output.put((char)(53663+value));
	    else if (value >= 0xF3 && value < 0xFE)
	    	output.put((char)(53662+value));
	    else
	    	output.put('\uFFFD');	    	

	    // A full trail byte always returns false, whether it mapped or was replaced.
	    return result;
		
	}

	/**
	 * Only the first eight ranges, up to 0xBD, are used, so 112 chars. 0x41 gives 53851+0x41 =
	 * 53916, one past the last char of block one.
	 */
	private boolean decodeHangulBlockTwo(ByteBuffer input, CharBuffer output) throws IOException {
		boolean result = false;

		if( !input.hasRemaining() ){
			output.put('\uFFFD');
			return true;
		}			

	    int value = input.get() & 0x00FF;

	    if (value >= 0x41 && value < 0x52)
	    	output.put((char)(53851+value));
	    else if (value >= 0x53 && value < 0x5E)
	    	output.put((char)(53850+value));
	    else if (value >= 0x61 && value < 0x72)
	    	output.put((char)(53847+value));
	    else if (value >= 0x73 && value < 0x7E)
	    	output.put((char)(53846+value));
	    else if (value >= 0x81 && value < 0x92)
	    	output.put((char)(53843+value));
	    else if (value >= 0x93 && value < 0x9E)
	    	output.put((char)(53842+value));
	    else if (value >= 0xA1 && value < 0xB2)
	    	output.put((char)(53839+value));
	    else if (value >= 0xB3 && value < 0xBE)
	    	output.put((char)(53838+value));
	    else
	    	output.put('\uFFFD');	    	

	    return result;
		
	}	

	/**
	 * The run resumes at 0x61, where 53931+0x61 = 54028 follows the last char of block two,
	 * 53838+0xBD = 54027. Trail bytes 0x42..0x60 are replaced.
	 */
	private boolean decodeHangulBlockThree(ByteBuffer input, CharBuffer output) throws IOException {
		boolean result = false;

		if( !input.hasRemaining() ) {
			output.put('\uFFFD');
			return true;
		}			

		int value = input.get() & 0x00FF;

		switch( value ) {
			// 0x41 is checked before the ranges and maps to one fixed char outside the run.
			case 0x41:			
		    	output.put('\u1111');
		    	break;
	    	default:
	    	    // 0x41 cannot reach these ranges. The first range starts at 0x61 so that the
	    	    // special case does not take a slot from the run.
	    	    if (value >= 0x61 && value < 0x72)
	    	    	output.put((char)(53931+value));
	    	    else if (value >= 0x73 && value < 0x7E)
	    	    	output.put((char)(53930+value));
	    	    else if (value >= 0x81 && value < 0x92)
	    	    	output.put((char)(53927+value));
	    	    else if (value >= 0x93 && value < 0x9E)
	    	    	output.put((char)(53926+value));
	    	    else if (value >= 0xA1 && value < 0xB2)
	    	    	output.put((char)(53923+value));
	    	    else if (value >= 0xB3 && value < 0xBE)
	    	    	output.put((char)(53922+value));
	    	    else if (value >= 0xC1 && value < 0xD2)
	    		    output.put((char)(53919+value));
	    	    else if (value >= 0xD3 && value < 0xDE)
	    		    output.put((char)(53918+value));
	    	    else if (value >= 0xE1 && value < 0xF2)
	    	    	output.put((char)(53915+value));
	    	    else if (value >= 0xF3 && value < 0xFE)
	    	    	output.put((char)(53914+value));
	    	    else
	    	    	output.put('\uFFFD');	    	
				break;
		}		

	    return result;
		
	}

	/**
	 * 0x41 gives 54103+0x41 = 54168, one past block three's last char, 53914+0xFD = 54167.
	 */
	private boolean decodeHangulBlockFour(ByteBuffer input, CharBuffer output) throws IOException {
		boolean result = false;

		if( !input.hasRemaining() ){
			output.put('\uFFFD');
			return true;
		}			

	    int value = input.get() & 0x00FF;

	    if (value >= 0x41 && value < 0x52)
	    	output.put((char)(54103+value));
	    else if (value >= 0x53 && value < 0x5E)
	    	output.put((char)(54102+value));
	    else if (value >= 0x61 && value < 0x72)
	    	output.put((char)(54099+value));
	    else if (value >= 0x73 && value < 0x7E)
	    	output.put((char)(54098+value));
	    else if (value >= 0x81 && value < 0x92)
	    	output.put((char)(54095+value));
	    else if (value >= 0x93 && value < 0x9E)
	    	output.put((char)(54094+value));
	    else if (value >= 0xA1 && value < 0xB2)
	    	output.put((char)(54091+value));
	    else if (value >= 0xB3 && value < 0xBE)
	    	output.put((char)(54090+value));
	    else if (value >= 0xC1 && value < 0xD2)
		    output.put((char)(54087+value));
	    else if (value >= 0xD3 && value < 0xDE)
		    output.put((char)(54086+value));
	    else if (value >= 0xE1 && value < 0xF2)
	    	output.put((char)(54083+value));
	    else if (value >= 0xF3 && value < 0xFE)
	    	output.put((char)(54082+value));
	    else
	    	output.put('\uFFFD');	    	

	    return result;
		
	}
	
	/**
	 * 0x41 gives 54271+0x41 = 54336, one past block four's last char, 54082+0xFD = 54335.
	 */
	private boolean decodeHangulBlockFive(ByteBuffer input, CharBuffer output) throws IOException {
		boolean result = false;

		if( !input.hasRemaining() ){
			output.put('\uFFFD');
			return true;
		}			

	    int value = input.get() & 0x00FF;

	    if (value >= 0x41 && value < 0x52)
	    	output.put((char)(54271+value));
	    else if (value >= 0x53 && value < 0x5E)
	    	output.put((char)(54270+value));
	    else if (value >= 0x61 && value < 0x72)
	    	output.put((char)(54267+value));
	    else if (value >= 0x73 && value < 0x7E)
	    	output.put((char)(54266+value));
	    else if (value >= 0x81 && value < 0x92)
	    	output.put((char)(54263+value));
	    else if (value >= 0x93 && value < 0x9E)
	    	output.put((char)(54262+value));
	    else if (value >= 0xA1 && value < 0xB2)
	    	output.put((char)(54259+value));
	    else if (value >= 0xB3 && value < 0xBE)
	    	output.put((char)(54258+value));
	    else if (value >= 0xC1 && value < 0xD2)
		    output.put((char)(54255+value));
	    else if (value >= 0xD3 && value < 0xDE)
		    output.put((char)(54254+value));
	    else if (value >= 0xE1 && value < 0xF2)
	    	output.put((char)(54251+value));
	    else if (value >= 0xF3 && value < 0xFE)
	    	output.put((char)(54250+value));
	    else
	    	output.put('\uFFFD');	    	

	    return result;
		
	}

	/**
	 * Only eight ranges, as in block two. 0x41 gives 54439+0x41 = 54504, one past block five's
	 * last char, 54250+0xFD = 54503.
	 */
	private boolean decodeHangulBlockSix(ByteBuffer input, CharBuffer output) throws IOException {
		boolean result = false;

		if( !input.hasRemaining() ){
			output.put('\uFFFD');
			return true;
		}			

	    int value = input.get() & 0x00FF;

	    if (value >= 0x41 && value < 0x52)
	    	output.put((char)(54439+value));
	    else if (value >= 0x53 && value < 0x5E)
	    	output.put((char)(54438+value));
	    else if (value >= 0x61 && value < 0x72)
	    	output.put((char)(54435+value));
	    else if (value >= 0x73 && value < 0x7E)
	    	output.put((char)(54434+value));
	    else if (value >= 0x81 && value < 0x92)
	    	output.put((char)(54431+value));
	    else if (value >= 0x93 && value < 0x9E)
	    	output.put((char)(54430+value));
	    else if (value >= 0xA1 && value < 0xB2)
	    	output.put((char)(54427+value));
	    else if (value >= 0xB3 && value < 0xBE)
	    	output.put((char)(54426+value));
	    else
	    	output.put('\uFFFD');	    	

	    return result;
		
	}

	/**
	 * 0x41 has its own fixed char, as in block three. The run resumes at 0x61 with 54519+0x61 =
	 * 54616, which follows block six's last char, 54426+0xBD = 54615.
	 */
	private boolean decodeHangulBlockSeven(ByteBuffer input, CharBuffer output) throws IOException {
		boolean result = false;
		
		if( !input.hasRemaining() ) {
			output.put('\uFFFD');
			return true;
		}			

		int value = input.get() & 0x00FF;

		switch( value ) {
		// Checked before the ranges so that it overrides them.
		case 0x41:			
	    	output.put('\u1112');
	    	break;
    	default:
    	    if (value >= 0x61 && value < 0x72)
    	    	output.put((char)(54519+value));
    	    else if (value >= 0x73 && value < 0x7E)
    	    	output.put((char)(54518+value));
    	    else if (value >= 0x81 && value < 0x92)
    	    	output.put((char)(54515+value));
    	    else if (value >= 0x93 && value < 0x9E)
    	    	output.put((char)(54514+value));
    	    else if (value >= 0xA1 && value < 0xB2)
    	    	output.put((char)(54511+value));
    	    else if (value >= 0xB3 && value < 0xBE)
    	    	output.put((char)(54510+value));
    	    else if (value >= 0xC1 && value < 0xD2)
    		    output.put((char)(54507+value));
    	    else if (value >= 0xD3 && value < 0xDE)
    		    output.put((char)(54506+value));
    	    else if (value >= 0xE1 && value < 0xF2)
    	    	output.put((char)(54503+value));
    	    else if (value >= 0xF3 && value < 0xFE)
    	    	output.put((char)(54502+value));
    	    else
    	    	output.put('\uFFFD');	    	
			break;
		}		

	    return result;
		
	}

	/**
	 * 0x41 gives 54691+0x41 = 54756, one past block seven's last char, 54502+0xFD = 54755.
	 */
	private boolean decodeHangulBlockEight(ByteBuffer input, CharBuffer output) throws IOException {
		boolean result = false;

		if( !input.hasRemaining() ){
			output.put('\uFFFD');
			return true;
		}			

	    int value = input.get() & 0x00FF;

	    if (value >= 0x41 && value < 0x52)
	    	output.put((char)(54691+value));
	    else if (value >= 0x53 && value < 0x5E)
	    	output.put((char)(54690+value));
	    else if (value >= 0x61 && value < 0x72)
	    	output.put((char)(54687+value));
	    else if (value >= 0x73 && value < 0x7E)
	    	output.put((char)(54686+value));
	    else if (value >= 0x81 && value < 0x92)
	    	output.put((char)(54683+value));
	    else if (value >= 0x93 && value < 0x9E)
	    	output.put((char)(54682+value));
	    else if (value >= 0xA1 && value < 0xB2)
	    	output.put((char)(54679+value));
	    else if (value >= 0xB3 && value < 0xBE)
	    	output.put((char)(54678+value));
	    else if (value >= 0xC1 && value < 0xD2)
		    output.put((char)(54675+value));
	    else if (value >= 0xD3 && value < 0xDE)
		    output.put((char)(54674+value));
	    else if (value >= 0xE1 && value < 0xF2)
	    	output.put((char)(54671+value));
	    else if (value >= 0xF3 && value < 0xFE)
	    	output.put((char)(54670+value));
	    else
	    	output.put('\uFFFD');	    	

	    return result;
		
	}
	
	/**
	 * 0x41 gives 54859+0x41 = 54924, one past block eight's last char, 54670+0xFD = 54923.
	 */
	private boolean decodeHangulBlockNine(ByteBuffer input, CharBuffer output) throws IOException {
		boolean result = false;

		if( !input.hasRemaining() ){
			output.put('\uFFFD');
			return true;
		}			

	    int value = input.get() & 0x00FF;

	    if (value >= 0x41 && value < 0x52)
	    	output.put((char)(54859+value));
	    else if (value >= 0x53 && value < 0x5E)
	    	output.put((char)(54858+value));
	    else if (value >= 0x61 && value < 0x72)
	    	output.put((char)(54855+value));
	    else if (value >= 0x73 && value < 0x7E)
	    	output.put((char)(54854+value));
	    else if (value >= 0x81 && value < 0x92)
	    	output.put((char)(54851+value));
	    else if (value >= 0x93 && value < 0x9E)
	    	output.put((char)(54850+value));
	    else if (value >= 0xA1 && value < 0xB2)
	    	output.put((char)(54847+value));
	    else if (value >= 0xB3 && value < 0xBE)
	    	output.put((char)(54846+value));
	    else if (value >= 0xC1 && value < 0xD2)
		    output.put((char)(54843+value));
	    else if (value >= 0xD3 && value < 0xDE)
		    output.put((char)(54842+value));
	    else if (value >= 0xE1 && value < 0xF2)
	    	output.put((char)(54839+value));
	    else if (value >= 0xF3 && value < 0xFE)
	    	output.put((char)(54838+value));
	    else
	    	output.put('\uFFFD');	    	

	    return result;
		
	}
	
	/**
	 * Only eight ranges, ending at 0xBD. 0x41 gives 55027+0x41 = 55092, one past block nine's last
	 * char, 54838+0xFD = 55091.
	 */
	private boolean decodeHangulBlockTen(ByteBuffer input, CharBuffer output) throws IOException {
		boolean result = false;

		if( !input.hasRemaining() ){
			output.put('\uFFFD');
			return true;
		}			

		int value = input.get() & 0x00FF;

		switch( value ) {
		// 0xC5 is above every range here, so without this case it would be replaced. It maps to
		// one fixed char.
		case 0xC5:			
	    	output.put('\uF53A');
	    	break;
    	default:
    	    if (value >= 0x41 && value < 0x52)
    	    	output.put((char)(55027+value));
    	    else if (value >= 0x53 && value < 0x5E)
    	    	output.put((char)(55026+value));
    	    else if (value >= 0x61 && value < 0x72)
    	    	output.put((char)(55023+value));
    	    else if (value >= 0x73 && value < 0x7E)
    	    	output.put((char)(55022+value));
    	    else if (value >= 0x81 && value < 0x92)
    	    	output.put((char)(55019+value));
    	    else if (value >= 0x93 && value < 0x9E)
    	    	output.put((char)(55018+value));
    	    else if (value >= 0xA1 && value < 0xB2)
    	    	output.put((char)(55015+value));
    	    else if (value >= 0xB3 && value < 0xBE)
    	    	output.put((char)(55014+value));
    	    else
    	    	output.put('\uFFFD');	    	
			break;
		}		

		return result;
		
	}

	/**
	 * Returns an empty string for this map.
	 */
	@Override
	public String toString() {
        return "";
    }
}
