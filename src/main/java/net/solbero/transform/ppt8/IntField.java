package net.solbero.transform.ppt8;

import java.io.IOException;

/*
 *  This record is a DWord field.
 */
public final class IntField implements RecordHandler {
    /** The field's value.*/
    int value;

    /** Constructor. */
    public IntField() {
    }

    /** Reads the field's value from the input stream. */
    @Override
    public void read(final RecordCursor context) throws IOException {
        // Consumes four bytes from the current frame's stream, so the stream must already sit at
        // this field's data when read is called.
        value = context.records[context.depth].stream.getInt();
    }

    /** Process method not needed. */
    @Override
    public int process(final RecordCursor context) throws IOException {return 0;}
    /** Post-read not needed. */
    @Override
    public void postRead(final RecordCursor context){}

    /** Send the field's value an int event. */
    @Override
    public void attach(final RecordCursor context) throws IOException {
        // The handler may be null when no listener is attached; the value is still read so the
        // stream stays in step.
        if(context.handler != null) {
            context.handler.visitInt3(context.records[context.depth].index, value);
        }
    }

    /** Close the field's int event. */
    @Override
    public void detach(final RecordCursor context) throws IOException {
        // Must pair with startInt in attach, using the same frame index so the handler can match
        // the two events.
        if(context.handler != null) {
            context.handler.endInt3(context.records[context.depth].index);
        }
    }
}
