package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.Helper;

/**
 * Property holding a 4-byte fixed-point value, converted to a double on read.
 */
public final class Fixed4Property implements RecordHandler
{

/** Fixed-point value as a double */
  double value;

/** Read fixed size contents.
 */
  @Override
  public void read(ParseContext context) throws IOException
    {
    // Consumes one int from the current frame's stream.
    value=Helper.fixed4ToDouble(context.frames[context.depth].stream.getInt());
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
    // Events are skipped when no listener is set, so parsing can run without one.
    if (context.listener!=null)
    context.listener.onDoubleAlt(context.frames[context.depth].tag,value);
  }

  /** Emit end events for this record. */
  @Override
  public void end(ParseContext context) throws IOException
    {
    if (context.listener!=null)
    context.listener.onEndDoubleAlt(context.frames[context.depth].tag);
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
