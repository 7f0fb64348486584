package net.solbero.transform.ppt8;

import java.io.IOException;

/*
 *  This record is a Byte field.
 */
public final class ByteField implements RecordHandler {
    /** The field's value. */
    byte value;

    /** Constructor. */
    public ByteField() {}

    /** Reads the field's value from the input stream. */
    @Override
    public void read(final RecordCursor context) throws IOException {
        // Reads exactly one byte at the stream of the current frame, so the stream must already
        // sit at this field's data when read is called.
        value = context.records[context.depth].stream.getByte();
    }

    /** Ignore subrecord content. */
    @Override
    public int process(final RecordCursor context) throws IOException {return 0;}
    /** Ignore subrecord content. */
    @Override
    public void postRead(final RecordCursor context) {}

    /** Send the field's value a byte event. */
    @Override
    public void attach(final RecordCursor context) throws IOException {

        // The handler may be null when no listener is attached; the value is still read so the
        // stream stays in step.
        if(context.handler != null) {
            context.handler.visitByte(context.records[context.depth].index, value);
        }
    }

    /** Close the field's byte event. */
    @Override
    public void detach(final RecordCursor context) throws IOException {
        // Must pair with startByte in attach, using the same frame index so the handler can match
        // the two events.
        if(context.handler != null) {
            context.handler.endByte(context.records[context.depth].index);
        }
    }
}
