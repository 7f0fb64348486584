/*
 * Maps a record of a 4-byte header, two 16-bit words, two bytes and five EncodedString values onto
 * fields and back. read builds each string at the stream's current position with code page 1252,
 * so the strings must stay in this order. writeData rewinds to startPosition and writes every
 * field in the same order. handle does not descend into the record; it moves the parent frame's
 * stream past it and returns 0.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class ChartTextRecord implements Cloneable, net.solbero.core.DataWriter, RecordHandler {
	@SuppressWarnings("hiding")
    final Excel8Transform transform;
	public int recordType;
	public int recordLength;
	public int firstWord;
	public int secondWord;
	public short firstByte;
	public short secondByte;
	public net.solbero.core.EncodedString firstString;
	public net.solbero.core.EncodedString secondString;
	public net.solbero.core.EncodedString thirdString;
	public net.solbero.core.EncodedString fourthString;
	public net.solbero.core.EncodedString fifthString;
    public RecordCursor context;
    public net.solbero.core.RandomAccessReader stream;
    public long startPosition;

    public ChartTextRecord(Excel8Transform transform) { this.transform = transform; }
    public ChartTextRecord() { this.transform = null; }

    @Override
    public final void read(RecordCursor context) throws IOException {
        try {
            this.stream = context.frames[context.depth].stream;
            this.startPosition = this.stream.getPosition();
			this.recordType = this.stream.getUnsignedShort();
			this.recordLength = this.stream.getUnsignedShort();
			// handle later adds this length to frames[depth - 1].position, so it expects to run
			// one level deeper than read.
			context.frames[context.depth + 1].length = recordLength;
			this.firstWord = this.stream.getUnsignedShort();
			this.secondWord = this.stream.getUnsignedShort();
			this.firstByte = this.stream.getUnsignedByte();
			this.secondByte = this.stream.getUnsignedByte();
			// Each string starts at whatever position the stream holds once the previous step
			// returns, so reordering these five lines changes which bytes each one covers.
			this.firstString  = new net.solbero.core.EncodedString(this.stream, this.stream.getPosition(), 1, net.solbero.core.charmap.CharMaps.CODEPAGE_1252);
			this.secondString  = new net.solbero.core.EncodedString(this.stream, this.stream.getPosition(), 1, net.solbero.core.charmap.CharMaps.CODEPAGE_1252);
			this.thirdString  = new net.solbero.core.EncodedString(this.stream, this.stream.getPosition(), 1, net.solbero.core.charmap.CharMaps.CODEPAGE_1252);
			this.fourthString  = new net.solbero.core.EncodedString(this.stream, this.stream.getPosition(), 1, net.solbero.core.charmap.CharMaps.CODEPAGE_1252);
			this.fifthString  = new net.solbero.core.EncodedString(this.stream, this.stream.getPosition(), 1, net.solbero.core.charmap.CharMaps.CODEPAGE_1252);
        } catch (IOException e) {
            throw new TransformException(context.toString(),  e);
        } 
	}

    @Override
    public final void writeData() throws IOException {
        // The header, words and bytes are written first, then each string writes itself to the
        // same stream, in read order.
        this.stream.setPosition(this.startPosition);

		((net.solbero.core.WritableStream)this.stream).putUnsignedShort(this.recordType);
		((net.solbero.core.WritableStream)this.stream).putUnsignedShort(this.recordLength);
		((net.solbero.core.WritableStream)this.stream).putUnsignedShort(this.firstWord);
		((net.solbero.core.WritableStream)this.stream).putUnsignedShort(this.secondWord);
		((net.solbero.core.WritableStream)this.stream).putUnsignedByte(this.firstByte);
		((net.solbero.core.WritableStream)this.stream).putUnsignedByte(this.secondByte);
		this.firstString.write((net.solbero.core.WritableStream)this.stream);
		this.secondString.write((net.solbero.core.WritableStream)this.stream);
		this.thirdString.write((net.solbero.core.WritableStream)this.stream);
		this.fourthString.write((net.solbero.core.WritableStream)this.stream);
		this.fifthString.write((net.solbero.core.WritableStream)this.stream);
    }

    @Override
    public final Object clone() {
        try {
            // super.clone is shallow, so the clone and the original share the five EncodedString
            // objects and the stream.
            ChartTextRecord clone = (ChartTextRecord)super.clone();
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
		context.handler.endChartTextRecord(context.frames[context.depth].count);
	}

    @Override
    public final int handle(RecordCursor context) throws IOException {
        {context.frames[context.depth - 1].stream.setPosition(context.frames[context.depth - 1].position + (context.frames[context.depth].length + 4));
}
        // The parent stream ends at the parent frame's position plus the 4-byte header plus
        // length; for position 200 and length 30 that is 234.
        return 0;
    }
}
