/*
 * Reads one text record from the top frame in this order: an unsigned 32-bit reference offset,
 * unsigned 16-bit flags and length, a string in code page 1252, an optional pad byte, and two
 * signed 16-bit words. The offset becomes the next frame's end position, which step later doubles
 * to reposition the parent stream. enter and exit store the context and call the handler without a
 * null check.
 */
package net.solbero.transform.wmf;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.charmap.CharMaps;

public final class TextRecord implements Cloneable, WmfField{
    final WmfTransform transform;

    public TextRecord(WmfTransform transform) {
        this.transform = transform;
    }
    
    /** record zero argument constructor */
    public TextRecord() {
        transform = null;
    }
    
    public long refOffset;
    public int flags;
    public int length;
    public EncodedString reader;
	
    public short padByte;
    public boolean hasPad;
    public short extra;
    public short extraWord;
    
    /** most recent parse context */
    public ParseContext parent;
    public RandomAccessReader source;
    public long position;
    
    @Override
    public final void read(ParseContext ctx) throws IOException {
        try {
            source = ctx.frames[ctx.depth].stream;
        	position = source.getPosition();
	        refOffset = source.getUnsignedInt();
            // The frame one level deeper must exist before read. Step reads this value back once
            // depth has advanced.
            ctx.frames[ctx.depth+1].endPos = refOffset;
	        flags = source.getUnsignedShort();
	        length = source.getUnsignedShort();
            // The string is built from the current position and the length, with a unit size of 1,
            // under a fixed code page map rather than the frame's char map.
            reader = new EncodedString(source, source.getPosition(), length, 1, CharMaps.CODEPAGE_1252); 
	        // an odd length is followed by a pad byte
	        if (length % 2 == 1) {
	            // For example, a length of 5 gives 5 % 2 == 1, so one pad byte is read and hasPad
	            // becomes true. A length of 4 reads none and clears hasPad, so a reused object
	            // never keeps a stale flag, though padByte keeps its old value.
	            padByte = source.getUnsignedByte(); 
	            hasPad = true; 
	        } else hasPad = false;
	        extra = source.getShort();
	        extraWord = source.getShort();
        } catch (java.io.IOException e) {
            // I/O failures are wrapped with the context's description so the failing position in
            // the parse can be reported.
            throw new TransformException(ctx.toString(), e);
        }
    }
   
    @Override
    public final Object clone() {
        try {
            TextRecord clone = (TextRecord)super.clone();
            // The clone shares the reader, source and transform but drops the parse context.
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
    public final void enter(ParseContext ctx) throws IOException {
        this.parent = ctx;
        ctx.handler.enterTextRecord(ctx.frames[ctx.depth].nodeId, this);
    }

    @Override
    public final void exit(ParseContext ctx) throws IOException {
        this.parent = ctx;
        ctx.handler.exitTextRecord(ctx.frames[ctx.depth].nodeId);
    }
    
    /** 
     * Moves the parent stream to its start plus twice the stored offset.
     *
     * @return always 0
     * @throws IOException forwarded from the stream
     */
    @Override
    public final int step(ParseContext ctx) throws IOException {
    	// For example, a parent start of 0 and an end position of 12 move the parent stream to
    	// byte 24.
    	ctx.frames[ctx.depth-1].stream.setPosition(ctx.frames[ctx.depth-1].startPos + ctx.frames[ctx.depth].endPos * 2);
        return 0;
    }
}
