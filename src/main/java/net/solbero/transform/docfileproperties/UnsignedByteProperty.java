package net.solbero.transform.docfileproperties;

import java.io.IOException;

/**
 * Property holding one unsigned byte, from 0 to 255, kept in a short.
 */
public final class UnsignedByteProperty implements RecordHandler
{

/** Unsigned byte value */
  short value;

/** Read fixed size contents.
 */
  @Override
  public void read(ParseContext context) throws IOException
    {
    // Consumes exactly one byte from the current frame's stream.
    value=context.frames[context.depth].stream.getUnsignedByte();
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
    context.listener.onShort(context.frames[context.depth].tag,value);
  }

  /** Emit end events for this record. */
  @Override
  public void end(ParseContext context) throws IOException
    {
    if (context.listener!=null)
    context.listener.onEndShort(context.frames[context.depth].tag);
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
