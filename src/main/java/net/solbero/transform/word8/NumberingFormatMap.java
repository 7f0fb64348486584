/*
 * Singleton mapper from numbering format codes 0 to 5 to display labels; any other code is shown
 * as "#" plus the key, so 7 gives "#7". The switch sees only the low 32 bits of key.
 */
package net.solbero.transform.word8;

import net.solbero.core.StringMapper;

public class NumberingFormatMap implements StringMapper {
  public static final StringMapper INSTANCE = new NumberingFormatMap();

  private NumberingFormatMap() {
  }

  @Override
  public final String map(long key) {
    switch ((int) key) {
      case 0:
        return "Arabic numbering";
      case 1:
        return "Uppercase Roman";
      case 2:
        return "Lowercase Roman";
      case 3:
        return "Uppercase Letter";
      case 4:
        return "Lowercase Letter";
      case 5:
        return "Ordinal";
      default:
        return "#"+String.valueOf(key);
    }
  }
}
