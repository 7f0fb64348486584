/*
 * Treats a record as a header plus an opaque body. read notes the body as a StreamRange, skips it,
 * installs a fresh multi-range altBlock on the current frame and marks that frame inactive. finish
 * later appends the body range to that altBlock and reactivates the frame. handle keeps starting
 * nested records of kind 235 while RawDataTransform.isChartRecord accepts what comes next, and
 * writeData rewrites only the header.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class CellRangeRecord implements Cloneable, net.solbero.core.DataWriter, RecordHandler {
	@SuppressWarnings("hiding")
    final Excel8Transform transform;
	public int recordType;
	public int recordLength;
	public net.solbero.core.StreamRange dataRange;
    public RecordCursor context;
    public net.solbero.core.RandomAccessReader stream;
    public long startPosition;

    public CellRangeRecord(Excel8Transform transform) { this.transform = transform; }
    public CellRangeRecord() { this.transform = null; }

    @Override
    public final void read(RecordCursor context) throws IOException {
        try {
            this.stream = context.frames[context.depth].stream;
            this.startPosition = this.stream.getPosition();
			this.recordType = this.stream.getUnsignedShort();
			this.recordLength = this.stream.getUnsignedShort();
			// The range starts just after the 4-byte header and spans recordLength bytes, so the
			// body is held as a range over the stream instead of a field.
			this.dataRange  = new net.solbero.core.StreamRange(this.stream, this.stream.getPosition(), recordLength);
            // Skipping the body leaves the stream at the record's end.
            this.stream.skip(recordLength);
            context.frames[context.depth].altBlock = net.solbero.core.StreamFactory.createMultiRange(context.frames[context.depth].stream);
            context.frames[context.depth].active = false;
        } catch (IOException e) {
            throw new TransformException(context.toString(),  e);
        } 
	}

    @Override
    public final void writeData() throws IOException {
        // The body has no field, so only the header is rewritten and the body bytes stay as they
        // are in the stream.
        this.stream.setPosition(this.startPosition);

		((net.solbero.core.WritableStream)this.stream).putUnsignedShort(this.recordType);
		((net.solbero.core.WritableStream)this.stream).putUnsignedShort(this.recordLength);
    }

    @Override
    public final Object clone() {
        try {
            CellRangeRecord clone = (CellRangeRecord)super.clone();
            clone.context = null;
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void finish(RecordCursor context) throws IOException {
                // ref is the current depth, so finish must run on the frame where read created
                // altBlock.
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
		context.handler.endCellRangeRecord(context.frames[context.depth].count);
	}

    @Override
    public final int handle(RecordCursor context) throws IOException {
        // States 1 and 2 park pending in state.depth, reset pending to 0 and go to state 4. State
        // 4 checks the next record: if isChartRecord rejects it, pending gets the parked value and
        // state 0 returns 0; otherwise it falls into case 5, which sets state 3 and starts a
        // nested record. Case 3 adds one to pending and falls into the same check. Example: state
        // 1 with pending 2 parks 2; a chart record follows, so a nested record starts; back in
        // state 3 pending becomes 1; if no chart record follows, pending is set to 2 and 0 is
        // returned.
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
