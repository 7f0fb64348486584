/*
 * Maps a record of a 4-byte header followed by its remaining bytes, held one per int, onto fields
 * and back. read refuses bodies over 100000 bytes before allocating. writeData rewinds to
 * startPosition and writes the header and every held byte. handle moves the parent frame's stream
 * to the record's end and returns 0.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class RawDataRecord implements Cloneable, net.solbero.core.DataWriter, RecordHandler {
	@SuppressWarnings("hiding")
    final Excel8Transform transform;
	public int recordType;
	public int recordLength;
	public int[] data;
    public RecordCursor context;
    public net.solbero.core.RandomAccessReader stream;
    public long startPosition;

    public RawDataRecord(Excel8Transform transform) { this.transform = transform; }
    public RawDataRecord() { this.transform = null; }

    @Override
    public final void read(RecordCursor context) throws IOException {
        try {
            this.stream = context.frames[context.depth].stream;
            this.startPosition = this.stream.getPosition();
			this.recordType = this.stream.getUnsignedShort();
			this.recordLength = this.stream.getUnsignedShort();
			// handle reads this length back from frames[depth] one level deeper and adds it to the
			// parent frame's position.
			context.frames[context.depth + 1].length = recordLength;
            // the remaining bytes of the record are read as raw data
            {if (((recordLength + 4 - (context.frames[context.depth].stream.getPosition()-context.frames[context.depth].position))) > 100000) {
                // The bound is checked before the array is created, so an oversized length fails
                // with a TransformException instead of allocating.
                throw new net.solbero.core.TransformException("Attempted to allocate an array of "+String.valueOf((recordLength + 4 - (context.frames[context.depth].stream.getPosition()-context.frames[context.depth].position)))+" items. The limit is "+String.valueOf(100000)+" items");
            }}
                    // The size is recordLength + 4 minus the bytes consumed since
                    // frames[depth].position. With position at the record start and recordLength
                    // 8, 4 header bytes are consumed and 8 remain; a recordLength of 0 gives an
                    // empty array.
                    this.data = new int[(int)((recordLength + 4 - (context.frames[context.depth].stream.getPosition()-context.frames[context.depth].position))) ];
            for (int j = 0; j < data.length; j ++) {
                this.data[j] = this.stream.getUnsignedByte();
            }
        } catch (IOException e) {
            throw new TransformException(context.toString(),  e);
        } 
	}

    @Override
    public final void writeData() throws IOException {
        this.stream.setPosition(this.startPosition);

		((net.solbero.core.WritableStream)this.stream).putUnsignedShort(this.recordType);
		((net.solbero.core.WritableStream)this.stream).putUnsignedShort(this.recordLength);
        // recordLength is written as stored, while the byte count written comes from data.length.
        for (int j = 0; j < data.length; j ++) {
            ((net.solbero.core.WritableStream)this.stream).putUnsignedByte((short)(this.data[j]));
        }
    }

    @Override
    public final Object clone() {
        try {
            RawDataRecord clone = (RawDataRecord)super.clone();
            clone.context = null;
			// The array is copied so that the clone's bytes can change without touching the
			// original.
			clone.data = (data == null) ? null : data.clone();
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void finish(RecordCursor context) throws IOException {
	}

	@Override
	public final void enter(RecordCursor context) throws IOException {
		this.context = context;
		context.handler.handle(context.frames[context.depth].count, this);
	}

	@Override
	public final void exit(RecordCursor context) throws IOException {
		this.context = context;
		context.handler.endRawDataRecord(context.frames[context.depth].count);
	}

    @Override
    public final int handle(RecordCursor context) throws IOException {
        {context.frames[context.depth - 1].stream.setPosition(context.frames[context.depth - 1].position + (context.frames[context.depth].length + 4));
}
        // The parent stream ends at the parent frame's position plus the 4-byte header plus
        // length; for position 500 and length 8 that is 512.
        return 0;
    }
}
