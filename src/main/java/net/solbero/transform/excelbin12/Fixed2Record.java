package net.solbero.transform.excelbin12;

import net.solbero.core.Helper;

/**
 * Record holding a single fixed-point value.
 */
public final class Fixed2Record implements RecordHandler {

    /**
     * Converted from a raw 32-bit int in readRecord.
     */
    double value;

    /**
     * Parses the content of the record into the {@code value} field.
     */
    @Override
    public void readRecord(ParseStack parseStack) throws java.io.IOException {

        // Fixed-point value.
        this.value = Helper.fixed2ToDouble(parseStack.frames[parseStack.depth].stream.getInt());
    }

    /**
     * Forwards the value to the callback interface, if one is set.
     */
    @Override
    public void enterChild(ParseStack parseStack) throws java.io.IOException {
        // A null handler silently drops the value.
        if (parseStack.handler != null) parseStack.handler.visitDouble4(
            parseStack.frames[parseStack.depth].type,
            this.value);
    }

    /**
     * Forwards the skip to the callback interface, if one is set.
     */
    @Override
    public void skipChild(ParseStack parseStack) throws java.io.IOException {
        if (parseStack.handler != null) parseStack.handler.endDouble4(
            parseStack.frames[parseStack.depth].type);
    }

    /**
     * This method does nothing.
     */
    @Override
    public void exitChild(ParseStack s) {
        // do nothing
    }

    /**
     * No child records follow this one.
     */
    @Override
    public int processNext(ParseStack stack) throws java.io.IOException {
        return 0;
    }
}
