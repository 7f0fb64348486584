/*
 * Reads one int from the current frame's stream and converts it with Helper.excelRkToDouble,
 * keeping the double. write reports that double through visitDouble2 and writeDefault closes with
 * endDouble2, both with the current frame's state and both skipped for a null handler. step always
 * returns 0.
 */
package net.solbero.transform.zip;

import java.io.IOException;

import net.solbero.core.Helper;

public final class ExcelRkField implements ZipItemHandler {

    double value;

    @Override
    public void read(ZipCursor cursor) throws IOException {
        value = Helper.excelRkToDouble(cursor.frames[cursor.depth].stream.getInt());
    }

    @Override
    public void write(ZipCursor cursor) throws IOException {
        if (cursor.handler != null) {
            cursor.handler.visitDouble2(cursor.frames[cursor.depth].state, value);
        }
    }

    @Override
    public void writeDefault(ZipCursor cursor) throws IOException {
        if (cursor.handler != null) {
            cursor.handler.endDouble2(cursor.frames[cursor.depth].state);
        }
    }

    @Override
    public void finish(ZipCursor cursor) {
    }
    @Override
    public int step(ZipCursor cursor) throws IOException {
        return 0;
    }
}
