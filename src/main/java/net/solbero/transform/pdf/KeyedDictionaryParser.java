/*
 * Reads a PDF dictionary whose entries all go to valueStateParser. begin consumes the opening
 * token, kind 8. Each parse pass asks ColorSpaceTransform.matches whether another entry follows
 * and hands it off as element 605. When the test fails, the closing token, kind 9, must come next
 * and 0 is returned. No key token is consumed in this class.
 */
package net.solbero.transform.pdf;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Parses a PDF dictionary whose entries are all of one kind.
 */
public final class KeyedDictionaryParser implements Cloneable,ParseElement
{
    /**
     * Set only by the one-argument constructor; the methods shown use the cursor's transform.
     */
    final PdfTransform transform;
    public KeyedDictionaryParser(PdfTransform transform)
    {
        this.transform=transform;
    }
    public KeyedDictionaryParser()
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
 * Transform depth from getDepth() at begin.
 */
public int state;
/**
 * tokenEnd of the frame's reader before the opening token is consumed.
 */
public long position;
public RandomAccessReader token;

    public PdfCursor context;
    /**
     * Records reader, position and depth, then consumes one token and throws TransformException
     * unless its kind is 8; IOExceptions are rethrown with the cursor's description.
     */
    public final void begin(PdfCursor context)throws java.io.IOException
    {
        try{
            this.token=context.frames[context.depth].reader;
            this.position=context.transform.tokenEnd(token);
            this.state =context.transform.getDepth();
            Token matchingToken;
            if((matchingToken = context.transform.advance()).kind!=8){
                throw new TransformException("Illegal start token, found ["+matchingToken.toString()+"], expected START_DICTIONARY at position " + matchingToken.position);
            }
        }catch(java.io.IOException streamException){
            throw new TransformException(context.toString(),streamException);
        }
    }
    /**
     * Shallow copy that cannot fail because the class is Cloneable; context is cleared until
     * attach or skip binds it.
     */
    @Override public final Object clone()
    {
        try{
            KeyedDictionaryParser clonedInstance =(KeyedDictionaryParser) super.clone();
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
        context.handler.startKeyedDictionaryParser(context.frames[context.depth].generation,this);
    }
    public final void skip(PdfCursor context)throws java.io.IOException
    {
        this.context=context;
        context.handler.endKeyedDictionaryParser(context.frames[context.depth].generation);
    }
    /**
     * Example: if ColorSpaceTransform.matches accepts the next entry, state 4 picks 5, which sets
     * state 3 and hands off element 605. The next pass counts that entry and tests again. Once the
     * test fails, state 0 consumes kind 9 or throws.
     */
    public final int parse(PdfCursor context)throws java.io.IOException{
        int result=-1;
        ParserState stackFrame=context.frames[context.depth];
        stackFrame.matched=false;
        while(result<0){
            switch(stackFrame.state){
                case 0 :
                    {
                        Token matchingToken;
                        if((matchingToken = context.transform.advance()).kind!=9){throw new TransformException("Illegal end token, found ["+matchingToken.toString()+" ("+Helper.getHexString(matchingToken.toString())+")], expected END_DICTIONARY at position " + matchingToken.position);}
                    }
                    result=0;continue;
                // Leaves the switch so count is saved in lastCount and zeroed before state 4.
                case 2:
                    break;
                case 3 :
                    stackFrame.count++;
                case 4 :
                    stackFrame.state=nextState(context);continue;
                // State is set to 3 first so the following pass counts this entry.
                case 5 :
                    stackFrame.state=3;
                    result=context.setElementState(605,context.transform.valueStateParser);
                    continue;
                // The frame's values become the transform's nodeList directly.
                case 1:
                    context.frames[context.depth].values=context.transform.nodeList;
                    break;
                // Any other state is sent to 0, which demands the closing token.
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
/** Returns 5 while another entry follows, else 0. */
private int nextState(final PdfCursor context)throws java.io.IOException
{
    int groupStart=0;
    int groupStop=0;
    {
        if(ColorSpaceTransform.matches(context.transform,context.frames[context.depth].reader))return 5;
    }
    return groupStop;
}
}
