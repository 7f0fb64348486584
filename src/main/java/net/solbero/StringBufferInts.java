package net.solbero;

import net.solbero.core.Helper;

/**
 * Static helpers to read and append integers in a {@link StringBuffer}.
 */
public class StringBufferInts
{
  /**
   * Delegates parsing of the length characters starting at begin to Helper.parseInt.
   */
  public static int read(StringBuffer sb, int begin, int length)
  {
    return Helper.parseInt(sb, begin, length);
  }

  public static void append(StringBuffer sb, int value)
  {
    sb.append(value);
  }
  
}
