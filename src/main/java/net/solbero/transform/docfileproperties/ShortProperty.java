package net.solbero.transform.docfileproperties;

import java.io.IOException;

/**
 * Property holding one signed 2-byte value.
 */
public final class ShortProperty implements RecordHandler
{

/** Short value */
  short value;

/** Read fixed size contents.
 */
  @Override
  public void read(ParseContext context) throws IOException
    {
    // Consumes two bytes from the current frame's stream. 0xFFFF reads as -1.
    value=context.frames[context.depth].stream.getShort();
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
    context.listener.onShortEnd(context.frames[context.depth].tag,value);
  }

  /** Emit end events for this record. */
  @Override
  public void end(ParseContext context) throws IOException
    {
    if (context.listener!=null)
    context.listener.onEndShortEnd(context.frames[context.depth].tag);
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
