package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Decodes two-byte Adobe-Japan1 codes to UCS-2, replacing the result
 * of the base Adobe-Japan1 map for selected codes.
 */

class ADOBE_JAPAN1_V_UCS2 extends MBCSMap
{
	/**
	 * Shared by every instance. Any two-byte code that no decode method overrides is passed to
	 * this base map, so this class only lists the codes whose result differs.
	 */
	private static final CharMap adobeJapan1Map = 
		CharMaps.Adobe_Japan1_UCS2.getInstance();
	
	/**
	 * Decodes byte pairs until the input runs out, the output is full, or a second byte is
	 * missing. Each pass reads one lead byte and writes one character for it, so the output is
	 * checked for room before anything is read.
	 */
	@Override
	public final boolean getCharsWithEvents(ByteBuffer inputBuffer, 
		  							        CharBuffer outputBuffer, 
									        CharMapEvents charMapEvents) 
		throws IOException
	{
		// Set when a lead byte's second byte is missing. It ends the loop after the replacement
		// character has been written.
		boolean EOF = false;
		while (!EOF && 
				inputBuffer.hasRemaining() && 
				outputBuffer.hasRemaining()) {
			
			// The mask turns the signed byte into 0 to 255, so the switch can use plain lead-byte
			// values. For example, byte 0xE0 reads as -32, and masking gives 224.
			short byte1 = (short)(inputBuffer.get() & 0xff);
			// Lead bytes 0 to 60 form two-byte codes. The eight bytes listed after the shared case
			// get their own decode methods, and any lead byte above 60 falls to the default.
			switch (byte1) {
		
				case 0 :
				case 1 :
				case 3 :
				case 4 :
				case 5 :
				case 6 :
				case 7 :
				case 8 :
				case 9 :
				case 10 :				
				case 11 :				
				case 12 :				
				case 13 :
				case 14 :				
				case 15 :				
				case 16 :				
				case 17 :								
				case 18 :
				case 19 :				
				case 20 :								
				case 21 :				
				case 22 :								
				case 23 :
				case 24 :
				case 25 :				
				case 26 :				
				case 27 :				
				case 28 :				
				case 33 :
				case 34 :
				case 35 :				
				case 36 :				
				case 37 :								
				case 38 :
				case 39 :
				case 40 :				
				case 41 :				
				case 42 :				
				case 43 :								
				case 44 :				
				case 45 :				
				case 48 :				
				case 49 :								
				case 50 :
				case 51 :				
				case 52 :								
				case 53 :				
				case 54 :				
				case 55 :
				case 56 :				
				case 57 :
				case 58 :				
				case 59 :				
				case 60 : {
					// Forms the 16-bit code as lead * 256 + trail. For example, 0x05 followed by
					// 0x41 becomes 0x0541 and goes to the base map unchanged. A missing trail byte
					// gives U+FFFD, as in the decode methods below.
					if (!inputBuffer.hasRemaining()) {
						outputBuffer.put('\uFFFD');
						EOF = true;
					} else {
						adobeJapan1Map.getSingle(
							(char)(byte1 * 256 + (inputBuffer.get() & 0xff)), 
							outputBuffer);
					}
					break;
				}
					
				case 2 : {
					// arrows
					EOF = decodeArrows(inputBuffer, outputBuffer);
					break;
				}
							
				case 29 : {	
					// box drawing characters
					EOF = decodeBoxDrawing(inputBuffer, outputBuffer);
					break;
				}
				
				case 30 : {	
					// punctuation, brackets and small kana
					EOF = decodePunctuation(inputBuffer, outputBuffer);
					break;
				}
				
				case 31 : {
					// small katakana, square units and arrows
					EOF = decodeKanaAndUnits(inputBuffer, outputBuffer);
					break;
				}
				
				case 32 : {	
					// various symbols
					EOF = decodeSymbols(inputBuffer, outputBuffer);
					break;
				}
									
				case 46 : {	
					// physical unit abbreviations
					EOF = decodeSquareUnits(inputBuffer, outputBuffer);
					break;
				}

				case 47 : {
					// various symbols
					EOF = decodeMiscSymbols(inputBuffer, outputBuffer);
					break;
				}

				// Lead bytes 61 to 255 are not codes here. Only the lead byte is consumed, so the
				// next byte is read as a new lead byte.
				default:
					// One U+FFFD per bad lead byte keeps the output at one character for each lead
					// byte read.
					outputBuffer.put('\uFFFD');				
					break;
			}
			
			// Fires once per lead byte, for replacement characters too, so the event count matches
			// the number of lead bytes handled.
			if (charMapEvents != null) {
				charMapEvents.mappedCharEvent();
			}
		}

		// True only if a truncated sequence stopped the loop while
		// both buffers still have room
		if (EOF && 
			inputBuffer.hasRemaining() && 
			outputBuffer.hasRemaining()) {
			return true;
		} 
			
		return false;		
	}
	
	// 0x2 lead byte: arrows
	private boolean decodeArrows(ByteBuffer inputBuffer, CharBuffer outputBuffer) 
		throws IOException
	{		
		// Every decode method below follows the same pattern. If the trail byte is missing, it
		// writes U+FFFD and returns true. Otherwise it returns false, whether or not the pair was
		// overridden.
		boolean EOF = false;	
		
		// The lead byte has already been consumed by the caller, so a truncated pair yields the
		// replacement character and not a retry.
		if (!inputBuffer.hasRemaining()) {
			outputBuffer.put('\uFFFD');
			EOF = true;
		} else {
						
			// Same masking as the lead byte, so cases such as 0xE0 match instead of a negative
			// value.
			short byte2 = (short)(inputBuffer.get() & 0xff);
			switch (byte2) {
			
				// up arrow
				case 0xE0 :
					outputBuffer.put('\u2191');
					break;
				
				// down arrow
				case 0xE1 :
					outputBuffer.put('\u2193');
					break;
				
				// left arrow
				case 0xE2 :
					outputBuffer.put('\u2190');
					break;

				// right arrow
				case 0xE3 :
					outputBuffer.put('\u2192');
					break;
				
				// Rebuilds the full code from lead byte 0x02. For example, trail 0x41 gives 0x0241
				// for the base map, which matches lead * 256 + trail in the main loop.
				default :
					adobeJapan1Map.getSingle(
						(char)(0x200 + byte2), outputBuffer);
					break;
			}	
		}
			
		return EOF;		
	}
	
	// 0x1D lead byte: box drawing
	private boolean decodeBoxDrawing(ByteBuffer inputBuffer, CharBuffer outputBuffer) 
		throws IOException
	{		
		boolean EOF = false;	
		
		if (!inputBuffer.hasRemaining()) {
			outputBuffer.put('\uFFFD');
			EOF = true;
		} else {
						
			// The cases below are written in decimal. The "(x..)" markers give the hex of the
			// first case in each run: 55 is 0x37, 67 is 0x43, and 116 is 0x74.
			short byte2 = (short)(inputBuffer.get() & 0xff);
			switch (byte2) {
			
				// (x37)
				case 55:		// BOX DRAWINGS LIGHT VERTICAL
					outputBuffer.put('\u2502');
					break;
				case 56:		// BOX DRAWINGS HEAVY VERTICAL
					outputBuffer.put('\u2503');
					break;
				case 57:		// BOX DRAWINGS LIGHT HORIZONTAL
					outputBuffer.put('\u2500');
					break;
				case 58:		// BOX DRAWINGS HEAVY HORIZONTAL
					outputBuffer.put('\u2501');
					break;
				case 59:		// BOX DRAWINGS LIGHT TRIPLE DASH VERTICAL
					outputBuffer.put('\u2506');
					break;
				case 60:		// BOX DRAWINGS HEAVY TRIPLE DASH VERTICAL
					outputBuffer.put('\u2507');
					break;
				case 61:		// BOX DRAWINGS LIGHT TRIPLE DASH HORIZONTAL
					outputBuffer.put('\u2504');
					break;
				case 62:		// BOX DRAWINGS HEAVY TRIPLE DASH HORIZONTAL
					outputBuffer.put('\u2505');
					break;
				case 63:		// BOX DRAWINGS LIGHT QUADRUPLE DASH VERTICAL
					outputBuffer.put('\u250A');
					break;
				case 64:		// BOX DRAWINGS HEAVY QUADRUPLE DASH VERTICAL
					outputBuffer.put('\u250B');
					break;
				case 65:		// BOX DRAWINGS LIGHT QUADRUPLE DASH HORIZONTAL
					outputBuffer.put('\u2508');
					break;
				case 66:		// BOX DRAWINGS HEAVY QUADRUPLE DASH HORIZONTAL
					outputBuffer.put('\u2509');
					break;

				// (x43)
				case 67:		// BOX DRAWINGS LIGHT UP AND RIGHT
					outputBuffer.put('\u2514');
					break;
				case 68:		// BOX DRAWINGS UP HEAVY AND RIGHT LIGHT
					outputBuffer.put('\u2516');
					break;
				case 69:		// BOX DRAWINGS UP LIGHT AND RIGHT HEAVY
					outputBuffer.put('\u2515');
					break;
				case 70:		// BOX DRAWINGS HEAVY UP AND RIGHT
					outputBuffer.put('\u2517');
					break;
				case 71:		// BOX DRAWINGS LIGHT DOWN AND RIGHT
					outputBuffer.put('\u250C');
					break;
				case 72:		// BOX DRAWINGS DOWN HEAVY AND RIGHT LIGHT
					outputBuffer.put('\u250E');
					break;
				case 73:		// BOX DRAWINGS DOWN LIGHT AND RIGHT HEAVY
					outputBuffer.put('\u250D');
					break;
				case 74:		// BOX DRAWINGS HEAVY DOWN AND RIGHT
					outputBuffer.put('\u250F');
					break;
				case 75:		// BOX DRAWINGS LIGHT UP AND LEFT
					outputBuffer.put('\u2518');
					break;
				case 76:		// BOX DRAWINGS UP HEAVY AND LEFT LIGHT
					outputBuffer.put('\u251A');
					break;
				case 77:		// BOX DRAWINGS UP LIGHT AND LEFT HEAVY
					outputBuffer.put('\u2519');
					break;
				case 78:		// BOX DRAWINGS HEAVY UP AND LEFT
					outputBuffer.put('\u251B');
					break;
				case 79:		// BOX DRAWINGS LIGHT DOWN AND LEFT
					outputBuffer.put('\u2510');
					break;
				case 80:		// BOX DRAWINGS DOWN HEAVY AND LEFT LIGHT
					outputBuffer.put('\u2512');
					break;
				case 81:		// BOX DRAWINGS DOWN LIGHT AND LEFT HEAVY
					outputBuffer.put('\u2511');
					break;
				case 82:		// BOX DRAWINGS HEAVY DOWN AND LEFT
					outputBuffer.put('\u2513');
					break;
				case 83:		// BOX DRAWINGS LIGHT UP AND HORIZONTAL
					outputBuffer.put('\u2534');
					break;
				case 84:		// BOX DRAWINGS UP HEAVY AND HORIZONTAL LIGHT
					outputBuffer.put('\u2538');
					break;
				case 85:		// BOX DRAWINGS LEFT HEAVY AND RIGHT UP LIGHT
					outputBuffer.put('\u2535');
					break;
				case 86:		// BOX DRAWINGS RIGHT HEAVY AND LEFT UP LIGHT
					outputBuffer.put('\u2536');
					break;
				case 87:		// BOX DRAWINGS UP LIGHT AND HORIZONTAL HEAVY
					outputBuffer.put('\u2537');
					break;
				case 88:		// BOX DRAWINGS RIGHT LIGHT AND LEFT UP HEAVY
					outputBuffer.put('\u2539');
					break;
				case 89:		// BOX DRAWINGS LEFT LIGHT AND RIGHT UP HEAVY
					outputBuffer.put('\u253A');
					break;
				case 90:		// BOX DRAWINGS HEAVY UP AND HORIZONTAL
					outputBuffer.put('\u253B');
					break;
				case 91:	// BOX DRAWINGS LIGHT DOWN AND HORIZONTAL
					outputBuffer.put('\u252C');
					break;
				case 92:		// BOX DRAWINGS DOWN HEAVY AND HORIZONTAL LIGHT
					outputBuffer.put('\u2530');
					break;
				case 93:		// BOX DRAWINGS LEFT HEAVY AND RIGHT DOWN LIGHT
					outputBuffer.put('\u252D');
					break;
				case 94:		// BOX DRAWINGS RIGHT HEAVY AND LEFT DOWN LIGHT
					outputBuffer.put('\u252E');
					break;
				case 95:		// BOX DRAWINGS DOWN LIGHT AND HORIZONTAL HEAVY
					outputBuffer.put('\u252F');
					break;
				case 96:		// BOX DRAWINGS RIGHT LIGHT AND LEFT DOWN HEAVY
					outputBuffer.put('\u2531');
					break;
				case 97:		// BOX DRAWINGS LEFT LIGHT AND RIGHT DOWN HEAVY
					outputBuffer.put('\u2532');
					break;
				case 98:		// BOX DRAWINGS HEAVY DOWN AND HORIZONTAL
					outputBuffer.put('\u2533');
					break;
				case 99:	// BOX DRAWINGS LIGHT VERTICAL AND RIGHT
					outputBuffer.put('\u251C');
					break;
				case 100:		// BOX DRAWINGS DOWN HEAVY AND RIGHT UP LIGHT
					outputBuffer.put('\u251F');
					break;
				case 101:		// BOX DRAWINGS UP HEAVY AND RIGHT DOWN LIGHT
					outputBuffer.put('\u251E');
					break;
				case 102:		// BOX DRAWINGS VERTICAL HEAVY AND RIGHT LIGHT
					outputBuffer.put('\u2520');
					break;
				case 103:		// BOX DRAWINGS VERTICAL LIGHT AND RIGHT HEAVY
					outputBuffer.put('\u251D');
					break;
				case 104:		// BOX DRAWINGS UP LIGHT AND RIGHT DOWN HEAVY
					outputBuffer.put('\u2522');
					break;
				case 105:		// BOX DRAWINGS DOWN LIGHT AND RIGHT UP HEAVY
					outputBuffer.put('\u2521');
					break;
				case 106:		// BOX DRAWINGS HEAVY VERTICAL AND RIGHT
					outputBuffer.put('\u2523');
					break;
				case 107:		// BOX DRAWINGS LIGHT VERTICAL AND LEFT
					outputBuffer.put('\u2524');
					break;
				case 108:		// BOX DRAWINGS DOWN HEAVY AND LEFT UP LIGHT
					outputBuffer.put('\u2527');
					break;
				case 109:		// BOX DRAWINGS UP HEAVY AND LEFT DOWN LIGHT
					outputBuffer.put('\u2526');
					break;
				case 110:		// BOX DRAWINGS VERTICAL HEAVY AND LEFT LIGHT
					outputBuffer.put('\u2528');
					break;
				case 111:		// BOX DRAWINGS VERTICAL LIGHT AND LEFT HEAVY
					outputBuffer.put('\u2525');
					break;
				case 112:		// BOX DRAWINGS UP LIGHT AND LEFT DOWN HEAVY
					outputBuffer.put('\u252A');
					break;
				case 113:		// BOX DRAWINGS DOWN LIGHT AND LEFT UP HEAVY
					outputBuffer.put('\u2529');
					break;
				case 114:		// BOX DRAWINGS HEAVY VERTICAL AND LEFT
					outputBuffer.put('\u252B');
					break;

				// (x74)
				case 116:		// BOX DRAWINGS DOWN HEAVY AND UP HORIZONTAL LIGHT
					outputBuffer.put('\u2541');
					break;
				case 117:		// BOX DRAWINGS UP HEAVY AND DOWN HORIZONTAL LIGHT
					outputBuffer.put('\u2540');
					break;
				case 118:		// BOX DRAWINGS VERTICAL HEAVY AND HORIZONTAL LIGHT
					outputBuffer.put('\u2542');
					break;
				case 119:		// BOX DRAWINGS LEFT HEAVY AND RIGHT VERTICAL LIGHT
					outputBuffer.put('\u253D');
					break;
				case 120:		// BOX DRAWINGS RIGHT HEAVY AND LEFT VERTICAL LIGHT
					outputBuffer.put('\u253E');
					break;
				case 121:		// BOX DRAWINGS VERTICAL LIGHT AND HORIZONTAL HEAVY
					outputBuffer.put('\u253F');
					break;
				case 122:		// BOX DRAWINGS LEFT DOWN HEAVY AND RIGHT UP LIGHT
					outputBuffer.put('\u2545');
					break;
				case 123:		// BOX DRAWINGS LEFT UP HEAVY AND RIGHT DOWN LIGHT
					outputBuffer.put('\u2543');
					break;
				case 124:		// BOX DRAWINGS RIGHT DOWN HEAVY AND LEFT UP LIGHT
					outputBuffer.put('\u2546');
					break;
				case 125:		// BOX DRAWINGS RIGHT UP HEAVY AND LEFT DOWN LIGHT
					outputBuffer.put('\u2544');
					break;
				case 126:		// BOX DRAWINGS RIGHT LIGHT AND LEFT VERTICAL HEAVY
					outputBuffer.put('\u2549');
					break;
				case 127:		// BOX DRAWINGS LEFT LIGHT AND RIGHT VERTICAL HEAVY
					outputBuffer.put('\u254A');
					break;
				case 128:		// BOX DRAWINGS UP LIGHT AND DOWN HORIZONTAL HEAVY
					outputBuffer.put('\u2548');
					break;
				case 129:		// BOX DRAWINGS DOWN LIGHT AND UP HORIZONTAL HEAVY
					outputBuffer.put('\u2547');
					break;
				
				// Trails outside 55 to 114 and 116 to 129 use the base result. For example, trail
				// 130 becomes 0x1D82.
				default :
					adobeJapan1Map.getSingle(
						(char)(0x1D00 + byte2), outputBuffer);
					break;
			}	
		}
			
		return EOF;		
	}
	
	// 0x1E lead byte: punctuation, brackets and small kana
	private boolean decodePunctuation(ByteBuffer inputBuffer, CharBuffer outputBuffer) 
		throws IOException
	{		
		boolean EOF = false;	
		
		if (!inputBuffer.hasRemaining()) {
			outputBuffer.put('\uFFFD');
			EOF = true;
		} else {
						
			short byte2 = (short)(inputBuffer.get() & 0xff);
			// Only trails 0xCF to 0xFF are overridden here, which covers every remaining trail
			// value up to the byte limit. Lower trails keep the base result.
			switch (byte2) {
			
				// 0x1E CF
				case 0xCF :
					outputBuffer.put('\u3001');
					break;

				// 0x1E D0
				case 0xD0 :
					outputBuffer.put('\u3002');
					break;

				// 0x1E D1
				case 0xD1 :
					outputBuffer.put('\uFFE3');
					break;

				// 0x1E D2
				case 0xD2 :
					outputBuffer.put('\uFF3F');
					break;

				// 0x1E D3
				case 0xD3 :
					outputBuffer.put('\u30FC');
					break;

				// 0x1E D4
				case 0xD4 :
					outputBuffer.put('\u2015');
					break;

				// 0x1E D5
				case 0xD5 :
					outputBuffer.put('\u2010');
					break;

				// 0x1E D6
				case 0xD6 :
					outputBuffer.put('\uFF5E');
					break;

				// 0x1E D7
				case 0xD7 :
					outputBuffer.put('\u2225');
					break;

				// 0x1E D8
				case 0xD8 :
					outputBuffer.put('\uFF5C');
					break;

				// 0x1E D9
				case 0xD9 :
					outputBuffer.put('\u22EF');
					break;

				// 0x1E DA
				case 0xDA :
					outputBuffer.put('\u2025');
					break;

				// 0x1E DB
				case 0xDB :
					outputBuffer.put('\uFF08');
					break;

				// 0x1E DC
				case 0xDC :
					outputBuffer.put('\uFF09');
					break;

				// 0x1E DD
				case 0xDD :
					outputBuffer.put('\u3014');
					break;

				// 0x1E DE
				case 0xDE :
					outputBuffer.put('\u3015');
					break;

				// 0x1E DF
				case 0xDF :
					outputBuffer.put('\uFF3B');
					break;

				// 0x1E E0
				case 0xE0 :
					outputBuffer.put('\uFF3D');
					break;

				// 0x1E E1
				case 0xE1 :
					outputBuffer.put('\uFF5B');
					break;

				// 0x1E E2
				case 0xE2 :
					outputBuffer.put('\uFF5D');
					break;

				// 0x1E E3
				case 0xE3 :
					outputBuffer.put('\u3008');
					break;

				// 0x1E E4
				case 0xE4 :
					outputBuffer.put('\u3009');
					break;

				// 0x1E E5
				case 0xE5 :
					outputBuffer.put('\u300A');
					break;

				// 0x1E E6
				case 0xE6 :
					outputBuffer.put('\u300B');
					break;

				// 0x1E E7
				case 0xE7 :
					outputBuffer.put('\u300C');
					break;

				// 0x1E E8
				case 0xE8 :
					outputBuffer.put('\u300D');
					break;

				// 0x1E E9
				case 0xE9 :
					outputBuffer.put('\u300E');
					break;

				// 0x1E EA
				case 0xEA :
					outputBuffer.put('\u300F');
					break;

				// 0x1E EB
				case 0xEB :
					outputBuffer.put('\u3010');
					break;

				// 0x1E EC
				case 0xEC :
					outputBuffer.put('\u3011');
					break;

				// 0x1E ED
				case 0xED :
					outputBuffer.put('\uFF1D');
					break;

				// 0x1E EE
				case 0xEE :
					outputBuffer.put('\u3041');
					break;

				// 0x1E EF
				case 0xEF :
					outputBuffer.put('\u3043');
					break;

				// 0x1E F0
				case 0xF0 :
					outputBuffer.put('\u3045');
					break;

				// 0x1E F1
				case 0xF1 :
					outputBuffer.put('\u3047');
					break;

				// 0x1E F2
				case 0xF2 :
					outputBuffer.put('\u3049');
					break;

				// 0x1E F3
				case 0xF3 :
					outputBuffer.put('\u3063');
					break;

				// 0x1E F4
				case 0xF4 :
					outputBuffer.put('\u3083');
					break;

				// 0x1E F5
				case 0xF5 :
					outputBuffer.put('\u3085');
					break;

				// 0x1E F6
				case 0xF6 :
					outputBuffer.put('\u3087');
					break;

				// 0x1E F7
				case 0xF7 :
					outputBuffer.put('\u308E');
					break;

				// 0x1E F8
				case 0xF8 :
					outputBuffer.put('\u30A1');
					break;

				// 0x1E F9
				case 0xF9 :
					outputBuffer.put('\u30A3');
					break;

				// 0x1E FA
				case 0xFA :
					outputBuffer.put('\u30A5');
					break;

				// 0x1E FB
				case 0xFB :
					outputBuffer.put('\u30A7');
					break;

				// 0x1E FC
				case 0xFC :
					outputBuffer.put('\u30A9');
					break;

				// 0x1E FD
				case 0xFD :
					outputBuffer.put('\u30C3');
					break;

				// 0x1E FE
				case 0xFE :
					outputBuffer.put('\u30E3');
					break;

				// 0x1E FF
				case 0xFF :
					outputBuffer.put('\u30E5');
					break;

				default :
					// For example, trail 0x10 becomes 0x1E10 for the base map.
					adobeJapan1Map.getSingle(
						(char)(0x1E00 + byte2), outputBuffer);
					break;
			}	
		}
			
		return EOF;		
	}

	// 0x1F lead byte: japanese kana, units, arrows
	private boolean decodeKanaAndUnits(ByteBuffer inputBuffer, CharBuffer outputBuffer) 
		throws IOException
	{		
		boolean EOF = false;	
		
		if (!inputBuffer.hasRemaining()) {
			outputBuffer.put('\uFFFD');
			EOF = true;
		} else {
						
			short byte2 = (short)(inputBuffer.get() & 0xff);
			// The overridden trails have gaps: 0x06, 0x08, 0x0A, 0x0D, 0x10 and 0x13 are not
			// listed, and neither is anything from 0x16 to 0x4A. Those all fall through to the
			// base map.
			switch (byte2) {
			
				// 0x1F 00
				case 0x00 :
					outputBuffer.put('\u30E7');
					break;

				// 0x1F 01
				case 0x01 :
					outputBuffer.put('\u30EE');
					break;

				// 0x1F 02
				case 0x02 :
					outputBuffer.put('\u30F5');
					break;

				// 0x1F 03
				case 0x03 :
					outputBuffer.put('\u30F6');
					break;

				// 0x1F 04
				case 0x04 :
					outputBuffer.put('\u3349');
					break;

				// 0x1F 05
				case 0x05 :
					outputBuffer.put('\u3314');
					break;

				// 0x1F 07
				case 0x07 :
					outputBuffer.put('\u334D');
					break;

				// 0x1F 09
				case 0x09 :
					outputBuffer.put('\u3327');
					break;

				// 0x1F 0B
				case 0x0B :
					outputBuffer.put('\u3336');
					break;

				// 0x1F 0C
				case 0x0C :
					outputBuffer.put('\u3351');
					break;

				// 0x1F 0E
				case 0x0E :
					outputBuffer.put('\u330D');
					break;

				// 0x1F 0F
				case 0x0F :
					outputBuffer.put('\u3326');
					break;

				// 0x1F 11
				case 0x11 :
					outputBuffer.put('\u332B');
					break;

				// 0x1F 12
				case 0x12 :
					outputBuffer.put('\u334A');
					break;

				// 0x1F 14
				case 0x14 :
					outputBuffer.put('\u301D');
					break;

				// 0x1F 15
				case 0x15 :
					outputBuffer.put('\u301F');
					break;

				// 0x1F 4B
				case 0x4B :
					outputBuffer.put('\u21E8');
					break;

				// 0x1F 4C
				case 0x4C :
					outputBuffer.put('\u21E6');
					break;

				// 0x1F 4D
				case 0x4D :
					outputBuffer.put('\u21E9');
					break;

				// 0x1F 4E
				case 0x4E :
					outputBuffer.put('\u21E7');
					break;

				// For example, trail 0x06 becomes 0x1F06, and its result comes from the base map.
				default :
					adobeJapan1Map.getSingle(
						(char)(0x1F00 + byte2), outputBuffer);
					break;
			}	
		}
			
		return EOF;		
	}

	// 0x20 lead byte: various symbols
	private boolean decodeSymbols(ByteBuffer inputBuffer, CharBuffer outputBuffer) 
		throws IOException
	{		
		boolean EOF = false;	
		
		if (!inputBuffer.hasRemaining()) {
			outputBuffer.put('\uFFFD');
			EOF = true;
		} else {
						
			short byte2 = (short)(inputBuffer.get() & 0xff);
			// Only the trails listed below are overridden. Values between them, such as 0x12 or
			// 0x85, keep the base result.
			switch (byte2) {
			
				// 0x20 11
				case 0x11 :
					outputBuffer.put('\u27A1');
					break;

				// 0x20 1B
				case 0x1B :
					outputBuffer.put('\u261D');
					break;

				// 0x20 1C
				case 0x1C :
					outputBuffer.put('\u261F');
					break;

				// 0x20 1D
				case 0x1D :
					outputBuffer.put('\u261C');
					break;

				// 0x20 1E
				case 0x1E :
					outputBuffer.put('\u261E');
					break;

				// 0x20 4C
				case 0x4C :
					outputBuffer.put('\uFF0C');
					break;

				// 0x20 4D
				case 0x4D :
					outputBuffer.put('\u00B0');
					break;

				// 0x20 4E
				case 0x4E :
					outputBuffer.put('\u3013');
					break;

				// 0x20 4F
				case 0x4F :
					outputBuffer.put('\u309C');
					break;

				// 0x20 50
				case 0x50 :
					outputBuffer.put('\u309B');
					break;

				// 0x20 51
				case 0x51 :
					outputBuffer.put('\u2032');
					break;

				// 0x20 52
				case 0x52 :
					outputBuffer.put('\uFF0E');
					break;

				// 0x20 5B
				case 0x5B :
					outputBuffer.put('\u2033');
					break;

				// 0x20 76
				case 0x76 :
					outputBuffer.put('\u21C5');
					break;

				// 0x20 77
				case 0x77 :
					outputBuffer.put('\u21C4');
					break;

				// 0x20 78
				case 0x78 :
					outputBuffer.put('\u21C6');
					break;

				// 0x20 84
				case 0x84 :
					outputBuffer.put('\u337F');
					break;

				// 0x20 89
				case 0x89 :
					outputBuffer.put('\u3322');
					break;

				// 0x20 8A
				case 0x8A :
					outputBuffer.put('\u3316');
					break;

				// 0x20 8D
				case 0x8D :
					outputBuffer.put('\u3305');
					break;

				// 0x20 8E
				case 0x8E :
					outputBuffer.put('\u3333');
					break;

				// 0x20 91
				case 0x91 :
					outputBuffer.put('\u334E');
					break;

				// 0x20 92
				case 0x92 :
					outputBuffer.put('\u3303');
					break;

				// 0x20 93
				case 0x93 :
					outputBuffer.put('\u3318');
					break;

				// 0x20 94
				case 0x94 :
					outputBuffer.put('\u3315');
					break;

				// 0x20 97
				case 0x97 :
					outputBuffer.put('\u3339');
					break;

				// 0x20 98
				case 0x98 :
					outputBuffer.put('\u3357');
					break;

				// 0x20 9B
				case 0x9B :
					outputBuffer.put('\u3342');
					break;

				// 0x20 9C
				case 0x9C :
					outputBuffer.put('\u3323');
					break;

				// 0x20 9D
				case 0x9D :
					outputBuffer.put('\u333B');
					break;

				// 0x20 9E
				case 0x9E :
					outputBuffer.put('\u3300');
					break;

				// 0x20 A1
				case 0xA1 :
					outputBuffer.put('\u331E');
					break;

				// 0x20 A4
				case 0xA4 :
					outputBuffer.put('\u332A');
					break;

				// 0x20 A5
				case 0xA5 :
					outputBuffer.put('\u3347');
					break;

				// 0x20 A6
				case 0xA6 :
					outputBuffer.put('\u3331');
					break;

				// For example, trail 0x85 becomes 0x2085 for the base map.
				default :
					adobeJapan1Map.getSingle(
						(char)(0x2000 + byte2), outputBuffer);
					break;
			}	
		}
			
		return EOF;		
	}

	// 0x2E lead byte: japanese square units
	private boolean decodeSquareUnits(ByteBuffer inputBuffer, CharBuffer outputBuffer) 
		throws IOException
	{		
		boolean EOF = false;	
		
		if (!inputBuffer.hasRemaining()) {
			outputBuffer.put('\uFFFD');
			EOF = true;
		} else {
						
			short byte2 = (short)(inputBuffer.get() & 0xff);
			// The listed trails run from 0xB6 to 0xFF with gaps, for example 0xBA, 0xBC and 0xBF.
			// Unlisted values keep the base result.
			switch (byte2) {
			
				// 0x2E B6
				case 0xB6 :
					outputBuffer.put('\u3301');
					break;

				// 0x2E B7
				case 0xB7 :
					outputBuffer.put('\u3302');
					break;

				// 0x2E B8
				case 0xB8 :
					outputBuffer.put('\u3304');
					break;

				// 0x2E B9
				case 0xB9 :
					outputBuffer.put('\u3306');
					break;

				// 0x2E BB
				case 0xBB :
					outputBuffer.put('\u3308');
					break;

				// 0x2E BD
				case 0xBD :
					outputBuffer.put('\u3307');
					break;

				// 0x2E BE
				case 0xBE :
					outputBuffer.put('\u330A');
					break;

				// 0x2E C0
				case 0xC0 :
					outputBuffer.put('\u3309');
					break;

				// 0x2E C2
				case 0xC2 :
					outputBuffer.put('\u330B');
					break;

				// 0x2E C4
				case 0xC4 :
					outputBuffer.put('\u330C');
					break;

				// 0x2E C5
				case 0xC5 :
					outputBuffer.put('\u330E');
					break;

				// 0x2E C6
				case 0xC6 :
					outputBuffer.put('\u330F');
					break;

				// 0x2E C7
				case 0xC7 :
					outputBuffer.put('\u3310');
					break;

				// 0x2E C8
				case 0xC8 :
					outputBuffer.put('\u3311');
					break;

				// 0x2E C9
				case 0xC9 :
					outputBuffer.put('\u3312');
					break;

				// 0x2E CA
				case 0xCA :
					outputBuffer.put('\u3313');
					break;

				// 0x2E CC
				case 0xCC :
					outputBuffer.put('\u3317');
					break;

				// 0x2E CE
				case 0xCE :
					outputBuffer.put('\u3319');
					break;

				// 0x2E D0
				case 0xD0 :
					outputBuffer.put('\u331A');
					break;

				// 0x2E D1
				case 0xD1 :
					outputBuffer.put('\u331B');
					break;

				// 0x2E D2
				case 0xD2 :
					outputBuffer.put('\u331C');
					break;

				// 0x2E D3
				case 0xD3 :
					outputBuffer.put('\u331D');
					break;

				// 0x2E D4
				case 0xD4 :
					outputBuffer.put('\u331F');
					break;

				// 0x2E D5
				case 0xD5 :
					outputBuffer.put('\u3320');
					break;

				// 0x2E D6
				case 0xD6 :
					outputBuffer.put('\u3321');
					break;

				// 0x2E D7
				case 0xD7 :
					outputBuffer.put('\u3324');
					break;

				// 0x2E D9
				case 0xD9 :
					outputBuffer.put('\u3325');
					break;

				// 0x2E DC
				case 0xDC :
					outputBuffer.put('\u3328');
					break;

				// 0x2E DD
				case 0xDD :
					outputBuffer.put('\u3329');
					break;

				// 0x2E DF
				case 0xDF :
					outputBuffer.put('\u332D');
					break;

				// 0x2E E2
				case 0xE2 :
					outputBuffer.put('\u332E');
					break;

				// 0x2E E3
				case 0xE3 :
					outputBuffer.put('\u332F');
					break;

				// 0x2E E4
				case 0xE4 :
					outputBuffer.put('\u3330');
					break;

				// 0x2E E5
				case 0xE5 :
					outputBuffer.put('\u3332');
					break;

				// 0x2E E8
				case 0xE8 :
					outputBuffer.put('\u3334');
					break;

				// 0x2E E9
				case 0xE9 :
					outputBuffer.put('\u3335');
					break;

				// 0x2E EA
				case 0xEA :
					outputBuffer.put('\u333C');
					break;

				// 0x2E EE
				case 0xEE :
					outputBuffer.put('\u3337');
					break;

				// 0x2E F0
				case 0xF0 :
					outputBuffer.put('\u3338');
					break;

				// 0x2E F1
				case 0xF1 :
					outputBuffer.put('\u333A');
					break;

				// 0x2E F2
				case 0xF2 :
					outputBuffer.put('\u333D');
					break;

				// 0x2E F3
				case 0xF3 :
					outputBuffer.put('\u3341');
					break;

				// 0x2E F4
				case 0xF4 :
					outputBuffer.put('\u333E');
					break;

				// 0x2E F5
				case 0xF5 :
					outputBuffer.put('\u333F');
					break;

				// 0x2E F6
				case 0xF6 :
					outputBuffer.put('\u3340');
					break;

				// 0x2E F7
				case 0xF7 :
					outputBuffer.put('\u3343');
					break;

				// 0x2E F8
				case 0xF8 :
					outputBuffer.put('\u3344');
					break;

				// 0x2E F9
				case 0xF9 :
					outputBuffer.put('\u3345');
					break;

				// 0x2E FA
				case 0xFA :
					outputBuffer.put('\u3346');
					break;

				// 0x2E FB
				case 0xFB :
					outputBuffer.put('\u3348');
					break;

				// 0x2E FC
				case 0xFC :
					outputBuffer.put('\u334B');
					break;

				// 0x2E FD
				case 0xFD :
					outputBuffer.put('\u334C');
					break;

				// 0x2E FE
				case 0xFE :
					outputBuffer.put('\u334F');
					break;

				// 0x2E FF
				case 0xFF :
					outputBuffer.put('\u3350');
					break;

				// For example, trail 0xBA becomes 0x2EBA for the base map.
				default :
					adobeJapan1Map.getSingle(
						(char)(0x2E00 + byte2), outputBuffer);
					break;
			}	
		}
			
		return EOF;		
	}

	// 0x2F lead byte: various symbols
	private boolean decodeMiscSymbols(ByteBuffer inputBuffer, CharBuffer outputBuffer) 
		throws IOException
	{		
		boolean EOF = false;	
		
		if (!inputBuffer.hasRemaining()) {
			outputBuffer.put('\uFFFD');
			EOF = true;
		} else {
						
			short byte2 = (short)(inputBuffer.get() & 0xff);
			// Note that the output values are not in trail order. For example, 0x02 gives U+3352,
			// 0x03 gives U+3354 and 0x06 gives U+3353, so each case must be kept with its own
			// value when entries are edited.
			switch (byte2) {
			
				// 0x2F 02
				case 0x02 :
					outputBuffer.put('\u3352');
					break;

				// 0x2F 03
				case 0x03 :
					outputBuffer.put('\u3354');
					break;

				// 0x2F 06
				case 0x06 :
					outputBuffer.put('\u3353');
					break;

				// 0x2F 07
				case 0x07 :
					outputBuffer.put('\u3355');
					break;

				// 0x2F 08
				case 0x08 :
					outputBuffer.put('\u3356');
					break;

				// 0x2F 09
				case 0x09 :
					outputBuffer.put('\u337E');
					break;

				// 0x2F 0A
				case 0x0A :
					outputBuffer.put('\u337D');
					break;

				// 0x2F 0B
				case 0x0B :
					outputBuffer.put('\u337C');
					break;

				//	0x2F 0C
				case 0x0C :
					outputBuffer.put('\u337B');
					break;

				// 0x2F 45
				case 0x45 :
					outputBuffer.put('\uFF1A');
					break;

				// 0x2F 8D
				case 0x8D :
					outputBuffer.put('\u2018');
					break;

				// 0x2F 8E
				case 0x8E :
					outputBuffer.put('\u2019');
					break;

				// 0x2F 92
				case 0x92 :
					outputBuffer.put('\u2702');
					break;

				// 0x2F B6
				case 0xB6 :
					outputBuffer.put('\u2195');
					break;

				// For example, trail 0x04 becomes 0x2F04 for the base map.
				default :
					adobeJapan1Map.getSingle(
						(char)(0x2F00 + byte2), outputBuffer);
					break;
			}	
		}
			
		return EOF;		
	}
	
	/**
	 * Returns an empty string. This map gives no name of its own when printed.
	 */
	@Override
	public String toString() {
		return "";
	}
}
