/*
 * Builds and applies a byte-to-Unicode lookup parsed from CMap data. parseOperator gets operator
 * codes with their hex operands and keeps state across calls: source codes in srcBytes, range
 * bounds in rangeHigh, destinations in dstChars. A source code must therefore arrive before the
 * operator that uses it. Mappings go into a tree of MapNode objects, one level per source byte.
 * decodeChars walks that tree byte by byte and emits one char or one stored sequence per code.
 * Unmapped bytes go to a chained map, then to a fallback map, and otherwise become U+FFFD.
 */
package net.solbero.transform.pdf.custom;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

import net.solbero.core.TransformException;
import net.solbero.core.charmap.CharMap;
import net.solbero.core.charmap.CharMapEvents;

/**
 * Custom Character map for use with Pdf parsing
 */
public class PdfToUnicodeCMap extends RankedItem implements CharMap	{
	
   /** For chaining */
	PdfToUnicodeCMap chained = null;
	
	/** Map node structure */
	MapNode root = new MapNode();
	
	/** CharMap of an embedded font */
	CharMap embeddedMap;

	/** Fallback charMap for codes outside the mapped range */
	CharMap fallbackMap;
	
	/**
	 * Replacement table indexed by code minus 0xF700; mapPrivateUse only uses it for codes below
	 * 0xF700 plus its length.
	 */
	private static final char[] privateUseChars = {
	};


	/** Temporary variables used by processing operations
	 */
	char[] srcBytes = new char[4], rangeHigh = new char[4];
	/**
	 * srcLen and rangeHighLen count the bytes held in srcBytes and rangeHigh; rangeCount is set by
	 * operator 810 and consumed by 811 and by applyMapping type 815.
	 */
	int srcLen, rangeHighLen, rangeCount;
	char[] dstChars = new char[4];
	/**
	 * mappedCount counts literal mappings made by operator 808 and is reset by operator 810.
	 */
	int dstLen, mappedCount;

	public void setEmbeddedMap( CharMap embeddedMap )	{
		this.embeddedMap = embeddedMap;
	}
	
	@Override
	public final boolean getChars(ByteBuffer srcBuffer, CharBuffer dstBuffer) throws IOException	{
		return getCharsWithEvents( srcBuffer, dstBuffer, null );
	}

	@Override
	public final boolean getSingle(int srcChar, CharBuffer dstBuffer) throws IOException	{
	   // Codes above 0xFF become two bytes, high first: 0x1234 gives 0x12, 0x34, while 0x41 gives
	   // the single byte 0x41.
	   ByteBuffer srcBuffer = ByteBuffer.allocate(2);
		if( (srcChar & 0xff00) != 0 )
		    srcBuffer.put( (byte) (srcChar >> 8) );
		srcBuffer.put( (byte) (srcChar & 0xff) );
		srcBuffer.flip();
		return getCharsWithEvents( srcBuffer, dstBuffer, null );
	}
	
	@Override
	public final boolean getCharsWithEvents(ByteBuffer srcBuffer, CharBuffer dstBuffer, CharMapEvents events) throws IOException	{
		// Each decodeChars call consumes one complete code, so the event fires once per code; the
		// result is false in every case.
		while( srcBuffer.hasRemaining() && dstBuffer.hasRemaining() )	{
		   decodeChars( srcBuffer, dstBuffer );
		   
		   if( events != null ) events.mappedCharEvent();
		}
		return false;
	}

	public final void decodeChars(ByteBuffer srcBuffer, CharBuffer dstBuffer) throws IOException	{
		// Each call starts at the root, so a code's bytes are looked up level by level from its
		// first byte.
		MapNode node = root;
		
   	while( srcBuffer.hasRemaining() && dstBuffer.hasRemaining() )	{
   	   // Masking with 0xff turns the signed byte into 0 to 255.
   	   char ch = (char)((short) srcBuffer.get() & 0xff);
   	     
         if( ch >= node.rangeStart && ch <= node.rangeEnd )	{
            int idx = (ch - node.rangeStart);
            ch = node.values[idx];
            // Values 0xF000 to 0xF1FF are markers rather than Unicode; addMapping replaces real
            // targets in that range with U+FFFD so they cannot collide.
            if( (ch & 0xfe00) == 0xf000 )
               {  // Special marker, value in low byte
               idx = ch & 0xff;
               // A high byte of 0xF1 points into sequences, while 0xF0 points into children.
               if( (ch & 0xff00) != 0xf000 )
                  {  // Output sequence from table
                  if( node.sequences == null || idx >= node.sequences.length )
                     throw (new TransformException( "PDF to Unicode Sequence Error" ));
                  char[] sequence = node.sequences[idx];
                  if( sequence != null )
                     {  int outIdx = 0;
                     	// Sequence entries are bytes joined in pairs into chars: {0x00, 0x41}
                     	// emits 'A'. A trailing odd byte is emitted on its own.
                     	while( outIdx < sequence.length && dstBuffer.hasRemaining() )
                     		{  ch = sequence[outIdx++];
									if( outIdx < sequence.length )
            							ch = (char) ( (ch << 8) + sequence[outIdx++] );
            						dstBuffer.put(ch);
            						}
                     	return;
                  	}
                  // With no stored sequence, the next byte is read against the same node.
                  continue;
            		}
               else
               {  // Following character(s) use another table
               if( node.children == null || idx >= node.children.length )
                  throw (new TransformException( "PDF to Unicode Extended Map Error" ));
            		node = node.children[idx];
            		// The next source byte is looked up in the child node.
            		continue;
            		}
            	}
            else if( ch == 0 )
               ch = '\uFFFD';
            }
         else if( chained != null && chained != this )	{
            // The chained map reads the code again from this byte
            srcBuffer.position( srcBuffer.position() - 1 );
            // The chained map decodes the code and emits its output; this loop then goes on with
            // the bytes that follow.
            chained.decodeChars( srcBuffer, dstBuffer );
            continue;
        		}
        	else if( fallbackMap != null )	{
        	   // The fallback receives only this one byte as its code.
        	   fallbackMap.getSingle( ch, dstBuffer );
        	   continue;
        	   }
        	else	{  // Unmappable character
            ch = '\uFFFD';
        		} 
			// Once a code resolves to a single char, decoding stops with an error if an embedded
			// map has been set.
			if( embeddedMap != null )
				{  throw (new TransformException( "PDF embedded CMAP to Adobe glyph list chaining not supported." ));
					}
			// One code yields one char, so the loop ends here.
			dstBuffer.put( ch );
			break;
      }
	}
		
		
	/**
	 * Type 816 maps the current source code to the 16-bit address, split into two bytes. Type 815
	 * maps rangeCount consecutive codes to consecutive addresses: with address 0x01FF, the second
	 * code gets 0x0200, stored as 0x02, 0x00.
	 */
	void applyMapping( int dstType, int address ) throws IOException	{
			if( dstType == 816 )	{
				dstChars[0] = (char)(((address & 0xffff) >> 8));
				dstChars[1] = (char)(address & 0xff);
				dstLen = 2;
				root.addMapping( srcBytes, srcLen, dstChars, dstLen );
				}
			else if( dstType == 815 )	{
				if( rangeCount > 0 && srcLen <= 0 )
					throw( new TransformException( "PDF CMap error: Invalid character code" ) );
				// Consecutive source codes map to consecutive values
				for( int stringOff = 0; stringOff < rangeCount; stringOff++ )	{
					dstChars[0] = (char)((((address + stringOff) & 0xffff) >> 8));
					dstChars[1] = (char)((address + stringOff) & 0xff);
					dstLen = 2;
					root.addMapping( srcBytes, srcLen, dstChars, dstLen );
					// Advancing the last source byte moves to the next code in the range; srcBytes
					// is left pointing past the range.
					srcBytes[srcLen - 1]++;
					}
				}
	}

	
	/**
	 * Operands arrive as hex text in data. Operators 806, 809 and 813 store a source code that
	 * later operators consume. Any code not listed is ignored.
	 */
	void parseOperator( int operator, ByteBuffer data ) throws IOException	{
		switch( operator ) {
			case 806:
			case 809:
			case 813:
				{
				srcLen = readHexBytes( data, srcBytes );
				break;
				}
			case 807:	// Range high bound
				{
				rangeHighLen = readHexBytes( data, rangeHigh );

				// A one-byte low bound with a two-byte high bound is padded with a leading zero
				if( srcLen == 1 && rangeHighLen == 2 )
					{
					// Turns <20> into <0020> so both bounds have two bytes for addRange.
					srcBytes[1] = srcBytes[0];
					srcBytes[0] = 0;
					srcLen = 2;
					}
				// The bounds must have the same number of bytes, because addRange walks them byte
				// by byte.
				if( srcLen == rangeHighLen )
					root.addRange( srcBytes, rangeHigh, srcLen, 0 );
				else
					throw( new TransformException( "PDF CMap error: Invalid range definition" ) );
				break;
				}
				
			case 808:		// Literal char mapping
				{
				if( srcLen <= 0 )
					throw( new TransformException( "PDF CMap error: Invalid character code" ) );
				// More than two bytes means the target is a sequence, which needs its own array
				// because addMapping stores sequence arrays by reference.
				int u2sLen = countHexDigits( data );  // unicode 2 bytes
				if( u2sLen > 2 )
					{  // Extended string value
					char[] u2sChars = new char[u2sLen];
					int seqLen = readHexBytes( data, u2sChars );
					root.addMapping( srcBytes, srcLen, u2sChars, seqLen );
					}
				else
					{
					dstLen = readHexBytes( data, dstChars );
					root.addMapping( srcBytes, srcLen, dstChars, dstLen );
					}
				// Advancing the last byte lets consecutive literal mappings go to consecutive
				// source codes without a new source operand.
				srcBytes[srcLen-1]++;
				mappedCount++;
				break;
				}
			case 810:
				{
				rangeHighLen = readHexBytes( data, rangeHigh );
				mappedCount = 0;
				if( srcLen <= 0 || rangeHighLen <= 0 )
					throw( new TransformException( "PDF CMap error: Invalid range definition" ) );
				// Only the last bytes are compared: <20> to <7E> gives 0x7E - 0x20 + 1 = 95 codes.
				rangeCount = rangeHigh[rangeHighLen-1] - srcBytes[srcLen-1] + 1;
				break;
				}
			case 811:
				{
				if( rangeCount > 0 && srcLen <= 0 )
					throw( new TransformException( "PDF CMap error: Invalid range definition" ) );
				// readHexBytes leaves data at the same hex digits, so each pass rereads the same
				// base destination and addToLastByte adds the index: the base plus 0, 1, 2 and so
				// on.
				for( int index = 0; index < rangeCount; index++ )
					{
					int u2sLen = countHexDigits( data );  // unicode 2 bytes
					if( u2sLen > 2 )
						{  // Extended string value
						// A fresh array on each pass is needed because sequences keep the array
						// itself; reusing one would make every code share the last value.
						char[] u2sChars = new char[u2sLen];
						int seqLen = readHexBytes( data, u2sChars );
						addToLastByte( u2sChars, seqLen, index );
						root.addMapping( srcBytes, srcLen, u2sChars, seqLen );
						}
					else
						{
						// Short targets can reuse dstChars, since addMapping copies them into a
						// single char.
						dstLen = readHexBytes( data, dstChars );
						addToLastByte( dstChars, dstLen, index );
						root.addMapping( srcBytes, srcLen, dstChars, dstLen );
						}
					srcBytes[srcLen-1]++;
					}
				break;
				}
			case 814:
				{
				int u2sLen = countHexDigits( data );
				if( u2sLen > 2 )
					{  // Extended string value
					char[] u2sChars = new char[u2sLen];
					int seqLen = readHexBytes( data, u2sChars );
					root.addMapping( srcBytes, srcLen, u2sChars, seqLen );
					}
				else
					{
					// rangeHigh serves as the scratch buffer for the destination here.
					rangeHighLen = readHexBytes( data, rangeHigh );
					root.addMapping( srcBytes, srcLen, rangeHigh, rangeHighLen );
					}
				break;
				}
			default:
				break;
			}
	} 

		   /** Returns the number of bytes in the remaining hex digits; an odd digit count
		    * is rounded up as if padded with a zero
		    */
			private int countHexDigits( ByteBuffer data )	{
				// Every hex character left in data is counted, wherever it sits, and the position
				// is restored afterwards: "<041>" has 3 digits, rounded up to 4, so the result is
				// 2.
				int dExtract, digits = 0, startPos = data.position();
		      while ( data.hasRemaining() )	{
		         dExtract = data.get();
		         if ( ( dExtract >= 48 && dExtract <= 57 )
		         || ( dExtract >= 65 && dExtract <= 70 )
		         || ( dExtract >= 97 && dExtract <= 102 ) )
		            {
		            digits++;
		         	}
		        	}
				data.position(startPos);
				if( (digits % 2) == 1 )
					digits++;
				return( digits / 2 );
				}
			
		   private int readHexBytes( ByteBuffer data, char[] dest )	{
				// The first pass counts digits and moves startPos past any non-hex characters
				// before the first digit; the second pass reads digit pairs from there.
				int dExtract = 0, bytesRead = 0, digits = 0, startPos = data.position();
		      while ( data.hasRemaining() )	{
		         dExtract = data.get();
		         if ( ( dExtract >= 48 && dExtract <= 57 )
		         || ( dExtract >= 65 && dExtract <= 70 )
		         || ( dExtract >= 97 && dExtract <= 102 ) )
		            digits++;
					else if( digits == 0 )
						startPos++;
		        	}
				data.position(startPos);
				// At most dest.length bytes are stored: "<0041>" skips '<' and yields 0x00 and
				// 0x41, returning 2.
				while( data.hasRemaining() && bytesRead < dest.length && bytesRead < (digits/2) )	{
					// Between odd and even digits, the odd digit is missing a leading 0
					if( bytesRead == 0 && (digits & 1) == 1 )
						dest[0] = 0;
					else
						dest[bytesRead]  = (char) (hexValue( (char)((short)data.get() & 0xff)) << 4);
					dest[bytesRead++] += (char) (hexValue( (char)((short)data.get() & 0xff)));
					}
				// data is left at the first hex digit, not after the operand, so a later read sees
				// the same value.
				data.position(startPos);
				return( bytesRead );
				}
			
			private int hexValue( char c )	{
				if( c >= '0' && c <='9' )
					return( c - 0x30 );
				else if( c >= 'A' && c <= 'F' )
					return( c - 'A' + 10 );
				else if( c >= 'a' && c <= 'f' )
					return( c - 'a' + 10 );
				// Non-hex characters count as zero.
				return( 0 );
				}
			
			private void addToLastByte( char[] dest, int dLen, int toAdd )	{
				// Adds to the last byte modulo 256 and carries one into the byte before it: {0x00,
				// 0xFF} plus 1 becomes {0x01, 0x00}.
				if( dLen > 1 && (dest[dLen-1] + toAdd) > 255 )
					dest[dLen-2]++;
				if( dLen > 0 )
					dest[dLen-1] = (char) ((dest[dLen-1] + toAdd) % 256);
				}
			
	/**
	 * One tree level for one source byte. values is indexed by byte minus rangeStart. An entry
	 * holds a Unicode char, 0xF0nn for children[nn], 0xF1nn for sequences[nn], or 0 for unmapped.
	 * rangeStart 0x100 with rangeEnd 0 marks an empty node.
	 */
	public class MapNode	{
		   MapNode[] children = null;
		   char[] values = null;
		   int rangeStart = 0x100, rangeEnd = 0x00;
		   int sequenceCount = 0;
		   char[][] sequences = null;
		   boolean fullRange = false;
		   
		   
		   void addRange( char[] srcLow, char[] srcHi, int length, int offset )	{
		      // The recursion ends once every byte of the bounds has been handled.
		      if( offset >= length ) return;
		      
		      char low = srcLow[offset];
		      char hi = srcHi[offset];
		      
		      ensureRange( low, hi );
		      if( offset + 1 < length )	{
		         char lowNext = srcLow[offset+1];
		         char hiNext = srcHi[offset+1];
		         
		         // Check for full range mapping e.g. from 0000 to ffff
		         if( low == 0x00 && hi == 0xff && lowNext == 0x00 && hiNext == 0xff )
		         	{  fullRange = true;
						for(int s = rangeStart; s <= rangeEnd; s++)
							// Placeholder; child maps are created on demand
							values[s] = (char) 0xf200;
						}
       		else	{
       		   // The children array grows once by the number of codes that are not already child
       		   // pointers, so codes shared with earlier ranges keep their subtree.
       		   int childrenCount = (children != null? children.length: 0);
       		   int newChildren = 0;
       		   for( int code = low; code <= hi; code++ )
       		   	if( (values[code - rangeStart] & 0xff00) != 0xf000 )
       		   		newChildren++;
       		   
       		   if( newChildren > 0 )	{
               MapNode[] newNodes = new MapNode[ childrenCount + newChildren ];
               for( int i = 0; i < childrenCount; i++ )	{
               	newNodes[i] = children[i];
               	}
               children = newNodes;
               }

					// Create new child nodes for the next level
					for( int code = low; code <= hi; code++ )	{
						MapNode nextNode;
						if( (values[code - rangeStart] & 0xff00) == 0xf000 )
							nextNode = children[values[code - rangeStart] & 0xff];
						else	{
							// Store this as a pointer to a child map
		      		   values[code - rangeStart] = (char) ((0xf << 12) + childrenCount);
							nextNode = new MapNode();
	      			   children[childrenCount++] = nextNode;
	      				}
		      		// For example, <0100> to <02FF> gives root entries 0x01 and 0x02, each with a
		      		// child covering 0x00 to 0xFF.
		      		nextNode.addRange( srcLow, srcHi, length, offset + 1 );
      				}
      			}
      		}
      	}
      	
      void ensureRange( int low, int hi )	{
         // The new range is the union of the old one and low to hi: 0x40 to 0x5F widened by 0x20
         // to 0x30 becomes 0x20 to 0x5F.
         int rangeLow = (low < rangeStart? low: rangeStart);
         int rangeHi = (hi > rangeEnd? hi: rangeEnd);
         if( rangeStart != rangeLow || rangeEnd != rangeHi || values == null )	{
         	// An inverted union falls back to the full byte range 0x00 to 0xFF.
         	if( rangeHi < rangeLow )	{
         	   rangeLow = 0x00;
         	   rangeHi = 0xff;
         	   }
      		char[] newValues = new char[rangeHi - rangeLow + 1];
      		if( values != null )	{
      			// Old entries move up by the distance the start moved, so their codes keep the
      			// same values.
      			for( int i = 0, val = rangeStart - rangeLow; i <= (rangeEnd - rangeStart); newValues[val++] = values[i++] );
      			}
      			values = newValues;
      			rangeStart = rangeLow;
					rangeEnd = rangeHi;
					}
		      		
      	}
      	
      /**
       * The walk always begins at the outer root. A byte outside the current node's range makes
       * this node add a range whose last byte spans 00 to FF under the same prefix, before the
       * check is repeated.
       */
      void addMapping( char[] srcChars, int srcLen, char[] dstChars, int dstLen ) throws IOException	{
		   MapNode node = root;
      	char ch;
      	
      	for( int offset = 0; offset < srcLen; offset++ )	{
      	   ch = srcChars[offset];
      	   if( ch < node.rangeStart || ch > node.rangeEnd )	{
      	       char[] lowSrc = new char[srcLen], highSrc = new char[srcLen];
      			 for( int i = 0; i < srcLen - 1; i++ )
      			 	lowSrc[i] = highSrc[i] = srcChars[i];
      			 lowSrc[srcLen - 1] = 0x00;
      			 highSrc[srcLen - 1] = (char) 0xff;
      	         
      	         addRange( lowSrc, highSrc, srcLen, 0 );
      	   	}
	      
	      if( ch < node.rangeStart || ch > node.rangeEnd )	{
      	       throw( new TransformException( "PDF to Unicode Character Out of Range" ) );
      	   	} 
      	   
      		if( offset + 1 == srcLen )	{  // Last character represents Unicode
            	if( dstLen <= 2 )	{
            		// One byte is used as it stands, and two bytes join high-first: {0x00, 0x41}
            		// gives 0x0041.
            		char uIndex = ((dstLen != 2)? dstChars[0]: (char)((dstChars[0] << 8) + dstChars[1]));
						if( uIndex >= 0xf000 && uIndex <= 0xf1ff )
							uIndex = '\uFFFD';
						else if( uIndex >= 0xf700 && uIndex < (0xf700 + 0x20) )
							uIndex = mapPrivateUse( uIndex );
                  node.values[ch - node.rangeStart] = uIndex;
                  }
               else	{
                  // Expand the sequences list to support additional entries
                  if( node.sequences == null || node.sequenceCount == node.sequences.length )	{
							// Sequence storage grows eight slots at a time, and existing entries
							// are copied over.
							char[][] sequences = new char[node.sequenceCount + 8][];
							for( int s = 0; s < node.sequenceCount; s++ )
								sequences[s] = node.sequences[s];
							node.sequences = sequences;
         				}
	      				node.sequences[node.sequenceCount] = dstChars;
      					// The marker keeps the sequence index in its low byte, which decodeChars
      					// reads back.
      					node.values[ch - node.rangeStart] = (char) (0xf100 + node.sequenceCount++);
                  }
               }
            else  // Look to next character map
            	{
            	// On a full range, make sure a child exists for this character
      			char uSrc = node.values[ch - node.rangeStart];
      			
      			// Under the fullRange flag, an entry that is not yet a child pointer, such as the
      			// 0xF200 placeholder, gets a child created before the walk continues.
      			if( fullRange && (uSrc & 0xff00) != 0xf000 )	{
	  	       		char[] lowSrc = new char[srcLen], highSrc = new char[srcLen];
	      			 for( int i = 0; i < srcLen - 1; i++ )
      			 	lowSrc[i] = highSrc[i] = srcChars[i];
      			 lowSrc[srcLen - 1] = 0x00;
      			 highSrc[srcLen - 1] = (char) 0xff;
	      			
     		        addRange( lowSrc, highSrc, srcLen, 0 );
     		        // Refresh uSrc after range change
     		        uSrc = node.values[ch - node.rangeStart];
     		   		}
					
      			// Follow the child map
      			if( (uSrc & 0xff00) != 0xf000 )
      				throw (new TransformException( "PDF to Unicode Extended Map Following Error" ) );  // Invalid mapping
      			// The low byte of the pointer selects the child for the next source byte.
      			node = node.children[ uSrc & 0xff ];
            	}
      	}
		}
		
		
		private char mapPrivateUse( char privateUseChar )	{
			
			// Codes outside the table come back unchanged.
			if( privateUseChar >= 0xf700 && privateUseChar < (0xf700 + privateUseChars.length) )
				privateUseChar = privateUseChars[privateUseChar - 0xf700];
			return( privateUseChar );
			}

	}
}
