/*
 * Handles a record with no fields of its own whose children depend on what the stream holds next.
 * When parsing reaches it, read only remembers the frame's stream and current offset, and begin
 * and end report the frame's tag to the listener. advance steps a small state machine that pushes
 * either a TypeEntry frame followed by a SizedStringProperty frame, or the SizedStringProperty
 * frame alone. writeData only seeks back to the remembered offset, since the record writes no
 * bytes.
 */
package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ConditionalSkip implements Cloneable, DataWriter, RecordHandler {

	final DocfilepropertiesTransform transform;

	public ParseContext parent;

	public RandomAccessReader stream;

	public long start;


	public ConditionalSkip(DocfilepropertiesTransform transform) {
		this.transform = transform;
	}

	public ConditionalSkip() {
		this.transform = null;
	}

	@Override
	public final void read(ParseContext context) throws IOException {
		try {
			stream = context.frames[context.depth].stream;
			// The offset is kept so writeData can return the stream to where this record began.
			start = stream.getPosition();
		} catch (IOException e) {
			throw new TransformException(context.toString(), e);
		}
	}

	@Override
	public final void writeData() throws IOException {
		stream.setPosition(start);
	}

	@Override
	public final Object clone() {
		try {
			// Object.clone copies fields shallowly, so the duplicate shares the stream; parent is
			// cleared so the copy is not bound to the context that produced the original.
			ConditionalSkip duplicate = ((ConditionalSkip)super.clone());
			duplicate.parent = null;			return duplicate;
		} catch (CloneNotSupportedException spanner) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void init(ParseContext context) throws IOException {}

	@Override
	public final void begin(ParseContext context) throws IOException {
		this.parent = context;
		context.listener.onValue(context.frames[context.depth].tag, this);
	}

	@Override
	public final void end(ParseContext context) throws IOException {
		this.parent = context;
		context.listener.onEndConditionalSkip(context.frames[context.depth].tag);
	}

	@Override
	public final int advance(ParseContext context) throws IOException {
		int result = -1;
		ParserState state = context.frames[context.
				depth];
		state.pending = false;
		// The loop ends only once result is non-negative. Steps that change state without pushing
		// leave result at -1 and run the switch again. From states 1 to 3, selectState picks 4 or
		// 5. State 4 pushes tag 45 and sets 5, so the next call pushes tag 44 and sets 0. Example:
		// when isOutOfRange is false, only the tag 44 frame is pushed before the record ends.
		while (result < 0) {
			switch (state.state) {
				case 0:
				result = 0;
				break;
				case 1:
				case 2:
				case 3:
				state.state = selectState(context);
				break;
				case 4:
				state.state = 5;
				result = context.pushFrame(45, context.transform.typeEntry);
				break;
				case 5:
				state.state = 0;
				result = context.pushFrame(44, context.transform.sizedStringProperty);
				break;
				default:
				// Any unknown state is reset to 0, so the next pass returns 0 and the record ends.
				context.frames[context.depth].state = 0;
			}
		}
		return result;
	}

	/**
	 * Delegates to SizedStringProperty.hasMore, which is true while the stream position is below
	 * the stream size.
	 */
	public static boolean hasMore(ParentedTransform parent, RandomAccessReader stream) throws IOException {
		return SizedStringProperty.hasMore(parent, stream);
	}

	private int selectState(ParseContext context) throws IOException {
		int token = 0;
		int matchPos = 0;
		if (TypeEntry.isOutOfRange(context.transform, context.frames[context.depth
				].stream)) {
			return 4;
		}
		return 5;
	}
}
