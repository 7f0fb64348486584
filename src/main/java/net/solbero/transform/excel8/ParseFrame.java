/*
 * Plain holder for one parse level's depth, stream position, reader stream and handler.
 */
package net.solbero.transform.excel8;

import net.solbero.core.RandomAccessReader;

public final class ParseFrame {
    
    public int         depth;
    public long        position;
    public RandomAccessReader stream;
    public RecordHandler   handler;

}
