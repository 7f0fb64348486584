/*
 * Reads one signed byte from the current frame's stream and passes it to the visitor on enter and
 * on leave. Both calls are skipped when there is no visitor, and step returns 0.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

public final class Int8Entry implements TtfStep
{

  byte value;

  @Override
  public void read(ParseContext ctx) throws IOException
  {
    value = ctx.frames[ctx.depth].stream.getByte();
  }

  @Override
  public void enter(ParseContext ctx) throws IOException
  {
    if( ctx.visitor != null )
      ctx.visitor.visit(ctx.frames[ctx.depth].stepIndex, value);
  }

  @Override
  public void leave(ParseContext ctx) throws IOException
  {
    if( ctx.visitor != null )
      ctx.visitor.leaveByte(ctx.frames[ctx.depth].stepIndex);
  }

  @Override
  public void assignVariable(ParseContext ctx)  { }

  @Override
  public int step(ParseContext ctx) throws IOException { return 0; }
}
