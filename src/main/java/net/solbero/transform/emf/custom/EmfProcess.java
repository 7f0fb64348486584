/*
 * Walks an EMF stream held by the parent transform and, when an extract context has been set,
 * passes the text from text and string-table records to that writer, wrapped in one DRAWING
 * content block. process() rewinds the parent stream, feeds it to an EmfTransform, and sends each
 * parsed record to the inner RecordHandler. The handler keeps a list of cloned header records plus
 * a save/restore stack. It uses them to pick currentState, whose millimetresHeight chooses the
 * character map for codepage text. setExtractContext must be called before process() for any
 * output to appear. The scrub context is only stored and returned here.
 */
package net.solbero.transform.emf.custom;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import net.solbero.DocumentWriter;
import net.solbero.ScrubFilter;
import net.solbero.api.FileFormat;
import net.solbero.api.elements.ContentElementType;
import net.solbero.core.ExtractingTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.ProcessingTransform;
import net.solbero.core.ScrubbingTransform;
import net.solbero.transform.emf.CharsetMapper;
import net.solbero.transform.emf.ClipProbe;
import net.solbero.transform.emf.CodepageStringTable;
import net.solbero.transform.emf.ColorProbe;
import net.solbero.transform.emf.EmfCursor;
import net.solbero.transform.emf.EmfHeaderRecord;
import net.solbero.transform.emf.EmfTransform;
import net.solbero.transform.emf.ExtTextOutRecord;
import net.solbero.transform.emf.ExtendedRecord;
import net.solbero.transform.emf.RecordTransform;
import net.solbero.transform.emf.RestoreDcRecord;
import net.solbero.transform.emf.AttachPoint;
import net.solbero.transform.emf.Utf16StringTable;

public class EmfProcess extends ProcessingTransform implements ExtractingTransform, ScrubbingTransform
{
   /**
    * Header record chosen by the latest clip probe or restore. It is null until one matches; while
    * it is null, codepage text keeps its own char map.
    */
   private EmfHeaderRecord currentState;
   /**
    * Cloned header records collected during the current process() call and searched by
    * boundsCount. The list is rebuilt empty at the start of each call.
    */
   private ArrayList recordList;

   private ScrubFilter scrubContext=null;
   /**
    * When null, every text visitor does nothing and process() only parses.
    */
   private DocumentWriter extractContext=null;

   public EmfProcess(ParentedTransform parentTransform)
   {
      this.parentTransform=parentTransform;
   }

   public void setScrubContext(ScrubFilter context) throws IOException
   {
      scrubContext=context;
   }

   public ScrubFilter getScrubContext()
   {
      return(scrubContext);
   }

   public void setExtractContext(DocumentWriter context) throws IOException
   {
      extractContext=context;
   }

   public void process() throws IOException
   {
      final EmfTransform transform=new EmfTransform(this);

      // Rewinds so parsing starts from the first byte, even if the stream was read before.
      parentStream.setPosition(0);
      transform.setSource(parentStream);

      // The cast assumes the transform's sink is an EmfCursor. The handler installed on it
      // receives every record callback.
      final EmfCursor cursor=(EmfCursor)transform.getSink();
      cursor.setSink(new RecordHandler());

      // Reset on each call, so headers and state from an earlier run do not carry into this one.
      recordList=new ArrayList();
      currentState=null;

      if (extractContext!=null)
         extractContext.startContent(ContentElementType.DRAWING,FileFormat.EMF);

      // Drives the whole parse. Every RecordHandler visit happens inside this call, between
      // startContent and endContent.
      cursor.parse(true);

      if (extractContext!=null)
         extractContext.endContent();
   }

   class RecordHandler extends RecordTransform
   {
      /**
       * Holds up to 100 saved states. Deeper saves still raise stackTop but are not recorded.
       */
      private EmfHeaderRecord[] stateStack=new EmfHeaderRecord[100];
      private int stackTop=0;

      @Override
      public void visitExtTextOut(final int type,final ExtTextOutRecord textRecord) throws IOException
      {
         // Records with no characters produce no empty text box.
         if ((extractContext!=null) && (textRecord.charCount>0))
         {
            extractContext.startTextBox();
            extractContext.add(textRecord.text);
            extractContext.endTextBox();
         }
      }

      @Override
      public void visitExtendedRecord(final int type,final ExtendedRecord textRecord) throws IOException
      {
         if ((extractContext!=null) && (textRecord.byteCount>0))
         {
            extractContext.startTextBox();

            if (currentState!=null)
            {
              // Replaces the text's char map with one chosen by CharsetMapper from the current
              // header's millimetresHeight.
              textRecord.text.setCharMap(CharsetMapper.toCharMap(currentState.millimetresHeight));
            }

            extractContext.add(textRecord.text);
            extractContext.endTextBox();
         }
      }

      @Override
      public void visitUtf16StringTable(final int type,final Utf16StringTable textRecord) throws IOException
      {
         if ((extractContext!=null) && (textRecord.count>0))
         {
            extractContext.startTextBox();
            extractContext.add(textRecord.table);
            extractContext.endTextBox();
         }
      }

      @Override
      public void visitCodepageStringTable(final int type,final CodepageStringTable textRecord) throws IOException
      {
         if ((extractContext!=null) && (textRecord.count>0))
         {
            extractContext.startTextBox();

            if (currentState!=null)
            {
              textRecord.table.setCharMap(CharsetMapper.toCharMap(currentState.millimetresHeight));
            }

            extractContext.add(textRecord.table);
            extractContext.endTextBox();
         }
      }

      @Override
      public void visitEmfHeaderRecord(final int type,final EmfHeaderRecord newState) throws IOException
      {
         // Stores a clone, so later changes to the parser's record object do not alter the saved
         // entry.
         recordList.add(newState.clone());
      }

      @Override
      public void visitSaveDcRecord(final int type,final AttachPoint record) throws IOException
      {
         // stackTop keeps counting past the array, so the matching restores step back down into
         // range in order.
         if(stackTop<stateStack.length)
            stateStack[stackTop]=currentState;
         stackTop++;
      }

      @Override
      public void visitRestoreDcRecord(final int type,final RestoreDcRecord record) throws IOException
      {
         // A negative savedDcIndex counts back from the top. With stackTop 3 and savedDcIndex -1,
         // index is 2, which returns the state stored by the third save.
         final int index=stackTop+record.savedDcIndex;

         // Non-negative or out-of-range indices leave currentState unchanged, but the stack is
         // still popped by one, unless nothing has been saved.
         if ((record.savedDcIndex<0) &&
             (index>=0) &&
             (index<stateStack.length))
            currentState=stateStack[index];
         if (stackTop>0)
            stackTop--;
      }

      @Override
      public void visitClipProbe(final int type,final ClipProbe selectRecord) throws IOException
      {
         final Iterator iterator=recordList.iterator();

         while(iterator.hasNext())
         {
            final EmfHeaderRecord headerRecord=(EmfHeaderRecord)iterator.next();

            // The first header whose boundsCount equals the probe's objectHandle becomes current.
            // With no match, currentState is left as it was.
            if (headerRecord.boundsCount==selectRecord.objectHandle)
            {
               currentState=headerRecord;
               break;
            }
         }
      }

      @Override
      public void visitColorProbe(final int type,final ColorProbe deleteRecord) throws IOException
      {
         int  index=0;
         final Iterator iterator=recordList.iterator();

         while(iterator.hasNext())
         {
            final EmfHeaderRecord headerRecord=(EmfHeaderRecord)iterator.next();

            if (headerRecord.boundsCount==deleteRecord.objectHandle)
            {
               // Removes by position, with index kept in step with the iterator. The break right
               // after the removal means the iterator never advances over the changed list.
               // currentState and any stack slots that refer to the removed header still hold it.
               recordList.remove(index);
               break;
            }

            index++;
         }
      }
   }
}
