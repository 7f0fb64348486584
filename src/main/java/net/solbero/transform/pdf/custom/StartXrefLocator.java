/*
 * Finds the cross-reference offset a PDF points to by searching the file's tail backwards for the
 * startxref keyword and the %%EOF marker. The constructor does all the scanning and keeps the
 * result in a HandlerSlot, together with the reader and the cursor's objectKindCheck handler.
 * fillLocation copies that slot out, and setLogger reports text found after the last %%EOF.
 */
package net.solbero.transform.pdf.custom;

import java.io.IOException;

import net.solbero.ScrubFilter;
import net.solbero.core.RandomAccessReader;
import net.solbero.transform.pdf.HandlerSlot;
import net.solbero.transform.pdf.PdfCursor;
import net.solbero.transform.pdf.ParseElement;
import net.solbero.transform.pdf.PdfOperatorMarker;

public class StartXrefLocator
    implements PdfOperatorMarker
{
  private final HandlerSlot location=new HandlerSlot();
  private ParseElement store;
  private long fileLength;

  private long eofOffset;
  private long garbageOffset;

  ScrubFilter logger=null;

  public StartXrefLocator(PdfCursor cursor)
    throws IOException
  {
    RandomAccessReader stream=cursor.frames[cursor.depth].reader;
    store=cursor.transform.objectKindCheck;
    location.value=stream;

    // scan the tail of the file backwards for "startxref" and "%%EOF"
    fileLength=stream.getSize();
    int offset=0;
    long val=0;
    long badCandidate=0;
    int savedOffset=0;
    boolean hadEof=false;

    // At most the last 1100 bytes are read; a shorter file is read whole.
    int bufSize=(fileLength>1100)?1100:(int)fileLength;
    byte[] buf=new byte[bufSize];
    stream.setPosition(fileLength-bufSize);
    stream.getBytes(buf);

    offset=bufSize-1;
    // Stopping at index 8 lets the 'f' case look eight bytes back without going below zero; the
    // loop also ends once a startxref has been accepted.
    while (offset>7 && val==0l)
    {
      switch (buf[offset])
      {
        case ' ':
        case '\r':
        case '\n':
        case 0:
          break;

        case 'F':
          if ((offset>=4 && buf[offset-4]=='%') &&
              (buf[offset-3]=='%') &&
              (buf[offset-2]=='E') &&
              (buf[offset-1]=='O'))
          {
            hadEof=true;
            eofOffset=fileLength-bufSize+offset-4;
          }
          else
          {
            if (garbageOffset==0)
              garbageOffset=fileLength-bufSize+offset;
          }
          break;


        case 'f':
          if (buf[offset-8]=='s' &&
              buf[offset-7]=='t' &&
              buf[offset-6]=='a' &&
              buf[offset-5]=='r' &&
              buf[offset-4]=='t' &&
              buf[offset-3]=='x' &&
              buf[offset-2]=='r' &&
              buf[offset-1]=='e')
          {
            // A startxref is accepted at once only when a %%EOF was already met after it;
            // otherwise its position is kept and the scan goes on in case a %%EOF further back has
            // a startxref before it.
            if (hadEof)
              val=fileLength-bufSize+offset-8;
            else
            {
              badCandidate=fileLength-bufSize+offset-8;
              savedOffset=offset-1;
            }
          }

          if (garbageOffset==0)
            garbageOffset=fileLength-bufSize+offset;
          break;

        // garbageOffset keeps the first non-whitespace byte met from the end, other than the F of
        // %%EOF, and setLogger compares it with eofOffset.
        default:
          if (garbageOffset==0)
            garbageOffset=fileLength-bufSize+offset;
          break;
      } // end switch

      offset--;
    } // end while

    // if we didn't find an %%EOF, then use this operator anyway
    if (!hadEof && badCandidate!=0)
    {
      val=badCandidate;
      offset=savedOffset;
    }

    // get offset
    if (val!=0)
    {
      // The first loop skips the rest of the keyword and any whitespace, and the second reads
      // decimal digits: startxref followed by 4567 gives 4567.
      while (offset>=0 && offset<bufSize && (buf[offset]<'0' || buf[offset]>'9'))
        offset++;

      while (offset>=0 && offset<bufSize && buf[offset]>='0' && buf[offset]<='9')
      {
        location.offset=location.offset*10+((long)buf[offset])-'0';
        offset++;
      }
    }

    if (location.offset==0)
    {
      // no startxref offset found
    }
  } // end constructor



  public void setLogger(ScrubFilter logger)
    throws IOException
  {
    this.logger=logger;
    if (eofOffset>0 && garbageOffset>eofOffset+5)
    {
      this.logger.debug.setDebugTarget("PDF: Garbage after %%EOF");
    } // end if
    
    
  } // end setLogger


  
  public boolean fillLocation(HandlerSlot destination)
    throws IOException
  {
    destination.value=location.value;
    destination.offset=location.offset;
    destination.handler=store;
    destination.level=6;
    return true;
  } // end fillLocation
} // end class StartXrefLocator
