package net.solbero.transform.docfile;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

/**
 * A 128-byte directory entry of a storage. It can be written back in place at the position it was
 * read from.
 */
public final class DirectoryEntry implements Cloneable, DataWriter, DocfileHandler {
	final DocfileTransform transform;
	public EncodedString name;
	public int nameLength;
	public byte objectType;
	public byte colorFlag;
	public int leftSiblingId;
	public int rightSiblingId;
	public int childId;
	public int[] clsid;
	public long stateBits;
	public long creationTime;
	public long modifiedTime;
	public int startSector;
	public int streamSize;
	public int[] reserved;
	public StreamCursor owner;
	public RandomAccessReader input;
	public long entryPosition;

	public DirectoryEntry(DocfileTransform transform) {
		this.transform = transform;
	}

	public DirectoryEntry() {
		this.transform = null;
	}

	@Override
	public final void read(StreamCursor cursor) throws IOException {
		try {
			input = cursor.levels[cursor.depth].stream;
			// This is saved before any field is read so writeData can rewrite the entry in the
			// same place.
			entryPosition = input.getPosition();
			name = new EncodedString(input, input.getPosition(), 32L, 2, CharMaps.UNICODE_UTF16);
			// The fields from here on add up to 64 bytes (2+1+1+12+16+4+8+8+4+4+4), the other half
			// of the 128-byte entry.
			nameLength = input.getUnsignedShort();
			objectType = input.getByte();
			colorFlag = input.getByte();
			leftSiblingId = input.getInt();
			rightSiblingId = input.getInt();
			childId = input.getInt();
			clsid = new int[16];
			// These are kept as values 0..255 in an int array, and writeData narrows each back to
			// one byte.
			for (int i = 0; i < clsid.length; i++) clsid[i] = input.getUnsignedByte();
			stateBits = input.getUnsignedInt();
			creationTime = input.getLong();
			modifiedTime = input.getLong();
			startSector = input.getInt();
			streamSize = input.getInt();
			reserved = new int[4];
			for (int i = 0; i < reserved.length; i++) reserved[i] = input.getUnsignedByte();
		}
		catch(IOException e) {
			// Any read failure is rethrown with the cursor's description.
			throw new TransformException(cursor.toString(), e);
		}
	}

	@Override
	public final void writeData() throws IOException {
		// The stream must be a WritableStream. Fields are written in exactly the order read uses,
		// so a change to one must be matched in the other.
		input.setPosition(entryPosition);
		name.write((WritableStream)input);
		((WritableStream)input).putUnsignedShort(nameLength);
		((WritableStream)input).putByte(objectType);
		((WritableStream)input).putByte(colorFlag);
		((WritableStream)input).putInt(leftSiblingId);
		((WritableStream)input).putInt(rightSiblingId);
		((WritableStream)input).putInt(childId);
		for (int i = 0; i < clsid.length; i++) ((WritableStream)input).putUnsignedByte((short)clsid[i]);
		((WritableStream)input).putUnsignedInt(stateBits);
		((WritableStream)input).putLong(creationTime);
		((WritableStream)input).putLong(modifiedTime);
		((WritableStream)input).putInt(startSector);
		((WritableStream)input).putInt(streamSize);
		for (int i = 0; i < reserved.length; i++) ((WritableStream)input).putUnsignedByte((short)reserved[i]);
	}

	@Override
	public final Object clone() {
		try {
			DirectoryEntry copy = (DirectoryEntry)super.clone();
			// The copy is not bound to a cursor until write or locate sets owner.
			copy.owner = null;
			// The arrays are copied so that changing the copy's clsid or reserved leaves the
			// original alone, while name stays shared.
			copy.clsid = clsid == null ? null : clsid.clone();
			copy.reserved = reserved == null ? null : reserved.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void finish(StreamCursor cursor) throws IOException {}

	@Override
	public final void write(StreamCursor cursor) throws IOException {
		owner = cursor;
		cursor.listener.visitDirectoryEntry(cursor.levels[cursor.depth].elementId, this);
	}

	@Override
	public final void locate(StreamCursor cursor) throws IOException {
		owner = cursor;
		cursor.listener.endDirectoryEntry(cursor.levels[cursor.depth].elementId);
	}

	@Override
	public final int count(StreamCursor cursor) throws IOException {
		return 0;
	}
}
