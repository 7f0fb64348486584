/*
 * Maps one fixed-layout record onto fields and back: a 4-byte header of type and length, a 16-bit
 * word, two bytes packing a 1-bit flag and a 15-bit value low bit first, then four more 16-bit
 * words. read must run before writeData, because read sets the stream and startPosition that
 * writeData rewinds to before overwriting the fields in the same order. enter and exit report the
 * record to the cursor's handler under the current frame's count. handle either moves the parent
 * frame's stream past the record or starts a nested record through the cursor.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class BitFieldRecord2 implements Cloneable, net.solbero.core.DataWriter, RecordHandler {
	@SuppressWarnings("hiding")
    final Excel8Transform transform;
	public int recordType;
	public int recordLength;
	public int firstWord;
	public boolean flag;
	public int packedValue;
	public int secondWord;
	public int thirdWord;
	public int fourthWord;
	public int fifthWord;
    public RecordCursor context;
    public net.solbero.core.RandomAccessReader stream;
    public long startPosition;

    public BitFieldRecord2(Excel8Transform transform) { this.transform = transform; }
    public BitFieldRecord2() { this.transform = null; }

    @Override
    public final void read(RecordCursor context) throws IOException {
        try {
            this.stream = context.frames[context.depth].stream;
            this.startPosition = this.stream.getPosition();
			this.recordType = this.stream.getUnsignedShort();
			this.recordLength = this.stream.getUnsignedShort();
			// handle reads this length back from frames[depth] and adds it to frames[depth -
			// 1].position, so it expects to be called one level deeper than read.
			context.frames[context.depth + 1].length = recordLength;
			this.firstWord = this.stream.getUnsignedShort();
            int bitCount = 0;
            int bits = 0;
            // bitCount is still 0 here, so the first packed byte is always loaded, and its low bit
            // becomes flag.
            if (bitCount == 0) {
                bits |= this.stream.getUnsignedByte();
                bitCount += 8;
            }
			this.flag = (((bits       )     ) & 0x1) != 0;
			bits >>= 1;
            bitCount -=  1;
            // After the flag 7 bits remain, so one more byte is shifted in at bit 7, giving the 15
            // bits needed. Example: bytes 0x03, 0x80 give flag true and bits 0x01, then 0x01 |
            // 0x80 << 7 = 0x4001, so packedValue is 0x4001.
            for (; (bitCount < 15); bitCount += 8) {
	             bits |= (this.stream.getUnsignedByte() << bitCount);
            }
			this.packedValue = (((bits       ) & 0x00007FFF));
			bits >>= 15;
            bitCount -= 15;
			this.secondWord = this.stream.getUnsignedShort();
			this.thirdWord = this.stream.getUnsignedShort();
			this.fourthWord = this.stream.getUnsignedShort();
			this.fifthWord = this.stream.getUnsignedShort();
        } catch (IOException e) {
            // I/O failures are rethrown as TransformException carrying the cursor's description.
            throw new TransformException(context.toString(),  e);
        } 
	}

    @Override
    public final void writeData() throws IOException {
        int bitCount, bits;
        bits = 0; bitCount = 0;
        // Rewinding makes each field overwrite the bytes it was read from; the casts below mean
        // the stream must also be a WritableStream.
        this.stream.setPosition(this.startPosition);

		((net.solbero.core.WritableStream)this.stream).putUnsignedShort(this.recordType);
		((net.solbero.core.WritableStream)this.stream).putUnsignedShort(this.recordLength);
		((net.solbero.core.WritableStream)this.stream).putUnsignedShort(this.firstWord);
		bits |= (this.flag ? 1 : 0) << bitCount;
        bitCount += 1;
        for (; bitCount >= 8; bitCount -= 8) {
            ((net.solbero.core.WritableStream)this.stream).putUnsignedByte((short)(bits & 0xFFL));
            bits >>>= 8;
        }
		// packedValue sits just above the flag bit, so bitCount reaches 16 and the loop emits two
		// bytes, low byte first, matching the order read consumed them.
		bits |= (this.packedValue) << bitCount;
        bitCount += 15;
        for (; bitCount >= 8; bitCount -= 8) {
            ((net.solbero.core.WritableStream)this.stream).putUnsignedByte((short)(bits & 0xFFL));
            bits >>>= 8;
        }
		((net.solbero.core.WritableStream)this.stream).putUnsignedShort(this.secondWord);
		((net.solbero.core.WritableStream)this.stream).putUnsignedShort(this.thirdWord);
		((net.solbero.core.WritableStream)this.stream).putUnsignedShort(this.fourthWord);
		((net.solbero.core.WritableStream)this.stream).putUnsignedShort(this.fifthWord);
    }

    @Override
    public final Object clone() {
        try {
            // super.clone copies fields shallowly, so the clone shares the stream; only the cursor
            // link is dropped.
            BitFieldRecord2 clone = (BitFieldRecord2)super.clone();
            clone.context = null;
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
		context.handler.endBitFieldRecord2(context.frames[context.depth].count);
	}

    @Override
    public final int handle(RecordCursor context) throws IOException {
        // action -1 keeps the loop going. State 0 skips the record and returns 0. States 1 to 3
        // reset the state to 0 and return what beginRecord(199, opaqueRecord) returns. Any other
        // state is reset to 0, and the next pass takes case 0, as does a negative result from
        // beginRecord.
        int action = -1;
        TransformState state = context.frames[context.depth];
        state.done = false;
        while (action < 0) {
            switch (state.state) {
                case 0:
                    // skip past the rest of this record (4-byte header plus its length)
                    context.frames[context.depth - 1].stream.setPosition(context.frames[context.depth - 1].position + (context.frames[context.depth].length + 4));
                action = 0;
                    break;
                case 1:
                case 2:
                case 3:
                    state.state = 0;
                    action = context.beginRecord(199, context.transform.opaqueRecord);
                    break;
                default:
                    context.frames[context.depth].state = 0;
                    break;
            }
        }
        return action;
    }
}
