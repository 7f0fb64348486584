/*
 * Parses one fixed-layout directory descriptor: a UTF-16 name, then numeric fields ending in a
 * starting block and a stream size, which read also hands to the next cursor level. writeData
 * writes the same fields back, in the same order, at the start position. count runs at that next
 * level and begins at most one sized child holding the stream's data. It reads that child from the
 * transform's parent stream for large streams or from the root entry's stream for small ones, then
 * restores the stream.
 */
package net.solbero.transform.docfile;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

public final class StreamDescriptor implements Cloneable, DataWriter, DocfileHandler {
	final DocfileTransform transform;
	public EncodedString stream;
	public int sectorShift;
	public byte typeFlag;
	public byte flags;
	public int size;
	public int createTime;
	public int modifyTime;
	public int reserved[];
	public long totalSize;
	public long lastModified;
	public long accessed;
	public int startingBlock;
	public int streamSize;
	public int padding[];
	public StreamCursor owner;
	public RandomAccessReader input;
	public long startPosition;

	public StreamDescriptor(DocfileTransform transform) {
		this.transform = transform;
	}

	public StreamDescriptor() {
		this.transform = null;
	}

	public final int getStreamStartingBlock(StreamCursor cursor, int index) throws IOException {
		// extraFlag is set only at the end of read, so calling this before read has run at that
		// level throws.
		if (!cursor.levels[index].extraFlag) throw new TransformException("Access to uninitialized bf:variable named streamstartingblock.");
		return cursor.levels[index].extraSize;
	}

	@Override
	public final void read(StreamCursor cursor) throws IOException {
		try {
			input = cursor.levels[cursor.depth].stream;
			startPosition = input.getPosition();
			stream = new EncodedString(input, input.getPosition(), 32L, 2, CharMaps.UNICODE_UTF16);
			sectorShift = input.getUnsignedShort();
			typeFlag = input.getByte();
			flags = input.getByte();
			size = input.getInt();
			createTime = input.getInt();
			modifyTime = input.getInt();
			reserved = new int[16];
			for (int i = 0; i < reserved.length; i++) reserved[i] = input.getUnsignedByte();
			totalSize = input.getUnsignedInt();
			lastModified = input.getLong();
			accessed = input.getLong();
			startingBlock = input.getInt();
			// The starting block and stream size are stored on the next level as nextStartBlock
			// and lastState, where count reads them.
			cursor.levels[cursor.depth + 1].nextStartBlock = startingBlock;
			streamSize = input.getInt();
			cursor.levels[cursor.depth + 1].lastState = streamSize;
			padding = new int[4];
			for (int i = 0; i < padding.length; i++) padding[i] = input.getUnsignedByte();
			// These are set last, so a read that throws part way does not set the flag.
			cursor.levels[cursor.depth].extraSize = startingBlock;
			cursor.levels[cursor.depth].extraFlag = true;
		}
		catch(IOException e) {
			// Any read failure is rethrown with the cursor's description attached.
			throw new TransformException(cursor.toString(), e);
		}
	}

	@Override
	public final void writeData() throws IOException {
		// input must also be a WritableStream, or the casts below fail.
		input.setPosition(startPosition);
		stream.write((WritableStream)input);
		((WritableStream)input).putUnsignedShort(sectorShift);
		((WritableStream)input).putByte(typeFlag);
		((WritableStream)input).putByte(flags);
		((WritableStream)input).putInt(size);
		((WritableStream)input).putInt(createTime);
		((WritableStream)input).putInt(modifyTime);
		for (int i = 0; i < reserved.length; i++) ((WritableStream)input).putUnsignedByte((short)reserved[i]);
		((WritableStream)input).putUnsignedInt(totalSize);
		((WritableStream)input).putLong(lastModified);
		((WritableStream)input).putLong(accessed);
		((WritableStream)input).putInt(startingBlock);
		((WritableStream)input).putInt(streamSize);
		for (int i = 0; i < padding.length; i++) ((WritableStream)input).putUnsignedByte((short)padding[i]);
	}

	@Override
	public final Object clone() {
		try {
			StreamDescriptor copy = (StreamDescriptor)super.clone();
			copy.owner = null;
			// The arrays are copied so the copy and the original don't share them; the
			// EncodedString name is still shared.
			copy.reserved = copy.reserved == null ? null : reserved.clone();
			copy.padding = copy.padding == null ? null : padding.clone();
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
		cursor.listener.visitStreamDescriptor(cursor.levels[cursor.depth].elementId, this);
	}

	@Override
	public final void locate(StreamCursor cursor) throws IOException {
		owner = cursor;
		cursor.listener.endStreamDescriptor(cursor.levels[cursor.depth].elementId);
	}

	// Steps through the level's parse states until a child element is begun or the entry is done.
	@Override
	public final int count(StreamCursor cursor) throws IOException {
		int result = -1;
		CursorLevel level = cursor.levels[cursor.depth];
		level.dirty = false;
		while (result < 0) {
			switch(level.state) {
				case 0:
					// When done, the parent's stream is left 128 bytes past where the parent
					// element began, whatever position the children reached.
					cursor.levels[cursor.depth - 1].stream.setPosition((cursor.levels[cursor.depth - 1].startPosition + 128L));
					result = 0;
					break;
				case 1: case 2: case 3:
					// A stream with no starting block (-1), or one smaller than the mini sector
					// cutoff, skips to the small-stream check in state 5. For example, with a
					// cutoff of 4096, a size of 5000 is read here from the parent stream.
					if (cursor.levels[cursor.depth].nextStartBlock == -1 ||
						cursor.levels[cursor.depth].lastState <
						((SectorTable)cursor.levels[0].handler).getMiniSectorCutoff(cursor, 0)) level.state = 5;
					else {
						if (cursor.transform.getParentStream() == null) level.state = 5;
						else {
							// The current stream and position are saved so that state 4 can
							// restore them after the child ends.
							level.savedStream = level.stream;
							level.savedPosition =level.stream.getPosition();
							level.stream = cursor.transform.getParentStream();
							level.state = 4;
							result = cursor.beginSizedElement(9, cursor.transform.variableHandler, cursor.levels[cursor.depth].lastState);
						}
					}
					break;
				case 4:
					{
						level.stream = level.savedStream;
						level.stream.setPosition(level.savedPosition);
						level.state = 5;
					}
					break;
				case 5:
					// Only a stream with a positive size below the cutoff, a valid starting block
					// and a non-negative sbd start block is read from the root entry's stream.
					// With a cutoff of 4096, size 100 qualifies, while size 0 or 5000 ends here
					// with no child.
					if (((SectorTable)cursor.levels[0].handler).getSbdStartBlock(cursor, 0) < 0 ||
						cursor.levels[cursor.depth].nextStartBlock == -1 ||
						cursor.levels[cursor.depth].lastState >= ((SectorTable)cursor.levels[0].handler).getMiniSectorCutoff(cursor, 0) ||
						cursor.levels[cursor.depth].lastState <= 0) level.state = 0;
					else {
						// Level 1 must hold a RootEntry; if it gives no stream, the element ends
						// with no child.
						if (((RootEntry)cursor.levels[1].handler).streamOf(cursor, 1) == null) level.state = 0;
						else {
							level.savedStream = level.stream;
							level.savedPosition =level.stream.getPosition();
							level.stream = ((RootEntry)cursor.levels[1].handler).streamOf(cursor, 1);
							level.state = 6;
							result = cursor.beginSizedElement(9, cursor.transform.extendedHandler, cursor.levels[cursor.depth].lastState);
						}
					}
					break;
				case 6:
					{
						level.stream = level.savedStream;
						level.stream.setPosition(level.savedPosition);
						level.state = 0;
					}
					break;
				default:
					cursor.levels[cursor.depth].state = 0;
			}
		}
		return result;
	}

}
