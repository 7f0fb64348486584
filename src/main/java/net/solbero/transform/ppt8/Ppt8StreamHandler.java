/*
 * Routes each record of a stream to the handler that parses it. process works on the frame for the
 * cursor's current depth: in state 1 or 2 it calls readTagCode, which peeks at the unsigned 16-bit
 * record type two bytes into the record and turns it into a state of 0 or 3 to 190. The next pass
 * of the loop passes that state's handler from ctx.parentTransform, with a slot number, to
 * setCurrentHandler and returns the result. Separately, read captures the current frame's stream
 * and position and writeData seeks back to that position, so read has to run before writeData.
 * attach and detach report this handler to the cursor's handler, keyed by the current record
 * index.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/** Record handler that dispatches each record of a PowerPoint stream by its
 *  record type, and remembers the stream position of the current record so
 *  that it can be restored when the data is written.
 */
public final class Ppt8StreamHandler implements Cloneable, DataWriter, RecordHandler {
    
    /**
     * Parent transform given to the one-argument constructor; the no-argument constructor leaves
     * it null, and clone gives the copy the same reference.
     */
    final Ppt8Transform transform;
    /**
     * Cursor most recently passed to attach or detach. clone sets it to null on the copy, so a
     * copy holds no cursor until attach or detach runs on it.
     */
    public RecordCursor context;
    /**
     * Stream of the frame at the cursor's depth when read ran, kept so that writeData seeks that
     * same stream later; it holds null until read has run on this instance.
     */
    public RandomAccessReader stream;
    /**
     * Offset that stream reported when read ran. writeData seeks back to exactly this value: if
     * read saw 512, writeData sets 512 again, whatever was read from the stream in between.
     */
    public long savedPosition;
    
    /**
     * Binds the handler to a transform; stream, savedPosition and context stay unset until read or
     * attach runs.
     */
    public Ppt8StreamHandler (Ppt8Transform t) {
    	this.transform = t;
    }
    
    /**
     * Leaves transform null; process and readTagCode reach their handlers through the cursor's
     * parentTransform rather than through this field.
     */
    public Ppt8StreamHandler () {
        this.transform = null;
    }
    
    /** Remembers the stream of the current record and its position.
     * 
     * @param ctx  the cursor on the current record
     * @throws java.io.IOException
     */
    @Override
    public final void read(RecordCursor ctx) throws IOException {
        // The frame at ctx.depth is the current record. Both the stream and the offset are kept,
        // so writeData returns to the same stream even if the cursor has moved to another depth by
        // then.
        try {
            stream = ctx.records[ ctx.depth ].stream;
            savedPosition = stream.getPosition();
        } catch (IOException ex) {
            // A failing position query surfaces as TransformException, with the cursor's text as
            // the message and the original IOException as the cause, so the caller can see which
            // record was being handled.
            throw new TransformException(ctx.toString(), ex);
        } 
    }

    /** Restores the stream to the position saved by read. */
    @Override
    public final void writeData() throws IOException {
        // Depends on read having run on this instance, since stream and savedPosition are set only
        // there. A clone made after read carries both values and seeks the same stream object.
        stream.setPosition( savedPosition );
    }

    /**
     * The copy made here keeps the same stream and savedPosition, so calling writeData on it seeks
     * the same stream to the same offset as the original would.
     */
    @Override
    public final Object clone() {
        try {
            // Object.clone copies every field as it stands: the copy refers to the same transform
            // and stream objects and holds the same savedPosition.
            Ppt8StreamHandler copy = (Ppt8StreamHandler)super.clone();
            // Only context is reset, so the copy does not point at the original's cursor until
            // attach or detach stores a cursor of its own. The class implements Cloneable, so
            // super.clone does not throw and the catch below exists only for the checked
            // exception.
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException ex) { throw new Error("Can't happen???");}
    }

    /**
     * Nothing happens after a read for this handler; all it keeps was already stored by read.
     */
    @Override
	public void postRead(RecordCursor ctx) throws IOException {
 	}

    /**
     * Stores the cursor, then notifies the cursor's handler with the current record's index and
     * this instance, in that order, so context is already set when the visit call runs.
     */
    @Override
    public final void attach(RecordCursor ctx) throws IOException {
        context = ctx;
        // The index comes from the frame at ctx.depth, so attach has to be called while the cursor
        // still stands on this record; at another depth a different index would be reported.
        ctx.handler.visitPpt8StreamHandler( ctx.records[ ctx.depth ].index, this );
    }

    /**
     * Counterpart of attach: it also stores the cursor first, but then reports the end of the
     * record by index alone, without passing this handler.
     */
    @Override
    public final void detach(RecordCursor ctx) throws IOException {
        context = ctx;
        // Uses the same frame lookup as attach, so an attach and a detach made at the same depth
        // report the same index to the cursor's handler.
        ctx.handler.endPpt8StreamHandler( ctx.records[ ctx.depth ].index );
    }

    /** Hands the current record to the handler that belongs to its state,
     *  reading the record type first where the state is not yet known.
     * @param ctx the cursor on the current record
     * @return the result of the chosen handler, or 0 when there is nothing to do
     */
    @Override
    public final int process(RecordCursor ctx) throws IOException {
        // -1 keeps the loop running. Any branch that stores zero or more ends it, so the method
        // returns either 0 or a non-negative value from setCurrentHandler.
        int rc = -1;
        // The frame is looked up once; every later pass of the loop keeps using this frame, even
        // if setCurrentHandler changes ctx.depth.
        ParseFrame parseFrame = ctx.records[ ctx.depth ];
        // The frame's dirty flag is cleared on every call before any state is examined, including
        // calls that return 0 straight away.
        parseFrame.dirty = false;
        // At most three passes: readTagCode yields 0 or a state from 3 to 190, never 1 or 2, and
        // every dispatching case resets the state to 0 before calling setCurrentHandler. Starting
        // from state 1, the first pass peeks, the second dispatches and, only if that result is
        // negative, a third ends in case 0.
        while (rc < 0) {
            // Each state from 3 to 190 selects one handler field of ctx.parentTransform, together
            // with the slot number that setCurrentHandler receives.
            switch (parseFrame.state) {
                // State 0 means nothing is pending for this frame: the call returns 0 without
                // touching the stream. A frame also lands here when readTagCode finds no match, or
                // after a dispatch whose result was negative.
                case 0: 
                    rc = 0;
                    continue;
                // States 1 and 2 are handled alike: the record type is peeked and its mapped state
                // replaces the current one, and the next pass acts on it. Example: record type
                // 1001 gives state 19, so the second pass calls setCurrentHandler with slot 24 and
                // arrayRecord.
                case 1:
                case 2:
                    parseFrame.state = readTagCode( ctx );
                    continue;
                // Reached for record type 4086. For states 3 and 4 the slot is the state plus six;
                // state 5 uses 7; from state 6 to 190 the slot is the state plus five.
                case 3:
                    // Clearing the state first means a negative result from setCurrentHandler
                    // sends the next pass to case 0, which ends the call with 0 instead of
                    // dispatching the same record again. Every dispatching case below keeps this
                    // order.
                    parseFrame.state = 0;
                    // A result of zero or more is returned unchanged; a negative one costs one
                    // more pass through case 0, and the call then returns 0.
                    rc = ctx.setCurrentHandler(
                            9, 
                            ctx.parentTransform.textHeaderRecord );
                    continue;
                // Reached for record type 4085; like state 3 it uses the state plus six, here slot
                // 10.
                case 4:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            10, 
                            ctx.parentTransform.extendedRecordAtom );
                    continue;
                // Reached for record type 6002. Unlike the states around it, the slot here, 7, is
                // only two above the state number.
                case 5:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            7, 
                            ctx.parentTransform.genericRecord );
                    continue;
                // Record type 4026 lands here. From this state on, the slot is the state plus
                // five, so state 6 gives slot 11.
                case 6:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            11, 
                            ctx.parentTransform.textRecord );
                    continue;
                // Record type 3011 comes here and the handler gets slot 12. The slot numbers
                // follow the state, not the record type.
                case 7:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            12, 
                            ctx.parentTransform.shortRecordAtom );
                    continue;
                case 8:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            13, 
                            ctx.parentTransform.pairAtom );
                    continue;
                case 9:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            14, 
                            ctx.parentTransform.fixedDataAtom );
                    continue;
                // Record type 4002 reaches rawAtom here with slot 15. rawAtom is also chosen in
                // states 71, 73, 148 and 189 with slots 76, 78, 153 and 194, so these records
                // share one handler object but differ in the slot passed along.
                case 10:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            15, 
                            ctx.parentTransform.rawAtom );
                    continue;
                case 11:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            16, 
                            ctx.parentTransform.recordHeader );
                    continue;
                case 12:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            17, 
                            ctx.parentTransform.unsignedTailRecord );
                    continue;
                case 13:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            18, 
                            ctx.parentTransform.offsetRecordAtom );
                    continue;
                case 14:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            19, 
                            ctx.parentTransform.extendedAtomRecord );
                    continue;
                case 15:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            20, 
                            ctx.parentTransform.colorSchemeRecord );
                    continue;
                case 16:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            21, 
                            ctx.parentTransform.pptPropertyAtom );
                    continue;
                case 17:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            22, 
                            ctx.parentTransform.ppt8RangeRecord );
                    continue;
                case 18:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            23, 
                            ctx.parentTransform.longDataAtom );
                    continue;
                // Record type 1001 ends here: arrayRecord in slot 24. arrayRecord2 in state 69 is
                // a separate field with its own slot, 74.
                case 19:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            24, 
                            ctx.parentTransform.arrayRecord );
                    continue;
                // Record type 1002 gives basicRecord in slot 25; types 1001 and 1002 are adjacent
                // and so are their states, 19 and 20, which most neighbouring types do not share.
                case 20:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            25, 
                            ctx.parentTransform.basicRecord );
                    continue;
                case 21:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            26, 
                            ctx.parentTransform.ppt8SkipRecord );
                    continue;
                case 22:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            27, 
                            ctx.parentTransform.ppt8LongTailChunk );
                    continue;
                case 23:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            28, 
                            ctx.parentTransform.pptColorAtom );
                    continue;
                case 24:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            29, 
                            ctx.parentTransform.ppt8LongAtom );
                    continue;
                case 25:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            30, 
                            ctx.parentTransform.recordHeaderAtom );
                    continue;
                case 26:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            31, 
                            ctx.parentTransform.mediaRecord );
                    continue;
                case 27:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            32, 
                            ctx.parentTransform.longAtomRecord );
                    continue;
                case 28:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            33, 
                            ctx.parentTransform.ppt8LongEntry );
                    continue;
                case 29:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            34, 
                            ctx.parentTransform.ppt8ExtendedRecord );
                    continue;
                case 30:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            35, 
                            ctx.parentTransform.deflateEncodedRecord );
                    continue;
                case 31:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            36, 
                            ctx.parentTransform.recordAtomOne );
                    continue;
                case 32:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            37, 
                            ctx.parentTransform.unicodeStringAtom );
                    continue;
                case 33:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            38, 
                            ctx.parentTransform.plainAtom );
                    continue;
                case 34:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            39, 
                            ctx.parentTransform.ppt8ExtendedRecord2 );
                    continue;
                case 35:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            40, 
                            ctx.parentTransform.fixedRecord );
                    continue;
                case 36:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            41, 
                            ctx.parentTransform.referenceRecord );
                    continue;
                // Record type 1019 lands here with extendedRecord in slot 42. extendedRecordAtom
                // in state 4 and ppt8ExtendedRecord in state 29 are distinct fields, so changing
                // one of these mappings leaves the others as they are.
                case 37:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            42, 
                            ctx.parentTransform.extendedRecord );
                    continue;
                case 38:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            43, 
                            ctx.parentTransform.ppt8Record );
                    continue;
                case 39:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            44, 
                            ctx.parentTransform.bitFlagsRecord );
                    continue;
                case 40:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            45, 
                            ctx.parentTransform.ppt8Header );
                    continue;
                case 41:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            46, 
                            ctx.parentTransform.longArrayRecord );
                    continue;
                case 42:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            47, 
                            ctx.parentTransform.bitPackedRecord );
                    continue;
                case 43:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            48, 
                            ctx.parentTransform.extendedHeaderBlock );
                    continue;
                case 44:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            49, 
                            ctx.parentTransform.slideAtom );
                    continue;
                case 45:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            50, 
                            ctx.parentTransform.bitfieldHeaderStep );
                    continue;
                case 46:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            51, 
                            ctx.parentTransform.intArrayRecord );
                    continue;
                case 47:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            52, 
                            ctx.parentTransform.tableRecord );
                    continue;
                // Record type 1007 comes here, and extendedPropertyAtom is set in slot 53.
                case 48:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            53, 
                            ctx.parentTransform.extendedPropertyAtom );
                    continue;
                case 49:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            54, 
                            ctx.parentTransform.twoIntAtom );
                    continue;
                case 50:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            55, 
                            ctx.parentTransform.oleInfoRecord );
                    continue;
                case 51:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            56, 
                            ctx.parentTransform.timingTrailerAtom );
                    continue;
                case 52:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            57, 
                            ctx.parentTransform.sequenceContainer );
                    continue;
                case 53:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            58, 
                            ctx.parentTransform.packedHeaderAtom );
                    continue;
                case 54:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            59, 
                            ctx.parentTransform.textBlockRecord );
                    continue;
                case 55:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            60, 
                            ctx.parentTransform.intArrayBlock );
                    continue;
                case 56:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            61, 
                            ctx.parentTransform.fixedHeaderRecord );
                    continue;
                case 57:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            62, 
                            ctx.parentTransform.ppt8Group );
                    continue;
                case 58:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            63, 
                            ctx.parentTransform.ppt8TripleRecord );
                    continue;
                case 59:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            64, 
                            ctx.parentTransform.charStringAtom );
                    continue;
                // Record type 4000 gives stringRecord in slot 65; the types 3998 to 4010 all map
                // into states 57 to 69, though not in order of type.
                case 60:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            65, 
                            ctx.parentTransform.stringRecord );
                    continue;
                case 61:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            66, 
                            ctx.parentTransform.unsignedIntRecord );
                    continue;
                case 62:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            67, 
                            ctx.parentTransform.longRecord );
                    continue;
                case 63:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            68, 
                            ctx.parentTransform.intArrayAtom );
                    continue;
                case 64:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            69, 
                            ctx.parentTransform.byteArrayRecord );
                    continue;
                case 65:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            70, 
                            ctx.parentTransform.ppt8IntArrayRecord );
                    continue;
                case 66:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            71, 
                            ctx.parentTransform.pptTimedAtom );
                    continue;
                case 67:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            72, 
                            ctx.parentTransform.countedBlockRecord );
                    continue;
                case 68:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            73, 
                            ctx.parentTransform.pptArrayRecord );
                    continue;
                case 69:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            74, 
                            ctx.parentTransform.arrayRecord2 );
                    continue;
                case 70:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            75, 
                            ctx.parentTransform.documentInfoAtom );
                    continue;
                // Record type 1 reaches this state, which hands the record to rawAtom with slot
                // 76; the same handler with another slot also serves types 6, 4002 and 4037.
                case 71:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            76, 
                            ctx.parentTransform.rawAtom );
                    continue;
                // Record type 4 gives documentContainer in slot 77.
                case 72:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            77, 
                            ctx.parentTransform.documentContainer );
                    continue;
                // Record type 6 gives rawAtom again, this time with slot 78, two above the slot
                // for type 1.
                case 73:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            78, 
                            ctx.parentTransform.rawAtom );
                    continue;
                case 74:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            79, 
                            ctx.parentTransform.valueArrayBlock );
                    continue;
                // Record type 1000 maps here: flagRecord in slot 80, while 1001, the next type up,
                // maps far lower, to state 19.
                case 75:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            80, 
                            ctx.parentTransform.flagRecord );
                    continue;
                case 76:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            81, 
                            ctx.parentTransform.intArrayRecord2 );
                    continue;
                // Record type 1004 hands the record to headerBlock with slot 82; states 182 and
                // 190 use headerBlock too, with slots 187 and 195.
                case 77:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            82, 
                            ctx.parentTransform.headerBlock );
                    continue;
                case 78:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            83, 
                            ctx.parentTransform.ppt8ShapeRecord );
                    continue;
                case 79:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            84, 
                            ctx.parentTransform.extTimingContainer );
                    continue;
                case 80:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            85, 
                            ctx.parentTransform.ppt8FlagRecord2 );
                    continue;
                case 81:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            86, 
                            ctx.parentTransform.containerRecordThree );
                    continue;
                case 82:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            87, 
                            ctx.parentTransform.ppt8ConditionalCountBlock );
                    continue;
                case 83:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            88, 
                            ctx.parentTransform.containerRecordA );
                    continue;
                case 84:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            89, 
                            ctx.parentTransform.ppt8BlockI );
                    continue;
                case 85:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            90, 
                            ctx.parentTransform.ppt8BlockL );
                    continue;
                case 86:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            91, 
                            ctx.parentTransform.propertyRecordAtom );
                    continue;
                case 87:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            92, 
                            ctx.parentTransform.pptContainerAtom );
                    continue;
                case 88:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            93, 
                            ctx.parentTransform.shortAtom );
                    continue;
                case 89:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            94, 
                            ctx.parentTransform.ppt8BlockJ );
                    continue;
                case 90:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            95, 
                            ctx.parentTransform.escherReadState );
                    continue;
                case 91:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            96, 
                            ctx.parentTransform.flaggedRecord );
                    continue;
                case 92:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            97, 
                            ctx.parentTransform.loopContainer );
                    continue;
                case 93:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            98, 
                            ctx.parentTransform.pptBinaryAtom );
                    continue;
                case 94:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            99, 
                            ctx.parentTransform.escherStreamRecord );
                    continue;
                case 95:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            100, 
                            ctx.parentTransform.baseWriter );
                    continue;
                case 96:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            101, 
                            ctx.parentTransform.containerRecordC );
                    continue;
                case 97:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            102, 
                            ctx.parentTransform.ppt8SectionRecord );
                    continue;
                // Record type 2000 lands here, giving listContainer in slot 103; the types from
                // 2000 to 2020 take states 98 to 111 in rising order, apart from gaps where a type
                // has no case.
                case 98:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            103, 
                            ctx.parentTransform.listContainer );
                    continue;
                case 99:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            104, 
                            ctx.parentTransform.sequenceRecord );
                    continue;
                case 100:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            105, 
                            ctx.parentTransform.slideRecordHandler );
                    continue;
                case 101:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            106, 
                            ctx.parentTransform.ppt8BlockK );
                    continue;
                case 102:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            107, 
                            ctx.parentTransform.ppt8GroupRecord );
                    continue;
                case 103:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            108, 
                            ctx.parentTransform.ppt8ReadRecord );
                    continue;
                case 104:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            109, 
                            ctx.parentTransform.ppt8FlaggedChunkD );
                    continue;
                case 105:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            110, 
                            ctx.parentTransform.ppt8FlaggedChunkB );
                    continue;
                case 106:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            111, 
                            ctx.parentTransform.ligCaretList );
                    continue;
                case 107:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            112, 
                            ctx.parentTransform.typedLoopRecord );
                    continue;
                case 108:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            113, 
                            ctx.parentTransform.ppt8BlockH );
                    continue;
                case 109:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            114, 
                            ctx.parentTransform.repeatingRecord );
                    continue;
                case 110:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            115, 
                            ctx.parentTransform.ppt8RecordEpsilon );
                    continue;
                case 111:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            116, 
                            ctx.parentTransform.groupBlock );
                    continue;
                case 112:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            117, 
                            ctx.parentTransform.containerRecord4 );
                    continue;
                case 113:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            118, 
                            ctx.parentTransform.flaggedBlock );
                    continue;
                case 114:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            119, 
                            ctx.parentTransform.ppt8ListRecord );
                    continue;
                case 115:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            120, 
                            ctx.parentTransform.containerRecord3 );
                    continue;
                case 116:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            121, 
                            ctx.parentTransform.containerAtom );
                    continue;
                // Record type 3000 lands here with conditionalRecordAtomAlt in slot 122;
                // conditionalRecordAtom, a different field, is chosen in state 139 for type 4014.
                case 117:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            122, 
                            ctx.parentTransform.conditionalRecordAtomAlt );
                    continue;
                case 118:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            123, 
                            ctx.parentTransform.ppt8FlaggedChunk );
                    continue;
                case 119:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            124, 
                            ctx.parentTransform.handoutRecord );
                    continue;
                case 120:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            125, 
                            ctx.parentTransform.containerRecordScanner );
                    continue;
                case 121:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            126, 
                            ctx.parentTransform.continueRecord );
                    continue;
                case 122:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            127, 
                            ctx.parentTransform.shapeRecord );
                    continue;
                case 123:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            128, 
                            ctx.parentTransform.ppt8TextRecord );
                    continue;
                case 124:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            129, 
                            ctx.parentTransform.animatedRecordAtom );
                    continue;
                case 125:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            130, 
                            ctx.parentTransform.typedRecord );
                    continue;
                case 126:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            131, 
                            ctx.parentTransform.ppt8EntryThree );
                    continue;
                case 127:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            132, 
                            ctx.parentTransform.groupRecord );
                    continue;
                case 128:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            133, 
                            ctx.parentTransform.ppt8WriteRecord );
                    continue;
                case 129:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            134, 
                            ctx.parentTransform.containerFlagAtom );
                    continue;
                case 130:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            135, 
                            ctx.parentTransform.containerRecordHandler );
                    continue;
                case 131:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            136, 
                            ctx.parentTransform.containerRecord );
                    continue;
                case 132:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            137, 
                            ctx.parentTransform.containerRecordD );
                    continue;
                case 133:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            138, 
                            ctx.parentTransform.chunkBlock );
                    continue;
                case 134:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            139, 
                            ctx.parentTransform.masterRecord );
                    continue;
                case 135:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            140, 
                            ctx.parentTransform.ppt8FlaggedChunkC );
                    continue;
                case 136:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            141, 
                            ctx.parentTransform.ppt8ContainerRecord2 );
                    continue;
                case 137:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            142, 
                            ctx.parentTransform.repeatContainer );
                    continue;
                case 138:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            143, 
                            ctx.parentTransform.altContainer );
                    continue;
                case 139:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            144, 
                            ctx.parentTransform.conditionalRecordAtom );
                    continue;
                case 140:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            145, 
                            ctx.parentTransform.ppt8RecordAlpha );
                    continue;
                case 141:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            146, 
                            ctx.parentTransform.ppt8EntryFour );
                    continue;
                case 142:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            147, 
                            ctx.parentTransform.pollRecord );
                    continue;
                case 143:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            148, 
                            ctx.parentTransform.ppt8FlaggedRecord );
                    continue;
                case 144:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            149, 
                            ctx.parentTransform.containerRecord2 );
                    continue;
                case 145:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            150, 
                            ctx.parentTransform.scriptType );
                    continue;
                case 146:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            151, 
                            ctx.parentTransform.ppt8BlockRecord );
                    continue;
                case 147:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            152, 
                            ctx.parentTransform.ppt8EntryOne );
                    continue;
                // Record type 4037 ends here with rawAtom in slot 153, the fourth of the five
                // states that use that handler.
                case 148:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            153, 
                            ctx.parentTransform.rawAtom );
                    continue;
                case 149:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            154, 
                            ctx.parentTransform.containerRecordTwo );
                    continue;
                case 150:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            155, 
                            ctx.parentTransform.blockHeaderStep );
                    continue;
                case 151:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            156, 
                            ctx.parentTransform.flaggedAtom );
                    continue;
                case 152:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            157, 
                            ctx.parentTransform.oleEmbedRecord );
                    continue;
                case 153:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            158, 
                            ctx.parentTransform.ppt8FlagRecord3 );
                    continue;
                case 154:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            159, 
                            ctx.parentTransform.oleLinkRecord );
                    continue;
                case 155:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            160, 
                            ctx.parentTransform.flaggedRecordStep );
                    continue;
                case 156:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            161, 
                            ctx.parentTransform.ppt8ConditionalBlock );
                    continue;
                case 157:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            162, 
                            ctx.parentTransform.chunkRecord );
                    continue;
                case 158:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            163, 
                            ctx.parentTransform.countedContainer );
                    continue;
                case 159:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            164, 
                            ctx.parentTransform.ppt8RecordDelta );
                    continue;
                case 160:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            165, 
                            ctx.parentTransform.waitRecord );
                    continue;
                case 161:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            166, 
                            ctx.parentTransform.listBlock );
                    continue;
                case 162:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            167, 
                            ctx.parentTransform.ppt8AlternateContainerRecord );
                    continue;
                case 163:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            168, 
                            ctx.parentTransform.emptyFlagAtom );
                    continue;
                case 164:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            169, 
                            ctx.parentTransform.timedRecordAtom );
                    continue;
                case 165:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            170, 
                            ctx.parentTransform.stackedRecord );
                    continue;
                case 166:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            171, 
                            ctx.parentTransform.pptGroupAtom );
                    continue;
                case 167:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            172, 
                            ctx.parentTransform.listRecordHandler );
                    continue;
                case 168:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            173, 
                            ctx.parentTransform.oleControlRecord );
                    continue;
                case 169:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            174, 
                            ctx.parentTransform.ppt8RecordBeta );
                    continue;
                case 170:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            175, 
                            ctx.parentTransform.loopRecord );
                    continue;
                case 171:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            176, 
                            ctx.parentTransform.ppt8ConditionalSkipBlock );
                    continue;
                case 172:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            177, 
                            ctx.parentTransform.slideRecord );
                    continue;
                case 173:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            178, 
                            ctx.parentTransform.containerRecordFour );
                    continue;
                case 174:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            179, 
                            ctx.parentTransform.ppt8FillRecord );
                    continue;
                case 175:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            180, 
                            ctx.parentTransform.ppt8FlagRecord4 );
                    continue;
                case 176:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            181, 
                            ctx.parentTransform.repeatAtom );
                    continue;
                case 177:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            182, 
                            ctx.parentTransform.dataBlock );
                    continue;
                case 178:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            183, 
                            ctx.parentTransform.ppt8RecordGamma );
                    continue;
                case 179:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            184, 
                            ctx.parentTransform.animationContainer );
                    continue;
                // Record type 5000 gives timingContainer in slot 185; types 5001 and 5002 follow
                // in states 181 and 182.
                case 180:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            185, 
                            ctx.parentTransform.timingContainer );
                    continue;
                case 181:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            186, 
                            ctx.parentTransform.ppt8FlagRecord1 );
                    continue;
                // Record type 5002 lands here, passing headerBlock with slot 187.
                case 182:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            187, 
                            ctx.parentTransform.headerBlock );
                    continue;
                // Record type 1044 maps here, one state below type 1043, so the two neighbouring
                // types take their states in reverse order.
                case 183:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            188, 
                            ctx.parentTransform.ppt8EntryTwo );
                    continue;
                // Record type 1043 gives ppt8ContainerRecord in slot 189; ppt8ContainerRecord2 in
                // state 136 is a separate field.
                case 184:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            189, 
                            ctx.parentTransform.ppt8ContainerRecord );
                    continue;
                case 185:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            190, 
                            ctx.parentTransform.finalContainer );
                    continue;
                // Record type 12000 lands here with containerRecordB in slot 191; 12004 follows in
                // state 187.
                case 186:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            191, 
                            ctx.parentTransform.containerRecordB );
                    continue;
                case 187:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            192, 
                            ctx.parentTransform.pptAtomRecord );
                    continue;
                // Record type 14003, the largest type with its own case, gives plainRecordAtom in
                // slot 193.
                case 188:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            193, 
                            ctx.parentTransform.plainRecordAtom );
                    continue;
                // Reached when the record type has no case and SubStreamRecord.isContainerHeader
                // accepts the record; rawAtom then gets slot 194.
                case 189:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            194, 
                            ctx.parentTransform.rawAtom );
                    continue;
                // Reached only when the type has no case, the container test rejects the record
                // and HeaderBlock.isHeader accepts it; headerBlock then gets slot 195.
                case 190:
                    parseFrame.state = 0;
                    rc = ctx.setCurrentHandler(
                            195, 
                            ctx.parentTransform.headerBlock );
                    continue;
                // Only a state outside 0 to 190, negative values included, gets here. Since
                // readTagCode never produces such a state, this branch can only be taken on the
                // first pass of a call.
                default:
                    // On that first pass this is the same frame as parseFrame. The state is reset
                    // to 0, so the next pass takes case 0 and the call returns 0 without peeking
                    // or dispatching.
                    ctx.records[ ctx.depth ].state = 0;
                    continue;
            }
        }
        // Either 0, when nothing was dispatched or setCurrentHandler gave a negative value, or the
        // non-negative value setCurrentHandler returned.
        return rc;
    }
    
    /** Checks if there is more data to be read
     * @param t The transform chain
     * @param s The RandomAccessReader of the file being parsed 
     * @return true if there is more data to read, otherwise false
     * @throws IOException
     * 
     */
    public static boolean hasMore( ParentedTransform t, RandomAccessReader s ) throws IOException {
        // Compares the stream's position with its size: with size 100, position 99 gives true and
        // position 100 gives false. An empty stream has size 0 and gives false at once.
        if (s.getPosition() >= s.getSize()) {
            return false;
        } else {
            return true;
        }
    }
    
    /** Peeks at the record type, two bytes past the start of the record, and
     *  maps it to a parse state. The stream position is left unchanged.
     */
    private int readTagCode( RecordCursor ctx ) throws IOException {
        // Both start at 0; tagcode stays 0 only when no case matches and both header tests in the
        // default branch fail.
        int index = 0;
        int tagcode = 0;
        
        // Start offset of the current record; the type is read relative to it, and the stream is
        // put back to it before any test below.
        long index_start = ctx.records[ ctx.depth ].stream.getPosition();
    	// The type field sits two bytes past the start, so the first two bytes of the record are
    	// stepped over here, not read.
    	ctx.records[ ctx.depth ].stream.setPosition( index_start + 2 );
        // Read as an unsigned 16-bit value, so index ranges from 0 to 65535 and no negative case
        // is needed.
        index = ctx.records[ ctx.depth ].stream.getUnsignedShort();
        // The position returns to the record start before the switch, so the tests in the default
        // branch and the handler chosen later by process both begin at the record's first byte.
        ctx.records[ ctx.depth ].stream.setPosition(index_start);

    	// Each case maps one record type to a state that process dispatches on. The states do not
    	// follow the order of the types: 1000 gives 75, yet 1001 gives 19.
    	switch (index)
        {
    	case 1:
    		// Type 1 becomes state 71, which process turns into rawAtom with slot 76.
    		tagcode = 71;
    		break;
    	case 4:
    		// Type 4 becomes state 72, giving documentContainer with slot 77.
    		tagcode = 72;
    		break;
    	case 6:
    		tagcode = 73;
    		break;
    	case 7:
    		tagcode = 74;
    		break;
    	case 1000:
    		// Type 1000 becomes state 75, giving flagRecord with slot 80.
    		tagcode = 75;
    		break;
    	case 1001:
    		// Type 1001 becomes state 19, giving arrayRecord with slot 24.
    		tagcode = 19;
    		break;
    	case 1002:
    		tagcode = 20;
    		break;
    	case 1003:
    		tagcode = 76;
    		break;
    	case 1004:
    		tagcode = 77;
    		break;
    	case 1006:
    		tagcode = 78;
    		break;
    	case 1007:
    		// Type 1007 becomes state 48, giving extendedPropertyAtom with slot 53.
    		tagcode = 48;
    		break;
    	case 1008:
    		tagcode = 79;
    		break;
    	case 1009:
    		tagcode = 42;
    		break;
    	case 1010:
    		tagcode = 80;
    		break;
    	case 1011:
    		tagcode = 50;
    		break;
    	case 1012:
    		tagcode = 81;
    		break;
    	case 1014:
    		tagcode = 82;
    		break;
    	case 1015:
    		tagcode = 55;
    		break;
    	case 1016:
    		tagcode = 83;
    		break;
    	case 1017:
    		tagcode = 56;
    		break;
    	case 1018:
    		tagcode = 52;
    		break;
    	case 1019:
    		tagcode = 37;
    		break;
    	case 1020:
    		tagcode = 84;
    		break;
    	case 1021:
    		tagcode = 70;
    		break;
    	case 1022:
    		tagcode = 51;
    		break;
    	case 1023:
    		tagcode = 85;
    		break;
    	case 1024:
    		tagcode = 86;
    		break;
    	case 1025:
    		tagcode = 54;
    		break;
    	case 1026:
    		tagcode = 87;
    		break;
    	case 1027:
    		tagcode = 88;
    		break;
    	case 1028:
    		tagcode = 89;
    		break;
    	case 1030:
    		tagcode = 18;
    		break;
    	case 1031:
    		tagcode = 90;
    		break;
    	case 1032:
    		tagcode = 91;
    		break;
    	case 1033:
    		tagcode = 92;
    		break;
    	case 1034:
    		tagcode = 27;
    		break;
    	case 1035:
    		tagcode = 93;
    		break;
    	case 1036:
    		tagcode = 94;
    		break;
    	case 1037:
    		tagcode = 95;
    		break;
    	case 1040:
    		tagcode = 96;
    		break;
    	case 1041:
    		tagcode = 97;
    		break;
    	case 1042:
    		tagcode = 41;
    		break;
    	case 1043:
    		// Type 1043 becomes state 184, giving ppt8ContainerRecord with slot 189.
    		tagcode = 184;
    		break;
    	case 1044:
    		// Type 1044 becomes state 183, one below the state for 1043, giving ppt8EntryTwo with
    		// slot 188.
    		tagcode = 183;
    		break;
    	case 2000:
    		// Type 2000 becomes state 98, giving listContainer with slot 103; 2001 has no case and
    		// goes to the default tests.
    		tagcode = 98;
    		break;
    	case 2002:
    		tagcode = 99;
    		break;
    	case 2004:
    		tagcode = 100;
    		break;
    	case 2005:
    		tagcode = 101;
    		break;
    	case 2006:
    		tagcode = 102;
    		break;
    	case 2007:
    		tagcode = 103;
    		break;
    	case 2010:
    		tagcode = 104;
    		break;
    	case 2011:
    		tagcode = 105;
    		break;
    	case 2013:
    		tagcode = 106;
    		break;
    	case 2015:
    		tagcode = 107;
    		break;
    	case 2017:
    		tagcode = 108;
    		break;
    	case 2018:
    		tagcode = 109;
    		break;
    	case 2019:
    		tagcode = 110;
    		break;
    	case 2020:
    		tagcode = 111;
    		break;
    	case 2021:
    		tagcode = 53;
    		break;
    	case 2022:
    		tagcode = 112;
    		break;
    	case 2023:
    		tagcode = 113;
    		break;
    	case 2024:
    		tagcode = 114;
    		break;
    	case 2025:
    		// Type 2025 breaks the rising run of the types around it and becomes state 13, giving
    		// offsetRecordAtom with slot 18.
    		tagcode = 13;
    		break;
    	case 2026:
    		tagcode = 115;
    		break;
    	case 2028:
    		tagcode = 116;
    		break;
    	case 2032:
    		tagcode = 15;
    		break;
    	case 3000:
    		// Type 3000 becomes state 117, giving conditionalRecordAtomAlt with slot 122.
    		tagcode = 117;
    		break;
    	case 3001:
    		tagcode = 118;
    		break;
    	case 3003:
    		tagcode = 119;
    		break;
    	case 3004:
    		tagcode = 120;
    		break;
    	case 3006:
    		tagcode = 121;
    		break;
    	case 3008:
    		tagcode = 122;
    		break;
    	case 3009:
    		tagcode = 28;
    		break;
    	case 3010:
    		tagcode = 123;
    		break;
    	case 3011:
    		// Type 3011 becomes state 7, giving shortRecordAtom with slot 12.
    		tagcode = 7;
    		break;
    	case 3012:
    		tagcode = 124;
    		break;
    	case 3014:
    		tagcode = 125;
    		break;
    	case 3016:
    		tagcode = 126;
    		break;
    	case 3018:
    		tagcode = 127;
    		break;
    	case 3020:
    		tagcode = 128;
    		break;
    	case 3021:
    		tagcode = 129;
    		break;
    	case 3023:
    		tagcode = 130;
    		break;
    	case 3024:
    		tagcode = 131;
    		break;
    	case 3026:
    		tagcode = 132;
    		break;
    	case 3027:
    		tagcode = 133;
    		break;
    	case 3028:
    		tagcode = 134;
    		break;
    	case 3030:
    		tagcode = 135;
    		break;
    	case 3031:
    		tagcode = 36;
    		break;
    	case 3032:
    		tagcode = 136;
    		break;
    	case 3033:
    		tagcode = 137;
    		break;
    	case 3034:
    		tagcode = 35;
    		break;
    	case 3035:
    		tagcode = 43;
    		break;
    	case 3037:
    		tagcode = 138;
    		break;
    	case 3998:
    		tagcode = 62;
    		break;
    	case 3999:
    		tagcode = 61;
    		break;
    	case 4000:
    		// Type 4000 becomes state 60, giving stringRecord with slot 65.
    		tagcode = 60;
    		break;
    	case 4001:
    		tagcode = 57;
    		break;
    	case 4002:
    		// Type 4002 becomes state 10, giving rawAtom with slot 15.
    		tagcode = 10;
    		break;
    	case 4003:
    		tagcode = 67;
    		break;
    	case 4004:
    		tagcode = 65;
    		break;
    	case 4005:
    		tagcode = 68;
    		break;
    	case 4006:
    		tagcode = 63;
    		break;
    	case 4007:
    		tagcode = 58;
    		break;
    	case 4008:
    		tagcode = 59;
    		break;
    	case 4009:
    		tagcode = 69;
    		break;
    	case 4010:
    		tagcode = 64;
    		break;
    	case 4011:
    		tagcode = 17;
    		break;
    	case 4014:
    		tagcode = 139;
    		break;
    	case 4023:
    		tagcode = 32;
    		break;
    	case 4024:
    		tagcode = 140;
    		break;
    	case 4025:
    		tagcode = 141;
    		break;
    	case 4026:
    		// Type 4026 becomes state 6, the first state whose slot is the state plus five:
    		// textRecord with slot 11.
    		tagcode = 6;
    		break;
    	case 4027:
    		tagcode = 142;
    		break;
    	case 4028:
    		tagcode = 143;
    		break;
    	case 4030:
    		tagcode = 144;
    		break;
    	case 4031:
    		tagcode = 145;
    		break;
    	case 4033:
    		tagcode = 146;
    		break;
    	case 4034:
    		tagcode = 147;
    		break;
    	case 4035:
    		tagcode = 29;
    		break;
    	case 4037:
    		// Type 4037 becomes state 148, giving rawAtom with slot 153.
    		tagcode = 148;
    		break;
    	case 4040:
    		tagcode = 149;
    		break;
    	case 4041:
    		tagcode = 150;
    		break;
    	case 4042:
    		tagcode = 151;
    		break;
    	case 4043:
    		tagcode = 152;
    		break;
    	case 4044:
    		tagcode = 153;
    		break;
    	case 4045:
    		tagcode = 23;
    		break;
    	case 4046:
    		tagcode = 154;
    		break;
    	case 4048:
    		tagcode = 12;
    		break;
    	case 4049:
    		tagcode = 25;
    		break;
    	case 4050:
    		tagcode = 8;
    		break;
    	case 4051:
    		tagcode = 24;
    		break;
    	case 4053:
    		tagcode = 155;
    		break;
    	case 4054:
    		tagcode = 156;
    		break;
    	case 4055:
    		tagcode = 157;
    		break;
    	case 4056:
    		tagcode = 49;
    		break;
    	case 4057:
    		tagcode = 158;
    		break;
    	case 4058:
    		tagcode = 39;
    		break;
    	case 4063:
    		tagcode = 66;
    		break;
    	case 4064:
    		tagcode = 159;
    		break;
    	case 4066:
    		tagcode = 14;
    		break;
    	case 4067:
    		tagcode = 44;
    		break;
    	case 4068:
    		tagcode = 160;
    		break;
    	case 4069:
    		tagcode = 161;
    		break;
    	case 4071:
    		tagcode = 46;
    		break;
    	case 4072:
    		tagcode = 162;
    		break;
    	case 4073:
    		tagcode = 163;
    		break;
    	case 4074:
    		tagcode = 164;
    		break;
    	case 4075:
    		tagcode = 165;
    		break;
    	case 4076:
    		tagcode = 166;
    		break;
    	case 4077:
    		tagcode = 167;
    		break;
    	case 4078:
    		tagcode = 168;
    		break;
    	case 4080:
    		tagcode = 169;
    		break;
    	case 4081:
    		tagcode = 9;
    		break;
    	case 4082:
    		tagcode = 170;
    		break;
    	case 4083:
    		tagcode = 40;
    		break;
    	case 4084:
    		tagcode = 171;
    		break;
    	case 4085:
    		// Type 4085 becomes state 4, giving extendedRecordAtom with slot 10.
    		tagcode = 4;
    		break;
    	case 4086:
    		// Type 4086 becomes state 3, the lowest dispatching state, giving textHeaderRecord
    		// with slot 9.
    		tagcode = 3;
    		break;
    	case 4087:
    		tagcode = 16;
    		break;
    	case 4088:
    		tagcode = 34;
    		break;
    	case 4089:
    		tagcode = 38;
    		break;
    	case 4090:
    		tagcode = 33;
    		break;
    	case 4091:
    		tagcode = 22;
    		break;
    	case 4100:
    		tagcode = 26;
    		break;
    	case 4101:
    		tagcode = 172;
    		break;
    	case 4102:
    		tagcode = 173;
    		break;
    	case 4103:
    		tagcode = 174;
    		break;
    	case 4109:
    		tagcode = 175;
    		break;
    	case 4110:
    		tagcode = 176;
    		break;
    	case 4111:
    		tagcode = 177;
    		break;
    	case 4112:
    		tagcode = 178;
    		break;
    	case 4113:
    		tagcode = 30;
    		break;
    	case 4114:
    		tagcode = 21;
    		break;
    	case 4115:
    		tagcode = 31;
    		break;
    	case 4116:
    		tagcode = 179;
    		break;
    	case 4117:
    		tagcode = 47;
    		break;
    	case 5000:
    		// Type 5000 becomes state 180, giving timingContainer with slot 185.
    		tagcode = 180;
    		break;
    	case 5001:
    		tagcode = 181;
    		break;
    	case 5002:
    		// Type 5002 becomes state 182, giving headerBlock with slot 187.
    		tagcode = 182;
    		break;
    	case 5003:
    		tagcode = 11;
    		break;
    	case 6000:
    		tagcode = 45;
    		break;
    	case 6001:
    		tagcode = 185;
    		break;
    	case 6002:
    		// Type 6002 becomes state 5, giving genericRecord with slot 7.
    		tagcode = 5;
    		break;
    	case 12000:
    		// Type 12000 becomes state 186, giving containerRecordB with slot 191.
    		tagcode = 186;
    		break;
    	case 12004:
    		tagcode = 187;
    		break;
    	case 14003:
    		// Type 14003 becomes state 188, giving plainRecordAtom with slot 193.
    		tagcode = 188;
    		break;
    	// Any type without a case, for example 2 or 1005, is decided by two tests on the record
    	// itself, taken in this order; a record that would pass both is treated as a container
    	// header.
    	default:
            // The stream is already back at the record start here. Passing gives state 189, one of
            // the five states that hand the record to rawAtom, here with slot 194.
            if (SubStreamRecord.isContainerHeader( ctx.parentTransform, ctx.records[ ctx.depth ].stream )) {
            	tagcode = 189;
            }
            else if (HeaderBlock.isHeader( ctx.parentTransform, ctx.records[ ctx.depth ].stream )) {
            	// Tried only after the container test fails; passing gives state 190, which hands
            	// the record to headerBlock with slot 195.
            	tagcode = 190;
            }
            else {
            	// No match: process moves to case 0 on its next pass and returns 0 without
            	// dispatching anything for this record.
            	tagcode = 0;
            }
        }
        
        // The result is always 0 or a state from 3 to 190, never 1 or 2, so process cannot be led
        // back into another peek by its own output.
        return tagcode;
    }

}
