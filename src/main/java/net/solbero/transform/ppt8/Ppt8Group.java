package net.solbero.transform.ppt8;

/**
 * Class for record group
 */
public final class Ppt8Group
    implements java.lang.Cloneable,
    net.solbero.core.DataWriter,
    RecordHandler
{
    // parent ppt8 transform for this form class
    final Ppt8Transform parentTransform;

    // constructor
    public Ppt8Group(
        final Ppt8Transform parentTransform
    ) {
        // Form objects made this way can reach the owning transform; the no-argument constructor
        // leaves it null.
        this.parentTransform = parentTransform;
    }

    // constructor without parent transform
    public Ppt8Group() {
        parentTransform = null;
    }

    public int type;
    public int count;
    public int flags;
    public int size;

    public RecordCursor context;
    public net.solbero.core.RandomAccessReader stream;
    public long startPosition;


    /* FUNCTIONS *********************************************************/

    // read from stream
    @Override
    public final void read(RecordCursor cursor)
        throws java.io.IOException
    {
        int value = 0;
        int extra = 0;
        try {
            // This reads only the 8-byte group header: 4-bit type, 12-bit count, 2-byte flags and
            // 4-byte size. The children are read by later handlers.
            stream = cursor.records[cursor.depth].stream;
            startPosition = stream.getPosition();
            for ( ; extra < 4; extra += 8)
                value |= stream.getUnsignedByte() << extra;
            type = (value>>0)&0xF;
            value >>= 4;
            for (extra -= 4; extra < 12; extra += 8)
                value |= stream.getUnsignedByte() << extra;
            count = (value>>0)&0xFFF;
            value >>= 12;
            extra -= 12;
            flags = stream.getUnsignedShort();
            size = stream.getInt();
            if (size < 0)
                throw new java.io.IOException("Invalid group size: " + size);
            // The child level's length is set from size. process() uses it to skip the whole
            // group, for example start + 100 + 8 for size 100.
            cursor.records[(((cursor.depth)) + 1)].length = (size);
        } catch (java.io.IOException exception) {
            throw new net.solbero.core.TransformException(cursor.toString(), exception);
        }
    }

    // write to stream
    @Override
    public final void writeData()
        throws java.io.IOException
    {
        int value = 0;
        int count = 0;
        // Like Ppt8Header, this rewrites at the saved start. It requires a prior read() and a
        // writable stream, and type and count must fit in 4 and 12 bits.
        stream.setPosition(startPosition);
        value |= type << count;
        count += 4;
        while (count >= 8) {
            ((net.solbero.core.WritableStream) stream).putUnsignedByte((short) (value&0xFF));
            value >>>= 8;
            count -= 8;
        }
        value |= this.count << count;
        count += 12;
        while (count >= 8) {
            ((net.solbero.core.WritableStream) stream).putUnsignedByte((short) (value&0xFF));
            value >>>= 8;
            count -= 8;
        }
        ((net.solbero.core.WritableStream) stream).putUnsignedShort(flags);
        ((net.solbero.core.WritableStream) stream).putInt(size);
    }

    // inner Cloneable implementation
    @Override
    public final Object clone() {
        try {
            Ppt8Group copy = ((Ppt8Group) (super.clone()));
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    // finish reading input
    @Override
    public void postRead(RecordCursor cursor)
        throws java.io.IOException
    {
        // reset calculated values on the top-level record
        int top = 0;
        // top and first are both 0, so all four values are reset on the same top-level record.
        cursor.records[top].height = (0);
        cursor.records[top].hasAux = (true);
        int first = 0;
        cursor.records[first].columns = (0);
        cursor.records[first].active = (true);
    }

    // attach current cursor
    @Override
    public final void attach(RecordCursor cursor)
        throws java.io.IOException
    {
        context = cursor;
        cursor.handler.visitPpt8Group(cursor.records[cursor.depth].index, this);
    }

    // detach current cursor
    @Override
    public final void detach(RecordCursor cursor)
        throws java.io.IOException
    {
        context = cursor;
        // Groups release through releaseGroupHandler rather than releaseHandler.
        cursor.handler.endPpt8Group(cursor.records[cursor.depth].index);
    }

    // outer RecordHandler implementation
    @Override
    public final int process(RecordCursor cursor)
        throws java.io.IOException
    {

        // initialize return value
        int result = (-1);

        // step to correct state and process
        ParseFrame frame = cursor.records[cursor.depth];
        // State number and counters live in the frame, so processing can resume after a nested
        // handler returns.
        frame.dirty = false;

        // process while no return value
        while (result < (0)) {

            // switch on group state
            switch (frame.state) {

                // state 0
                case 0:

                    // skip over data
                    cursor.records[(((cursor.depth)) - 1)].stream.setPosition((cursor.records[(((cursor.depth)) - 1)].startOffset + ((cursor.records[cursor.depth].length) + ((8)))));

                    // return handler to previous level
                    result = (0);

                    // end state 0
                    continue;

                // states 1 to 3
                case 1:
                // frame.depth saves the counter here and is restored when the loop exits. The
                // counter is restarted for this pass.
                case 2:
                case 3:

                    // clear counter
                    frame.depth = (frame.count);
                    frame.count = (0);

                    // enter following state
                    frame.state = (5);

                    // continue in following state
                    continue;

                // state 4
                case 4:

                    // increment counter
                    frame.count = ((frame.count) + (1));

                    // fall through

                // state 5
                case 5:

                    // check for no array entries and predicate
                    if (frame.count >= 1 && ((DocumentStreamHandler) cursor.records[(((0)))].handler).getTempCount1(cursor, 0) > ((DocumentStreamHandler) cursor.records[(((0)))].handler).getSourceCount(cursor, 0)) {

                        // resume at following state
                        frame.count = (frame.depth);
                        // The loop exits only after at least one entry and while tempCount1
                        // exceeds sourceCount. The saved counter is restored and the second loop
                        // begins.
                        frame.state = (7);

                        // continue in following state
                        continue;
                    }

                    // check after switch
                    break;

                // state 6
                case 6:
                    break;

                // state 7
                case 7:

                    // clear counter
                    frame.depth = (frame.count);
                    frame.count = (0);

                    // enter following state
                    frame.state = (9);

                    // continue in following state
                    continue;

                // state 8
                case 8:

                    // increment counter
                    frame.count = ((frame.count) + (1));

                    // fall through

                // state 9
                case 9:

                    // check for no array entries and predicate
                    if (frame.count >= 1 && ((DocumentStreamHandler) cursor.records[(((0)))].handler).getTempCount2(cursor, 0) > ((DocumentStreamHandler) cursor.records[(((0)))].handler).getSourceCount(cursor, 0)) {

                        // resume at following state
                        frame.count = (frame.depth);
                        // The second loop ends the same way using tempCount2. State 0 then skips
                        // the rest of the group and returns 0.
                        frame.state = (0);

                        // continue in following state
                        continue;
                    }

                    // fall through

                // state 10
                case 10:

                    // check predicate
                    if (((DocumentStreamHandler) cursor.records[(((0)))].handler).getTempCount2(cursor, 0) > ((DocumentStreamHandler) cursor.records[(((0)))].handler).getSourceCount(cursor, 0)) {
                        // The state is set to 8 before any call, so a later re-entry increments
                        // the counter.
                        frame.state = (8);
                        continue;
                    }

                    // return next handler
                    frame.state = (8);
                    // The result is returned when it is non-negative; a negative result keeps the
                    // loop running in state 8.
                    result = cursor.setCurrentHandler(199, cursor.parentTransform.ppt8IntChunk);

                    // end state 10
                    continue;

                // state default
                default:

                    // reset state to top level
                    cursor.records[cursor.depth].state = 0;
                    // Unknown states restart at state 0, which skips the group.
                    continue;
            }

            // shared end of states 5 and 6: check predicate
            if (((DocumentStreamHandler) cursor.records[(((0)))].handler).getTempCount1(cursor, 0) > ((DocumentStreamHandler) cursor.records[(((0)))].handler).getSourceCount(cursor, 0)) {
                // States 5 and 6 both continue here. Control returns to state 4, which increments
                // the counter before the exit test.
                frame.state = (4);
                continue;
            }

            // return next handler
            frame.state = (4);
            // The result is returned when it is non-negative; a negative result keeps the loop
            // running in state 4.
            result = cursor.setCurrentHandler(198, cursor.parentTransform.intRecord);
        }

        // return last value
        return result;
    }

}
