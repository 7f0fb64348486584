/*
 * Reads a PDF dictionary. begin consumes the opening token, kind 8, and parse loops, handing off
 * one entry per pass, until it consumes the closing token, kind 9. The keys Type, W, S and D are
 * consumed here, and their values go to nameState or valueStateParser. Any other entry that
 * ReferenceParser2.matches accepts goes to referenceParser2, with no key consumed in this class.
 * Keys may come in any order and may repeat, since each choice depends only on the next token.
 */
package net.solbero.transform.pdf;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Parses a PDF dictionary with the optional keys Type, W, S and D plus
 * further entries.
 */
public final class DictionaryParser implements Cloneable,ParseElement
{
    /**
     * Set only by the one-argument constructor; the methods shown use the cursor's transform.
     */
    final PdfTransform transform;
    public DictionaryParser(PdfTransform transform)
    {
        this.transform=transform;
    }
    public DictionaryParser()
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
 * tokenEnd of the frame's reader, taken before the opening token is consumed.
 */
public long position;
public RandomAccessReader token;

    public PdfCursor context;
    /**
     * Records reader, position and depth, then consumes one token and throws TransformException
     * unless its kind is 8; IOExceptions become TransformException with the cursor's description.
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
     * attach or skip binds the copy.
     */
    @Override public final Object clone()
    {
        try{
            DictionaryParser clonedInstance =(DictionaryParser) super.clone();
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
        context.handler.startDictionaryParser(context.frames[context.depth].generation,this);
    }
    public final void skip(PdfCursor context)throws java.io.IOException
    {
        this.context=context;
        context.handler.endDictionaryParser(context.frames[context.depth].generation);
    }
    /**
     * Example for a W entry: state 4 peeks kind 86 and picks 6, which consumes the key, sets state
     * 3 and hands off element 110 to valueStateParser. On the next pass state 3 adds one to count
     * and peeks again, and a token that matches nothing leads to state 0.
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
                // Falls into case 4, so each finished entry is counted before the next peek.
                case 3 :
                    stackFrame.count++;
                case 4 :
                    stackFrame.state=nextState(context);continue;
                // The key token is consumed and its kind checked again, so only the value reaches
                // nameState as element 33.
                case 5 :
                    {Token matchingToken;
                        if((matchingToken = context.transform.advance()).kind!=17){throw new TransformException("Illegal start token, found ["+matchingToken.toString()+"], expected KEY_Type at position " + matchingToken.position);}
                    }
                    stackFrame.state=3;
                    result=context.setElementState(33,context.transform.nameState);
                    continue;
                case 6 :
                    {Token matchingToken;
                        if((matchingToken = context.transform.advance()).kind!=86){throw new TransformException("Illegal start token, found ["+matchingToken.toString()+"], expected KEY_W at position " + matchingToken.position);}
                    }
                    stackFrame.state=3;
                    result=context.setElementState(110,context.transform.valueStateParser);
                    continue;
                case 7 :
                    {Token matchingToken;
                        if((matchingToken = context.transform.advance()).kind!=88){throw new TransformException("Illegal start token, found ["+matchingToken.toString()+"], expected KEY_S at position " + matchingToken.position);}
                    }
                    stackFrame.state=3;
                    result=context.setElementState(111,context.transform.valueStateParser);
                    continue;
                case 8 :
                    {Token matchingToken;
                        if((matchingToken = context.transform.advance()).kind!=91){throw new TransformException("Illegal start token, found ["+matchingToken.toString()+"], expected KEY_D at position " + matchingToken.position);}
                    }
                    stackFrame.state=3;
                    result=context.setElementState(112,context.transform.valueStateParser);
                    continue;
                // No token is consumed here; the entry goes to referenceParser2 as element 34 once
                // ReferenceParser2.matches has accepted it.
                case 9 :
                    stackFrame.state=3;
                    result=context.setElementState(34,context.transform.referenceParser2);
                    continue;
                // The frame's values become the transform's nodeList itself; nothing is copied
                // from the parent frame.
                case 1:
                    context.frames[context.depth].values=context.transform.nodeList;
                    break;
                // Any other state is sent to 0, which requires the closing token next.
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
/** Picks the next state from the kind of the upcoming key. */
private int nextState(final PdfCursor context)throws java.io.IOException
{
    int groupStart=0;
    int groupStop=0;
    {
        switch(context.transform.tokenAt(1).kind)
        {
            case 17:
                return 5;
            case 86:
                return 6;
            case 88:
                return 7;
            case 91:
                return 8;
        }
    }
    {
        if(ReferenceParser2.matches(context.transform,context.frames[context.depth].reader))return 9;
    }
    return groupStop;
}
}
