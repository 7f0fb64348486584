/*
 * Hands a record's whole body to the stack's handler as one StreamRange and moves the stream past
 * it, so no child records are parsed.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.StreamRange;

/**
 * A handler that passes the record body up to the context's handler
 * as a single stream range, without reading any child records.
 */
public final class PassThroughHandler implements EscherRecordHandler
{
   StreamRange bodyStream;

   public PassThroughHandler()
   {
   }

   public void read(final RecordStack context) throws IOException
   {
      // The range covers recordLength bytes, starting at the current position just past the
      // header.
      bodyStream=new StreamRange(context.records[context.depth].stream,context.records[context.depth].stream.getPosition(),(int) context.records[context.depth].recordLength);
      // Moves past the body so parsing resumes at the following record.
      context.records[context.depth].stream.skip((int) context.records[context.depth].recordLength);
   }

   public void begin(final RecordStack context) throws IOException
   {
      // With no handler set, begin and end report nothing, though read still captures the range.
      if (context.handler!=null)
         context.handler.startStreamRange(context.records[context.depth].recordType,bodyStream);
   }

   public void end(final RecordStack context) throws IOException
   {
      if (context.handler!=null)
         context.handler.endStreamRange(context.records[context.depth].recordType);
   }

   public int skip(final RecordStack context) throws IOException
   {
      // Returns 0 at once and starts no child record.
      return(0);
   }

   public void afterChildren(final RecordStack context){}
}
