package net.solbero.transform.ttf;
/**
 * Reads a 32-bit RK number (a packed integer or truncated double, possibly divided by 100) and
 * reports it to the visitor as a double.
 */
public final class RkNumberCell
  implements TtfStep
{
  double value;
  public RkNumberCell() {}
  @Override
  public void read(ParseContext pc)
    throws java.io.IOException
  {
    // This reads four bytes as a signed big-endian int, which Helper converts.
    value = net.solbero.core.Helper
              .excelRkToDouble(pc.frames[pc.depth].stream.getInt());
  }
  @Override
  public void enter(ParseContext inContext)
    throws java.io.IOException
  {
    // Unlike the other steps, this one tolerates a context without a visitor.
    if (inContext.visitor != null)
      inContext.visitor.visitB(inContext.frames[inContext.depth]
                                             .stepIndex, value);
  }
  @Override
  public void leave(ParseContext inContext)
    throws java.io.IOException
  {
    if (inContext.visitor != null)
      inContext.visitor.leaveDoubleB(inContext.frames[inContext.depth]
                                              .stepIndex);
  }
  @Override
  public void assignVariable(ParseContext context)
  {
  }
  @Override
  public int step(ParseContext pc)
    throws java.io.IOException
  {
    // An RK number has no child steps.
    return 0;
  }
}
