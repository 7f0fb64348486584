package net.solbero.transform.ttf;

/**
 * Reads a 16-bit raw value as a fixed-point number through fixed2ToDouble and reports it to the
 * visitor.
 */
public final class Fixed214Value
  implements TtfStep
{
  double value;

  public Fixed214Value() {}

  @Override
  public void read(ParseContext pc)
    throws java.io.IOException
  {
    value = net.solbero.core.Helper
              .fixed2ToDouble(pc.frames[pc.depth].stream.getShort());
  }

  @Override
  public void enter(ParseContext inContext)
    throws java.io.IOException
  {
    // No visitor means no callback; enter and leave do nothing then.
    if (inContext.visitor != null)
      inContext.visitor.visitD(inContext.frames[inContext.depth]
                                             .stepIndex, value);
  }

  @Override
  public void leave(ParseContext inContext)
    throws java.io.IOException
  {
    if (inContext.visitor != null)
      inContext.visitor.leaveDoubleD(inContext.frames[inContext.depth]
                                              .stepIndex);
  }

  @Override
  public void assignVariable(ParseContext context)
  {
    /* No varAssignments for this step. */
  }

  @Override
  public int step(ParseContext pc)
    throws java.io.IOException
  {
    return 0;
  }
}
