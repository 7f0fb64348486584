/*
 * Decodes a cell label record field by field from the current frame's stream. The record holds
 * three unsigned shorts, two bytes of packed flags and small fields, three more shorts and six
 * single-byte fields, then text whose encoding depends on encodingFlag. writeData repacks every
 * field in the same order at the start position read saved, so read must run first. The column
 * value is stored as the next frame's length. handle, running one level deeper, uses it to move
 * the parent stream past the record.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.EncodedString;
import net.solbero.core.charmap.CharMaps;

public final class LabelTransform implements Cloneable, DataWriter, RecordHandler {
	final Excel8Transform transform;
	public int row;
	public int column;
	public int xfIndex;
	public boolean hidden;
	public boolean wrapped;
	public boolean locked;
	public boolean flagD;
	public boolean flagE;
	public boolean flagF;
	public int formatBits;
	public int characterBits;
	public int stringLength;
	public int flagsWord;
	public int reserved;
	public short optionFlags;
	public short fontIndex;
	public short formatIndex;
	public short richTextCount;
	public short charCount;
	public short encodingFlag;
	public EncodedString text8;
	public boolean hasText8;
	public EncodedString textUtf16;
	public boolean hasTextUtf16;
	public RecordCursor parentState;
	public LabelTransform(Excel8Transform transform) {
		super();
		this.transform = transform;
	}
	public LabelTransform() {
		this.transform = null;
	}
	public RandomAccessReader stream;
	public long startPosition;
	@Override
	public final void read(RecordCursor parserState) throws IOException {
		short bits = 0;
		int bitCount = 0;
		try {
			stream = parserState.frames[parserState.depth].stream;
			startPosition = stream.getPosition();
			row = stream.getUnsignedShort();
			column = stream.getUnsignedShort();
			// The value goes into the frame one level deeper, where handle reads it back as
			// frames[depth].length.
			parserState.frames[parserState.depth+1].length = column;
			xfIndex = stream.getUnsignedShort();
			// bitCount is still 0 here, so the first flag always pulls in a fresh byte. The six
			// flags take bits 0 to 5 of that byte, lowest bit first.
			if(bitCount==0) {
				bits = stream.getUnsignedByte();
				bitCount += 8;
			}
			hidden = (bits&(1<<(0))) != 0;
			bits >>= 1;
			--bitCount;
			if(bitCount==0) {
				bits = stream.getUnsignedByte();
				bitCount += 8;
			}
			wrapped = (bits&(1<<(0))) != 0;
			bits >>= 1;
			--bitCount;
			if(bitCount==0) {
				bits = stream.getUnsignedByte();
				bitCount += 8;
			}
			locked = (bits&(1<<(0))) != 0;
			bits >>= 1;
			--bitCount;
			if(bitCount==0) {
				bits = stream.getUnsignedByte();
				bitCount += 8;
			}
			flagD = (bits&(1<<(0))) != 0;
			bits >>= 1;
			--bitCount;
			if(bitCount==0) {
				bits = stream.getUnsignedByte();
				bitCount += 8;
			}
			flagE = (bits&(1<<(0))) != 0;
			bits >>= 1;
			--bitCount;
			if(bitCount==0) {
				bits = stream.getUnsignedByte();
				bitCount += 8;
			}
			flagF = (bits&(1<<(0))) != 0;
			bits >>= 1;
			--bitCount;
			{
				// After six flags, two bits remain, so no byte is read and formatBits takes bits 6
				// and 7. A first byte of 0xC5 gives hidden and locked true, the other four flags
				// false, and formatBits 3.
				while(bitCount<2) {
					bits |= stream.getUnsignedByte() << bitCount;
					bitCount += 8;
				}
				formatBits = bits & 3;
				bits >>= 2;
				bitCount -= 2;
			}
			{
				// All bits are used up by now, so this loop reads exactly one byte and
				// characterBits is that whole byte.
				while(bitCount<8) {
					bits |= stream.getUnsignedByte() << bitCount;
					bitCount += 8;
				}
				characterBits = bits & 255;
				bits >>= 8;
				bitCount -= 8;
			}
			stringLength = stream.getUnsignedShort();
			flagsWord = stream.getUnsignedShort();
			reserved = stream.getUnsignedShort();
			optionFlags = stream.getUnsignedByte();
			fontIndex = stream.getUnsignedByte();
			formatIndex = stream.getUnsignedByte();
			richTextCount = stream.getUnsignedByte();
			charCount = stream.getUnsignedByte();
			encodingFlag = stream.getUnsignedByte();
			// the encoding flag selects single-byte or UTF-16 text
			if(encodingFlag==0) {
				// The text length comes from charCount, not stringLength. The text is built at the
				// current position with width 1 and code page 1252 here, or width 2 and UTF-16
				// below.
				text8 = new EncodedString(stream, stream.getPosition(), charCount, 1, CharMaps.CODEPAGE_1252);
				hasText8 = true;
			}
			else {
				hasText8 = false;
			}
			// This check is the exact opposite of the one above, so after read exactly one of
			// hasText8 and hasTextUtf16 is true.
			if(encodingFlag!=0) {
				textUtf16 = new EncodedString(stream, stream.getPosition(), charCount, 2, CharMaps.UNICODE_UTF16);
				hasTextUtf16 = true;
			}
			else {
				hasTextUtf16 = false;
			}
		}
		catch(IOException ioe) {
			throw new TransformException(parserState.toString(), ioe);
		}
	}
	@Override
	public final void writeData() throws IOException {
		int bits = 0;
		int bitCount = 0;
		stream.setPosition(startPosition);
		((WritableStream)stream).putUnsignedShort(row);
		((WritableStream)stream).putUnsignedShort(column);
		((WritableStream)stream).putUnsignedShort(xfIndex);
		// Packing mirrors read. Each flag goes in at bit position bitCount, and a byte is written
		// whenever 8 bits have gathered; the six flags fill bits 0 to 5.
		bits |= (hidden?1:0) << (bitCount);
		++bitCount;
		if(bitCount>=8) {
			((WritableStream)stream).putUnsignedByte((short)(bits&0xff));
			bits >>>= 8;
			bitCount -= 8;
		}
		bits |= (wrapped?1:0) << (bitCount);
		++bitCount;
		if(bitCount>=8) {
			((WritableStream)stream).putUnsignedByte((short)(bits&0xff));
			bits >>>= 8;
			bitCount -= 8;
		}
		bits |= (locked?1:0) << (bitCount);
		++bitCount;
		if(bitCount>=8) {
			((WritableStream)stream).putUnsignedByte((short)(bits&0xff));
			bits >>>= 8;
			bitCount -= 8;
		}
		bits |= (flagD?1:0) << (bitCount);
		++bitCount;
		if(bitCount>=8) {
			((WritableStream)stream).putUnsignedByte((short)(bits&0xff));
			bits >>>= 8;
			bitCount -= 8;
		}
		bits |= (flagE?1:0) << (bitCount);
		++bitCount;
		if(bitCount>=8) {
			((WritableStream)stream).putUnsignedByte((short)(bits&0xff));
			bits >>>= 8;
			bitCount -= 8;
		}
		bits |= (flagF?1:0) << (bitCount);
		++bitCount;
		if(bitCount>=8) {
			((WritableStream)stream).putUnsignedByte((short)(bits&0xff));
			bits >>>= 8;
			bitCount -= 8;
		}
		{
			// formatBits fills bits 6 and 7, bringing bitCount to 8, so the loop writes the first
			// flag byte. formatBits must stay within 0 to 3, since any higher bits would be ORed
			// into the character byte.
			bits |= formatBits << (bitCount);
			bitCount += 2;
			while(bitCount>=8) {
				((WritableStream)stream).putUnsignedByte((short)(bits & 0xff));
				bits >>>= 8;
				bitCount -=8;
			}
		}
		{
			// bitCount is back to 0, so characterBits is written as one whole byte.
			bits |= characterBits << (bitCount);
			bitCount += 8;
			while(bitCount>=8) {
				((WritableStream)stream).putUnsignedByte((short)(bits & 0xff));
				bits >>>= 8;
				bitCount -=8;
			}
		}
		((WritableStream)stream).putUnsignedShort(stringLength);
		((WritableStream)stream).putUnsignedShort(flagsWord);
		((WritableStream)stream).putUnsignedShort(reserved);
		((WritableStream)stream).putUnsignedByte(optionFlags);
		((WritableStream)stream).putUnsignedByte(fontIndex);
		((WritableStream)stream).putUnsignedByte(formatIndex);
		((WritableStream)stream).putUnsignedByte(richTextCount);
		((WritableStream)stream).putUnsignedByte(charCount);
		((WritableStream)stream).putUnsignedByte(encodingFlag);
		// The text that read found is written right after encodingFlag, at the stream's current
		// position.
		if(hasText8) {
			text8.write((WritableStream)stream);
		}
		if(hasTextUtf16) {
			textUtf16.write((WritableStream)stream);
		}
	}
	@Override
	public final Object clone() {
		try {
			LabelTransform result = (LabelTransform)super.clone();
			result.parentState = null;
			return result;
		}
		catch(CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}
	@Override
	public void finish(RecordCursor parserState) throws IOException {
	}
	@Override
	public final void enter(RecordCursor parserState) throws IOException {
		this.parentState = parserState;
		parserState.handler.handle(parserState.frames[parserState.depth].count, this);
	}
	@Override
	public final void exit(RecordCursor parserState) throws IOException {
		this.parentState = parserState;
		parserState.handler.endLabelTransform(parserState.frames[parserState.depth].count);
	}
	@Override
	public final int handle(RecordCursor parserState) throws IOException {
		// Moves the parent frame's stream to its saved position plus this frame's length plus 4,
		// which skips the rest of the record without entering anything. The length is the column
		// value that read stored one level up.
		parserState.frames[parserState.depth-1].stream.setPosition(parserState.frames[parserState.depth-1].position + (parserState.frames[parserState.depth].length+4));
		return(0);
	}
}
