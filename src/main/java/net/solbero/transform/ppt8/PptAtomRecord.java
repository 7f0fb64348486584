/*
 * Decodes and rewrites the 8-byte header of a record and walks its children. read fills the header
 * fields and marks any version other than 15 as an atom, and writeData writes only the header back
 * where it was read. process runs a state machine on the cursor's current frame. For mode 15 it
 * hands control to the stream handler once per child until the record's length is used up or the
 * stream ends, then skips the parent stream past the record; for any other mode it skips at once.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * A record header. Atoms (version != 15) are skipped as a whole;
 * for containers (version 15) the child records are processed in turn.
 */
public final class PptAtomRecord
	implements Cloneable, DataWriter, RecordHandler
{
	final Ppt8Transform	transform;
	public int			recVersion;
	public int			recInstance;
	public int			recType;
	public int			recLength;
	public short		readState;
	public boolean		isAtom;
	public RecordCursor	parentState;
	public RandomAccessReader				stream;

	/**
	 * Stream position of the header's first byte, used by writeData to rewrite the header in
	 * place.
	 */
	public long	dataStart;

	public PptAtomRecord(Ppt8Transform t)
	{
		this.transform = t;
	}

	public PptAtomRecord()
	{
		this.transform = null;
	}

	// ------------------------------------------------------------

	@Override
	public final void read(RecordCursor cs)
		throws IOException
	{
		try {
			this.stream = cs.records[cs.depth].stream;

			dataStart = stream.getPosition();

			int bits = 0;
			int n = 0;

			// bits 0:3
			while (n < 4) {
				bits |= stream.getUnsignedByte() << n;
				n += 8;
			}
			this.recVersion = bits & 0xf;
			bits >>= 4;
			n -= 4;
			// The version becomes the next frame's mode, which process checks to decide whether to
			// walk children.
			cs.records[cs.depth + 1].mode = this.recVersion;

			// bits 4:15
			while (n < 12) {
				bits |= stream.getUnsignedByte() << n;
				n += 8;
			}
			this.recInstance = bits & 0xfff;
			bits >>= 12;
			n -= 12;

			// bits 16:31
			this.recType = stream.getUnsignedShort();

			// bits 32:63
			this.recLength = stream.getInt();
			// This length bounds both the child loop and the final skip in process.
			cs.records[cs.depth + 1].length = this.recLength;

			// Only version 15 marks a container; for any other version the body is not read here.
			if (this.recVersion != 15) {
				this.readState = 1;
				this.isAtom = true;
			} else {
				this.isAtom = false;
			}
		} catch (IOException x) {
			throw new TransformException(cs.toString(), x);
		}
	}

	/**
	 * Writes the record header back at the position it was read from.
	 */
	@Override
	public final void writeData()
		throws IOException
	{
		int bits = 0;
		int n = 0;

		// Needs a prior read and a stream that is also a WritableStream; the body bytes after the
		// header are left as they are.
		this.stream.setPosition(this.dataStart);
		// bits 0:3
		bits |= this.recVersion << n;
		n += 4;
		while (n >= 8) {
			((WritableStream) this.stream).putUnsignedByte((short) (bits & 0xff));
			bits >>>= 8;
			n -= 8;
		}

		// bits 4:15
		bits |= this.recInstance << n;
		n += 12;
		while (n >= 8) {
			((WritableStream) this.stream).putUnsignedByte((short) (bits & 0xff));
			bits >>>= 8;
			n -= 8;
		}

		// bits 16:31
		((WritableStream) this.stream).putUnsignedShort(this.recType);

		// bits 32:63
		((WritableStream) this.stream).putInt(this.recLength);

		if (this.isAtom) {
		}
	}

	/**
	 * Doesn't copy the attached cursor.
	 *
	 */
	@Override
	public final Object clone()
	{
		try {
			PptAtomRecord copy = (PptAtomRecord) super.clone();
			copy.parentState = null;
			return copy;
		} catch (CloneNotSupportedException x) {
			// can't happen
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void postRead(RecordCursor cs)
		throws IOException
	{
	}

	@Override
	public final void attach(RecordCursor cs)
		throws IOException
	{
		parentState = cs;
		cs.handler.visitPptAtomRecord(cs.records[cs.depth].index, this);
	}

	@Override
	public final void detach(RecordCursor cs)
		throws IOException
	{
		parentState = cs;
		cs.handler.endPptAtomRecord(cs.records[cs.depth].index);
	}

	@Override
	public final int process(RecordCursor cs)
		throws IOException
	{
		// r stays negative while the machine keeps stepping, and the loop runs until a state sets
		// it to a non-negative value.
		int r = -1;
		ParseFrame pf = cs.records[cs.depth];
		pf.dirty = false;
		while (r < 0) {
			switch (pf.state) {
			// Any unknown state is turned into the exit state on the next pass.
			default:
				cs.records[cs.depth].state = 0;
				break;

			// Skips the parent stream past this record (start offset plus 8-byte header plus
			// length) and ends with 0.
			case 0: // exit
				// clean up and return
				cs.records[cs.depth - 1].stream.setPosition(cs.records[cs.depth - 1].startOffset + (cs.records[cs.depth].length + 8) // header size
				);
				r = 0;
				break;

			case 1: // enter state
			case 2:
				// For a container, the body start and the current count are saved so children can
				// be counted from zero.
				if (cs.records[cs.depth].mode == 15) {
					// push state
					pf.markPosition = pf.stream.getPosition();
					pf.savedCount = pf.count;
					pf.count = 0;
					pf.state = 4; // iterate state
				} else {
					pf.state = 0;
				}
				break;

			// Falls through to state 4, so the count grows only after a child has finished.
			case 3: // finished one subrecord
				pf.count++;
			case 4: // iterate state
				// Children continue while the stream has data and fewer than length bytes were
				// read since markPosition; e.g. with length 40 and a mark at 1000, the loop stops
				// at position 1040.
				if (Ppt8StreamHandler.hasMore(cs.parentTransform, pf.stream)
						&& ((pf.stream.getPosition() - pf.markPosition) < (cs.records[cs.depth].length))) {
					// State 3 is set before handing off, so the finished child is counted when
					// control returns.
					pf.state = 3;
					// run child records
					r = cs.setCurrentHandler(5, cs.parentTransform.ppt8StreamHandler);
				} else {
					// pop state
					pf.count = pf.savedCount;
					pf.state = 0;
				}
				break;

			case 5:
				// run subrecord handler
				pf.state = 3; // iterate subrecords
				r = cs.setCurrentHandler(5, cs.parentTransform.ppt8StreamHandler);
				break;
			}
		}
		return r;
	}
}
