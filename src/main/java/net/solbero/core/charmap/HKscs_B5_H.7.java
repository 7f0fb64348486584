package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

// Each decoder reads one trail byte and looks it up in the Adobe-CNS1 map at an offset;
// an out-of-range trail byte gives U+FFFD, and missing input gives U+FFFD and returns true.
class HKscs_B5_H extends MBCSMap {

	private static final CharMap cns1Map = CharMaps.Adobe_CNS1_UCS2.getInstance();

	/**
	 * Reads one trail byte and writes one char. It returns true only when no trail byte is left,
	 * after writing U+FFFD. Every later decodeHkscsRunNN method keeps this same contract.
	 */
	private boolean decodeHkscsRun01(ByteBuffer in, CharBuffer out) throws IOException {

		boolean retVal = false;

      // The lead byte has already been taken, so a missing trail byte still has to produce one
      // output char.
      if (!in.hasRemaining()) {
         out.put((char) 0xFFFD);
         return true;
      }

		short datum = (short) (in.get() & 0xFF);

		// Trail bytes 0x40-0x7E (63 values) and 0xA1-0xFE (94 values) give 157 consecutive CIDs.
		// 0x7E + 0x1A3C = 0x1ABA, and 0xA1 + 0x1A1A = 0x1ABB. The second offset is 0x22 smaller,
		// which closes the 0x7F-0xA0 gap.
		if (datum >= 0x40 && datum < 0x7F) {
			// Worked example: trail 0x40 gives CID 0x40 + 0x1A3C = 0x1A7C.
			cns1Map.getSingle((char) (datum + 0x1A3C), out);
		} else if (datum >= 0xA1 && datum < 0xFF) {
			cns1Map.getSingle((char) (datum + 0x1A1A), out);
		} else {
			out.put((char) 0xFFFD);
		}

		return retVal;
	}

	/**
	 * Each run's offsets are 0x9D (157) above the previous run's, so CIDs carry on from the end of
	 * the previous run. Run01 ends at 0xFE + 0x1A1A = 0x1B18, and this run starts at 0x40 + 0x1AD9
	 * = 0x1B19.
	 */
	private boolean decodeHkscsRun02(ByteBuffer in, CharBuffer out) throws IOException {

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

	private boolean decodeHkscsRun03(ByteBuffer in, CharBuffer out) throws IOException {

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

	private boolean decodeHkscsRun04(ByteBuffer in, CharBuffer out) throws IOException {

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

	private boolean decodeHkscsRun05(ByteBuffer in, CharBuffer out) throws IOException {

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

	private boolean decodeHkscsRun06(ByteBuffer in, CharBuffer out) throws IOException {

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

	private boolean decodeHkscsRun07(ByteBuffer in, CharBuffer out) throws IOException {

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

	private boolean decodeHkscsRun08(ByteBuffer in, CharBuffer out) throws IOException {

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

	private boolean decodeHkscsRun09(ByteBuffer in, CharBuffer out) throws IOException {

		boolean retVal = false;

      if (!in.hasRemaining()) {
         out.put((char) 0xFFFD);
         return true;
      }

		short datum = (short) (in.get() & 0xFF);

		// 0xCC is taken out of sequence. It maps to 0x2254, which decodeHkscsRun13 would give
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

	private boolean decodeHkscsRun10(ByteBuffer in, CharBuffer out) throws IOException {

		boolean retVal = false;

      if (!in.hasRemaining()) {
         out.put((char) 0xFFFD);
         return true;
      }

		short datum = (short) (in.get() & 0xFF);

		// 0x7A maps to 0x22B9. That is the CID decodeHkscsRun14 skips at trail 0xA7 (0xA7 +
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

	private boolean decodeHkscsRun11(ByteBuffer in, CharBuffer out) throws IOException {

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

	private boolean decodeHkscsRun12(ByteBuffer in, CharBuffer out) throws IOException {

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

	private boolean decodeHkscsRun13(ByteBuffer in, CharBuffer out) throws IOException {

		boolean retVal = false;

      if (!in.hasRemaining()) {
         out.put((char) 0xFFFD);
         return true;
      }

		short datum = (short) (in.get() & 0xFF);

		// 0xDF maps to 0x1FCE, the other half of the swap with decodeHkscsRun09 trail 0xCC.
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

	private boolean decodeHkscsRun14(ByteBuffer in, CharBuffer out) throws IOException {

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

	private boolean decodeHkscsRun15(ByteBuffer in, CharBuffer out) throws IOException {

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

	private boolean decodeHkscsRun16(ByteBuffer in, CharBuffer out) throws IOException {

		boolean retVal = false;

      if (!in.hasRemaining()) {
         out.put((char) 0xFFFD);
         return true;
      }

		short datum = (short) (in.get() & 0xFF);

		// 0xFC maps out of sequence to 0x2381. 0xFD and 0xFE shift down one, so 0xFD + 0x234C =
		// 0x2449 takes 0xFC's in-sequence CID.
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

	private boolean decodeHkscsRun17(ByteBuffer in, CharBuffer out) throws IOException {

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

	private boolean decodeHkscsRun18(ByteBuffer in, CharBuffer out) throws IOException {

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

	private boolean decodeHkscsRun19(ByteBuffer in, CharBuffer out) throws IOException {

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

	private boolean decodeHkscsRun20(ByteBuffer in, CharBuffer out) throws IOException {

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

	private boolean decodeHkscsRun21(ByteBuffer in, CharBuffer out) throws IOException {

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

	private boolean decodeHkscsRun22(ByteBuffer in, CharBuffer out) throws IOException {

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

	private boolean decodeHkscsRun23(ByteBuffer in, CharBuffer out) throws IOException {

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

	private boolean decodeHkscsRun24(ByteBuffer in, CharBuffer out) throws IOException {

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

	private boolean decodeHkscsRun25(ByteBuffer in, CharBuffer out) throws IOException {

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

	private boolean decodeHkscsRun26(ByteBuffer in, CharBuffer out) throws IOException {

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

	private boolean decodeHkscsRun27(ByteBuffer in, CharBuffer out) throws IOException {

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

	private boolean decodeHkscsRun28(ByteBuffer in, CharBuffer out) throws IOException {

		boolean retVal = false;

      if (!in.hasRemaining()) {
         out.put((char) 0xFFFD);
         return true;
      }

    	short datum = (short) (in.get() & 0xFF);

		// Trail bytes from 0x76 on add one more, so CID 0x76 + 0x2ACB = 0x2B41 is skipped.
		// decodeHkscsRun31 gives it to trail 0xDE.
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

	private boolean decodeHkscsRun29(ByteBuffer in, CharBuffer out) throws IOException {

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

	private boolean decodeHkscsRun30(ByteBuffer in, CharBuffer out) throws IOException {

		boolean retVal = false;

      if (!in.hasRemaining()) {
         out.put((char) 0xFFFD);
         return true;
      }

    	short datum = (short) (in.get() & 0xFF);

		// 0xF1 takes CID 0x2AAE, the one skipped in decodeHkscsRun27.
		switch (datum) {
		case 0XF1:
			cns1Map.getSingle((char) 0x2AAE, out);
			break;

		default:
			// From 0x5B the offset rises by one, skipping 0x5B + 0x2C06 = 0x2C61. decodeHkscsRun35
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

	private boolean decodeHkscsRun31(ByteBuffer in, CharBuffer out) throws IOException {

		boolean retVal = false;

      if (!in.hasRemaining()) {
         out.put((char) 0xFFFD);
         return true;
      }

    	short datum = (short) (in.get() & 0xFF);

		// 0xDE takes CID 0x2B41, the one skipped in decodeHkscsRun28. Later bytes shift down one.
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

	private boolean decodeHkscsRun32(ByteBuffer in, CharBuffer out) throws IOException {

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

	private boolean decodeHkscsRun33(ByteBuffer in, CharBuffer out) throws IOException {

		boolean retVal = false;

      if (!in.hasRemaining()) {
         out.put((char) 0xFFFD);
         return true;
      }

    	short datum = (short) (in.get() & 0xFF);

		// 0xEB maps out of sequence to 0x3014. 0xEC and later shift down one to fill its slot.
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

	private boolean decodeHkscsRun34(ByteBuffer in, CharBuffer out) throws IOException {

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

	private boolean decodeHkscsRun35(ByteBuffer in, CharBuffer out) throws IOException {

		boolean retVal = false;

      if (!in.hasRemaining()) {
         out.put((char) 0xFFFD);
         return true;
      }

    	short datum = (short) (in.get() & 0xFF);

		// This run has two out-of-sequence trail bytes. 0x56 takes 0x2DC7, skipped in
		// decodeHkscsRun32, and 0xCB takes 0x2C61, skipped in decodeHkscsRun30.
		switch (datum) {
		case 0X56:
			cns1Map.getSingle((char) 0x2DC7, out);
			break;
		case 0XCB:
			cns1Map.getSingle((char) 0x2C61, out);
			break;
		default:
			// The bytes after each special case shift down one. For example, 0x57 + 0x2E15 =
			// 0x2E6C, which is 0x56's in-sequence CID.
			if (datum >= 0x40 && datum < 0x56) {
				cns1Map.getSingle((char) (datum + 0x2E16), out);
			} else if (datum >= 0x57 && datum < 0x7F) {
				cns1Map.getSingle((char) (datum + 0x2E15), out);
			} else if (datum >= 0xA1 && datum < 0xCB) {
				cns1Map.getSingle((char) (datum + 0x2DF3), out);
			} else if (datum >= 0xCC && datum < 0xFF) {
				cns1Map.getSingle((char) (datum + 0x2DF2), out);
			} else {
				out.put((char) 0xFFFD);
			}
		}

		return retVal;
	}
}
