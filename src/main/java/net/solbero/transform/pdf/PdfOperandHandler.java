/*
 * Parses a single operand as a resumable state machine. parse looks ahead up to three tokens,
 * hands at most one child element to the cursor through setElementState, and then ends. Neither
 * begin nor parse consumes a token itself.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PdfOperandHandler implements Cloneable,ParseElement{
   public PdfCursor parser;final PdfTransform transform;public PdfOperandHandler(PdfTransform parser){this.transform=parser;}public PdfOperandHandler(){this.transform=null;}
   public ParseElement withChildren(ParseElement[] children){
      return this;
      }
   public RandomAccessReader reader;
   public long startOffset;
   public int startDepth;
   public final void begin(PdfCursor parser)throws IOException{
      try{
      reader=parser.frames[parser.depth].reader;
         startOffset=parser.transform.tokenEnd(reader);
         startDepth=parser.transform.getDepth();
         }catch(IOException e){
            throw new TransformException(parser.toString(),e);
         }
      }
   public final Object clone(){try{PdfOperandHandler c=(PdfOperandHandler)super.clone();c.parser=null;return c;}catch(CloneNotSupportedException e){throw new Error("Can't happen???");}}
   public void end(PdfCursor parser)throws IOException{}
   public final void attach(PdfCursor parser)throws IOException{
      this.parser=parser;
      parser.handler.startPdfOperandHandler(parser.frames[parser.depth].generation,this);
      }
   public final void skip(PdfCursor parser)throws IOException{
      this.parser=parser;
      parser.handler.endPdfOperandHandler(parser.frames[parser.depth].generation);
      }
   public final int parse(PdfCursor parser)throws IOException{
      int status=-1;
      ParserState state=parser.frames[parser.depth];
      state.matched=false;
      do{switch(state.state){
         case 0:
         //$END
            status=0;
            break;
         // The frame uses the transform's nodeList directly as its values, without a copy, then
         // falls through to choose the operand kind.
         case 1:
         //$BEGIN
            parser.frames[parser.depth].values=parser.transform.nodeList;
         case 2:
         //$RESTART
            state.state=nextState(parser);
            break;
         // Each operand state sets state 0 before it delegates. The next pass therefore returns 0,
         // with no item count and no loop over siblings.
         case 3:
         //$Reference
            state.state=0;
            status=parser.setElementState(24,parser.transform.nullObject);
            break;
         case 4:
         //$Number
            state.state=0;
            status=parser.setElementState(27,parser.transform.numberState);
            break;
         case 5:
         //$Operator
            state.state=0;
            status=parser.setElementState(28,parser.transform.integerTypeParser);
            break;
         // An unknown state resets this frame to 0, and the next iteration returns 0.
         default:
         //$DEFAULT
            parser.frames[parser.depth].state=0;
         }}while(status<0);
      return status;
      }
   private int nextState(PdfCursor parser)throws IOException{
      int tmpCount=0;int c=0;
      // Kind 5 selects state 3. For kind 806, the next two kinds decide: 806, 806, 14 gives state
      // 4, while 806 followed by anything else gives state 5. Any other first kind yields state 0
      // and ends at once.
      switch(parser.transform.tokenAt(1).kind){
         case 5:
            return 3;
         case 806:
            if(parser.transform.tokenAt(2).kind==806&&parser.transform.tokenAt(3).kind==14)return 4;
            return 5;
         default:
            return 0;
         }
      }
   }
