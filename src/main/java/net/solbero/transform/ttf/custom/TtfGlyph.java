/*
 * Builds a character map for a TrueType font by hashing each glyph's outline bytes with MD5 and
 * looking the digests up in a bundled table of glyph digests and Unicode characters.
 * extractCharMap parses the stream given to setSource with a TtfTransform, and the parser calls
 * back into SubtableReader, which records the maxp glyph count, the cmap encoding records with
 * their subtables, and a digest per glyph in glyphHashes. After parsing, buildCharMap picks a
 * subtable by the requested or auto-chosen platform and encoding and maps codes according to the
 * subtable's format. Each code gets the database character, a space for an empty glyph, or U+FFFD.
 * Without a database, format 0 and 6 subtables are instead aligned against MacRoman.
 */
package net.solbero.transform.ttf.custom;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.TreeMap;

import net.solbero.core.FileDataStream;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.core.TransformException;
import net.solbero.core.charmap.CharMap;
import net.solbero.core.charmap.CharMaps;
import net.solbero.transform.ttf.ArrayTable;
import net.solbero.transform.ttf.ByteTable256Header;
import net.solbero.transform.ttf.CmapFormat2Subtable;
import net.solbero.transform.ttf.CmapSubtable;
import net.solbero.transform.ttf.Format12Subtable;
import net.solbero.transform.ttf.GlyphTable;
import net.solbero.transform.ttf.LookupTable;
import net.solbero.transform.ttf.MaxpTable;
import net.solbero.transform.ttf.ParseContext;
import net.solbero.transform.ttf.ShortArrayRecord4;
import net.solbero.transform.ttf.ShortPairRecord;
import net.solbero.transform.ttf.TableRecord;
import net.solbero.transform.ttf.TtfTransform;
import net.solbero.transform.ttf.TtfTransformAdapter;
import net.solbero.transform.ttf.LongTableRecord;

/**
 * The outer fields are shared with the inner SubtableReader, and extractCharMap resets only the
 * counters and charMap, so one instance should not run two extractions at once.
 */
public class TtfGlyph implements StreamConsumingTransform {

	ParentedTransform parentTransform;
	RandomAccessReader parentStream;
	
	/**
	 * Keys are glyph indices in the order glyph entries are visited, and values are 16-byte MD5
	 * digests or a wrapper around emptyGlyphHash; extractCharMap does not clear this map, so
	 * earlier entries remain until they are overwritten.
	 */
	TreeMap<Integer, ByteBuffer> glyphHashes=new TreeMap<>();

	/**
	 * The requested cmap platform and encoding: -1/-1 asks buildCharMap to auto-select, and
	 * GLYPH_HASH_MODE as platformId maps codes 0 to 255 straight to glyph indices; buildCharMap
	 * may overwrite these during auto-selection.
	 */
	int platformId;
	int encodingId;
	
	private GlyphDatabase glyphDatabase;
	/**
	 * The result of the last extractCharMap; it stays null when the font has no glyphs or no
	 * subtable is chosen.
	 */
	CustomCharMap charMap=null;
	
	/**
	 * The AUTO values equal the -1 that both constructors store; GLYPH_HASH_MODE is meaningful
	 * only as a platformId.
	 */
	public static int AUTO_PLATFORM=-1;
	public static int AUTO_ENCODING=-1;
	public static int GLYPH_HASH_MODE=-2;

	/**
	 * totalGlyphs comes from maxp, hashedGlyphs counts glyphs with non-empty outline data, and
	 * matchedGlyphs is incremented once per code, so a glyph reached by two codes counts twice.
	 */
	private int totalGlyphs;
	private int hashedGlyphs;
	private int matchedGlyphs;
	
	/**
	 * Distinct font names whose records match any hashed glyph digest; the list grows across
	 * extractions and is not cleared here.
	 */
	private ArrayList<String> fontNames=new ArrayList<>();
	
	/**
	 * Always opens the glyph database; a resource failure is printed and then rethrown as
	 * IOException.
	 */
	public TtfGlyph(ParentedTransform parentTransform) throws IOException {	
		try {
			this.parentTransform=parentTransform;
			this.platformId=-1;
			this.encodingId=-1;
			this.glyphDatabase=new GlyphDatabase();
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Opens the glyph database only when {@code dummy} is true.
	 * @param parentTransform
	 * @param dummy
	 * @throws IOException
	 */
	public TtfGlyph(ParentedTransform parentTransform, boolean dummy) throws IOException {	
		try {
			this.parentTransform=parentTransform;
			this.platformId=-1;
			this.encodingId=-1;
			if(dummy) this.glyphDatabase=new GlyphDatabase();
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}

	
	
	/**
	 * setSource must have been called first, because parentStream is fed to a parent-less
	 * TtfTransform whose parse drives the SubtableReader callbacks before buildCharMap runs.
	 */
	public CharMap extractCharMap() throws IOException {
		try {
			TtfTransform ttfTF = new TtfTransform(null);
			this.totalGlyphs=0;
			this.matchedGlyphs=0;
			this.hashedGlyphs=0;
			this.charMap=null;
			// Saved because auto-selection in buildCharMap writes the resolved ids into the
			// fields; the finally block restores the caller's request, so the next call can
			// auto-select again.
			int requestedPlatformId=this.platformId;
			int requestedEncodingId=this.encodingId;
			ttfTF.setSource(parentStream);
			SubtableReader subtableReader = new SubtableReader();
			ParseContext pc = (ParseContext) ttfTF.getSink();
			pc.setVisitor(subtableReader);
			// Parsing happens here, and each table visit fills the reader's glyph count, subtables
			// and glyph digests.
			pc.descend(true);
			try {
				subtableReader.buildCharMap();
			} finally {
				this.platformId=requestedPlatformId;
				this.encodingId=requestedEncodingId;
			}
		} catch (IOException e) {
			throw e;
		}
        return charMap;
	}
	
	/* (non-Javadoc)
	 * @see net.solbero.core.StreamConsumingTransform#getParentStream()
	 */
	@Override
	public RandomAccessReader getParentStream() {
		return parentStream;
	}

	/* (non-Javadoc)
	 * @see net.solbero.core.StreamConsumingTransform#setSource(net.solbero.core.RandomAccessReader)
	 */
	@Override
	public void setSource(RandomAccessReader parentStream) throws IOException {
		this.parentStream=parentStream;
	}

	/* (non-Javadoc)
	 * @see net.solbero.core.StreamConsumingTransform#getParentTransform()
	 */
	@Override
	public ParentedTransform getParentTransform() {
		return this.parentTransform;
	}
	
	/**
	 * Visitor that gathers font state during the parse and then turns it into charMap. It relies
	 * on the parser visiting maxp, the cmap records and subtables, and the glyph entries before
	 * buildCharMap is called.
	 */
	public class SubtableReader extends TtfTransformAdapter {

		/**
		 * Counts GlyphTable visits and serves as the glyph index for each digest, so visit order
		 * must match glyph order.
		 */
		int glyphIndex=0;
		MessageDigest md5=null;
		int numGlyphs=0;
		int numSubtables=0;
		/**
		 * Starts at -1 so the first TableRecord visit lands at slot 0.
		 */
		int subtableIndex=-1;
		Subtable[] subtables;
		Subtable currentSubtable;
		byte[] shortBuf=new byte[2];
		char[] charBuf=new char[2];
		
		/**
		 * Stored by reference for glyphs without outline data. The mappers test
		 * key.array().equals(emptyGlyphHash), which is array identity, so only buffers that wrap
		 * this exact array match.
		 */
		final byte[] emptyGlyphHash =new byte[] {0,0,0,0,0,0,0,0, 0,0,0,0,0,0,0,0};
		
		/**
		 * A missing MD5 provider surfaces as TransformException when the reader is constructed,
		 * before any parsing starts.
		 */
		public SubtableReader() throws TransformException {
			try {
				md5=MessageDigest.getInstance("MD5");
			} catch (NoSuchAlgorithmException e) {
				throw new TransformException("MD5 could not be initialized.", e);
			}
		}
		
		/**
		 * Chooses a decoder from the subtable's platform and encoding ids, e.g. (3,2) gives CP932
		 * and (1,0) gives MacRoman; combinations not listed here return null.
		 */
		private CharMap charMapFor(Subtable table) {
			
			switch(table.platformId) {
			case 0:	// unicode:
					return CharMaps.UNICODE_UTF16.getInstance();
			case 3:
				switch(table.encodingId) {
				case 0:	// Symbol
						return CharMaps.Symbol.getInstance();
				case 1:	// Unicode
						return CharMaps.UNICODE_UTF16.getInstance();
				case 2:	// ShiftJIS
						return CharMaps.CP932.getInstance();
				case 3:	// PRC
						return CharMaps.CP936.getInstance();
				case 4:	// Big5
						return CharMaps.CP950.getInstance();
				case 5:	// Wansung
						return CharMaps.CP949.getInstance();
				case 6:	// Johab
						return CharMaps.KSCms_UHC_H.getInstance();
				case 10: // UCS-4
						return null;
				}
				case 1:
					switch(table.encodingId) {
					case 0: // Mac Roman
							return CharMaps.MacRoman.getInstance();
					}
			}

			return null;		// character maps not handled here
		}
	
		/**
		 * True for platform 0 with any encoding and for (3,1); mapFormat4 writes codes as 16-bit
		 * chars for these and as bytes for the others.
		 */
		private boolean isUnicodeSubtable(Subtable table) {
			
			if(table.platformId==0) return true;
			if(table.platformId==3 && table.encodingId==1) return true;
			return false;
			
		}
		
		
		/**
		 * Ignores cmap and treats each code 0 to 255 as a glyph index, so code 65 takes the digest
		 * of the 65th visited glyph. Since platformId is -2 here, resetCharMap chooses two bytes
		 * per char.
		 */
		private void mapByGlyphHashes() throws IOException {
			resetCharMap();

			for(int charCode=0; charCode<256; charCode++) {
				ByteBuffer key = glyphHashes.get(charCode);
				
				if(key!=null) {
					
					// A glyph without outline data shows as a space rather than U+FFFD.
					if(key.array().equals(emptyGlyphHash)) {
						
						charMap.put(charCode, (char)0x0020);
						
					} else {
						
						Character mapEntry = glyphDatabase.lookupUnicode(key);
							
						if(mapEntry!=null) {
							charMap.put(charCode, mapEntry.charValue());
							matchedGlyphs++;
						} else {
							charMap.put(charCode, (char)0xfffd);
						}
					}
				} else {
					charMap.put(charCode, (char)0xfffd);
				}
			}
		}

		/**
		 * Replaces any earlier map, so every mapper starts from an empty map, and a later mapper
		 * discards what an earlier one built.
		 */
		private void resetCharMap() {
			charMap=new CustomCharMap();

			// Reads the outer, already-resolved ids: (1,0) and (3,0) give single-byte codes, and
			// every other pair gives two-byte codes.
			if(encodingId==0 && (platformId==1 || platformId==3)) {
				charMap.setBytesPerChar(1);
			} else {
				charMap.setBytesPerChar(2);
			}

		}
		
		/**
		 * Code c looks up the digest of glyph byteTable[c], and the loop stops at 256 or at the
		 * table length, whichever comes first.
		 */
		private void mapFormat0(Subtable subtable) throws IOException {

			resetCharMap(); 

			for(int charCode=0; charCode<256 && charCode<subtable.format0Table.byteTable.length; charCode++) {
				int glyphIndex=subtable.format0Table.byteTable[charCode];
				ByteBuffer key = glyphHashes.get(glyphIndex);
				
				if(key!=null) {
					
					if(key.array().equals(emptyGlyphHash)) {
						
						charMap.put(charCode, (char)0x0020);
						
					} else {
						
						Character mapEntry = glyphDatabase.lookupUnicode(key);
							
						if(mapEntry!=null) {
							charMap.put(charCode, mapEntry.charValue());
							matchedGlyphs++;
						} else {
							charMap.put(charCode, (char)0xfffd);
						}
					}
				} else {
					charMap.put(charCode, (char)0xfffd);
				}
			}
		}

		
		/**
		 * Maps a symbol font whose glyphs are laid out in sequence: the smallest
		 * glyph index is aligned with code 0x20 and the resulting code is run
		 * through the MacRoman CharMap.
		 * @param subtable
		 * @throws IOException
		 */
		private void mapSymbolFormat0(Subtable subtable) throws IOException {

			// 0x100 is above any byte glyph index, so if no entry is non-zero, low stays 0x100,
			// the guard below fails, and charMap is left as it was.
			int low = 0x100;
			// find smallest non-zero glyph index
			for(int charCode=0; charCode<subtable.format0Table.byteTable.length; charCode++) {
				if(subtable.format0Table.byteTable[charCode] < low) {
					if(subtable.format0Table.byteTable[charCode] > 0) {
						low=subtable.format0Table.byteTable[charCode];
					}
				}
			}
			// if smallest glyph index >1 and <0x20, use it to align mappings assuming 0x20 base
			if(low > 1 && low < 0x20 && low<subtable.format0Table.byteTable.length) {
				// get MacRoman Char Map
				CharMap macRoman=CharMaps.MacRoman.getInstance();
				// Reset only after the guard passes, so a font that fails the alignment test keeps
				// its earlier map.
				resetCharMap(); 
				CharBuffer cb=CharBuffer.allocate(1);
				// for each byte code that has a glyph index a-low+0x20, get mappedChar 
				// from MacRoman & put the byte code and mapped char in CharMap...
				for(int charCode=0; charCode<subtable.format0Table.byteTable.length; charCode++) {
					// Example: low=3 maps glyph 3 to 0x20, glyph 99 to 128 (bumped to 129 by the
					// next line), and an unused entry of glyph 0 to 29, which is still looked up.
					int buildCode=(char)(0x20-low+subtable.format0Table.byteTable[charCode]);
					if(buildCode>127) buildCode++; 					// shift past 0x7f
					if(buildCode>202) buildCode++; 					// shift past 0xca
					if(buildCode<256) {
						cb.position(0);
						// the side effect of following call is to put translated character in CharBuffer
						// and advance the CharBuffer position.
						macRoman.getSingle(buildCode, cb);
						cb.position(0);
						if(cb.hasRemaining()) {
							char mappedCode=cb.get();
							
							charMap.put(charCode,mappedCode);
						}
					}
				}

			}
		}

		/**
		 * Format 2 uses 256 keys that are byte offsets of subheaders. Code 0 uses the first
		 * subheader for single-byte codes, and other high bytes give two-byte codes. The glyph ids
		 * are read from the mapping stream, which this method splits into a subheader block and a
		 * glyph-id block.
		 */
		private void mapFormat2(Subtable subtable) throws IOException {
			
			resetCharMap();

			CharMap charDecoder = charMapFor(subtable);
			CmapFormat2Subtable st2table=subtable.format2Table;
			
			// Need to scan thru keys to find out how long the subHeaders data is
			int sHdrsLen=0;
			// The largest key is the offset of the last subheader, and adding 8 covers its four
			// 16-bit fields. For example, keys up to 16 give sHdrsEndOffset 24, and the glyph ids
			// start at byte 24.
			for(int i : st2table.keys) {
				if(i>sHdrsLen) sHdrsLen=i;
			}
			
			int sHdrsEndOffset = sHdrsLen + 8;
			// A mapping too short for its own subheaders leaves the freshly reset map empty.
			if(st2table.mapping.getLength()<sHdrsEndOffset) return;
			byte[] sHeaderBuf = new byte[sHdrsEndOffset];
			
			// The range stream is read from position 0: first the subheader bytes, then every
			// remaining byte as glyph-id data.
			RandomAccessReader raStream=st2table.mapping.getRangeStream();
			byte[] glyphBuf=new byte[st2table.mapping.getLength()-sHdrsEndOffset];
			
			ByteBuffer sHeader,glyphData;
			try {
				raStream.setPosition(0L);
				raStream.getBytes(sHeaderBuf);
				raStream.getBytes(glyphBuf);
				sHeader=ByteBuffer.wrap(sHeaderBuf);
				glyphData=ByteBuffer.wrap(glyphBuf);
			
				for(int charCode=0; charCode<256; charCode++) {
					int keyIndex=st2table.keys[charCode];
					// Keys outside the subheader block are skipped, and those codes get no entry
					// at all.
					if(keyIndex<0 || keyIndex+8>sHeaderBuf.length) continue;
					// ByteBuffer reads big-endian; firstCode, entryCount and rangeOffset are
					// masked to unsigned, while idDelta stays signed.
					int firstCode=((int)sHeader.getShort(keyIndex))&0xffff;
					int entryCount=((int)sHeader.getShort(keyIndex+2))&0xffff;
					short idDelta=sHeader.getShort(keyIndex+4);
					int rangeOffset=((int)sHeader.getShort(keyIndex+6))&0xffff;
					
					if(keyIndex==0) {
						// subheader 0 maps single-byte codes
						int buildCode=rangeOffset-sHdrsEndOffset-keyIndex+6+2*charCode;
						// The offset is rebased from the subheader block into glyphBuf. Example:
						// rangeOffset 18, sHdrsEndOffset 24, code 5 gives 18-24+6+10=10, which is
						// the sixth glyph id. Offsets outside glyphBuf become U+FFFD.
						if(buildCode<0 || buildCode+2>glyphBuf.length) {
							charMap.put(charCode, (char)0xfffd);
							continue;
						}
						// have to get glyph index from the glyphIdArray, which starts after subHeaders
						short glyphIndex=glyphData.getShort(buildCode);
						char[] mappedChar = new char[1];
						byte[] secondBytes=new byte[2];
						secondBytes[0]=(byte)(charCode&0xff);
						ByteBuffer bb=ByteBuffer.wrap(secondBytes);
						CharBuffer cb=CharBuffer.wrap(mappedChar);
						charDecoder.getChars(bb, cb);
						
						// In this single-byte branch, the glyph id is used as read, with no
						// idDelta applied.
						ByteBuffer key = glyphHashes.get((int)glyphIndex);
						
						if(key!=null) {

							if(key.array().equals(emptyGlyphHash)) {
								
								charMap.put(charCode, (char)0x0020);
								
							} else {
								
								if(key.array().length>0) {
									Character mapEntry = glyphDatabase.lookupUnicode(key);
									if(mapEntry!=null) {
										charMap.put(charCode, mapEntry.charValue());
										matchedGlyphs++;
									} 
								}
							}
						} else {
							charMap.put(charCode, (char)0xfffd);
						}
					} else {
						// Builds the two-byte codes high<<8|low for firstCode through
						// firstCode+entryCount-1. Example: high byte 0x81, firstCode 0x40 and
						// entryCount 3 give 0x8140 to 0x8142.
						char mappedChar[]=new char[entryCount];
						byte secondBytes[]=new byte[2*entryCount];
						for(int secondCode=firstCode; secondCode<firstCode+entryCount; secondCode++) {
							secondBytes[2*(secondCode-firstCode)] = (byte)(charCode&0xff);
							secondBytes[2*(secondCode-firstCode)+1] = (byte)(secondCode&0xff);
						}
						ByteBuffer bb=ByteBuffer.wrap(secondBytes);
						CharBuffer cb=CharBuffer.wrap(mappedChar);
						charDecoder.getChars(bb, cb);
						for(int secondCode=firstCode; secondCode<firstCode+entryCount; secondCode++) {
							// An offset that falls outside glyphBuf maps the two-byte code to
							// U+FFFD and moves on to the next low byte.
							int buildCode=rangeOffset-sHdrsEndOffset-keyIndex+6+2*(secondCode-firstCode);
							if(buildCode<0 || buildCode+2>glyphBuf.length) {
								charMap.put(charCode<<8|secondCode, (char)0xfffd);
								continue;
							}
							// have to get glyph index from the glyphIdArray, which starts after subHeaders
							int glyphIndex=glyphData.getShort(buildCode);
							// Glyph 0 stays 0, and other ids get idDelta modulo 65536. Example: a
							// raw 0xFFF0 reads as -16, and with idDelta 32 it becomes 16.
							if(glyphIndex!=0) {
								glyphIndex+=idDelta;
								glyphIndex&=0xffff;
							}

							ByteBuffer key = glyphHashes.get(glyphIndex);
							
							if(key!=null) {
								
								if(key.array().equals(emptyGlyphHash)) {
									
									charMap.put(charCode<<8|secondCode, (char)0x0020);
									
								} else {
									
									if(key.array().length>0) {
										Character mapEntry = glyphDatabase.lookupUnicode(key);
										if(mapEntry!=null) {
											charMap.put(charCode<<8|secondCode, mapEntry.charValue());
											matchedGlyphs++;
										} 
									}
								}
							} else {
								charMap.put(charCode<<8|secondCode, (char)0xfffd);
							}
						}
					}
				}
			} catch (IOException e) {
				throw e;
			}
		}

		
		/**
		 * Walks the segments of a format 4 subtable. Each segment covers startCode through endCode
		 * and gets its glyph either from code plus idDelta or from glyphIdArray when idRangeOffset
		 * is non-zero.
		 */
		private void mapFormat4(Subtable subtable) throws IOException {

			resetCharMap();

			// the segment whose end code is 0xffff is the last one
			boolean doneSignal=false;
			CmapSubtable segTable=subtable.format4Table;
			// Bounds the walk by the shortest of the four segment arrays, so mismatched lengths
			// cannot index past any of them.
			int segLimit=Math.min(Math.min(segTable.endCodes.length, segTable.startCodes.length),
					Math.min(segTable.idDeltas.length, segTable.idRangeOffsets.length));
			// check the current segment for 0xffff before advancing
			for(int segmentOffset=0; !doneSignal && segmentOffset<segLimit; ++segmentOffset)  {

				CmapSubtable st4table=subtable.format4Table;

				// Set before the segment is processed, so the 0xffff segment is still mapped and
				// the loop ends after it.
				if(st4table.endCodes[segmentOffset]==0xffff) doneSignal=true;

				// The glyphIdArray is addressed at
				// idRangeOffset/2 - segCount + segmentOffset + (charCode - startCode)
				int idDelta=st4table.idDeltas[segmentOffset];
				int rangeOffset=st4table.idRangeOffsets[segmentOffset]; 
				// segCount is taken from the idRangeOffsets length and is used in the glyphIdArray
				// index below.
				int segCount=st4table.idRangeOffsets.length;
				int lowEnd=st4table.startCodes[segmentOffset], highEnd=st4table.endCodes[segmentOffset];
				// An inverted segment is skipped, and its codes get no entry.
				if(highEnd<lowEnd) continue;
				
				// build a ByteBuffer to hold the character codes for each segment
				// followed by a 0x0000 sentinel
				ByteBuffer bb=ByteBuffer.wrap(new byte[2*(highEnd-lowEnd+2)]);
				for(int charCode=lowEnd; charCode<=highEnd; ++charCode)  {
					// Unicode subtables get 16-bit chars. Other subtables get codes under 256 as
					// one byte and larger codes as a big-endian short, which the multibyte
					// decoders expect.
					if(isUnicodeSubtable(subtable)) {
						bb.putChar((char) charCode);
					} else {
						if(charCode<256) {
							bb.put((byte)charCode);
						} else {
							bb.putShort((short) charCode);
						}
					}
				}
				// add sentinel 0x0000 to end...
				bb.putShort((short)0);
				bb.flip();
				// char buffer big enough to contain the byte codes after conversion...
				char[] cBuffer=new char[highEnd-lowEnd+2];
				try {
					// decode the codes with the subtable's CharMap into cBuffer
					CharMap charDecoder = charMapFor(subtable);
					charDecoder.getChars(bb, CharBuffer.wrap(cBuffer));
				} catch (IOException e) {
					// clear the buffer before rethrowing
					for(int j=0; j<cBuffer.length; j++) cBuffer[j]=0x0000;
					throw e;
				}
				// With no range offset, the glyph is (code+idDelta) mod 65536; for example, code
				// 0x41 with idDelta -29 gives glyph 36.
				if(rangeOffset==0) {
					for(int charCode=lowEnd; charCode<=highEnd; ++charCode)  {
						char glypredIndex=(char) ((charCode+idDelta)&0xffff);
						ByteBuffer key = glyphHashes.get((int) glypredIndex);
						if(key!=null) {
							if(key.array().equals(emptyGlyphHash)) {
								charMap.put(charCode, (char)0x0020);
							} else {
								Character mapEntry = glyphDatabase.lookupUnicode(key);
								if(mapEntry!=null) {
									charMap.put(charCode, mapEntry.charValue());
									matchedGlyphs++;
								} else {
									charMap.put(charCode, (char)0xfffd);
								}
							}
						} else {
							charMap.put(charCode, (char)0xfffd);
						}
					}
				} else {
					for(int charCode=lowEnd; charCode<=highEnd; ++charCode) {
						// idRangeOffset is counted in bytes from its own slot, so /2 turns it into
						// entries, and subtracting segCount-segmentOffset skips the remaining
						// offset slots. Example: segCount 4, segment 1, offset 8 and the third
						// code give index 4-4+1+2=3.
						int gidIndex=rangeOffset/2 - segCount + segmentOffset + charCode - lowEnd;
						if(gidIndex<0 || gidIndex>=st4table.glyphIdArray.length) {
							charMap.put(charCode, (char)0xfffd);
							continue;
						}
						// A zero entry stays glyph 0, and non-zero entries get idDelta modulo
						// 65536, as in the other branch.
						char discriminator=(char)st4table.glyphIdArray[gidIndex];
						if(discriminator!=0) discriminator=(char)((discriminator+idDelta)&0xffff);
						ByteBuffer key = glyphHashes.get((int) discriminator);
						if(key!=null) {
							if(key.array().equals(emptyGlyphHash)) {
								charMap.put(charCode, (char)0x0020);
							} else {
								Character mapEntry = glyphDatabase.lookupUnicode(key);
								if(mapEntry!=null) {
									charMap.put(charCode, mapEntry.charValue());
									matchedGlyphs++;
								} else {
									charMap.put(charCode, (char)0xfffd);
								}
							}
						} else {
							charMap.put(charCode, (char)0xfffd);
						}
					}
				}
			}
		}

		/**
		 * Format 6 maps a contiguous range: code firstCode+i uses glyph values[i].
		 */
		private void mapFormat6(Subtable subtable) throws IOException {
			
			resetCharMap();

			ShortArrayRecord4 st6table=subtable.format6Table;
			// The reserved field is used as the first code and the length field as the entry
			// count.
			int firstCode=st6table.reserved;
			int entryCt=st6table.length;
			
			// Also bounded by the values array, so an entry count larger than the array cannot
			// overrun it.
			for(int i=0; i<entryCt && i<subtable.format6Table.values.length; i++) {
				int glyphIndex=subtable.format6Table.values[i];
				ByteBuffer key = glyphHashes.get(glyphIndex);
				
				if(key!=null) {
					
					if(key.array().equals(emptyGlyphHash)) {
						
						charMap.put(i+firstCode, (char)0x0020);
						
					} else {
						
						Character mapEntry = glyphDatabase.lookupUnicode(key);
							
						if(mapEntry!=null) {
							charMap.put(i+firstCode, mapEntry.charValue());
							matchedGlyphs++;
						} else {
							charMap.put(i+firstCode, (char)0xfffd);
						}
					}
				} else {
					charMap.put(i+firstCode, (char)0xfffd);
				}
			}
		}
		
		/**
		 * Maps a symbol font whose glyphs are laid out in sequence: the smallest
		 * glyph index is aligned with code 0x20 and the resulting code is run
		 * through the MacRoman CharMap.
		 * @param subtable
		 * @throws IOException
		 */
		private void mapSymbolFormat6(Subtable subtable) throws IOException {

			int low = 0x100;
			// find smallest non-zero glyph index
			for(int charCode=0; charCode<subtable.format6Table.values.length; charCode++) {
				if(subtable.format6Table.values[charCode] < low) {
					if(subtable.format6Table.values[charCode] > 0) {
						low=subtable.format6Table.values[charCode];
					}
				}
			}
			// if smallest glyph index >0 and <0x20, use it to align mappings assuming 0x20 base
			if(low > 0 && low < 0x20 && low<numGlyphs && subtable.format6Table.reserved < 0x20) {
				// get MacRoman Char Map
				CharMap macRoman=CharMaps.MacRoman.getInstance();
				// Reached only when low is between 1 and 0x1f, below numGlyphs, and the first code
				// is below 0x20; otherwise charMap is left as it was.
				resetCharMap(); 
				int entryCt=subtable.format6Table.length;
				int firstCode=subtable.format6Table.reserved;
				CharBuffer cb=CharBuffer.allocate(1);
				// for each byte code that has a glyph index a-low+0x20, get mappedChar 
				// from MacRoman & put the byte code and mapped char in CharMap...
				for(int charCode=0; charCode<entryCt && charCode<subtable.format6Table.values.length; charCode++) {
					// Example: low=3 and values[0]=3 give 0x20, while a glyph of 100 gives 129 and
					// then 130 after the 0x7f shift; only the 0x7f shift is applied here.
					int buildCode=(char)(0x20-low+subtable.format6Table.values[charCode]);
					if(buildCode<256) {
						if(buildCode>127) buildCode++; 					// shift past 0x7f
						cb.position(0);
						// the side effect of following call is to put translated character in CharBuffer
						// and advance the CharBuffer position.
						macRoman.getSingle(buildCode, cb);
						cb.position(0);
						if(cb.hasRemaining()) {
							char mappedCode=cb.get();
							
							// The key is the entry position plus the low byte of the first code.
							charMap.put(charCode+(firstCode&0xff),mappedCode);
						}
					}
				}

			}
		}

		/**
		 * Builds the character map from the collected subtables and glyph hashes.
		 * @throws IOException 
		 * 
		 */
		public void buildCharMap() throws IOException {
			// When there are no glyphs, charMap is left null.
			totalGlyphs=this.numGlyphs;
			// numGlyphs comes from maxp, so a font whose maxp was not visited or reports zero
			// glyphs returns here with charMap still null.
			if(numGlyphs<=0) return;

			// Hash mode needs a database; without one, platformId -2 falls through to the subtable
			// loop and matches no subtable.
			if(platformId==GLYPH_HASH_MODE && glyphDatabase!=null) {
				mapByGlyphHashes();
				return;
			} else if(platformId==-1 && encodingId==-1) {
				
				// Auto-selection prefers (1,0) over (3,0). A font that has neither returns with
				// charMap null, and the chosen ids are written into the outer fields for
				// resetCharMap to use.
				boolean foundMac=false, found31=false;
				
				for(int i=0; i<numSubtables; i++) {
					Subtable subtable=subtables[i];
					if(subtable.platformId==1 && subtable.encodingId==0) {
						foundMac=true;
					} else if(subtable.platformId==3 && subtable.encodingId==0) {
						found31=true;
					}
				}
				
				if(foundMac) {
					platformId=1;
					encodingId=0;
				} else if(found31) {
					platformId=3;
					encodingId=0;
				} else {
					return;
				}
			}

			// Every subtable whose ids match is mapped in turn, and each mapper resets charMap, so
			// the last matching subtable's last present format decides the result.
			for(int i=0; i<numSubtables; i++) {
				Subtable subtable=subtables[i];
				
				if(subtable.platformId==platformId && subtable.encodingId==encodingId) {
					
					// The database exists only when the constructor opened it; otherwise only the
					// MacRoman alignment mappers for formats 0 and 6 run.
					if(glyphDatabase!=null) {
						
						if(subtable.format0Table!=null) mapFormat0(subtable);
						
						if(subtable.format2Table!=null) mapFormat2(subtable);
						
						if(subtable.format4Table!=null) mapFormat4(subtable);
						
						if(subtable.format6Table!=null) mapFormat6(subtable);
						
					} else {
						
						if(subtable.format0Table!=null) mapSymbolFormat0(subtable);
						
						if(subtable.format2Table!=null);
						
						if(subtable.format4Table!=null);
						
						if(subtable.format6Table!=null) mapSymbolFormat6(subtable);
						
						
					}
				}
			}
		}
		
		/**
		 * Records the glyph count that buildCharMap uses as its empty-font guard and as
		 * totalGlyphs.
		 */
		@Override
		public void visit(int headerLengh, MaxpTable header) throws IOException {
			numGlyphs = header.numGlyphs;
		}

		/**
		 * Takes secondValue as the subtable count and clamps negatives to 0, so the array
		 * allocation cannot fail on a negative size.
		 */
		@Override
		public void visit(int headerLength, ShortPairRecord header) throws IOException {
			this.numSubtables = Math.max(header.secondValue, 0);
			subtables=new Subtable[numSubtables];
		}

		/**
		 * Each encoding record opens a new current Subtable, and the format visits that follow
		 * attach to it. majorValue is stored as the platform and minorValue as the encoding.
		 */
		@Override
		public void visit(int headerLength, TableRecord header) throws IOException {
			subtableIndex++;
			// Records beyond the declared count still get a Subtable so that later format visits
			// have a target, but it is not stored, and buildCharMap never sees it.
			if(subtables==null || subtableIndex>=subtables.length) {
				currentSubtable=new Subtable();
			} else {
				subtables[subtableIndex]=new Subtable();
				currentSubtable=subtables[subtableIndex];
			}
			currentSubtable.platformId=header.majorValue;
			currentSubtable.encodingId=header.minorValue;
		}

		@Override
		public void visit(int headerLength, ByteTable256Header format0) throws IOException {
			currentSubtable.format0Table=(ByteTable256Header) format0.clone();
		}

		@Override
		public void visit(int headerLength, ArrayTable format14) throws IOException {
			currentSubtable.format14Table=(ArrayTable) format14.clone();
		}

		/**
		 * Also starts the group list that addGroup fills.
		 */
		@Override
		public void visit(int headerLength, Format12Subtable format13) throws IOException {
			// LongTableRecord visits are appended to format13Groups until leaveFormat12Subtable
			// closes the list.
			currentSubtable.format13Table=(Format12Subtable) format13.clone();
			currentSubtable.format13Groups=new ArrayList<LongTableRecord>();
			currentSubtable.currentGroups=currentSubtable.format13Groups;
		}

		/**
		 * Closing the list makes later LongTableRecord visits that fall outside a group table get
		 * dropped.
		 */
		@Override
		public void leaveFormat12Subtable(int headerLength) throws IOException {
			currentSubtable.currentGroups=null;
		}

		@Override
		public void visit(int headerLength, CmapFormat2Subtable format2) throws IOException {
			currentSubtable.format2Table=(CmapFormat2Subtable) format2.clone();
		}

		@Override
		public void visit(int headerLength, CmapSubtable format4) throws IOException {
			currentSubtable.format4Table=(CmapSubtable) format4.clone();
		}

		@Override
		public void visit(int headerLength, ShortArrayRecord4 format6) throws IOException {
			currentSubtable.format6Table=(ShortArrayRecord4) format6.clone();
		}

		/**
		 * Also starts the group list that addGroup fills.
		 */
		@Override
		public void visit(int headerLength, LookupTable format12) throws IOException {
			currentSubtable.format12Table=(LookupTable) format12.clone();
			currentSubtable.format12Groups=new ArrayList<LongTableRecord>();
			currentSubtable.currentGroups=currentSubtable.format12Groups;
		}

		@Override
		public void leaveLookupTable(int headerLength) throws IOException {
			currentSubtable.currentGroups=null;
		}

		@Override
		public void visit(int headerLength, LongTableRecord entry) throws IOException {
			// Entries are kept only while a format 12 or format 13 group list is open.
			if(currentSubtable.currentGroups!=null) {
				currentSubtable.currentGroups.add((LongTableRecord) entry.clone());
			}
		}

		/**
		 * With no database, nothing is hashed, but glyphIndex still advances so the indices stay
		 * aligned with visit order.
		 */
		@Override
		public void visit(int headerLength, GlyphTable header) throws IOException {
			if(glyphDatabase!=null) {
				if(header.present) {
					RandomAccessReader ras= header.bytes.getStream();
					ras.setPosition(header.bytes.getPosition());
					int glyphDataLen=header.bytes.getLength();
					// A present entry of length 0 stores no digest, so codes that reach it map to
					// U+FFFD rather than to a space.
					if(glyphDataLen>0) {
						hashedGlyphs++;
						// The outline is zero-padded to a multiple of 4 before hashing; for
						// example, 37 bytes get 3 pad bytes and 40 bytes are hashed.
						int pad=(4-(glyphDataLen%4))%4;
						byte glyphHashData[] = new byte[glyphDataLen+pad];
						ras.getBytes(glyphHashData, 0, glyphDataLen);
						for(int i=glyphDataLen; i<glyphHashData.length; i++) glyphHashData[i]=0x00;
						if(md5!=null) {
							md5.reset();
							ByteBuffer glyphDigest=ByteBuffer.wrap(md5.digest(glyphHashData));
							glyphHashes.put(glyphIndex, glyphDigest);
							ByteBuffer fontName=glyphDatabase.lookupFontName(glyphDigest);
							if(fontName!=null) {
								// All 32 stored bytes are decoded with the platform default
								// charset, and a name already in the list is not added again.
								String fontNameString=new String(fontName.array());
								if(!fontNames.contains(fontNameString))
									fontNames.add(fontNameString);
							}
						}
					}
				} else {
					// An absent entry stores the shared empty marker, which the mappers turn into
					// a space.
					glyphHashes.put(glyphIndex, ByteBuffer.wrap(emptyGlyphHash));
				}
			}
			// Advances on every visit, including skipped and empty entries.
			++glyphIndex;
		}

		/**
		 * One cmap encoding record plus whichever format tables followed it during the parse;
		 * currentGroups points at the format 12 or format 13 group list while that list is open.
		 */
		public class Subtable {

			public int platformId;
			public int encodingId;
			ByteTable256Header format0Table = null;
			CmapFormat2Subtable format2Table = null;
			CmapSubtable format4Table = null;
			ShortArrayRecord4 format6Table = null;
			LookupTable format12Table = null;
			ArrayTable format14Table = null;
			Format12Subtable format13Table = null;
			ArrayList<LongTableRecord> format12Groups = null;
			ArrayList<LongTableRecord> format13Groups = null;
			ArrayList<LongTableRecord> currentGroups = null;
		}
		
	}
	
	/**
	 * Two files of fixed-size records that are sorted by digest and searched by binary search:
	 * digest to Unicode character, and digest to font name.
	 */
	private static class GlyphDatabase {
		
		private RandomAccessReader hashDb;
		private long hashDbDataEnd;
		private long hashRecordCount;
		private RandomAccessReader fontNameDb;
		private long fontNameDbDataEnd;
		private long fontNameRecordCount;
		
		public GlyphDatabase() throws IOException {
			
			try {
				// The resource must resolve to a file: URI, because File(URI) accepts only that
				// scheme.
				File file = new File(getClass().getResource("/resources/fontGlyphHashDB.bin").toURI());
				hashDb=new FileDataStream(file);
				// The final 4 bytes of each file are excluded from the record area.
				hashDbDataEnd = hashDb.getSize() - 4;

				File file2 = new File(getClass().getResource("/resources/glyphFontnameDB.bin").toURI());
				fontNameDb=new FileDataStream(file2);
				fontNameDbDataEnd = fontNameDb.getSize() - 4;
			} catch (URISyntaxException e) {
				hashDbDataEnd=0L;	
				throw new IOException("Failed to open the glyph database file.");
			} 
			
			// Integer division drops any partial record; for example, an 1804-byte file gives
			// 1800/18 = 100 records.
			hashRecordCount = hashDbDataEnd/(16+2);	// 16 bytes digest, 2 byte unicode with no pad
			fontNameRecordCount = fontNameDbDataEnd/(16+16+16);	// 16 byte digest, 32 byte name, no pad

		}
		
		/**
		 * Returns a buffer wrapping the 32-byte name field of the matching record, or null when
		 * the digest is absent or the file holds no records.
		 */
		public ByteBuffer lookupFontName(ByteBuffer digest) throws IOException {
			
			if(fontNameRecordCount<=0) return null;
			// Each probe reads a full record, so after a hit the stream sits just past that
			// record. With 100 records, the first probe is record 50, and a smaller digest moves
			// the search to record 24.
			long q = fontNameRecordCount/2;
			long lower = 0;
			long upper = fontNameRecordCount-1;

			fontNameDb.setPosition(q*(16+16+16));	// 16 byte digest, 32 byte name, no pad

			boolean done=false;
			boolean notFound=false;
			byte[] keyData=new byte[16];
			byte[] valData=new byte[16+16];

			do {
				fontNameDb.getBytes(keyData, 0, 16);
				fontNameDb.getBytes(valData, 0, 32);

				ByteBuffer qq=ByteBuffer.wrap(keyData);
				
				// ByteBuffer.compareTo compares the remaining bytes as signed values, so the file
				// must be sorted in that order, and digest must still be at position 0.
				if(digest.compareTo(qq)<0) {
					upper=q-1;
					if(lower>upper) {
						done=true;
						notFound=true;
					} else {
						q=(lower+upper)/2;
						fontNameDb.setPosition(q*(16+16+16));	// 16 byte digest, 32 byte name, no pad
					}
				} else if (digest.compareTo(qq)>0) {
					lower=q+1;
					if(lower>upper) {
						done=true;
						notFound=true;
					} else {
						q=(lower+upper)/2;
						fontNameDb.setPosition(q*(16+16+16));	// 16 byte digest, 32 byte name, no pad
					}
				} else {
					done=true;
				}
				
			} while(!done);
			
			if(!notFound) {
				
				ByteBuffer name = ByteBuffer.wrap(valData);
				return name;
				
			} else {
				return null;
			}
		}

		/**
		 * Queries the opened database thru a binary search.
		 * Database record size is 16-byte MD5 digest + 2 Unicode bytes.
		 * Returns the character stored for the provided digest, or U+FFFD
		 * if the lookup fails.
		 * @param digest
		 * @return
		 * @throws IOException
		 */
		public char lookupUnicode(ByteBuffer digest) throws IOException {
			
			// An empty or too-short file yields U+FFFD without any read.
			if(hashRecordCount<=0) return (char)0xfffd;
			// Example: with one record, q=0; a digest that is too small sets upper to -1, which
			// ends the search as not found.
			long q = hashRecordCount/2;
			long lower = 0;
			long upper = hashRecordCount-1;

			hashDb.setPosition(q*(16+2));

			boolean done=false;
			boolean notFound=false;
			byte[] keyData=new byte[16];
			char charBytes;
			
			do {
				hashDb.getBytes(keyData, 0, 16);
				// Each probe reads the 16-byte key and then the 2-byte character, which is
				// returned only on an exact key match.
				charBytes=hashDb.getChar();

				ByteBuffer qq=ByteBuffer.wrap(keyData);
				
				if(digest.compareTo(qq)<0) {
					upper=q-1;
					if(lower>upper) {
						done=true;
						notFound=true;
					} else {
						q=(lower+upper)/2;
						hashDb.setPosition(q*(16+2));
					}
				} else if (digest.compareTo(qq)>0) {
					lower=q+1;
					if(lower>upper) {
						done=true;
						notFound=true;
					} else {
						q=(lower+upper)/2;
						hashDb.setPosition(q*(16+2));
					}
				} else {
					done=true;
				}
				
			} while(!done);

			if(!notFound) {
				return charBytes;
			} else {
				// A miss returns U+FFFD rather than null, so callers cannot tell it apart from a
				// stored U+FFFD.
				char mappingCharAsIs=(char)0xfffd;
				return mappingCharAsIs;
			}
		}
	}
	
}
