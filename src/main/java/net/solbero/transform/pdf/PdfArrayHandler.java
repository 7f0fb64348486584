/*
 * Parses a bracketed array as a resumable state machine that keeps its progress in the current
 * PdfCursor frame. begin consumes and checks the opening token. attach and skip report the element
 * to the cursor's handler. parse walks the items by peeking one token ahead and hands each item to
 * a child element through setElementState. The state, item count and values all live in the
 * ParserState frame, so the handler object holds only start-position data.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PdfArrayHandler implements Cloneable,ParseElement{
   /**
    * The transform is fixed at construction and is null for the no-argument form; begin and parse
    * read the cursor's transform instead.
    */
   public PdfCursor parser;final PdfTransform transform;public PdfArrayHandler(PdfTransform parser){this.transform=parser;}public PdfArrayHandler(){this.transform=null;}
   public ParseElement withChildren(ParseElement[] children){
      return this;
      }
   public RandomAccessReader reader;
   public long startOffset;
   public int startDepth;
   /**
    * Records the start offset (the current token end) and nesting depth before it consumes the
    * opening token. A token of another kind raises TransformException, and an IOException is
    * rewrapped with the cursor's description.
    */
   public final void begin(PdfCursor parser)throws IOException{
      try{
      reader=parser.frames[parser.depth].reader;
         startOffset=parser.transform.tokenEnd(reader);
         startDepth=parser.transform.getDepth();
         Token t;
         if((t=parser.transform.advance()).kind!=6){
            throw new TransformException("Illegal start token, found ["+t.toString()+"], expected START_ARRAY at position "+t.position);
            }
         }catch(IOException e){
            throw new TransformException(parser.toString(),e);
         }
      }
   /**
    * The copy shares every field except parser, which is cleared so the clone is bound to no
    * cursor until attach runs.
    */
   public final Object clone(){try{PdfArrayHandler c=(PdfArrayHandler)super.clone();c.parser=null;return c;}catch(CloneNotSupportedException e){throw new Error("Can't happen???");}}
   public void end(PdfCursor parser)throws IOException{}
   public final void attach(PdfCursor parser)throws IOException{
      this.parser=parser;
      parser.handler.startPdfArrayHandler(parser.frames[parser.depth].generation,this);
      }
   public final void skip(PdfCursor parser)throws IOException{
      this.parser=parser;
      parser.handler.endPdfArrayHandler(parser.frames[parser.depth].generation);
      }
   public final int parse(PdfCursor parser)throws IOException{
      // A negative status keeps the loop running. Only END and the item states assign a status, so
      // the internal steps BEGIN, RESTART, NEXT and CHECK chain within one call.
      int status=-1;
      ParserState state=parser.frames[parser.depth];
      state.matched=false;
      do{switch(state.state){
         case 0:
         //$END
            Token t;
            if((t=parser.transform.advance()).kind!=7){
               throw new TransformException("Illegal end token, found ["+t.toString()+" ("+Helper.getHexString(t.toString())+")], expected END_ARRAY at position "+t.position);
               }
            status=0;
            break;
         // BEGIN copies the parent frame's values into this frame's own savedValues array, so
         // items of this array write into the copy rather than into the parent's array. It then
         // falls through into RESTART.
         case 1:
         //$BEGIN
            for(int i=0;i<parser.frames[parser.depth].savedValues.length;i++){
               parser.frames[parser.depth].savedValues[i]=parser.frames[parser.depth-1].values[i];
               }
            parser.frames[parser.depth].values=parser.frames[parser.depth].savedValues;
         case 2:
         //$RESTART
            state.lastCount=state.count;
            // Counting restarts at zero, and the previous count survives in lastCount.
            state.count=0;
            state.state=4;
            break;
         case 3:
         //$NEXT
            state.count++;
         case 4:
         //$CHECK
            state.state=nextState(parser);
            break;
         // Each item state sets the next state before it delegates. The next pass through the
         // switch therefore resumes at NEXT and counts the item.
         case 5:
         //$Object
            state.state=3;
            status=parser.setElementState(20,parser.transform.literalStringOperand);
            break;
         case 6:
         //$Reference
            state.state=3;
            status=parser.setElementState(24,parser.transform.nullObject);
            break;
         case 7:
         //$Number
            state.state=8;
            // values[1] is taken from nodeList[1] both before the number is parsed and again in
            // state 8 after it, so the frame ends up holding whatever the number element left
            // there.
            state.values[1]=parser.transform.nodeList[1];
            status=parser.setElementState(27,parser.transform.numberState);
            break;
         case 8:
         //$Number
            state.values[1]=parser.transform.nodeList[1];
            state.state=3;
            break;
         // state is this same frame, so an unknown state leads to END on the next iteration, which
         // must then find the closing token.
         default:
         //$DEFAULT
            parser.frames[parser.depth].state=0;
         }}while(status<0);
      return status;
      }
   private int nextState(PdfCursor parser)throws IOException{
      int tmpCount=0;int c=0;
      // Peeks at the next token without consuming it. For example, kind 806 selects state 7, while
      // any unlisted kind selects state 0 and so ends the item loop.
      switch(parser.transform.tokenAt(1).kind){
         case 5: return 6;
         case 15: return 5;
         case 806: return 7;
         default: return 0;
         }
      }
   }
