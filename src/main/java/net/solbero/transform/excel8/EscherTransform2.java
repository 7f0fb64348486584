/*
 * Walks the records at one nesting level with a resumable state machine, keeping all progress in
 * the current TransformState frame of a RecordCursor. handle repeatedly peeks an unsigned short at
 * the stream position and maps it to a state through lookupRecordCode. Each such state hands the
 * record to a child handler through context.beginRecord, after storing the state to resume in, so
 * a later call continues where the last one stopped. read wraps the frame's stream in a
 * multi-range block and remembers the position, which writeData seeks back to; getRange returns
 * that block for a chosen frame. enter and exit report the level to context.handler together with
 * the frame's count.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.MultiRangeStream;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamFactory;
import net.solbero.core.TransformException;

/**
 * Apart from the stream and position saved by read and the cursor remembered by enter and exit,
 * parsing state lives in the cursor's frames rather than in this object, so one instance can serve
 * several frames.
 */
public final class EscherTransform2 implements Cloneable, DataWriter, RecordHandler {

    /**
     * Owning transform given at construction; null with the no-argument constructor. handle never
     * reads it, and reaches every child handler through context.transform instead.
     */
    final Excel8Transform transform;

    /**
     * Cursor from the latest enter or exit call; clone resets it to null so a copy does not keep
     * pointing at the same cursor.
     */
    public RecordCursor context;

	/**
	 * Stream of the frame that was current during the last read; writeData repositions this
	 * stream, so read must have run first or it is still null.
	 */
	public RandomAccessReader stream;
	
	/**
	 * Position of that stream taken before the multi-range block was built, which is where
	 * writeData puts it back.
	 */
	public long savedPosition;

    public EscherTransform2 (Excel8Transform transform) {
        this.transform = transform;
    }

	/**
	 * Leaves transform null; the shown methods do not need it, since they look up handlers through
	 * the cursor.
	 */
	public EscherTransform2() {
        this.transform = null;
	}
    
	/**
	 * Returns the block stored on frame number handle, which is any index into context.frames and
	 * not necessarily the current depth. Throws TransformException when that frame's tempFlag is
	 * false, and an index outside the array fails with the usual array exception before the flag
	 * is checked.
	 */
	public final MultiRangeStream getRange(RecordCursor context, int handle) throws IOException {
		TransformState frame = context.frames[handle];
		if ( frame.tempFlag == false)
			throw new TransformException("Access to uninitialized bf:variable named escherStream.");
	    return frame.dataBlock;
	}

	/**
	 * Saves the current frame's stream and its position, builds a multi-range block over that
	 * stream on the same frame, then sets tempFlag to false; getRange and state 194 of handle both
	 * test that flag. An IOException from any step is rethrown as TransformException with the
	 * cursor's text as message.
	 */
	@Override
	public final void read(RecordCursor context) throws IOException {
		try {
			// stream and savedPosition are assigned before the block is created, so even when
			// creation fails they already describe this call and writeData can still seek back.
			stream = context.frames[context.depth].stream;
			savedPosition = stream.getPosition();
			context.frames[context.depth].dataBlock = StreamFactory.createMultiRange(context.frames[context.depth].stream);
			context.frames[context.depth].tempFlag = false;
			} catch (IOException e) {
				throw new TransformException(context.toString(),e);
			}
	}

	/**
	 * Writes nothing itself: it only seeks the stream saved by read back to savedPosition, undoing
	 * whatever reading happened after read.
	 */
	@Override
	public final void writeData() throws IOException {
		stream.setPosition(savedPosition);
	}

	/**
	 * Shallow copy through Object.clone: the copy shares transform, stream and savedPosition with
	 * this instance, and only context is cleared. The class implements Cloneable, so
	 * CloneNotSupportedException cannot arise and is turned into an Error.
	 */
	@Override
	public final Object clone() {
		try {
			EscherTransform2 k =(EscherTransform2) super.clone();
			k.context = null;
			return k;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

    /**
     * Nothing to do at the end of this level; the closing report is made by exit.
     */
    @Override
    public void finish(RecordCursor context) throws IOException {
	}

    /**
     * Stores the cursor, then reports the start of this level by passing the current frame's count
     * and this handler to context.handler.handle, which is a different method from this class's
     * own handle(RecordCursor).
     */
    @Override
    public final void enter(RecordCursor context) throws IOException {
        this.context = context;
        context.handler.handle(context.frames[context.depth].count,this);
    }

    /**
     * Counterpart of enter: stores the cursor and reports the end of this level with the same
     * frame count.
     */
    @Override
    public final void exit(RecordCursor context) throws IOException {
		this.context = context;
        context.handler.endEscherTransform2(context.frames[context.depth].count);
    }

    /**
     * Runs the frame's state machine until a step produces a non-negative result, which is
     * returned. A state that starts a child record first sets frame.state to the resume state,
     * then calls beginRecord; a negative return keeps the loop going from that resume state in
     * this same call, while a non-negative one ends the call and the next call resumes there.
     * States 5 and 6 break out of the switch to choose the next state from the stream.
     */
    @Override
    public final int handle(RecordCursor context) throws IOException {
        TransformState frame = context.frames[context.depth];
        // Cleared on every call; nothing in this method sets it again.
        frame.done = false;
        
        // Starts negative so the loop runs at least once; the loop ends only when a beginRecord
        // call returns zero or more, or when state 0 sets zero.
        int result = -1;
        while (result < 0) {
            switch (frame.state) {
                // Terminal state: setting result to 0 ends the loop. Because the state stays 0,
                // every later call also returns 0 straight away.
                case 0:
                    result = 0;
                    continue;

                // Entry states: begin firstRecord and resume at 4. The first argument of
                // beginRecord tells call sites apart, since several states share one handler;
                // states 184 and 185 both pass 181.
                case 1:
                case 2:
                case 3:
                    frame.state = 4;
                    result = context.beginRecord(4,context.transform.firstRecord);
                    continue;

                // Runs once, right after firstRecord: the counter's value is kept in savedBase and
                // pending restarts at 0. State 6 then picks the first record without counting
                // firstRecord.
                case 4:
                    frame.savedBase = frame.pending;
                    frame.pending = 0;
                    frame.state = 6;
                    continue;

                // Resume state after each child begun in states 7 to 183, 189 and 190, and after
                // an attached-record run, so pending counts the records finished at this level.
                // The break leads to lookupRecordCode.
                case 5:
                    frame.pending += 1;
                    break;

                // Same as 5 but without counting; only state 4 leads here.
                case 6:
                    break;

                // lookupRecordCode returns 7 for the value 2057, and this case begins another
                // handler of this same kind for that record. Like every case through 183, it
                // resumes in 5 so the nested record counts once.
                case 7:
                    frame.state = 5;
                    result = context.beginRecord(3,context.transform.escherTransform2);
                    continue;

                // From state 8 to 183 the first beginRecord argument is the state minus three,
                // here 8 and 5; state 7 passes 3 because 4 is taken by firstRecord. The value 34
                // selects this state.
                case 8:
                    frame.state = 5;
                    result = context.beginRecord(5,context.transform.sizedTripleRecord);
                    continue;

                // opaqueRecord is begun from many states, each with its own argument, for example
                // 6 here and 8 in state 11; the argument, not the handler, tells the sites apart.
                case 9:
                    frame.state = 5;
                    result = context.beginRecord(6,context.transform.opaqueRecord);
                    continue;

                case 10:
                    frame.state = 5;
                    result = context.beginRecord(7,context.transform.record00C2);
                    continue;

                case 11:
                    frame.state = 5;
                    result = context.beginRecord(8,context.transform.opaqueRecord);
                    continue;

                // Selected when the peeked value is 158, with argument 9 passed on.
                case 12:
                    frame.state = 5;
                    result = context.beginRecord(9,context.transform.record009E);
                    continue;

                case 13:
                    frame.state = 5;
                    result = context.beginRecord(10,context.transform.record009D);
                    continue;

                case 14:
                    frame.state = 5;
                    result = context.beginRecord(11,context.transform.lengthPrefixedShortRecord);
                    continue;

                // Selected for value 513 in the first lookup table; beginRecord gets 12.
                case 15:
                    frame.state = 5;
                    result = context.beginRecord(12,context.transform.shortFieldsRecord);
                    continue;

                case 16:
                    frame.state = 5;
                    result = context.beginRecord(13,context.transform.record00DA);
                    continue;

                // Selected for value 517; cellStyleRecord receives argument 14.
                case 17:
                    frame.state = 5;
                    result = context.beginRecord(14,context.transform.cellStyleRecord);
                    continue;

                case 18:
                    frame.state = 5;
                    result = context.beginRecord(15,context.transform.opaqueRecord);
                    continue;

                case 19:
                    frame.state = 5;
                    result = context.beginRecord(16,context.transform.stringRecord4);
                    continue;

                // Value 12 leads here through the first table and passes 17; value 13 leads to the
                // next case.
                case 20:
                    frame.state = 5;
                    result = context.beginRecord(17,context.transform.record000C);
                    continue;

                case 21:
                    frame.state = 5;
                    result = context.beginRecord(18,context.transform.record000D);
                    continue;

                case 22:
                    frame.state = 5;
                    result = context.beginRecord(19,context.transform.record01B1);
                    continue;

                case 23:
                    frame.state = 5;
                    result = context.beginRecord(20,context.transform.record01B0);
                    continue;

                case 24:
                    frame.state = 5;
                    result = context.beginRecord(21,context.transform.record007D);
                    continue;

                case 25:
                    frame.state = 5;
                    result = context.beginRecord(22,context.transform.record003C);
                    continue;

                case 26:
                    frame.state = 5;
                    result = context.beginRecord(23,context.transform.record00A9);
                    continue;

                case 27:
                    frame.state = 5;
                    result = context.beginRecord(24,context.transform.record008C);
                    continue;

                case 28:
                    frame.state = 5;
                    result = context.beginRecord(25,context.transform.record005A);
                    continue;

                case 29:
                    frame.state = 5;
                    result = context.beginRecord(26,context.transform.record00D7);
                    continue;

                case 30:
                    frame.state = 5;
                    result = context.beginRecord(27,context.transform.opaqueRecord);
                    continue;

                case 31:
                    frame.state = 5;
                    result = context.beginRecord(28,context.transform.record01B5);
                    continue;

                case 32:
                    frame.state = 5;
                    result = context.beginRecord(29,context.transform.twoArrayRecord);
                    continue;

                case 33:
                    frame.state = 5;
                    result = context.beginRecord(30,context.transform.byteQuadTransform);
                    continue;

                // Value 549 in the first table selects this state, which begins cellAttributes
                // with argument 31.
                case 34:
                    frame.state = 5;
                    result = context.beginRecord(31,context.transform.cellAttributes);
                    continue;

                case 35:
                    frame.state = 5;
                    result = context.beginRecord(32,context.transform.opaqueRecord);
                    continue;

                case 36:
                    frame.state = 5;
                    result = context.beginRecord(33,context.transform.record00C3);
                    continue;

                case 37:
                    frame.state = 5;
                    result = context.beginRecord(34,context.transform.doubleRecord);
                    continue;

                // Reached for value 16, passing 34 to beginRecord.
                case 38:
                    frame.state = 5;
                    result = context.beginRecord(35,context.transform.intPairRecord);
                    continue;

                case 39:
                    frame.state = 5;
                    result = context.beginRecord(36,context.transform.threeShortRecord2);
                    continue;

                case 40:
                    frame.state = 5;
                    result = context.beginRecord(37,context.transform.record01BE);
                    continue;

                case 41:
                    frame.state = 5;
                    result = context.beginRecord(38,context.transform.record01B2);
                    continue;

                case 42:
                    frame.state = 5;
                    result = context.beginRecord(39,context.transform.sizedBytesRecord);
                    continue;

                case 43:
                    frame.state = 5;
                    result = context.beginRecord(40,context.transform.offsetBlockRecord);
                    continue;

                case 44:
                    frame.state = 5;
                    result = context.beginRecord(41,context.transform.opaqueRecord);
                    continue;

                case 45:
                    frame.state = 5;
                    result = context.beginRecord(42,context.transform.record00FF);
                    continue;

                case 46:
                    frame.state = 5;
                    result = context.beginRecord(43,context.transform.record005B);
                    continue;

                case 47:
                    frame.state = 5;
                    result = context.beginRecord(44,context.transform.record01A5);
                    continue;

                case 48:
                    frame.state = 5;
                    result = context.beginRecord(45,context.transform.record009B);
                    continue;

                case 49:
                    frame.state = 5;
                    result = context.beginRecord(46,context.transform.record009C);
                    continue;

                case 50:
                    frame.state = 5;
                    result = context.beginRecord(47,context.transform.record009A);
                    continue;

                // Value 49 maps here, and labelTransform receives 48.
                case 51:
                    frame.state = 5;
                    result = context.beginRecord(48,context.transform.labelTransform);
                    continue;

                case 52:
                    frame.state = 5;
                    result = context.beginRecord(49,context.transform.opaqueRecord);
                    continue;

                case 53:
                    frame.state = 5;
                    result = context.beginRecord(50,context.transform.record041E);
                    continue;

                // Example: a peeked 6 returns 54, so the record is begun through opaqueRecord with
                // argument 51, and state 5 then counts it.
                case 54:
                    frame.state = 5;
                    result = context.beginRecord(51,context.transform.opaqueRecord);
                    continue;

                case 55:
                    frame.state = 5;
                    result = context.beginRecord(52,context.transform.record00AB);
                    continue;

                case 56:
                    frame.state = 5;
                    result = context.beginRecord(53,context.transform.threeShortRecord5);
                    continue;

                case 57:
                    frame.state = 5;
                    result = context.beginRecord(54,context.transform.sixShortsRecord);
                    continue;

                case 58:
                    frame.state = 5;
                    result = context.beginRecord(55,context.transform.offsetRecord);
                    continue;

                case 59:
                    frame.state = 5;
                    result = context.beginRecord(56,context.transform.opaqueRecord);
                    continue;

                case 60:
                    frame.state = 5;
                    result = context.beginRecord(57,context.transform.record008D);
                    continue;

                case 61:
                    frame.state = 5;
                    result = context.beginRecord(58,context.transform.record01B8);
                    continue;

                case 62:
                    frame.state = 5;
                    result = context.beginRecord(59,context.transform.record001B);
                    continue;

                case 63:
                    frame.state = 5;
                    result = context.beginRecord(60,context.transform.record007F);
                    continue;

                case 64:
                    frame.state = 5;
                    result = context.beginRecord(61,context.transform.record00E9);
                    continue;

                case 65:
                    frame.state = 5;
                    result = context.beginRecord(62,context.transform.record020B);
                    continue;

                case 66:
                    frame.state = 5;
                    result = context.beginRecord(63,context.transform.record00E2);
                    continue;

                case 67:
                    frame.state = 5;
                    result = context.beginRecord(64,context.transform.record00E1);
                    continue;

                case 68:
                    frame.state = 5;
                    result = context.beginRecord(65,context.transform.opaqueRecord);
                    continue;

                case 69:
                    frame.state = 5;
                    result = context.beginRecord(66,context.transform.opaqueRecord);
                    continue;

                case 70:
                    frame.state = 5;
                    result = context.beginRecord(67,context.transform.record00FD);
                    continue;

                case 71:
                    frame.state = 5;
                    result = context.beginRecord(68,context.transform.opaqueRecord);
                    continue;

                case 72:
                    frame.state = 5;
                    result = context.beginRecord(69,context.transform.opaqueRecord);
                    continue;

                case 73:
                    frame.state = 5;
                    result = context.beginRecord(70,context.transform.opaqueRecord);
                    continue;

                case 74:
                    frame.state = 5;
                    result = context.beginRecord(71,context.transform.opaqueRecord);
                    continue;

                case 75:
                    frame.state = 5;
                    result = context.beginRecord(72,context.transform.record00E5);
                    continue;

                case 76:
                    frame.state = 5;
                    result = context.beginRecord(73,context.transform.record00C1);
                    continue;

                case 77:
                    frame.state = 5;
                    result = context.beginRecord(74,context.transform.record00EC);
                    continue;

                case 78:
                    frame.state = 5;
                    result = context.beginRecord(75,context.transform.record00EB);
                    continue;

                case 79:
                    frame.state = 5;
                    result = context.beginRecord(76,context.transform.record00ED);
                    continue;

                case 80:
                    frame.state = 5;
                    result = context.beginRecord(77,context.transform.record00BE);
                    continue;

                case 81:
                    frame.state = 5;
                    result = context.beginRecord(78,context.transform.record00BD);
                    continue;

                case 82:
                    frame.state = 5;
                    result = context.beginRecord(79,context.transform.opaqueRecord);
                    continue;

                case 83:
                    frame.state = 5;
                    result = context.beginRecord(80,context.transform.record001C);
                    continue;

                case 84:
                    frame.state = 5;
                    result = context.beginRecord(81,context.transform.doubleValueRecord);
                    continue;

                case 85:
                    frame.state = 5;
                    result = context.beginRecord(82,context.transform.record005D);
                    continue;

                case 86:
                    frame.state = 5;
                    result = context.beginRecord(83,context.transform.threeShortRecord12);
                    continue;

                case 87:
                    frame.state = 5;
                    result = context.beginRecord(84,context.transform.record00D3);
                    continue;

                case 88:
                    frame.state = 5;
                    result = context.beginRecord(85,context.transform.record00DE);
                    continue;

                case 89:
                    frame.state = 5;
                    result = context.beginRecord(86,context.transform.longArrayRecord);
                    continue;

                case 90:
                    frame.state = 5;
                    result = context.beginRecord(87,context.transform.sevenShortRecord);
                    continue;

                case 91:
                    frame.state = 5;
                    result = context.beginRecord(88,context.transform.shortTripleRecord7);
                    continue;

                case 92:
                    frame.state = 5;
                    result = context.beginRecord(89,context.transform.record000E);
                    continue;

                case 93:
                    frame.state = 5;
                    result = context.beginRecord(90,context.transform.record002B);
                    continue;

                case 94:
                    frame.state = 5;
                    result = context.beginRecord(91,context.transform.record002A);
                    continue;

                case 95:
                    frame.state = 5;
                    result = context.beginRecord(92,context.transform.shortTripleSkipRecord2);
                    continue;

                case 96:
                    frame.state = 5;
                    result = context.beginRecord(93,context.transform.record01AF);
                    continue;

                case 97:
                    frame.state = 5;
                    result = context.beginRecord(94,context.transform.record01BC);
                    continue;

                case 98:
                    frame.state = 5;
                    result = context.beginRecord(95,context.transform.sizedArrayRecord);
                    continue;

                case 99:
                    frame.state = 5;
                    result = context.beginRecord(96,context.transform.record01AD);
                    continue;

                case 100:
                    frame.state = 5;
                    result = context.beginRecord(97,context.transform.opaqueRecord);
                    continue;

                case 101:
                    frame.state = 5;
                    result = context.beginRecord(98,context.transform.opaqueRecord);
                    continue;

                case 102:
                    frame.state = 5;
                    result = context.beginRecord(99,context.transform.record00B9);
                    continue;

                case 103:
                    frame.state = 5;
                    result = context.beginRecord(100,context.transform.record000F);
                    continue;

                case 104:
                    frame.state = 5;
                    result = context.beginRecord(101,context.transform.record01B7);
                    continue;

                case 105:
                    frame.state = 5;
                    result = context.beginRecord(102,context.transform.opaqueRecord);
                    continue;

                case 106:
                    frame.state = 5;
                    result = context.beginRecord(103,context.transform.record027E);
                    continue;

                case 107:
                    frame.state = 5;
                    result = context.beginRecord(104,context.transform.columnRangeRecord);
                    continue;

                case 108:
                    frame.state = 5;
                    result = context.beginRecord(105,context.transform.record00D6);
                    continue;

                case 109:
                    frame.state = 5;
                    result = context.beginRecord(106,context.transform.record005F);
                    continue;

                case 110:
                    frame.state = 5;
                    result = context.beginRecord(107,context.transform.record00AF);
                    continue;

                case 111:
                    frame.state = 5;
                    result = context.beginRecord(108,context.transform.record00AE);
                    continue;

                case 112:
                    frame.state = 5;
                    result = context.beginRecord(109,context.transform.record00DD);
                    continue;

                case 113:
                    frame.state = 5;
                    result = context.beginRecord(110,context.transform.record00A0);
                    continue;

                case 114:
                    frame.state = 5;
                    result = context.beginRecord(111,context.transform.record001D);
                    continue;

                case 115:
                    frame.state = 5;
                    result = context.beginRecord(112,context.transform.record00A1);
                    continue;

                case 116:
                    frame.state = 5;
                    result = context.beginRecord(113,context.transform.opaqueRecord);
                    continue;

                // Chosen when ConditionalRecord2.matchesSignature accepts the stream. That test
                // runs only for values missing from the first table, so a value such as 6 never
                // reaches it.
                case 117:
                    frame.state = 5;
                    result = context.beginRecord(114,context.transform.conditionalRecord2);
                    continue;

                // Chosen for value 1212, which the second table checks only after the
                // ConditionalRecord2 test has failed.
                case 118:
                    frame.state = 5;
                    result = context.beginRecord(115,context.transform.record04BC);
                    continue;

                // Value 144 in the second table selects this state and passes 116.
                case 119:
                    frame.state = 5;
                    result = context.beginRecord(116,context.transform.arrayRecord3);
                    continue;

                case 120:
                    frame.state = 5;
                    result = context.beginRecord(117,context.transform.opaqueRecord);
                    continue;

                // Chosen by ContinueRecord.canContinue, tried only when the first two tables and
                // the ConditionalRecord2 test have all failed.
                case 121:
                    frame.state = 5;
                    result = context.beginRecord(118,context.transform.continueRecord);
                    continue;

                case 122:
                    frame.state = 5;
                    result = context.beginRecord(119,context.transform.threeShortRecord9);
                    continue;

                case 123:
                    frame.state = 5;
                    result = context.beginRecord(120,context.transform.opaqueRecord);
                    continue;

                case 124:
                    frame.state = 5;
                    result = context.beginRecord(121,context.transform.opaqueRecord);
                    continue;

                case 125:
                    frame.state = 5;
                    result = context.beginRecord(122,context.transform.opaqueRecord);
                    continue;

                case 126:
                    frame.state = 5;
                    result = context.beginRecord(123,context.transform.record01AE);
                    continue;

                case 127:
                    frame.state = 5;
                    result = context.beginRecord(124,context.transform.record00C6);
                    continue;

                case 128:
                    frame.state = 5;
                    result = context.beginRecord(125,context.transform.opaqueRecord);
                    continue;

                case 129:
                    frame.state = 5;
                    result = context.beginRecord(126,context.transform.record00C5);
                    continue;

                case 130:
                    frame.state = 5;
                    result = context.beginRecord(127,context.transform.record00F1);
                    continue;

                // Chosen by WindowOptions.checkSignature, which runs only after the third table
                // fails, so any value listed in the first three tables outranks it.
                case 131:
                    frame.state = 5;
                    result = context.beginRecord(128,context.transform.windowOptions);
                    continue;

                case 132:
                    frame.state = 5;
                    result = context.beginRecord(129,context.transform.record01BB);
                    continue;

                case 133:
                    frame.state = 5;
                    result = context.beginRecord(130,context.transform.record00F2);
                    continue;

                case 134:
                    frame.state = 5;
                    result = context.beginRecord(131,context.transform.record00FB);
                    continue;

                case 135:
                    frame.state = 5;
                    result = context.beginRecord(132,context.transform.fiveShortRecord2);
                    continue;

                case 136:
                    frame.state = 5;
                    result = context.beginRecord(133,context.transform.record00F9);
                    continue;

                case 137:
                    frame.state = 5;
                    result = context.beginRecord(134,context.transform.record00D5);
                    continue;

                case 138:
                    frame.state = 5;
                    result = context.beginRecord(135,context.transform.record00B4);
                    continue;

                case 139:
                    frame.state = 5;
                    result = context.beginRecord(136,context.transform.record00B5);
                    continue;

                case 140:
                    frame.state = 5;
                    result = context.beginRecord(137,context.transform.record00F6);
                    continue;

                case 141:
                    frame.state = 5;
                    result = context.beginRecord(138,context.transform.record00F8);
                    continue;

                case 142:
                    frame.state = 5;
                    result = context.beginRecord(139,context.transform.record00B6);
                    continue;

                case 143:
                    frame.state = 5;
                    result = context.beginRecord(140,context.transform.record00F0);
                    continue;

                case 144:
                    frame.state = 5;
                    result = context.beginRecord(141,context.transform.record00CD);
                    continue;

                case 145:
                    frame.state = 5;
                    result = context.beginRecord(142,context.transform.record00F7);
                    continue;

                case 146:
                    frame.state = 5;
                    result = context.beginRecord(143,context.transform.record00D0);
                    continue;

                case 147:
                    frame.state = 5;
                    result = context.beginRecord(144,context.transform.record00D2);
                    continue;

                case 148:
                    frame.state = 5;
                    result = context.beginRecord(145,context.transform.record00D1);
                    continue;

                case 149:
                    frame.state = 5;
                    result = context.beginRecord(146,context.transform.record00B1);
                    continue;

                // Value 256 in the fourth table returns 150, and arrayFormulaRecord receives 147.
                case 150:
                    frame.state = 5;
                    result = context.beginRecord(147,context.transform.arrayFormulaRecord);
                    continue;

                case 151:
                    frame.state = 5;
                    result = context.beginRecord(148,context.transform.record00B2);
                    continue;

                case 152:
                    frame.state = 5;
                    result = context.beginRecord(149,context.transform.record00B0);
                    continue;

                case 153:
                    frame.state = 5;
                    result = context.beginRecord(150,context.transform.record00E3);
                    continue;

                case 154:
                    frame.state = 5;
                    result = context.beginRecord(151,context.transform.record013D);
                    continue;

                case 155:
                    frame.state = 5;
                    result = context.beginRecord(152,context.transform.record00EA);
                    continue;

                // Selected for value 566, reached only after the WindowOptions test has failed.
                case 156:
                    frame.state = 5;
                    result = context.beginRecord(153,context.transform.extendedFormatRecord4);
                    continue;

                case 157:
                    frame.state = 5;
                    result = context.beginRecord(154,context.transform.opaqueRecord);
                    continue;

                case 158:
                    frame.state = 5;
                    result = context.beginRecord(155,context.transform.opaqueRecord);
                    continue;

                case 159:
                    frame.state = 5;
                    result = context.beginRecord(156,context.transform.record01B6);
                    continue;

                case 160:
                    frame.state = 5;
                    result = context.beginRecord(157,context.transform.record00DF);
                    continue;

                case 161:
                    frame.state = 5;
                    result = context.beginRecord(158,context.transform.record005E);
                    continue;

                case 162:
                    frame.state = 5;
                    result = context.beginRecord(159,context.transform.record01A9);
                    continue;

                case 163:
                    frame.state = 5;
                    result = context.beginRecord(160,context.transform.record01AA);
                    continue;

                case 164:
                    frame.state = 5;
                    result = context.beginRecord(161,context.transform.record01AB);
                    continue;

                // Selected for value 352 in the fourth table; rowFormat receives 162.
                case 165:
                    frame.state = 5;
                    result = context.beginRecord(162,context.transform.rowFormat);
                    continue;

                case 166:
                    frame.state = 5;
                    result = context.beginRecord(163,context.transform.threeShortRecord10);
                    continue;

                case 167:
                    frame.state = 5;
                    result = context.beginRecord(164,context.transform.record001A);
                    continue;

                case 168:
                    frame.state = 5;
                    result = context.beginRecord(165,context.transform.record003D);
                    continue;

                case 169:
                    frame.state = 5;
                    result = context.beginRecord(166,context.transform.record023E);
                    continue;

                // Value 25 returns 170; the fourth table is consulted only after the first three
                // tables and three predicates.
                case 170:
                    frame.state = 5;
                    result = context.beginRecord(167,context.transform.threeWordRecord);
                    continue;

                case 171:
                    frame.state = 5;
                    result = context.beginRecord(168,context.transform.record005C);
                    continue;

                case 172:
                    frame.state = 5;
                    result = context.beginRecord(169,context.transform.opaqueRecord);
                    continue;

                case 173:
                    frame.state = 5;
                    result = context.beginRecord(170,context.transform.flagsRecord3);
                    continue;

                case 174:
                    frame.state = 5;
                    result = context.beginRecord(171,context.transform.opaqueRecord);
                    continue;

                case 175:
                    frame.state = 5;
                    result = context.beginRecord(172,context.transform.record00E0);
                    continue;

                case 176:
                    frame.state = 5;
                    result = context.beginRecord(173,context.transform.opaqueRecord);
                    continue;

                case 177:
                    frame.state = 5;
                    result = context.beginRecord(174,context.transform.record080A);
                    continue;

                case 178:
                    frame.state = 5;
                    result = context.beginRecord(175,context.transform.opaqueRecord);
                    continue;

                case 179:
                    frame.state = 5;
                    result = context.beginRecord(176,context.transform.opaqueRecord);
                    continue;

                case 180:
                    frame.state = 5;
                    result = context.beginRecord(177,context.transform.record01BA);
                    continue;

                // Value 4109, the last entry of the fourth table, selects this state with argument
                // 178.
                case 181:
                    frame.state = 5;
                    result = context.beginRecord(178,context.transform.record100D);
                    continue;

                // Chosen by ConditionalBlockRecord.isMatch, which is tried before LoopTransform,
                // so when both would accept the stream this state wins.
                case 182:
                    frame.state = 5;
                    result = context.beginRecord(179,context.transform.conditionalBlockRecord);
                    continue;

                // Chosen by LoopTransform.matchesCondition, tested only after
                // ConditionalBlockRecord has declined.
                case 183:
                    frame.state = 5;
                    result = context.beginRecord(180,context.transform.loopTransform);
                    continue;

                // Value 77 leads here. record004D is begun, then state 186 opens a run of attached
                // records that follow it.
                case 184:
                    frame.state = 186;
                    result = context.beginRecord(181,context.transform.record004D);
                    continue;

                // Same steps as 184, including the shared argument 181.
                case 185:
                    frame.state = 186;
                    result = context.beginRecord(181,context.transform.record004D);
                    continue;

                // Moves the outer counter into marker and restarts pending at 0, so during the run
                // pending counts only attached records; state 188 puts the outer value back.
                case 186:
                    frame.marker = frame.pending;
                    frame.pending = 0;
                    frame.state = 188;
                    continue;

                // After each attached record: counts it, then falls through into 188 with no break
                // to test for another one.
                case 187:
                    frame.pending += 1;
                case 188:
                    // read attached records as long as they follow, then restore the outer counter
                    if (! AttachedRecord.matches(context.transform, frame.stream) ) {
                        // Example: pending 3 before record004D makes marker 3; two attached
                        // records raise pending to 2; this line restores 3, and state 5 raises it
                        // to 4, so record004D and its attached records count as one at this level.
                        frame.pending = frame.marker;
                        frame.state = 5;
                        continue;
                    } else {
                        // Resuming at 187 makes sure the finished attached record is counted
                        // before the next test.
                        frame.state = 187;
                        result = context.beginRecord(182,context.transform.attachedRecord);
                        continue;
                    }

                // Value 220 in the last table selects this state; like the other single records it
                // resumes in 5.
                case 189:
                    frame.state = 5;
                    result = context.beginRecord(183,context.transform.record00DC);
                    continue;

                // Chosen by ExtRecordMatcher.matches, the last predicate lookupRecordCode tries
                // before giving up with 191.
                case 190:
                    frame.state = 5;
                    result = context.beginRecord(184,context.transform.extRecord);
                    continue;

                // Fallback when no table value or predicate matched. No child is begun here;
                // selectFormulaState peeks again and picks 193 for 10, 192 for 47, and 194
                // otherwise.
                case 191:
                    frame.state = selectFormulaState(context);
                    continue;

                // Unlike the single records above, 192 and 193 resume in 194 rather than 5, so
                // after either of them the level closes instead of returning to lookup.
                case 192:
                    frame.state = 194;
                    result = context.beginRecord(185,context.transform.record002F);
                    continue;

                case 193:
                    frame.state = 194;
                    result = context.beginRecord(186,context.transform.record000A);
                    continue;

                case 194:
                    // only when the parent frame holds an initialized escher stream
                    if (context.frames[context.depth-0-1].tempFlag == false) {
                        // No escher stream in the parent frame: go to 0 and return 0 on the next
                        // pass.
                        frame.state = 0;
                        continue;
                    } else {
                        // State 0 is set before beginRecord, so whatever the child returns, this
                        // level is over after the escher stream record.
                        frame.state = 0;
                        result = context.beginRecord(187,context.transform.escherStreamRecord);
                        continue;
                    }

                // Any state not listed, including negative values, resets to 0, and the next pass
                // returns 0.
                default:
                    context.frames[context.depth].state = 0;
                    continue;
            }
            // states 5 and 6 pick the next state from the upcoming record type
            frame.state = lookupRecordCode(context);
        }
        // Never negative, because the loop exits only once result is at least 0.
        return result;
    }

    /**
     * Static test of whether a stream can start this handler, delegated entirely to
     * BofRecord.isBof; it uses no instance state.
     */
    public static boolean checkStream(ParentedTransform transform, RandomAccessReader context) throws IOException{
        return BofRecord.isBof(transform, context);
    }

    /**
     * Peeks an unsigned short at the current position without consuming it and maps it to the
     * state that begins the matching child. A value missing from one table goes through predicates
     * before the next table, so the nesting fixes priority: table, ConditionalRecord2, table,
     * ContinueRecord, table, WindowOptions, table, ConditionalBlockRecord, LoopTransform, table,
     * ExtRecordMatcher, and finally 191.
     */
    private int lookupRecordCode(RecordCursor context) throws IOException {
        // With matchLength 0 every peek lands on the current position itself, so each nested
        // switch sees the same value unless a predicate left the stream somewhere else.
        int matchLength = 0;
        int packed = 0;
        long pos0 = context.frames[context.depth].stream.getPosition();
        context.frames[context.depth].stream.setPosition(pos0+matchLength);
        int prefix = context.frames[context.depth].stream.getUnsignedShort();
        // Restoring the position means the lookup consumes nothing, and the chosen child sees the
        // stream exactly where the peek found it.
        context.frames[context.depth].stream.setPosition(pos0);
        switch (prefix) {
            case 6: return 54;
            // Example: 12 returns 20, which begins record000C with argument 17.
            case 12: return 20;
            case 13: return 21;
            case 14: return 92;
            case 15: return 103;
            case 16: return 37;
            case 17: return 68;
            case 18: return 95;
            case 19: return 91;
            case 20: return 59;
            case 21: return 52;
            case 22: return 43;
            case 23: return 44;
            case 24: return 82;
            case 27: return 62;
            case 28: return 83;
            case 29: return 114;
            // 34 returns 8, the first state that uses the state-minus-three argument rule.
            case 34: return 8;
            case 38: return 71;
            case 39: return 105;
            case 41: return 18;
            case 42: return 94;
            case 43: return 93;
            case 49: return 51;
            case 60: return 25;
            case 64: return 14;
            case 65: return 90;
            case 80: return 30;
            case 81: return 33;
            case 82: return 32;
            case 85: return 35;
            case 90: return 28;
            case 91: return 46;
            case 93: return 85;
            case 95: return 109;
            case 99: return 86;
            case 125: return 24;
            case 127: return 63;
            case 128: return 57;
            case 130: return 56;
            case 131: return 58;
            case 133: return 19;
            case 135: return 9;
            case 136: return 42;
            case 137: return 98;
            case 140: return 27;
            case 141: return 60;
            case 146: return 89;
            case 148: return 73;
            case 149: return 72;
            case 152: return 74;
            case 154: return 50;
            case 155: return 48;
            case 156: return 49;
            case 157: return 13;
            case 158: return 12;
            case 160: return 113;
            case 161: return 115;
            case 169: return 26;
            case 171: return 55;
            case 174: return 111;
            case 175: return 110;
            case 185: return 102;
            case 189: return 81;
            case 190: return 80;
            case 193: return 76;
            case 194: return 10;
            case 195: return 36;
            case 211: return 87;
            case 214: return 108;
            case 215: return 29;
            case 218: return 16;
            case 221: return 112;
            case 222: return 88;
            case 225: return 67;
            case 226: return 66;
            case 229: return 75;
            case 233: return 64;
            case 235: return 78;
            case 236: return 77;
            case 237: return 79;
            case 253: return 70;
            case 255: return 45;
            case 353: return 39;
            case 421: return 47;
            case 429: return 99;
            case 431: return 96;
            case 432: return 23;
            case 433: return 22;
            case 434: return 41;
            case 437: return 31;
            case 439: return 104;
            case 440: return 61;
            case 444: return 97;
            case 446: return 40;
            // 512 returns 38, so intPairRecord is begun with argument 35.
            case 512: return 38;
            case 513: return 15;
            case 515: return 84;
            case 516: return 69;
            case 517: return 17;
            case 520: return 107;
            case 523: return 65;
            case 545: return 11;
            case 549: return 34;
            case 638: return 106;
            case 1054: return 53;
            case 2048: return 100;
            // 2057 returns 7, where another handler of this same kind is begun.
            case 2057: return 7;
            case 2146: return 116;
            case 2152: return 101;
            // Values absent from the first table try ConditionalRecord2's signature test before
            // the second peek.
            default: {
                if ( ConditionalRecord2.matchesSignature(context.transform, context.frames[context.depth].stream) ) {
                	return 117;
                }
                // Each deeper table re-reads the position because the predicate just called might
                // have moved the stream.
                long pos = context.frames[context.depth].stream.getPosition();
                context.frames[context.depth].stream.setPosition(pos+matchLength);
                int packed2 = context.frames[context.depth].stream.getUnsignedShort();
                context.frames[context.depth].stream.setPosition(pos);
                switch (packed2) {
                    case 144: return 119;
                    case 150: return 120;
                    case 1212: return 118;
                    // Still unmatched: ContinueRecord gets the next chance before the third table.
                    default: {
                        if ( ContinueRecord.canContinue(context.transform, context.frames[context.depth].stream) ) {
                        	return 121;
                        }
                        long pos12 = context.frames[context.depth].stream.getPosition();
                        context.frames[context.depth].stream.setPosition(pos12+matchLength);
                        int packed3 = context.frames[context.depth].stream.getUnsignedShort();
                        context.frames[context.depth].stream.setPosition(pos12);
                        switch (packed3) {
                            // 145 returns 125, an opaqueRecord site with argument 122.
                            case 145: return 125;
                            case 153: return 122;
                            case 197: return 129;
                            case 198: return 127;
                            case 241: return 130;
                            case 290: return 128;
                            case 430: return 126;
                            case 519: return 123;
                            case 659: return 124;
                            // WindowOptions is tested only for values missing from the first three
                            // tables.
                            default: {
                                if ( WindowOptions.checkSignature(context.transform, context.frames[context.depth].stream) ) {
                                	return 131;
                                }
                                long pos29 = context.frames[context.depth].stream.getPosition();
                                context.frames[context.depth].stream.setPosition(pos29+matchLength);
                                int packed4 = context.frames[context.depth].stream.getUnsignedShort();
                                context.frames[context.depth].stream.setPosition(pos29);
                                switch (packed4) {
                                    // 25 returns 170, which begins threeWordRecord with argument
                                    // 167.
                                    case 25: return 170;
                                    case 26: return 167;
                                    case 40: return 158;
                                    case 61: return 168;
                                    case 66: return 179;
                                    case 89: return 174;
                                    case 92: return 171;
                                    case 94: return 161;
                                    case 96: return 157;
                                    case 129: return 173;
                                    case 132: return 166;
                                    case 134: return 172;
                                    case 176: return 152;
                                    case 177: return 149;
                                    case 178: return 151;
                                    case 180: return 138;
                                    case 181: return 139;
                                    case 182: return 142;
                                    case 205: return 144;
                                    case 208: return 146;
                                    case 209: return 148;
                                    case 210: return 147;
                                    case 213: return 137;
                                    case 223: return 160;
                                    case 224: return 175;
                                    case 227: return 153;
                                    case 234: return 155;
                                    case 240: return 143;
                                    case 242: return 133;
                                    case 246: return 140;
                                    case 247: return 145;
                                    case 248: return 141;
                                    case 249: return 136;
                                    case 251: return 134;
                                    case 256: return 150;
                                    case 259: return 135;
                                    case 317: return 154;
                                    case 352: return 165;
                                    case 354: return 176;
                                    case 425: return 162;
                                    case 426: return 163;
                                    case 427: return 164;
                                    case 438: return 159;
                                    case 442: return 180;
                                    case 443: return 132;
                                    case 566: return 156;
                                    case 574: return 169;
                                    case 2052: return 178;
                                    case 2058: return 177;
                                    case 4109: return 181;
                                    // Two predicates are tried in order before the last table:
                                    // ConditionalBlockRecord first, then LoopTransform.
                                    default: {
                                        if ( ConditionalBlockRecord.isMatch(context.transform, context.frames[context.depth].stream) ) {
                                        	return 182;
                                        }
                                        if ( LoopTransform.matchesCondition(context.transform, context.frames[context.depth].stream) ) {
                                        	return 183;
                                        }
                                        long pos44 = context.frames[context.depth].stream.getPosition();
                                        context.frames[context.depth].stream.setPosition(pos44+matchLength);
                                        int packed5 = context.frames[context.depth].stream.getUnsignedShort();
                                        context.frames[context.depth].stream.setPosition(pos44);
                                        switch (packed5) {
                                            // 77 returns 184, which begins record004D and then any
                                            // attached records; 220 returns 189.
                                            case 77: return 184;
                                            case 220: return 189;
                                            default: {
                                                if ( ExtRecordMatcher.matches(context.transform, context.frames[context.depth].stream) ) {
                                                	return 190;
                                                }
                                                // Nothing matched, so 191 defers to
                                                // selectFormulaState. Values such as 10 and 47,
                                                // absent from every table here, reach it unless a
                                                // predicate claims them first.
                                                return 191;
                                            }
                                        }

                                    }
                                }

                            }
                        }

                    }
                }

            }
        }

    }

    /**
     * Last peek for a level where nothing else matched: 10 selects 193 for record000A, 47 selects
     * 192 for record002F, and any other value selects 194, which goes straight to the closing
     * escher-stream check. The position is restored, so nothing is consumed.
     */
    private int selectFormulaState(RecordCursor context) throws IOException {
        int matchLength = 0;
        int packed = 0;
        long pos0 = context.frames[context.depth].stream.getPosition();
        context.frames[context.depth].stream.setPosition(pos0+matchLength);
        int prefix = context.frames[context.depth].stream.getUnsignedShort();
        context.frames[context.depth].stream.setPosition(pos0);
        switch (prefix) {
            case 10: return 193;
            case 47: return 192;
            default: {
                // Any other value skips both closing records and leaves only the parent-frame
                // check.
                return 194;
            }
        }

    }
}
