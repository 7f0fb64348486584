/*
 * Reads an int followed by a count and hands the count to the next frame's childCount. Its advance
 * then drives exactly one child: the first call pushes a raw blob property frame carrying that
 * count, and the next call ends the loop. writeData writes both ints back at the position where
 * read found them, through the stream that read saved.
 */
package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class PairRecord implements Cloneable,DataWriter,RecordHandler {

    // Data read from the stream
    public int intValue;
    public int count;
    public ParseContext context;

    public RandomAccessReader stream;
    public long position;

    // Transform
    final DocfilepropertiesTransform transform;

    /*
     * Constructor
     */
    public PairRecord(DocfilepropertiesTransform tx) {
        transform = tx;
    }

    public PairRecord() { transform = null; }

    /*
     * Copy the raw bytes for this struct into our class variables from the
     * stream
     */
    public final void read(ParseContext context) throws java.io.IOException {
        try {

            // position stream and read data
            stream = context.frames[context.depth].stream;
            position = stream.getPosition();
            this.intValue = stream.getInt();
            // The count goes into the frame one level down, which parseChild later uses as the
            // child frame; that frame already exists because the constructor and parseChild each
            // keep one spare frame below the current depth.
            this.count = stream.getInt();
            
            // Propagate the count to the child record
            context.frames[context.depth+1].childCount = count;
        } catch (IOException e) {
            // Wrap the exception with the context information required to
            // generate a useful error message
            throw new TransformException(context.toString(), e);
        }
    }

    /*
     * Write the raw bytes for this struct
     */
    public final void writeData() throws java.io.IOException {
        stream.setPosition(position);
        ((WritableStream)stream).putInt(this.intValue);
        ((WritableStream)stream).putInt(this.count);
    }

    /*
     * Some kind of hackish cloning
     */
    public final Object clone() {
        PairRecord ret;

        try {
            ret = (PairRecord)super.clone();
            ret.context = null;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }

        return ret;
    }

    public void init(ParseContext context) throws java.io.IOException {
        // NO-OP
    }

    public final void begin(ParseContext context) throws java.io.IOException {
        this.context = context;
        context.listener.onValue(context.frames[context.depth].tag, this);
    }

    public final void end(ParseContext context) throws java.io.IOException {
        this.context = context;
        context.listener.onEndPairRecord(context.frames[context.depth].tag);
    }

    /**
     * Called with context.depth at the child frame, so state, childCount and the pushed frame all
     * belong to that child. parseChild starts the frame in state 1; the first call sets it to 0
     * and pushes tag 46, and that nonzero return makes parseChild read the child; the next call
     * sees 0 and returns 0.
     */
    public final int advance(ParseContext context) throws java.io.IOException {
        int ret = -1;
        ParserState state = context.frames[context.depth];
        // parseChild sets pending on this frame when a nested child loop returns; every advance
        // clears it.
        state.pending = false;
        
        while(ret < 0) {
            switch (state.state) {
            case 0:
                ret = 0;
                break;

            case 1:
            case 2:
            case 3: {
                state.state = 0;
                ret = context.pushFrameWithCount(46, context.transform.rawBlobProperty, context.frames[context.depth].childCount);
                } break;
            // An unknown state is reset to 0 and the loop runs again, which then returns 0.
            default:
                context.frames[context.depth].state = 0;
            }
        }             
        
        return ret;
    }


}
