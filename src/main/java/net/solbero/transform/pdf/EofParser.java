/*
 * Handles the end-of-file marker. begin consumes one token and throws unless its kind is 3, and
 * parse then returns 0 at once. matchesEof lets a caller test for the marker before this parser
 * runs. attach and skip report the element to the handler with the frame's generation.
 */
package net.solbero.transform.pdf;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Parses the end-of-file marker of a PDF document.
 */
public final class EofParser implements Cloneable,ParseElement
{
    final PdfTransform transform;
    public EofParser(PdfTransform transform)
    {
        this.transform=transform;
    }
    public EofParser()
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
     * Records the frame's reader, its tokenEnd position and the transform depth, then consumes the
     * marker. A wrong kind throws TransformException, and IOExceptions are rethrown with the
     * cursor's description.
     */
    public final void begin(PdfCursor context)throws java.io.IOException
    {
        try{
            this.token=context.frames[context.depth].reader;
            this.position=context.transform.tokenEnd(token);
            this.state =context.transform.getDepth();
            Token matchingToken;
            if((matchingToken = context.transform.advance()).kind!=3){
                throw new TransformException("Illegal start token, found ["+matchingToken.toString()+"], expected PDFEOF at position " + matchingToken.position);
            }
        }catch(java.io.IOException streamException){
            throw new TransformException(context.toString(),streamException);
        }
    }
    /**
     * Shallow copy that cannot fail since the class is Cloneable; context is cleared so the copy
     * is unbound.
     */
    @Override public final Object clone()
    {
        try{
            EofParser clonedInstance =(EofParser) super.clone();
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
        context.handler.startEofParser(context.frames[context.depth].generation,this);
    }
    public final void skip(PdfCursor context)throws java.io.IOException
    {
        this.context=context;
        context.handler.endEofParser(context.frames[context.depth].generation);
    }
    /**
     * begin has already consumed the only token, so nothing is read here.
     */
    public final int parse(PdfCursor context)throws java.io.IOException
    {
        return 0;
    }



/** Returns whether the next token is the end-of-file marker. */
public static boolean matchesEof(final PdfTransform transform, final RandomAccessReader tokenProbe)throws java.io.IOException
{
		for(int i=1; i <= 1; i++)
			{
				if(transform.tokenAt(i).kind == 3)
					return true;
			}
		return false;
}
}
