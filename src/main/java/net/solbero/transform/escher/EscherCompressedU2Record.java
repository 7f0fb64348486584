/*
 * Holds one compressed unsigned value that read decodes with Helper.readCompressedIntU2 from the
 * current frame's stream, and begin reports it to the stack's handler. read must therefore come
 * before begin, or the handler sees whatever value was held before. begin and end do nothing when
 * the handler is null, and skip returns 0 without moving any stream.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.Helper;

public final class EscherCompressedU2Record
implements EscherRecordHandler
{
//
// MEMBER FIELDS
//
 int value;

//
// EscherRecordHandler INTERFACE
//
 //-- begin -----------------------------------------------------------------
 @Override
 public void begin(final RecordStack context)
  throws
   IOException
 {
  if (context.handler != null)
  {
   context.handler.startInt2(
    context.records[context.depth].recordType,
    this.value);
  }
 }

 //-- end -------------------------------------------------------------------
 @Override
 public void end(final RecordStack context)
  throws
   IOException
 {
  if (context.handler != null)
  {
   context.handler.endInt2(
    context.records[context.depth].recordType);
  }
 }

 //-- afterChildren ---------------------------------------------------------
 @Override
 public void afterChildren(final RecordStack context)
 {
 }

 //-- read ------------------------------------------------------------------
 @Override
 public void read(final RecordStack context)
  throws
   IOException
 {
  value =
   Helper.readCompressedIntU2(
    context.records[context.depth].stream);
 }

 //-- skip ------------------------------------------------------------------
 @Override
 public int skip(final RecordStack context)
  throws
   IOException
 {
  return (0);
 }
}
