/*
 * Reads one two-byte field as an unsigned short and reports it to the cursor's visitor as a leaf
 * node. TiffReadState.walk calls readValue, enter, finish and leave in that order at the handler's
 * depth. next returns 0, so the node never has children, and leave follows enter with no child
 * events in between. The last value read, its stream and its start position stay in public fields,
 * where the visitor can read them during enter.
 */
package net.solbero.transform.tiff;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ByteOrderFieldHandler implements Cloneable, TagHandler {
	final TiffTransform transform;

    /**
     * Raw value from the last readValue, 0 to 65535; with big byte order switched off, the bytes
     * 0x01 0x02 give 0x0201, which is 513.
     */
    public int byteOrder;
    public TiffReadState cursor;
    public RandomAccessReader stream;
    /**
     * Stream position just before the two bytes were read, so a visitor can report where the field
     * sits.
     */
    public long position;

    public ByteOrderFieldHandler(final TiffTransform transform) {
    	this.transform = transform;
    }
    public ByteOrderFieldHandler() {
    	this.transform = null;
    }

    /////////////////////////////////////////////////////////////////////////////////////
    // Read the value of this node...
    /////////////////////////////////////////////////////////////////////////////////////
    public final void readValue(final TiffReadState cursor) throws java.io.IOException {
        // The order is set before the read, so the value does not depend on the order that earlier
        // fields left on the shared stream.
        cursor.frames[cursor.depth].stream.setBigByteOrder(false);
        try {
            this.stream = cursor.frames[cursor.depth].stream;
            this.position = this.stream.getPosition();
            byteOrder = this.stream.getUnsignedShort();
        }
        catch (final java.io.IOException exc) {
            // The wrapped error carries the cursor's path, such as a tab followed by Tiff[0x0], so
            // the failure names the node being read.
            throw new TransformException(cursor.toString(), exc);
        }
    }


    /////////////////////////////////////////////////////////////////////////////////////
    // Clone this handler; the clone is not bound to a cursor...
    /////////////////////////////////////////////////////////////////////////////////////
    public final Object clone() {
        try {
            final ByteOrderFieldHandler ret = (ByteOrderFieldHandler) super.clone();
            // Object.clone is shallow, so the copy shares transform and stream with this handler;
            // clearing cursor leaves the copy unbound to any walk in progress.
            ret.cursor = null;
            return ret;
        }
        catch (final CloneNotSupportedException exc) {
            throw new Error("Can't happen???");
        }
    }


    /////////////////////////////////////////////////////////////////////////////////////
    // Called on finish...
    /////////////////////////////////////////////////////////////////////////////////////
    public void finish(TiffReadState cursor) {
    }


    /////////////////////////////////////////////////////////////////////////////////////
    // Called on entry to a node...
    /////////////////////////////////////////////////////////////////////////////////////
    public final void enter(final TiffReadState cursor) throws java.io.IOException {
        this.cursor = cursor;
        // Stores the cursor first so the visitor can reach it through this handler; the visitor is
        // not null-checked, and cursors start with a no-op one.
        cursor.visitor.writeByteOrderElementW(cursor.frames[cursor.depth].tagId, this);
    }

    /////////////////////////////////////////////////////////////////////////////////////
    // Called on leave...
    /////////////////////////////////////////////////////////////////////////////////////
    public final void leave(final TiffReadState cursor) throws java.io.IOException {
        this.cursor = cursor;
        cursor.visitor.endByteOrderElementW(cursor.frames[cursor.depth].tagId);
    }


    /////////////////////////////////////////////////////////////////////////////////////
    // next valid child for this node...
    /////////////////////////////////////////////////////////////////////////////////////
    public final int next(final TiffReadState cursor) throws java.io.IOException {
        return 0;
    }
}
