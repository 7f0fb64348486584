/*
 * Maps a record of a 4-byte header, two 16-bit words, two bytes packing two flags and a 14-bit
 * value low bit first, and a final 16-bit word onto fields and back. read sets stream and
 * startPosition, which writeData needs in order to rewind and rewrite the fields in the same order
 * and bit layout. handle either skips the parent frame's stream past the record or starts a nested
 * record of kind 339 through the cursor. enter and exit report the record to the cursor's handler.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class LinkedCellRecord implements Cloneable, net.solbero.core.DataWriter, RecordHandler {
	@SuppressWarnings("hiding")
    final Excel8Transform transform;
	public int recordType;
	public int recordLength;
	public int firstWord;
	public int exponent;
	public boolean firstFlag;
	public boolean secondFlag;
	public int packedValue;
	public int secondWord;
    public RecordCursor context;
    public net.solbero.core.RandomAccessReader stream;
    public long startPosition;

    public LinkedCellRecord(Excel8Transform transform) { this.transform = transform; }
    public LinkedCellRecord() { this.transform = null; }

    @Override
    public final void read(RecordCursor context) throws IOException {
        try {
            this.stream = context.frames[context.depth].stream;
            this.startPosition = this.stream.getPosition();
			this.recordType = this.stream.getUnsignedShort();
			this.recordLength = this.stream.getUnsignedShort();
			// handle reads this length from frames[depth] and adds it to frames[depth -
			// 1].position, so it runs one level deeper than read.
			context.frames[context.depth + 1].length = recordLength;
			this.firstWord = this.stream.getUnsignedShort();
			this.exponent = this.stream.getUnsignedShort();
            int bitCount = 0;
            int bits = 0;
            // bitCount is 0 here, so the first packed byte is always loaded; firstFlag is its bit
            // 0.
            if (bitCount == 0) {
                bits |= this.stream.getUnsignedByte();
                bitCount += 8;
            }
			this.firstFlag = (((bits       )     ) & 0x1) != 0;
			bits >>= 1;
            bitCount -=  1;
            // After one bit 7 remain, so no byte is loaded here and secondFlag is bit 1 of the
            // same byte.
            if (bitCount == 0) {
                bits |= this.stream.getUnsignedByte();
                bitCount += 8;
            }
			this.secondFlag = (((bits       )     ) & 0x1) != 0;
			bits >>= 1;
            bitCount -=  1;
            // With 6 bits left, one more byte is shifted in at bit 6, giving 14. Example: bytes
            // 0x05, 0x01 give firstFlag true, secondFlag false and bits 0x01, then 0x01 | 0x01 <<
            // 6 = 0x41, so packedValue is 65.
            for (; (bitCount < 14); bitCount += 8) {
	             bits |= (this.stream.getUnsignedByte() << bitCount);
            }
			this.packedValue = (((bits       ) & 0x00003FFF));
			bits >>= 14;
            bitCount -= 14;
			this.secondWord = this.stream.getUnsignedShort();
        } catch (IOException e) {
            throw new TransformException(context.toString(),  e);
        } 
	}

    @Override
    public final void writeData() throws IOException {
        int bitCount, bits;
        bits = 0; bitCount = 0;
        this.stream.setPosition(this.startPosition);

		((net.solbero.core.WritableStream)this.stream).putUnsignedShort(this.recordType);
		((net.solbero.core.WritableStream)this.stream).putUnsignedShort(this.recordLength);
		((net.solbero.core.WritableStream)this.stream).putUnsignedShort(this.firstWord);
		((net.solbero.core.WritableStream)this.stream).putUnsignedShort(this.exponent);
		// The flags fill bits 0 and 1 and packedValue starts at bit 2. bitCount reaches 16 only
		// after packedValue is added, so two bytes are emitted, low byte first.
		bits |= (this.firstFlag ? 1 : 0) << bitCount;
        bitCount += 1;
        for (; bitCount >= 8; bitCount -= 8) {
            ((net.solbero.core.WritableStream)this.stream).putUnsignedByte((short)(bits & 0xFFL));
            bits >>>= 8;
        }
		bits |= (this.secondFlag ? 1 : 0) << bitCount;
        bitCount += 1;
        for (; bitCount >= 8; bitCount -= 8) {
            ((net.solbero.core.WritableStream)this.stream).putUnsignedByte((short)(bits & 0xFFL));
            bits >>>= 8;
        }
		bits |= (this.packedValue) << bitCount;
        bitCount += 14;
        for (; bitCount >= 8; bitCount -= 8) {
            ((net.solbero.core.WritableStream)this.stream).putUnsignedByte((short)(bits & 0xFFL));
            bits >>>= 8;
        }
		((net.solbero.core.WritableStream)this.stream).putUnsignedShort(this.secondWord);
    }

    @Override
    public final Object clone() {
        try {
            LinkedCellRecord clone = (LinkedCellRecord)super.clone();
            // super.clone is shallow, so the clone shares the stream with the original.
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
		context.handler.endLinkedCellRecord(context.frames[context.depth].count);
	}

    @Override
    public final int handle(RecordCursor context) throws IOException {
        // action -1 keeps the loop going. State 0 moves the parent stream to its position plus
        // length plus 4 and returns 0. States 1 to 3 reset the state to 0 and return the result of
        // beginRecord(339, opaqueRecord). Other states are reset to 0 and retried, which takes
        // case 0.
        int action = -1;
        TransformState state = context.frames[context.depth];
        state.done = false;
        while (action < 0) {
            switch (state.state) {
                case 0:
                    {context.frames[context.depth - 1].stream.setPosition(context.frames[context.depth - 1].position + (context.frames[context.depth].length + 4));
}
                action = 0;
                    break;
                case 1:
                case 2:
                case 3:
                    state.state = 0;
                    action = context.beginRecord(339, context.transform.opaqueRecord);
                    break;
                default:
                    context.frames[context.depth].state = 0;
                    break;
            }
        }
        return action;
    }
}
