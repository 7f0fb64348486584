/*
 * Reads a value by peeking one token and delegating to a child element. Some of these children
 * come from the enclosing frame rather than the transform. On setup the frame copies the parent
 * frame's values. Kinds 6 and 8 then dispatch to the elements held in the parent's values[3] and
 * values[0]. Kinds 5 and 806 use the transform's nullObject and indirectRefParser. No token is
 * consumed here, and after one handoff the frame is marked done, so the next call returns 0.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ValueParser2 implements Cloneable,ParseElement {

    public PdfCursor context;
    public RandomAccessReader key;
    public long offset;
    public int depth;

    final PdfTransform transform;

    public ValueParser2(PdfTransform transform) {
        this.transform = transform;
    }

    public ValueParser2() {
        transform = null;
    }

    @Override
    public ParseElement withChildren(ParseElement[] children) {
        return this;
    }

    /**
     * Records position and depth only; the token is left for the lookahead in parse.
     */
    @Override
    public final void begin(PdfCursor context) throws IOException {

        try {
            RandomAccessReader key = context.frames[context.depth].reader;
            this.key = key;
            this.offset = context.transform.tokenEnd(key);

            depth = context.transform.getDepth();

        } catch (IOException ex) {
            throw new TransformException(context.toString(), ex);
        }
    }

    /**
     * Cannot fail because the class is Cloneable; the copy drops context and keeps key, offset and
     * depth.
     */
    @Override
    public final Object clone() {
        try {
            ValueParser2 copy = (ValueParser2) super.clone();
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }    

    @Override
    public void end(PdfCursor context) throws IOException {
    }

    @Override
    public final void attach(PdfCursor context) throws IOException {
        this.context = context;
        context.handler.startValueParser2(context.frames[context.depth].generation, this);
    }

    @Override
    public final void skip(PdfCursor context) throws IOException {
        this.context = context;
        context.handler.endValueParser2(context.frames[context.depth].generation);
    }

    /**
     * Needs context.depth of at least 1, because states 1, 3 and 4 read the frame below. A token
     * kind other than 5, 6, 8 or 806 gives state 0 and an immediate return of 0, with nothing
     * consumed.
     */
    @Override
    public final int parse(PdfCursor context) throws IOException {
        int result = -1;
        ParserState frame = context.frames[context.depth];

        frame.matched = false;

        while (result < 0) {
            switch (frame.state) //setup/next
            {
                case 0: 

                    result = 0;

                    break;
                
                case 1:{
                    // copy the enclosing frame's values into this frame's own storage
                    for(int i = 0;i < context.frames[context.depth].savedValues.length;i++)
                    {
                        // The parent's values array must be at least as long as savedValues; this
                        // frame's values then refers to its own copy.
                        context.frames[context.depth].savedValues[i] = context.frames[context.depth-1].values[i];
                    }
                    context.frames[context.depth].values =  context.frames[context.depth].savedValues;

                    //fall through
                }
                case 2:
                {
                    frame.state = nextState(context);
                    break;
                }
                
                case 3:{
                    frame.state = 0;//done

                    // Parent slot 3 is read at dispatch time, so it must already hold the element
                    // for this token kind.
                    result = context.setElementState(25,context.frames[context.depth-1].values[3]);
                    break;
                }

                case 4:{
                    frame.state = 0; //done
                    // Parent slot 0 is likewise read at dispatch time and must already be filled.
                    result = context.setElementState(26, context.frames[context.depth-1].values[0]);

                    
                    break;
                }
                
                case 5: {
                    frame.state = 0;
                    result = context.setElementState(24, context.transform.nullObject);
                    break;
                }
                case 6: {
                    frame.state = 0;
                    result = context.setElementState(27, context.transform.indirectRefParser);
                    break;
                }
                default:
                    
                    context.frames[context.depth].state = 0; //set to indicate nothing more to process
                    break;

            }
        }

        return result;
    }

    /**
     * Maps the peeked kind to a state; the order is not numeric. For example, kind 6 gives state
     * 3, which runs the parent's values[3] element, and kind 8 gives state 4, which runs the
     * parent's values[0].
     */
    private int nextState(PdfCursor context) throws IOException {
        int result =0;
        int count =0;
        Token token = context.transform.tokenAt(1);
        switch(token.kind)//peek()
        {
            case 5:
            {
                return 5;
            }
            case 806:
            {
                return 6;
            }
            case 6:
            {
                return 3;
            }
            case 8:
            {
                return 4;
            }
            

            default:
                break;
        }


        return result;
    }
}
