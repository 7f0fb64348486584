/*
 * Decodes a fixed 22-byte header from the current frame's stream into public fields and reports it
 * to the handler on enter and exit; step leaves the stream where it is. isPlaceableHeader only
 * peeks: it checks the leading key at the reader's position and restores that position in a
 * finally block, so a caller can test before deciding to parse.
 */
package net.solbero.transform.wmf;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PlaceableHeader
implements Cloneable, WmfField {

	final WmfTransform transform;
	public int key;
	public int handle;
	public short left;
	public short top;
	public short right;
	public short bottom;
	public int inch;
	public long reserved;
	public int checksum;

	public PlaceableHeader(WmfTransform transform) {
		this.transform = transform;
	}

	public PlaceableHeader() {
		this.transform = null;
	}

	@Override
	public final void read(ParseContext context)
	throws IOException {
		try {
			reader = context.frames[context.depth].stream;
			position = reader.getPosition();

			// Fields are read in stream order: a signed 32-bit key, then 16-bit values except
			// reserved, which is unsigned 32-bit. The bounds are signed, while handle, inch and
			// checksum are unsigned; reordering these lines would shift every later field.
			key = reader.getInt();
			handle = reader.getUnsignedShort();
			left = reader.getShort();
			top = reader.getShort();
			right = reader.getShort();
			bottom = reader.getShort();
			inch = reader.getUnsignedShort();
			reserved = reader.getUnsignedInt();
			checksum = reader.getUnsignedShort();
		}
		catch (IOException e) {
			throw new TransformException(context.toString(), e);
		}
	}

	@Override
	public final Object clone() {
		try {
			PlaceableHeader copy = (PlaceableHeader)super.clone();
			// The copy drops the parse context but keeps the same reader reference and position as
			// the original.
			copy.context = null;
			return copy;
		}
		catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void finish(ParseContext context)
	throws IOException {
	}

	public ParseContext context;
	public RandomAccessReader reader;
	public long position;

	@Override
	public final void enter(ParseContext context)
	throws IOException {
		this.context = context;
		context.handler.enterPlaceableHeader(context.frames[context.depth].nodeId, this);
	}

	@Override
	public final void exit(ParseContext context)
	throws IOException {
		this.context = context;
		context.handler.exitPlaceableHeader(context.frames[context.depth].nodeId);
	}

	@Override
	public final int step(ParseContext context)
	throws IOException {
		return 0;
	}


	public static boolean isPlaceableHeader(ParentedTransform context, RandomAccessReader reader)
	throws IOException {
		long position = reader.getPosition();
		boolean valid = true;
		try {
			int relativeAddress = 0;

			// the placeable header starts with a fixed magic key
			reader.setPosition(position + relativeAddress + 0L);
			valid &= reader.getInt() == 0x9ac6cdd7;

			return valid;
		}
		catch (IOException e) {
			// A stream too short to hold the key counts as not a header rather than as an error.
			return false;
		}
		finally {
			reader.setPosition(position);
		}
	}
}
