/*
 * Maps escher enumeration values to labels. 0 and 254 have names; every other value shows as "#"
 * and its decimal digits, such as "#7".
 */
package net.solbero.transform.escher;

import net.solbero.core.StringMapper;

/**
 * A StringMapper that provides names for escher enumerations.
 */
public class EscherValueNames implements StringMapper
{
   public static final StringMapper INSTANCE=new EscherValueNames();

   private EscherValueNames(){}

   public final String map(final long value)
   {
      switch ((int)value)
      {
      case 0: return("Adaptive");
      case 254: return("None");

      default: return("#"+String.valueOf(value));
      }
   }
}
