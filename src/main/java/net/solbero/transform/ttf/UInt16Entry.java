/*
 * Reads one unsigned 16-bit value into an int, which holds its full range of 0..65535, and reports
 * it through visit and leaveInt when a visitor is set. step returns 0.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

public final class UInt16Entry implements TtfStep
{

  int value;

  @Override
  public void read(ParseContext ctx) throws IOException
  {
    value = ctx.frames[ctx.depth].stream.getUnsignedShort();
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
      ctx.visitor.leaveInt(ctx.frames[ctx.depth].stepIndex);
  }

  @Override
  public void assignVariable(ParseContext ctx)  { }

  @Override
  public int step(ParseContext ctx) throws IOException { return 0; }
}
