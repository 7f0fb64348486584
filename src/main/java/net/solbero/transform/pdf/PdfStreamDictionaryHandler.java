/*
 * Parses the dictionary that precedes stream data as a resumable state machine over the current
 * PdfCursor frame. begin consumes the opening token. parse then peeks one token ahead per entry.
 * For the five keys it knows, it consumes the key and delegates the value to a child element
 * through setElementState. Any other entry is offered to ReferenceParser2. The frame's values
 * start as a snapshot of the transform's nodeList, and the Filter and Params entries refresh slots
 * 2 and 0 around their child parse.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PdfStreamDictionaryHandler implements Cloneable,ParseElement{
   public PdfCursor parser;final PdfTransform transform;public PdfStreamDictionaryHandler(PdfTransform parser){this.transform=parser;}public PdfStreamDictionaryHandler(){this.transform=null;}
   public ParseElement withChildren(ParseElement[] children){
      return this;
      }public RandomAccessReader reader;
   public long startOffset;
   public int startDepth;
   /**
    * Records the start offset and depth, then requires the opening token. Another kind throws
    * TransformException, and an IOException is rewrapped with the cursor's description.
    */
   public final void begin(PdfCursor parser)throws IOException{
      try{
      reader=parser.frames[parser.depth].reader;
         startOffset=parser.transform.tokenEnd(reader);
         startDepth=parser.transform.getDepth();
         Token t;
         if((t=parser.transform.advance()).kind!=8){
            throw new TransformException("Illegal start token, found ["+t.toString()+"], expected START_DICTIONARY at position "+t.position);
            }
         }catch(IOException e){
            throw new TransformException(parser.toString(),e);
         }
      }
   public final Object clone(){try{PdfStreamDictionaryHandler c=(PdfStreamDictionaryHandler)super.clone();c.parser=null;return c;}catch(CloneNotSupportedException e){throw new Error("Can't happen???");}}
   public void end(PdfCursor parser)throws IOException{}
   public final void attach(PdfCursor parser)throws IOException{
      this.parser=parser;
      parser.handler.startPdfStreamDictionaryHandler(parser.frames[parser.depth].generation,this);
      }
   public final void skip(PdfCursor parser)throws IOException{
      this.parser=parser;
      parser.handler.endPdfStreamDictionaryHandler(parser.frames[parser.depth].generation);
      }
   public final int parse(PdfCursor parser)throws IOException{
      int status=-1;
      ParserState state=parser.frames[parser.depth];
      state.matched=false;
      do{switch(state.state){
         case 0:
         //$END
            Token t;
            if((t=parser.transform.advance()).kind!=9){
               throw new TransformException("Illegal end token, found ["+t.toString()+" ("+Helper.getHexString(t.toString())+")], expected END_DICTIONARY at position "+t.position);
               }
            status=0;
            break;
         // BEGIN copies nodeList into the frame's own savedValues, so later changes to nodeList
         // reach this frame only through the refresh steps below. The copy runs over
         // savedValues.length entries, so nodeList must be at least that long.
         case 1:
         //$BEGIN
            for(int i=0;i<parser.frames[parser.depth].savedValues.length;i++){
               parser.frames[parser.depth].savedValues[i]=parser.transform.nodeList[i];
               }
            parser.frames[parser.depth].values=parser.frames[parser.depth].savedValues;
         case 2:
         //$RESTART
            state.lastCount=state.count;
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
         // Each key state re-reads the key token that nextState peeked at and throws if it
         // differs. The child element therefore starts at the value, not at the key.
         case 5:
         //$Type
            if((t=parser.transform.advance()).kind!=17){
               throw new TransformException("Illegal start token, found ["+t.toString()+"], expected KEY_Type at position "+t.position);
               }
            state.state=3;
            // Type values go to nameState, while Subtype and Length values use valueStateParser.
            status=parser.setElementState(33,parser.transform.nameState);
            break;
         case 6:
         //$Subtype
            if((t=parser.transform.advance()).kind!=119){
               throw new TransformException("Illegal start token, found ["+t.toString()+"], expected KEY_Subtype at position "+t.position);
               }
            state.state=3;
            status=parser.setElementState(445,parser.transform.valueStateParser);
            break;
         case 7:
         //$Length
            if((t=parser.transform.advance()).kind!=255){
               throw new TransformException("Illegal start token, found ["+t.toString()+"], expected KEY_Length at position "+t.position);
               }
            state.state=3;
            status=parser.setElementState(30,parser.transform.valueStateParser);
            break;
         case 8:
         //$Filter
            if((t=parser.transform.advance()).kind!=256){
               throw new TransformException("Illegal start token, found ["+t.toString()+"], expected KEY_Filter at position "+t.position);
               }
            state.state=9;
            // Before the filter parse, slot 2 points to filterState itself. State 9 then replaces
            // it with nodeList[2] once the child has finished.
            state.values[2]=parser.transform.filterState;
            status=parser.setElementState(31,parser.transform.filterState);
            break;
         case 9:
         //$Filter
            state.values[2]=parser.transform.nodeList[2];
            state.state=3;
            break;
         case 10:
         //$Params
            if((t=parser.transform.advance()).kind!=459){
               throw new TransformException("Illegal start token, found ["+t.toString()+"], expected KEY_Params at position "+t.position);
               }
            state.state=11;
            // Params works the same way on slot 0, but it reads nodeList[0] both before and after
            // the child parse.
            state.values[0]=parser.transform.nodeList[0];
            status=parser.setElementState(446,parser.transform.valueStateParser);
            break;
         case 11:
         //$Params
            state.values[0]=parser.transform.nodeList[0];
            state.state=3;
            break;
         // No key is consumed here, so the reference element starts at the entry's first token.
         case 12:
         //$Nested
            state.state=3;
            status=parser.setElementState(34,parser.transform.referenceParser2);
            break;
         // An unknown state resets this frame to 0, so the next iteration expects the closing
         // token.
         default:
         //$DEFAULT
            parser.frames[parser.depth].state=0;
         }}while(status<0);
      return status;
      }
   private int nextState(PdfCursor parser)throws IOException{
      int tmpCount=0;int c=0;
      // Keys are matched by token kind first. Any other token is tried as a reference, and if that
      // fails, state 0 expects the closing token.
      switch(parser.transform.tokenAt(1).kind){
         case 17: return 5;
         case 119: return 6;
         case 255: return 7;
         case 256: return 8;
         case 459: return 10;
         default:
            if(ReferenceParser2.matches(parser.transform,parser.frames[parser.depth].reader))return 12;
            return 0;
         }
      }
   }
