package net.solbero.transform.ppt8;

import java.io.IOException;

/*
 *  This record is a QWord field.
 */
public final class LongField implements RecordHandler {
    /** The field's value.*/
    long value;

    /** Constructor. */
    public LongField() {
    }

    /** Reads the field's value from the input stream. */
    @Override
    public void read(final RecordCursor context) throws IOException {
        // Consumes eight bytes from the current frame's stream, so the stream must already sit at
        // this field's data when read is called.
        value = context.records[context.depth].stream.getLong();
    }

    /** Process method not needed. */
    @Override
    public int process(final RecordCursor context) throws IOException {return 0;}
    /** Post-read not needed. */
    @Override
    public void postRead(final RecordCursor context){}

    /** Send the field's value a long event. */
    @Override
    public void attach(final RecordCursor context) throws IOException {
        // The handler may be null when no listener is attached; the value is still read so the
        // stream stays in step.
        if(context.handler != null) {
            context.handler.visitLong3(context.records[context.depth].index, value);
        }
    }

    /** Close the field's long event. */
    @Override
    public void detach(final RecordCursor context) throws IOException {
        // Must pair with endLong's partner startLong, using the same frame index so the handler
        // can match the two events.
        if(context.handler != null) {
            context.handler.endLong3(context.records[context.depth].index);
        }
    }
}
