/*
 * Handles a begin marked content operator. begin consumes exactly one token and rejects any kind
 * other than 550, and parse then has nothing left to read. attach and skip report the element to
 * the cursor's handler with the current frame's generation, and clone yields a copy with no
 * cursor.
 */
package net.solbero.transform.pdf;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Parses a begin marked content (BMC) operator.
 */
public final class BeginMarkedContentParser implements Cloneable,ParseElement
{
    final PdfTransform transform;
    public BeginMarkedContentParser(PdfTransform transform)
    {
        this.transform=transform;
    }
    public BeginMarkedContentParser()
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
     * The transform state at the element start, set by begin().
     */
public int state;
    /**
     * The stream position of the element start, set by begin().
    */
public long position;
    /** The reader which is the data source for the element. */
public RandomAccessReader token;

    public PdfCursor context;
    /**
     * Stores the frame's reader, its tokenEnd position and the transform depth before consuming
     * the operator token. A wrong kind throws TransformException naming the token and its
     * position, and IOExceptions are rethrown with the cursor's description.
     */
    public final void begin(PdfCursor context)throws java.io.IOException
    {
        try{
            this.token=context.frames[context.depth].reader;
            this.position=context.transform.tokenEnd(token);
            this.state =context.transform.getDepth();
            Token matchingToken;
            if((matchingToken = context.transform.advance()).kind!=550){
                throw new TransformException("Illegal start token, found ["+matchingToken.toString()+"], expected OP_BMC at position " + matchingToken.position);
            }
        }catch(java.io.IOException streamException){
            throw new TransformException(context.toString(),streamException);
        }
    }
    /**
     * Shallow copy that cannot fail, since the class is Cloneable; context is reset so the copy is
     * unbound until attach or skip.
     */
    @Override public final Object clone()
    {
        try{
            BeginMarkedContentParser clonedInstance =(BeginMarkedContentParser) super.clone();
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
        context.handler.startBeginMarkedContentParser(context.frames[context.depth].generation,this);
    }
    public final void skip(PdfCursor context)throws java.io.IOException
    {
        this.context=context;
        context.handler.endBeginMarkedContentParser(context.frames[context.depth].generation);
    }
    /**
     * Reads nothing, because begin consumes the only token of this element, so the result is 0 at
     * once.
     */
    public final int parse(PdfCursor context)throws java.io.IOException
    {
        return 0;
    }



}
