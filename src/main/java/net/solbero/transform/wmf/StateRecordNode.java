/*
 * Drives a sequence of records as a resumable state machine. Each call to step reads the current
 * frame's state, moves to the next state and enters the matching handler's node, returning as soon
 * as enterNode gives a non-negative action. Because the state is set before the node is entered,
 * the next call resumes after it. detectRecordType peeks at a function word and picks a state from
 * 8 to 23. States 8 through 22 lead back to 6, which detects the next record, while 23 leads to 0
 * and ends the sequence. read only notes the stream and position, and matches reuses
 * FontInfoNode's header probe.
 */
package net.solbero.transform.wmf;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class StateRecordNode implements Cloneable, WmfField {
	final WmfTransform transform;
	public ParseContext context;
	public RandomAccessReader stream;
	/**
	 * The stream position at the time read ran; read itself consumes no bytes.
	 */
	public long position;

	public StateRecordNode(WmfTransform transform) {
		this.transform = transform;
	}

	public StateRecordNode() {
		this.transform = null;
	}

	@Override
	public final void read(ParseContext context) throws IOException {
			try {
				this.stream = context.frames[context.depth].stream;
				this.position = stream.getPosition();
			}
			catch (IOException e) {
				throw new TransformException(context.toString(), e);
			}
	}

	@Override
	public final Object clone() {
		try {
			StateRecordNode result = (StateRecordNode)super.clone();
			result.context = null;
			return result;
		}
		catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void finish(ParseContext context) throws IOException {
	}

	@Override
	public final void enter(ParseContext context) throws IOException {
		this.context = context;
		// Requires context.handler to be non-null.
		context.handler.enterStateRecordNode(context.frames[context.depth].nodeId, this);
	}

	@Override
	public final void exit(ParseContext context) throws IOException {
		this.context = context;
		context.handler.exitStateRecordNode(context.frames[context.depth].nodeId);
	}

	@Override
	public final int step(ParseContext context) throws IOException {
		// -1 means no result yet. The loop keeps changing state until enterNode returns a
		// non-negative action or state 0 yields 0.
		int action = -1;
		ParseFrame frame = context.frames[context.depth];
		// done is cleared on every call, even when the state is 0.
		frame.done = false;
		while (action < 0) {
			switch (frame.state) {
				// Terminal state: it ends the loop with action 0, and later calls return 0 again
				// without touching the stream.
				case 0:
					// Return
					action = 0;
					continue;
				// Entry states. The state becomes 4 before node 7 is entered, so the next call
				// continues with the element array instead of entering node 7 again.
				case 1:
				case 2:
				case 3:
					// Start of node
					frame.state = 4;
					action = context.enterNode(7, context.transform.bitmapRecordHandler);
					continue;
				// lastIndex is saved into pending and restarted at 0, then the loop passes through
				// state 7 to record detection.
				case 4:
				case 5:

					// Suspend Element Array
					frame.pending = frame.lastIndex;
					frame.lastIndex = 0;
					frame.state = 7;
					continue;
				// Reached after each record's node; the record is counted, then the switch is left
				// so the next record is detected.
				case 6:
					frame.lastIndex++;			// End of loop body
					break;

				// Goes straight to detection without counting, so counting starts from the 0 that
				// state 4 or 5 set.
				case 7:
					break;
				// States 8 to 22 each set state 6 first and then enter a node whose id equals the
				// state number, so the record is counted when step resumes.
				case 8:
					frame.state = 6;
					action = context.enterNode(8, context.transform.dibRecordHandler);
					continue;

				case 9:
					frame.state = 6;
					action = context.enterNode(9, context.transform.polygonRecordHandler);
					continue;

				case 10:
					frame.state = 6;
					action = context.enterNode(10, context.transform.polyRecordHandler);
					continue;

				case 11:
					frame.state = 6;
					action = context.enterNode(11, context.transform.polylineRecordHandler);
					continue;

				case 12:
					frame.state = 6;
					action = context.enterNode(12, context.transform.setWindowRecordHandler);
					continue;

				case 13:
					frame.state = 6;
					action = context.enterNode(13, context.transform.rectRecordHandler);
					continue;

				case 14:
					frame.state = 6;
					action = context.enterNode(14, context.transform.simpleRecordHandler);
					continue;

				case 15:
					frame.state = 6;
					action = context.enterNode(15, context.transform.regionClipRecordHandler);
					continue;

				case 16:
					frame.state = 6;
					action = context.enterNode(16, context.transform.arcRecordHandler);
					continue;

				case 17:
					frame.state = 6;
					action = context.enterNode(17, context.transform.offsetRecordHandler);
					continue;

				case 18:
					frame.state = 6;
					action = context.enterNode(18, context.transform.countRecordHandler);
					continue;

				case 19:
					frame.state = 6;
					action = context.enterNode(19, context.transform.ellipseRecordHandler);
					continue;

				case 20:
					frame.state = 6;
					action = context.enterNode(20, context.transform.lineRecordHandler);
					continue;

				case 21:
					frame.state = 6;
					action = context.enterNode(21, context.transform.lengthRecordHandler);
					continue;

				case 22:
					frame.state = 6;
					action = context.enterNode(22, context.transform.payloadRecordHandler);
					continue;

				// Sets state 0 instead of 6, so after this node the next call returns 0 and no
				// further record is detected.
				case 23:
					frame.state = 0;
					action = context.enterNode(23, context.transform.regionRecordHandler);
					continue;

				// No node is entered here; the next pass goes through case 0 and returns 0.
				default:
					// Unknown state - reset to return
					context.frames[context.depth].state = 0;
					continue;
			}
			// Only states 6 and 7 reach this line. action is still -1 here, so the loop runs again
			// and handles the detected state.
			frame.state = detectRecordType(context);
		}
		return action;
	}

	/**
	 * Same test as FontInfoNode.isHeaderValid: word 0 must be below 2 and word 2 must equal 9, and
	 * the position is restored afterwards.
	 */
	public static boolean matches(ParentedTransform transform, RandomAccessReader stream) throws IOException {
		return FontInfoNode.isHeaderValid(transform, stream);
	}

	// Peeks at the record function word and maps it to the next state
	private int detectRecordType(ParseContext context) throws IOException {
		int i = 0;
		int j = 0;
    	// The word is read 4 bytes past the current position, and the position is then restored so
    	// that the chosen handler starts reading at the record's first byte. For example, word
    	// 0x0521 gives state 8.
    	long offset = context.frames[context.depth].stream.getPosition();
    	context.frames[context.depth].stream.setPosition(offset+4);
        int metaRecordType = context.frames[context.depth].stream.getUnsignedShort();
        context.frames[context.depth].stream.setPosition(offset);

        // The listed words map to states 8 through 21. Any other word leads to 22 when
        // PayloadRecord.hasPayload is true, and to 23 otherwise.
        switch(metaRecordType) {
			case 0x001e:
	    		return 12;
			case 0x00f7:
	    		return 17;
			case 0x0127:
	    		return 13;
			case 0x012d:
	    		return 14;
			case 0x0142:
	    		return 20;
			case 0x01f0:
	    		return 15;
			case 0x01f9:
	    		return 18;
			case 0x02fa:
	    		return 19;
			case 0x02fb:
	    		return 11;
			case 0x02fc:
	    		return 16;
			case 0x0521:
	    		return 8;
			case 0x062f:
	    		return 10;
			case 0x06ff:
	    		return 21;
			case 0x0a32:
	    		return 9;
			default:
	    		if (PayloadRecord.hasPayload(context.transform, context.frames[context.depth].stream)) return 22;
		}
		return 23;
	}
}
