package net.solbero.transform.packager;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.charmap.CharMaps;

/**
 * One frame of the PackagerCursor stack: the element being read and the state of its children.
 * Clone is shallow, so the reader and handler are shared with the original.
 */
public final class PackagerFrame implements Cloneable {

	/** The element tag, an index into PackagerTransform.ELEMENT_NAMES. */
	public int elementIndex;

	/** Start position of the element in the reader. */
	public long startPosition;

	/** The reader the element is read from. */
	public RandomAccessReader reader;

	/** Index of the element among its siblings; -1 at the root. */
	public int index;

	/** The length of the element, or -1 if it is not given. */
	public int length;

	/** Code page of the element's strings; new frames start with code page 1252. */
	public CharMaps charset;

	/** Position in the handler's getSize() state machine; 1 when a child frame starts, 0 when done. */
	public int state;

	/** The handler of the element. */
	public Element2 handler;

	/** Set when the reader has moved past the content of this frame. */
	public boolean done;

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new Error("Clone failed!");
		}
	}
}
