/*
 * Reads a tagged text record from the current frame's reader and passes the whole object to the
 * sink. read records startPosition, then reads an unsigned-short tag and an unsigned-short length.
 * It wraps the bytes that follow as one-byte text using the 1252 code-page map, and any I/O
 * failure is rethrown as TransformException carrying the cursor's description. emit and emitStart
 * first store the cursor in parent, which clone resets to null.
 */
package net.solbero.transform.packager;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.charmap.CharMaps;

public final class CodePageString implements Cloneable, Element2 {

	public final void read(PackagerCursor cursor) throws IOException {
		try {
			input = cursor.frames[cursor.depth].reader;
			startPosition = input.getPosition();
			tag = input.getUnsignedShort();
			length = input.getUnsignedShort();
			// The text begins right after the four header bytes, so it is built from the position
			// the two reads left behind.
			text = new EncodedString(input, input.getPosition(), 1, CharMaps.CODEPAGE_1252);
		} catch (IOException e) {
			throw new TransformException(cursor.toString(), e);
		}
	}

	public CodePageString() {
		transform = null;
	}

	public CodePageString(PackagerTransform transform) {
		this.transform = transform;
	}

	final public Object clone() {
		try {
			CodePageString copy = (CodePageString) super.clone();
			copy.parent = null;
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	public void finish(PackagerCursor cursor) throws IOException {
	}

	final public void emit(PackagerCursor cursor) throws IOException {
		parent = cursor;
		// No null check guards the sink here, so a sink must be present whenever this element is
		// emitted.
		cursor.sink.setCodePageText(cursor.frames[cursor.depth].elementIndex, this);
	}

	final public void emitStart(PackagerCursor cursor) throws IOException {
		parent = cursor;
		cursor.sink.endCodePageText(cursor.frames[cursor.depth].elementIndex);
	}

	final public int getSize(PackagerCursor cursor) throws IOException {
		return 0;
	}

	final PackagerTransform transform;
	public int tag;
	public int length;
	public EncodedString text;
	public PackagerCursor parent;
	public RandomAccessReader input;
	public long startPosition;

}
