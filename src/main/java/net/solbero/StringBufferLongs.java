/*
 * Static helpers that parse a long from a span of a StringBuffer through Helper.parseLong and
 * append a long as decimal text.
 */
package net.solbero;

import net.solbero.core.Helper;

public class StringBufferLongs
{
  public static long read(StringBuffer sb, int begin, int length)
  {
    return Helper.parseLong(sb, begin, length);
  }

  public static void append(StringBuffer sb, long value)
  {
    sb.append(value);
  }
  
}
