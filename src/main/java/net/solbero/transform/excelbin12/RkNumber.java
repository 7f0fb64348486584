/*
 * Unlike the other record handlers, it keeps no stream or position and cannot write itself back;
 * only the converted value is held between readRecord and enterChild.
 */
package net.solbero.transform.excelbin12;

import java.io.IOException;

import net.solbero.core.Helper;

/**
 * Reads a single RK number and reports it as a double.
 */
public final class RkNumber implements RecordHandler {
    double value;
    
    @Override
    public void readRecord(ParseStack state) throws IOException {
        value = Helper.excelRkToDouble(state.frames[state.depth].stream.getInt());
    }

    @Override
    public void exitChild(ParseStack state) {
    }
    
    @Override
    public void enterChild(ParseStack state) throws IOException {
        // With no handler set, entering and skipping report nothing.
        if (state.handler != null) {
            state.handler.visitDouble2(state.frames[state.depth].type, value);
        }
    }
    
    @Override
    public void skipChild(ParseStack state) throws IOException {
        if (state.handler != null) {
            state.handler.endDouble2(state.frames[state.depth].type);
        }
    }

    @Override
    public int processNext(ParseStack state) throws IOException {
        return 0;
    }
}
