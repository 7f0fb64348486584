/*
 * Reads one signed 64-bit value from the current frame's stream and reports it through visitC and
 * leaveLongC when a visitor is set. step returns 0, so no child frames follow.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

/** A signed 64-bit integer value. */
public final class Int64Entry implements TtfStep
{

  long value;

  @Override
  public void read(ParseContext ctx) throws IOException
  {
    value = ctx.frames[ctx.depth].stream.getLong();
  }

  @Override
  public void enter(ParseContext ctx) throws IOException
  {
    if( ctx.visitor != null )
      ctx.visitor.visitC(ctx.frames[ctx.depth].stepIndex, value);
  }

  @Override
  public void leave(ParseContext ctx) throws IOException
  {
    if( ctx.visitor != null )
      ctx.visitor.leaveLongC(ctx.frames[ctx.depth].stepIndex);
  }

  @Override
  public void assignVariable(ParseContext ctx)  { }

  @Override
  public int step(ParseContext ctx) throws IOException { return 0; }
}
