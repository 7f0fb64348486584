/*
 * Reads a classic PDF cross-reference table lazily to find where an indirect object starts. The
 * constructor locates the table and parses the first subsection header. readRange looks up an
 * object number and generation in the current subsection and, when further subsections follow,
 * re-reads them all from the start. Walking past the last subsection parses the trailer dictionary
 * once through TrailerListener, which fills the size, previous offset, cross-reference stream
 * offset and encryption flag that the other getters return. Every seek moves the shared reader, so
 * the constructor restores the reader's position afterwards while the other methods leave it where
 * they stop.
 */
package net.solbero.transform.pdf.custom;

import java.io.IOException;

import net.solbero.TokenManagerError;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.transform.pdf.HandlerSlot;
import net.solbero.transform.pdf.IndirectRefParser;
import net.solbero.transform.pdf.PdfCursor;
import net.solbero.transform.pdf.ParseElement;
import net.solbero.transform.pdf.PdfTransform;
import net.solbero.transform.pdf.PdfTransform2;
import net.solbero.transform.pdf.ValueStateParser;

public class XrefReader
    implements PdfStreamSource
{
  private PdfTransform transform;
  private ParseElement store;
  private ParseElement fallbackStore;


  private RandomAccessReader stream=null;


  private long xrefStart;
  private long trailerOffset=0;

  private long tableStart;
  private int entryLength=20;
  private int firstObjNum=0;
  private int lastObjNum=-1;

  private boolean trailerSearched=false;
  private boolean needsTrailer=true;
  private boolean sizeFound=false;

  private long prevOffset;
  private long size;

  private long xrefStmOffset;

  private XrefReader previous=null;

  private boolean encrypted=false;



  public XrefReader(PdfCursor cursor)
    throws IOException
  {
    transform=cursor.transform;
    store=cursor.transform.streamLengthHandler;
    fallbackStore=cursor.transform.trailerHandler;
    stream=cursor.frames[cursor.depth].reader;
    long oldOffset=stream.getPosition();
    stream.setPosition(cursor.frames[cursor.depth].offset);

    // skip to the first digit or 't'
    byte b=stream.getByte();
    // Leading whitespace or a keyword before the numbers is skipped byte by byte until a digit or
    // a 't' appears.
    while ((b<'0' || b>'9') && b!='t')
      b=stream.getByte();

    xrefStart=stream.getPosition()-1;
    stream.setPosition(xrefStart);

    // reads the first subsection header
    readNextSection();

    // A digit right after the first table means another subsection follows, so lookups must scan
    // every subsection instead of only the first.
    b=stream.getByte();
    if (b>='0' && b<='9')
    {
      needsTrailer=false;
    }

    stream.setPosition(oldOffset);
  } // end Constructor@1



  @Override
  public boolean isEnd()
  {
    return encrypted;
  }


  @Override
  public boolean readRange(int objNum, int generation,
                           HandlerSlot destination)
    throws IOException
  {
    // The handler and level are set even when no entry matches.
    destination.handler=store;
    destination.level=8;
    if (checkEntry(objNum,generation,destination))
      return true;

    // continue, check all xrefs
    if (!needsTrailer)
    {
      // Each pass re-reads one subsection header, which moves the reader past that table, so
      // checkEntry's seek has to be undone before the next header can be read.
      stream.setPosition(xrefStart);
      while (readNextSection())
      {
        if (checkEntry(objNum,generation,destination))
          return true;

        stream.setPosition(tableStart+entryLength*(lastObjNum-firstObjNum+1));
      } // end while
    } // end if

    return false;
  } // end readRange




  private boolean checkEntry(int objNum, int generation, HandlerSlot destination)
    throws IOException
  {
    if (objNum>=firstObjNum && objNum<=lastObjNum)
    {
      // Entries are fixed width: example "0000012345 00000 n" at index objNum-firstObjNum gives
      // offset 12345 and generation 0; exactly one separator byte is assumed between the fields.
      stream.setPosition(tableStart+(objNum-firstObjNum)*entryLength);
      destination.offset=0;
      byte b=stream.getByte();
      while (b>='0' && b<='9')
      {
        destination.offset=destination.offset*10+((long)b)-'0';
        b=stream.getByte();
      }

      long gen=0;
      b=stream.getByte();
      while (b>='0' && b<='9')
      {
        gen=gen*10+((long)b)-'0';
        b=stream.getByte();
      }

      b=stream.getByte();
      // A match needs the same generation and any type byte other than 'f', so free entries are
      // never returned.
      if (generation==gen && b!='f')
      {
        destination.value=stream;
        return true;
      }
    }

    return false;
  } // end checkEntry



  // ret value is if there are any remaining
  private boolean readNextSection()
    throws IOException
  {
    byte b=stream.getByte();
    // A digit starts a subsection header of the form first-object-number and entry count; anything
    // else is taken as the end of the table.
    if (b>='0' && b<='9')
    {
      int firstNum=0;
      while (b>='0' && b<='9')
      {
        firstNum=firstNum*10+((int)b)-'0';
        b=stream.getByte();
      }

      while (b<'0' || b>'9')
        b=stream.getByte();

      int entries=0;
      while (b>='0' && b<='9')
      {
        entries=entries*10+((int)b)-'0';
        b=stream.getByte();
      }

      // With no entries only whitespace is skipped, so the reader rests on the next keyword rather
      // than jumping over it to a later digit.
      if (entries>0)
      {
        // whitespace + at least "0"
        b=stream.getByte();
        while (b<'0' || b>'9')
          b=stream.getByte();
      }
      else
      {
        // don't skip over anything but whitespace, leaves us with "trailer"
        b=stream.getByte();
        while (b=='\n' || b=='\r' || b==' ')
          b=stream.getByte();
      }

      tableStart=stream.getPosition()-1;
      firstObjNum=firstNum;
      // An empty subsection gives lastObjNum = firstObjNum-1, so checkEntry can never match it.
      lastObjNum=firstObjNum+entries-1;

      // Standard entries are 20 bytes, so offset 19 is their final end-of-line byte; in 19-byte
      // entries offsets 19 and 38 land on the first digits of the second and third entries, and
      // only when both are non-whitespace is 19 chosen.
      if (entries>1)
      {
        // might be a broken 19 byte table
        entryLength=20;
        stream.setPosition(tableStart+19);
        b=stream.getByte();
        if (b!='\n' && b!='\r' && b!=' ')
        {
          stream.setPosition(tableStart+38);
          b=stream.getByte();
          if (b!='\n' && b!='\r' && b!=' ')
            entryLength=19;
        }
      }

      stream.setPosition(tableStart+entryLength*entries);

      return true;
    }

    // The trailer is parsed at most once, and parse errors are logged as warnings instead of
    // thrown, with trailerSearched already set so they are not retried.
    if (!trailerSearched)
    {
      // parse the trailer dictionary
      try
      {
        trailerSearched=true;
        trailerOffset=stream.getPosition()-1;
        stream.setPosition(trailerOffset);
        b=stream.getByte();
        if (b=='r')
          trailerOffset--;

        PdfCursor torun=new PdfCursor(transform,stream,trailerOffset,transform.trailerHandler,7);
        torun.setHandler(new TrailerListener(transform));
        torun.descend(true);
      }
      catch (IOException e)
      {
        ((PdfProcess) transform.process).
          logWarning("This PDF document caused a recoverable parsing exception while reading the trailer dictionary");
      }
      catch (TokenManagerError ac)
      {
        ((PdfProcess) transform.process).
          logWarning("This PDF document caused a recoverable lexical exception while reading the trailer dictionary");
      }
    }

    return false;
  } // end readNextSection



  @Override
  public boolean readInto(HandlerSlot destination)
    throws IOException
  {
    // load everything
    if (!trailerSearched)
    {
      // Seeking to the end of the current table and draining the remaining subsections forces the
      // trailer to be parsed, so trailerOffset and the trailer values are filled in before they
      // are returned.
      stream.setPosition(tableStart+entryLength*(lastObjNum-firstObjNum+1));
      while (readNextSection());
    }

    destination.value=stream;
    destination.offset=trailerOffset;
    destination.handler=fallbackStore;
    destination.level=7;
    return true;
  } // end readInto



  @Override
  public long getLength()
    throws IOException
  {
    // load everything
    if (!trailerSearched)
    {
      stream.setPosition(tableStart+entryLength*(lastObjNum-firstObjNum+1));
      while (readNextSection());
    }

    return size;
  } // end getLength


  public long getXrefStmOffset()
    throws IOException
  {
    if (!trailerSearched)
    {
      stream.setPosition(tableStart+entryLength*(lastObjNum-firstObjNum+1));
      while (readNextSection());
    }

    return xrefStmOffset;
  } // end getXrefStmOffset


  @Override
  public long getOffset()
    throws IOException
  {
    if (!trailerSearched)
    {
      stream.setPosition(tableStart+entryLength*(lastObjNum-firstObjNum+1));
      while (readNextSection());
    }

    return prevOffset;
  } // end getOffset



  class TrailerListener
    extends PdfTransform2
  {
    boolean inSizeKey=false;
    boolean inXrefStmKey=false;
    boolean inPrevKey=false;


    public TrailerListener(ParentedTransform chained)
    {
      super(chained);
    } // end constructor



    @Override
    public void startValueStateParser(int key, ValueStateParser parent)
      throws IOException
    {
      // Each key code raises one flag so that the next integer value is stored in the matching
      // field; endValueStateParser clears all three.
      if (key==235)
        inSizeKey=true;
      else if (key==398)
        inXrefStmKey=true;
      else if (key==397)
        inPrevKey=true;
    } // end onKeyStart



    @Override
    public void endValueStateParser(int depth)
      throws IOException
    {
      inSizeKey=false;
      inPrevKey=false;
      inXrefStmKey=false;
    } // end resetKeys



    @Override
    public void startInt(int depth, int val)
      throws IOException
    {
      // Values arrive as int, so size and both offsets are limited to int range.
      if (inSizeKey)
      {
        size=val;
        sizeFound=true;
      }
      else if (inXrefStmKey)
      {
        xrefStmOffset=val;
      }
      else if (inPrevKey)
      {
        prevOffset=val;
      }
    } // end onIntValue



    @Override
    public void startIndirectRefParser(int key, IndirectRefParser value)
      throws IOException
    {
      // Any indirect reference under this key marks the document as encrypted, which isEnd then
      // reports.
      if (key==399)
        encrypted=true;
    }
  } // end class TrailerListener
} // end class XrefReader
