/*
 * Reads a signed four-byte int, converts it with Helper.excelRkToDouble and hands the resulting
 * double to the visitor, skipping both callbacks when no visitor is set. next returns 0, so the
 * node is always a leaf.
 */
package net.solbero.transform.tiff;

import java.io.IOException;

import net.solbero.core.Helper;

public final class DoubleFieldHandler implements TagHandler {
    /**
     * Holds only the most recent converted value and is overwritten by each readValue.
     */
    double value;

    public void readValue(TiffReadState cursor) throws IOException {
        value = Helper.excelRkToDouble(cursor.frames[cursor.depth].stream.getInt());
    }

    public void enter(TiffReadState cursor) throws IOException {
        if (cursor.visitor != null)
            cursor.visitor.writeDoubleFieldValue(cursor.frames[cursor.depth].tagId, value);
    }

    public void leave(TiffReadState cursor) throws IOException {
        if (cursor.visitor != null)
            cursor.visitor.endDoubleFieldValue(cursor.frames[cursor.depth].tagId);
    }

    public void finish(TiffReadState cursor) {
    }

    public int next(TiffReadState cursor) throws IOException {
        return 0;
    }
}
