/*
 * Maps a record of a 4-byte header, two 16-bit words and an unsigned 32-bit value onto fields,
 * keeping the rest of the body as a StreamRange. read skips that rest, installs a fresh
 * multi-range altBlock on the current frame and marks the frame inactive. finish appends the body
 * range and reactivates the frame, so it must run on the same frame. handle keeps starting nested
 * records of kind 235 while isChartRecord accepts the next one, and writeData rewrites only the
 * fixed fields.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class RangeListRecord implements Cloneable, net.solbero.core.DataWriter, RecordHandler {
	@SuppressWarnings("hiding")
    final Excel8Transform transform;
	public int recordType;
	public int recordLength;
	public int firstWord;
	public int secondWord;
	public long dword;
	public net.solbero.core.StreamRange dataRange;
    public RecordCursor context;
    public net.solbero.core.RandomAccessReader stream;
    public long startPosition;

    public RangeListRecord(Excel8Transform transform) { this.transform = transform; }
    public RangeListRecord() { this.transform = null; }

    @Override
    public final void read(RecordCursor context) throws IOException {
        try {
            this.stream = context.frames[context.depth].stream;
            this.startPosition = this.stream.getPosition();
			this.recordType = this.stream.getUnsignedShort();
			this.recordLength = this.stream.getUnsignedShort();
			this.firstWord = this.stream.getUnsignedShort();
			this.secondWord = this.stream.getUnsignedShort();
			// The unsigned 32-bit value is held in a long so that values above Integer.MAX_VALUE
			// stay positive.
			this.dword = this.stream.getUnsignedInt();
			// The remaining byte count is recordLength + 4 minus what has been consumed since
			// frames[depth].position. Example: with position 1000 at the record start and
			// recordLength 20, the stream is at 1012 after 12 fixed bytes, so the range covers 20
			// + 4 - 12 = 12 bytes.
			this.dataRange  = new net.solbero.core.StreamRange(this.stream, this.stream.getPosition(), (int)((recordLength + 4 - (context.frames[context.depth].stream.getPosition()-context.frames[context.depth].position))));
            // The count is worked out again from the stream's position and skipped, leaving the
            // stream at the record's end.
            this.stream.skip((int)((recordLength + 4 - (context.frames[context.depth].stream.getPosition()-context.frames[context.depth].position))));
            context.frames[context.depth].altBlock = net.solbero.core.StreamFactory.createMultiRange(context.frames[context.depth].stream);
            context.frames[context.depth].active = false;
        } catch (IOException e) {
            throw new TransformException(context.toString(),  e);
        } 
	}

    @Override
    public final void writeData() throws IOException {
        // The bytes covered by dataRange are not written back; only the fixed fields are.
        this.stream.setPosition(this.startPosition);

		((net.solbero.core.WritableStream)this.stream).putUnsignedShort(this.recordType);
		((net.solbero.core.WritableStream)this.stream).putUnsignedShort(this.recordLength);
		((net.solbero.core.WritableStream)this.stream).putUnsignedShort(this.firstWord);
		((net.solbero.core.WritableStream)this.stream).putUnsignedShort(this.secondWord);
		((net.solbero.core.WritableStream)this.stream).putUnsignedInt(this.dword);
    }

    @Override
    public final Object clone() {
        try {
            RangeListRecord clone = (RangeListRecord)super.clone();
            clone.context = null;
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void finish(RecordCursor context) throws IOException {
                // ref is the current depth, so the altBlock used here is the one read created at
                // this level.
                int ref = context.depth - 0;
        context.frames[ref].altBlock.addRange(dataRange);
        context.frames[ref].active = true;
	}

	@Override
	public final void enter(RecordCursor context) throws IOException {
		this.context = context;
		context.handler.handle(context.frames[context.depth].count, this);
	}

	@Override
	public final void exit(RecordCursor context) throws IOException {
		this.context = context;
		context.handler.endRangeListRecord(context.frames[context.depth].count);
	}

    @Override
    public final int handle(RecordCursor context) throws IOException {
        // States 1 and 2 park pending in state.depth and clear it. State 3 counts a returned
        // nested record and falls into the check in state 4. If the next record fails that check,
        // pending gets the parked value back and state 0 returns 0; otherwise case 5 sets state 3
        // and returns the result of beginRecord. Any other state is reset to 0.
        int action = -1;
        TransformState state = context.frames[context.depth];
        state.done = false;
        while (action < 0) {
            switch (state.state) {
                case 0:
                    action = 0;
                break;
                case 1:
                case 2:
                    state.depth = state.pending;
                    state.pending = 0;
                    state.state = 4;
                    break;
                case 3:
                    state.pending++;
                case 4:
                    // read nested records while the next one belongs to this block
                    if(!(RawDataTransform.isChartRecord(context.transform, state.stream))) {
                        state.pending = state.depth;
                        state.state = 0;
                        break;
                    }
                case 5:
                    state.state = 3;
                    action = context.beginRecord(235, context.transform.opaqueRecord);
                    break;
                default:
                    context.frames[context.depth].state = 0;
                    break;
            }
        }
        return action;
    }
}
