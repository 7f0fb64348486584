/*
 * Maps one fixed-layout record onto public fields and lets edits be written back over the same
 * bytes. read takes the frame's stream and start offset, then reads four unsigned shorts and
 * eleven pairs of unsigned bytes, 30 bytes in all; it also stores the second short as the length
 * of the frame one level deeper. writeData seeks back to the saved offset and puts the same fields
 * in the same order. enter and exit report the record and its end to the cursor's handler, handle
 * positions the enclosing frame's stream past the record, and clone copies it without the cursor.
 */
package net.solbero.transform.excel8;

import net.solbero.core.DataWriter;

public final
class BorderRecord3
implements
	Cloneable,
	DataWriter,

	RecordHandler

{

	/**
	 * Null when the no-argument constructor is used; no method shown reads it.
	 */
	final Excel8Transform			transform;
								public int				id;
										/**
										 * Written back as is by writeData, so it does not follow
										 * changes to the arrays.
										 */
										public int				byteCount;
										public int				firstRow;
										public int				lastRow;
										/**
										 * Each colors array is created with two entries by read;
										 * writeData writes as many bytes as an array holds, so a
										 * longer or shorter array changes the bytes written.
										 */
										public int[]				colorsA;
										public int[]				colorsB;
										public int[]				colorsC;
										public int[]				colorsD;
										public int[]				colorsE;
										public int[]				colorsF;
										public int[]				colorsG;
										public int[]				colorsH;
										public int[]				colorsI;
										public int[]				colorsJ;
										public int[]				colorsK;

										/**
										 * Set by enter and exit, cleared by clone.
										 */
										public RecordCursor		state;
	/**
	 * Set only by read; writeData casts it to WritableStream, so read must come first and the
	 * stream must be writable or the cast fails.
	 */
	public	net.solbero.core.RandomAccessReader	stream;
	/**
	 * Position before the first short, so writeData overwrites the whole record from its start.
	 */
	public	long					offset;



	public BorderRecord3(Excel8Transform transform) {
		this.transform = transform;
	}


	public BorderRecord3() {
		this.transform = null;
	}


	/**
	* Reads the record's fields from the current frame's stream.
	*/
	@Override
	final public void read(RecordCursor cursor)
	throws java.io.IOException {

		try {

			// Fields are read from the frame at the cursor's current depth.
			stream		= cursor.frames[cursor.depth].stream;
			offset	= stream.getPosition();

			id		= stream.getUnsignedShort();
			byteCount	= stream.getUnsignedShort();
			// Stores the second short as the length of the next frame without consuming bytes;
			// handle later adds a length to step over the record.
			cursor.frames[cursor.depth + 1].length = byteCount;
			firstRow	= stream.getUnsignedShort();
			lastRow	= stream.getUnsignedShort();
			// Fixed at two bytes each: eleven arrays give 22 bytes after the four shorts.
			colorsA = new int[2];
			for(int i = 0; i < colorsA.length; i++) {
				colorsA[i] = stream.getUnsignedByte();
			}
			colorsB = new int[2];
			for(int i = 0; i < colorsB.length; i++) {
				colorsB[i] = stream.getUnsignedByte();
			}
			colorsC = new int[2];
			for(int i = 0; i < colorsC.length; i++) {
				colorsC[i] = stream.getUnsignedByte();
			}
			colorsD = new int[2];
			for(int i = 0; i < colorsD.length; i++) {
				colorsD[i] = stream.getUnsignedByte();
			}
			colorsE = new int[2];
			for(int i = 0; i < colorsE.length; i++) {
				colorsE[i] = stream.getUnsignedByte();
			}
			colorsF = new int[2];
			for(int i = 0; i < colorsF.length; i++) {
				colorsF[i] = stream.getUnsignedByte();
			}
			colorsG = new int[2];
			for(int i = 0; i < colorsG.length; i++) {
				colorsG[i] = stream.getUnsignedByte();
			}
			colorsH = new int[2];
			for(int i = 0; i < colorsH.length; i++) {
				colorsH[i] = stream.getUnsignedByte();
			}
			colorsI = new int[2];
			for(int i = 0; i < colorsI.length; i++) {
				colorsI[i] = stream.getUnsignedByte();
			}
			colorsJ = new int[2];
			for(int i = 0; i < colorsJ.length; i++) {
				colorsJ[i] = stream.getUnsignedByte();
			}
			colorsK = new int[2];
			for(int i = 0; i < colorsK.length; i++) {
				colorsK[i] = stream.getUnsignedByte();
			}

		}
		catch(java.io.IOException e) {
			// The cursor's string form is attached to the failure.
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

		// Writing starts where read began, and fields follow read's order, so the 30 bytes are
		// replaced in place.
		stream.setPosition(offset);

		((net.solbero.core.WritableStream)stream).putUnsignedShort(id);
		((net.solbero.core.WritableStream)stream).putUnsignedShort(byteCount);
		((net.solbero.core.WritableStream)stream).putUnsignedShort(firstRow);
		((net.solbero.core.WritableStream)stream).putUnsignedShort(lastRow);
		// Each entry is narrowed to short and put as one unsigned byte.
		for(int i = 0; i < colorsA.length; i++) {
			((net.solbero.core.WritableStream)stream).putUnsignedByte((short)colorsA[i]);
		}
		for(int i = 0; i < colorsB.length; i++) {
			((net.solbero.core.WritableStream)stream).putUnsignedByte((short)colorsB[i]);
		}
		for(int i = 0; i < colorsC.length; i++) {
			((net.solbero.core.WritableStream)stream).putUnsignedByte((short)colorsC[i]);
		}
		for(int i = 0; i < colorsD.length; i++) {
			((net.solbero.core.WritableStream)stream).putUnsignedByte((short)colorsD[i]);
		}
		for(int i = 0; i < colorsE.length; i++) {
			((net.solbero.core.WritableStream)stream).putUnsignedByte((short)colorsE[i]);
		}
		for(int i = 0; i < colorsF.length; i++) {
			((net.solbero.core.WritableStream)stream).putUnsignedByte((short)colorsF[i]);
		}
		for(int i = 0; i < colorsG.length; i++) {
			((net.solbero.core.WritableStream)stream).putUnsignedByte((short)colorsG[i]);
		}
		for(int i = 0; i < colorsH.length; i++) {
			((net.solbero.core.WritableStream)stream).putUnsignedByte((short)colorsH[i]);
		}
		for(int i = 0; i < colorsI.length; i++) {
			((net.solbero.core.WritableStream)stream).putUnsignedByte((short)colorsI[i]);
		}
		for(int i = 0; i < colorsJ.length; i++) {
			((net.solbero.core.WritableStream)stream).putUnsignedByte((short)colorsJ[i]);
		}
		for(int i = 0; i < colorsK.length; i++) {
			((net.solbero.core.WritableStream)stream).putUnsignedByte((short)colorsK[i]);
		}
	}


	/**
	* Creates a copy of this instance that does not keep the record cursor. The arrays are copied.
	*
	* @return A copy of this instance
	*/
	@Override
	final public Object clone() {

		try {

			// The shallow copy shares transform, stream and offset, so the copy writes to the same
			// place.
			BorderRecord3 v = (BorderRecord3)super.clone();
			v.state = null;
			// Arrays are copied so changing the copy's colors leaves this record's alone; null
			// stays null.
			v.colorsA = colorsA == null ? null : this.colorsA.clone();
			v.colorsB = colorsB == null ? null : this.colorsB.clone();
			v.colorsC = colorsC == null ? null : this.colorsC.clone();
			v.colorsD = colorsD == null ? null : this.colorsD.clone();
			v.colorsE = colorsE == null ? null : this.colorsE.clone();
			v.colorsF = colorsF == null ? null : this.colorsF.clone();
			v.colorsG = colorsG == null ? null : this.colorsG.clone();
			v.colorsH = colorsH == null ? null : this.colorsH.clone();
			v.colorsI = colorsI == null ? null : this.colorsI.clone();
			v.colorsJ = colorsJ == null ? null : this.colorsJ.clone();
			v.colorsK = colorsK == null ? null : this.colorsK.clone();
			return v;
		}
		catch(CloneNotSupportedException e) {
			// Unreachable while the class implements Cloneable.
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

		// The cursor is kept before the handler runs, so the handler can reach it through state.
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
		data.handler.endBorderRecord3(data.frames[data.depth].count);
	}


	/**
	 * Adds 4 to skip the two shorts that precede the length-counted bytes: parent position 100 and
	 * length 26 put the parent stream at 130.
	 */
	@Override
	final public int handle(RecordCursor data)
	throws java.io.IOException {

		// Moves the enclosing frame's stream past this record's data.
		data.frames[data.depth-1].stream.setPosition(data.frames[data.depth-1].position + data.frames[data.depth].length + 4);
		return 0;
	}


}
