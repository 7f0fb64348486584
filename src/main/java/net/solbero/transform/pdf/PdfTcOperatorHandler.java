/*
 * Handles the Tc operator. begin records the start offset and depth, then consumes one token,
 * which must be of kind 598. attach and skip report the element to the cursor's handler. parse
 * returns 0 at once, so the element covers only the operator token.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PdfTcOperatorHandler implements Cloneable,ParseElement{
   public PdfCursor parser;final PdfTransform transform;public PdfTcOperatorHandler(PdfTransform parser){this.transform=parser;}public PdfTcOperatorHandler(){this.transform=null;}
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
         Token t;
         // A token of any other kind throws TransformException with the token's text and position,
         // and an IOException is rewrapped with the cursor's description.
         if((t=parser.transform.advance()).kind!=598){
            throw new TransformException("Illegal start token, found ["+t.toString()+"], expected OP_Tc at position "+t.position);
            }
         }catch(IOException e){
            throw new TransformException(parser.toString(),e);
         }
      }
   /**
    * The clone keeps the transform and start data but is bound to no cursor until attach.
    */
   public final Object clone(){try{PdfTcOperatorHandler c=(PdfTcOperatorHandler)super.clone();c.parser=null;return c;}catch(CloneNotSupportedException e){throw new Error("Can't happen???");}}
   public void end(PdfCursor parser)throws IOException{}
   public final void attach(PdfCursor parser)throws IOException{
      this.parser=parser;
      parser.handler.startPdfTcOperatorHandler(parser.frames[parser.depth].generation,this);
      }
   public final void skip(PdfCursor parser)throws IOException{
      this.parser=parser;
      parser.handler.endPdfTcOperatorHandler(parser.frames[parser.depth].generation);
      }
   public final int parse(PdfCursor parser)throws IOException{
      int status=0;
      return status;
      }
   /**
    * Tests, without consuming anything, whether the token at lookahead position 1 is the Tc
    * operator. Only kind 598 returns true, so a caller can check this before begin, which throws
    * on any other kind.
    */
   public static boolean matches(PdfTransform parser,RandomAccessReader reader)throws IOException{
      int tmpCount=1;
      switch(parser.tokenAt(1).kind){
         default:
            return false;
         case 598:
            return true;
         }
      }
   }
