/*
 * Reads and rewrites a fixed-layout record: an 8-byte header, a run of integer fields, a
 * one-byte-per-character text in code page 1252, a trailing offset and, when the stream is long
 * enough, the same number of characters again as UTF-16. writeData writes each field back at
 * startPos in the order read took it. postRead passes linkId and linkOffset to the enclosing frame
 * and marks that frame pending and finished. process moves the enclosing frame's stream past the
 * record.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

public final class TextHeaderRecord implements Cloneable, DataWriter, RecordHandler
	{
	final Ppt8Transform transform;

//	--------- properties ----------

		public  int	version					// header
						, type
						, instance
						, length
						;
		public  long reserved1
						;
		public  int linkId
						;
		public  long linkOffset
						;
		public  int	textLength
						;
		public  long extraOffset
						;
		public  short	ansiFlag
						, textFlag
						;
		public  EncodedString ansiText
						;
		public  long trailingOffset
						;
		public  EncodedString utf16Text
						;
		/**
		 * Records whether read found room for the UTF-16 text; writeData writes utf16Text only
		 * when it is true.
		 */
		public  boolean	hasUtf16;

//	-------- non-shared stuff -----------

		public RecordCursor context;
		public RandomAccessReader stream; public long startPos;

//	-------- node management -----------

		public TextHeaderRecord(Ppt8Transform transform)	{ this.transform = transform; }
		public TextHeaderRecord()
			{
			transform = null;	
			}

//	-------- reading and writing -----------

		@Override
		public final void read(RecordCursor cursor) throws IOException
			{
			int bits, shift=0;
			try {
			stream = cursor.records[cursor.depth].stream; startPos = stream.getPosition();

		// read properties
			bits = 0; shift = 0;
			while (shift < 4) {
				bits = bits | ((int)stream.getUnsignedByte()<<shift);
				shift += 8; }

			version = bits & ((1<<4)-1); bits >>>= 4; shift -= 4;
			while (shift < 12) {
				bits = bits | ((int)stream.getUnsignedByte()<<shift);
				shift += 8; }

			instance = bits & ((1<<12)-1); bits >>>= 12; shift -= 12;
			type = stream.getUnsignedShort();
			length = stream.getInt(); cursor.records[cursor.depth+1].length = length;
			// The body fields follow in a fixed order: uint32, int32, uint32, uint16, uint32 and
			// two single bytes; writeData emits them in the same order, so the two methods must
			// change together.
			this.reserved1 = stream.getUnsignedInt();
			this.linkId = stream.getInt();
			this.linkOffset = stream.getUnsignedInt();
			this.textLength = stream.getUnsignedShort();
			this.extraOffset = stream.getUnsignedInt();
			this.ansiFlag = stream.getUnsignedByte();
			this.textFlag = stream.getUnsignedByte();
			// Takes textLength one-byte characters from the current position, decoded as code page
			// 1252; textLength comes from a uint16, so it is 0 to 65535, and 0 gives an empty
			// text.
			this.ansiText = new EncodedString(stream, stream.getPosition(), textLength, 1, CharMaps.CODEPAGE_1252);
			this.trailingOffset = stream.getUnsignedInt();
			// Reads the UTF-16 text only if the stream size is at least the position minus
			// startOffset plus 2 bytes per character: size 500, position 180, startOffset 100 and
			// textLength 30 give 80 + 60 = 140, so hasUtf16 is true. textLength*2 is at most
			// 131070, so the int product cannot overflow.
			if (cursor.records[cursor.depth].stream.getSize() >= cursor.records[cursor.depth].stream.getPosition()-cursor.records[cursor.depth].startOffset+textLength*2) {
				this.utf16Text = new EncodedString(stream, stream.getPosition(), textLength, 2, CharMaps.UNICODE_UTF16);
				hasUtf16 = true; }
			else hasUtf16 = false;

			return; }
			catch (IOException e) { throw new TransformException(cursor.toString(), e); }
			}
		@Override
		public final void writeData() throws IOException
			{
			int shift=0, bits;

			// read must have run so that stream, startPos and ansiText are set, and the stream
			// must be a WritableStream for the casts below.
			stream.setPosition(startPos);

		// writer properties
			shift = 0; bits = 0;
			bits |= version<<shift; shift += 4;
			while (shift >= 8) { ((WritableStream)stream).putUnsignedByte((short) (bits & 0xff)); bits >>>= 8; shift -= 8; }
			bits |= instance<<shift; shift += 12;
			while (shift >= 8) { ((WritableStream)stream).putUnsignedByte((short) (bits & 0xff)); bits >>>= 8; shift -= 8; }
			((WritableStream)stream).putUnsignedShort(type);
			((WritableStream)stream).putInt(length);
			((WritableStream)stream).putUnsignedInt(this.reserved1);
			((WritableStream)stream).putInt(this.linkId);
			((WritableStream)stream).putUnsignedInt(this.linkOffset);
			((WritableStream)stream).putUnsignedShort(this.textLength);
			((WritableStream)stream).putUnsignedInt(this.extraOffset);
			((WritableStream)stream).putUnsignedByte(this.ansiFlag);
			((WritableStream)stream).putUnsignedByte(this.textFlag);
			this.ansiText.write((WritableStream)stream);
			((WritableStream)stream).putUnsignedInt(this.trailingOffset);
			// Writes the UTF-16 text only when read found it, so the rewritten record keeps the
			// shape it was read with.
			if (hasUtf16) {
			this.utf16Text.write((WritableStream)stream);
				}

			}

//	-------- cloning -----------
		
		@Override
		public final Object clone()
			{
			// Object.clone copies references, so ansiText, utf16Text and stream are shared with
			// the original; only context is cleared.
			try	{ TextHeaderRecord copy = (TextHeaderRecord)super.clone();
				copy.context = null;

				return copy; }
			catch (CloneNotSupportedException e) { throw new Error("Can't happen???"); }
			}

//	-------- parsing --------------


@Override
public void postRead(final RecordCursor cursor) throws IOException {
	// Writes into the frame one level up, so depth must be at least 1: rows gets linkId, and
	// extraOffset gets linkOffset rather than this record's own extraOffset field.
	cursor.records[cursor.depth - 1].rows = this.linkId;
	cursor.records[cursor.depth - 1].pending = true;
	cursor.records[cursor.depth - 1].extraOffset = this.linkOffset;
	cursor.records[cursor.depth - 1].finished = true;
	}

		@Override
		public final void attach(RecordCursor cursor) throws IOException
			{ this.context = cursor; cursor.handler.visitTextHeaderRecord(cursor.records[cursor.depth].index, this); }
		@Override
		public final void detach(RecordCursor cursor) throws IOException 
			{ this.context = cursor; cursor.handler.endTextHeaderRecord(cursor.records[cursor.depth].index); }

		@Override
		public final int process(RecordCursor cursor) throws IOException
		{
		// Sets the enclosing frame's stream to its startOffset plus this record's length plus the
		// 8 header bytes, so 100 and 20 give 128, and returns 0.
		cursor.records[cursor.depth-1].stream.setPosition(cursor.records[cursor.depth-1].startOffset+ (cursor.records[cursor.depth].length+8));
		return 0;
		}
	}
