/*
 * Reads a table header from the top frame: an unsigned 32-bit size, an unsigned 16-bit count and a
 * signed 16-bit kind. It also records the reader and the start position. Unlike the scalar fields,
 * enter and exit store the context and call the handler without a null check, so a handler must be
 * set.
 */
package net.solbero.transform.wmf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Offset table "field".
 * <p>
 * The offset read is stored as the end position of the next frame;
 * stepping moves the parent stream to its start plus twice that offset.
 */
public final class OffsetTableField implements Cloneable, WmfField{
    final WmfTransform transform;

    public OffsetTableField(WmfTransform transform) {
        this.transform = transform;
    }
    
    /** no-argument record constructor */
    public OffsetTableField() {
        transform = null;
    }
    
    public long size;
    public int count;
    public short kind;

    /** most recent parse context */
    public ParseContext parent;
    public RandomAccessReader source;
    public long position;

    @Override
    public final void read(ParseContext ctx) throws IOException {
        try {
            source = ctx.frames[ctx.depth].stream;
        	position = source.getPosition();
	        // getUnsignedInt yields a long, so size holds values above the int range without
	        // turning negative.
	        size = source.getUnsignedInt();  									
            // The frame one level deeper must already exist before read. Step later reads this
            // value once depth has advanced by one.
            ctx.frames[ctx.depth+1].endPos = size;
	        count = source.getUnsignedShort();  									
	        kind = source.getShort();  									
        } catch (java.io.IOException e) {
            // Stream failures are rethrown as a TransformException carrying the context's string
            // form.
            throw new TransformException(ctx.toString(), e);
        }
    }

    @Override
    public final Object clone() {
        try {
            OffsetTableField clone = (OffsetTableField)super.clone();
            // The clone shares transform and source but drops the parse context, so it keeps no
            // link to a running parse.
            clone.parent = null;
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }
	
    @Override
    public void finish(ParseContext ctx) throws IOException {
    }

    @Override
    public final void enter(ParseContext ctx) throws IOException  {
        this.parent = ctx;
        ctx.handler.enterOffsetTableField(ctx.frames[ctx.depth].nodeId, this);
    }

    @Override
    public final void exit(ParseContext ctx) throws IOException  {
        this.parent = ctx;
    	ctx.handler.exitOffsetTableField(ctx.frames[ctx.depth].nodeId);
    }
    
    @Override
    public final int step(ParseContext ctx) throws IOException {
    	// For example, a parent start of 100 with a stored size of 20 moves the parent stream to
    	// 100 + 20 * 2 = 140.
    	ctx.frames[ctx.depth-1].stream.setPosition(ctx.frames[ctx.depth-1].startPos + ctx.frames[ctx.depth].endPos * 2);
        return 0;
    }
}
