/*
 * Parses a 28-byte property set header, then up to two follow-on entries chosen by what the stream
 * holds. read checks the byte order and format fields, throwing a TransformException on any other
 * value. It then reads the reserved int, a 16-byte identifier and a size, and hands the size to
 * the next deeper frame as its childCount. advance pushes a GuidRecord, FormatIdSection or
 * FormatIdPair frame for the first entry and, when childCount is 2, one more for the second.
 * writeData seeks back and rewrites every field in read order.
 */
package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class PropertySetHeader implements Cloneable, DataWriter, RecordHandler {

	final DocfilepropertiesTransform transform;

	public int byteOrder;

	public int format;

	public int reserved;

	public int[] identifier;

	public int size;

	public ParseContext parent;

	public RandomAccessReader stream;

	public long start;


	public PropertySetHeader(DocfilepropertiesTransform transform) {
		this.transform = transform;
	}

	public PropertySetHeader() {
		this.transform = null;
	}

	@Override
	public final void read(ParseContext context) throws IOException {
		try {
			stream = context.frames[context.depth].stream;
			start = stream.getPosition();
			byteOrder = stream.getUnsignedShort();
			// Only 65534 is accepted. The check runs before any other field is read, so a stream
			// that fails it stops parsing at once.
			if (byteOrder != 65534) {
				throw new TransformException("The attribute named wByteOrder " +
						"wByteOrder in a DocFile property set must be 0xFFFE");
			}
			format = stream.getUnsignedShort();
			if (format != 0) {
				throw new TransformException("The attribute named wFormat wF" +
						"ormat in a DocFile property set must be 0");
			}
			// The reserved field is read and later written back unchanged, with no check.
			reserved = stream.getInt();
			identifier = new int[16];
			for (int i = 0; i < identifier.length; i++) {
				identifier[i] = stream.getUnsignedByte();
			}
			size = stream.getInt();
			// The size is stored one frame deeper for the child frames and is used exactly as
			// read.
			context.frames[context.depth+1].childCount = size;
		} catch (IOException e) {
			throw new TransformException(context.toString(), e);
		}
	}

	@Override
	public final void writeData() throws IOException {
		stream.setPosition(start);
		((WritableStream)stream).putUnsignedShort(byteOrder);
		((WritableStream)stream).putUnsignedShort(format);
		((WritableStream)stream).putInt(reserved);
		// Each identifier entry holds 0 to 255 from getUnsignedByte, so the short cast loses
		// nothing.
		for (int i = 0; i < identifier.length; i++) {
			((WritableStream)stream).putUnsignedByte((short) identifier[i]);
		}
		((WritableStream)stream).putInt(size);
	}

	@Override
	public final Object clone() {
		try {
			PropertySetHeader duplicate = ((PropertySetHeader)super.clone());
			// The identifier array is cloned so changing the duplicate's bytes leaves the
			// original's alone; other fields stay shallow copies.
			duplicate.parent = null;			duplicate.identifier = (identifier == null) ? null
			 : (identifier.clone());
			return duplicate;
		} catch (CloneNotSupportedException spanner) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void init(ParseContext context) throws IOException {}

	@Override
	public final void begin(ParseContext context) throws IOException {
		this.parent = context;
		context.listener.onValue(context.frames[context.depth].tag
				, this);
	}

	@Override
	public final void end(ParseContext context) throws IOException {
		this.parent = context;
		context.listener.onEndPropertySetHeader(context.frames[context.depth
				].tag);
	}

	@Override
	public final int advance(ParseContext context) throws IOException {
		int result = -1;
		ParserState state = context.frames[context.
				depth];
		state.pending = false;
		// States 1 to 3 call selectLeadState. States 4 to 6 push the chosen first entry and move
		// to 7, where a second entry is picked only for a childCount of 2. States 8 to 10 push
		// that entry and end. Example: with childCount 2 and a GuidRecord match both times, tag 3
		// is pushed, then tag 3 again, then 0 is returned.
		while (result < 0) {
			switch (state.state) {
				case 0:
				result = 0;
				break;
				case 1:
				case 2:
				case 3:
				state.state = selectLeadState(context);
				break;
				case 4:
				state.state = 7;
				result = context.pushFrame(3, context.transform.guidRecord);
				break;
				case 5:
				state.state = 7;
				result = context.pushFrame(4, context.transform.formatIdSection);
				break;
				case 6:
				state.state = 7;
				result = context.pushFrame(5, context.transform.formatIdPair);
				break;
				case 7:
				// a second entry follows only when the header announces two
				if (context.frames[context.depth].childCount != 2) {
					state.state = 0;
					break;
				}
				state.state = selectTrailState(context);
				break;
				case 8:
				state.state = 0;
				result = context.pushFrame(3, context.transform.guidRecord);
				break;
				case 9:
				state.state = 0;
				result = context.pushFrame(4, context.transform.formatIdSection);
				break;
				case 10:
				state.state = 0;
				result = context.pushFrame(5, context.transform.formatIdPair);
				break;
				default:
				context.frames[context.depth].state = 0;
			}
		}
		return result;
	}

	/**
	 * Checks run in order and the first match wins, so a stream matching GuidRecord never reaches
	 * the FormatIdSection test. With no match the result is 7, which skips the first entry and
	 * goes straight to the childCount check.
	 */
	private int selectLeadState(ParseContext context) throws IOException {
		int token = 0;
		int matchPos = 0;
		if (GuidRecord.matches(context.transform, context.frames[context.
				depth].stream)) {
			return 4;
		}
		if (FormatIdSection.matchesHeader(context.transform, context.frames[context.
				depth].stream)) {
			return 5;
		}
		if (FormatIdPair.hasRemaining(context.transform, context.frames[context.depth
				].stream)) {
			return 6;
		}
		return 7;
	}

	/**
	 * Same order as selectLeadState, but with no match it returns 0, so the record ends without a
	 * second entry.
	 */
	private int selectTrailState(ParseContext context) throws IOException {
		int token = 0;
		int matchPos = 0;
		if (GuidRecord.matches(context.transform, context.frames[context.
				depth].stream)) {
			return 8;
		}
		if (FormatIdSection.matchesHeader(context.transform, context.frames[context.
				depth].stream)) {
			return 9;
		}
		if (FormatIdPair.hasRemaining(context.transform, context.frames[context.depth
				].stream)) {
			return 10;
		}
		return 0;
	}
}
