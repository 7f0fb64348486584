package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/*
 *  Every record in a powerpoint97 file must have a record header.
 *  This class reads and writes that header and walks the children
 *  of container records.
 */
public final class RecordHeader implements Cloneable, DataWriter, RecordHandler {
    final Ppt8Transform transform;
    /** The record's version. */
    public int recVersion;
    /** The record's instance.*/
    public int recInstance;
    /** The record's type. */
    public int recType;
    /** The records length. */
    public int recLength;

    /** The record's current parsing context. */
    public RecordCursor context;
    /** A reference to the parsing input stream. */
    public RandomAccessReader stream;
    /** The saved start of the record. */
    public long streamStart;

    /** Constructor for a header owned by a transform. */
    public RecordHeader(final Ppt8Transform transform){
        this.transform = transform;
    }

    /** Constructor. */
    public RecordHeader(){
        this.transform = null;
    }

    /** Reads in the record header information and updates the parsing context. */
    @Override
    public final void read(final RecordCursor context) throws IOException {

        int shift = 0;
        int bits = 0;
        try {

            //  get a reference to the stream and save the starting position
            this.stream = context.records[context.depth].stream;
            streamStart = stream.getPosition();

            //  read in the 4 bits of version and 12 bits of instance
            while(shift < 4) {
                // Bytes are packed little-endian into bits; after one byte shift is 8, leaving 4
                // spare bits for the instance.
                bits|=stream.getUnsignedByte()<<shift;
                shift += 8;
            }
            // With 4 bits left over, one more byte gives 12 instance bits, so the two fields take
            // exactly two bytes.
            recVersion = bits & 0xf; bits >>= 4; shift -= 4;
            while(shift < 12) {
                bits|=stream.getUnsignedByte()<<shift;
                shift += 8;
            }
            recInstance = bits & 0xfff; bits >>= 12; shift -= 12;

            //  read in the type and length
            recType = stream.getUnsignedShort();
            recLength = stream.getInt();
            // The length is handed to the next frame down, which is where a child's data is
            // parsed.
            context.records[context.depth + 1].length = recLength;

        }catch(IOException ex){
            // Any read failure is rethrown with the cursor's description so the failing record can
            // be located.
            throw new TransformException(context.toString(), ex);
        }
    }

    /** Writes the header data. */
    @Override
    public final void writeData() throws IOException {
        int shift = 0;
        int bits = 0;

        //  move back to the saved start of the record
        stream.setPosition(streamStart);

        //  write the version and instance
        bits |= (recVersion << shift); shift += 4;
        // Four bits are less than a byte, so nothing is written here; the version waits in bits
        // for the instance.
        while(shift>=8) {
            ((WritableStream) stream).putUnsignedByte((short) (bits & 0xff));
            bits>>>=8;
            shift -= 8;
        }

        // Version 0xF and instance 0xABC give bits 0xABCF, written as bytes 0xCF then 0xAB, the
        // same order read uses.
        bits |= (recInstance << shift); shift += 12;
        while(shift>=8) {
            ((WritableStream) stream).putUnsignedByte((short) (bits & 0xff));
            bits>>>=8;
            shift -= 8;
        }

        //  write the type and length
        ((WritableStream) stream).putUnsignedShort(recType);
        ((WritableStream) stream).putInt(recLength);
    }

    /** Overridden to null the context. */
    @Override
    public final Object clone(){
        try {
            RecordHeader holder = (RecordHeader) super.clone();
            // A clone must not share the live parse context; attach or detach sets it again.
            holder.context = null;
            return holder;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    /** Post-parsing actions. */
    @Override
    public void postRead(final RecordCursor context) throws IOException {}

    /** Marks the start of the record by sending it as a record event. */
    @Override
    public final void attach(final RecordCursor context) throws IOException {
        this.context = context;
        context.handler.visitRecordHeader(context.records[context.depth].index, this);
    }

    /** Close the record's binary event. */
    @Override
    public final void detach(final RecordCursor context) throws IOException {
        this.context = context;
        context.handler.endRecordHeader(context.records[context.depth].index);
    }

    /**
     *  Container records contain only other records. This method
     *  starts parsing the child records and continues to post-process
     *  completed child records.
     *
     *  If more child records must be parsed, the child record must be
     *  "pushed" onto the parsing context's stack.
     */
    @Override
    public final int process(final RecordCursor context) throws IOException {

        int result = -1;
        //  the frame is kept even if a child is pushed onto the stack
        ParseFrame frame = context.records[context.depth];
        // The frame is held across pushes, so its state survives while child records are parsed.
        frame.dirty = false;

        while(result < 0) {
            switch(frame.state) {

                case 0:
                    //  done: move the parent stream past this record
                    if(context.records[context.depth].length < 0) {
                        throw new TransformException(context.toString(),
                                new IOException("Invalid record length: " + context.records[context.depth].length));
                    }
                    context.records[context.depth-1].stream.setPosition(
                            context.records[context.depth-1].startOffset + (context.records[context.depth].length+8L)
                    );
                    result = 0;
                    continue;

                case 1:
                case 2:
                    //  record the start of the children
                    frame.markPosition = frame.stream.getPosition();

                    //  save the count and restart it for the children
                    frame.savedCount = frame.count;
                    // The count is saved because the container reuses it to number its children,
                    // and it is restored once all children are done.
                    frame.count = 0;
                    frame.state = 4;
                    continue;

                case 3:
                    //  a child has been handled
                    frame.count++;
                    break;

                case 4:
                    break;

                case 5:
                    //  push the next child record
                    frame.state = 3;
                    // State is set to 3 first so that, when the child returns, the child count
                    // goes up.
                    result = context.setCurrentHandler(5, context.parentTransform.ppt8StreamHandler);
                    continue;

                default:
                    context.records[context.depth].state = 0;
                    continue;
            }

            //  all children parsed: restore the count and finish
            if((frame.stream.getPosition()-frame.markPosition) >= context.records[context.depth].length) {
                frame.count = frame.savedCount;
                frame.state = 0;
                continue;
            }

            // More data than the length allows, or no more records in the stream, leads to state 0
            // and the container ends.
            frame.state = resolveState(context);
        }
        return result;
    }

    /*
     *  Returns the next state of a container record:
     *  5 when another child record follows, otherwise 0.
     */
    private int resolveState(final RecordCursor context) throws IOException {

        int index = 0, trying = 0;

        if(Ppt8StreamHandler.hasMore(context.parentTransform, context.records[context.depth].stream)) {
            return 5;
        }
        return 0;
    }
}
