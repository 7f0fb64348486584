package net.solbero.transform.packager;

/**
 * A depth-indexed stack of frames over a reader. Several cursors can share one transform's reader,
 * and the one in transform.cursor owns its position.
 */
public final
class PackagerCursor implements java.lang.Cloneable, net.solbero.core.DataSink
{
	public PackagerFrame []
	frames;

	public int
	depth;

	public final PackagerTransform
	transform;

	// Counter so we can check for interruptions
	int steps = 0;

	// Hook
	VisitorAdapter sink;

	/** The empty sink */
	private static final VisitorAdapter
	NO_SINK = new VisitorAdapter(null);

	private EmptyMarker
	stack;

	private
	long savedPos;

	public
	PackagerCursor(
		PackagerTransform a_transform,
		net.solbero.core.RandomAccessReader reader,
		long startPosition,
		Element2 handler,
		int elementIndex
	) throws java.io.IOException
	{
		transform = a_transform;

		// The cursor that was active before has its position saved before this one takes over the
		// reader.
		if (transform.cursor != null)
			transform.cursor.savePosition();
		transform.cursor = this;

		// Set the no sink
		sink = NO_SINK;

		// The frame stack is fixed at 1024 entries, and walk has no bound check, so nesting deeper
		// than about 1022 levels would index past the end. Only frames 0 and 1 exist at the start;
		// walk allocates the rest one level ahead.
		frames = new PackagerFrame[1024];
		frames[0] = new PackagerFrame();
		frames[1] = new PackagerFrame();

		stack = new EmptyMarker();
		depth = 0;
		frames[0].reader = reader;
		frames[0].startPosition = startPosition;
		frames[0].handler = handler;
		// index and length of -1 mark the root frame as having no parent entry and no known
		// length.
		frames[0].index = -1;
		frames[0].length = -1;
		frames[0].charset = net.solbero.core.charmap.CharMaps.CODEPAGE_1252;
		frames[0].elementIndex = elementIndex;

		// Set the starting position
		reader.setPosition(startPosition);

		// Read the root and finish it
		frames[0].handler.read(this);
		// The constructor reads the root and finishes it but does not emit it; walk(true) is what
		// emits it.
		frames[0].handler.finish(this);
	}

	@Override
	public Object
	clone()
	{
		try {
			PackagerCursor
			cl = (PackagerCursor)super.clone();

			// Only frames 0 to depth+1 are copied, which is as far as walk has allocated.
			cl.frames = new PackagerFrame[frames.length];
			for (int i = 0; i <= depth + 1; i+=1)
				cl.frames[i] = (PackagerFrame)frames[i].clone();

			cl.stack = new net.solbero.transform.packager.EmptyMarker();
			// The clone resumes at the start of its current frame and is marked not done, so it
			// can walk that frame again; it does not own the reader until ensureOwner runs.
			cl.savedPos = cl.frames[cl.depth].startPosition;
			cl.frames[cl.depth].done = false;

			return cl;
		}
		catch (java.lang.CloneNotSupportedException ex)
		{
			throw new Error("Clone failed!");
		}
	}

	/** Sets the sink. */
	public void
	setSink(VisitorAdapter p_sink)
	{
		sink = p_sink;
	}

	/** Get a string representation of this cursor */
	@Override
	public String
	toString()
	{
		StringBuffer
		buf = new StringBuffer();

		buf.append('\t');
		for (int i = 0, il = depth; i <= il; i+=1) {
			buf.append(PackagerTransform.ELEMENT_NAMES[frames[i].elementIndex]);
			buf.append("[0x");
			buf.append(java.lang.Long.toHexString(frames[i].startPosition));
			buf.append(']');
			if (i != il)
				buf.append('.');
		}

		return  buf.toString();
	}

	/*
	walk:
	 Walk the children of the current frame, recursing into each child.

	 throws:
	  TransformInterruptedException
	*/
	public final void
	walk(boolean hasElements)
		throws java.io.IOException
	{
		// See if we need to force reposition to me
		ensureOwner();

		// emit may have moved the reader under another cursor, so ownership is checked again
		// afterwards.
		if (hasElements) {
			// Emit the new element
			frames[depth].handler.emit(this);

			// See if we need to reset again
			ensureOwner();
		}

		depth += 1; // Go one deep
		// The frame one level down is kept allocated in advance, so that beginFrame and clone can
		// reach it.
		if (frames[depth + 1] == null)
			frames[depth + 1] = new PackagerFrame(); // Allocate another frame

		// Setup the frame
		frames[depth].reader = frames[depth - 1].reader;
		// The child inherits the parent's index; length and charset are reset to -1 and code page
		// 1252.
		frames[depth].index = frames[depth - 1].index;
		frames[depth].length = -1;
		frames[depth].charset = net.solbero.core.charmap.CharMaps.CODEPAGE_1252;
		frames[depth].state = 1;

		// While the parent has more children
		while (frames[depth - 1].handler.getSize(this) != 0) {
			// Read the child, emit it and finish it
			frames[depth].handler.read(this);
			// emit and emitStart are the start and end of each child; walk(false) in between
			// handles its children without emitting the child a second time.
			frames[depth].handler.emit(this);
			frames[depth].handler.finish(this);

			// See if we need to force reposition to me
			ensureOwner();

			// Go down one more level
			walk(false);

			// Emit the closing element for the last element
			frames[depth].handler.emitStart(this);

			// See if we need to force reposition again
			ensureOwner();

			// See if thread is interrupted
			if (steps++ % 100 == 0 && java.lang.Thread.interrupted())
				throw new net.solbero.core.TransformInterruptedException(
					"The transform " + "PackagerTransform" + " was interrupted");
		}

		// Up one level
		depth -= 1;

		// This parent is done, it has no more children
		frames[depth].done = true;

		// Close the parent element
		if (hasElements)
			frames[depth].handler.emitStart(this);
	}

	/**
	 * Call this to save the position. This is a call that is done before setting
	 * another cursor.
	 */
	public final void
	savePosition() throws java.io.IOException
	{
		// Only called when another cursor is about to take over the shared reader.
		savedPos = frames[depth].reader.getPosition();
	}

	public final void
	restorePosition() throws java.io.IOException
	{
		frames[depth].reader.setPosition(savedPos);
	}

	public final void
	ensureOwner() throws java.io.IOException
	{
		// Switching cursors saves the old owner's position and then seeks back to ours, so two
		// cursors can take turns on one reader without corrupting each other's reads.
		if (transform.cursor != this) {
			// Save position of previous cursor
			if (transform.cursor != null)
				transform.cursor.savePosition();

			// Take ownership of the reader
			transform.cursor = this;

			// Restore our current state
			restorePosition();
		}
	}

	public final int
	beginFrame(int elementIndex, Element2 handler)
	throws java.io.IOException {
		// Resets the current frame to defaults and marks its start at the reader's current
		// position, so it must be called before the handler reads any bytes.
		frames[depth].length = -1;
		frames[depth].charset = net.solbero.core.charmap.CharMaps.CODEPAGE_1252;
		frames[depth].startPosition = frames[depth].reader.getPosition();
		frames[depth].handler = handler;
		frames[depth].elementIndex = elementIndex;

		return elementIndex;
	}
}
