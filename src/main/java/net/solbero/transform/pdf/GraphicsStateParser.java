/*
 * Reads a single value by peeking one token and handing the input to one of the transform's
 * elements: indirectRefParser, literalStringOperand, hexStringState, valueStateParser or
 * nullObject. begin consumes no token, and parse never consumes one itself; the chosen child reads
 * the input. State sits in the cursor's frame. After a handoff the frame is left at state 0, so
 * the next parse call returns 0 and the element ends.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class GraphicsStateParser implements Cloneable,ParseElement {

    public PdfCursor context;
    public RandomAccessReader key;
    public long offset;
    public int depth;

    final PdfTransform transform;

    public GraphicsStateParser(PdfTransform transform) {
        this.transform = transform;
    }

    public GraphicsStateParser() {
        transform = null;
    }

    @Override
    public ParseElement withChildren(ParseElement[] children) {
        return this;
    }

    /**
     * Only records the reader, offset and depth; the first token is left for the lookahead in
     * parse.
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
     * The catch cannot fire because the class is Cloneable; the copy drops context so it is bound
     * afresh by attach or skip.
     */
    @Override
    public final Object clone() {
        try {
            GraphicsStateParser copy = (GraphicsStateParser) super.clone();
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
        context.handler.startGraphicsStateParser(context.frames[context.depth].generation, this);
    }

    @Override
    public final void skip(PdfCursor context) throws IOException {
        this.context = context;
        context.handler.endGraphicsStateParser(context.frames[context.depth].generation);
    }

    /**
     * If the lookahead matches none of the handled kinds, nextState yields 0 and the call returns
     * 0 without consuming any input.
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
                    // copy the last values into this frame's own storage
                    for(int i = 0;i < context.frames[context.depth].savedValues.length;i++)
                    {
                        context.frames[context.depth].savedValues[i] = context.transform.nodeList[i];
                    }
                    context.frames[context.depth].values =  context.frames[context.depth].savedValues;

                    //fall through
                }
                case 2:{
                    frame.state = nextState(context);
                    break;
                }
                
                // A two-step path: slot 0 of values takes nodeList[0] before the indirect
                // reference element runs, and state 4 then stores whatever nodeList[0] holds after
                // that element has run.
                case 3:{
                    frame.state = 4;
                    frame.values[0] = context.transform.nodeList[0];

                    result = context.setElementState(27, context.transform.indirectRefParser);

                    break;
                }


                case 4:{
                    frame.values[0] = context.transform.nodeList[0];
  
                    // No result is assigned here, so the loop continues to state 0 and this same
                    // call returns 0.
                    frame.state = 0;
                    
                    break;
                }
                case 5:{
                    // Each remaining case makes a single handoff and marks the frame done, so the
                    // following call returns 0.
                    frame.state = 0; //done
                    result = context.setElementState(20, context.transform.literalStringOperand);
                    break;
                }
                case 6:{
                    frame.state = 0;

                    result = context.setElementState(21, context.transform.hexStringState);
                    break;
                }
                
                case 7:{
                    frame.state = 0;

                    result = context.setElementState(26, context.transform.valueStateParser);
                    break;
                }
                
                case 8: {
                    frame.state = 0;
                    result = context.setElementState(24, context.transform.nullObject);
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
     * Maps the kind of the token at tokenAt(1) to a state without consuming it. Kind 8 is the
     * token kind that the dictionary parsers' begin accepts as an opening token. Any kind not
     * listed gives 0.
     */
    private int nextState(PdfCursor context) throws IOException {
        int result =0;
        int count =0;
        Token token = context.transform.tokenAt(1);
        switch(token.kind)//peek()
        {
            case 806:
            {
                return 3;
            }


            case 15:
            {
                return 5;
            }
            case 808:
            {
                return 6;
            }
                  
            case 8:
            {
                return 7;
            }
                 
            case 5:
            {
                return 8;   
            }

            default:
                break;
                
        }        
        return result;
    }
}
