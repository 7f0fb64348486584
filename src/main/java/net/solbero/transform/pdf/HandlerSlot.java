/*
 * Mutable holder pairing a reader and offset with a ParseElement and level.
 */
package net.solbero.transform.pdf;

import net.solbero.core.RandomAccessReader;

public final class HandlerSlot
{
  public RandomAccessReader value;
  public long offset;
  public ParseElement handler;
  public int level;

}
