/*
 * Captures a span of the current frame's stream as a StreamRange, with its length taken from the
 * frame's limit, and skips past it so parsing continues after the span. enter and leave report the
 * range to the visitor only when one is set, and step returns 0 because the span has no inner
 * structure.
 */
package net.solbero.transform.ttf;

public final class SegmentTransform implements net.solbero.transform.ttf.TtfStep
{
  @Override
  public void read(net.solbero.transform.ttf.ParseContext context) throws java.io.IOException
  {
    this.segment = new net.solbero.core.StreamRange(context.frames[context.depth].stream, context.frames[context.depth].stream.getPosition(), context.frames[context.depth].limit);
    // With a limit of 20 at position 100, the range covers bytes 100 to 119 and the stream moves
    // on to 120.
    context.frames[context.depth].stream.skip(context.frames[context.depth].limit);
  }
  @Override
  public void enter(net.solbero.transform.ttf.ParseContext context) throws java.io.IOException
  {
    if ((context.visitor != null))
    {
      context.visitor.visit(context.frames[context.depth].stepIndex, this.segment);
    }
  }
  @Override
  public void leave(net.solbero.transform.ttf.ParseContext context) throws java.io.IOException
  {
    if ((context.visitor != null))
    {
      context.visitor.leaveStreamRange(context.frames[context.depth].stepIndex);
    }
  }
  @Override
  public void assignVariable(net.solbero.transform.ttf.ParseContext context)
  {
  }
  @Override
  public int step(net.solbero.transform.ttf.ParseContext context) throws java.io.IOException
  {
    return 0;
  }
  net.solbero.core.StreamRange segment;
}
