/*
 * Reads the leading header fields from the top frame's stream and keeps the reader and start
 * position for the handler to inspect. The fields are three signed 16-bit values followed by one
 * unsigned 16-bit count. enter and exit store the context and call the handler without a null
 * check. probe tests a stream for a plausible header and leaves the stream position where it found
 * it.
 */
package net.solbero.transform.wmf;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/** Windows Metafile Header record. */
public final class WmfHeader implements Cloneable, WmfField{
    final WmfTransform transform;

    public WmfHeader(WmfTransform transform) {
        this.transform = transform;
    }
    
    /** record zero argument constructor */
    public WmfHeader() {
        transform = null;
    }
    
    public short version;
    public short fileType;
    public short headerSize;
    public int count;
    
    /** most recent parse context */
    public ParseContext context;
    public RandomAccessReader source;

    public long start;
    
    @Override
    public final void read(ParseContext ctx) throws IOException {
        try {
            source = ctx.frames[ctx.depth].stream;
        	start = source.getPosition();
	        // The four reads run in sequence, so the stream ends up just past these fields.
	        version = source.getShort(); 
        	fileType = source.getShort(); 
        	headerSize = source.getShort(); 
        	// count is an int so the full unsigned 16-bit range, up to 65535, fits.
        	count = source.getUnsignedShort(); 
        } catch (java.io.IOException e) {
            throw new TransformException(ctx.toString(), e);
        }
    }
   
    @Override
    public final Object clone() {
        try {
            WmfHeader clone = (WmfHeader)super.clone();
            // The clone keeps source and transform but drops the parse context.
            clone.context = null;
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
        this.context = ctx;
        ctx.handler.enterWmfHeader(ctx.frames[ctx.depth].nodeId, this);
    }

    @Override
    public final void exit(ParseContext ctx) throws IOException {
        this.context = ctx;
        ctx.handler.exitWmfHeader(ctx.frames[ctx.depth].nodeId);
    }
    
    @Override
    public final int step(ParseContext ctx) throws IOException {
        // The header has no children to walk, so step returns 0 at once.
        return 0;
    }

    /** Checks whether the stream starts with a header of version 9 or lower; the position is restored. */
    public static boolean probe(ParentedTransform transform, RandomAccessReader stream) throws IOException {
        // The start is saved so the finally block can restore it whether the check passes, fails
        // or throws.
        long position = stream.getPosition();
        boolean result = true;
        try {
        	stream.setPosition(position + 0);
            short version = stream.getShort();
            // The comparison is signed. For example, 9 passes and 10 fails, while a negative short
            // such as -1 also passes.
            result &= version <= 0x0009;
        } catch (IOException e) {
            // A read failure, such as a stream too short for two bytes, makes the probe answer
            // false instead of throwing.
            return false;
        } finally {
            stream.setPosition(position);
        }
        return result;
    }
}
