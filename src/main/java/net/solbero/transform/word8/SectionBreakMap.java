package net.solbero.transform.word8;

import net.solbero.core.StringMapper;

public class SectionBreakMap implements StringMapper
{
  public static final StringMapper INSTANCE = new SectionBreakMap();

  private SectionBreakMap()
  {
  }

  @Override
  public final String map(final long key)
  {
    // The cast keeps only the low 32 bits, but the fallback prints the full long, so 5 maps to
    // "#5".
    switch((int) key) {
    case 0:
      return "No break";
    case 1:
      return "New column";
    case 2:
      return "New page";
    case 3:
      return "Even page";
    case 4:
      return "Odd page";
    default:
      return "#" + String.valueOf(key);
    }
  }

}
