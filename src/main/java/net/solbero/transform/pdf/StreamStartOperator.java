package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamFactory;
import net.solbero.core.SubStream;
import net.solbero.core.TransformChain;
import net.solbero.core.TransformException;

/**
 * Parser rule for a stream start: consumes the start token, maps the stream data as a sub-stream,
 * skips past it and prepares the enclosing filter chain.
 */
final public class StreamStartOperator implements Cloneable,ParseElement
{
   // ////////////////////////////////////////////////////////////////
   // Fields
   // ////////////////////////////////////////////////////////////////

   // The transform instance
   final PdfTransform transform;

   // The PdfCursor
   public PdfCursor cursor;

   // The rule parameters and reusable local variables
   public RandomAccessReader reader;
   public long offset;
   public int generation;
   // Rule parameters
   public RandomAccessReader stream;
   public TransformChain baseStream;
   // ////////////////////////////////////////////////////////////////
   // Construction
   // ////////////////////////////////////////////////////////////////


   public StreamStartOperator(PdfTransform transform)
   {
      this.transform = transform;
   }

   public StreamStartOperator()
   {
      this.transform = null;
   }

   @Override
   public ParseElement withChildren( ParseElement[] children ) { return children[9]; }

   @Override
   public final void begin(PdfCursor cursor)
         throws IOException
   {
      try
      {
         // Initialize parameters and reusable local variables from the ParserState.
      this.reader = cursor.frames[cursor.depth].reader;
      this.offset = cursor.transform.tokenEnd(reader);
      this.generation = cursor.transform.getDepth();


      // Consume start token
     Token t;
     if ((t=cursor.transform.advance()).kind!=10)
        throw new TransformException("Illegal start token, found ["+t.toString()+"], expected START_STREAM at position "+t.position);

     // Repositions the reader at the transform's current offset after the token, so the data range
     // starts right after the start token.
     reader.setPosition(cursor.transform.tokenEnd(reader));

     // Default init
     this.stream = null;

     // Create a SubStream over the stream data
     SubStream subStream = StreamFactory.createRange(reader,reader.getPosition(),((StreamLengthHandler)cursor.frames[cursor.depth-1].handler).computeStreamLength( cursor,cursor.depth-1 ) );

     // Skip stream data
     reader.setPosition(reader.getPosition()+((StreamLengthHandler)cursor.frames[cursor.depth-1].handler).computeStreamLength( cursor,cursor.depth-1 ));

     long pos = reader.getPosition();
     // The transform's view is synced after each manual move of the reader so later token reads
     // start at the same place.
     cursor.transform.restart( reader );

     // Get the filter chain of the enclosing frame
     this.baseStream = cursor.frames[cursor.depth-1].transformChain;

     // Initialize the TransformChain input with a SubStream
     baseStream.setBaseStream( subStream );

     // Restore the reader position
     reader.setPosition(pos);
     cursor.transform.restart( reader );

      return;
      }
      catch (IOException e)
      {
         // Wrap reader exceptions in TransformException
         throw new TransformException(cursor.toString(), e);
      }
   };

   @Override
   public final Object clone()
   {
      try
      {
         StreamStartOperator cloned = (StreamStartOperator)super.clone();
         cloned.cursor = null; // Clear reference to parser state
         return cloned;
      }
      catch (CloneNotSupportedException e)
      {
         throw new Error("Can't happen???");
      }
   }

   // ////////////////////////////////////////////////////////////////
   // Parsing actions
   // ////////////////////////////////////////////////////////////////

   @Override
   public void end(PdfCursor cursor)
         throws IOException
   {
      // Parent depth is captured once; the stream is handed over only when the handler reports no
      // file spec.
      int depth = cursor.depth-1;

      // Hand the stream over to the enclosing frame unless the handler reports otherwise
      if (!((StreamLengthHandler)cursor.frames[cursor.depth-1].handler).isFileSpecFound( cursor,cursor.depth-1))
      {
         cursor.frames[depth].streamReader = this.stream;
         // Marks the parent frame lenient whenever a stream length object is stored.
         cursor.frames[depth].lenient = true;
      }
   }

   @Override
   public final void attach(PdfCursor cursor)
         throws IOException
   {
      // Store the parser state
      this.cursor = cursor;

      cursor.handler.startStreamStartOperator(cursor.frames[cursor.depth].generation,this);
      ensureStreamHooked();
   }

   /**
    * Hooks the filter chain at most once; a non-null stream means it is already done. Reader
    * position is saved and restored around the hookup, which may move it.
    */
   public final void ensureStreamHooked()
      throws IOException
   {
      if(stream!=null)
         return;

      long pos = reader.getPosition();
      cursor.transform.restart( reader );

      // Hook up the stream input on first use
      this.stream = baseStream.hookup();

      // Restore the reader position
      reader.setPosition(pos);
      cursor.transform.restart( reader );

   }

   @Override
   public final void skip(PdfCursor cursor) throws IOException
   {
      // Store the parser state
      this.cursor = cursor;

      // Notify the handler managed by PdfCursor
      cursor.handler.endStreamStartOperator(cursor.frames[cursor.depth].generation);
   }

   @Override
   public final int parse(PdfCursor cursor)
         throws IOException
   {
      Token token;
      // An optional token of kind 11 after the stream data is consumed if present; otherwise
      // nothing is read.
      if ((token=cursor.transform.tokenAt(1)).kind==11)
      {
         cursor.transform.advance();
      }
      return 0;
   }

   static public boolean isStreamStart(PdfTransform transform, RandomAccessReader reader)
         throws IOException
   {
      // Tests only the next token without consuming it, so callers can choose this rule before
      // begin runs.
      return transform.tokenAt(1+0).kind==10;
   }
}
