/*
 * Handles a grouping record. It decodes an 8-byte header (4-bit type, 12-bit id, 16-bit flags,
 * 32-bit length) and writes that header back at its original spot. It steps through the body with
 * a state machine: read pushes type and length into the next frame, which process treats as its
 * mode and length. A mode-15 frame hands control to the stream handler once per child until the
 * body is consumed. Every path ends by seeking the parent stream beyond the record.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Contains chunks of related data
 */
public final
class GroupBlock
implements Cloneable, DataWriter, RecordHandler {

    final Ppt8Transform owner;

    /**
     * The low four bits of the record header.
     */
    public int type;
    /**
     * The next twelve bits of the record header,
     * in the range from 0 to 4095 inclusive.
     */
    public int id;
    /**
     * The 16-bit field following the id.
     */
    public int flags;
    /** Size of data */
    public int length;
    public short depth;
    /** 
     * true unless the type is 15.
     */
    public boolean hasData;
    /** The parse context */
    public RecordCursor context;
    /** The stream from which this record is read */
    public RandomAccessReader stream;
    /**
     * Offset where read found the header; writeData seeks back to it.
     */
    public long startPos;

    /** Create a new instance */
    public GroupBlock(Ppt8Transform tform) {
        owner = tform;
    }
    /** Create a new instance */
    public GroupBlock() {
        owner= null;
    }
    /** 
     * Fully parse the object
     *
     * @param context the parsing context
     */
    public final
    void read(RecordCursor context) throws IOException {
        int b;
        int save, value;

        try {
            // The header comes from this depth's frame, while type and length are stored one depth
            // below for process.
            stream = context.records[context.depth].stream;
            startPos = stream.getPosition();

            // With header bytes 0x1F, 0x00, the first byte gives type 0xF and carries nibble 0x1
            // forward with 4 bits pending. The second byte adds 0x00 << 4, so id is 0x001.
            b = stream.getUnsignedByte();
            value = 0;
            save = 0;
            while (value < 4) {
                save |= (b & 0xff) << value;
                value += 8;
                if (value < 4) {
                    b = stream.getUnsignedByte();
                }
            }
            type = (save & 0xf);
            save = save >> 4;
            value -= 4;
            context.records[context.depth + 1].mode = type;

            b = stream.getUnsignedByte();
            while (value < 12) {
                save |= (b & 0xff) << value;
                value += 8;
                if (value < 12) {
                    b = stream.getUnsignedByte();
                }
            }
            id = (save & 0xfff);
            save = save >> 12;
            value -= 12;
            flags = stream.getUnsignedShort();
            length = stream.getInt();
            context.records[context.depth + 1].length = length;
            // Type 15 marks the record as having no data of its own; any other type sets depth to
            // 1.
            if (type != 0xF) {
                depth = 1;
                hasData = true;
            } else {
                hasData = false;
            }

        } catch (IOException ex) {
            // A failed or short read surfaces as a TransformException with the cursor's
            // description.
            throw new TransformException(context.toString(), ex);
        }
    }

    public final void writeData() throws IOException {
        int save, value, n;

        // Must follow read and works only on a stream that implements WritableStream.
        stream.setPosition(startPos);

        save = 0;
        value = 0;
        // For type 0xF and id 0x001, save reaches 0x1F after the id shift, giving bytes 0x1F and
        // 0x00. One byte is emitted each time 8 bits collect.
        save |= type << value;
        n = 4;
        value += n;
        while (value >= 8) {
            ((WritableStream)stream).putUnsignedByte((short)(save & 0xff));
            save = save >>> 8;
            value -= 8;
        }

        save |= id << value;
        value += 12;
        while (value >= 8) {
            ((WritableStream)stream).putUnsignedByte((short)(save & 0xff));
            save = save >>> 8;
            value -= 8;
        }

        ((WritableStream)stream).putUnsignedShort(flags);
        ((WritableStream)stream).putInt(length);

        if (hasData) {
        }
    }

    /** Create a copy of the object */
    public final
    Object clone() {
        try {
            // Fields are copied shallowly, and the copy drops its context.
            GroupBlock newObj = (GroupBlock)super.clone();
            newObj.context = null;
            return newObj;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }
    /** Do any processing after reading an object */
    public void postRead(RecordCursor context) throws IOException {
    }
    /** Attach to parse tree */
    public final void attach(RecordCursor context) throws IOException {
        this.context = context;
        context.handler.visitGroupBlock(context.records[context.depth].index, this);
    }
    /** Detach from parse tree */
    public final void detach(RecordCursor context) throws IOException {
        this.context = context;
        context.handler.endGroupBlock(context.records[context.depth].index);
    }
    /** 
     * Partly read the object
     *
     * @param context the parsing context
     * @return a token matching an event occurring in the object
     */
    public final int process(RecordCursor context)
    throws IOException {
        int parseToken = -1;


        ParseFrame r = context.records[context.depth];
        r.dirty = false;

        // A negative token keeps the loop going; case 0 ends it with 0, and case 5 ends it with
        // setCurrentHandler's result.
        while (parseToken < 0) {
            switch (r.state) {
                case 0: {
                    // The length is masked to an unsigned 32-bit value before the 8 header bytes
                    // are added. A length read as -1 therefore counts as 4294967295, and the
                    // arithmetic is done in long.
                    context.records[context.depth-1].stream.
                    setPosition(
                        context.records[context.depth-1].startOffset +
                        ((context.records[context.depth].length & 0xFFFFFFFFL) + 8)
                    );
                    parseToken = 0;
                    break;
                }
                case 1:
                case 2: {
                    // Only mode 15 goes on to children. The body start and the outer count are
                    // saved so the loop can measure consumption and restore the count afterwards.
                    if (!(context.records[context.depth].mode
                    == 15)) {
                        r.state = 0;
                        continue;
                    }
                    r.markPosition = r.stream.getPosition();
                    r.savedCount = r.count;
                    r.count = 0;
                    r.state = 4;
                    continue;
                }
                case 3: {
                    // Deliberate fall-through: count the finished child, then check in state 4 for
                    // another.
                    ++r.count;
                }
                case 4: {
                    // Continues only while the stream handler has more data and fewer than length
                    // bytes have been used since markPosition; otherwise the count is restored and
                    // state 0 closes the record.
                    if (!(Ppt8StreamHandler.hasMore(context.parentTransform, r.stream) &&
                    (r.stream.getPosition() - r.markPosition)
                    < context.records[context.depth].length)) {
                        r.count = r.savedCount;
                        r.state = 0;
                        continue;
                    }
                }
                case 5: {
                    // State 3 is set first, so the next call counts the child being handed off.
                    r.state = 3;
                    parseToken = context.setCurrentHandler(5,
                    context.parentTransform.ppt8StreamHandler);
                    break;
                }
                default: {
                    // An unexpected state resets to 0, which finishes the record on the next pass.
                    context.records[context.depth].state = 0;
                }
            }
        }

        return parseToken;
    }
}
