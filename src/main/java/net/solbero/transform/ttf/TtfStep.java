/*
 * Contract for each parse step: read decodes fields, assignVariable publishes frame variables,
 * enter and leave notify the visitor, and step drives child frames.
 */
package net.solbero.transform.ttf;

public interface TtfStep
{
  public int step(ParseContext context)
          throws java.io.IOException;

  public void read(ParseContext context)
          throws java.io.IOException;

  public void assignVariable(ParseContext context)
          throws java.io.IOException;

  public void enter(ParseContext context)
          throws java.io.IOException;

  public void leave(ParseContext context)
          throws java.io.IOException;
}
