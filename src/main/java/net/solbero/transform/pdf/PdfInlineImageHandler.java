/*
 * Locates the raw bytes of an inline image after an ID operator without tokenising them. begin
 * scans forward for whitespace, EI, whitespace and wraps the bytes before that as a SubStream. It
 * then installs the SubStream as the base stream of the parent frame's TransformChain. attach
 * hooks up that chain once to obtain endReader, and end hands endReader to the parent frame and
 * marks that frame lenient. parse does no work and reports completion at once.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.SubStream;
import net.solbero.core.TransformChain;
import net.solbero.core.TransformException;

public final class PdfInlineImageHandler implements Cloneable,ParseElement{
   public PdfCursor parser;final PdfTransform transform;public PdfInlineImageHandler(PdfTransform parser){this.transform=parser;}public PdfInlineImageHandler(){this.transform=null;}
   public ParseElement withChildren(ParseElement[] children){
      return this;
      }public SubStream dataStream;
   public RandomAccessReader endReader;
   public TransformChain stream;
   public RandomAccessReader reader;
   public long startOffset;
   public int startDepth;
   /**
    * Consumes the ID token (kind 574) and then reads bytes directly from the frame's reader. An
    * IOException is rewrapped with the cursor's description.
    */
   public final void begin(PdfCursor parser)throws IOException{
      try{
      reader=parser.frames[parser.depth].reader;
         startOffset=parser.transform.tokenEnd(reader);
         startDepth=parser.transform.getDepth();
         Token t;
         if((t=parser.transform.advance()).kind!=574){
            throw new TransformException("Illegal start token, found ["+t.toString()+"], expected OP_ID at position "+t.position);
            }
         // Moves the reader to just past the ID token so that the scan starts at the first byte
         // after it.
         reader.setPosition(parser.transform.tokenEnd(reader));
         
         long end=0;
         long p;
         p=reader.getPosition();
         // buff is a five-slot ring of the most recently read bytes, and n is the next slot to
         // write. (n+length-k)%length is therefore the byte read k steps before the current one.
         byte buff[]=new byte[5];
         int n=0;
         byte c;
         byte first;
         first=c=reader.getByte();
         // the inline data ends at whitespace, "EI", whitespace
         while(end==0){
            if((c==0x20||c==13||c==10)
               &&buff[(n+buff.length-1)%buff.length]==0x49
               &&buff[(n+buff.length-2)%buff.length]==0x45
               &&(buff[(n+buff.length-3)%buff.length]==13||buff[(n+buff.length-3)%buff.length]==10||buff[(n+buff.length-3)%buff.length]==0x20)
               ){
               end=reader.getPosition()-p-4;}
            buff[n]=c;
            n=(n+1)%buff.length;
            c=reader.getByte();
            }
         // After the final store, slots n-4 and n-5 hold the whitespace before EI and the byte
         // before it. A CR followed by LF there shortens the data by one more byte, so the whole
         // line break is excluded.
         if(end>0&&buff[(n+buff.length-5)%buff.length]==13&&buff[(n+buff.length-4)%buff.length]==10)end--;
         // A leading whitespace byte right after ID is dropped: the start moves forward one byte
         // and the length shrinks to match.
         if(first==0x20||first==13||first==10){
            p++;
            end--;
            }
         dataStream=new SubStream(reader,p,end);
         reader.setPosition(p+end);
         // Restarts tokenisation at the end of the data, then moves the reader to the end of the
         // token found there.
         parser.transform.restart(reader);
         reader.setPosition(parser.transform.tokenEnd(reader));
         endReader=null;
         SubStream dataStream_=dataStream;
         // Every reposition of the reader is followed by restart, so that the transform's
         // lookahead matches where the reader stands.
         long position_=reader.getPosition();
         parser.transform.restart(reader);
         stream=parser.frames[parser.depth-1].transformChain;
         stream.setBaseStream(dataStream_);
         reader.setPosition(position_);
         parser.transform.restart(reader);
         }catch(IOException e){
            throw new TransformException(parser.toString(),e);
         }
      }
   public final Object clone(){try{PdfInlineImageHandler c=(PdfInlineImageHandler)super.clone();c.parser=null;return c;}catch(CloneNotSupportedException e){throw new Error("Can't happen???");}}
   public void end(PdfCursor parser)throws IOException{
      // The parent frame at depth-1 receives endReader, which is still null if readInlineData has
      // not run since begin.
      int index=parser.depth-1;
      parser.frames[index].streamReader=endReader;
      parser.frames[index].lenient=true;
      }
   public final void attach(PdfCursor parser)throws IOException{
      this.parser=parser;
      parser.handler.startPdfInlineImageHandler(parser.frames[parser.depth].generation,this);
      readInlineData();
      }
   public final void readInlineData()throws IOException{
      // The hookup runs once per begin. The reader position is saved and restored around it, and
      // the transform is restarted, so tokenising resumes where it was whatever hookup reads.
      if(endReader==null){
         long position_=reader.getPosition();
         parser.transform.restart(reader);
         endReader=stream.hookup();
         reader.setPosition(position_);
         parser.transform.restart(reader);
         }
      }
   public final void skip(PdfCursor parser)throws IOException{
      this.parser=parser;
      parser.handler.endPdfInlineImageHandler(parser.frames[parser.depth].generation);
      }
   public final int parse(PdfCursor parser)throws IOException{
      int status=0;
      return status;
      }
   }
