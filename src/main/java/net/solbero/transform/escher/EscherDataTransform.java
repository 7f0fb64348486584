/*
 * Wraps the current frame's bytes, from its present position, as an EncodedString built with the
 * constant 1 and the frame's charMap, bounded by the frame's marker unless that is -1. begin and
 * end forward to cursor.handler only when one is set, and begin hands over stream, which stays
 * null until read runs.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.EncodedString;

/** Read transform for the EscherData record type. */
public final class EscherDataTransform
		implements EscherRecordHandler {
	public EscherDataTransform() {}

	EncodedString stream;

	@Override
	public void afterChildren(RecordStack cursor) {}

	@Override
	public void read(RecordStack cursor) throws IOException {

		// A limit of -1 selects the EncodedString constructor without a length argument.
		if (cursor.records[cursor.depth].marker != -1) {
			stream = new EncodedString(
				cursor.records[cursor.depth].stream,
				cursor.records[cursor.depth].stream.getPosition(),
				cursor.records[cursor.depth].marker,
				1,
				cursor.records[cursor.depth].charMap);
		} else {
			stream = new EncodedString(
				cursor.records[cursor.depth].stream,
				cursor.records[cursor.depth].stream.getPosition(),
				1,
				cursor.records[cursor.depth].charMap);
		}
	}

	@Override
	public void begin(final RecordStack cursor) throws IOException {
		if (cursor.handler != null){
			cursor.handler.startEncodedString2(
				cursor.records[cursor.depth].recordType, stream);
		}
	}

	@Override
	public void end(final RecordStack cursor) throws IOException {
		if (cursor.handler != null) {
			cursor.handler.endEncodedString2(
				cursor.records[cursor.depth].recordType);
		}
	}

	@Override
	public int skip(RecordStack cursor) throws IOException {
		// Returns 0 and leaves the stream position unchanged.
		return 0;
	}

}
