package net.solbero.transform.docfileproperties;

import java.io.IOException;

/**
 * Property holding an unsigned 2-byte value, from 0 to 65535, kept in an int.
 */
public final class UnsignedShortProperty implements RecordHandler
{

/** Unsigned short value */
  int value;

/** Read fixed size contents.
 */
  @Override
  public void read(ParseContext context) throws IOException
    {
    // Consumes two bytes from the current frame's stream.
    value=context.frames[context.depth].stream.getUnsignedShort();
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
    context.listener.onInt(context.frames[context.depth].tag,value);
  }

  /** Emit end events for this record. */
  @Override
  public void end(ParseContext context) throws IOException
    {
    if (context.listener!=null)
    context.listener.onEndInt(context.frames[context.depth].tag);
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
