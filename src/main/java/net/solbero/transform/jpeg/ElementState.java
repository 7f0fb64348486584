/*
 * Holds the parse state for one element: its stream, tag, index, depth, length, start and end
 * bounds, output charmap, handler and a completion flag. clone makes a shallow copy, so a copy
 * shares its stream and handler with the original.
 */
package net.solbero.transform.jpeg;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.charmap.CharMaps;

public final class ElementState implements Cloneable {
  public int index;
  public int depth;
  public long length;
  public RandomAccessReader stream;
  public int tag;

  public int start;

  public int end;

  public CharMaps sink;

  public boolean complete;

  public JpegSegmentHandler handler;

  public Object clone() {
    try {
      return super.clone();
    } catch (CloneNotSupportedException e) {
      throw new Error("Clone failed!");
    }
  }
}
