package net.solbero.transform.ppt8;

import java.io.IOException;

/*
 *  This record is a Word field.
 */
public final class ShortField implements RecordHandler {
    /** The record's value. */
    short value;

    /** Constructor. */
    public ShortField() {}

    /** Reads the field's value from the input stream. */
    @Override
    public void read(final RecordCursor context) throws IOException {
        // Consumes two bytes from the current frame's stream, so the stream must already sit at
        // this field's data when read is called.
        value = context.records[context.depth].stream.getShort();
    }

    /** Process method not needed. */
    @Override
    public int process(final RecordCursor context) throws IOException {return 0;}
    /** Post-read not needed. */
    @Override
    public void postRead(final RecordCursor context){}

    /** Send the field's value a short event. */
    @Override
    public void attach(final RecordCursor context) throws IOException {

        // The handler may be null when no listener is attached; the value is still read so the
        // stream stays in step.
        if(context.handler != null) {
            context.handler.visitShort2(context.records[context.depth].index, value);
        }
    }

    /** Close the field's short event. */
    @Override
    public void detach(final RecordCursor context) throws IOException {
        // Must pair with startShort in attach, using the same frame index so the handler can match
        // the two events.
        if(context.handler != null) {
            context.handler.endShort2(context.records[context.depth].index);
        }
    }
}
