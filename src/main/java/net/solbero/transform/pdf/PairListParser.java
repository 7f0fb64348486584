/*
 * Reads pairs for as long as the next token is a name. Each pair hands its first part to the
 * parent frame's fifth value as element 8. Only if PdfEndObjectParser.isEndObjectAhead holds is a
 * second part handed to pdfEndObjectParser as element 9. begin records the start but consumes no
 * token, and no closing token is required: the list ends with 0 once
 * StreamLengthHandler.isNameToken fails.
 */
package net.solbero.transform.pdf;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Parses a sequence of pairs, each a name followed by an optional second part.
 */
public final class PairListParser implements Cloneable,ParseElement
{
    final PdfTransform transform;
    public PairListParser(PdfTransform transform)
    {
        this.transform=transform;
    }
    public PairListParser()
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
public int state;
public long position;
public RandomAccessReader token;

    public PdfCursor context;
    /**
     * Records reader, tokenEnd position and depth only; an IOException is rethrown as
     * TransformException with the cursor's description.
     */
    public final void begin(PdfCursor context)throws java.io.IOException
    {
        try{
            this.token=context.frames[context.depth].reader;
            this.position=context.transform.tokenEnd(token);
            this.state =context.transform.getDepth();
        }catch(java.io.IOException streamException){
            throw new TransformException(context.toString(),streamException);
        }
    }
    /**
     * Shallow copy that cannot fail because the class is Cloneable; context is cleared until
     * attach or skip.
     */
    @Override public final Object clone()
    {
        try{
            PairListParser clonedInstance =(PairListParser) super.clone();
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
        context.handler.startPairListParser(context.frames[context.depth].generation,this);
    }
    public final void skip(PdfCursor context)throws java.io.IOException
    {
        this.context=context;
        context.handler.endPairListParser(context.frames[context.depth].generation);
    }
    /**
     * Example: a name followed by a token for which isEndObjectAhead is false. State 4 falls
     * through to 5, which hands off element 8 and leaves state 6. On the next pass state 6 sets
     * count to pendingGroup and state 3. State 3 adds one, and state 4 ends the list when no name
     * follows.
     */
    public final int parse(PdfCursor context)throws java.io.IOException{
        int result=-1;
        ParserState stackFrame=context.frames[context.depth];
        stackFrame.matched=false;
        while(result<0){
            switch(stackFrame.state){
                case 0 :
                    result=0;continue;
                case 2:
                    break;
                case 3 :
                    stackFrame.count++;
                case 4 :
                    // On exit, count is put back to lastCount, the value saved when the frame last
                    // left the switch, so increments made by this list's pairs are dropped.
                    if(!StreamLengthHandler.isNameToken(context.transform,stackFrame.reader)){
                        {

                            stackFrame.count=stackFrame.lastCount;
                            stackFrame.state=0;continue;
                        }
                    }
                    // falls through to the first part of the pair
                case 5 :
                    // Needs depth of at least 1 and a parent frame holding at least five values.
                    stackFrame.state=6;
                    result=context.setElementState(8,context.frames[context.depth-1].values[4]);
                    continue;
                case 6 :
                    // With no second part, count takes pendingGroup, and state 3 then adds one to
                    // it.
                    if(!PdfEndObjectParser.isEndObjectAhead(context.transform,stackFrame.reader)){stackFrame.count=stackFrame.pendingGroup;stackFrame.state=3;continue;}
                    stackFrame.state=3;
                    result=context.setElementState(9,context.transform.pdfEndObjectParser);
                    continue;
                case 1:
                    // Copies the parent frame's values into savedValues up to its length and makes
                    // that array the frame's values.
                    for(int i=0;i<context.frames[context.depth].savedValues.length;i++){
                        context.frames[context.depth].savedValues[i]=context.frames[context.depth-1].values[i];
                    }
                    context.frames[context.depth].values=context.frames[context.depth].savedValues;
                    break;
                // Any other state goes to 0, which ends the list with result 0.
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
}
