package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class SummaryStreamRecord implements Cloneable,DataWriter,RecordHandler {

    public ParseContext context;

    public RandomAccessReader stream;
    public long position;
    
    public RandomAccessReader summaryStream;
    public RandomAccessReader docSummaryStream;

    // Transform
    final DocfilepropertiesTransform transform;

    /*
     * Constructor
     */
    public SummaryStreamRecord(DocfilepropertiesTransform tx) {
        transform = tx;
    }

    public SummaryStreamRecord() { transform = null; }

    /*
     * Open the property set streams of the parent storage and hand them to
     * the child frame
     */
    public final void read(ParseContext context) throws java.io.IOException {
        try {

            // position stream and read data
            stream = context.frames[context.depth].stream;
            position = stream.getPosition();
            this.summaryStream = context.transform.getParentStorage().openStream(new String[]{"\u0005SummaryInformation"});
            context.frames[context.depth+1].secondStream = this.summaryStream;
            this.docSummaryStream = context.transform.getParentStorage().openStream(new String[]{"\u0005DocumentSummaryInformation"});
            context.frames[context.depth+1].thirdStream = this.docSummaryStream;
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
    }

    /*
     * Some kind of hackish cloning
     */
    public final Object clone() {
        SummaryStreamRecord ret;

        try {
            ret = (SummaryStreamRecord)super.clone();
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
        context.listener.onEndSummaryStreamRecord(context.frames[context.depth].tag);
    }

    public final int advance(ParseContext context) throws java.io.IOException {
        int ret = -1;
        ParserState state = context.frames[context.depth];
        state.pending = false;
        
        while(ret < 0) {
            switch (state.state) {
            case 0:
                ret = 0;
                break;

            case 1:
            case 2:
            case 3: {
                // First the SummaryInformation stream
                if (context.frames[context.depth].secondStream == null) {
                    state.state = 5;
                    break;
                }
                state.auxStream = state.stream;
                state.auxPosition = state.stream.getPosition();
                state.stream = context.frames[context.depth].secondStream;
                state.stream.setPosition(0);
                state.state = 4;
                ret = context.pushFrame(2, context.transform.propertySetHeader);
                } break;
            case 4: {
                state.stream = state.auxStream;
                state.stream.setPosition(state.auxPosition);
                state.state = 5;
                break;
                }
            case 5: {
                // Then the DocumentSummaryInformation stream
                if (context.frames[context.depth].thirdStream == null) {
                    state.state = 0;
                    break;
                }
                state.auxStream = state.stream;
                state.auxPosition = state.stream.getPosition();
                state.stream = context.frames[context.depth].thirdStream;
                state.stream.setPosition(0);
                state.state = 6;
                ret = context.pushFrame(2, context.transform.propertySetHeader);
                } break;
            case 6: {
                state.stream = state.auxStream;
                state.stream.setPosition(state.auxPosition);
                state.state = 0;
                break;
                }
            default:
                state.state = 0;
            }
        }             
        
        return ret;
    }


}
