package net.solbero.transform.officecrypto;

import java.io.IOException;

import net.solbero.core.DataSink;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformInterruptedException;
import net.solbero.core.charmap.CharMaps;

/**
 * Cursor that walks the records of an Office crypto stream. Clones may be
 * positioned at different points of the same underlying stream; the
 * {@link #syncPosition syncPosition} method moves the shared stream between
 * them.
 */
public final class RecordCursor implements Cloneable, DataSink
{
	public final OfficeCryptoTransform transform;
	/**
	 * Frames are reached by depth, and walk and descend also touch depth plus one, so nesting is
	 * limited to about 1022 levels before the array index fails.
	 */
	public ParseState frames [] = new ParseState [1024];
	public int depth;
	int opCounter = 0;
	BaseRecordVisitor listener;
	/**
	 * Shared do-nothing visitor so handlers can report to listener without a null check.
	 */
	private static final BaseRecordVisitor NO_LISTENER = new BaseRecordVisitor (null);
	private RecordEntry scratchEntry = new RecordEntry ();
	private long markedPosition;

	/**
	 * Creates a cursor positioned on the root record and reads it.
	 * @param libreOwner the transform that owns this object.
	 * @param stream the stream being parsed.
	 * @param length the position stored in the root frame; the stream is
	 * moved to it before reading.
	 * @param parser the handler of the root record.
	 * @param offset the tag of the root record.
	 * @exception IOException if anything goes wrong reading from the underlying
	 * stream.
	 */
	public RecordCursor (OfficeCryptoTransform libreOwner, net.solbero.core.RandomAccessReader stream, long length, RecordHandler parser, int offset) throws IOException
	{
		transform = libreOwner;

		// Save the position of the previously active cursor:
		if (transform.currentContext != null)
		{
			// Only one cursor drives the shared stream at a time; the old owner saves its position
			// so a later syncPosition can bring it back.
			transform.currentContext.mark ();
		}

		// We are now the current context:
		transform.currentContext = this;

		// No listener:
		listener = NO_LISTENER;

		// Set up the stack frames:
		frames [0] = new ParseState ();
		// The frame one below the root is made up front because walk reuses frames [depth + 1]
		// instead of creating the frame it is about to enter.
		frames [1] = new ParseState ();

		// Set some of the data:
		depth =
			0;

		frames [0].stream =
			stream;

		frames [0].length =
			length;

		frames [0].handler =
			parser;			// Initialize our parser.

		// Initialize the new stack frame for the root object:
		frames [0].count = -1;
		// An index of -1 means the frame carries no count.
		frames [0].index = -1;
		frames [0].charMap = CharMaps.CODEPAGE_1252;

		// Set the tag:
		frames [0].offset =
			offset;

		// The stored position doubles as the read start, so the stream must be there before the
		// root handler reads.
		stream.setPosition (length);

		// Read this new object:
		frames [0].handler.read (this);
		frames [0].handler.complete (this);
	}

	/**
	 * This method clones an existing cursor. The stack frames are copied, so
	 * the clone can be moved independently.
	 */
	public Object clone ()
	{
		try
		{
			RecordCursor clone =
				(RecordCursor) super.clone ();

			// Create new frames:
			clone.frames =
				new ParseState [frames.length];

			// Frames up to depth + 1 are copied because walk expects the next frame to exist;
			// deeper frames are left null and are created on demand.
			for (int count = 0; count <= depth + 1; count++)
			{
				clone.frames [count] = (ParseState) frames [count].clone ();
			}

			// Each clone gets its own scratch entry so the two cursors never share it.
			clone.scratchEntry = new RecordEntry ();

			// Set mark position:
			clone.markedPosition =
				clone.frames [clone.depth].length;

			// No value:
			clone.frames [clone.depth].hasValue = false;

			return clone;
		}
		catch (CloneNotSupportedException e)
		{
			throw new Error ("Clone failed!");
		}
	}

	/**
	 * Replaces the default no-op listener; passing null would break handlers that call the
	 * listener.
	 */
	public void setListener (BaseRecordVisitor walker)
	{
		listener =
			walker;
	}

	/**
	 * Implements the <code>Object.toString</code> method. Returns a tag path
	 * pointing to the current position within the object.
	 * @return the textual tag path.
	 */
	public String toString ()
	{
		StringBuffer out = new StringBuffer ();

		out.append ('\t');

		// Debug code for printing the tag path:
		for (int count = 0; count <= depth; count++)
		{
			// Print the text for this depth:
			out.append (OfficeCryptoTransform.tagNames [frames [count].offset]);

			// Print the position of this part:
			out.append ("[0x");
			out.append (Long.toHexString (frames [count].length));
			out.append (']');

			if (count != depth)
			{
				out.append ('.');
			}
		}

		return out.toString ();
	}

	/**
	 * This method walks the records embedded in the current record.
	 * @param reportBoundaries if this value is <code>true</code>, the current
	 * record's <code>begin</code> and <code>end</code> methods will be called.
	 * @exception IOException if anything goes wrong reading from the stream.
	 */
	public final void walk (boolean reportBoundaries) throws IOException
	{
		// Walk the object:
		syncPosition ();	// Make sure the underlying stream points to the correct position.

		if (reportBoundaries)
		{
			frames [depth].handler.begin (this);
			// The begin handler may let another cursor read, so the position is taken back before
			// walking children.
			syncPosition ();
		}

		// Go look for objects:
		depth++;

		// If the next stack frame is null, create it, otherwise,
		// reuse the datastructures that are already present.
		if (frames [depth + 1] == null)
		{
			// Keeps one spare frame ahead so the recursive walk below finds frames [depth + 1]
			// ready.
			frames [depth + 1] = new ParseState ();
		}

		// Initialize the new stack frame:
		frames [depth].stream = frames [depth - 1].stream;
		frames [depth].count = frames [depth - 1].count;
		frames [depth].index = -1;
		frames [depth].charMap = CharMaps.CODEPAGE_1252;
		// State 1 makes the parent's advance start with header detection.
		frames [depth].state = 1;

		// Read objects until the parent handler reports no more:
		while (frames [depth - 1].handler.advance (this) != 0)
		{
			// Each child runs read, begin and complete, its own children, then end; syncPosition
			// follows each callback that may have run another cursor.
			frames [depth].handler.read (this);
			frames [depth].handler.begin (this);
			frames [depth].handler.complete (this);
			syncPosition ();

			// Walk all tags:
			walk (false);

			frames [depth].handler.end (this);
			syncPosition ();

			// Interrupts are checked every 100 records to keep the check cheap; the first check
			// runs on record zero.
			if (opCounter++ % 100 == 0)
			{
				if (Thread.interrupted ())
				{
					throw new TransformInterruptedException ("The transform OfficeCryptoTransform was interrupted");
				}
			}
		}
		
		depth--;
		// Marks the parent as having its children read, after depth drops back.
		frames [depth].hasValue = true;

		if (reportBoundaries)
		{
			frames [depth].handler.end (this);
		}
	}

	/**
	 * This method descends into the record described by the given entry, walks
	 * it with its boundaries reported, and then restores the stream position.
	 * @param entry the record to descend into.
	 * @exception IOException if anything goes wrong reading from the stream.
	 */
	public final void descend (RecordEntry entry) throws IOException
	{
		syncPosition ();

		// The caller's position is saved so reading the entry elsewhere does not disturb the walk
		// in progress.
		long position = frames [depth].stream.getPosition ();

		entry.stream.setPosition (entry.position);

		// Walk the object:
		depth++;

		// If the next stack frame is null, create it, otherwise,
		// reuse the datastructures that are already present.
		if (frames [depth + 1] == null)
		{
			frames [depth + 1] = new ParseState ();
		}

		// Initialize the new stack frame for the entry:
		frames [depth].stream = entry.stream;
		frames [depth].count = 0;
		frames [depth].index = -1;
		frames [depth].charMap = CharMaps.CODEPAGE_1252;

		frames [depth].handler = entry.handler;
		// The entry's position and length fields fill the frame's length and offset fields; in
		// this class length is a position and offset is a tag.
		frames [depth].length = entry.position;
		frames [depth].offset = entry.length;
		frames [depth].hasValue = false;

		frames [depth].handler.read (this);
		frames [depth].handler.complete (this);

		this.walk (true);	// Has begin and end declaration.

		// Move up a level:
		depth--;

		// Reset the position of the stream:
		frames [depth].stream.setPosition (position);
	}

	/**
	 * This method stores the current read position of the current stack frame.
	 */
	public final void mark () throws IOException
	{
		markedPosition =
			frames [depth].stream.getPosition ();
	}

	/**
	 * This method sets the stream pointer to the marked position.
	 */
	public final void restore () throws IOException
	{
		frames [depth].stream.setPosition (markedPosition);
	}

	/**
	 * This method ensures that the underlying stream is located at the correct
	 * point for this cursor. If another cursor was active, its position is
	 * marked and this cursor's marked position is restored.
	 */
	public final void syncPosition () throws IOException
	{
		// Nothing moves when this cursor already owns the stream.
		if (transform.currentContext != this)
		{
			if (transform.currentContext != null)
			{
				transform.currentContext.mark ();
			}

			transform.currentContext = this;
			restore ();
		}
	}

	/**
	 * This method points the current frame at a new record with the given tag
	 * and handler, starting at the current stream position.
	 */
	public final int beginRecord (int tag, RecordHandler newCoder) throws IOException
	{
		frames [depth].index =
			-1;

		frames [depth].charMap =
			CharMaps.CODEPAGE_1252;

		// The record starts at the current stream position, which later clones and toString
		// report.
		frames [depth].length =
			frames [depth].stream.getPosition ();

		frames [depth].handler =
			newCoder;

		frames [depth].offset =
			tag;

		// Returns the tag, which advance passes back as nonzero to keep walk looping.
		return frames [depth].offset;
	}

	/**
	 * Same as <code>beginRecord</code>, but also sets the index of the frame.
	 */
	public final int beginRecordWithCount (int tag, RecordHandler newCoder, int count) throws IOException
	{
		// Unlike beginRecord, the frame keeps a caller-supplied index instead of -1.
		frames [depth].index =
			count;

		frames [depth].charMap =
			CharMaps.CODEPAGE_1252;

		frames [depth].length =
			frames [depth].stream.getPosition ();

		frames [depth].handler =
			newCoder;

		frames [depth].offset =
			tag;

		return frames [depth].offset;
	}
}
