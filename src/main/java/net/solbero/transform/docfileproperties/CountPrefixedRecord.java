package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * A single int count followed by that many counted items.
 */
public final class CountPrefixedRecord implements Cloneable, DataWriter, RecordHandler {

	final DocfilepropertiesTransform transform;

	public int value;

	public ParseContext parent;

	public RandomAccessReader stream;

	public long start;


	public CountPrefixedRecord(DocfilepropertiesTransform transform) {
		this.transform = transform;
	}

	public CountPrefixedRecord() {
		this.transform = null;
	}

	@Override
	public final void read(ParseContext __parent) throws IOException {
		try {
			stream = __parent.frames[__parent.depth].stream;
			start = stream.getPosition();
			value = stream.getInt();
			// The count is handed to the frame below, which advance passes on to
			// pushFrameWithCount.
			__parent.frames[__parent.depth+1].childCount = value;
		} catch (IOException e) {
			throw new TransformException(__parent.toString(), e);
		}
	}

	@Override
	public final void writeData() throws IOException {
		stream.setPosition(start);
		((WritableStream)stream).putInt(value);
	}

	@Override
	public final Object clone() {
		try {
			CountPrefixedRecord duplicate = ((CountPrefixedRecord)super.clone());
			duplicate.parent = null;			return duplicate;
		} catch (CloneNotSupportedException spanner) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void init(ParseContext parent) throws IOException {}

	@Override
	public final void begin(ParseContext parent) throws IOException {
		this.parent = parent;
		parent.listener.onValue(parent.frames[parent.depth].tag, this);
	}

	@Override
	public final void end(ParseContext parent) throws IOException {
		this.parent = parent;
		parent.listener.onEndCountPrefixedRecord(parent.frames[parent.depth].tag);
	}

	@Override
	public final int advance(ParseContext __context) throws IOException {
		int __result = -1;
		ParserState __state = __context.frames[__context.
				depth];
		__state.pending = false;
		while (__result < 0) {
			switch (__state.state) {
				case 0:
				__result = 0;
				break;
				case 1:
				case 2:
				case 3:
				__state.state = 0;
				// All items are pushed as one framed batch with the count, instead of being looped
				// here.
				__result = __context.pushFrameWithCount(46, __context.transform.rawBlobProperty, __context.frames[__context.depth].childCount);
				break;
				default:
				__context.frames[__context.depth].state = 0;
			}
		}
		return __result;
	}
}
