/*
 * Decodes a record made of 44 bytes of header and fixed fields, followed by a UTF-16 EncodedString
 * when textFlag is nonzero, and can write it back over the same bytes. read stores the stream and
 * start position, and writeData seeks back there and emits the fields in read order, so read must
 * run before writeData. begin and end pass the record to context.handler. skip runs a state
 * machine on the current frame: it either jumps past the record or peeks at the next child's type
 * and starts a child record with the matching handler from context.transform.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

public final class EscherShapeRecord2 implements Cloneable, DataWriter, EscherRecordHandler
{
	final EscherTransform transform;
	public int version;
	public int instance;
	public int recordType;
	public long recordLength;
	public short flagsA;
	public short flagsB;
	public int[] values;
	public int shapeId;
	public int groupId;
	public long extraA;
	public long extraB;
	public short dataLength;
	public short textFlag;
	public short reserved;
	public short trailer;
	public EncodedString textData;
	public boolean hasText;
	public RecordStack context;
	public RandomAccessReader stream;
	public long startPosition;

	public EscherShapeRecord2(EscherTransform transform)
	{
		this.transform = transform;
	}

	public EscherShapeRecord2() { this.transform = null; }

	@Override
	public final void read(RecordStack context) throws IOException
	{
		int field, shift;
		try
		{
			this.stream = context.records[context.depth].stream;
			this.startPosition = stream.getPosition();
			// 4-bit version and 12-bit instance, packed little-endian
			field = 0; shift = 0;
			while (shift < 4) { field |= stream.getUnsignedByte() << shift; shift += 8; }
			version = field & 0xf;
			field >>= 4; shift -= 4;
			while (shift < 12) { field |= stream.getUnsignedByte() << shift; shift += 8; }
			instance = field & 0xfff;
			field >>= 12; shift -= 12;
			recordType = stream.getUnsignedShort();
			recordLength = stream.getUnsignedInt();
			context.records[context.depth + 1].recordLength = recordLength;
			flagsA = stream.getUnsignedByte();
			flagsB = stream.getUnsignedByte();
			// A new 16-entry array is made on each read; writeData emits values.length bytes, so
			// the layout only round-trips while the array keeps 16 entries.
			values = new int[16];
			for (int i = 0; i < values.length; i++)
				values[i] = stream.getUnsignedByte();
			shapeId = stream.getUnsignedShort();
			// groupId is read as a signed 32-bit int, unlike the unsigned reads around it, and is
			// written back with putInt to match.
			groupId = stream.getInt();
			extraA = stream.getUnsignedInt();
			extraB = stream.getUnsignedInt();
			dataLength = stream.getUnsignedByte();
			textFlag = stream.getUnsignedByte();
			reserved = stream.getUnsignedByte();
			trailer = stream.getUnsignedByte();
			// The string starts right after the trailer byte, at the stream's current position.
			if (textFlag != 0)
			{
				textData = new EncodedString(stream, stream.getPosition(), 2, CharMaps.UNICODE_UTF16);
				hasText = true;
			}
			else
			{
				hasText = false;
			}
		}
		catch (IOException e) { throw new TransformException(context.toString(), e); }
	}

	@Override
	public final void writeData() throws IOException
	{
		int value, shift;
		stream.setPosition(startPosition);
		value = 0; shift = 0;
		value |= version << shift;
		shift += 4;
		while (shift >= 8) { ((WritableStream) stream).putUnsignedByte((short) (value & 0xff)); value >>>= 8; shift -= 8; }
		value |= instance << shift;
		shift += 12;
		while (shift >= 8) { ((WritableStream) stream).putUnsignedByte((short) (value & 0xff)); value >>>= 8; shift -= 8; }
		((WritableStream) stream).putUnsignedShort(recordType);
		((WritableStream) stream).putUnsignedInt(recordLength);
		((WritableStream) stream).putUnsignedByte(flagsA);
		((WritableStream) stream).putUnsignedByte(flagsB);
		for (int i = 0; i < values.length; i++)
			((WritableStream) stream).putUnsignedByte((short) values[i]);
		((WritableStream) stream).putUnsignedShort(shapeId);
		((WritableStream) stream).putInt(groupId);
		((WritableStream) stream).putUnsignedInt(extraA);
		((WritableStream) stream).putUnsignedInt(extraB);
		((WritableStream) stream).putUnsignedByte(dataLength);
		((WritableStream) stream).putUnsignedByte(textFlag);
		((WritableStream) stream).putUnsignedByte(reserved);
		((WritableStream) stream).putUnsignedByte(trailer);
		// hasText, set during read, decides whether text is written, not the current textFlag, so
		// changing textFlag alone neither adds nor removes the string.
		if (hasText) textData.write((WritableStream) stream);
	}

	@Override
	public final Object clone()
	{
		try
		{
			EscherShapeRecord2 instance = (EscherShapeRecord2) super.clone();
			instance.context = null;
			// The values array is copied so edits to the clone's array do not reach the original;
			// textData and stream are still shared from the shallow copy.
			instance.values = values == null ? null : values.clone();
			return instance;
		}
		catch (CloneNotSupportedException e) { throw new Error("Can't happen???"); }
	}

	@Override
	public void afterChildren(RecordStack context) throws IOException { }

	@Override
	public final void begin(RecordStack context) throws IOException
	{
		this.context = context;
		context.handler.startEscherShapeRecord2(context.records[context.depth].recordType, this);
	}

	@Override
	public final void end(RecordStack context) throws IOException
	{
		this.context = context;
		context.handler.endEscherShapeRecord2(context.records[context.depth].recordType);
	}

	@Override
	public final int skip(RecordStack context) throws IOException
	{
		EscherFrame frame = context.records[context.depth];
		int kind = -1;
		frame.closed = false;
		// The loop repeats until some case sets kind to zero or more. Cases 1 and 2 and the
		// default only change state, so they always go round again.
		while (kind < 0)
		{
			switch (frame.state)
			{
				// This jumps the parent stream to its recordStart plus this record's length plus 8
				// header bytes and ends the loop with kind 0.
				case 0 : { context.records[context.depth - 1].stream.setPosition(context.records[context.depth - 1].recordStart + (context.records[context.depth].recordLength + 8L));
					kind = 0;
					break;
				}
				// Bytes used are measured from the parent frame's recordStart; e.g. recordStart
				// 200 and recordLength 40 give a limit of 48, so a position of 248 ends the
				// children and sets state 0.
				case 1 : case 2 : { if (context.records[context.depth].stream.getPosition() - context.records[context.depth - 1].recordStart >= (context.records[context.depth].recordLength + 8L))
						frame.state = 0;
					else
						frame.state = resolveChildKind(context);
					break;
				}
				// Each child case sets state to 0 before beginRecord. If beginRecord returns a
				// negative kind, the loop runs state 0 on the next pass and jumps past the record.
				case 3 : { frame.state = 0; kind = context.beginRecord(62, context.transform.handlerADg); break; }
				case 4 : { frame.state = 0; kind = context.beginRecord(63, context.transform.handlerARegroupItems); break; }
				case 5 : { frame.state = 0; kind = context.beginRecord(64, context.transform.handlerAColorScheme); break; }
				case 6 : { frame.state = 0; kind = context.beginRecord(65, context.transform.handlerCSpContainer); break; }
				case 7 : { frame.state = 0; kind = context.beginRecord(66, context.transform.handlerASp); break; }
				case 8 : { frame.state = 0; kind = context.beginRecord(67, context.transform.handlerATextbox); break; }
				case 9 : { frame.state = 0; kind = context.beginRecord(68, context.transform.handlerAClientTextbox); break; }
				case 10 : { frame.state = 0; kind = context.beginRecord(69, context.transform.handlerAAnchor); break; }
				case 11 : { frame.state = 0; kind = context.beginRecord(2, context.transform.handlerExtraData); break; }
				// Any unknown state falls back to 0, which skips the record on the next pass.
				default : context.records[context.depth].state = 0;
			}
		}
		return kind;
	}

	// Peeks at the record type of the next child record without moving the stream.
	private int resolveChildKind(RecordStack context) throws IOException
	{
		int kind = 0;
		int nextRecordType;
		long position = context.records[context.depth].stream.getPosition();
		// The type sits 2 bytes into the header, after the version and instance bytes. The saved
		// position is restored afterwards, so the child is still read from its own start.
		context.records[context.depth].stream.setPosition(position + 2);
		nextRecordType = context.records[context.depth].stream.getUnsignedShort();
		context.records[context.depth].stream.setPosition(position);
		switch (nextRecordType)
		{
			// Eight known types map to states 3 through 10, which skip turns into beginRecord
			// calls with their handlers.
			case 61464 : return 3;
			case 61465 : return 4;
			case 61466 : return 5;
			case 61467 : return 6;
			case 61468 : return 7;
			case 61469 : return 8;
			case 61470 : return 9;
			case 61471 : return 10;
		}
		// Any other type becomes state 11 when EscherRecordHeader.hasRemaining is true, and
		// otherwise 0, which makes skip jump past the whole record.
		if (EscherRecordHeader.hasRemaining(context.transform, context.records[context.depth].stream)) return 11;
		return kind;
	}
}
