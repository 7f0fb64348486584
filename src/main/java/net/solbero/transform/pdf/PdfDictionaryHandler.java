/*
 * Parses a dictionary as a resumable state machine over the current PdfCursor frame. begin
 * consumes the opening token. parse then loops over the entries by peeking one token ahead and
 * hands each entry to a child element through setElementState. Three keys are recognised by token
 * kind and consumed here before their value is delegated. Any other entry is offered first to
 * ReferenceParser2, then to DefTransform, and the loop ends when neither matches.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PdfDictionaryHandler implements Cloneable,ParseElement{
   public PdfCursor parser;final PdfTransform transform;public PdfDictionaryHandler(PdfTransform parser){this.transform=parser;}public PdfDictionaryHandler(){this.transform=null;}
   public ParseElement withChildren(ParseElement[] children){
      return this;
      }public RandomAccessReader reader;
   public long startOffset;
   public int startDepth;
   /**
    * Records the start offset and depth, then consumes the opening token. A token of another kind
    * throws, and an IOException is rewrapped with the cursor's description.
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
   /**
    * The clone shares all fields except parser, which is cleared until attach binds it to a
    * cursor.
    */
   public final Object clone(){try{PdfDictionaryHandler c=(PdfDictionaryHandler)super.clone();c.parser=null;return c;}catch(CloneNotSupportedException e){throw new Error("Can't happen???");}}
   public void end(PdfCursor parser)throws IOException{}
   public final void attach(PdfCursor parser)throws IOException{
      this.parser=parser;
      parser.handler.startPdfDictionaryHandler(parser.frames[parser.depth].generation,this);
      }
   public final void skip(PdfCursor parser)throws IOException{
      this.parser=parser;
      parser.handler.endPdfDictionaryHandler(parser.frames[parser.depth].generation);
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
         // The frame's values become the transform's nodeList itself rather than a copy, so
         // children's writes to it are shared with the transform.
         case 1:
         //$BEGIN
            parser.frames[parser.depth].values=parser.transform.nodeList;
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
         // nextState has already peeked at this kind, so the check confirms that the consumed
         // token is the key. The value after the key goes to valueStateParser, and state 3 is set
         // first so that the next pass counts the entry.
         case 5:
         //$Registry
            if((t=parser.transform.advance()).kind!=263){
               throw new TransformException("Illegal start token, found ["+t.toString()+"], expected KEY_Registry at position "+t.position);
               }
            state.state=3;
            status=parser.setElementState(292,parser.transform.valueStateParser);
            break;
         case 6:
         //$Ordering
            if((t=parser.transform.advance()).kind!=264){
               throw new TransformException("Illegal start token, found ["+t.toString()+"], expected KEY_Ordering at position "+t.position);
               }
            state.state=3;
            status=parser.setElementState(293,parser.transform.valueStateParser);
            break;
         case 7:
         //$Supplement
            if((t=parser.transform.advance()).kind!=265){
               throw new TransformException("Illegal start token, found ["+t.toString()+"], expected KEY_Supplement at position "+t.position);
               }
            state.state=3;
            status=parser.setElementState(294,parser.transform.valueStateParser);
            break;
         // No key is consumed here, so the reference element receives the entry from its first
         // token.
         case 8:
         //$Nested
            state.state=3;
            status=parser.setElementState(34,parser.transform.referenceParser2);
            break;
         case 9:
         //$Definition
            state.state=3;
            status=parser.setElementState(35,parser.transform.valueStateParser);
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
      // Keys with their own states are matched first. For any other token, reference detection
      // runs before definition detection and so wins when both would match. A token that matches
      // neither yields state 0, which then expects the closing token.
      switch(parser.transform.tokenAt(1).kind){
         case 263: return 5;
         case 264: return 6;
         case 265: return 7;
         default:
            if(ReferenceParser2.matches(parser.transform,parser.frames[parser.depth].reader))return 8;
            if(DefTransform.isDefinition(parser.transform,parser.frames[parser.depth].reader))return 9;
            return 0;
         }
      }
   }
