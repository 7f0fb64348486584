/*
 * Immutable inclusive range [first, last] of non-negative longs, with a label used only in error
 * messages and toString. compareTo orders by first alone, so two ranges with the same first
 * compare as equal; in a TreeSet such as RangeSet's, the second one is not added.
 */
package net.solbero;

/**
 * A range of data with an optional description
 */
public class Range implements Comparable
{
  private final long first;
  private final long last;
  private final Object label;
  
  public Range(long first, long last, Object label)
  {
    // first equal to last is allowed and means a single value: Range(5,5) is valid, while
    // Range(5,4) throws.
    if(first < 0) throw new IllegalArgumentException("First parameter must be positive in '"+label+"'");
    if(first > last) throw new IllegalArgumentException("Last parameter must greater than or equal to first parameter in '"+label+"'");
    
    this.first = first;
    this.last = last;
    this.label = label;
  }

  public Range(long first, long last)
  {
    if(first < 0) throw new IllegalArgumentException("First parameter must be positive");
    if(first > last) throw new IllegalArgumentException("Last parameter must greater than or equal to first parameter");
    
    this.first = first;
    this.last = last;
    this.label = null;
  }
  
  @Override
  public String toString()
  {
    return "Range from 0x"+Long.toHexString(first)+" to 0x"+Long.toHexString(last)+" "+label;
  }

  public long getFirst()
  {
    return first;
  }

  public long getLast()
  {
    return last;
  }

  @Override
  public int compareTo(Object o)
  {
    // Any non-Range argument throws ClassCastException.
    Range r = (Range) o;
    if(this.first < r.first) return -1;
    else if(this.first > r.first) return 1;
    else return 0;
  }
}
