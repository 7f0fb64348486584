/*
 * Reads and rewrites a record of two compressed header integers, an unsigned 32-bit attribute, a
 * signed text length and, when that length is positive, a UTF-16 string. readRecord saves the
 * frame's stream and start offset. enterChild and skipChild report the record as visitNode33 and
 * endNode33. writeData seeks back and writes the fields in read order, writing the text only when
 * the read found some.
 */
package net.solbero.transform.excelbin12;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

public final class RichStringRecord implements Cloneable,DataWriter,RecordHandler {
	final Excelbin12Transform transform;
	public int xfIndex;
	public long formatId;
	public long attrA;
	public int textLength;
	public EncodedString text;
	public boolean hasText;
	public ParseStack context;
	public RandomAccessReader stream;
	public long startPosition;

	public RichStringRecord(final Excelbin12Transform transform) {
		this.transform=transform;
	}
	public RichStringRecord() {
		this.transform=null;
	}
	@Override
	public final void readRecord(ParseStack context) throws IOException {
		try {
			RecordState state=context.frames[context.depth];
			stream=state.stream;
			startPosition=stream.getPosition();
			xfIndex=Helper.readCompressedIntU2(stream);
			formatId=Helper.readCompressedIntU4(stream);
			attrA=stream.getUnsignedInt();
			// textLength is signed. A value of zero or below means there is no text.
			textLength=stream.getInt();
			if (textLength>0) {
				// text is built over the stream from its current position, using textLength and
				// the UTF-16 char map.
				text=new EncodedString(stream,stream.getPosition(),textLength,2,CharMaps.UNICODE_UTF16);
				hasText=true;
			} else {
				// text is not reset here and may still point at an earlier record's string, so
				// hasText must be checked before text is used.
				hasText=false;
			}
		} catch (IOException e) {
			throw new TransformException(context.toString(), e);
		}
	}
	@Override
	public final void writeData() throws IOException {
		// This needs an earlier readRecord and a stream that is a WritableStream.
		stream.setPosition(startPosition);
		Helper.writeCompressedIntU2((WritableStream)stream,xfIndex);
		Helper.writeCompressedIntU4((WritableStream)stream,formatId);
		((WritableStream)stream).putUnsignedInt(attrA);
		((WritableStream)stream).putInt(textLength);
		if (hasText) {
			text.write((WritableStream)stream);
		}
	}
	@Override
	public final Object clone() {
		try {
			// The shallow clone shares the same text object and stream with this record; only
			// context is cleared.
			final RichStringRecord result=(RichStringRecord)super.clone();
			result.context=null;
			return result;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}
	@Override
	public void exitChild(ParseStack context) throws IOException {
	}
	@Override
	public final void enterChild(ParseStack context) throws IOException {
		// context.handler is not null-checked, so it must be set before this is called.
		this.context=context;
		RecordState state=context.frames[context.depth];
		context.handler.visitNode33(state.type,this);
	}
	@Override
	public final void skipChild(ParseStack context) throws IOException {
		this.context=context;
		RecordState state=context.frames[context.depth];
		context.handler.endNode33(state.type);
	}
	@Override
	public final int processNext(ParseStack context) throws IOException {
		// There are no child records to step through.
		return 0;

	}
}
