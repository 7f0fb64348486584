/*
 * Reads one signed 32-bit value from the current frame's stream, converts it with
 * Helper.fixed4ToDouble, and reports the double to the visitor on enter and leave. A null visitor
 * skips both calls, and step returns 0, so the value has no children.
 */
package net.solbero.transform.ttf;

public final class Fixed16Value
  implements TtfStep
{
  double value;

  public Fixed16Value() {}

  @Override
  public void read(ParseContext pc)
    throws java.io.IOException
  {
    value = net.solbero.core.Helper
              .fixed4ToDouble(pc.frames[pc.depth].stream.getInt());
  }

  @Override
  public void enter(ParseContext inContext)
    throws java.io.IOException
  {
    if (inContext.visitor != null)
      inContext.visitor.visitC(inContext.frames[inContext.depth]
                                             .stepIndex, value);
  }

  @Override
  public void leave(ParseContext inContext)
    throws java.io.IOException
  {
    if (inContext.visitor != null)
      inContext.visitor.leaveDoubleC(inContext.frames[inContext.depth]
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
