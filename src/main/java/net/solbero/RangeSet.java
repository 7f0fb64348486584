/*
 * Set of ranges that must lie within [0, maximum], kept sorted by first in a TreeSet, and able to
 * produce its complement.
 */
package net.solbero;

import java.util.Iterator;
import java.util.TreeSet;

public class RangeSet
{
  private final long maximum;
  TreeSet ranges = new TreeSet();
  
  public RangeSet(long maximum)
  {
    this.maximum = maximum;
  }
  
  public void clear()
  {
    ranges.clear();
  }
  
  public void add(Range range)
  {
    // Only last is checked; Range already guarantees first is at least 0.
    if(range.getLast() > maximum) throw new IllegalArgumentException("Range exceeds maximum "+range);
    ranges.iterator();
    ranges.add(range);
  }

  public void print()
  {
    Iterator i = ranges.iterator();
    System.out.println("Set of ranges with a maximum value of "+Long.toHexString(maximum));
    for(; i.hasNext(); )
    {
      Range range = (Range)i.next();
      System.out.println("  "+range);
    }
  }

  /**
   * Walks the ranges in order, emits the gap before each one, and moves last past the farthest end
   * seen, so overlapping ranges are handled. With maximum 0xFF and ranges [0x10,0x1F] and
   * [0x18,0x2F], the result is [0,0xF] and [0x30,0xFF]. An empty set yields [0, maximum], and a
   * range ending at maximum leaves no trailing range.
   */
  public RangeSet invert()
  {
    RangeSet newSet = new RangeSet(maximum);
    long last = 0;
    Iterator i = ranges.iterator();
    for(; i.hasNext(); )
    {
      Range range = (Range)i.next();
      if(range.getFirst() > last)
      {
        newSet.add(new Range(last, range.getFirst()-1));
      }
      if(last < range.getLast()+1)
      {
        last = range.getLast()+1;
      }
    }
    if(maximum >= last)
    {
      newSet.add(new Range(last, maximum));
    }
    return newSet;
  }
  
  public Iterator iterator()
  {
    return ranges.iterator();
  }
}
