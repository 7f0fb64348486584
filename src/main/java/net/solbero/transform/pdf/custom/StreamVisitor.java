package net.solbero.transform.pdf.custom;

import java.io.IOException;

import net.solbero.core.TransformChain;

/**
 * Receives a transform chain with depth and time limits; may throw IOException.
 */
public interface StreamVisitor
{
  public void handle(TransformChain t, int maxDepth, int timeOut)
    throws IOException;
} // end interface StreamVisitor
