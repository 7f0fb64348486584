/*
 * Reads a PDF array as a state machine over the cursor's current frame. begin consumes the opening
 * token, kind 6. Each parse call then loops until it hands off one element or consumes the closing
 * token, kind 7. nextState peeks at the next token to choose among a null object, a dictionary
 * parsed by the parent frame's first value, or valueStateParser. Any other token sends the loop to
 * the closing check. attach and skip report the element to the cursor's handler with the frame's
 * generation.
 */
package net.solbero.transform.pdf;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Parses a PDF array, from its start token to its end token.
 */
public final class ArrayStartParser implements Cloneable,ParseElement
{
    /**
     * Set only by the one-argument constructor; the methods shown reach the transform through the
     * cursor instead.
     */
    final PdfTransform transform;
    public ArrayStartParser(PdfTransform transform)
    {
        this.transform=transform;
    }
    public ArrayStartParser()
    {
        this.transform=null;
    }
/**
 * The children array is ignored and the same instance is returned.
 */
public ParseElement withChildren(ParseElement[] children)
{
    return this;
}
/**
 * Transform depth from getDepth() when begin ran.
 */
public int state;
/**
 * End position that tokenEnd reports for the frame's reader, taken before the opening token is
 * consumed.
 */
public long position;
public RandomAccessReader token;

    public PdfCursor context;
    /**
     * Records the frame's reader, position and depth, then consumes one token and throws
     * TransformException unless its kind is 6; IOExceptions are rethrown as TransformException
     * carrying the cursor's description.
     */
    public final void begin(PdfCursor context)throws java.io.IOException
    {
        try{
            this.token=context.frames[context.depth].reader;
            this.position=context.transform.tokenEnd(token);
            this.state =context.transform.getDepth();
            Token matchingToken;
            if((matchingToken = context.transform.advance()).kind!=6){
                throw new TransformException("Illegal start token, found ["+matchingToken.toString()+"], expected START_ARRAY at position " + matchingToken.position);
            }
        }catch(java.io.IOException streamException){
            throw new TransformException(context.toString(),streamException);
        }
    }
    /**
     * Shallow copy through Object.clone, which cannot throw here because the class is Cloneable;
     * context is cleared so the copy stays unbound until attach or skip sets it.
     */
    @Override public final Object clone()
    {
        try{
            ArrayStartParser clonedInstance =(ArrayStartParser) super.clone();
            clonedInstance.context = null;
            return clonedInstance;
        }catch(CloneNotSupportedException exception){
            throw new Error("Can't happen???");
        }
    }
    public void end(PdfCursor context)throws java.io.IOException
    {
    }
    public final void attach(PdfCursor context)throws java.io.IOException
    {
        this.context=context;
        context.handler.startArrayStartParser(context.frames[context.depth].generation,this);
    }
    public final void skip(PdfCursor context)throws java.io.IOException
    {
        this.context=context;
        context.handler.endArrayStartParser(context.frames[context.depth].generation);
    }
    /**
     * Example: if the next token has kind 5, state 4 moves to 7, which sets state 3 and hands off
     * element 24 to nullObject. When the loop next runs, state 3 adds one to count and peeks
     * again, and a token of kind 7 leads to state 0, which consumes it and returns 0.
     */
    public final int parse(PdfCursor context)throws java.io.IOException{
        // A negative result means keep looping; a non-negative value is the result handed
        // back to the caller.
        int result=-1;
        ParserState stackFrame=context.frames[context.depth];
        stackFrame.matched=false;
        while(result<0){
            switch(stackFrame.state){
                case 0 :
                    {
                        Token matchingToken;
                        if((matchingToken = context.transform.advance()).kind!=7){throw new TransformException("Illegal end token, found ["+matchingToken.toString()+" ("+Helper.getHexString(matchingToken.toString())+")], expected END_ARRAY at position " + matchingToken.position);}
                    }
                    result=0;continue;
                // Leaves the switch for the bookkeeping below, which saves count in lastCount,
                // zeroes it and moves to state 4.
                case 2:
                    break;
                // Falls into case 4 with no break, so each return to state 3 counts one finished
                // element before the next peek.
                case 3 :
                    stackFrame.count++;
                case 4 :
                    stackFrame.state=nextState(context);continue;
                // State is set to 3 before the handoff so the following pass counts this element.
                case 5 :
                    stackFrame.state=3;
                    result=context.setElementState(825,context.transform.valueStateParser);
                    continue;
                case 6 :
                    stackFrame.state=3;
                    // Needs depth of at least 1; the parent frame's first value parses the
                    // dictionary element.
                    result=context.setElementState(826,context.frames[context.depth-1].values[0]);
                    continue;
                case 7 :
                    stackFrame.state=3;
                    result=context.setElementState(24,context.transform.nullObject);
                    continue;
                // Copies the parent frame's values into this frame's savedValues up to
                // savedValues' length, so the parent must hold at least that many, then makes that
                // array the frame's values.
                case 1:
                    for(int i=0;i<context.frames[context.depth].savedValues.length;i++){
                        context.frames[context.depth].savedValues[i]=context.frames[context.depth-1].values[i];
                    }
                    context.frames[context.depth].values=context.frames[context.depth].savedValues;
                    break;
                // Any other state is sent to 0, so the next pass demands the closing token.
                default:{
                    context.frames[context.depth].state=0;
                }
                continue;
            }
            stackFrame.lastCount=stackFrame.count;
            stackFrame.count=0;
            stackFrame.state=4;
        }
        return result;
    }
/** Picks the next state from the kind of the upcoming token. */
private int nextState(final PdfCursor context)throws java.io.IOException
{
    int groupStart=0;
    int groupStop=0;
    {
        switch(context.transform.tokenAt(1).kind)
        {
            case 5:
                return 7;
            case 8:
                return 6;
            case 806:
                return 5;
        }
    }
    // groupStop is still 0 here, so any other kind ends the array.
    return groupStop;
}
}
