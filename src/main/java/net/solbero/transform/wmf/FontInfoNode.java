/*
 * Reads a fixed 18-byte header from the current frame's stream into public fields and reports the
 * node to the handler on enter and exit. It has no children, so step returns 0 at once.
 * isHeaderValid is a static probe that checks two header words and restores the stream position
 * afterwards.
 */
package net.solbero.transform.wmf;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * The FontInfoNode has no child nodes
 */
public final class FontInfoNode implements Cloneable, WmfField {
	/**
	 * Null when the no-argument constructor is used.
	 */
	final WmfTransform transform;
	public int type;
	public int count;
	public int size;
	public long offset;
	public int flags;
	public long length;
	public int reserved;
	public ParseContext context;
	public RandomAccessReader stream;
	public long startPosition;

	public FontInfoNode(WmfTransform transform) {
		this.transform = transform;
	}

	public FontInfoNode() {
		this.transform = null;
	}

	@Override
	public final void read(ParseContext context) throws IOException {
			try {
				// The read starts at the current frame's position and advances it by 2+2+2+4+2+4+2
				// = 18 bytes.
				this.stream = context.frames[context.depth].stream;
				this.startPosition = stream.getPosition();
				this.type = stream.getUnsignedShort();
				this.count = stream.getUnsignedShort();
				this.size = stream.getUnsignedShort();
				this.offset = stream.getUnsignedInt();
				this.flags = stream.getUnsignedShort();
				this.length = stream.getUnsignedInt();
				this.reserved = stream.getUnsignedShort();
			}
			catch (IOException e) {
				// Read failures are rethrown as TransformException carrying the context's text,
				// with the IOException as the cause.
				throw new TransformException(context.toString(), e);
			}
	}

	@Override
	public final Object clone() {
		try {
			FontInfoNode result = (FontInfoNode)super.clone();
			// The copy keeps the stream and every value that was read, but it drops the parse
			// context; enter or exit sets that again.
			result.context = null;
			return result;
		}
		catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void finish(ParseContext context) throws IOException {
	}

	@Override
	public final void enter(ParseContext context) throws IOException {
		this.context = context;
		// Requires context.handler to be non-null.
		context.handler.enterFontInfoNode(context.frames[context.depth].nodeId, this);
	}

	@Override
	public final void exit(ParseContext context) throws IOException {
		this.context = context;
		context.handler.exitFontInfoNode(context.frames[context.depth].nodeId);
	}

	@Override
	public final int step(ParseContext context) throws IOException {
		return 0;
	}

	/**
	 * Passes when the word at offset 0 is below 2 and the word at offset 2 equals 9. For example,
	 * words 1 and 9 give true, while 2 and 9 give false.
	 */
	public static boolean isHeaderValid(ParentedTransform transform, RandomAccessReader stream) throws IOException {
		long startPos = stream.getPosition();
		boolean result = true;
		int i = 0;
		int j = 0;
		try {
			stream.setPosition(startPos + 0);
			result &= stream.getUnsignedShort() < 2;
			stream.setPosition(startPos + 2);
			result &= stream.getUnsignedShort() == 9;
			return result;
		}
		catch (IOException e) {
			// Any IOException while probing yields false; the finally block then moves the stream
			// back to startPos whichever way the method returns.
			return false;
		}
		finally {
			stream.setPosition(startPos);
		}
	}
}
