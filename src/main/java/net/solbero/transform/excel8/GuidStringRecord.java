package net.solbero.transform.excel8;

import net.solbero.core.DataWriter;

/**
 * Record holding a 16-byte id, a four-byte byte length and a UTF-16 string of length / 2
 * characters.
 */
public final
class GuidStringRecord
implements
	Cloneable,
	DataWriter,

	RecordHandler

{

	final Excel8Transform			transform;
								public int[]				guid;
										public long				length;
										public net.solbero.core.EncodedString	text;

										public RecordCursor		state;
	public	net.solbero.core.RandomAccessReader	stream;
	public	long					offset;



	public GuidStringRecord(Excel8Transform transform) {
		this.transform = transform;
	}


	public GuidStringRecord() {
		this.transform = null;
	}


	/**
	* Reads the record's fields from the current frame's stream.
	*/
	@Override
	final public void read(RecordCursor cursor)
	throws java.io.IOException {

		try {

			stream		= cursor.frames[cursor.depth].stream;
			offset	= stream.getPosition();

			guid	= new int[16];
			for(int i = 0; i < guid.length; i++) {
				guid[i] = stream.getUnsignedByte();
			}
			// The length is in bytes; with two bytes per character a length of 10 gives 5
			// characters, and an odd length drops the last byte.
			length	= stream.getUnsignedInt();
			// The string is built over the stream at its current position; this method does not
			// advance the stream past the text.
			text	= new net.solbero.core.EncodedString(stream, stream.getPosition(), length / 2, 2, net.solbero.core.charmap.CharMaps.UNICODE_UTF16);

		}
		catch(java.io.IOException e) {
			throw new net.solbero.core.TransformException(cursor.toString(), e);
		}
	}


	/**
	* Writes this instance to the corresponding source data stream. This causes any changes to
	* this instance to become written to the source data.
	*/
	@Override
	final public void writeData()
	throws java.io.IOException {

		stream.setPosition(offset);

		for(int i = 0; i < guid.length; i++) {
			((net.solbero.core.WritableStream)stream).putUnsignedByte((short)guid[i]);
		}
		((net.solbero.core.WritableStream)stream).putUnsignedInt(length);
		// The string writes itself at the current position, which follows the length just written;
		// the length field is not recomputed from the text.
		text.write((net.solbero.core.WritableStream)stream);
	}


	/**
	* Creates a copy of this instance that does not keep the record cursor. The id array is copied.
	*
	* @return A copy of this instance
	*/
	@Override
	final public Object clone() {

		try {

			GuidStringRecord v = (GuidStringRecord)super.clone();
			v.state = null;
			// Only the id array is copied; the text object is shared between original and clone.
			v.guid = guid == null ? null : this.guid.clone();
			return v;
		}
		catch(CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}


	@Override
	public void finish(RecordCursor cursor)
	throws java.io.IOException {
	}


	/**
	* Stores the cursor and passes this record to the cursor's handler.
	*/
	@Override
	final public void enter(RecordCursor data)
	throws java.io.IOException {

		state = data;
		data.handler.handle(data.frames[data.depth].count, this);
	}


	/**
	* Stores the cursor and tells the cursor's handler that this record ends.
	*/
	@Override
	final public void exit(RecordCursor data)
	throws java.io.IOException {

		state = data;
		data.handler.endGuidStringRecord(data.frames[data.depth].count);
	}


	@Override
	final public int handle(RecordCursor data)
	throws java.io.IOException {
		return 0;
	}


	/**
	* Checks whether the stream at its current position starts with this record's 16-byte id.
	* The stream position is restored afterwards.
	*
	* <pre>
	* {0xE0, 0xC9, 0xEA, 0x79, 0xF9, 0xBA, 0xCE, 0x11, 0x8C, 0x82, 0x00, 0xAA, 0x00, 0x4B, 0xA9, 0x0B}
	* </pre>
	*/
	public static boolean matchesId(net.solbero.core.ParentedTransform parent, net.solbero.core.RandomAccessReader stream)
	throws java.io.IOException {

		// Offset from the saved position; it is always 0 here.
		int cursor = 0;

		final long save = stream.getPosition();
		boolean isPresent = true;
		try {

			stream.setPosition(save + cursor);
			int[] clsid = new int[16];
			for(int i = 0; i < clsid.length; i++) {
				clsid[i] = stream.getUnsignedByte();
			}
			int[] array =
			new int[] { 0xE0, 0xC9, 0xEA, 0x79, 0xF9, 0xBA, 0xCE, 0x11, 0x8C, 0x82, 0x00, 0xAA, 0x00, 0x4B, 0xA9, 0x0B };
			// The first 16 bytes must match the fixed table exactly, byte for byte.
			isPresent &= java.util.Arrays.equals(clsid, array);
		}
		catch(java.io.IOException e) {
			// A read past the end counts as no match instead of an error.
			isPresent = false;
		}
		finally {
			// The position is restored in every case, including when the comparison fails or a
			// read throws, so callers can test without consuming bytes.
			stream.setPosition(save);
		}
		return isPresent;
	}


}
