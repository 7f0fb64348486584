/*
 * Drives a state machine that picks, one record at a time, which child handler parses the next
 * record in the current frame. The state lives in the frame's depth field, so each processNext
 * call resumes where the previous one stopped and loops until it starts a child or reaches the
 * finished state 0. Entry states 1 and 2 peek the first record's type and pick one of four groups.
 * Each group starts a lead record, then keeps classifying the next record into a looping child,
 * counting them in indexA, until a closing record sets the state back to 0. readRecord and
 * writeData only save and restore the stream position.
 */
package net.solbero.transform.excelbin12;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Helper that decides which child records to parse by peeking at the type of the next record.
 */
public final class CellTypeDispatcher implements Cloneable, DataWriter, RecordHandler {
    /** Reference to the containing transform. */
    final Excelbin12Transform transform;

    /**
     * Parse stack saved by enterChild or skipChild; clone clears it so that a copy starts without
     * one.
     */
    public ParseStack state;
    /**
     * Frame stream captured by readRecord and reused by writeData.
     */
    public RandomAccessReader stream;
    /**
     * Offset of the record's start, which writeData restores.
     */
    public long savedPosition;

    /** 
     * Construct a cell type dispatcher.
     * 
     * @param transform the containing transform
     */
    public CellTypeDispatcher(final Excelbin12Transform transform) {
        super();
        this.transform = transform;
    }

    public CellTypeDispatcher() {
        transform = null;
    }

    /** 
     * Save the start position of the record.
     * 
     * @param state the current parsing state.
     */
    @Override
    public final void readRecord(final ParseStack state) throws IOException {
        try {
            this.stream = state.frames[state.depth].stream;
            // No bytes are consumed, so the first child's readRecord starts at this same position.
            this.savedPosition = this.stream.getPosition();
        } catch (final IOException ex) {
            throw new TransformException(state.toString(), ex);
        }
    }

    /**
     * Reset the stream position to the saved start position.
     */
    @Override
    public final void writeData() throws IOException {
        // Writes nothing, since readRecord read nothing; it only puts the stream back where the
        // record began. It must follow readRecord, or stream is still null.
        this.stream.setPosition(this.savedPosition);
    }

    /** {@inheritDoc} */
    @Override
    public final Object clone() {
        try {
            final CellTypeDispatcher clone = (CellTypeDispatcher)super.clone();
            // Object.clone also copies the stream and saved position; only the parse stack
            // reference is dropped.
            clone.state = null;
            return clone;
        } catch (final CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    /** {@inheritDoc} */
    @Override
    public void exitChild(final ParseStack state) throws IOException {
    }
    
    /** {@inheritDoc} */
    @Override
    public final void enterChild(final ParseStack state) throws IOException {
        // Records the parse stack first, then reports this dispatcher to the handler under the
        // current frame's type.
        this.state = state;
        state.handler.visitNode1(state.frames[state.depth].type, this);
    }
    
    /** {@inheritDoc} */
    @Override
    public final void skipChild(final ParseStack state) throws IOException {
        // Skipping reports endNode1 instead of visitNode1, with the same frame type.
        this.state = state;
        state.handler.endNode1(state.frames[state.depth].type);
    }

    /** {@inheritDoc} */
    @Override
    public final int processNext(final ParseStack state) throws IOException {
        // The loop keeps stepping while next is negative, so a negative result from beginRecord
        // would also keep it going; 0 from the finished state stops it.
        int next = -1;
        // top.depth is this frame's state number, not a nesting level; state.depth only selects
        // which frame is on top.
        final RecordState top = state.frames[state.depth];
        top.done = false;
        // Advance the state machine until a child record has been started or parsing ends.
        while (next < 0) {
            int nextState;
            switch (top.depth) {
            // An unknown state is reset to 0 through the same frame object as top, so the next
            // pass returns 0 and the frame ends.
            default:
                state.frames[state.depth].depth = 0;
                break;
            // Lead record of the index group, which classifyBiff12Type chooses for a peeked type
            // of 129; state 23 follows.
            case 21:
            case 22:
                top.depth = 23;
                next = state.beginRecord(12, state.transform.basicIndexRecord);
                break;
            case 23: // Keep the count so far and restart it.
                top.stateB = top.indexA;
                top.indexA = 0;
                top.depth = 25;
                break;
            // Reached after a looping child was started: it counts that child, then classifies the
            // next record. Example: after 23 sets indexA to 0 and a child is started, the next
            // call goes 24, then indexA becomes 1, then 25.
            case 24:
                top.indexA++;
                // Fall through.
            case 25:
                // A peeked type listed in classifyIndexRecord picks one of states 26 to 58;
                // otherwise the state is 59 or the closing 60.
                nextState = classifyIndexRecord(state);
                top.depth = nextState;
                break;
            // Each of states 26 to 59 starts one child and returns to 24, so every child started
            // here is counted before the next classification.
            case 26:
                top.depth = 24;
                next = state.beginRecord(13, state.transform.extendedRecordTransform);
                break;
            case 27:
                top.depth = 24;
                next = state.beginRecord(14, state.transform.arrayRecord);
                break;
            case 28:
                top.depth = 24;
                next = state.beginRecord(15, state.transform.numberCellRecord);
                break;
            case 29:
                top.depth = 24;
                next = state.beginRecord(16, state.transform.formulaRecordTransform);
                break;
            case 30:
                top.depth = 24;
                next = state.beginRecord(17, state.transform.indexedByteRecord);
                break;
            case 31:
                top.depth = 24;
                next = state.beginRecord(18, state.transform.indexedDoubleRecord);
                break;
            case 32:
                top.depth = 24;
                next = state.beginRecord(19, state.transform.stringCellRecord);
                break;
            case 33:
                top.depth = 24;
                next = state.beginRecord(20, state.transform.cellXfRecord);
                break;
            case 34:
                top.depth = 24;
                next = state.beginRecord(21, state.transform.stringRecord);
                break;
            case 35:
                top.depth = 24;
                next = state.beginRecord(22, state.transform.indexedDoubleShortRecord);
                break;
            case 36:
                top.depth = 24;
                next = state.beginRecord(23, state.transform.flagRecord);
                break;
            case 37:
                top.depth = 24;
                next = state.beginRecord(24, state.transform.flaggedRecord);
                break;
            case 38:
                top.depth = 24;
                next = state.beginRecord(25, state.transform.indexedRecord);
                break;
            case 39:
                top.depth = 24;
                next = state.beginRecord(26, state.transform.rkNumberRecord);
                break;
            case 40:
                top.depth = 24;
                next = state.beginRecord(27, state.transform.blockRecord);
                break;
            case 41:
                top.depth = 24;
                next = state.beginRecord(28, state.transform.doubleRecord);
                break;
            case 42:
                top.depth = 24;
                next = state.beginRecord(29, state.transform.richStringRecord);
                break;
            case 43:
                top.depth = 24;
                next = state.beginRecord(30, state.transform.countedRecord);
                break;
            case 44:
                top.depth = 24;
                next = state.beginRecord(31, state.transform.idRecord);
                break;
            case 45:
                top.depth = 24;
                next = state.beginRecord(32, state.transform.indexRecord2);
                break;
            case 46:
                top.depth = 24;
                next = state.beginRecord(33, state.transform.offsetRecord);
                break;
            case 47:
                top.depth = 24;
                next = state.beginRecord(33, state.transform.columnRecordTransform);
                break;
            case 48:
                top.depth = 24;
                next = state.beginRecord(34, state.transform.arrayFlagRecord);
                break;
            case 49:
                top.depth = 24;
                next = state.beginRecord(35, state.transform.arrayRecord2);
                break;
            case 50:
                top.depth = 24;
                next = state.beginRecord(36, state.transform.extendedFormatRecord);
                break;
            case 51:
                top.depth = 24;
                next = state.beginRecord(37, state.transform.packedFlagsRecord);
                break;
            case 52:
                top.depth = 24;
                next = state.beginRecord(38, state.transform.refRecordTransform);
                break;
            case 53:
                top.depth = 24;
                next = state.beginRecord(39, state.transform.columnRecord);
                break;
            case 54:
                top.depth = 24;
                next = state.beginRecord(40, state.transform.singleIndexRecord);
                break;
            case 55:
                top.depth = 24;
                next = state.beginRecord(41, state.transform.utf16StringRecord);
                break;
            case 56:
                top.depth = 24;
                next = state.beginRecord(42, state.transform.sharedStringRecord);
                break;
            case 57:
                top.depth = 24;
                next = state.beginRecord(43, state.transform.seekRecord);
                break;
            case 58:
                top.depth = 24;
                next = state.beginRecord(44, state.transform.flaggedStringRecord);
                break;
            case 59:
                top.depth = 24;
                next = state.beginRecord(45, state.transform.typeRecord);
                break;
            // Closing record of the group: the state is set to 0 before the child begins, so the
            // call after this child returns 0.
            case 60:
                top.depth = 0;
                next = state.beginRecord(46, state.transform.indexRecord3);
                break;
            // Lead record of the group chosen for a peeked type of 628.
            case 61:
            case 62:
                top.depth = 63;
                next = state.beginRecord(47, state.transform.indexPairRecord);
                break;
            case 63: // Keep the count so far and restart it.
                top.stateB = top.indexA;
                top.indexA = 0;
                top.depth = 65;
                break;
            // Counts the child just started, then falls through to classify the next one, as state
            // 24 does.
            case 64:
                top.indexA++;
                // Fall through
            case 65:
                // Types 630 to 637 map to states 66 to 73; anything else goes to 74 or to the
                // closing 75.
                nextState = classifyExtendedRecord(state);
                top.depth = nextState;
                break;
            // Each of states 66 to 74 starts one child and returns to 64.
            case 66:
                top.depth = 64;
                next = state.beginRecord(48, state.transform.offsetRecord2);
                break;
            case 67:
                top.depth = 64;
                next = state.beginRecord(49, state.transform.lengthRecord);
                break;
            case 68:
                top.depth = 64;
                next = state.beginRecord(50, state.transform.utf16PrefixedRecord);
                break;
            case 69:
                top.depth = 64;
                next = state.beginRecord(51, state.transform.blankCellRecord);
                break;
            case 70:
                top.depth = 64;
                next = state.beginRecord(52, state.transform.compressedIntPairRecord);
                break;
            case 71:
                top.depth = 64;
                next = state.beginRecord(53, state.transform.paletteRecord);
                break;
            case 72:
                top.depth = 64;
                next = state.beginRecord(54, state.transform.compressedRefRecord);
                break;
            case 73:
                top.depth = 64;
                next = state.beginRecord(55, state.transform.indexRecord);
                break;
            case 74:
                top.depth = 64;
                next = state.beginRecord(56, state.transform.checkedRecord);
                break;
            // Closing record; state 0 ends the frame on the next call.
            case 75:
                top.depth = 0;
                next = state.beginRecord(57, state.transform.simpleRecord);
                break;
            // Returning 0 stops the loop. The state stays 0, so any later call also returns 0 at
            // once.
            case 0: // Finished.
                next = 0;
                break;
            // Entry states. The first record's type is peeked, and an unknown type gives 0, which
            // ends the frame without starting any child.
            case 1:
            case 2:
                top.depth = classifyBiff12Type(state);
                break;
            // Lead record of the group chosen for a peeked type of 131; state 5 follows.
            case 3:
            case 4:
                top.depth = 5;
                next = state.beginRecord(2, state.transform.compressedLinkRecord);
                break;
            case 5: // Keep the count so far and restart it.
                top.stateB = top.indexA;
                top.indexA = 0;
                top.depth = 7;
                break;
            // Counts the child just started, then classifies the next record.
            case 6:
                top.indexA++;
                // Fall through
            case 7:
                top.depth = classifyOtherRecord(state);
                break;
            // Each of states 8 to 11 starts one child and loops back through 6; state 12 closes
            // the group.
            case 8:
                top.depth = 6;
                next = state.beginRecord(3, state.transform.stringPairRecord);
                break;
            case 9:
                top.depth = 6;
                next = state.beginRecord(4, state.transform.rowRecord);
                break;
            case 10:
                top.depth = 6;
                next = state.beginRecord(5, state.transform.countedRecord2);
                break;
            case 11:
                top.depth = 6;
                next = state.beginRecord(6, state.transform.compressedFlagRecord);
                break;
            case 12:
                top.depth = 0;
                next = state.beginRecord(7, state.transform.stringRecord3);
                break;
            // Lead record of the group chosen for a peeked type of 159; state 15 follows.
            case 13:
            case 14:
                top.depth = 15;
                next = state.beginRecord(8, state.transform.twoValueRecord);
                break;
            case 15: // Keep the count so far and restart it.
                top.stateB = top.indexA;
                top.indexA = 0;
                top.depth = 17;
                break;
            case 16:
                top.indexA++;
                // Fall through
            case 17:
                // No type is peeked here; predicate checks choose between states 18, 19 and the
                // closing 20.
                nextState = classifyAfterValue(state);
                top.depth = nextState;
                break;
            // Example: if SheetReferenceRecord.matchesSignature holds, 17 leads to 18, which
            // starts child 9. The next call then goes 16, indexA becomes 1, and the state returns
            // to 17.
            case 18:
                top.depth = 16;
                next = state.beginRecord(9, state.transform.sheetReferenceRecord);
                break;
            case 19:
                top.depth = 16;
                next = state.beginRecord(10, state.transform.rowRecordTransform);
                break;
            // Closing record; depth 0 makes the following call return 0.
            case 20:
                top.depth = 0;
                next = state.beginRecord(11, state.transform.compressedIntRecord);
                break;
            }
        }
        // The result of the last beginRecord call, or 0 once the frame is finished.
        return next;
    }

    /**
     * Maps the peeked type of the frame's first record to the entry state of one of four groups.
     * Any type other than 131, 129, 159 or 628 returns 0, so processNext returns 0 without
     * starting a child.
     */
    private int classifyBiff12Type(final ParseStack state) throws IOException {
        int subtype = 0;
        int recordSubtype = 0;
        // Peek the type of the next record without consuming it.
        long saved = state.frames[state.depth].stream.getPosition();
        state.frames[state.depth].stream.setPosition(saved + subtype);
        subtype = Helper.readCompressedIntU2(state.frames[state.depth].stream);
        // The position is restored so that the child handler chosen next reads the record from its
        // first byte, type included.
        state.frames[state.depth].stream.setPosition(saved);
        switch (subtype) {
        case 131:
            return 3;
        case 129:
            return 21;
        case 159:
            return 13;
        case 628:
            return 61;
        default:
            break;
        }
        return 0;
    }

    /**
     * Types 156, 597 and 598 choose looping children by type. For any other type,
     * CompressedFlagRecord.isValid decides between one more looping child (11) and the closing
     * record (12).
     */
    private int classifyOtherRecord(final ParseStack state) throws IOException {
        int subtype = 0;
        int recordSubtype = 0;
        // Peek the type of the next record without consuming it.
        long saved = state.frames[state.depth].stream.getPosition();
        state.frames[state.depth].stream.setPosition(saved + subtype);
        subtype = Helper.readCompressedIntU2(state.frames[state.depth].stream);
        state.frames[state.depth].stream.setPosition(saved);
        switch (subtype) {
        case 156:
            return 8;
        case 597:
            return 9;
        case 598:
            return 10;
        default:
            // Called with the stream back at the record's start, because the peek above restored
            // it.
            if (CompressedFlagRecord.isValid(state.transform, state.frames[state.depth].stream)) {
                return 11;
            }
            return 12;
        }
    }

    /**
     * Unlike the other classifiers, this one reads no type. The checks run in order, so a record
     * matching both predicates goes to 18.
     */
    private int classifyAfterValue(final ParseStack state) throws IOException {
        int subtype = 0;
        int recordSubtype = 0;
        if (SheetReferenceRecord.matchesSignature(state.transform, state.frames[state.depth].stream)) {
            return 18;
        }
        if (RowRecordTransform.isNotMarker(state.transform, state.frames[state.depth].stream)) {
            return 19;
        }
        return 20;
    }    
    
       
    /**
     * Listed types map to states 26 to 58 in order, and each state starts one child handler in
     * processNext; for example type 2 leads to 28 and then numberCellRecord. Unlisted types, such
     * as 14, fall to TypeRecord.isNotMarker.
     */
    private int classifyIndexRecord(final ParseStack state) throws IOException {
        int subtype = 0;
        int recordSubtype = 0;
        // Peek the type of the next record without consuming it.
        long saved = state.frames[state.depth].stream.getPosition();
        state.frames[state.depth].stream.setPosition(saved + subtype);
        subtype = Helper.readCompressedIntU2(state.frames[state.depth].stream);
        state.frames[state.depth].stream.setPosition(saved);
        switch (subtype) {
        case 0:
            return 26;
        case 1:
            return 27;
        case 2:
            return 28;
        case 3:
            return 29;
        case 4:
            return 30;
        case 5:
            return 31;
        case 6:
            return 32;
        case 7:
            return 33;
        case 8:
            return 34;
        case 9:
            return 35;
        case 10:
            return 36;
        case 11:
            return 37;
        case 12:
            return 38;
        case 13:
            return 39;
        case 15:
            return 40;
        case 16:
            return 41;
        case 17:
            return 42;
        case 18:
            return 43;
        case 49:
            return 44;
        case 50:
            return 45;
        case 61:
            return 46;
        case 62:
            return 47;
        case 426:
            return 48;
        case 427:
            return 49;
        case 428:
            return 50;
        case 479:
            return 51;
        case 480:
            return 52;
        case 594:
            return 53;
        case 595:
            return 54;
        case 550:
            return 55;
        case 551:
            return 56;
        case 494:
            return 57;
        case 639:
            return 58;
        default:
            // True keeps the loop going with state 59; false closes the group with 60.
            if (TypeRecord.isNotMarker(state.transform, state.frames[state.depth].stream)) {
                return 59;
            }
            return 60;
        }
    }
    
    
    /**
     * Peeks the type the same way as classifyIndexRecord; for example type 633 leads to 69 and
     * then blankCellRecord.
     */
    private int classifyExtendedRecord(final ParseStack state) throws IOException {
        int subtype = 0;
        int recordSubtype = 0;
        // Peek the type of the next record without consuming it.
        long saved = state.frames[state.depth].stream.getPosition();
        state.frames[state.depth].stream.setPosition(saved + subtype);
        subtype = Helper.readCompressedIntU2(state.frames[state.depth].stream);
        state.frames[state.depth].stream.setPosition(saved);
        switch (subtype) {
        case 630:
            return 66;
        case 631:
            return 67;
        case 632:
            return 68;
        case 633:
            return 69;
        case 634:
            return 70;
        case 635:
            return 71;
        case 636:
            return 72;
        case 637:
            return 73;
        default:
            // True means one more looping child (74); false closes the group with 75.
            if (CheckedRecord.isNotMagic(state.transform, state.frames[state.depth].stream)) {
                return 74;
            }
            return 75;
        }
    }    
}
