package net.solbero.transform.docfileproperties;

import java.io.IOException;

/**
 * Property holding an unsigned 4-byte value, kept in a long so values above 2^31-1 stay positive.
 */
public final class UnsignedIntProperty implements RecordHandler
{

/** Unsigned int value */
  long value;

/** Read fixed size contents.
 */
  @Override
  public void read(ParseContext context) throws IOException
    {
    // Consumes four bytes.
    value=context.frames[context.depth].stream.getUnsignedInt();
   }

/** Initialise this fragment handler. Nothing to set up here.
 */
  @Override
  public void init(ParseContext context)
    {
    }

  /** Emit start events for this record. */
  @Override
  public void begin(ParseContext context) throws IOException
    {
    // Events are skipped when no listener is set.
    if (context.listener!=null)
    context.listener.onLong(context.frames[context.depth].tag,value);
  }

  /** Emit end events for this record. */
  @Override
  public void end(ParseContext context) throws IOException
    {
    if (context.listener!=null)
    context.listener.onEndLong(context.frames[context.depth].tag);
  }

/** Logic step to advance parsing for this fragment. Nothing to do here.
 *  @return always 0
 */
  @Override
  public int advance(ParseContext context) throws IOException
    {
    return 0;
  }
}
