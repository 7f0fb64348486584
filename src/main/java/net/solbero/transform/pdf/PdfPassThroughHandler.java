/*
 * Represents a region the parser does not descend into. begin records the starting offset and
 * nesting depth without consuming a token. attach and skip notify the cursor's handler with the
 * current frame's generation, and parse reports completion with status 0 immediately.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PdfPassThroughHandler implements Cloneable,ParseElement{
   public PdfCursor parser;final PdfTransform transform;public PdfPassThroughHandler(PdfTransform parser){this.transform=parser;}public PdfPassThroughHandler(){this.transform=null;}
   public ParseElement withChildren(ParseElement[] children){
      return this;
      }
   public RandomAccessReader reader;
   public long startOffset;
   public int startDepth;
   /**
    * No token is checked or consumed, so the cursor's position is unchanged by begin.
    */
   public final void begin(PdfCursor parser)throws IOException{
      try{
      reader=parser.frames[parser.depth].reader;
         startOffset=parser.transform.tokenEnd(reader);
         startDepth=parser.transform.getDepth();
         }catch(IOException e){
            throw new TransformException(parser.toString(),e);
         }
      }
   /**
    * The copy is bound to no cursor until attach sets parser again.
    */
   public final Object clone(){try{PdfPassThroughHandler c=(PdfPassThroughHandler)super.clone();c.parser=null;return c;}catch(CloneNotSupportedException e){throw new Error("Can't happen???");}}
   public void end(PdfCursor parser)throws IOException{}
   public final void attach(PdfCursor parser)throws IOException{
      this.parser=parser;
      parser.handler.startPdfPassThroughHandler(parser.frames[parser.depth].generation,this);
      }
   public final void skip(PdfCursor parser)throws IOException{
      this.parser=parser;
      parser.handler.endPdfPassThroughHandler(parser.frames[parser.depth].generation);
      }
   public final int parse(PdfCursor parser)throws IOException{
      // Status 0 ends the element on the first call, since there is no frame state to advance.
      int status=0;
      return status;
      }
   }
