/*
 * Marks a position in the current frame's stream without reading any bytes, then drives a state
 * machine that walks the enclosing region one nested record at a time. Each step peeks at an
 * opcode byte, maps it to a state through opcodeState, and starts a nested record through the
 * cursor's beginRecord, or beginRecordWithLimit when no opcode matches but
 * ByteArrayRecord5.hasMoreData is true. Progress is kept across calls in the frame's state,
 * pending and depth fields, so handle is called repeatedly and resumes where the last call
 * stopped. The region ends when the bytes consumed since the parent frame's position reach the
 * parent's cursor value.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PositionMarker implements Cloneable, DataWriter, RecordHandler {
    final Excel8Transform transform;

    /**
     * Set only by read; writeData dereferences it, so read must have run first.
     */
    public RandomAccessReader stream;
    public long startPosition;

    public PositionMarker(Excel8Transform transform) {
        this.transform = transform;
    }

    public PositionMarker() {
        this.transform = null;
    }

    @Override
    public final void read(RecordCursor context) throws IOException {

        try {
            // Nothing is read, so the marker takes no bytes and the next record starts at
            // startPosition.
            stream = context.frames[context.depth].stream;
            startPosition = stream.getPosition();

        } catch (IOException e) {
            // An IOException from getPosition is rethrown as a TransformException carrying the
            // cursor's string form.
            throw new TransformException(context.toString(),e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // The seek is the only effect; no bytes are written.
        stream.setPosition(startPosition);

    }

    @Override
    public final Object clone() {
        try {
            PositionMarker copy = (PositionMarker) super.clone();
            // Object.clone copies fields shallowly, so the copy shares the stream; clearing
            // context detaches it from the cursor that last entered the original.
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            // Unreachable in practice: the class implements Cloneable, so Object.clone does not
            // throw here.
            throw new Error("Can't happen???");
        }
    }

    /**
     * Set by enter and exit and cleared in clones; read and handle use the cursor passed to them
     * instead.
     */
    public RecordCursor context;

	@Override
	public void finish(RecordCursor context) throws IOException {

	}

    /**
     * Both enter and exit rebind context to the cursor passed in before calling the handler with
     * the frame's count.
     */
    @Override
    public final void enter(RecordCursor context) throws IOException {
        this.context = context;
        context.handler.handle(context.frames[context.depth].count, this);
    }

    @Override
    public final void exit(RecordCursor context) throws IOException {
        this.context = context;
        context.handler.endPositionMarker(context.frames[context.depth].count);
    }

    // Runs the frame's state machine until a nested record yields an event
    // or the end of the enclosing record is reached.
    @Override
    public final int handle(RecordCursor context) throws IOException {
        // A negative event means nothing to report yet, so the loop keeps stepping until state 0
        // sets 0 or a begin call returns a non-negative value.
        int event = -1;
        // frame is this record's own level; frames[depth - 1] is the enclosing record whose
        // position and cursor bound the region being walked.
        TransformState frame = context.frames[context.depth];
        frame.done = false;

        // Transitions: 1 or 2 go to 4; 3 falls into 4; 4 goes to 0 at the region's end, else falls
        // into 5; 5 goes to 3 at the end, else to the state opcodeState returns; 6 to 100 go to 3
        // and produce an event; 0 ends the loop.
        while (event < 0) {
            switch (frame.state) {
                // State 0 is the finished state: the call returns 0, and because the state stays 0
                // every later call also returns 0 at once.
                case 0:
                    event = 0;
                    break;
                // States 1 and 2 start a pass: the current pending value is saved in frame.depth,
                // the counter restarts at 0, and the next loop turn runs the end check in state 4.
                case 1:
                case 2:
                    frame.depth = frame.pending;
                    frame.pending = 0;
                    frame.state = 4;
                    break;
                // Every nested record leaves the frame in state 3, so each call that follows a
                // nested record adds one to pending before the end check.
                case 3:
                    frame.pending += 1;
                // Control falls through from state 3 into this check in the same loop turn.
                case 4:
                    // Example: with parent position 1000 and cursor 50, a stream position of 1050
                    // gives 1050 - 1000 = 50 >= 50, so the region is exhausted; a cursor of 0 ends
                    // the region on the first check.
                    if (context.frames[context.depth].stream.getPosition() -
                            context.frames[context.depth - 1].position>=
                            context.frames[context.depth - 1].cursor) {
                        // On exhaustion pending takes back the value states 1 and 2 saved in
                        // frame.depth, and state 0 makes the next loop turn return 0.
                        frame.pending = frame.depth;
                        frame.state = 0;
                        break;
                    }

                // Reached by fall-through from state 4, this repeats the same test at the same
                // position and passes; entered directly at the region's end, it routes through
                // states 3 and 4 to state 0.
                case 5:
                    if (context.frames[context.depth].stream.getPosition() -
                            context.frames[context.depth - 1].position >=
                            context.frames[context.depth - 1].cursor) {
                        frame.state = 3;
                        break;
                    }
                    // opcodeState only peeks, so the stream position is unchanged and the opcode
                    // byte is left for the nested record started on the next loop turn.
                    frame.state=opcodeState(context);
                    break;
                // States 6 to 99 each start a nested record over the transform's opaqueRecord;
                // state 3 is set first so the next call counts the record and rechecks the end,
                // and if beginRecord returns a negative value the loop continues from state 3 in
                // this same call.
                case 6:
                    frame.state=3;
                    // The record number is always the state plus 238 across states 6 to 99: opcode
                    // 1 gives state 6 and record 244, opcode 125 gives state 99 and record 337.
                    event = context.beginRecord(244,
                            context.transform.opaqueRecord);
                    break;
                case 7:
                    frame.state=3;
                    event = context.beginRecord(245,
                            context.transform.opaqueRecord);
                    break;
                case 8:
                    frame.state=3;
                    event = context.beginRecord(246,
                            context.transform.opaqueRecord);
                    break;
                case 9:
                    frame.state=3;
                    event = context.beginRecord(247,
                            context.transform.opaqueRecord);
                    break;
                case 10:
                    frame.state=3;
                    event = context.beginRecord(248,
                            context.transform.opaqueRecord);
                    break;
                case 11:
                    frame.state=3;
                    event = context.beginRecord(249,
                            context.transform.opaqueRecord);
                    break;
                case 12:
                    frame.state=3;
                    event = context.beginRecord(250,
                            context.transform.opaqueRecord);
                    break;
                case 13:
                    frame.state=3;
                    event = context.beginRecord(251,
                            context.transform.opaqueRecord);
                    break;
                case 14:
                    frame.state=3;
                    event = context.beginRecord(252,
                            context.transform.opaqueRecord);
                    break;
                case 15:
                    frame.state=3;
                    event = context.beginRecord(253,
                            context.transform.opaqueRecord);
                    break;
                case 16:
                    frame.state=3;
                    event = context.beginRecord(254,
                            context.transform.opaqueRecord);
                    break;
                case 17:
                    frame.state=3;
                    event = context.beginRecord(255,
                            context.transform.opaqueRecord);
                    break;
                case 18:
                    frame.state=3;
                    event = context.beginRecord(256,
                            context.transform.opaqueRecord);
                    break;
                case 19:
                    frame.state=3;
                    event = context.beginRecord(257,
                            context.transform.opaqueRecord);
                    break;
                case 20:
                    frame.state=3;
                    event = context.beginRecord(258,
                            context.transform.opaqueRecord);
                    break;
                case 21:
                    frame.state=3;
                    event = context.beginRecord(259,
                            context.transform.opaqueRecord);
                    break;
                case 22:
                    frame.state=3;
                    event = context.beginRecord(260,
                            context.transform.opaqueRecord);
                    break;
                case 23:
                    frame.state=3;
                    event = context.beginRecord(261,
                            context.transform.opaqueRecord);
                    break;
                case 24:
                    frame.state=3;
                    event = context.beginRecord(262,
                            context.transform.opaqueRecord);
                    break;
                case 25:
                    frame.state=3;
                    event = context.beginRecord(263,
                            context.transform.opaqueRecord);
                    break;
                case 26:
                    frame.state=3;
                    event = context.beginRecord(264,
                            context.transform.opaqueRecord);
                    break;
                case 27:
                    frame.state=3;
                    event = context.beginRecord(265,
                            context.transform.opaqueRecord);
                    break;
                case 28:
                    frame.state=3;
                    event = context.beginRecord(266,
                            context.transform.opaqueRecord);
                    break;
                case 29:
                    frame.state=3;
                    event = context.beginRecord(267,
                            context.transform.opaqueRecord);
                    break;
                // Opcode 25, the end of the first run, maps here and starts record 268.
                case 30:
                    frame.state=3;
                    event = context.beginRecord(268,
                            context.transform.opaqueRecord);
                    break;
                // Opcode 28 maps here because 26 and 27 have no state; record 269.
                case 31:
                    frame.state=3;
                    event = context.beginRecord(269,
                            context.transform.opaqueRecord);
                    break;
                case 32:
                    frame.state=3;
                    event = context.beginRecord(270,
                            context.transform.opaqueRecord);
                    break;
                case 33:
                    frame.state=3;
                    event = context.beginRecord(271,
                            context.transform.opaqueRecord);
                    break;
                case 34:
                    frame.state=3;
                    event = context.beginRecord(272,
                            context.transform.opaqueRecord);
                    break;
                case 35:
                    frame.state=3;
                    event = context.beginRecord(273,
                            context.transform.opaqueRecord);
                    break;
                case 36:
                    frame.state=3;
                    event = context.beginRecord(274,
                            context.transform.opaqueRecord);
                    break;
                case 37:
                    frame.state=3;
                    event = context.beginRecord(275,
                            context.transform.opaqueRecord);
                    break;
                case 38:
                    frame.state=3;
                    event = context.beginRecord(276,
                            context.transform.opaqueRecord);
                    break;
                case 39:
                    frame.state=3;
                    event = context.beginRecord(277,
                            context.transform.opaqueRecord);
                    break;
                case 40:
                    frame.state=3;
                    event = context.beginRecord(278,
                            context.transform.opaqueRecord);
                    break;
                case 41:
                    frame.state=3;
                    event = context.beginRecord(279,
                            context.transform.opaqueRecord);
                    break;
                case 42:
                    frame.state=3;
                    event = context.beginRecord(280,
                            context.transform.opaqueRecord);
                    break;
                case 43:
                    frame.state=3;
                    event = context.beginRecord(281,
                            context.transform.opaqueRecord);
                    break;
                case 44:
                    frame.state=3;
                    event = context.beginRecord(282,
                            context.transform.opaqueRecord);
                    break;
                case 45:
                    frame.state=3;
                    event = context.beginRecord(283,
                            context.transform.opaqueRecord);
                    break;
                case 46:
                    frame.state=3;
                    event = context.beginRecord(284,
                            context.transform.opaqueRecord);
                    break;
                case 47:
                    frame.state=3;
                    event = context.beginRecord(285,
                            context.transform.opaqueRecord);
                    break;
                case 48:
                    frame.state=3;
                    event = context.beginRecord(286,
                            context.transform.opaqueRecord);
                    break;
                case 49:
                    frame.state=3;
                    event = context.beginRecord(287,
                            context.transform.opaqueRecord);
                    break;
                case 50:
                    frame.state=3;
                    event = context.beginRecord(288,
                            context.transform.opaqueRecord);
                    break;
                // Opcode 57 begins the run 57 to 61 at this state; record 289.
                case 51:
                    frame.state=3;
                    event = context.beginRecord(289,
                            context.transform.opaqueRecord);
                    break;
                case 52:
                    frame.state=3;
                    event = context.beginRecord(290,
                            context.transform.opaqueRecord);
                    break;
                case 53:
                    frame.state=3;
                    event = context.beginRecord(291,
                            context.transform.opaqueRecord);
                    break;
                case 54:
                    frame.state=3;
                    event = context.beginRecord(292,
                            context.transform.opaqueRecord);
                    break;
                case 55:
                    frame.state=3;
                    event = context.beginRecord(293,
                            context.transform.opaqueRecord);
                    break;
                // Opcode 64 begins the run 64 to 79 here; record 294.
                case 56:
                    frame.state=3;
                    event = context.beginRecord(294,
                            context.transform.opaqueRecord);
                    break;
                case 57:
                    frame.state=3;
                    event = context.beginRecord(295,
                            context.transform.opaqueRecord);
                    break;
                case 58:
                    frame.state=3;
                    event = context.beginRecord(296,
                            context.transform.opaqueRecord);
                    break;
                case 59:
                    frame.state=3;
                    event = context.beginRecord(297,
                            context.transform.opaqueRecord);
                    break;
                case 60:
                    frame.state=3;
                    event = context.beginRecord(298,
                            context.transform.opaqueRecord);
                    break;
                case 61:
                    frame.state=3;
                    event = context.beginRecord(299,
                            context.transform.opaqueRecord);
                    break;
                case 62:
                    frame.state=3;
                    event = context.beginRecord(300,
                            context.transform.opaqueRecord);
                    break;
                case 63:
                    frame.state=3;
                    event = context.beginRecord(301,
                            context.transform.opaqueRecord);
                    break;
                case 64:
                    frame.state=3;
                    event = context.beginRecord(302,
                            context.transform.opaqueRecord);
                    break;
                case 65:
                    frame.state=3;
                    event = context.beginRecord(303,
                            context.transform.opaqueRecord);
                    break;
                case 66:
                    frame.state=3;
                    event = context.beginRecord(304,
                            context.transform.opaqueRecord);
                    break;
                case 67:
                    frame.state=3;
                    event = context.beginRecord(305,
                            context.transform.opaqueRecord);
                    break;
                case 68:
                    frame.state=3;
                    event = context.beginRecord(306,
                            context.transform.opaqueRecord);
                    break;
                case 69:
                    frame.state=3;
                    event = context.beginRecord(307,
                            context.transform.opaqueRecord);
                    break;
                case 70:
                    frame.state=3;
                    event = context.beginRecord(308,
                            context.transform.opaqueRecord);
                    break;
                case 71:
                    frame.state=3;
                    event = context.beginRecord(309,
                            context.transform.opaqueRecord);
                    break;
                case 72:
                    frame.state=3;
                    event = context.beginRecord(310,
                            context.transform.opaqueRecord);
                    break;
                case 73:
                    frame.state=3;
                    event = context.beginRecord(311,
                            context.transform.opaqueRecord);
                    break;
                // Opcode 90 maps here, so beginRecord gets 312.
                case 74:
                    frame.state=3;
                    event = context.beginRecord(312,
                            context.transform.opaqueRecord);
                    break;
                case 75:
                    frame.state=3;
                    event = context.beginRecord(313,
                            context.transform.opaqueRecord);
                    break;
                case 76:
                    frame.state=3;
                    event = context.beginRecord(314,
                            context.transform.opaqueRecord);
                    break;
                case 77:
                    frame.state=3;
                    event = context.beginRecord(315,
                            context.transform.opaqueRecord);
                    break;
                case 78:
                    frame.state=3;
                    event = context.beginRecord(316,
                            context.transform.opaqueRecord);
                    break;
                case 79:
                    frame.state=3;
                    event = context.beginRecord(317,
                            context.transform.opaqueRecord);
                    break;
                case 80:
                    frame.state=3;
                    event = context.beginRecord(318,
                            context.transform.opaqueRecord);
                    break;
                case 81:
                    frame.state=3;
                    event = context.beginRecord(319,
                            context.transform.opaqueRecord);
                    break;
                case 82:
                    frame.state=3;
                    event = context.beginRecord(320,
                            context.transform.opaqueRecord);
                    break;
                case 83:
                    frame.state=3;
                    event = context.beginRecord(321,
                            context.transform.opaqueRecord);
                    break;
                case 84:
                    frame.state=3;
                    event = context.beginRecord(322,
                            context.transform.opaqueRecord);
                    break;
                case 85:
                    frame.state=3;
                    event = context.beginRecord(323,
                            context.transform.opaqueRecord);
                    break;
                case 86:
                    frame.state=3;
                    event = context.beginRecord(324,
                            context.transform.opaqueRecord);
                    break;
                case 87:
                    frame.state=3;
                    event = context.beginRecord(325,
                            context.transform.opaqueRecord);
                    break;
                case 88:
                    frame.state=3;
                    event = context.beginRecord(326,
                            context.transform.opaqueRecord);
                    break;
                case 89:
                    frame.state=3;
                    event = context.beginRecord(327,
                            context.transform.opaqueRecord);
                    break;
                case 90:
                    frame.state=3;
                    event = context.beginRecord(328,
                            context.transform.opaqueRecord);
                    break;
                case 91:
                    frame.state=3;
                    event = context.beginRecord(329,
                            context.transform.opaqueRecord);
                    break;
                case 92:
                    frame.state=3;
                    event = context.beginRecord(330,
                            context.transform.opaqueRecord);
                    break;
                case 93:
                    frame.state=3;
                    event = context.beginRecord(331,
                            context.transform.opaqueRecord);
                    break;
                // Opcode 120 begins the last run at this state; record 332.
                case 94:
                    frame.state=3;
                    event = context.beginRecord(332,
                            context.transform.opaqueRecord);
                    break;
                case 95:
                    frame.state=3;
                    event = context.beginRecord(333,
                            context.transform.opaqueRecord);
                    break;
                case 96:
                    frame.state=3;
                    event = context.beginRecord(334,
                            context.transform.opaqueRecord);
                    break;
                case 97:
                    frame.state=3;
                    event = context.beginRecord(335,
                            context.transform.opaqueRecord);
                    break;
                case 98:
                    frame.state=3;
                    event = context.beginRecord(336,
                            context.transform.opaqueRecord);
                    break;
                case 99:
                    frame.state=3;
                    event = context.beginRecord(337,
                            context.transform.opaqueRecord);
                    break;
                // State 100 is reached when the peeked byte has no state of its own but
                // hasMoreData is true; it starts record 338, bounded to the bytes left in the
                // enclosing region.
                case 100:
                    frame.state=3;
                    // Example: parent cursor 50, parent position 1000 and stream at 1030 give a
                    // limit of 50 - (1030 - 1000) = 20; since state 5 only routes here when fewer
                    // than cursor bytes are consumed, the limit is positive.
                    event = context.beginRecordWithLimit(338,
                            context.transform.opaqueRecord,
                        (int)(context.frames[context.depth - 1].
                        cursor - (context.frames[context.depth].
                        stream.getPosition() -
                        context.frames[context.depth - 1].position)));
                    break;
                // A state outside 0 to 100 is treated as finished: it is reset to 0, so the next
                // loop turn returns 0.
                default:context.frames[context.depth].state = 0;break;            }
        }
        // Returns 0 at the end of the region, otherwise the non-negative event from beginRecord or
        // beginRecordWithLimit.
        return event;
    }

    // Peeks at the next opcode byte without consuming it and maps it to a parse state.
    private int opcodeState(RecordCursor context) throws IOException {
        int opState = 0;
        int variant = 0;
        // The start offset is saved so the stream can be put back after the peek.
        long varStart = context.frames[context.depth].stream.getPosition();

        // Seeking to varStart + 0 leaves the position unchanged; the opcode is the byte at the
        // current position.
        context.frames[context.depth].stream.setPosition(varStart + (long)0);
        // An unsigned read gives 0 to 255, so every byte value lands in one of the cases below or
        // in default.
        short opCode = context.frames[context.depth].stream.getUnsignedByte();
        // Resetting to varStart undoes the one-byte advance of the read, so the byte stays unread
        // for the nested record.
        context.frames[context.depth].stream.setPosition(varStart);

        // Opcodes come in contiguous runs mapped to consecutive states: 1-25 to 6-30, 28-47 to
        // 31-50, 57-61 to 51-55, 64-79 to 56-71, 88-93 to 72-77, 96-111 to 78-93 and 120-125 to
        // 94-99, so each state from 6 to 99 is used exactly once.
        switch(opCode) {
            case 1: return 6;
            case 2: return 7;
            case 3: return 8;
            case 4: return 9;
            case 5: return 10;
            case 6: return 11;
            case 7: return 12;
            case 8: return 13;
            case 9: return 14;
            case 10: return 15;
            case 11: return 16;
            case 12: return 17;
            case 13: return 18;
            case 14: return 19;
            case 15: return 20;
            case 16: return 21;
            case 17: return 22;
            case 18: return 23;
            case 19: return 24;
            case 20: return 25;
            case 21: return 26;
            case 22: return 27;
            case 23: return 28;
            case 24: return 29;
            case 25: return 30;
            // Opcodes 26 and 27 are unmapped, so 28 continues at state 31.
            case 28: return 31;
            case 29: return 32;
            case 30: return 33;
            case 31: return 34;
            case 32: return 35;
            case 33: return 36;
            case 34: return 37;
            case 35: return 38;
            case 36: return 39;
            case 37: return 40;
            case 38: return 41;
            case 39: return 42;
            case 40: return 43;
            case 41: return 44;
            case 42: return 45;
            case 43: return 46;
            case 44: return 47;
            case 45: return 48;
            case 46: return 49;
            case 47: return 50;
            // Opcodes 48 to 56 fall to the default branch.
            case 57: return 51;
            case 58: return 52;
            case 59: return 53;
            case 60: return 54;
            case 61: return 55;
            // Opcodes 62 and 63 are unmapped; 64 resumes at state 56.
            case 64: return 56;
            case 65: return 57;
            case 66: return 58;
            case 67: return 59;
            case 68: return 60;
            case 69: return 61;
            case 70: return 62;
            case 71: return 63;
            case 72: return 64;
            case 73: return 65;
            case 74: return 66;
            case 75: return 67;
            case 76: return 68;
            case 77: return 69;
            case 78: return 70;
            case 79: return 71;
            // Opcodes 80 to 87 are unmapped.
            case 88: return 72;
            case 89: return 73;
            case 90: return 74;
            case 91: return 75;
            case 92: return 76;
            case 93: return 77;
            // Opcodes 94 and 95 are unmapped.
            case 96: return 78;
            case 97: return 79;
            case 98: return 80;
            case 99: return 81;
            case 100: return 82;
            case 101: return 83;
            case 102: return 84;
            case 103: return 85;
            case 104: return 86;
            case 105: return 87;
            case 106: return 88;
            case 107: return 89;
            case 108: return 90;
            case 109: return 91;
            case 110: return 92;
            case 111: return 93;
            // Opcodes 112 to 119 are unmapped; 120 to 125 fill the last states, 94 to 99.
            case 120: return 94;
            case 121: return 95;
            case 122: return 96;
            case 123: return 97;
            case 124: return 98;
            case 125: return 99;
            // Every other byte value, including 0 and anything above 125, comes here.
            default:
            // When hasMoreData reports true for the current stream, the bytes go to the
            // length-limited record of state 100.
            if(ByteArrayRecord5.hasMoreData(context.transform, context.frames[
            context.depth].stream)) 
            return 100;
            // State 3 consumes nothing; handle goes on with its count and end check.
            return 3;
        }
    }
}
